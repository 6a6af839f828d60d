/*
 * Activity meant to host a fragment inside the act_container layout. It creates no presenter, so
 * it never issues requests itself. Its listener and result callbacks do nothing, and
 * initViewAndData only looks up the fl_container view.
 */
package com.dratemex.md.modules.container;

import android.os.Bundle;
import android.view.View;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

/**
 * Fragment容器
 */
public class ContainerActivity extends BaseExtActivity {
    /**
     * Intent extra key constant; this class itself never reads it.
     */
    public static final String CLASS_NAME = "class_name";
    View fl_container;

    @Override
    public int getLayoutResId() {
        return R.layout.act_container;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        fl_container = findViewById(R.id.fl_container);
        getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onSuccess(BaseModel baseModel) {

    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
