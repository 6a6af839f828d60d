/*
 * Time-picker callback: sure delivers a SelectTimeModel, and cancel carries no value.
 */
package com.dratemex.md.modules.execute.listener;

import com.dratemex.model.SelectTimeModel;

public interface SelectTimeListener {
    void sure (SelectTimeModel dateTime);

    void cancel();

}
