/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class LoginBindModel implements Serializable {

    private UserModel preLoginData;

    public UserModel getPreLoginData() {
        return preLoginData;
    }

    public void setPreLoginData(UserModel preLoginData) {
        this.preLoginData = preLoginData;
    }
}
