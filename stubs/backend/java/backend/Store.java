/*
 * The stand-in hospital's in-memory data, loaded from seed.json: hospital, departments, users
 * (with passwords and roles), patients in beds, orders of each kind (oral, infusion, nursing,
 * skin, lis, external, check, chinese, dispensing), reports and menu config. Routes reads
 * and changes it; executing an order changes the order here, so the next list shows it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public JsonObject hospital;
    public boolean captchaRequired;
    public final List<JsonObject> depts = new ArrayList<>();
    public final List<JsonObject> users = new ArrayList<>();
    public JsonArray bottomMenu;
    public final List<JsonObject> patients = new ArrayList<>();
    /** Beds of the wards (bedId, wardId, bedShowNo, price, roomNo); a bed is taken when a patient's bedId names it. */
    public final List<JsonObject> beds = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> execRecords = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    /** IM chat groups: groupCode, groupName, members (doctor ids); made by appGroupApi/createGroup */
    public final List<JsonObject> groups = new ArrayList<>();
    /** doctors' calendar notes (MobileDoctorBackStage GetDocCalendarNote.json): MdCalendarNoteId, NoteDate yyyy-MM-dd, DocId, scheduleTime, NoteType, NoteContent */
    public final List<JsonObject> calendarNotes = new ArrayList<>();
    /** the legacy case discussions (SelectCaseDiscussion.json): CaseDiscussModel's fields */
    public final List<JsonObject> caseDiscussions = new ArrayList<>();
    /** release notes of the app's versions (MobileDoctorBackStage GetDocVersionByAppVersion.json): appVersion, versionContent, updateTime */
    public final List<JsonObject> docVersions = new ArrayList<>();
    /** the newest published app (AppDownloadModel: version number, appVersion, showVersion, downloadUrl, appReleaseNotes); null = none */
    public volatile JsonObject appUpdate;
    public JsonObject isoConfig;
    public JsonObject applyMenu;
    /** order-checking kinds {name, value} (check/getCheckTypeConfig) */
    public JsonArray checkTypes = new JsonArray();
    /** check rounds (check/getCheckTimes): checkRecordId, checkType, deptId, checkDate, times, timesShow "第n次", flagFinish */
    public final List<JsonObject> checkRounds = new ArrayList<>();
    /** skin-test result choices {value, name} (infusion/getSkinTestResultConfig) */
    public JsonArray skinTestResults = new JsonArray();
    /** the consult options the share chooser lists after its own rows (OptDocModile: optType "1" platform, "2" institution; optName) */
    public JsonArray consultOpts = new JsonArray();
    /** pharmacy dispense records sent to the ward (zyDispenseRecordId/Code, recordType, isReceive, lines: drug lines with isRecordReceive) */
    public final List<JsonObject> dispenseRecords = new ArrayList<>();
    /** ward patrol records (TourModel/PatrolModel): "type" 巡视 (nurseTour) or 输液巡视 (infusionTour), patient, userName, tourTime */
    public final List<JsonObject> tours = new ArrayList<>();
    /** captcha session id -> answer */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    public volatile String lastCaptchaSession;
    /** CIM push server handed out at login; empty host = no push connection */
    public volatile String cimHost = "";
    public volatile int cimPort = 0;
    /** user id -> MD5 of the legacy gesture password (DocUsersExtended/GetUserExtendedByUserId.json, gesturePassword/saveGesturePassword) */
    public final Map<String, String> legacyGestures = new ConcurrentHashMap<>();
    /** doctor|patInHosId|outPatId -> the patient's consult trade (getConsultationStatus): outTradeId, status */
    public final Map<String, JsonObject> consultTrades = new ConcurrentHashMap<>();
    /** user id -> the patient-call message push is on (message/getNurseNotificationStatus, message/saveNotification) */
    public final Map<String, Boolean> nurseNotifications = new ConcurrentHashMap<>();
    /** user id -> client config code -> selected value (clientConfig/getClientConfigVsListByUserId, clientConfig/updateClientConfigVsSelectedValueByUserId) */
    public final Map<String, Map<String, String>> clientConfigs = new ConcurrentHashMap<>();
    /** account -> gesture password (account/saveGesturePassword, account/getGesturesByAccount) */
    public final Map<String, String> gestures = new ConcurrentHashMap<>();
    /** the ward's nurse-work switch (config/checkIsOpenNurseWorkConfig): the to-do button; off by default */
    public volatile boolean nurseWorkOpen;
    /** what the speech engine hears in the next uploaded recording (voiceParse/voiceToText); "" = nothing recognised */
    public volatile String heardSpeech = "";
    /** recordings uploaded for recognition: voiceFileInfoId, message, size */
    public final List<JsonObject> voiceFiles = new ArrayList<>();
    /** when set, signed requests (Authorization header) are refused with this code: the login has expired */
    public volatile String loginExpiredCode = "";
    /** md file viewers: the patients' ECGs (seed "ecgs": reportNo, patInHosId, reportName, time, file) */
    public final List<JsonObject> ecgs = new ArrayList<>();
    /** files uploaded from the in-app browser (FileHandler/upload.json): FileName, usercode, filepath, size */
    public final List<JsonObject> uploads = new ArrayList<>();
    /** shares logged by the share target (twitter/saveShareLog): DOC_ID, DOC_NAME, SHARE_MAP */
    public final List<JsonObject> shareLogs = new ArrayList<>();
    /** pharmacists' comments on prescriptions (id, patInHosId, faultContent "a|b", memo, feedBackMemo) */
    public final List<JsonObject> prescriptionComments = new ArrayList<>();
    /** ward rounds the doctors recorded (docUserSysId, patInHosId, time) */
    public final List<JsonObject> wardRounds = new ArrayList<>();
    /** patients who have left hospital (PatientModel with patOutTime), searched by pat/getDischargedPatInfo */
    public final List<JsonObject> dischargedPatients = new ArrayList<>();
    /** vital signs the nurses charted (patInHosId, type "1" temperature / "2" blood pressure / "3" glucose, time, nurse, values) */
    public final List<JsonObject> vitalSigns = new ArrayList<>();
    /** consultations (id, patInHosId, type "1" between depts / "2" in hospital / "3" remote, status, time, hostUserId,
     *  operUserId = who raised it, directorUserId, invitedUserIds) */
    public final List<JsonObject> consultations = new ArrayList<>();
    /** the patients' medical-record documents (patInHosId, folder, title, url) */
    public final List<JsonObject> emrDocuments = new ArrayList<>();
    /** surgery plans (patInHosId, dayOffset from today, time HH:mm, applyStatus, roomName, surgery, staff names) */
    public final List<JsonObject> surgeries = new ArrayList<>();
    /** VTE score tables of the wards (scoringTabId, wardId, items with values, alert ranges) and the saved assessments */
    public final List<JsonObject> vteTabs = new ArrayList<>();
    public final List<JsonObject> vteRecords = new ArrayList<>();
    public int vteSeq;
    /** phone number -> the SMS verification code last sent to it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** QR codes a PC login page is showing (add one to let the app confirm it), and confirmed ones: code -> user */
    public final java.util.Set<String> pendingQrLogins = ConcurrentHashMap.newKeySet();
    public final Map<String, String> qrLogins = new ConcurrentHashMap<>();
    /** a patient's charges (chargeName, price, quantity, createTime, execDeptName) and prepayments (amount, payTypeName, createTime) */
    public final List<JsonObject> costs = new ArrayList<>();
    public final List<JsonObject> cashes = new ArrayList<>();
    /** invite codes a new doctor may register with (api/register/checkInviteCode) */
    public final java.util.Set<String> inviteCodes = ConcurrentHashMap.newKeySet();
    /** a patient's medical documents (groupName, documentId, title, doctorName, time, urlType) */
    public final List<JsonObject> documents = new ArrayList<>();
    /** files served as they are at their path (an APK, a PDF; seed "files": path -> content; uploads): path -> bytes */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** when set, every reply sets the cookie gray_token (a gray-release user; the app downloads updates only then) */
    public volatile String grayToken = "";
    /** the chat screens' menus by chat type ("1" private, "2" group): ChatMenuModel ({top: [GroupMenuModel]}) */
    public JsonObject chatMenus;

    /**
     * Reads seed.json: the system property backend.seed (a file) when set, else the class-path
     * resource backend/seed.json, else stubs/backend/java/backend/seed.json under the working
     * folder.
     */
    public static Store fromSeed() {
        try {
            String prop = System.getProperty("backend.seed");
            if (prop != null && new File(prop).isFile()) {
                return fromJson(new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8));
            }
            InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return fromJson(JsonParser.parseReader(r).toString());
                }
            }
            File f = new File("stubs/backend/java/backend/seed.json");
            return fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("backend seed.json not readable", e);
        }
    }

    public static Store fromJson(String json) {
        JsonObject seed = JsonParser.parseString(json).getAsJsonObject();
        Store s = new Store();
        s.hospital = seed.getAsJsonObject("hospital");
        s.captchaRequired = seed.has("captchaRequired") && seed.get("captchaRequired").getAsBoolean();
        addAll(seed, "depts", s.depts);
        addAll(seed, "users", s.users);
        s.bottomMenu = seed.has("bottomMenu") ? seed.getAsJsonArray("bottomMenu") : new JsonArray();
        addAll(seed, "patients", s.patients);
        addAll(seed, "beds", s.beds);
        addAll(seed, "orders", s.orders);
        addAll(seed, "reports", s.reports);
        addAll(seed, "prescriptionComments", s.prescriptionComments);
        addAll(seed, "dischargedPatients", s.dischargedPatients);
        addAll(seed, "vitalSigns", s.vitalSigns);
        addAll(seed, "consultations", s.consultations);
        addAll(seed, "emrDocuments", s.emrDocuments);
        addAll(seed, "surgeries", s.surgeries);
        addAll(seed, "vteTabs", s.vteTabs);
        addAll(seed, "costs", s.costs);
        addAll(seed, "cashes", s.cashes);
        addAll(seed, "documents", s.documents);
        addAll(seed, "calendarNotes", s.calendarNotes);
        addAll(seed, "docVersions", s.docVersions);
        addAll(seed, "ecgs", s.ecgs);
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                s.files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        s.isoConfig = seed.has("isoConfig") ? seed.getAsJsonObject("isoConfig") : new JsonObject();
        s.applyMenu = seed.has("applyMenu") ? seed.getAsJsonObject("applyMenu") : new JsonObject();
        s.chatMenus = seed.has("chatMenus") ? seed.getAsJsonObject("chatMenus") : new JsonObject();
        if (seed.has("skinTestResults")) s.skinTestResults = seed.getAsJsonArray("skinTestResults");
        if (seed.has("checkTypes")) s.checkTypes = seed.getAsJsonArray("checkTypes");
        if (seed.has("consultOpts")) s.consultOpts = seed.getAsJsonArray("consultOpts");
        addAll(seed, "dispenseRecords", s.dispenseRecords);
        addAll(seed, "tours", s.tours);
        for (JsonObject o : s.orders) {
            if (!o.has("execTimes")) {
                o.addProperty("execTimes", 0);
            }
        }
        return s;
    }

    private static void addAll(JsonObject seed, String key, List<JsonObject> into) {
        if (!seed.has(key)) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public synchronized JsonObject user(String userCode) {
        for (JsonObject u : users) {
            if (str(u, "userCode").equals(userCode)) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject dept(String deptId) {
        for (JsonObject d : depts) {
            if (str(d, "deptId").equals(deptId)) {
                return d;
            }
        }
        return null;
    }

    /** A patient by in-hospital id, in-hospital code or patient id. */
    public synchronized JsonObject patient(String anyId) {
        if (anyId == null || anyId.isEmpty()) {
            return null;
        }
        for (JsonObject p : patients) {
            if (anyId.equals(str(p, "patInHosId")) || anyId.equals(str(p, "patInHosCode")) || anyId.equals(str(p, "patId"))) {
                return p;
            }
        }
        return null;
    }

    /** An order by main id, plan id or barcode. */
    public synchronized JsonObject order(String anyId) {
        if (anyId == null || anyId.isEmpty()) {
            return null;
        }
        for (JsonObject o : orders) {
            if (anyId.equals(str(o, "orderMainId")) || anyId.equals(str(o, "orderPlanId")) || anyId.equals(str(o, "barcode"))) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> patientsOfDept(String deptId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : patients) {
            if (deptId == null || deptId.isEmpty() || deptId.equals(str(p, "deptId")) || deptId.equals(str(p, "wardId"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Orders of one kind (any kind when kind is null) for one patient (all when null). */
    public synchronized List<JsonObject> orders(String kind, String patInHosId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if ((kind == null || kind.equals(str(o, "kind"))) && (patInHosId == null || patInHosId.equals(str(o, "patInHosId")))) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized List<JsonObject> reports(String kind, String patInHosId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : reports) {
            if (kind.equals(str(r, "kind")) && (patInHosId == null || patInHosId.isEmpty() || patInHosId.equals(str(r, "patInHosId")))) {
                list.add(r);
            }
        }
        return list;
    }
}
