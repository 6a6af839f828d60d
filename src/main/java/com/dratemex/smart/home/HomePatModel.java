/*
 * A patient card of the home list (item type 5): a patient as the nurse bed list returns it.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.PatientModel;

public class HomePatModel extends PatientModel implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 5;
    }
}
