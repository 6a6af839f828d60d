/*
 * Presenter bound to an ExecuteView. It only hands the view to BasePresenter and issues no
 * requests.
 */
package com.dratemex.md.modules.execute;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.view.ExecuteView;

public class ExecutePresenter extends BasePresenter<ExecuteView> {

    public ExecutePresenter(ExecuteView baseView) {
        super(baseView);
    }
}
