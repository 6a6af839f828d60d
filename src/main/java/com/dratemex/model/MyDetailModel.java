/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class MyDetailModel implements Serializable {

    private String FILE_ADDRESS;

    public String getFILE_ADDRESS() {
        return FILE_ADDRESS;
    }

    public void setFILE_ADDRESS(String FILE_ADDRESS) {
        this.FILE_ADDRESS = FILE_ADDRESS;
    }
}
