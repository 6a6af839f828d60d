/*
 * Callback pair for payment results: a success string, and a result with a status flag.
 */
package com.dratemex.md.interfaces;

public interface PayInterface {
    /**
     * 支付成功回调
     * */
    void sucesse(String result);

    /**
     *支付状态返回
     * */
    void sucesseStatus1(String result, boolean status);
}
