/*
 * Single-method callback with no argument and no failure path: only success() exists.
 */
package com.dratemex.md.modules.execute.listener;

public interface InterfaceCallbackListener {

    void success ();
}
