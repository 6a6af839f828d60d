/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class PatHisModel implements Serializable {

    private String isMZ;
    private String outPatId;
    private String patInHosId;
    private String patName;
    private String registerId;
    private String sex;

    public String getIsMZ() {
        return isMZ;
    }

    public void setIsMZ(String isMZ) {
        this.isMZ = isMZ;
    }

    public String getOutPatId() {
        return outPatId;
    }

    public void setOutPatId(String outPatId) {
        this.outPatId = outPatId;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
