/*
 * App-wide server addresses and shared state (md.util.GlobalVar extends it). Every address starts
 * empty and is filled from the user's own settings: assignBaseUrl() here reads the gateway the user
 * saved in GatewaySettingActivity (Hawk "gateway_domain_value") and points every base at that
 * gateway's host; after login md.util.GlobalVar.assignBaseUrl(UserModel) replaces the nurse HIS
 * bases with the domains the server hands out. The URL_* and FUN_* fields are endpoint and page
 * paths copied from the user's menu configuration.
 */
package com.dratemex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dratemex.model.Group;
import com.dratemex.model.GatewayModel;
import com.dratemex.model.LoginModel;
import com.dratemex.model.MenuModel;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatientModel;
import com.dratemex.model.webviewModel;
import com.orhanobut.hawk.Hawk;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.YXBaiLingModel;

public class GlobalVar {

    /**
     * Project path of the nurse HIS API under the first domain handed out at login.
     */
    public static final String N_HIS_PROJECT = "/msun-his-app-yixin-nurse/";

    //----------------------------server addresses------------------------------
    /** "http://" or "https://", as the gateway or login domain says */
    public static String HTTP = "http://";
    /** host[:port] of the main server */
    public static String IP = "";
    public static String INIP = "";
    public static String OUTIP_unicom = "";
    public static String OUTIP_china_mobile = "";
    public static String hisIP = "";
    public static String ATMIP = "";
    public static String DoctorCircleIP = "";
    public static String PISAppServerIP = "";
    public static String plguinPort = "";
    public static String XMPP_SEIVICE_NAME = "";
    public static String DOMAIN = "";

    public static String N_HIS_BASE_URL_NURSE = "";
    public static String N_HIS_API_URL = "";
    public static String N_HIS_API_HOST = "";
    public static String N_HIS_API_URL_DOC = "";
    public static String N_HIS_API_YXSERVER_URL = "";
    public static String N_HIS_API_SMART_URL = "";
    public static String N_HIS_PAGE_URL = "";
    public static String N_HIS_PAGE_URL_NURSE = "";
    public static String N_HIS_PAGE_URL_SMART = "";
    public static String N_HIS_PAGED_DOCTOR_URL = "";

    public static String OnLineDoctor = "";
    public static String OnLineDoctor1 = "";
    public static String MobileDoctorBackStage = "";
    public static String SpecialistPlatformServer = "";
    public static String newAppServer = "";
    public static String BaiLingNcdWsServer = "";
    public static String BaiLingonlineUrl = "";
    public static String BaiLingWangYiImagUrl = "";
    public static String BaiLingWangYipinfoUrl = "";

    public static String CIM_DOMAIN = "";
    public static int CIM_DOMAIN_PORT = 0;

    //----------------------------endpoint / page paths from the menu config------------------------------
    public static String URL_GET_DEPTINFO_LIST = "";
    public static String URL_GET_OWN_LIST = "";
    public static String URL_COLLECT_PAT = "";
    public static String URL_CANCEL_COLLECT_PAT = "";
    public static String URL_CANCEL_FOLLOW_PAT = "";
    public static String URL_REMOVE_MY_PAT = "";
    public static String URL_ADD_MY_PAT = "";
    public static String URL_BABY_ADVICE_INFO_LIST = "";
    public static String URL_DEPT_COUNT = "";
    public static String URL_DEPT_COUNT_DETAIL = "";
    public static String URL_GET_CASE_HISTORY_LIST = "";
    public static String URL_GET_CASEHISTORY_GROUPLIST_NURSE = "";
    public static String URL_GET_LIS_REPORT_LIST = "";
    public static String URL_GET_LIS_REPORT_LIST_MZ = "";
    public static String URL_GET_PACS_REPORT_LIST = "";
    public static String URL_GET_PACS_REPORT_LIST_MZ = "";
    public static String URL_GET_MEDICAL_ADVICE_LIST = "";
    public static String URL_GET_PAT_HISTORY = "";
    public static String URL_OUT_PAT_LIST = "";
    public static String URL_SIGN_DOCADVICE = "";
    public static String URl_CANCLE_DOCADVICE = "";
    public static String URL_DELETE_DOCADVICE = "";

    public static String FUN_INHOS_PAT_LIST = "";
    public static String FUN_ADD_DOCADVICE_PAGE = "";
    public static String FUN_CASE_CONTENT_PAGE = "";
    public static String FUN_WRITE_CASE = "";
    public static String FUN_GET_LIS_REPORT_DETAIL_PAGE = "";
    public static String FUN_GET_LIS_REPORT_DETAIL_PAGE_MZ = "";
    public static String FUN_GET_PASS_REPORT_DETAIL_PAGE = "";
    public static String FUN_GET_PASS_REPORT_DETAIL_PAGE_MZ = "";
    public static String FUN_LIS_APPLY_PAGE = "";
    public static String FUN_PASS_APPLY_PAGE = "";
    public static String FUN_MEDICATION_INSTRUCTION = "";
    public static String FUN_ORDER_TRACK = "";
    public static String FUN_PACS_IMG_PAGE = "";
    public static String FUN_PACS_IMG_PAGE_MZ = "";

    //----------------------------shared state------------------------------
    public static LoginModel LOGINUSER = new LoginModel();
    public static PatientModel mCachePatient = new PatientModel();
    public static MyPatient myPatient;
    public static Group group;
    public static YXBaiLingModel YXBaiLingModel;
    public static String YXBaiLingDocID = "";
    public static List<webviewModel> wvmList;
    public static List<MenuModel> MENU_LIST = new ArrayList<>();
    public static Uri NOTIFY_URI;

    /** external-storage folders of the app */
    public static String filePath = "/NurseInternet";
    public static String ImageCache = "/NurseInternet/ImageCache";

    public static String ismz = "";
    public static String NURSEID = "";
    public static String NURSESCHEDULINGID = "";
    public static String PATINHOSID = "";
    public static String QueryType = "";
    public static String DiagnosisType = "";
    public static String THEDATE = "";
    public static String THEDATEONPHONE = "";
    public static String THEDATEONSERVER = "";
    public static String IsNewEcg = "";
    public static String IsNewEMR = "";
    public static String IsEMREdit = "";
    public static boolean ISVOICE = false;
    public static String CAPassword = "";
    public static String CA_AUTH_FAIL = "";
    public static int isconflict = 0;
    public static boolean showZenModelRemind = true;
    public static String FLAGHISTORY = "";
    public static String mac = "";
    public static String friendWxOpenId = "";
    public static String refreshFollowPatient = "";
    public static String toDoctorAdvice = "";
    public static String isBackFromTheWebViewForActivityDoctorAdvice = "";
    public static String CreateNewOrder = "";
    public static String AntibioticOrderSetting = "";
    public static String SignCopyRight = "";
    public static String FingerSignDevModel = "";
    public static String BedShare = "";
    public static String ICUMONITORDEPTID = "";

    /**
     * Mini-program / WeChat share settings; filled with the other bases.
     */
    public static class WXShareConfig {
        static String yxMiniServerIP = "";
        static String wxAppKey = "";
        static String wxMiniProgramId = "";

        public static String getYXMiniServerIP() {
            return yxMiniServerIP;
        }

        public static String getWxAppKey() {
            return wxAppKey;
        }

        public static String getWxMiniProgramId() {
            return wxMiniProgramId;
        }
    }

    /**
     * Whether url lies on the server that address (IP, ATMIP, a site's host and the like) names:
     * "host[:port]", on any scheme and, with no port named, on any port; or a whole address
     * "scheme://host[:port][/path]" (an NHis user's IP) that url starts with. url's host must be that
     * host or one under it, so an address carried in another host's path or query does not count.
     * An empty address names no server.
     */
    public static boolean isOnServer(String url, String address) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(address)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(address.contains("://") ? address : "http://" + address);
        String host = "." + page.getHost();
        String serverHost = "." + server.getHost();
        return page.getHost() != null && server.getHost() != null
                && host.regionMatches(true, host.length() - serverHost.length(), serverHost, 0, serverHost.length())
                && (server.getPort() == -1 || server.getPort() == page.getPort())
                && (!address.contains("://") || url.startsWith(address));
    }

    /**
     * Points every server base at the gateway the user saved (Hawk "gateway_domain_value", written
     * by GatewaySettingActivity): N_HIS_BASE_URL_NURSE is its base path, DOMAIN its source URL, and
     * the other bases are paths on the same scheme://host[:port]. Returns false, changing nothing,
     * when no gateway is saved or its base path is not a URL. Hawk must be initialised.
     */
    public static boolean assignBaseUrl() {
        GatewayModel gateway = Hawk.get("gateway_domain_value", null);
        if (gateway == null || TextUtils.isEmpty(gateway.getBasePath())) {
            return false;
        }
        URL base;
        try {
            base = new URL(gateway.getBasePath());
        } catch (Exception e) {
            return false;
        }
        String host = base.getPort() > 0 ? base.getHost() + ":" + base.getPort() : base.getHost();
        String origin = base.getProtocol() + "://" + host;

        N_HIS_BASE_URL_NURSE = gateway.getBasePath();
        DOMAIN = gateway.getFromUrl() == null ? "" : gateway.getFromUrl();
        HTTP = base.getProtocol() + "://";
        IP = host;
        INIP = host;
        hisIP = host;
        ATMIP = host;
        DoctorCircleIP = host;
        PISAppServerIP = host;

        N_HIS_API_HOST = origin;
        N_HIS_API_URL = origin + N_HIS_PROJECT;
        N_HIS_API_URL_DOC = origin;
        N_HIS_API_YXSERVER_URL = origin + "/yxserver/";
        N_HIS_API_SMART_URL = origin + "/smart";
        N_HIS_PAGE_URL = origin;
        N_HIS_PAGE_URL_NURSE = origin;
        N_HIS_PAGE_URL_SMART = origin;
        N_HIS_PAGED_DOCTOR_URL = origin;

        OnLineDoctor = origin + "/onlinedoctor/";
        OnLineDoctor1 = origin + "/doctorBackStage/";
        MobileDoctorBackStage = origin + "/MobileDoctorBackStage/";
        SpecialistPlatformServer = origin + "/specialist/";
        newAppServer = origin + "/newapp/";
        BaiLingNcdWsServer = origin;
        BaiLingonlineUrl = origin + "/bailing/";
        BaiLingWangYiImagUrl = origin + "/bailing/img/";
        BaiLingWangYipinfoUrl = origin + "/bailing/pinfo/";
        WXShareConfig.yxMiniServerIP = origin + "/miniserver/";
        return true;
    }
}
