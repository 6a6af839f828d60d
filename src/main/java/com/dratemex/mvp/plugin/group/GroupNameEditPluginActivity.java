/*
 * Screen for renaming a group. It reads the current name from the "groupName" extra, prefills the
 * field and raises the keyboard on it. setListener attaches the activity itself as the field's
 * text watcher. On success it returns the new name with RESULT_OK, posts a type 2 GroupEnvent so
 * group info screens reload, and finishes.
 */
package com.dratemex.mvp.plugin.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.event.GroupEnvent;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.group.presenter.GroupNameEditPluginPresenter;
import com.dratemex.mvp.plugin.group.view.GroupNameEditPluginView;

import org.greenrobot.eventbus.EventBus;

public class GroupNameEditPluginActivity<T extends GroupNameEditPluginPresenter> extends BaseExtActivity<GroupNameEditPluginPresenter> implements View.OnClickListener, TextWatcher, GroupNameEditPluginView {
    protected EditText et_groupname;
    protected String groupName;

    public GroupNameEditPluginActivity() {
    }


    protected GroupNameEditPluginPresenter createPresenter() {
        return new GroupNameEditPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle substate) {
        this.groupName = this.getIntent().getStringExtra("groupName");
        this.et_groupname = (EditText) this.findViewById(R.id.et_groupname);
        this.et_groupname.setText(this.groupName);
        showSoftInputFromWindow(this, this.et_groupname);
        this.initToolbar("修改群名称");
    }
    @Override
    public void setListener(){
        // et_groupname is assigned in initViewAndData, so that must have run before this is
        // called.
        this.et_groupname.addTextChangedListener(this);
    }


    /**
     * Makes the field focusable, including in touch mode, and gives it focus before changing the
     * window's soft input mode, so the keyboard targets this field.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    public int getLayoutResId() {
        return R.layout.act_group_name_edit;
    }

    public void onClick(View v) {
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menu_group == item.getItemId()) {
            editGroupName(et_groupname.getText().toString());
        }
        return super.onMenuItemClick(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_mvp_plugin, menu);
        // The first item of menu_mvp_plugin is forced visible. Its clicks go through
        // onMenuItemClick, which sends the edited name to editGroupName.
        menu.getItem(0).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }


    public void editGroupName(String groupNme) {
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    public void onFailure(String errCode, String errMsg) {
    }

    public void onSuccessGroupName(String groupName) {
        Intent data = new Intent();
        data.putExtra("groupName", groupName);
        // The new name goes back under the same "groupName" key this screen reads at start.
        this.setResult(RESULT_OK, data);
        // Type 2 is the event type GroupMemberPluginActivity reloads on, so an open group info
        // screen refreshes as well.
        EventBus.getDefault().post(new GroupEnvent(2, groupName));
        this.finish();
    }
}
