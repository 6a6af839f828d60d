/*
 * Success or failure outcome of the pre-operation CA authorization check.
 */
package com.dratemex.md.modules.execute.caauth;

public interface AuthBeforeOptCallback {

    public void success(String msg);

    public void fail(String msg);

}
