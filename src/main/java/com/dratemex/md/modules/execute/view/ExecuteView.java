/*
 * View callback extending IBaseView that receives one PatientModel on success.
 */
package com.dratemex.md.modules.execute.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.PatientModel;

public interface ExecuteView extends IBaseView {
    void onSuccess(PatientModel bean);
}
