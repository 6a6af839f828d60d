/*
 * What every MVP screen offers its presenter: the loading dialog, a tip, and the reply hooks.
 */
package com.dratemex.base;

import com.dratemex.net.model.BaseModel;

public interface IBaseView {

    void showDialog();

    void hideDialog();

    <T> void onSuccess(BaseModel<T> model);

    void onFailure(String code, String message);

    void showMessage(String message);
}
