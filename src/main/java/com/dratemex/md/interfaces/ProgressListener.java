/*
 * Single-method callback that reports transfer progress as a long count.
 */
package com.dratemex.md.interfaces;

@SuppressWarnings("ALL")
public interface ProgressListener {

    void transferred(long num);

}
