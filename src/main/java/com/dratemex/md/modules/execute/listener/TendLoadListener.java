/*
 * Single success() callback with no argument and no failure method.
 */
package com.dratemex.md.modules.execute.listener;

public interface TendLoadListener {
    void success ();
}
