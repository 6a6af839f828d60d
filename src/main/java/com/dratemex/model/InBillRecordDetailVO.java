/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class InBillRecordDetailVO implements MultiItemEntity, Serializable {

    private String amount;
    private String chargeName;
    private String price;
    private String quantity;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /** summary line of the cost list */
    @Override
    public int getItemType() {
        return 2;
    }
}
