/*
 * Doctor-detail screen that adds entry points and friend actions on top of the plugin activity.
 * The two static openers start it in view mode or add-friend mode through intent extras. The
 * delete menu item asks for confirmation in a dialog before the presenter removes the friendship.
 * Adding a friend first checks that the current account has passed review.
 */
package com.dratemex.md.modules.doctor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dialog.contact.DealContactDialog;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.doctor.DoctorDetailPluginActivity;
import com.dratemex.mvp.plugin.doctor.presenter.DoctorDetailPluginPresenter;
import com.dratemex.utils.UtilTips;

/**
 * 医生详情
 */
public class DoctorDetailActivity extends DoctorDetailPluginActivity {

    public static final void open(Context context, String targetId, String name, String doctorId, int delete) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("name", name);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("delete", delete);
        // pageType 0 marks view mode; openAddFriend sends 1 and omits name and doctorId.
        intent.putExtra("pageType", 0); // 查看信息
        context.startActivity(intent);
    }

    public static final void openAddFriend(Context context, String targetId) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("targetId", targetId);
        // delete is fixed at 0 when opening to add a friend.
        intent.putExtra("delete", 0);
        intent.putExtra("pageType", 1); // 添加朋友
        context.startActivity(intent);
    }

    /**
     * 解除绑定朋友
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete_txt) {
            // The presenter call runs only from the dialog's click listener, so nothing is deleted
            // unless the user confirms.
            final DealContactDialog dealContactDialog = new DealContactDialog(this, mUserModel.getDocName());
            dealContactDialog.show();
            dealContactDialog.setOnClickListener(v -> {
                dealContactDialog.dismiss();
                mPresenter.deleteFriend(EimApplication.getCurrentUser().getDoctorId(), mUserModel.getDoctorId());
            });
        }
        // The super call runs for every item, including the delete one.
        return super.onMenuItemClick(item);
    }

    @Override
    protected void addBailingDoctor() {
        String valDoc = EimApplication.getCurrentUser().getValDoc();
        // Only a valDoc of "2" allows the request; any other value, including null, shows a tip
        // saying the account is not yet approved.
        if (TextUtils.equals("2", valDoc)) {
            mPresenter.requestAddFriend(targetId, EimApplication.getCurrentUser().getDoctorId());
        } else {
            UtilTips.showTips("您的账号还未审核通过，请通过后再使用此功能");
        }
    }

}
