/*
 * A two-state switch: its state and a callback for changes.
 */
package com.cyrorel.lib.views.def;

public interface ISwitchButton {

    interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean isChecked, ISwitchButton switchButton);
    }

    boolean isChecked();

    /**
     * @param animate slide the thumb instead of jumping
     * @param notify  tell the OnCheckedChangeCallback
     */
    void setChecked(boolean checked, boolean animate, boolean notify);

    void setOnCheckedChangeCallback(OnCheckedChangeCallback callback);
}
