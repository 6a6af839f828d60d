/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class ConfigModel implements Serializable {

    private String chooseDept;
    private String chooseHospital;
    private String chooseRank;

    public String getChooseDept() {
        return chooseDept;
    }

    public void setChooseDept(String chooseDept) {
        this.chooseDept = chooseDept;
    }

    public String getChooseHospital() {
        return chooseHospital;
    }

    public void setChooseHospital(String chooseHospital) {
        this.chooseHospital = chooseHospital;
    }

    public String getChooseRank() {
        return chooseRank;
    }

    public void setChooseRank(String chooseRank) {
        this.chooseRank = chooseRank;
    }
}
