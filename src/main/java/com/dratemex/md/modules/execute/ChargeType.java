/*
 * String keys that ChargeSelectAdapter matches against ChargeInfo.getChargeConfirmKey to pick an
 * icon.
 */
package com.dratemex.md.modules.execute;

public @interface ChargeType {
    String FIRST_IV_CATHETER = "firstIvCatheter";
    String NO_FIRST_IV_CATHETER = "noFirstIvCatheter";
    String BOTTLE = "bottle";
    String INFUSION = "infusion";
}
