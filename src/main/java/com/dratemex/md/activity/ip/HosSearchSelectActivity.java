/*
 * Lets the user pick a hospital, either from a list found near the device's location or by a name
 * typed into the search box. On start it asks for location permission; a successful one-shot fix
 * fills the city label and loads nearby hospitals by coordinates. A typed keyword instead queries
 * by name with blank coordinates. Both paths go through getHospitalip, which fills the list or
 * shows an empty view. A tapped hospital is stored in Hawk under "selecthos_appHospitalInfoModel"
 * rather than in an Intent, and the activity finishes with RESULT_OK, so callers must read Hawk in
 * onActivityResult.
 */
package com.dratemex.md.activity.ip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.view.searchview.SearchView;
import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.model.event.ItemClickEvent;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.map.HLocation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HosSearchSelectActivity extends BaseExtActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.act_search_hos;
    }

    /**
     * Request code for open's startActivityForResult; callers match it in onActivityResult. It is
     * static but not final, so any code that reassigns it changes the code used by later opens.
     */
    static int REQUEST_CODE = 1;
    Madapter madapter;
    SearchView searchView;
    TextView tv_auth;

    /**
     * A null activity returns silently and no screen is opened.
     */
    public static final void open(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, HosSearchSelectActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The last hospital tapped in the list; onEventTendExec edits and re-stores this same object.
     */
    AppHospitalInfoMdodel appProjectModel;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is handed back only through Hawk, and the result Intent carries no extras.
        appProjectModel = (AppHospitalInfoMdodel) adapter.getItem(position);
        Hawk.put("selecthos_appHospitalInfoModel", appProjectModel);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTendExec(ItemClickEvent event) {
        int index = event.getIndex();
        appProjectModel.setNetworkType(index);
        Hawk.put("selecthos_appHospitalInfoModel", appProjectModel);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbarNoTitle(null);
        searchView = findViewById(R.id.sv_search);
        tv_auth = findViewById(R.id.tv_auth);
        LinearLayout ll_auth = findViewById(R.id.ll_auth);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        ll_auth.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        searchView.setTextHintSearch("搜索医院");
        RecyclerView rv_list = findViewById(R.id.rv_list);
        // Starts empty; getHospitalip fills it once the location lookup or a search returns.
        rv_list.setAdapter(madapter = new Madapter(this, new ArrayList<>()));
        madapter.setOnItemClickListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant and RecyclerView's dragging state are both
                // 1, so this hides the keyboard as soon as the user starts dragging the list.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    //拖动
                    hideSoftKeyBoard(searchView.getEt_search());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        searchView.setOnClickSearch(string -> {
            // An empty keyword sends no request and leaves the current list as it is.
            if (TextUtils.isEmpty(string)) {
                UtilTips.showTips("请输入需要搜索的信息");
                return;
            }
            // Blank latitude and longitude make this a pure name search, while the location path
            // does the opposite and passes an empty name.
            getHospitalip("", "", string);
            hideSoftKeyBoard(searchView.getEt_search());
        });
        // Runs at every start, so nearby hospitals load without any input when permission is
        // granted.
        getLocation();
    }

    /*
     * @param latitude	纬度
     * @param longitude	经度
     * @param hospitalName	医院名称关键字
     */
    void getHospitalip(String latitude, String longitude, String hospitalName) {
        // The "" + prefix turns a null argument into the text "null" rather than passing null on.
        CommonInterface.getYunHisClientInfoList("" + latitude, "" + longitude, hospitalName, new AppResultCallback<AppHospitalInfoMdodel>(AppHospitalInfoMdodel.class, false) {

            @Override
            public void onRespListSuccess(BaseModel<List<AppHospitalInfoMdodel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    // Only a non-empty list replaces the adapter data; an empty list, an
                    // unsuccessful model, a failure response and a thrown error all fall into the
                    // same clear-and-show-empty-view path.
                    if (model.getData() != null && model.getData().size() > 0) {
                        madapter.setNewData(model.getData());
                    } else {
                        View inflate = LayoutInflater.from(HosSearchSelectActivity.this).inflate(R.layout.search_empty_view, null);
                        // The backing list is cleared in place, so notifyDataSetChanged is needed
                        // to redraw the rows and bring up the empty view.
                        madapter.getData().clear();
                        madapter.setEmptyView(inflate);
                        madapter.notifyDataSetChanged();
                    }
                } else {
                    View inflate = LayoutInflater.from(HosSearchSelectActivity.this).inflate(R.layout.search_empty_view, null);
                    madapter.getData().clear();
                    madapter.setEmptyView(inflate);
                    madapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onRespFailure(String code, String message) {
                super.onRespFailure(code, message);
                View inflate = LayoutInflater.from(HosSearchSelectActivity.this).inflate(R.layout.search_empty_view, null);
                madapter.getData().clear();
                madapter.setEmptyView(inflate);
                madapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                super.onError(e, isNetWorkError);
                View inflate = LayoutInflater.from(HosSearchSelectActivity.this).inflate(R.layout.search_empty_view, null);
                madapter.getData().clear();
                madapter.setEmptyView(inflate);
                madapter.notifyDataSetChanged();
            }
        });
    }

    void getLocation() {
        XXPermissions.with(getActivity())
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant, such as coarse but not fine location, counts as
                        // unauthorized and no location request starts.
                        if (all) {
                            // Requests a single high-accuracy fix, and the listener runs once with
                            // that result.
                            HLocation.getInstance().init(getActivity()).setOnceLocation(true).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setLocationListener(amapLocation -> {
                                // An error code of 0 means a fix was obtained, and any other code
                                // only sets the failure label without searching.
                                if (amapLocation.getErrorCode() == 0) {
                                    //解析定位结果
                                    tv_auth.setText(amapLocation.getCity());
                                    double latitude = amapLocation.getLatitude();//获取纬度
                                    double longitude = amapLocation.getLongitude();//获取经度
                                    getHospitalip("" + latitude, "" + longitude, "");
                                } else {
                                    tv_auth.setText("定位失败");
                                }
                            }).build().startLocation();
                        } else {
                            tv_auth.setText("未授权");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        hideSoftKeyBoard(searchView.getEt_search());
                        // never is true when the user has permanently refused, so the permission
                        // dialog cannot appear again and the tip points to the system settings.
                        if (never) {
                            UtilTips.showTips("定位授权失败，请到设置页面应用手动开启权限");
                        }
                        tv_auth.setText("未授权");
                    }
                });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_auth) {
            // Tapping the location row retries the whole permission and location flow, for example
            // after an earlier denial.
            getLocation();
        } else if (view.getId() == R.id.tv_cancel) {
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED and Hawk
            // is not touched.
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    class Madapter extends BaseQuickAdapter<AppHospitalInfoMdodel, BaseViewHolder> {

        public Madapter(Activity context, List<AppHospitalInfoMdodel> list) {
            super(R.layout.listitem_hos_select, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppHospitalInfoMdodel item) {
            // Each row shows only the hospital name.
            helper.setText(R.id.textView, item.getHospitalName());
        }

    }
}
