/*
 * Builds the tabs of the patient detail screen: it fetches tab menus from the server, caches them,
 * and turns a list of level-one functions into one Fragment per tab. requestPatTopMenu and
 * queryPatTomMenu share the PatTopMenuDao cache, keyed by the isMZ value "0" or "1".
 * getIsoConfigFunVoResponseResult and queryIsoFunctionConfig store the returned config through
 * UrlDao, call GlobalVar.assignUrl and pass the function list to the view.
 * processPatientTopTabNHis turns such a list into fragments, and its web helpers build URLs from
 * the patient stored in Hawk under "patientinfo".
 */
package com.dratemex.md.modules.patient.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.PatTopMenuDao;
import com.dratemex.md.dao.UrlDao;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.js.WebViewFragment;
import com.dratemex.md.modules.main.presenter.MainPresenter;
import com.dratemex.md.modules.patient.sub.CaseHistoryFragment;
import com.dratemex.md.modules.patient.sub.CheckReportFragment;
import com.dratemex.md.modules.patient.sub.CheckReportMzFragment;
import com.dratemex.md.modules.patient.sub.CostFragment;
import com.dratemex.md.modules.patient.sub.DoctorAdviceFragment;
import com.dratemex.md.modules.patient.sub.InspectReportFragment;
import com.dratemex.md.modules.patient.sub.InspectReportMzFragment;
import com.dratemex.md.modules.patient.sub.PathologyFragment;
import com.dratemex.md.modules.patient.view.PatientDetailView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.PatientMenuModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.CommUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailPresenter extends BasePresenter<PatientDetailView> {
    public PatientDetailPresenter(PatientDetailView baseView) {
        super(baseView);
    }


    /**
     * Reads only the local cache, with no network call, and returns whatever PatTopMenuDao holds
     * for this isMZ key; requestPatTopMenu writes that cache under "0" or "1".
     */
    public List<GroupMenuModel> queryPatTomMenu(String isMZ) {
        return PatTopMenuDao.getPatTopMenu(isMZ);
    }

    //门诊住院接口
    public void requestPatTopMenu(String isMZ){
        // Any value other than "1", null included, takes this branch: both menus are requested,
        // but only the in-patient result is handled, and it is tagged and cached as "0".
        if(!TextUtils.equals(isMZ,"1")){
            MainPresenter.requestOutPatGroupMenu(null);
            MainPresenter.requestInPatGroupMenu(new AppResultCallback<GroupMenuModel>(GroupMenuModel.class,false) {
                @Override
                public void onRespListSuccess(BaseModel<List<GroupMenuModel>> response) {
                    if(response.isOk()){
                        List<GroupMenuModel> data = response.getData();
                        // A null or empty list returns without writing the cache or calling the
                        // view, so the previously cached menu is kept.
                        if(data==null||data.isEmpty()){return;}
                        for (GroupMenuModel datum : data) {
                            // Each item carries the same "0" tag that is also the key passed to
                            // insertOrUpdate, so the rows and their cache key agree.
                            datum.setIsMZ("0");
                        }
                        PatTopMenuDao.insertOrUpdate(data,"0");
                        getBaseView().onSuccessPatTopMenu(data,"0");
                    }
                }

                // Failures are ignored, so the view gets no callback when the request fails.
                @Override
                public void onRespFailure(String code, String desc) {

                }
            });

        }else{
            // For "1" the roles swap: the out-patient request carries the callback, and its items
            // are tagged and cached under "1".
            MainPresenter.requestOutPatGroupMenu(new AppResultCallback<GroupMenuModel>(GroupMenuModel.class,false) {
                @Override
                public void onRespListSuccess(BaseModel<List<GroupMenuModel>> response) {
                    if(response.isOk()){
                        List<GroupMenuModel> data = response.getData();
                        if(data==null||data.isEmpty()){return;}
                        for (GroupMenuModel datum : data) {
                            datum.setIsMZ("1");
                        }
                        PatTopMenuDao.insertOrUpdate(data,"1");
                        getBaseView().onSuccessPatTopMenu(data,"1");
                    }
                }

                @Override
                public void onRespFailure(String code, String desc) {

                }
            });
            MainPresenter.requestInPatGroupMenu(null);
        }

    }

    /**
     * Loads the tab config for one function group, patient and user. Inside onRespObjSuccess the
     * view always gets exactly one call: a non-isOne() response, null data and an empty level-one
     * list each end in onFailure, and anything else ends in onSuccessPatTopMenuNHis.
     */
    public void getIsoConfigFunVoResponseResult(String groupCode, PatientModel patientModel, UserModel userModel) {
        OutCommonInterface.getIsoConfigFunVoResponseResult(groupCode, patientModel, userModel,new AppResultCallback<PatientMenuModel>(PatientMenuModel.class){
            @Override
            public void onRespObjSuccess(BaseModel<PatientMenuModel> response) {
                if(response.isOne()){
                    PatientMenuModel data = response.getData();
                    if(data != null){
                        // The config is saved and assignUrl is called before the tab list is
                        // checked, so the stored URLs are updated even when the tabs are empty and
                        // the view is told of a failure.
                        UrlDao.insertOrUpdate(data);
                        GlobalVar.assignUrl();
                        List<IsoConfigFunModel> tabNames = data.getLevel1Fun();
                        if(tabNames==null||tabNames.isEmpty()){
                            // The response itself passed isOne() here, so its code is reused, but
                            // a fixed message replaces the server's message.
                            getBaseView().onFailure(String.valueOf(response.getCode()),"服务器返回的患者详情标签为空，请联系服务器管理员");
                        }else {
                            getBaseView().onSuccessPatTopMenuNHis(tabNames);
                        }
                    }else {
                        getBaseView().onFailure(String.valueOf(response.getCode()),response.getMsg());
                    }
                }else{
                    getBaseView().onFailure(String.valueOf(response.getCode()),response.getMsg());
                }

            }
        });
    }


    /**
     * Produces one fragment per entry, in input order, so index i of the result belongs to entry i
     * of data. Null or empty input gives an empty list. Plain and _ZY keys share a fragment type,
     * _MZ report keys get their own, and every other key becomes a web tab through addNormalWeb.
     */
    public List<Fragment> processPatientTopTabNHis(List<IsoConfigFunModel> data) {
        if(data==null||data.isEmpty()){return new ArrayList<>();}

        List<Fragment> fragments = new ArrayList<>();
        for (IsoConfigFunModel datum : data) {
            String funKey = datum.getFunKey();
            switch (funKey){
                case "FUN_GET_CASE_HISTORY_LIST":
                case "FUN_GET_CASE_HISTORY_LIST_ZY":
                    fragments.add(addRecordInfo());
                    break;

                case "FUN_GET_LIS_REPORT_LIST":
                case "FUN_GET_LIS_REPORT_LIST_ZY":
                    fragments.add(addCheckUp());
                    break;
                case "FUN_GET_LIS_REPORT_LIST_MZ":
                    fragments.add(addCheckUpMz());
                    break;
                case "FUN_GET_PACS_REPORT_LIST":
                case "FUN_GET_PACS_REPORT_LIST_ZY":
                    fragments.add(addInspectReport());
                    break;
                case "FUN_GET_PACS_REPORT_LIST_MZ":
                    fragments.add(addInspectReportMz());
                    break;
                case "FUN_GET_MEDICAL_ADVICE_LIST":
                case "FUN_GET_MEDICAL_ADVICE_LIST_ZY":
                    fragments.add(addPatAdvice());
                    break;
                case "FUN_EXPENSES_INQUIRY_SHOW":
                    fragments.add(new CostFragment());
                    break;

                default:
                    fragments.add(addNormalWeb(datum));
                    break;

            }
        }
        return fragments;

    }

    /**
     * The pageUrl is first passed through CommUtils.replaceUrl together with the Hawk patient, or
     * a new PatientModel if none is stored, and the current user's iso user. It is then resolved
     * against the configured base URLs and stored under "ext_url".
     */
    private Fragment addNormalWeb(IsoConfigFunModel datum) {
        LogUtils.d("------: "+datum.toString());
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        PatientModel patient = Hawk.get("patientinfo",new PatientModel());
        String pageUrl = datum.getPageUrl();
        pageUrl = CommUtils.replaceUrl(pageUrl,patient,EimApplication.getCurrentUser().getIsoUser());
        //处理内部外部URL
        if(!TextUtils.isEmpty(pageUrl)){
            // A relative path gets N_HIS_PAGE_URL in front, so "page/a.html" becomes
            // N_HIS_PAGE_URL + "page/a.html". An absolute http or https URL goes to
            // Util.replaceUrl with N_HIS_PAGE_URL_NURSE instead. An empty URL skips both steps and
            // is stored unchanged.
            if(!pageUrl.startsWith("http://")&&!pageUrl.startsWith("https://")){
                pageUrl = GlobalVar.N_HIS_PAGE_URL + pageUrl;
            }else{
                pageUrl = Util.replaceUrl(pageUrl,GlobalVar.N_HIS_PAGE_URL_NURSE);
            }
        }

        bundle.putString("ext_url",pageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment addRecordInfo() {
        return new CaseHistoryFragment();
    }

    /**
     * The Bundle is empty, but attaching it means getArguments() on this fragment is non-null.
     */
    private Fragment addPatAdvice() {
        DoctorAdviceFragment fragment = new DoctorAdviceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment addCheckUp() {

        return new CheckReportFragment();
    }

    private Fragment addCheckUpMz() {

        return new CheckReportMzFragment();
    }

    private Fragment addInspectReport() {

        return new InspectReportFragment();
    }

    private Fragment addInspectReportMz() {

        return new InspectReportMzFragment();
    }

    /**
     * The URL here is always N_HIS_PAGE_URL joined to the result of replaceUrl, with no check for
     * an absolute URL. It is stored under "url", next to a fixed "title".
     */
    private Fragment addPathology(IsoConfigFunModel datum) {
        PathologyFragment fragment = new PathologyFragment();
        Bundle bundle = new Bundle();
        PatientModel patient = Hawk.get("patientinfo",new PatientModel());
        String pathologyUrl = CommUtils.replaceUrl(datum.getPageUrl(),patient);
        bundle.putString("url", GlobalVar.N_HIS_PAGE_URL + pathologyUrl);
        bundle.putString("title", "病理信息");

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the URL the same way as addPathology, but for a WebViewFragment with the "ext_url"
     * key used by addNormalWeb plus "ext_title".
     */
    private Fragment addHeartLine(IsoConfigFunModel datum) {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        PatientModel patient = Hawk.get("patientinfo",new PatientModel());
        String url =  CommUtils.replaceUrl(datum.getPageUrl(),patient);
        bundle.putString("ext_url",GlobalVar.N_HIS_PAGE_URL + url);
        bundle.putString("ext_title", "心电");
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment addPatDetail(IsoConfigFunModel datum) {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        PatientModel patient = Hawk.get("patientinfo",new PatientModel());
        String url =  CommUtils.replaceUrl(datum.getPageUrl(),patient);
        bundle.putString("ext_url",
                GlobalVar.N_HIS_PAGE_URL + url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only an isOne() response is handled: the config is stored, assignUrl is called, and the
     * level-one list goes to the view as received. Failures are silently ignored.
     */
    public void queryIsoFunctionConfig(String type) {
        CommonInterface.queryIsoFunctionConfig(EimApplication.getCurrentUser(), type, new AppResultCallback<PatientMenuModel>(PatientMenuModel.class,true) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientMenuModel> response) {
                super.onRespObjSuccess(response);
                if(response.isOne()){
                    PatientMenuModel data = response.getData();
                    if(data == null){return;}
                    UrlDao.insertOrUpdate(data);
                    GlobalVar.assignUrl();
                    getBaseView().onSuccessPatTopMenuNHis(data.getLevel1Fun());
                }

            }

            @Override
            public void onRespFailure(String code, String desc) {

            }
        });
    }
}
