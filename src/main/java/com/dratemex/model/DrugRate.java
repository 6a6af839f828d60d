/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class DrugRate implements Serializable {

    private String countEverytime;
    private String frequencyId;
    private String frequencyName;
    private String memo;

    public String getCountEverytime() {
        return countEverytime;
    }

    public void setCountEverytime(String countEverytime) {
        this.countEverytime = countEverytime;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
