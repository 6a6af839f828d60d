/*
 * Three outcomes of one token-status poll: not signed, signed, or failed.
 */
package com.dratemex.md.modules.execute.caauth;

public interface TokenStatusCallBack {
    public void noSign();

    public void hasSign();

    public void fail(String msg);
}
