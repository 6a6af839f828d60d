/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class HisLisReqItem implements Serializable {

    private String price;
    private String reqContentName;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReqContentName() {
        return reqContentName;
    }

    public void setReqContentName(String reqContentName) {
        this.reqContentName = reqContentName;
    }
}
