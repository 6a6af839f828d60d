/*
 * Immutable pair of a success flag and an error message, produced by the license check. isSuc
 * reports the flag.
 */
package com.galrino.accmodule;

public class AccResult {

    private boolean success;
    private String errorMsg;

    public AccResult(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuc() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
