/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class HisPacsRequest implements Serializable {

    private String userId;
    private String hisPacsReqId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHisPacsReqId() {
        return hisPacsReqId;
    }

    public void setHisPacsReqId(String hisPacsReqId) {
        this.hisPacsReqId = hisPacsReqId;
    }
}
