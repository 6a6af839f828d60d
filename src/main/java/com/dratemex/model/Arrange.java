/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class Arrange implements Serializable {

    private String onduty_date_day;

    public Arrange() {
    }

    public Arrange(String onduty_date_day) {
        this.onduty_date_day = onduty_date_day;
    }
    private String onduty_name;

    public String getOnduty_date_day() {
        return onduty_date_day;
    }

    public void setOnduty_date_day(String onduty_date_day) {
        this.onduty_date_day = onduty_date_day;
    }

    public String getOnduty_name() {
        return onduty_name;
    }

    public void setOnduty_name(String onduty_name) {
        this.onduty_name = onduty_name;
    }
}
