/*
 * Lists today's nurse patrol records for the current user page by page, and records a patrol when
 * a patient code is scanned. getNurseTourList fetches one page into mapTemp, keyed by page number,
 * and redraws the adapter from all stored pages; onRefresh and onActivityResult restart at page 1
 * with an empty map, while onLoadMore advances the page. A scan, or a code left in Hawk before the
 * fragment opened, goes through handleCode. handleCode looks up the patient, then either saves the
 * patrol at once through nurseTourItemSave or opens the web patrol form, depending on isToTourForm
 * from the last list response. A successful save reloads the list.
 */
package com.dratemex.md.modules.execute.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.model.ErrCode;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.execute.adapter.PatrolAdapter;
import com.dratemex.md.modules.execute.base.BaseExeFragment;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpUtil;
import com.dratemex.md.util.Util;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.model.PatrolNurseModel;
import com.dratemex.model.TourModel;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SoundPoolManager;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.lib.xpopup.XPopup;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatrolFragment extends BaseExeFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    PatrolAdapter mAdapter;
    protected RecyclerView rv_list;
    SkeletonScreen skeletonScreen;
    /**
     * Patient code handed in through Hawk; it is held until the first successful list load, then
     * processed by handleCode and cleared so it runs only once.
     */
    private String patinhoscode = "";
    /**
     * Copied from every successful list response; handleCode saves directly only when it equals
     * "0", so before any load succeeds it is empty and a scan opens the form.
     */
    String isToTourForm = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_patrol;
    }

    /**
     * One-based page number sent with the list request; the value 1 also decides whether the
     * skeleton placeholder is created and hidden.
     */
    int page = 1;


    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        rv_list = (RecyclerView) mContentView.findViewById(R.id.rv_list);

        mAdapter = new PatrolAdapter(new ArrayList<>());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The stored code is overwritten with an empty string right after reading, so a later
        // opening of this fragment does not repeat the same patrol.
        patinhoscode = Hawk.get("infusion_patrol_patinhoscode", "");
        Hawk.put("infusion_patrol_patinhoscode", "");

        ((ExecuteActivity) getActivity()).setMenu("巡视\n记录", this);

        // Opens the web patient list in tour navigation mode, built on the same host-only base as
        // the other web pages here.
        mContentView.findViewById(R.id.tvBtn).setOnClickListener(v -> {
            String url = "";
            try {
                // The web app's base is N_HIS_API_URL with its trailing path cut out, so a base
                // whose path is /api loses /api before the route is appended; an empty path leaves
                // the base unchanged. If the URL cannot be parsed, url stays empty and the web
                // view is still opened with it.
                URL nHisApiURL = new URL(GlobalVar.N_HIS_API_URL);
                String path = nHisApiURL.getPath();
                url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path))
                        + "/yixinnurse-vue/#/pages/PatientList/PatientList?navigation=tour";
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewActivity.open("", url);
        });

        getNurseTourList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void getNurseTourList() {
        // Every load resets the empty view to the plain one, replacing any error view with a retry
        // button left by an earlier failure.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.custom_empty_view, null));
        if (page == 1) {
            // Skeleton rows cover the list only on the first page; later pages load below the rows
            // already shown.
            skeletonScreen = Skeleton.bind(rv_list)
                    .adapter(mAdapter)
                    .frozen(true)
                    .count(10)
                    .load(R.layout.patskeletonitem)
                    .show();
        }

        final int requestPage = page;
        final Map<Integer, List<TourModel>> requestMap = mapTemp;
        final SkeletonScreen requestSkeleton = page == 1 ? skeletonScreen : null;

        // Start and end date are both today, so only today's patrols are requested.
        String today = Util.getToday("yyyy-MM-dd");


        CommonInterface.getNurseTourList(page, EimApplication.getCurrentUser().getIsoUser(), today, today, new AppResultCallback<PatrolNurseModel>(PatrolNurseModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<PatrolNurseModel> response) {
                super.onRespObjSuccess(response);
                // A reply from before a restart at page 1 is dropped; otherwise only the skeleton
                // created for this request is hidden.
                if (requestMap != mapTemp) {
                    return;
                }
                if (requestSkeleton != null) {
                    requestSkeleton.hide();
                }
                if (response.isSuccess()) {
                    PatrolNurseModel data = response.getData();

                    isToTourForm = data.isToTourForm();

                    // Keying by page means a repeated request for the same page, such as a retry
                    // or a reload after saving, replaces that page's entry instead of adding
                    // duplicates.
                    requestMap.put(requestPage, data.getTourList());

                    // merge all loaded pages into one list
                    List<TourModel> mList = new ArrayList<>();
                    Stream.of(mapTemp.values()).forEach(tourModels -> {
                        mList.addAll(tourModels);
                    });

                    // setNewData replaces the whole adapter list with every stored page, so after
                    // loading page 3 the list shows pages 1 to 3 together.
                    mAdapter.setNewData(mList);


                    // The Hawk code is handled only after a successful load, so isToTourForm is
                    // already set when handleCode chooses between saving and the form.
                    if (!TextUtils.isEmpty(patinhoscode)) {
                        handleCode(patinhoscode);
                        patinhoscode = "";
                    }
                }

            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                if (requestMap != mapTemp) {
                    return;
                }
                if (requestSkeleton != null) {
                    requestSkeleton.hide();
                }

                // On a server-reported failure the list is cleared so the error view shows, with
                // the server message as its hint; its retry button calls onClick, which reloads
                // the current page.
                View emptyView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = (TextView) emptyView.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(PatrolFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                mAdapter.setEmptyView(emptyView);

                mAdapter.setNewData(new ArrayList<>());
                ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (requestMap != mapTemp) {
                    return;
                }
                if (requestSkeleton != null) {
                    requestSkeleton.hide();
                }

                // Builds the same error view as a failed response, but with the generic interface
                // error text, since there is no server message here.
                View emptyView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                TextView tv_try = (TextView) emptyView.findViewById(R.id.tv_try);
                tv_try.setOnClickListener(PatrolFragment.this);
                tv_try.setVisibility(View.VISIBLE);
                mAdapter.setEmptyView(emptyView);

                mAdapter.setNewData(new ArrayList<>());
                ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(R.string.interface_err);
            }
        });
    }

    @Override
    public void setListener() {
        // Pull-down refresh and pull-up load more are both routed to this fragment.
        RefreshLayout refreshLayout = (RefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once; the skeleton and error views report the actual
        // load.
        refreshLayout.finishRefresh();
        // mapTemp is dropped together with the page reset; otherwise entries for later pages would
        // be merged back in under page 1.
        page = 1;
        mapTemp = new HashMap<>();
        getNurseTourList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is incremented before the request; a failed load leaves it advanced, and the retry
        // button requests that same page again.
        refreshLayout.finishLoadMore();

        page++;
        getNurseTourList();
    }

    @Override
    public void onClick(View v) {
        // tv_try exists only in the error views built in getNurseTourList; tv_menu is the activity
        // menu this fragment registered itself for in initViewAndData.
        if (v.getId() == R.id.tv_try) {
            getNurseTourList();
        } else if (v.getId() == R.id.tv_menu) {
            String url = "";
            try {
                URL nHisApiURL = new URL(GlobalVar.N_HIS_API_URL);
                String path = nHisApiURL.getPath();
                url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path))
                        + "/yixinnurse-vue/#/pages/Tour/TourHistory";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Request code 1 matches the reload check in onActivityResult.
            WebViewActivity.open("", url, 1);
        }
    }

    @Override
    protected String getExecType() {
        return "-1";
    }

    @Override
    protected int getExeWorkType() {
        return 13;
    }

    @Override
    public void scanHandlerQR(ScanEventBus eventBus) {
        String patinhoscode_scan = eventBus.getMessage();

        // The scanned text passes through the base class's regexPatientHandleReplaceCTP, and the
        // result is used as the in-hospital code for the lookup.
        patinhoscode_scan = regexPatientHandleReplaceCTP(patinhoscode_scan);


        handleCode(patinhoscode_scan);
    }

    private void handleCode(String patinhoscode_scan) {
        // A successful reply with no data does nothing, and patient status "2" gives the
        // discharged tip and prompt. Any other patient is patrolled according to isToTourForm. A
        // failure with PAT_NOT_THIS_DEPT asks for confirmation first, and any other failure
        // reports that no patient was found.
        CommonInterface.getPatInHospitalInfoZyc(EimApplication.getCurrentUser().getIsoUser(), patinhoscode_scan, new AppResultCallback<PatientModel_Nurse>(PatientModel_Nurse.class) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientModel_Nurse> response) {
                super.onRespObjSuccess(response);
                if (response.isSuccess()) {
                    if (response.getData() == null) {
                        return;
                    }
                    PatientModel_Nurse data = response.getData();

                    if (TextUtils.equals(data.getPatInStatus(), "2")) {
                        UtilTips.showTips("此患者已出院");
                        // Speaks the prompt when text-to-speech is available; otherwise a bundled
                        // raw sound is played.
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak("此患者已出院", 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patouthospital);
                        }
                    } else {
                        // "0": save the patrol directly, otherwise open the patrol form
                        if (TextUtils.equals(isToTourForm, "0")) {
                            nurseTourItemSave(data);
                        } else {
                            String url = "";
                            try {
                                URL nHisApiURL = new URL(GlobalVar.N_HIS_API_URL);
                                String path = nHisApiURL.getPath();
                                // Builds the form route on the same host-only base; only BedNo
                                // goes through HttpUtil.encodeStr, and the other values are
                                // appended as they are. Request code 1 matches the reload check in
                                // onActivityResult.
                                url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path))
                                        + "/yixinnurse-vue/#/pages/Tour/TourForm?PatInHosCode=" + data.getPatInHosCode()
                                        + "&PatName=" + data.getPatName()
                                        + "&BedNo=" + HttpUtil.encodeStr(data.getBedNo())
                                        + "&PatInHosId=" + data.getPatInHosId()
                                        + "&SexName=" + data.getSexName()
                                        + "&BedOrderNo=" + data.getBedOrderNo()
                                        + "&unitDeptId=" + data.getUnitDeptId()
                                        + "&unitDeptName=" + data.getUnitDeptName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            WebViewActivity.open(PatrolFragment.this, "", url, 1);
                        }
                    }
                } else {
                    // For this error code, the server message is shown in a confirm dialog. Only
                    // the execute button continues, using the data from this failed response and
                    // making the same save-or-form choice as above.
                    if (TextUtils.equals(response.getCode(), ErrCode.PAT_NOT_THIS_DEPT.getErrCode())) {
                        PatientModel_Nurse data = response.getData();

                        new XPopup.Builder(getActivity()).asConfirm("", response.getMessage(), "取消", "执行", () -> {
                                    if (TextUtils.equals(isToTourForm, "0")) {
                                        nurseTourItemSave(data);
                                    } else {
                                        String url = "";
                                        try {
                                            URL nHisApiURL = new URL(GlobalVar.N_HIS_API_URL);
                                            String path = nHisApiURL.getPath();
                                            url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path))
                                                    + "/yixinnurse-vue/#/pages/Tour/TourForm?PatInHosCode=" + data.getPatInHosCode()
                                                    + "&PatName=" + data.getPatName()
                                                    + "&BedNo=" + HttpUtil.encodeStr(data.getBedNo())
                                                    + "&PatInHosId=" + data.getPatInHosId()
                                                    + "&SexName=" + data.getSexName()
                                                    + "&BedOrderNo=" + data.getBedOrderNo()
                                                    + "&unitDeptId=" + data.getUnitDeptId()
                                                    + "&unitDeptName=" + data.getUnitDeptName();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        WebViewActivity.open(PatrolFragment.this, "", url, 1);
                                    }
                                }
                                , () -> {
                                }, false)
                                .show();
                    } else {
                        UtilTips.showTips("未查询到此患者");
                        if (HTTSLib.getInstance().isSupportTTS()) {
                            HTTSLib.getInstance().speak("未查询到此患者", 0);
                        } else {
                            SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_nothaspat);
                        }
                    }
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                UtilTips.showTips(msg);
            }
        });
    }

    void nurseTourItemSave(PatientModel_Nurse mPatient) {
        // Saves one patrol for the patient. On success it gives the spoken or sound prompt and
        // reloads, so the new record appears; an unsuccessful reply shows the server message.
        CommonInterface.nurseTourItemSave(EimApplication.getCurrentUser().getIsoUser(), mPatient, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> response) {
                super.onRespObjSuccess(response);
                if (response.isSuccess()) {
                    UtilTips.showTips("巡视成功");
                    if (HTTSLib.getInstance().isSupportTTS()) {
                        HTTSLib.getInstance().speak("巡视成功", 0);
                    } else {
                        SoundPoolManager.getInstance(getActivity()).play(R.raw.tts_patrolsuccess);
                    }
                    // page and mapTemp are not reset here, so only the current page's entry is
                    // fetched again and replaced.
                    getNurseTourList();
                } else {
                    UtilTips.showTips(response.getMsg());
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                super.onRespFailure(code, msg);
                UtilTips.showTips(msg);
            }
        });
    }

    /**
     * Holds the pages loaded so far, keyed by page number; it is replaced with a new map whenever
     * the list restarts at page 1.
     */
    Map<Integer, List<TourModel>> mapTemp = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used for the history page and the patrol form; on return the list
        // restarts at page 1 whatever the result code.
        if (requestCode == 1) {
            page = 1;
            mapTemp = new HashMap<>();
            getNurseTourList();
        }
    }
}
