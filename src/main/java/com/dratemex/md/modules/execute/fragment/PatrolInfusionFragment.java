/*
 * Shows infusion patrol records for a chosen date range and opens web pages for record details and
 * new infusion patrols. getInfusionTourRecordList reads the range from the two date text views,
 * which are the only store of the filter. It runs on every resume, on pull-to-refresh, on retry
 * and after a new range is picked. Tapping either date opens SelectTimeActivity with the current
 * range, and its result rewrites both views before reloading. Item taps and scans go straight to
 * web pages built on the host part of N_HIS_API_URL.
 */
package com.dratemex.md.modules.execute.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.modules.execute.adapter.PatrolInfusionAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.PatrolModel;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PatrolInfusionFragment extends BaseExeFragment implements View.OnClickListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    PatrolInfusionAdapter mAdapter;
    protected RecyclerView rv_list;
    protected TextView tv_starttime, tv_endtime;
    SkeletonScreen skeletonScreen;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_patrol_infusion;
    }

    /**
     * Request code for the date picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    int selectTimeCode = 2;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        tv_starttime = (TextView) mContentView.findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) mContentView.findViewById(R.id.tv_endtime);
        rv_list = (RecyclerView) mContentView.findViewById(R.id.rv_list);

        // Both dates start at today, in SelectTimeActivity's format, and are sent in the request
        // as displayed.
        tv_starttime.setText(Util.getToday(SelectTimeActivity.dateformat));
        tv_endtime.setText(Util.getToday(SelectTimeActivity.dateformat));

        mAdapter = new PatrolInfusionAdapter(new ArrayList<>());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in initViewAndData refreshes the list each time the fragment
        // comes back, for example after a web page or the date picker closes.
        getInfusionTourRecordList();

    }

    void getInfusionTourRecordList() {
        // Resets to the plain empty view, so an earlier error view does not remain after a new
        // load.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        // There are no pages here, so the skeleton covers every load and every callback below
        // hides it.
        skeletonScreen = Skeleton.bind(rv_list)
                .adapter(mAdapter)
                .frozen(true)
                .count(10)
                .load(R.layout.patskeletonitem)
                .show();

        String startDate = tv_starttime.getText().toString();
        String endDate = tv_endtime.getText().toString();
        // The whole result arrives as one list and replaces the adapter content; an unsuccessful
        // reply leaves the old rows in place.
        CommonInterface.getInfusionTourRecordList(EimApplication.getCurrentUser().getIsoUser(), startDate, endDate, new AppResultCallback<PatrolModel>(PatrolModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatrolModel>> response) {
                super.onRespListSuccess(response);
                skeletonScreen.hide();
                if (response.isSuccess()) {
                    mAdapter.setNewData(response.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                skeletonScreen.hide();
                // Clears the list so the error view appears with the generic interface error; its
                // retry button calls onClick, which reloads with the same dates.
                View emptyView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = (TextView) emptyView.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(PatrolInfusionFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                mAdapter.setEmptyView(emptyView);

                mAdapter.setNewData(new ArrayList<>());
                ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(R.string.interface_err);
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                skeletonScreen.hide();
                // Shows the same error view, with the server's message as its hint.
                View emptyView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = (TextView) emptyView.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(PatrolInfusionFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                mAdapter.setEmptyView(emptyView);

                mAdapter.setNewData(new ArrayList<>());
                ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(msg);
            }
        });
    }

    @Override
    public void setListener() {
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);

        RefreshLayout refreshLayout = (RefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the refresh indicator at once; the skeleton shows the actual load.
        refreshLayout.finishRefresh();
        getInfusionTourRecordList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_try) {
            getInfusionTourRecordList();
        } else if (v.getId() == R.id.tv_starttime || v.getId() == R.id.tv_endtime) {
            String startDate = tv_starttime.getText().toString();
            String endDate = tv_endtime.getText().toString();

            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);

            // Both current dates are passed so the picker can start from them.
            startActivityForResult(intent, selectTimeCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == selectTimeCode && resultCode == Activity.RESULT_OK) {
            String selectdate = data.getStringExtra("selectdate");
            // A missing or empty date from the picker falls back to today, so both views always
            // hold a date to send.
            selectdate = TextUtils.isEmpty(selectdate) ? Util.getToday(SelectTimeActivity.dateformat) : selectdate;
            tv_starttime.setText(selectdate);
            String selectdate_end = data.getStringExtra("selectdate_end");
            selectdate_end = TextUtils.isEmpty(selectdate_end) ? Util.getToday(SelectTimeActivity.dateformat) : selectdate_end;
            tv_endtime.setText(selectdate_end);
            getInfusionTourRecordList();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        String startDate = tv_starttime.getText().toString();
        String endDate = tv_endtime.getText().toString();
        // The item's plan and department ids, plus the displayed range, go into the detail route;
        // the dates are appended without encoding.
        PatrolModel mData = (PatrolModel) adapter.getItem(position);

        String url = "";
        try {
            URL nHisApiURL = new URL(GlobalVar.N_HIS_API_URL);
            String path = nHisApiURL.getPath();
            // The path of N_HIS_API_URL is removed from the string before the route is appended;
            // if parsing fails, url stays empty and is still opened.
            url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path))
                    + "/yixinnurse-vue/#/pages/TourTransfusion/TourTransfusionDetail?orderExecPlanId=" + mData.getOrderExecPlanId()
                    + "&deptId=" + mData.getDeptId()
                    + "&startDate=" + startDate
                    + "&endDate=" + endDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewActivity.open("", url);
    }

    @Override
    protected String getExecType() {
        return "-1";
    }

    @Override
    protected int getExeWorkType() {
        return 12;
    }

    @Override
    public void scanHandlerQR(ScanEventBus eventBus) {

        // The scanned text is used as orderExecPlanId without any lookup, so the web form receives
        // it exactly as scanned.
        String patinhoscode_scan = eventBus.getMessage();

        String url = "";
        try {
            URL nHisApiURL = new URL(GlobalVar.N_HIS_API_URL);
            String path = nHisApiURL.getPath();
            url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path))
                    + "/yixinnurse-vue/#/pages/TourTransfusion/TourTransfusionForm?orderExecPlanId=" + patinhoscode_scan;
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewActivity.open("", url);

    }


}
