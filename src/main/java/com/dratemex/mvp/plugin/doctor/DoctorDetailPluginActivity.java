package com.dratemex.mvp.plugin.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.UserModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.doctor.presenter.DoctorDetailPluginPresenter;
import com.dratemex.mvp.plugin.doctor.view.DoctorDetailPluginView;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.UtilTips;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * A doctor's card (extras "targetId" the doctor's id, "name", "delete" 1 when the friendship can be
 * ended, "pageType" 0 view / 1 add friend): photo, name, hospital, department and expertise, with
 * "send message" (view mode) or "add friend" (add mode, through {@link #addBailingDoctor()}).
 */
public class DoctorDetailPluginActivity extends BaseExtActivity<DoctorDetailPluginPresenter> implements DoctorDetailPluginView {
    protected String targetId;
    protected UserModel mUserModel;
    protected int pageType;
    protected int delete;

    @Override
    protected DoctorDetailPluginPresenter createPresenter() {
        return new DoctorDetailPluginPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_doctor_detail_plugin;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        targetId = getIntent().getStringExtra("targetId");
        pageType = getIntent().getIntExtra("pageType", 0);
        delete = getIntent().getIntExtra("delete", 0);
        initToolbar("详细资料");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.tv_name)).setText(name);
        }
        ((TextView) findViewById(R.id.tv_action)).setText(pageType == 1 ? "添加到通讯录" : "发消息");
        mPresenter.getDoctorInfo(targetId, EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getToken());
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_action).setOnClickListener(v -> {
            if (pageType == 1) {
                addBailingDoctor();
            } else {
                String title = mUserModel != null ? mUserModel.getDocName() : getIntent().getStringExtra("name");
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, targetId, title);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        if (pageType == 0 && delete == 1) {
            getMenuInflater().inflate(R.menu.menu_doctor_detail_plugin, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Hook: sends the friend request in add mode. */
    protected void addBailingDoctor() {
    }

    @Override
    public void onSuccessDoctorDetail(UserModel userModel) {
        mUserModel = userModel;
        ((TextView) findViewById(R.id.tv_name)).setText(userModel.getDocName());
        ((TextView) findViewById(R.id.tv_hospital)).setText(userModel.getHospitalName());
        ((TextView) findViewById(R.id.tv_dept)).setText(userModel.getDeptName());
        TextView expert = findViewById(R.id.tv_expert);
        expert.setText(userModel.getExpertIn());
        expert.setVisibility(TextUtils.isEmpty(userModel.getExpertIn()) ? View.GONE : View.VISIBLE);
        GlideUtils.loadContactImage(userModel.getHead_Address(), (ImageView) findViewById(R.id.iv_avatar));
    }

    @Override
    public void onSuccessDelete() {
        UtilTips.showTips("已解除好友关系");
        com.dratemex.utils.EventUtils.postRefreshContact();
        finish();
    }

    @Override
    public void onSuccessAddDoctor(String info) {
        UtilTips.showTips(TextUtils.isEmpty(info) ? "已发送好友申请，请等待对方同意" : info);
    }
}
