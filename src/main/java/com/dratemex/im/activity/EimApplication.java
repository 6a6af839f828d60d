/*
 * The app's Application. onCreate sets up the libraries (EimMvpApp.initLibAndXUtils: HLibrary, Hawk,
 * the server addresses the user saved, xUtils), the image loader that screens take without setting it
 * up (ImageLoader.getInstance()), the crash handler and the debugger guard, and
 * registers the app-level listeners that screens call when the login has expired, the account was
 * logged in elsewhere, or the app must restart. The current user is the one EimMvpApp holds; after a
 * restart it is read back from the cache table. IncomeFloatView* show or close the floating buttons
 * of the intercom and the voice assistant.
 */
package com.dratemex.im.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.cyrorel.lib.manager.HAppManager;
import com.dratemex.EimMvpApp;
import com.dratemex.aiass.AppAiAssDialog;
import com.dratemex.md.activity.INWelcome;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.model.UserModel;
import com.dratemex.nurseinternet.BuildConfig;
import com.dratemex.nurseinternet.R;
import com.dratemex.safe.CrashUncaughtExceptionHandler;
import com.dratemex.safe.SafeAppSign;
import com.dratemex.utils.AppManager;
import com.dratemex.widget.AppIntercomDialog;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import io.rong.imkit.RongIM;

public class EimApplication extends Application {

    public static final String TODO_FLOAT_TAG = "TODO_FLOAT_TAG";
    private static final String INTERCOM_FLOAT_TAG = "INTERCOM_FLOAT_TAG";
    private static final String AIASS_FLOAT_TAG = "AIASS_FLOAT_TAG";

    /** True while IMChatService runs the business login. */
    public static boolean isLogining = false;

    private static EimApplication instance;
    private static List<UserModel> mCurrentUserList;
    private DbManager dbManager;

    public static EimApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EimMvpApp.initLibAndXUtils(this, BuildConfig.DEBUG);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashUncaughtExceptionHandler.getInstance().init(this);
        SafeAppSign.checkDebuggableInNotDebugModel(BuildConfig.DEBUG, this);
        EimMvpApp.setOnLoginOutDateListener(new EimMvpApp.OnLoginOutDateListener() {
            @Override
            public void onLoginOutDate() {
                toLogin();
            }

            @Override
            public void onLoginReLogin() {
                toLogin();
            }
        });
        EimMvpApp.setOnKickReLoginListener(new EimMvpApp.OnKickReLoginListener() {
            @Override
            public void onReLogin() {
                toLogin();
            }

            @Override
            public void onCancel() {
                HAppManager.getInstance().finishAllActivity();
            }
        });
        EimMvpApp.setOnReStartDateListener(() -> {
            Intent intent = new Intent(this, INWelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    /** Logs the current user out and opens the login screen in a new task. */
    private void toLogin() {
        CacheModeDao.currentUserLogout();
        stopService(new Intent(this, IMChatService.class));
        RongIM.getInstance().disconnect();
        Intent intent = new Intent(this, LoginUIActivity.class);
        intent.putExtra("loginType", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** Older IM screens register themselves here; the app's activity stack keeps them. */
    public void addActivity(Activity activity) {
        AppManager.getAppManager().addActivity(activity);
    }

    /** The xUtils database of the cache tables (CacheModeDao and the other daos). */
    public DbManager getDbManager() {
        if (dbManager == null) {
            try {
                dbManager = x.getDb(new DbManager.DaoConfig().setDbName("yx_cache.db").setDbVersion(1));
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        }
        return dbManager;
    }

    public static UserModel getCurrentUser() {
        if (EimMvpApp.getCurrentUser() == null && instance != null) {
            UserModel cached = CacheModeDao.getCacheUser();
            EimMvpApp.setCurrentUser(cached);
            if (cached != null && cached.getToken() != null) {
                // signed requests go out with the cached login, as after CacheModeDao.cacheCurrentUser
                com.dratemex.net.auth.AuthHeaderGen.getInstance().assign(cached.getToken(), cached.getSecret());
            }
        }
        return EimMvpApp.getCurrentUser();
    }

    public static void setCurrentUser(UserModel userModel) {
        EimMvpApp.setCurrentUser(userModel);
    }

    public static List<UserModel> getAccountList() {
        if (mCurrentUserList == null) {
            mCurrentUserList = CacheModeDao.getAccountList();
        }
        return mCurrentUserList;
    }

    public static void setmCurrentUserList(List<UserModel> list) {
        mCurrentUserList = list;
    }

    /** The intercom's floating button: a tap opens the push-to-talk sheet. */
    public static void IncomeFloatView(Activity activity) {
        showFloat(activity, INTERCOM_FLOAT_TAG, R.layout.float_intercom, () -> new AppIntercomDialog());
    }

    public static void IncomeFloatViewClose(Activity activity) {
        EasyFloat.dismiss(INTERCOM_FLOAT_TAG);
    }

    /** The voice assistant's floating button: a tap opens the voice command sheet. */
    public static void IncomeFloatViewAiAss(Activity activity) {
        showFloat(activity, AIASS_FLOAT_TAG, R.layout.float_aiass, () -> new AppAiAssDialog());
    }

    public static void IncomeFloatViewAiAssClose(Activity activity) {
        EasyFloat.dismiss(AIASS_FLOAT_TAG);
    }

    private interface SheetFactory {
        com.flipboard.bottomsheet.commons.BottomSheetFragment create();
    }

    private static void showFloat(Activity activity, String tag, int layout, SheetFactory sheet) {
        if (EasyFloat.isShow(tag)) {
            return;
        }
        EasyFloat.with(activity)
                .setTag(tag)
                .setLayout(layout, view -> view.setOnClickListener(v -> {
                    Activity top = HAppManager.getInstance().currentActivity();
                    // the sheets open inside the screen's BottomSheetLayout
                    if (top instanceof FragmentActivity && top.findViewById(R.id.bottomsheet) != null) {
                        sheet.create().show(((FragmentActivity) top).getSupportFragmentManager(), R.id.bottomsheet);
                    }
                }))
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                .show();
    }
}
