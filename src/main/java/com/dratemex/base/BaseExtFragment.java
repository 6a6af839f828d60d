/*
 * Base fragment that inflates its layout once and keeps it in mContentView. When the view is
 * recreated, the same tree is returned and presenter creation and the init hooks are skipped. It
 * is registered on EventBus only between onStart and onStop. Once the view exists, it listens to
 * the activity's keyboard observer. The IBaseView callbacks are empty except onFailure.
 */
package com.dratemex.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratemex.model.event.ScanEventBus;
import com.dratemex.mvp.callback.FragmentViewCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.UtilTips;
import com.dratemex.utils.listener.KeyboardStateObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public abstract class BaseExtFragment<P extends BasePresenter> extends Fragment implements IBaseView, KeyboardStateObserver.OnKeyboardVisibilityListener {

    /**
     * Cached root view; non-null means createPresenter, initViewAndData and setListener have
     * already run.
     */
    protected View mContentView;
    protected Context mContext;
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, laying content out under the status bar and requesting dark
        // status bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (mContentView == null) {
            // Inflated without a parent. On later onCreateView calls this same view is returned.
            mContentView = inflater.inflate(getLayoutResId(), null);
            x.view().inject(this, mContentView);
            mPresenter = createPresenter();
            initViewAndData(savedInstanceState);
            setListener();
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KeyboardStateObserver.getKeyboardStateObserver(getActivity())
                .setKeyboardVisibilityListener(this);
    }

    protected abstract P createPresenter();

    public abstract int getLayoutResId();

    public abstract void initViewAndData(Bundle savedInstanceState);

    public abstract void setListener();

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so the subscriber methods run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public <T> void onSuccess(BaseModel<T> model) {

    }

    @Override
    public void onFailure(String code, String message) {
        // The message is shown as a tip only after the content view has been created.
        if(mContentView != null) {
            UtilTips.showTips(message);
        }
    }

    @Override
    public void onKeyboardHide(int keyHeight) {

    }

    @Override
    public void onKeyboardShow(int keyHeight) {

    }

    @Override
    public void showMessage(String message) {

    }

    public boolean isNeedAddD1() {
        return false;
    }

    protected int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandle(String action) {

    }

    public void getFragmentViewCallBack(FragmentViewCallback callBack) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanHander(ScanEventBus event) {

    }
}
