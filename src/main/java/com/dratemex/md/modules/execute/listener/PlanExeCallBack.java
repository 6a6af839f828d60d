/*
 * Callback that hands both the DoctorAdviceExecNewDialog and the chosen DoctorAdviceModel_Nurse to
 * execute, so the implementer can act on the dialog too.
 */
package com.dratemex.md.modules.execute.listener;

import com.dratemex.md.modules.execute.dialog.DoctorAdviceExecNewDialog;
import com.dratemex.model.DoctorAdviceModel_Nurse;

public interface PlanExeCallBack {

    /**
     * 执行医嘱
     */
    void execute(DoctorAdviceExecNewDialog dialog, DoctorAdviceModel_Nurse model);

}
