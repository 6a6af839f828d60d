/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class DrugUsage implements Serializable {

    private String USAGE_CODE;
    private String USAGE_NAME;
    private String usageId;

    public DrugUsage() {
    }

    public DrugUsage(String usageId, String USAGE_NAME, String USAGE_CODE) {
        this.usageId = usageId;
        this.USAGE_NAME = USAGE_NAME;
        this.USAGE_CODE = USAGE_CODE;
    }

    public String getUSAGE_CODE() {
        return USAGE_CODE;
    }

    public void setUSAGE_CODE(String USAGE_CODE) {
        this.USAGE_CODE = USAGE_CODE;
    }

    public String getUSAGE_NAME() {
        return USAGE_NAME;
    }

    public void setUSAGE_NAME(String USAGE_NAME) {
        this.USAGE_NAME = USAGE_NAME;
    }

    public String getUsageId() {
        return usageId;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }
}
