/*
 * Callback reporting an outcome through success() or fail(); neither method carries any data.
 */
package com.dratemex.md.modules.execute.listener;

public interface ChageDeptGetPatCallBack  {

    void success();

    void fail();
}
