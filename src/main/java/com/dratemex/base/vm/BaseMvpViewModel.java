/*
 * View-model base typed on this module's model. Both constructors only pass the application, and
 * optionally a ready model, to the frame view-model.
 */
package com.dratemex.base.vm;

import android.app.Application;

import com.dratemex.base.ds.BaseMvpModel;
import com.dratemex.lib.base.vm.BaseFrameViewModel;

public class BaseMvpViewModel<M extends BaseMvpModel> extends BaseFrameViewModel<M> {

    public BaseMvpViewModel(Application application) {
        super(application);
    }

    public BaseMvpViewModel(Application application, M model) {
        super(application, model);
    }
}
