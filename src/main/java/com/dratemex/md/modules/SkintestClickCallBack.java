/*
 * Single callback that delivers the PatientModel_Nurse whose sign action was clicked.
 */
package com.dratemex.md.modules;

import com.dratemex.model.PatientModel_Nurse;

public interface SkintestClickCallBack {
    void signClick(PatientModel_Nurse data);
}
