/*
 * Screen that matches the phone's address book and shows the matches in a letter-indexed list.
 * Three panels take turns: fl_no_contact_permission_container for a denied permission,
 * fl_upload_contact_container for the upload prompt and fl_container for the list. The flow runs
 * handlePermission, then the upload dialog, then handleContact. handleContact requests
 * READ_CONTACTS and, on grant, passes the contacts as JSON to the handlePermissionContact hook;
 * the presenter's result lands in onSuccessMatchContact. With the default isFirstMatch,
 * putMatchContactNotFirst and handlePermissionContact, handleContact never gets past the upload
 * prompt, so a subclass must override them for the list to appear.
 */
package com.dratemex.mvp.plugin.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.db.helper.ContactsHelper;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.dialog.tips.NormalTipsDialog;
import com.dratemex.mvp.plugin.contact.adapter.AddFriendSearchPluginAdapter;
import com.dratemex.mvp.plugin.contact.adapter.ContactLocalPluginAdapter;
import com.dratemex.mvp.plugin.contact.presenter.ContactLocalPluginPresenter;
import com.dratemex.mvp.plugin.contact.view.ContactLocalPluginView;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SideBar;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * description: 通讯录朋友
 */
public class ContactLocalPluginActivity extends BaseExtActivity<ContactLocalPluginPresenter> implements
        ContactLocalPluginView, AddFriendSearchPluginAdapter.OnClickListener {
    protected ContactLocalPluginAdapter mContactPluginAdapter;
    protected TextView tv_phone_number;
    protected View tv_upload_contact;

    protected View tv_request_permission;
    protected SideBar side_bar;
    protected RecyclerView rv_list;
    LinearLayoutManager mLayoutManager;
    /**
     * Each branch below shows one of these three panels and hides the other two.
     */
    protected View fl_container;
    protected View fl_no_contact_permission_container;
    protected View fl_upload_contact_container;
    RxPermissions rxPermissions;

    @Override
    protected ContactLocalPluginPresenter createPresenter() {
        return new ContactLocalPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("通讯录朋友");
        rxPermissions = new RxPermissions(this);
        // 权限申请
        fl_no_contact_permission_container = findViewById(R.id.fl_no_contact_permission_container);
        tv_request_permission = findViewById(R.id.tv_request_permission);
        fl_upload_contact_container = findViewById(R.id.fl_upload_contact_container);
        tv_upload_contact = findViewById(R.id.tv_upload_contact);
        rv_list = findViewById(R.id.rv_list);

        tv_phone_number = findViewById(R.id.tv_phone_number);
        side_bar = findViewById(R.id.side_bar);
        fl_container = findViewById(R.id.fl_container);

        mLayoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(mLayoutManager);
        // Starts empty; onRestart treats an empty adapter as a sign that matching has not happened
        // yet.
        mContactPluginAdapter = new ContactLocalPluginAdapter(null);
        rv_list.setAdapter(mContactPluginAdapter);
        // 处理通讯录
        handlePermission();
    }


    /**
     * Without READ_CONTACTS the upload prompt comes first, so the system request only follows once
     * the user confirms the dialog.
     */
    protected void handlePermission() {
        if (rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
            handleContact();
        } else {
            fl_no_contact_permission_container.setVisibility(View.GONE);
            fl_upload_contact_container.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
        }
    }

    private void handleContact() {
        // While isFirstMatch is true the upload prompt is shown instead of reading contacts, and
        // the default always returns true; the dialog's 是 button clears the flag through
        // putMatchContactNotFirst before calling back here.
        if (isFirstMatch()) {
            fl_no_contact_permission_container.setVisibility(View.GONE);
            fl_upload_contact_container.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);


        } else {
            // requestEach emits one result for READ_CONTACTS; if the permission is already granted
            // it emits granted without showing the system dialog.
            rxPermissions
                    .requestEach(Manifest.permission.READ_CONTACTS)
                    .subscribe(permission -> {
                        LogUtil.e("---------获取到通讯录权限：---" + permission.granted);
                        if (permission.granted) { // `permission.granted` is true if the user granted the permission.
                            // Reads the address book through the content resolver, serializes it
                            // with Gson and hands the JSON to the hook; the panels stay as they
                            // are until onSuccessMatchContact.
                            handlePermissionContact(GsonUtils.bean2Json(ContactsHelper.selectContactsInfo(getContentResolver())));
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            fl_no_contact_permission_container.setVisibility(View.VISIBLE);
                            fl_upload_contact_container.setVisibility(View.GONE);
                            fl_container.setVisibility(View.GONE);
                            // Denied permission without ask never again
                        } else {
                            fl_no_contact_permission_container.setVisibility(View.VISIBLE);
                            fl_upload_contact_container.setVisibility(View.GONE);
                            fl_container.setVisibility(View.GONE);
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Retries only while the list is still empty, for example after returning from the
        // settings page; a filled list is not reloaded.
        if (mContactPluginAdapter != null && mContactPluginAdapter.getItemCount() <= 0) {
            handleContact();
        }
    }

    @Override
    public void setListener() {
        tv_request_permission.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI opens this app's details page rather than the general settings list.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        mContactPluginAdapter.setAddFiendListener(this);
        tv_upload_contact.setOnClickListener(v -> {
            NormalTipsDialog normalTipsDialog = new NormalTipsDialog(this);
            normalTipsDialog.setTipsText(HResUtils.getString(R.string.tips_upload_contact))
                    .setTipTextSize(TypedValue.COMPLEX_UNIT_DIP, 14)
                    .setLeftText("否")
                    .setRightText("是")
                    .setOnRightClickListener(v1 -> {
                        // The flag must be cleared before handleContact, otherwise isFirstMatch
                        // still reports true and the prompt just stays.
                        putMatchContactNotFirst();
                        handleContact();
                    });
            normalTipsDialog.show();
        });
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The presenter gives the index of the first entry for the touched letter, or -1
                // when none matches, in which case the list does not move.
                int section = mPresenter.findLetterFirstPosition(letter, mContactPluginAdapter.getData());
                if (section != -1) {
                    mLayoutManager.scrollToPositionWithOffset(section, 0);
                }
            }
        });
        // Opens details only when the clicked view is tagged with a ContactModel; other tags are
        // ignored.
        mContactPluginAdapter.setOnClickListener(v -> {
            if (v.getTag() != null && v.getTag() instanceof ContactModel) {
                onClickDoctorDetail((ContactModel) v.getTag());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_contact_local_plugin;
    }

    /**
     * Default true keeps handleContact on the upload prompt.
     */
    protected boolean isFirstMatch() {
        return true;
    }

    protected void putMatchContactNotFirst() {

    }

    /**
     * Receives the address book as a JSON string; empty here, so nothing is sent unless
     * overridden.
     */
    protected void handlePermissionContact(String s) {

    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }

    @Override
    public void onSuccessMatchContact(List<ContactInterface> contactInterfaceList) {
        fl_no_contact_permission_container.setVisibility(View.GONE);
        fl_upload_contact_container.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        // The list panel is shown even for a null or empty result, but the adapter then keeps its
        // previous rows, so onRestart keeps retrying while it stays empty.
        if (contactInterfaceList != null && !contactInterfaceList.isEmpty()) {
            mContactPluginAdapter.setNewData(contactInterfaceList);
        }
    }


    @Override
    public boolean onClick(View v) {
        return true;
    }

    @Override
    public void onSuccessAddDoctor(String info) {
        UtilTips.showTips(TextUtils.isEmpty(info) ? "已发送好友申请，请等待对方同意" : info);
    }

    @Override
    public void onFailureAddDoctor(String info) {
        UtilTips.showTips(TextUtils.isEmpty(info) ? "添加好友失败" : info);
    }

    protected void onClickDoctorDetail(ContactModel contactModel) {
    }

}
