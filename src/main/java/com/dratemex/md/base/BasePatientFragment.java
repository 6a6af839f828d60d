/*
 * Supplies the shared patient-menu behaviour for patient list fragments. getMenuInfo loads the
 * server's menu configuration into the global GlobalVar.MENU_LIST and appends a local
 * menu-management entry. menuClick later maps a tapped position in that same list to one action
 * for one patient by matching the entry's MENU_NAME, so the menu must be loaded before any click
 * is handled. Each action either opens another screen, often a web page whose URL carries patient
 * and user fields as a query string, or posts a JSON RequestParam with the current user's UserID
 * and HospitalId and toasts the IsSucc/Message reply. The logged-in user comes from
 * EimApplication, and server addresses and the cached patient come from GlobalVar.
 */
package com.dratemex.md.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.HospitalAction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.activity.im.AddFriendSearchYX;
import com.dratemex.md.activity.AttentioinPatListActivtiy;
import com.dratemex.md.activity.CaseDiscussDocSearchActivity_new;
import com.dratemex.md.activity.ClinicalPathWay;
import com.dratemex.md.activity.InfoCollection;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.TopMenuSelectActivity;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.GetPatInHosModel;
import com.dratemex.model.MenuModel;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.model.MyPatient;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Base for patient fragments: subclasses call getMenuInfo to fill the menu and menuClick when an
 * entry is tapped; the methods it dispatches to are public so subclasses can also call them
 * directly.
 */
public class BasePatientFragment extends BaseFragment {

    /**
     * Handed to the doctor search screen in selectDoc; nothing in this class adds to it, so it
     * stays empty unless a subclass fills it.
     */
    private List<MyDoctorModel> showdoctorlist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the menu list with a GET and rebuilds GlobalVar.MENU_LIST from the reply; the
     * callback receives that global list itself, not a copy made here, so a change the callback
     * makes to it shows up in every later menuClick.
     */
    protected void getMenuInfo(RequestParams params, final OnMenuCallback callback) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/YXServer/SysSetting/getMenuInfo.json";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The reply is expected as an object whose "Result" field holds a JSON array
                    // string; if "Result" is missing or the body is not JSON, the JSONException is
                    // printed and MENU_LIST keeps its previous contents.
                    JSONObject jsonObject = new JSONObject(responseString);
                    String result = jsonObject.getString("Result");
                    Gson gson = new Gson();
                    // Gson turns the Result text into MenuModel objects; a Result of "null" yields
                    // null rather than an empty list, which the null checks below handle.
                    List<MenuModel> menuModels = gson.fromJson(result, new TypeToken<ArrayList<MenuModel>>() {}.getType());
                    // Clearing first means a repeated call replaces the menu instead of appending
                    // a second copy of every entry.
                    GlobalVar.MENU_LIST.clear();
                    if (menuModels != null) {
                        GlobalVar.MENU_LIST.addAll(menuModels);
                    }
                    // The local menu-management entry is always added last, with TYPE "1000", so
                    // it appears even when the server returns no entries; menuClick recognises it
                    // by MENU_NAME alone.
                    MenuModel menuModel = new MenuModel();
                    menuModel.setMENU_NAME_SHOW("菜单管理");
                    menuModel.setMENU_NAME("菜单管理");
                    menuModel.setTYPE("1000");
                    GlobalVar.MENU_LIST.add(menuModel);
                    // When Result parsed to null, the list holds only the local entry but the
                    // callback is not invoked, so the caller is never told about that menu.
                    if (callback != null && menuModels != null) {
                        callback.onMenuSuccess(GlobalVar.MENU_LIST);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // An HTTP failure leaves MENU_LIST and the callback untouched.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * The position indexes GlobalVar.MENU_LIST, so it must come from a view built on that same
     * list in the same order; an out-of-range position throws IndexOutOfBoundsException from get.
     */
    protected void menuClick(int position, MyPatient patient) {
        // Entries that are null or have an empty MENU_NAME do nothing when tapped.
        if (GlobalVar.MENU_LIST.get(position) != null && !TextUtils.isEmpty(GlobalVar.MENU_LIST.get(position).getMENU_NAME())) {
            // Dispatch uses MENU_NAME, not the display name MENU_NAME_SHOW, so renaming what the
            // user sees does not change which action runs.
            String menu_type = GlobalVar.MENU_LIST.get(position).getMENU_NAME();
            // Names with no matching branch fall through and do nothing.
            if (menu_type.equals("邀请关注")) {
                selectDoc(patient);
            } else if (menu_type.equals("设为典型病例")) {
                List<MyPatient> mylist = new ArrayList<MyPatient>();
                mylist.add(patient);
                // A one-element list is built because setPatHistory joins any number of patients
                // into one comma-separated id string; 1 is passed as the handler's position.
                setPatHistory(mylist, 1);
            } else if (menu_type.equals("诊疗圈")) {
                showQuan(patient);
            } else if (menu_type.equals("路径")) {
                toClinicalpathway(patient.getPAT_IN_HOS_ID(), patient.getIN_PAT_NAME());
            } else if (menu_type.equals("删除")) {
                deleteHistoryPat(patient, 1);
            } else if (menu_type.equals("采集多媒体")) {
                collectInfo(patient);
            } else if (menu_type.equals("取消关注")) {
                // Passes "1" as sourseDoc, which cancelPat sends to the server unchanged.
                cancelPat(patient, "1", 1);
            } else if (menu_type.equals("取消邀请关注")) {
                cancelAttentionPat(patient, "0", 1);
            } else if (menu_type.equals("添加预警值")) {
                addwarningvalue(patient.getPAT_IN_HOS_ID(), patient.getIN_PAT_NAME(), patient.getBED_SHOW_NO());

            } else if (menu_type.equals("设为重点患者")) {
                List<MyPatient> mylist = new ArrayList<MyPatient>();
                mylist.add(patient);
                setPatImport(mylist, 1);
            } else if (menu_type.equals("查看多媒体")) {
                showMedia(patient.getPAT_IN_HOS_ID(), patient.getIN_PAT_ID(), patient.getIN_PAT_NAME(), patient.getPAT_IN_HOS_CODE());
            } else if (menu_type.equals("转发至医友圈")) {

                // Forwarding needs the external network, so when the configured server address
                // equals the internal one the user is told and nothing is opened.
                if (GlobalVar.IP.equals(GlobalVar.INIP)) {
                    Toast.makeText(getActivity(), "此功能需要连接外网", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), TheWebView.class);
                String patname = patient.getIN_PAT_NAME();
                String userid = EimApplication.getCurrentUser().getUserId();
                String bailingHospitalCode = EimApplication.getCurrentUser().getBailingHospitalCode();
                // Two patient-page links are built that differ only in host, one on
                // GlobalVar.OUTIP_china_mobile and one on GlobalVar.OUTIP_unicom; their parameter
                // values, including the patient name, are concatenated without encoding.
                final String moblieUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html?" +
                        "UserID=" + EimApplication.getCurrentUser().getUserSysId() + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
                        "&PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() +
                        "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE() + "&InPatId=" + patient.getIN_PAT_ID() + "&QueryType=" +
                        GlobalVar.QueryType + "&OutPatId=" + patient.getOUT_PAT_ID() + "&InPatName=" + patient.getIN_PAT_NAME() + "&circleType=1";
                final String uicomUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html?" +
                        "UserID=" + EimApplication.getCurrentUser().getUserSysId() + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
                        "&PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() +
                        "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE() + "&InPatId=" + patient.getIN_PAT_ID() + "&QueryType=" +
                        GlobalVar.QueryType + "&OutPatId=" + patient.getOUT_PAT_ID() + "&InPatName=" + patient.getIN_PAT_NAME() + "&circleType=1";
                // Each inner link is URL-encoded so its own "?" and "&" stay inside the mobilelink
                // and unicomlink values instead of splitting the outer query; title, userid and
                // hospitalcode are appended unencoded.
                intent.putExtra("url", GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/test/sendCirclenew.action?" + "mobilelink=" + URLEncoder.encode(moblieUrl) + "&unicomlink=" + URLEncoder.encode(uicomUrl) + "&title=" + patname + "&userid=" + userid + "&hospitalcode=" + bailingHospitalCode);
                // The web page for posting supplies its own header, so the native title bar is
                // hidden.
                intent.putExtra("hidetitle", true);
                startActivity(intent);
            } else if (menu_type.equals("MDT申请")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TheWebView.class);
                intent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/YXServer/Mdt/Mtd.html?InPatName=" + patient.getIN_PAT_NAME() + "&PatSex=" +
                        patient.getSEX_NAME() + "&PatAge=" + patient.getPAT_AGE() + "&DiagnosisName= " + patient.getDIAGNOSIS_NAME() + "&DiagnosidId=" +
                        patient.getPAT_MAIN_DIAGNOSE_ID() + "&UserCode=" + EimApplication.getCurrentUser().getUserCode() + "&Type=0&" +
                        "PatInHosId=" + patient.getPAT_IN_HOS_ID() + "&UserSysId=" + EimApplication.getCurrentUser().getUserSysId() + "&DeptName=" +
                        EimApplication.getCurrentUser().getDeptName() + "&UserCode=" + EimApplication.getCurrentUser().getUserCode() + "&UserName=" +
                        EimApplication.getCurrentUser().getUserName() + "&DeptId=" + EimApplication.getCurrentUser().getDeptId());
                intent.putExtra("title", "MDT申请");
                startActivity(intent);
            } else if (menu_type.equals("视频会诊")) {
                // Video consultation needs a bound doctor account; without a DoctorId only a
                // message is shown.
                if (TextUtils.isEmpty(EimApplication.getCurrentUser().getDoctorId())) {
                    showMessage("未绑定百灵账号");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddFriendSearchYX.class);
                intent.putExtra("hospital_type", HospitalAction.INHOSANDINTNET.getValue());
                // The search screen receives a limit of 9 through the "petsionLimit" extra, and
                // its result comes back under request code 1000.
                intent.putExtra("petsionLimit", 9);
                startActivityForResult(intent, 1000);
            } else if (menu_type.equals("分享")) {
                // The current user's IsMz flag chooses the share target: "0" shares an in-hospital
                // patient homepage, any other value, including null, shares an outpatient page.
                if (TextUtils.equals("0", EimApplication.getCurrentUser().getIsMz())) {
                    // The share path is a page name followed by "!" and comma-separated
                    // "key;value" pairs; only the patient name is URL-encoded, since a comma or
                    // semicolon in it would break the pairs.
                    String path = GlobalVar.WXShareConfig.getYXMiniServerIP() + "homepage.html!PatInHosId;" + patient.getPAT_IN_HOS_ID() +
                            ",OutPatId;" + patient.getOUT_PAT_ID() + ",IPAddress;" + GlobalVar.IP + ",patientName;" + URLEncoder.encode(patient.getIN_PAT_NAME())
                            + ",&flagInHos;1,";
                    // These fields come from GlobalVar.mCachePatient rather than from the tapped
                    // patient, so the cache must already hold this patient's record or the shared
                    // page mixes two patients.
                    path = path + "registerId;" + GlobalVar.mCachePatient.getRegisterId() + ",outPatCode;" + GlobalVar.mCachePatient.getOutPatCode()
                            + ",patInHosCode;" + GlobalVar.mCachePatient.getPatInHosCode() + ",idCard;" + GlobalVar.mCachePatient.getPatIDCard() + ",isYG;1" +
                            ",isMZ;" + GlobalVar.mCachePatient.getIsMz() + ",patName;" + URLEncoder.encode(patient.getIN_PAT_NAME()) +
                            ",patSex;" + GlobalVar.mCachePatient.getSexName() + ",patAge;" + GlobalVar.mCachePatient.getPatAge() +
                            ",diagnosisName;" + GlobalVar.mCachePatient.getDiagnosisName() + ",patHospitalCode;" + GlobalVar.mCachePatient.getPatInHosCode();
                    String title = "【" + EimApplication.getCurrentUser().getUserName() + "】医生给您分享了患者信息";
                    String Content = EimApplication.getCurrentUser().getHospitalName() + "的【" + EimApplication.getCurrentUser().getUserName() + "】" + "医生给您分享了一个患者信息，请点击查看";
                    // SHARE_INHOS_PAT marks the share as an in-hospital patient; the cached
                    // patient is passed to Util.showShare as well.
                    ShareModel shareModel = new ShareModel(path, title, Content, ShareModel.SHARE_INHOS_PAT, ShareModel.SHARE_TYPE_SHARE);
                    Util.showShare(getActivity(), shareModel, GlobalVar.mCachePatient);
                } else {
                    String title = "【" + EimApplication.getCurrentUser().getUserName() + "】医生给您分享了患者信息";
                    String Content = EimApplication.getCurrentUser().getHospitalName() + "的【" + EimApplication.getCurrentUser().getUserName() + "】" + "医生给您分享了一个患者信息，请点击查看";
                    // The outpatient path adds hospital and user ids but, unlike the in-hospital
                    // branch, leaves the patient name unencoded in both PatName and patientName.
                    String path = GlobalVar.WXShareConfig.getYXMiniServerIP() + "DocMzInfo.html!HospitalId;" + EimApplication.getCurrentUser().getHospitalId() +
                            ",OutPatId;" + patient.getOUT_PAT_ID() +
                            ",UserID;" + EimApplication.getCurrentUser().getUserId() + ",UserSysID;" + EimApplication.getCurrentUser().getUserSysId() +
                            ",PatName;" + patient.getIN_PAT_NAME() + ",PatAge;" + patient.getPAT_AGE() +
                            ",PatSex;" + patient.getSEX_NAME() + ",isMZ;1" + ",IPAddress;" + GlobalVar.IP + ",patientName;" + patient.getIN_PAT_NAME()
                            + ",&flagInHos;0,";

                    // The outpatient path appends only registration and identity fields from
                    // mCachePatient, without name, sex, age or diagnosis.
                    path = path + "registerId;" + GlobalVar.mCachePatient.getRegisterId() + ",outPatCode;" + GlobalVar.mCachePatient.getOutPatCode()
                            + ",patInHosCode;" + GlobalVar.mCachePatient.getPatInHosCode() + ",idCard;" + GlobalVar.mCachePatient.getPatIDCard() + ",isYG;1" +
                            ",isMZ;" + GlobalVar.mCachePatient.getIsMz();
                    ShareModel shareModel = new ShareModel(path, title, Content, ShareModel.SHARE_MZ_PAT, ShareModel.SHARE_TYPE_SHARE);
                    Util.showShare(getActivity(), shareModel, GlobalVar.mCachePatient);
                }
            } else if (menu_type.equals("退款")) {
                // Refund handling is delegated to Util.getPayStatus; the three empty strings are
                // passed for its third to fifth arguments and the rest come from the tapped
                // patient.
                Util.getPayStatus("退款", getActivity(), "", "", "", patient.getPAT_IN_HOS_ID(), patient.getIN_PAT_NAME(),
                        patient.getOUT_PAT_ID(), patient.getSEX_NAME(), patient.getPAT_AGE(), patient.getDIAGNOSIS_NAME(), patient.getPAT_IN_TIME(), patient.getPAT_LEAVE_ORDER_LEAVE_TIME());
            } else if (menu_type.equals("院外手术")) {
                // Builds the same "key;value" path format as the in-hospital share, with Type;2
                // added and no fields from the cached patient.
                String path = GlobalVar.WXShareConfig.getYXMiniServerIP() + "homepage.html!PatInHosId;" + patient.getPAT_IN_HOS_ID() + ",OutPatId;"
                        + patient.getOUT_PAT_ID() + ",IPAddress;" + GlobalVar.IP + ",Type;2,patientName;" + URLEncoder.encode(patient.getIN_PAT_NAME());
                String title = "【" + EimApplication.getCurrentUser().getUserName() + "】医生给您分享了患者信息";
                String Content = EimApplication.getCurrentUser().getHospitalName() + "的【" + EimApplication.getCurrentUser().getUserName() + "】" + "医生给您分享了一个患者信息，请点击查看";
                // The first argument false and the empty string before OUT_PAT_ID are passed as
                // they stand to Util.shareDialog.
                Util.shareDialog(false, getActivity(), path, title, Content, patient.getPAT_IN_HOS_ID(), patient.getIN_PAT_NAME(), "", patient.getOUT_PAT_ID(),
                        patient.getSEX_NAME(), patient.getPAT_AGE(), patient.getDIAGNOSIS_NAME(), patient.getPAT_IN_TIME(), patient.getPAT_LEAVE_ORDER_LEAVE_TIME());
            } else if (menu_type.equals("病案翻拍")) {

            } else if (TextUtils.equals("菜单管理", menu_type)) {
                // Opens the menu editor with request code 100, the same code selectDoc uses, so a
                // result handler has to tell the two apart by other means.
                Intent intent = new Intent();
                intent.setClass(getActivity(), TopMenuSelectActivity.class);
                startActivityForResult(intent, 100);
                // Replaces the default activity transition with a fade; it must follow the start
                // call to apply to it.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }


    /**
     * 查看多媒体
     *
     * @param patInHosId
     * @param InPatId
     * @param InPatName
     * @param PatInHosCode
     */
    public void showMedia(String patInHosId, String InPatId, String InPatName, String PatInHosCode) {
        // Opens the media viewer page in the shared web view; the arguments are concatenated into
        // the query without encoding, so values containing "&" or "#" would split the query.
        Intent intent = new Intent();
        intent.setClass(getActivity(), TheWebView.class);
        intent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/PatCollectionInfoShow/PatCollectionInfoShow.html?" +
                "PatInHosId=" + patInHosId + "&InPatId=" + InPatId + "&InPatName=" + InPatName + "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId() +
                "&DeptId=" + EimApplication.getCurrentUser().getDeptId() + "&PatInHosCode=" + PatInHosCode + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId());
        intent.putExtra("title", "查看多媒体");
        startActivity(intent);
    }

    /**
     * 设置为重点患者
     *
     * @param patInHosId
     * @param position
     */
    public void setPatImport(List<MyPatient> patInHosId, final int position) {
        // Builds a comma-separated id string for all given patients; for ids "A" and "B" the loop
        // gives "A,B," and the substring trims it to "A,B".
        String pat = "";

        try {
            for (int i = 0; i < patInHosId.size(); i++) {
                pat += patInHosId.get(i).getPAT_IN_HOS_ID() + ",";
            }
            // For an empty list the string is "", substring(0, -1) throws, the error is logged,
            // and the request is still posted with an empty patInHosId.
            pat = pat.substring(0, pat.length() - 1);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // Endpoint that saves the priority flag for the current user and the given patients.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/PriorityPatVsDoc/SavePriorityPatVsDoc.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // UserID and HospitalId go as plain form fields, while the payload travels as a JSON
        // string in RequestParam, the same layout the other posts here use.
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        try {
            json.put("patInHosId", pat);
            json.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", json.toString());
        // BaseTextHttpResponseHandler receives the activity and position; the overrides below
        // decide what the user sees for each outcome.
        client.post(url, requestParams, new BaseTextHttpResponseHandler(getActivity(), position) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    // The server signals success with IsSucc "1"; any other value shows the
                    // server's Message text instead, and a reply missing IsSucc or Message is only
                    // printed.
                    if ("1".equals(IsSucc)) {
                        showMessage("成功设置重点患者");
                    } else {
                        showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both an HTTP failure and a timeout show the same network-error message.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showMessage("网络异常");
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                showMessage("网络异常");
            }
        });

    }

    /**
     * 添加预警值
     *
     * @param patInHosId
     * @param InPatName
     * @param BedShowNum
     */
    public void addwarningvalue(String patInHosId, String InPatName, String BedShowNum) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TheWebView.class);
        intent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/SendMessageTemplate/SendTemplateInfo.html?" +
                "UserSysID=" + EimApplication.getCurrentUser().getUserSysId() + "&PatInHosId=" + patInHosId + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() +
                "&InPatName=" + InPatName + "&BedShowNum=" + BedShowNum + "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
                "&UserID=" + EimApplication.getCurrentUser().getUserId());
        intent.putExtra("title", "自定义预警");
        intent.putExtra("hidetitle", false);
        startActivity(intent);
    }

    //取消邀请关注患者
    public void cancelAttentionPat(MyPatient pat, String sourseDoc, final int position) {
        // Does not call the server: it opens the attention list for this patient and waits for a
        // result with request code 111.
        Intent intent = new Intent(getActivity(), AttentioinPatListActivtiy.class);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("pat", pat);
        intent.putExtras(bundle2);
        startActivityForResult(intent, 111);

    }

    //取消关注患者(0为邀请关注，1为主动关注)
    public void cancelPat(MyPatient pat, String sourseDoc, final int position) {
        // Removes the attention link between this patient and a doctor; every field sent comes
        // from the patient object, not from the current user, apart from the form fields.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/AttentionPatVsDoc/DeleteAttentionPatVsDocById.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        // The server takes a list, so the single record is wrapped as {"List":[record]}.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject2 = new JSONObject();
        try {
            json.put("autoId", pat.getAutoId());
            json.put("patInHosId", pat.getPAT_IN_HOS_ID());
            json.put("userSysId", pat.getUserSysId());
            json.put("userSysName", pat.getUserSysName());
            json.put("userDeptId", pat.getUserDeptId());
            json.put("userDeptName", pat.getUserDeptName());
            json.put("invitationDocSysId", pat.getInvitationDocSysId());
            json.put("invitationDocSysName", pat.getInvitationDocSysName());
            json.put("invitationDocDeptId", pat.getInvitationDocDeptId());
            json.put("invitationDocDeptName", pat.getInvitationDocDeptName());
            // Included unchanged from the caller; menuClick passes "1".
            json.put("sourseDoc", sourseDoc);
            jsonArray.put(json);
            jsonObject2.put("List", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If any put above threw, jsonObject2 may still be empty and "{}" is sent.
        requestParams.add("RequestParam", jsonObject2.toString());
        client.post(url, requestParams, new BaseTextHttpResponseHandler(getActivity(), position) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures go to the base handler's behaviour; unlike setPatImport no message is
                // shown here.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    // IsSucc "1" confirms the cancellation; other values show the server Message.
                    if ("1".equals(IsSucc)) {
                        showMessage("取消关注患者成功");
                    } else {
                        showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {

            }
        });
    }

    /**
     * 采集多媒体
     *
     * @param patient
     */
    public void collectInfo(MyPatient patient) {
        // Hands the patient to the collection screen as a GetPatInHosModel, since that screen
        // reads this model type from the "patient" extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), InfoCollection.class);
        GetPatInHosModel model = new GetPatInHosModel();
        // The in-hospital id is written through both setters so the model carries it in both of
        // its fields.
        model.setPATINHOSID(patient.getPAT_IN_HOS_ID());
        model.setPatInHosId(patient.getPAT_IN_HOS_ID());
        model.setIN_PAT_NAME(patient.getIN_PAT_NAME());
        model.setBED_SHOW_NO(patient.getBED_SHOW_NO());
        model.setSEX_NAME(patient.getSEX_NAME());
        model.setPAT_AGE(patient.getPAT_AGE());
        model.setDIAGNOSIS_NAME(patient.getDIAGNOSIS_NAME());
        model.setIN_PAT_ID(patient.getIN_PAT_ID());
        model.setPAT_IN_TIME(patient.getPAT_IN_TIME());
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //删除典型患者
    public void deleteHistoryPat(MyPatient Pat, final int position) {
        // Deletes a typical-case record by its autoId only; the patient id is not sent.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/HistoryPatVsDoc/DeleteHistoryPatVsDocById.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        try {
            // If autoId is null, JSONObject.put removes the key, so "{}" is sent.
            json.put("autoId", Pat.getAutoId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", json.toString());
        // As in cancelPat, failures fall through to the base handler and only a server reply
        // produces a message.
        client.post(url, requestParams, new BaseTextHttpResponseHandler(getActivity(), position) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    if ("1".equals(IsSucc)) {
                        showMessage("成功删除典型患者");
                    } else {
                        showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {

            }
        });
    }


    /**
     * 选择会诊患者跳转路径
     *
     * @param PatInHosId 院内患者ID
     */
    public void toClinicalpathway(String PatInHosId, String patentname) {
        Intent intent = new Intent(getActivity(), ClinicalPathWay.class);
        intent.putExtra("patInHosId", PatInHosId);
        intent.putExtra("patentname", patentname);
        startActivity(intent);
    }

    /**
     * 选择关注患者的医生
     *
     * @param patient 院内患者model
     */
    public void selectDoc(MyPatient patient) {
        Intent intent = new Intent(getActivity(), CaseDiscussDocSearchActivity_new.class);
        Bundle bundle = new Bundle();
        // The doctor list is sent as a Serializable extra; an ArrayList qualifies. The chosen
        // doctors return under request code 100.
        bundle.putSerializable("Showdoctorlist", (Serializable) showdoctorlist);
        intent.putExtras(bundle);
        // The tapped patient is not placed in the intent, so the caller's result handling has to
        // know which patient the selection was for.
        startActivityForResult(intent, 100);
    }

    /**
     * 设置典型病历接口
     */
    public void setPatHistory(List<MyPatient> patInHosId, final int position) {
        // Joins the patients' ids as in setPatImport; for an empty list the substring fails, the
        // exception is swallowed and an empty id is posted.
        String pat = "";
        try {
            for (int i = 0; i < patInHosId.size(); i++) {
                pat += patInHosId.get(i).getPAT_IN_HOS_ID() + ",";
            }
            pat = pat.substring(0, pat.length() - 1);
        } catch (Exception e) {
        }
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/HistoryPatVsDoc/SaveHistoryPatVsDoc.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        try {
            json.put("patInHosId", pat);
            json.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", json.toString());
        // Success, failure and timeout messages mirror setPatImport, with a different success
        // text.
        client.post(url, requestParams, new BaseTextHttpResponseHandler(getActivity(), position) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    if ("1".equals(IsSucc)) {
                        showMessage("成功设置典型病例");
                    } else {
                        showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showMessage("网络异常");
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                showMessage("网络异常");
            }
        });
    }

    /**
     * 诊疗圈
     *
     * @param patient 院内患者model
     */
    public void showQuan(MyPatient patient) {
        // Opens the treatment circle by first looking up the patient's chat room, keyed by the
        // in-hospital id.
        GetRoomId(patient.getPAT_IN_HOS_ID(), patient.getIN_PAT_NAME());
    }

    // 查询患者对应的聊天室，没有则创建
    private void GetRoomId(final String patInHostId, final String patInHostName) {
        String url = GlobalVar.HTTP + GlobalVar.IP.split(":")[0] + ":" + GlobalVar.plguinPort + "/plugins/sendmessage/mucchatservlet";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // The in-hospital id is used as the room name, so each patient maps to one room.
        requestParams.add("params", "GetRoomId");
        requestParams.add("roomname", patInHostId);
        // A plain TextHttpResponseHandler is used here, so none of the base handler's position or
        // timeout handling applies.
        client.post(url, requestParams, new TextHttpResponseHandler() {

            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                try {
                    new ArrayList<>();
                    // 服务端返回的空 Result 不是合法 JSON，先补成空字符串
                    s = s.replace("'Result':,", "'Result':'',");
                    // Parsing happens only after the replace above, because an empty Result would
                    // otherwise make the whole reply unparseable.
                    JSONObject jsonObject = new JSONObject(s);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    String result = jsonObject.getString("Result");
                    // An IsSucc other than "1" shows the server message and never creates a room.
                    if (IsSucc.equals("1")) {
                        // An empty Result means no room exists yet, so initMultiUserChat is called
                        // with the patient's id and name; a non-empty Result leads to no further
                        // step in this class.
                        if (TextUtils.isEmpty(result)) {
                            initMultiUserChat(patInHostId, patInHostName);
                        } else {
                            result.trim();
                        }

                    } else {

                        showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("GET CONFERENCE CONNECTION ERROR");
                }

            }

        });
    }

    /**
     * Empty here; reached from GetRoomId when the server reports no room, so a subclass must
     * override it for that case to do anything.
     */
    public void initMultiUserChat(String patInHostId, String patInHostName) {
    }

    /**
     * Notified by getMenuInfo once the server returned a non-null menu.
     */
    public interface OnMenuCallback {
        /**
         * Receives GlobalVar.MENU_LIST itself, already ending with the local menu-management
         * entry.
         */
        void onMenuSuccess(List<MenuModel> menuModelList);
    }
}
