/*
 * Serves as the common base for screens: onCreate fixes the order of window styling, content
 * inflation, xUtils view injection, EventBus registration, presenter creation, the subclass's
 * initViewAndData and setListener hooks, and an optional user watermark. It also shares toolbar
 * sizing helpers, a lazily built loading dialog, a location flow (permission check, provider
 * choice, fixes pushed to notifyLocationChangeCallback) and EventBus handlers for lock, dialog,
 * network and watch events. The isVisible flag gates which dialogs appear. onDestroy undoes the
 * EventBus registration and stops location updates.
 */
package com.dratemex.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratemex.EimMvpApp;
import com.dratemex.model.UserModel;
import com.dratemex.model.action.WatchEvent;
import com.dratemex.model.event.CommonEvent;
import com.dratemex.model.event.DialogEvent;
import com.dratemex.model.event.LockEvent;
import com.dratemex.model.event.NetworkChangeEvent;
import com.dratemex.model.event.UserLogoutEvent;
import com.dratemex.mvp.R;
import com.dratemex.mvp.dialog.tips.NormalDialog;
import com.dratemex.mvp.dialog.tips.NormalTipsDialog;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.AppManager;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.SystemUtils;
import com.dratemex.utils.TintBar;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import im.modules.call.YXCallSelectMemberActivity;
import im.modules.call.YXMultiAudioCallActivity;
import im.modules.call.YXMultiVideoCallActivity;
import im.modules.call.YXSingleCallActivity;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public abstract class BaseExtActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView, Toolbar.OnMenuItemClickListener {

    /**
     * LOCATION_ERROR and LOCATION_OK are the result codes passed to notifyLocationChangeCallback.
     * LOCATION_CODE is the request code of the runtime permission request raised in startLocation
     * and matched in onRequestPermissionsResult.
     */
    public static final int LOCATION_ERROR = 0;
    public static final int LOCATION_OK = 1;
    public static final int LOCATION_CODE = 301;

    /**
     * Null until a location run starts. It is chosen in startLocation and reassigned in
     * onRequestPermissionsResult.
     */
    private String locationProvider = null;
    protected Context mContext;
    /**
     * Set on each startLocation call. onDestroy removes updates only when it is non-null, and
     * onRequestPermissionsResult expects it to be set already.
     */
    private LocationManager locationManager;
    /**
     * Created on the first showDialog and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;
    protected Toolbar mToolbar;
    protected TextView mTitle;
    protected P mPresenter;
    /**
     * Cached pixel heights, where -1 means not measured yet. The toolbar initialisers recompute
     * any value below 1.
     */
    protected int mActionBarHeight = -1;
    protected int mStatusBarHeight = -1;
    /**
     * True only from onResume until onPause. onStart and onStop also clear it.
     */
    private boolean isVisible = false;
    protected SegmentTabLayout stl_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window and status bar styling run before super.onCreate and setContentView, ahead of any
        // view inflation.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mContext = this;
        SystemUtils.setTintStatusHideHint(getWindow());
        if(EimMvpApp.isIsDarkMode())
            TintBar.setStatusBarLightMode(this,true);

        super.onCreate(savedInstanceState);
        // The order is fixed: x.view().inject needs the layout set here, and initViewAndData and
        // setListener run only after mPresenter is assigned, so subclasses can use the presenter
        // in both.
        setContentView(getLayoutResId());
        x.view().inject(this);
        // Registered once here and unregistered only in onDestroy, so the subscriber methods below
        // receive events even while the activity is stopped.
        EventBus.getDefault().register(this);
        mPresenter = createPresenter();
        initViewAndData(savedInstanceState);
        setListener();

        // The watermark text is the current user's onlineUserName and onlineUserId joined by a
        // space. It is skipped when no user is logged in or when isNeedWaterMark stays false.
        if(isNeedWaterMark() && EimMvpApp.getCurrentUser() != null) {
            MVPUtils.showWaterMarkView(this, EimMvpApp.getCurrentUser().onlineUserName + " " + EimMvpApp.getCurrentUser().onlineUserId);
        }
        SystemUtils.banCutView(this);
    }


    /**
     * Requests continuous tracking with updates at most every 3000 ms or 10 m of movement. If fine
     * location is already granted it starts at once. Otherwise it asks RxPermissions for several
     * location permissions and starts once fine location is granted; on denial it does nothing.
     */
    public void startLocation() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if(rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation(3000, 10);
        } else {
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CONTROL_LOCATION_UPDATES,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                    .subscribe(granted -> {
                        if (granted || rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocation(3000, 10);
                        }
                    });
        }
    }

    /**
     * Same flow as startLocation, but with a 30000 m minimum distance, so after the first fix
     * updates are rare. Only coarse and fine location are requested.
     */
    public void startLocationOne() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if(rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation(3000, 30000);
        } else {
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            startLocation(3000, 30000);
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        isVisible = false;
        super.onPause();
    }

    /**
     * time is the minimum interval in milliseconds and distance the minimum movement in meters
     * handed to requestLocationUpdates. If location services are off, it shows a tip whose right
     * button opens the GPS settings and returns without requesting anything.
     */
    public void startLocation(long time, long distance) {
        locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if(!SystemUtils.isOpenLocation(locationManager)) {
            NormalTipsDialog normalTipsDialog = new NormalTipsDialog(this);
            normalTipsDialog.setTipsText("还没有开启GPS，请先开启").setRightText("开启").setOnRightClickListener(v -> {
                SystemUtils.openGPSSetting(mContext);
            });
            normalTipsDialog.show();
            return;
        }

        // Provider choice among enabled providers: GPS first, then network, then passive. A null
        // or empty list falls back to network. For example, [gps, network] picks gps, while
        // [passive, network] picks network.
        List<String> providers = locationManager.getProviders(true);
        if(providers == null || providers.isEmpty()) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)
                    && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.PASSIVE_PROVIDER;
            } else {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }
        }

        // Both fine and coarse location must be granted. Otherwise the system permission prompt is
        // raised with LOCATION_CODE, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(locationProvider, time,
                    distance, locationListener);
            // The last known fix is delivered immediately, before the first update. A missing fix
            // is reported as LOCATION_ERROR with a null location.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if(location != null) {
                notifyLocationChangeCallback(LOCATION_OK, location);
            } else {
                notifyLocationChangeCallback(LOCATION_ERROR, location);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_CODE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = false;
    }

    @Override
    protected void onResume() {
        isVisible = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only LOCATION_CODE is handled. When the first two results are grants, it picks network,
        // then GPS, as provider and restarts through startLocationOne. Otherwise it shows a tip
        // whose button opens the app's permission settings.
        if(requestCode == LOCATION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // getProviders and the restart can throw SecurityException; it is caught and its
                // stack trace printed instead of propagating.
                try {
                    List<String> providers = locationManager.getProviders(true);
                    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                        locationProvider = LocationManager.GPS_PROVIDER;
                    }
                    startLocationOne();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                NormalTipsDialog normalDialog = new NormalTipsDialog(this);
                normalDialog.setTipsText("请授予[医信]定位权限，然后重新进入本页面")
                        .setOnRightClickListener(v -> {
                            SystemUtils.jumpAppPermission(getActivity());
                        })
                        .setRightText("去设置")
                        .show();
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate. Removing updates stops locationListener from
        // calling back after the activity is gone.
        EventBus.getDefault().unregister(this);
        if(locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Called once in onCreate after view injection; the result is stored in mPresenter.
     */
    protected abstract P createPresenter();

    public BaseExtActivity getActivity() {
        return this;
    }

    @Override
    public void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this)
                    .setRepeatCount(0)
                    .setShowTime(1300)
                    .setInterceptBack(false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideDialog() {
        // Does nothing if showDialog has never been called.
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    /**
     * Empty defaults for the IBaseView callbacks; subclasses override the ones they need.
     */
    @Override
    public <T> void onSuccess(BaseModel<T> model) {

    }

    @Override
    public void onFailure(String code, String message) {

    }

    /**
     * Looks up R.id.toolbar once, blanks its title and subtitle, and sizes it to the action bar
     * height with a top margin equal to the status bar height, so it sits below the status bar. It
     * then makes it the support action bar. The navigation button calls the given listener with
     * the toolbar, or finishes the activity when the listener is null.
     */
    protected void initToolbarNoTitle(View.OnClickListener onClickListener) {
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
        }
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.setSubtitle("");
            // Heights are measured only while unset. For example, a 24 dp status bar at density 3
            // gives a top margin of 72 px.
            if (mActionBarHeight < 1) {
                mActionBarHeight = getActionBarHeight();
            }
            if (mStatusBarHeight < 1) {
                mStatusBarHeight = getStatusBarHeight();
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActionBarHeight);
            layoutParams.topMargin = mStatusBarHeight;
            mToolbar.setLayoutParams(layoutParams);
            setSupportActionBar(mToolbar);

            mToolbar.setNavigationOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(mToolbar);
                } else {
                    finish();
                }
            });

            // Menu clicks go to onMenuItemClick, which returns false unless a subclass overrides
            // it.
            mToolbar.setOnMenuItemClickListener(this);
        }
    }

    /**
     * Same setup as initToolbarNoTitle, but it also writes the title into the R.id.title text view
     * when the layout has one. A null or empty title leaves that text unchanged.
     */
    protected void initToolbar(String title, View.OnClickListener onClickListener) {
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
        }
        if(mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        if(mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.setSubtitle("");
            if (mActionBarHeight < 1) {
                mActionBarHeight = getActionBarHeight();
            }
            if (mStatusBarHeight < 1) {
                mStatusBarHeight = getStatusBarHeight();
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActionBarHeight);
            layoutParams.topMargin = mStatusBarHeight;
            mToolbar.setLayoutParams(layoutParams);
            setSupportActionBar(mToolbar);

            mToolbar.setNavigationOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(mToolbar);
                } else {
                    finish();
                }
            });

            mToolbar.setOnMenuItemClickListener(this);
        }
    }

    public void setRightButton(String txt, View.OnClickListener listener) {

    }

    /**
     * Swaps the title for a segment tab bar. It hides R.id.title and shows R.id.stl_tab with tabs
     * built from txts, with pos selected and listener receiving selections. Neither lookup is
     * null-checked, so the layout must contain both views.
     */
    public void initTab(int pos, OnTabSelectListener listener, String ... txts) {
        if(mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        mTitle.setVisibility(View.GONE);
        stl_tab = findViewById(R.id.stl_tab);
        stl_tab.setVisibility(View.VISIBLE);
        stl_tab.setCurrentTab(pos);
        stl_tab.setTabData(txts);
        stl_tab.setOnTabSelectListener(listener);
    }

    /**
     * Reverses initTab. mTitle must already be looked up, for example by initTab or initToolbar.
     */
    public void hidTab() {
        mTitle.setVisibility(View.VISIBLE);
        stl_tab = findViewById(R.id.stl_tab);
        stl_tab.setVisibility(View.GONE);
    }

    /**
     * A null listener makes the navigation button finish the activity.
     */
    public void initToolbar(String title) {
        initToolbar(title, null);
    }

    @Override
    public void showMessage(String message) {
        UtilTips.showTips(message);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Inflated in onCreate. After that, initViewAndData and setListener are each called once per
     * onCreate, in that order.
     */
    public abstract int getLayoutResId();

    public abstract void initViewAndData(Bundle savedInstanceState);

    public abstract void setListener();

    /**
     * Subclasses return true to have onCreate draw the user watermark.
     */
    protected boolean isNeedWaterMark() {
        return false;
    }

    /**
     * Hides the keyboard attached to the given field's window; a null field is ignored.
     */
    public void hideSoftKeyBoard(EditText editText) {
        if(editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns it in pixels.
     */
    protected int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Resolves the theme's actionBarSize attribute in pixels, falling back to 0 when the theme
     * does not define it.
     */
    protected int getActionBarHeight() {
        TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        int actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return actionBarHeight;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleReLogout(CommonEvent action) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleKickLogout(UserLogoutEvent action) {
        TextUtils.equals(action.getAction(), "kick_user");
    }

    /**
     * Sticky, so a LockEvent posted before registration is still delivered. It is removed
     * immediately so it fires only once, then the current user's gestures are fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventHandleKickLogout(LockEvent action) {
        EventBus.getDefault().removeStickyEvent(action);
        getGesturesByAccount(EimMvpApp.getCurrentUser().getIsoUser().getUserCode());
    }

    /**
     * Fetches the stored gesture for the account code. On success it always stores the current
     * user and canFinish=false in Hawk and opens the patternLock.PatternScreenLockerActivity
     * action with jumpFrom=screenLock. A non-empty gesture is stored with isSetPassWord=false; an
     * empty one sets isSetPassWord=true instead. A non-success response or a failure only shows a
     * tip.
     */
    public void getGesturesByAccount(String code) {
        CommonInterface.getGesturesByAccount(code, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> resultModel) {
                super.onRespObjSuccess(resultModel);
                if(resultModel.isSuccess()) {
                    String gestures = resultModel.getData();
                    Intent intent = new Intent("patternLock.PatternScreenLockerActivity");
                    if(!TextUtils.isEmpty(gestures)) {
                        Hawk.put("isSetPassWord", false);
                        Hawk.put("patternLockerUser", EimMvpApp.getCurrentUser());
                        Hawk.put("patternLockerGestures", gestures);
                        Hawk.put("canFinish", false);
                        intent.putExtra("jumpFrom", "screenLock");
                        startActivity(intent);
                    } else {
                        Hawk.put("isSetPassWord", true);
                        Hawk.put("patternLockerUser", EimMvpApp.getCurrentUser());
                        Hawk.put("canFinish", false);
                        intent.putExtra("jumpFrom", "screenLock");
                        startActivity(intent);
                    }
                } else {
                    UtilTips.showTips("服务错误，异常信息没有获取密码");
                }
            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                UtilTips.showTips("服务错误，异常信息" + message);
            }
        });
    }

    /**
     * At most one DialogEvent dialog is kept. A new event dismisses any dialog still showing
     * before building its replacement.
     */
    MaterialDialog dialog;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(DialogEvent action) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new MaterialDialog.Builder(this)
                    .title(action.getTitle())
                    .content(action.getMeesage())
                    .negativeText("关闭")
                    .build();
            // The window gets an overlay type, TYPE_APPLICATION_OVERLAY from API 26 and
            // TYPE_SYSTEM_ALERT before, so it can appear above other windows. If building or
            // showing throws, for example without the overlay permission, the message is shown as
            // a tip instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
        } catch (Exception e) {
            UtilTips.showTips(action.getMeesage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleNetworkChange(NetworkChangeEvent action) {
        // Only the NET_WORK_4G event shows a tip; other network events are ignored.
        if(TextUtils.equals(action.event, "NET_WORK_4G")) {
            showMessage("网络切换，注意流量和费用");
        }
    }

    NormalTipsDialog kickDialog;
    /**
     * Synchronized on this activity. The tip dialog is created once. A call whose session has a
     * start time above 0 is hung up first, even if no dialog is shown afterwards. A dialog already
     * showing is left alone. Otherwise it appears when this activity is in the foreground, or when
     * AppManager's current activity is one of the four call screens.
     */
    public synchronized void reLogin() {
        if(kickDialog == null) {
            kickDialog = UtilTips.createNormalTipDialog(this);
        }


        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if(session != null && session.getStartTime() > 0) {
            RongCallClient.getInstance().hangUpCall();
        }
        if(kickDialog.isShowing()) {
            return;
        }
        if(isVisible) {
            kickDialog.show();
        } else {
            if(AppManager.getAppManager().currentActivity() instanceof YXMultiAudioCallActivity ||
                    AppManager.getAppManager().currentActivity() instanceof YXMultiVideoCallActivity ||
                    AppManager.getAppManager().currentActivity() instanceof YXSingleCallActivity ||
                    AppManager.getAppManager().currentActivity() instanceof YXCallSelectMemberActivity) {
                kickDialog.show();
            }
        }
    }

    /**
     * Like initToolbar, but the title goes onto the Toolbar itself. R.id.title is hidden only on
     * the first lookup, while mTitle is still null.
     */
    protected void initLeftToolbar(String title, View.OnClickListener onClickListener) {
        if(mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
        }
        if(mTitle == null) {
            mTitle = findViewById(R.id.title);
            mTitle.setVisibility(View.GONE);
        }

        if (mToolbar != null) {
            mToolbar.setTitle(title);
            mToolbar.setSubtitle("");
            if (mActionBarHeight < 1) {
                mActionBarHeight = getActionBarHeight();
            }
            if (mStatusBarHeight < 1) {
                mStatusBarHeight = getStatusBarHeight();
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActionBarHeight);
            layoutParams.topMargin = mStatusBarHeight;
            mToolbar.setLayoutParams(layoutParams);
            setSupportActionBar(mToolbar);

            mToolbar.setNavigationOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(mToolbar);
                } else {
                    finish();
                }
            });

            mToolbar.setOnMenuItemClickListener(this);
        }
    }

    /**
     * Moves the title onto an already initialised Toolbar and hides R.id.title, leaving sizes and
     * listeners untouched. Views not looked up yet are skipped.
     */
    protected void initLeftSoftToolbar(String title) {
        if(mTitle != null) {
            mTitle.setVisibility(View.GONE);
        }
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * Created once. It is shown on a WatchEvent only while this activity is in the foreground and
     * the dialog is not already showing.
     */
    NormalDialog watchDialog;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleWatch(WatchEvent action) {
        if(watchDialog == null) {
            watchDialog = UtilTips.createWatchTipDialog(this);
        }
        if(!watchDialog.isShowing() && isVisible) {
            watchDialog.show();
        }
    }

    /**
     * Shared by every startLocation call, and onDestroy removes it from the LocationManager. Each
     * fix goes to notifyLocationChangeCallback, with LOCATION_OK for a non-null location.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(location != null) {
                notifyLocationChangeCallback(LOCATION_OK, location);
            } else {
                notifyLocationChangeCallback(LOCATION_ERROR, location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Empty hook that receives every location result. location is null whenever result is
     * LOCATION_ERROR.
     */
    public void notifyLocationChangeCallback(int result, Location location) {

    }
}
