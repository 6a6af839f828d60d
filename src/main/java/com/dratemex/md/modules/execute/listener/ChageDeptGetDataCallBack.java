/*
 * Callback reporting a finished request as either success() or fail(), with no data.
 */
package com.dratemex.md.modules.execute.listener;

public interface ChageDeptGetDataCallBack {

    void success();

    void fail();
}
