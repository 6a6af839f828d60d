package com.dratemex.mvp.callback;

/**
 * Result of a pay-status check for a shared consult.
 */
public interface PayInterface {
    void onSuccess(String outTradeId);

    void onSuccessStatus(String outTradeId, boolean status);
}
