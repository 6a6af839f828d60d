/*
 * Holds app-wide constants (key prefixes and menu keys) and mutable static state, and fills the
 * inherited static URL fields from the logged-in user's server configuration. assignBaseUrl parses
 * the user's IsoUrl JSON into base domains such as N_HIS_API_URL, N_HIS_API_HOST and
 * N_HIS_PAGE_URL_NURSE, and registers some of them as request headers. assignUrl then walks the
 * menu configurations returned by UrlDao and copies each matching endpoint or page URL into its
 * static field, passing many through Util.replaceUrl with N_HIS_PAGE_URL_NURSE. assignUrl reads
 * that base value, so assignBaseUrl must run first or the rewritten URLs use whatever
 * N_HIS_PAGE_URL_NURSE held before.
 */
package com.dratemex.md.util;

import android.text.TextUtils;

import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.dao.UrlDao;
import com.dratemex.md.model.InternetDocAppPageUrl;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.IsoConfigUrlModel;
import com.dratemex.model.MessageRecieveSetting;
import com.dratemex.model.NHisUrlModel;
import com.dratemex.model.PatientMenuModel;
import com.dratemex.model.UserModel;
import com.dratemex.net.parse.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量
 *
 */
public class GlobalVar extends com.dratemex.utils.GlobalVar {

    /**
     * 点击住院病人进入后当前患者的ID
     */
    public static final String PREFIX_PATIENT = Setting.D1;
    /**
     * 点击门诊病人进入后当前患者的ID
     */
    public static final String PREFIX_CHECK = PREFIX_PATIENT;
    /**
     * 住院摆药单
     */
    public static final String PREFIX_DISPENSING = "PDS";
    /**
     * 点评
     */
    public static final String PREFIX_INSPECT = "PJY";
    /**
     * 药嘱分析
     */
    public static final String PREFIX_ORAL_ADVISE = "DOA";
    /**
     * 药嘱分析 (住院)
     */
    public static final String PREFIX_ORAL_WRIST = "DOW";

    /**
     * 点评 (住院)
     */
    public static final String PREFIX_INSPECT_WRIST = "DJY";

    /**
     * 皮试绑定
     */
    public static final String PREFIX_SKIN_TEST = "PST";
    /**
     * 我的绩效复制到剪切板的绩效信息
     */
    public static final String ClipboardOrderInfo = "ClipboardOrderInfo";
    /**
     * 二级菜单
     */
    public static final String EXE_MENU = "EXE_MENU";
    /**
     * 一级exe
     */
    public static final String EXE_TOP_MENU = "EXE_TOP_MENU";
    /**
     * 二级菜单左侧病人列表
     */
    public static final String EXE_PAT = "EXE_PATIENT";
    //用药医嘱查询 左侧病人列表
    public static final String EXE_AUDIT_DIS_PAT = "EXE_AUDIT_DISPENSING_PATIENT";
    //医嘱执行查询 左侧病人列表
    public static final String EXE_DIS_PAT = "EXE_DISPENSING_PATIENT";
    //检验检查登记 左侧病人列表
    public static final String EXE_LISCHECK_PAT = "EXE_LISCHECK_PATIENT";

    /**
     * 网络数据  InternetDocAppPageUrl
     */
    public static InternetDocAppPageUrl internetDocAppPageUrl = new InternetDocAppPageUrl();

    /**
     * 消息列表
     */
    public static List<MessageRecieveSetting> messageRecievelist = new ArrayList<>();

    public static boolean IS_BACKGROUND = false;

    /**
     * Returns false when there is no user (the argument is null and the application has no current
     * user) or when the user's IsoUrl is empty; otherwise it returns true, even for non-NHis
     * users, for whom no field changes. A field is written only when its domain is non-empty, so a
     * blank domain leaves the value from an earlier call or the inherited default in place.
     */
    public static boolean assignBaseUrl(UserModel current) {
        // A null argument means the application's current user.
        if (current == null) {
            current = EimApplication.getCurrentUser();
        }
        if (current == null) {
            return false;
        }
        // An empty IsoUrl means there is no domain configuration to parse, so the method stops
        // before calling Gson.
        if (TextUtils.isEmpty(current.getIsoUrl())) {
            return false;
        }
        // Only NHis users have their domains applied; the true returned below still means "user
        // and config present", not "fields updated".
        if (current.isNHis()) {
            // The IsoUrl string is a JSON object whose fields give a separate domain for each
            // backend service.
            NHisUrlModel data = GsonUtils.jsonOnlyObject(current.getIsoUrl(), NHisUrlModel.class);
            String firstDomain = data.getFirstDomain();
            if (!TextUtils.isEmpty(firstDomain)) {
                HTTP = "http://";
                if (!firstDomain.startsWith("http://") && !firstDomain.startsWith("https://")) {
                    N_HIS_API_URL = "http://" + firstDomain + N_HIS_PROJECT;
                    N_HIS_API_HOST = "http://" + firstDomain;
                    IP = firstDomain;
                } else {
                    N_HIS_API_URL = firstDomain + N_HIS_PROJECT;
                    N_HIS_API_HOST = firstDomain;
                    IP = firstDomain;
                }
            }
            // This block runs after the first-domain block, so a non-empty secondDomain replaces
            // the N_HIS_API_HOST set there. Moving this block earlier would change which host
            // wins.
            String secondDomain = data.getSecondDomain();
            if (!TextUtils.isEmpty(secondDomain)) {
                EimMvpApp.appendHeader("secondDomain", secondDomain);
                if (!secondDomain.startsWith("http://") && !secondDomain.startsWith("https://")) {
                    N_HIS_API_HOST = "http://" + secondDomain;
                } else {
                    N_HIS_API_HOST = secondDomain;
                }
            }
            // Same rule as above: the header gets the raw yxserver domain, and the URL field gets
            // a scheme only when one is missing.
            String yxDomain = data.getYxserverDomain();
            if (!TextUtils.isEmpty(yxDomain)) {
                EimMvpApp.appendHeader("yxserverDomain", yxDomain);
                if (!yxDomain.startsWith("http://") && !yxDomain.startsWith("https://")) {
                    N_HIS_API_YXSERVER_URL = "http://" + yxDomain;
                } else {
                    N_HIS_API_YXSERVER_URL = yxDomain;
                }
            }
            String doctorDomain = data.getDoctorDomain();
            if (!TextUtils.isEmpty(doctorDomain)) {
                if (!doctorDomain.startsWith("http://") && !doctorDomain.startsWith("https://")) {
                    N_HIS_API_URL_DOC = "http://" + doctorDomain;
                } else {
                    N_HIS_API_URL_DOC = doctorDomain;
                }
            }
            String smartDomain = data.getSmartDomain();
            if (!TextUtils.isEmpty(smartDomain)) {
                if (!smartDomain.startsWith("http://") && !smartDomain.startsWith("https://")) {
                    N_HIS_API_SMART_URL = "http://" + smartDomain;
                } else {
                    N_HIS_API_SMART_URL = smartDomain;
                }
            }
            String pagedDoctorDomain = data.getDoctorPageDomain();
            if (!TextUtils.isEmpty(pagedDoctorDomain)) {
                if (!pagedDoctorDomain.startsWith("http://") && !pagedDoctorDomain.startsWith("https://")) {
                    N_HIS_PAGED_DOCTOR_URL = "http://" + pagedDoctorDomain;
                } else {
                    N_HIS_PAGED_DOCTOR_URL = pagedDoctorDomain;
                }
            }
            // One page domain feeds both N_HIS_PAGE_URL_NURSE and N_HIS_PAGE_URL. assignUrl later
            // uses the nurse value as its base for Util.replaceUrl.
            String pageDomain = data.getPageDomain();
            if (!TextUtils.isEmpty(pageDomain)) {
                if (!pageDomain.startsWith("http://") && !pageDomain.startsWith("https://")) {
                    N_HIS_PAGE_URL_NURSE = "http://" + pageDomain;
                    N_HIS_PAGE_URL = "http://" + pageDomain;
                } else {
                    N_HIS_PAGE_URL_NURSE = pageDomain;
                    N_HIS_PAGE_URL = pageDomain;
                }
            }
            String smartPageDomain = data.getSmartPageDomain();
            if (!TextUtils.isEmpty(smartPageDomain)) {
                if (!smartPageDomain.startsWith("http://") && !smartPageDomain.startsWith("https://")) {
                    N_HIS_PAGE_URL_SMART = "http://" + smartPageDomain;
                } else {
                    N_HIS_PAGE_URL_SMART = smartPageDomain;
                }
            }
            // The domain is assigned before the port is parsed. Integer.parseInt throws on a null
            // or non-numeric port, and the catch then clears both values, so a domain is never
            // left paired with a stale port.
            try {
                CIM_DOMAIN = data.getCimDomain();
                CIM_DOMAIN_PORT = Integer.parseInt(data.getCimPort());
            } catch (Exception e) {
                CIM_DOMAIN = "";
                CIM_DOMAIN_PORT = 0;
            }
        }
        return true;
    }

    /**
     * 存储接口
     */
    public static void assignUrl() {
        // Without a current user nothing is assigned; the method has no return value to signal
        // this.
        if (EimApplication.getCurrentUser() != null) {
            // A null menu list from the DAO is treated as empty, so no patient-list URLs change.
            List<IsoConfigFunModel> homePatient = UrlDao.queryHomePatientMenu();
            if (homePatient == null) {
                homePatient = new ArrayList<>();
            }
            for (IsoConfigFunModel homePatientModel :
                    homePatient) {
                // getFunKey must not be null, because a switch on a null String throws
                // NullPointerException. Keys not listed leave every field untouched.
                switch (homePatientModel.getFunKey()) {
                    case "FUN_INHOS_PAT_LIST_NURSE":
                    // The nurse and non-nurse variants write the same field. Only the first URL
                    // entry is used, whatever its urlKey, and a later matching entry overwrites an
                    // earlier one.
                    case "FUN_INHOS_PAT_LIST":
                        List<IsoConfigUrlModel> getIsoConfigUrlVoList = homePatientModel.getGetIsoConfigUrlVoList();
                        if (getIsoConfigUrlVoList != null && !getIsoConfigUrlVoList.isEmpty()) {
                            FUN_INHOS_PAT_LIST = getIsoConfigUrlVoList.get(0).getUrl();
                        }
                        break;
                    case "FUN_OUT_PAT_LIST":
                        // Inside this switch, continue moves on to the next menu entry of the
                        // outer for loop. Here it acts like break because nothing follows the
                        // switch.
                        if (homePatientModel.getGetIsoConfigUrlVoList() == null) {
                            continue;
                        }
                        for (IsoConfigUrlModel url :
                                homePatientModel.getGetIsoConfigUrlVoList()) {
                            // Only the URL_OUT_PAT_LIST key is picked up from the list. If it
                            // appears more than once, the last occurrence wins.
                            switch (url.getUrlKey()) {
                                case "URL_OUT_PAT_LIST":
                                    URL_OUT_PAT_LIST = url.getUrl();
                                    break;
                            }
                        }
                        break;
                    case "FUN_GET_PAT_HISTORY_NURSE":
                    case "FUN_GET_PAT_HISTORY":
                        // A missing URL list skips this entry and leaves URL_GET_PAT_HISTORY at
                        // its previous value.
                        if (homePatientModel.getGetIsoConfigUrlVoList() == null) {
                            continue;
                        }
                        for (IsoConfigUrlModel url :
                                homePatientModel.getGetIsoConfigUrlVoList()) {
                            switch (url.getUrlKey()) {
                                case "URL_GET_PAT_HISTORY":
                                    URL_GET_PAT_HISTORY = url.getUrl();
                                    break;
                            }
                        }
                        break;
                }
            }
            // The top-tab menu has two tiers. Level-1 functions supply list endpoints through
            // their URL entries, and level-2 functions supply page URLs and a few action
            // endpoints.
            PatientMenuModel patientTopTabMenu = UrlDao.queryPatientTopTabMenu();
            // Level 1 is handled only when the menu exists and has at least one level-1 function.
            if (patientTopTabMenu != null && patientTopTabMenu.getLevel1Fun() != null && !patientTopTabMenu.getLevel1Fun().isEmpty()) {
                //一级接口
                for (IsoConfigFunModel level1 : patientTopTabMenu.getLevel1Fun()) {
                    switch (level1.getFunKey()) {
                        case "FUN_GET_MEDICAL_ADVICE_LIST":
                        case "FUN_GET_MEDICAL_ADVICE_LIST_ZY":
                            List<IsoConfigUrlModel> fun_get_medical_advice_list = level1.getGetIsoConfigUrlVoList();
                            // As above, continue skips to the next level-1 function when this one
                            // has no URLs.
                            if (fun_get_medical_advice_list == null || fun_get_medical_advice_list.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_get_medical_advice_list) {
                                switch (url.getUrlKey()) {
                                    case "URL_GET_MEDICAL_ADVICE_LIST":
                                    case "URL_GET_MEDICAL_ADVICE_LIST_NURSE":
                                        // Unlike the home-patient URLs above, these list URLs pass
                                        // through Util.replaceUrl with N_HIS_PAGE_URL_NURSE. That
                                        // field must already be set by assignBaseUrl.
                                        URL_GET_MEDICAL_ADVICE_LIST = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                }
                            }
                            break;
                        // Paired keys (with and without the _ZY suffix, and URL keys with and
                        // without _NURSE) all write the same field, so whichever is processed last
                        // wins.
                        case "FUN_GET_LIS_REPORT_LIST_ZY":
                        case "FUN_GET_LIS_REPORT_LIST":
                            List<IsoConfigUrlModel> fun_get_lis_report_list = level1.getGetIsoConfigUrlVoList();
                            if (fun_get_lis_report_list == null || fun_get_lis_report_list.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_get_lis_report_list) {
                                switch (url.getUrlKey()) {
                                    case "URL_GET_LIS_REPORT_LIST":
                                    case "URL_GET_LIS_REPORT_LIST_NURSE":
                                        URL_GET_LIS_REPORT_LIST = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                }
                            }
                            break;
                        case "FUN_GET_PACS_REPORT_LIST_ZY":
                        case "FUN_GET_PACS_REPORT_LIST":
                            List<IsoConfigUrlModel> fun_get_pacs_report_list = level1.getGetIsoConfigUrlVoList();
                            if (fun_get_pacs_report_list == null || fun_get_pacs_report_list.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_get_pacs_report_list) {
                                switch (url.getUrlKey()) {
                                    case "URL_GET_PACS_REPORT_LIST":
                                    case "URL_GET_PACS_REPORT_LIST_NURSE":
                                        URL_GET_PACS_REPORT_LIST = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                }
                            }
                            break;
                        case "FUN_GET_CASE_HISTORY_LIST_ZY":
                        case "FUN_GET_CASE_HISTORY_LIST":
                            List<IsoConfigUrlModel> fun_get_case_history_list = level1.getGetIsoConfigUrlVoList();
                            if (fun_get_case_history_list == null || fun_get_case_history_list.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_get_case_history_list) {
                                switch (url.getUrlKey()) {
                                    case "URL_GET_CASE_HISTORY_LIST":
                                    case "URL_GET_CASE_HISTORY_LIST_NURSE":
                                        URL_GET_CASE_HISTORY_LIST = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                    // The case-history function also carries a second URL key,
                                    // which fills the separate group-list field from the same
                                    // entry.
                                    case "URL_GET_CASEHISTORY_GROUPLIST_NURSE":
                                        URL_GET_CASEHISTORY_GROUPLIST_NURSE = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                }
                            }
                            break;
                        // _MZ keys have their own fields and do not overwrite the shared list
                        // fields set above.
                        case "FUN_GET_LIS_REPORT_LIST_MZ":
                            List<IsoConfigUrlModel> fun_get_lis_report_list_mz = level1.getGetIsoConfigUrlVoList();
                            if (fun_get_lis_report_list_mz == null || fun_get_lis_report_list_mz.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_get_lis_report_list_mz) {
                                switch (url.getUrlKey()) {
                                    case "URL_GET_LIS_REPORT_LIST_MZ":
                                        URL_GET_LIS_REPORT_LIST_MZ = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                }
                            }
                            break;
                        case "FUN_GET_PACS_REPORT_LIST_MZ":
                            List<IsoConfigUrlModel> fun_get_pacs_report_list_mz = level1.getGetIsoConfigUrlVoList();
                            if (fun_get_pacs_report_list_mz == null || fun_get_pacs_report_list_mz.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_get_pacs_report_list_mz) {
                                switch (url.getUrlKey()) {
                                    case "URL_GET_PACS_REPORT_LIST_MZ":
                                        URL_GET_PACS_REPORT_LIST_MZ = Util.replaceUrl(url.getUrl(), N_HIS_PAGE_URL_NURSE);
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
            // Level 2 is handled only when the menu exists and has at least one level-2 function.
            if (patientTopTabMenu != null && patientTopTabMenu.getLevel2Fun() != null && !patientTopTabMenu.getLevel2Fun().isEmpty()) {
                //二级接口
                for (IsoConfigFunModel level2 : patientTopTabMenu.getLevel2Fun()) {
                    // The rewritten page URL is stored back into the level-2 model before the
                    // switch, so every case below reads the replaced value, and the DAO's object
                    // now holds it.
                    level2.setPageUrl(Util.replaceUrl(level2.getPageUrl(), N_HIS_PAGE_URL_NURSE));
                    switch (level2.getFunKey()) {
                        // Page-URL keys, including their _NURSE and _MZ variants, copy the already
                        // rewritten pageUrl into the matching static field. Variants that share a
                        // case write the same field.
                        case "FUN_GET_PASS_REPORT_DETAIL_PAGE":
                        case "FUN_GET_PASS_REPORT_DETAIL_PAGE_NURSE":
                            FUN_GET_PASS_REPORT_DETAIL_PAGE = level2.getPageUrl();
                            break;
                        case "FUN_ORDER_TRACK":
                        case "FUN_ORDER_TRACK_NURSE":
                            FUN_ORDER_TRACK = level2.getPageUrl();
                            break;
                        case "FUN_MEDICATION_INSTRUCTION":
                            FUN_MEDICATION_INSTRUCTION = level2.getPageUrl();
                            break;
                        case "FUN_LIS_APPLY_PAGE":
                            FUN_LIS_APPLY_PAGE = level2.getPageUrl();
                            break;
                        case "FUN_GET_LIS_REPORT_DETAIL_PAGE":
                        case "FUN_GET_LIS_REPORT_DETAIL_PAGE_NURSE":
                            FUN_GET_LIS_REPORT_DETAIL_PAGE = level2.getPageUrl();
                            break;
                        case "FUN_ADD_DOCADVICE_PAGE":
                            FUN_ADD_DOCADVICE_PAGE = level2.getPageUrl();
                            break;
                        case "FUN_PACS_IMG_PAGE":
                        case "FUN_PACS_IMG_PAGE_NURSE":
                            FUN_PACS_IMG_PAGE = level2.getPageUrl();
                            break;
                        case "FUN_CASE_CONTENT_PAGE":
                        case "FUN_CASE_CONTENT_PAGE_NURSE":
                            FUN_CASE_CONTENT_PAGE = level2.getPageUrl();
                            break;
                        case "FUN_WRITE_CASE":
                            FUN_WRITE_CASE = level2.getPageUrl();
                            break;
                        case "FUN_GET_LIS_REPORT_DETAIL_PAGE_MZ":
                            FUN_GET_LIS_REPORT_DETAIL_PAGE_MZ = level2.getPageUrl();
                            break;
                        case "FUN_PACS_IMG_PAGE_MZ":
                            FUN_PACS_IMG_PAGE_MZ = level2.getPageUrl();
                            break;
                        case "FUN_GET_PASS_REPORT_DETAIL_PAGE_MZ":
                            FUN_GET_PASS_REPORT_DETAIL_PAGE_MZ = level2.getPageUrl();
                            break;
                        case "FUN_PASS_APPLY_PAGE":
                            FUN_PASS_APPLY_PAGE = level2.getPageUrl();
                            break;
                        // These three action keys take their endpoints from the URL list rather
                        // than from pageUrl, and they store the URLs without passing them through
                        // Util.replaceUrl.
                        case "FUN_SIGN_DOCADVICE":
                            List<IsoConfigUrlModel> fun_sign_docadvice = level2.getGetIsoConfigUrlVoList();
                            // An empty or missing URL list skips this function and leaves
                            // URL_SIGN_DOCADVICE unchanged.
                            if (fun_sign_docadvice == null || fun_sign_docadvice.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_sign_docadvice) {
                                switch (url.getUrlKey()) {
                                    case "URL_SIGN_DOCADVICE":
                                        URL_SIGN_DOCADVICE = url.getUrl();
                                        break;
                                }
                            }
                            break;
                        case "FUN_DELETE_DOCADVICE":
                            List<IsoConfigUrlModel> fun_delete_docadvice = level2.getGetIsoConfigUrlVoList();
                            if (fun_delete_docadvice == null || fun_delete_docadvice.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_delete_docadvice) {
                                switch (url.getUrlKey()) {
                                    case "URL_DELETE_DOCADVICE":
                                        URL_DELETE_DOCADVICE = url.getUrl();
                                        break;
                                }
                            }
                            break;
                        case "FUN_CANCLE_DOCADVICE":
                            List<IsoConfigUrlModel> fun_cancle_docadvice = level2.getGetIsoConfigUrlVoList();
                            if (fun_cancle_docadvice == null || fun_cancle_docadvice.isEmpty())
                                continue;
                            for (IsoConfigUrlModel url :
                                    fun_cancle_docadvice) {
                                switch (url.getUrlKey()) {
                                    // The match is exact and case-sensitive, so the configured
                                    // urlKey must be spelled exactly as written here for
                                    // URl_CANCLE_DOCADVICE to be set.
                                    case "URl_CANCLE_DOCADVICE":
                                        URl_CANCLE_DOCADVICE = url.getUrl();
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }
}
