/*
 * Lists the accounts saved on this device, with an add-account footer and a menu button that
 * toggles between switch mode and delete mode. Tapping a non-current account fetches its gesture
 * password from the server. If one is set, the pattern check screen opens; if not, the pattern
 * setup screen opens. A successful result ends the current session and restarts at the welcome
 * screen as the tapped account. The userModel field carries the tapped account through the network
 * callback and onActivityResult. Delete mode removes a saved record after confirmation and reloads
 * the list from EimApplication.
 */
package com.dratemex.md.activity.accountSwitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.INWelcome;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.activity.patternLock.PatternLockerActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.model.UserModel;
import com.dratemex.model.event.UserLogoutEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.decoration.SpaceVerItemDecoration;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountSwitchActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    TextView tv_hint;
    TextView tv_menu;
    RecyclerView rv_list;

    View footerView;
    AccountSwitchAdapter mAdapter;
    /**
     * These request codes tell onActivityResult whether the setup screen or the check screen
     * finished.
     */
    private final int setPatternPasswordRequestCode = 1;
    private final int checkPatternPasswordRequestCode = 2;
    private int setPawResultCode = 3;

    public static void open(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountSwitchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_accountswitch;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("切换账户登录");
        tv_hint = findViewById(R.id.tv_hint);
        tv_menu = findViewById(R.id.tv_menu);
        rv_list = findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        rv_list.addItemDecoration(new SpaceVerItemDecoration(1));

        // The adapter starts empty and gets its data only after the footer is attached.
        mAdapter = new AccountSwitchAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.bindToRecyclerView(rv_list);
        // The footer is inflated against the RecyclerView's parent without being attached, so it
        // gets proper layout params before addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.act_accountswitch_add, (ViewGroup) rv_list.getParent(), false);
        mAdapter.addFooterView(footerView);
        List<UserModel> list = EimApplication.getAccountList();
        mAdapter.setNewData(list);
        footerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //避免粘性事件
        EventBus.getDefault().removeStickyEvent(UserLogoutEvent.class);
        // Only tv_menu and the footer use this listener, so the else branch is the add-account
        // footer.
        if (view.getId() == R.id.tv_menu) {
            if (mAdapter.getEdit()) {
                mAdapter.setEdit(false);
                // The footer is hidden in delete mode so accounts cannot be added while deleting;
                // leaving delete mode shows it again.
                footerView.setVisibility(View.VISIBLE);
                tv_menu.setText("管理");
                mTitle.setText("切换账户登录");
                tv_hint.setText("轻触账户以登录");
            } else {
                mAdapter.setEdit(true);
                footerView.setVisibility(View.GONE);
                tv_menu.setText("取消");
                mTitle.setText("删除登录记录");
                tv_hint.setText("仅删除账户在本设备的登录记录");
            }
        } else {
            //点击添加账户
            CacheModeDao.currentUserLogout();
            //销毁IM
            Intent chatService = new Intent(AccountSwitchActivity.this, IMChatService.class);
            stopService(chatService);
            RongIM.getInstance().disconnect();
            //跳到登录页
            Intent intent = new Intent(this, LoginUIActivity.class);//跳转至登录页面进行登录
            // Clearing the task drops the current activity stack, so Back cannot return to screens
            // of the old session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either the setup or the check screen switches to the stored userModel.
        if (requestCode == setPatternPasswordRequestCode && resultCode == RESULT_OK) {
            toWelcome();
        } else if (requestCode == checkPatternPasswordRequestCode && resultCode == RESULT_OK) {
            toWelcome();
        } else if (requestCode == checkPatternPasswordRequestCode && resultCode == 2) {
            PatternLockerActivity.setPassWord(this, userModel, setPatternPasswordRequestCode);
        }
    }

    /*
     * 跳转欢迎页
     * */
    void toWelcome() {
        //退出当前用户
        CacheModeDao.currentUserLogout();
        //销毁IM
        Intent chatService = new Intent(AccountSwitchActivity.this, IMChatService.class);
        // This repeats the add-account teardown, then caches the tapped userModel as the current
        // user before the welcome screen starts in a fresh task.
        stopService(chatService);
        RongIM.getInstance().disconnect();
        //设置当前用户
        CacheModeDao.cacheCurrentUser(userModel);
        //跳到欢迎页面
        Intent intent = new Intent(this, INWelcome.class);//跳转至欢迎页面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Holds the last tapped account. onItemClick sets it, and both the async password callback and
     * onActivityResult read it later.
     */
    UserModel userModel;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        userModel = (UserModel) adapter.getItem(position);
        // Tapping the current account does nothing. In delete mode, row taps are ignored too, and
        // removal goes only through the tv_clear child click.
        if (userModel.isCurrent()) {
            return;
        }
        if (mAdapter.getEdit()) {
            return;
        }
        //获取手势密码
        getGesturesByAccount(userModel.getUserCode());
    }

    @Override
    public void getGesturesByAccount(String userCode) {
        // The request is asynchronous. Its callback reads the userModel field when the response
        // arrives, not when the request was made.
        CommonInterface.getGesturesByAccount(userCode, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> baseModel) {
                super.onRespObjSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    String gesturePassword = baseModel.getData();
                    // A null or empty password means none was set for this account, so the setup
                    // screen opens instead of the check screen.
                    if (!TextUtils.isEmpty(gesturePassword)) {
                        PatternLockerActivity.checkPassWord(AccountSwitchActivity.this, userModel, checkPatternPasswordRequestCode, gesturePassword);
                    } else {
                        //没有设置过密码，设置密码
                        PatternLockerActivity.setPassWord(AccountSwitchActivity.this, userModel, setPatternPasswordRequestCode);
                    }
                } else {
                    // A response that reports failure shows a tip and leaves the user on this
                    // screen.
                    UtilTips.showTips("服务错误，异常信息没有获取密码");
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
                super.onRespFailure(errorCode, msg);
                UtilTips.showTips("服务错误，异常信息" + msg);
            }
        });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        new MaterialDialog.Builder(getActivity())
                .title("温馨提示")
                .content("删除该账号在本设备的登录记录")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // The list is refetched from EimApplication after removal instead of dropping
                    // the row locally. The captured position refers to the list shown when the
                    // dialog opened.
                    CacheModeDao.clearAccountListAddUserModel((UserModel) adapter.getItem(position));
                    mAdapter.setNewData(EimApplication.getAccountList());
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }


    @Override
    public void setListener() {
        // The menu starts labelled for switch mode, which matches the adapter's initial isEdit
        // value of false.
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText("管理");
        tv_menu.setOnClickListener(this);
    }


}
