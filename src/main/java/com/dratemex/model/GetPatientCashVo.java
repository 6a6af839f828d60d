/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class GetPatientCashVo implements MultiItemEntity, Serializable {

    private String amount;
    private String createTime;
    private String payTypeName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    /** payment record of the cost list */
    @Override
    public int getItemType() {
        return 3;
    }
}
