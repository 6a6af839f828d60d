/*
 * The stand-in's endpoints. A request is matched by the end of its path (the app reaches the same
 * server through several bases), answered from the Store in the shape the app's models parse, and
 * changes the Store where the real server would (order execution). Unknown paths are refused
 * ({code "404", success false}) and are listed by HospitalBackend.requests().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static backend.Store.str;

public class Routes {

    /** the key and IV the app encrypts the login password with (utils.HisUserAesUtil) */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "0000000000000000";
    private static final Random RANDOM = new Random();

    /** path prefix of each order kind's list / detail / execute endpoints */
    private static final String[][] KINDS = {
            {"/oral/", "oral"},
            {"/external/", "external"},
            {"/chineseMedicine/", "chinese"},
            {"/nursing/", "nursing"},
            {"/lis/", "lis"},
            {"/check/", "check"},
            {"/dispensing/", "dispensing"},
            {"/inspect/", "check"},
            {"/advice/", "infusion"},
    };

    static JsonObject route(Store s, HospitalBackend.Request r) {
        String path = r.path;
        // ---- login
        if (r.endsWith("/account/getImgCode/login")) return captcha(s);
        if (r.endsWith("/account/login") || r.endsWith("/login/nurseLogin") || r.endsWith("/ward/login")) return login(s, r);
        if (r.endsWith("/appLoginIp/getYunHisClientInfoList")
                && !str(s.hospital, "hospitalName").contains(r.p("searchName"))) return ok(new JsonArray()); // name search: the hospitals whose name holds it
        if (r.endsWith("/appLoginIp/getApploginIpByHospitalCode") || r.endsWith("/appLoginIp/getYunHisClientInfoList")) return ok(hospitals(s));
        if (r.endsWith("/Other/DocLogin.json")) return okCode("0", loginUser(s, r.p("userCode"), r.p("password"), false));
        if (r.endsWith("/account/getGesturesByAccount")) return ok(prim(s.gestures.getOrDefault(r.p("userAccount"), "")));
        if (r.endsWith("/account/saveGesturePassword")) {
            s.gestures.put(r.p("userAccount"), r.p("gestures"));
            return ok(null);
        }
        if (r.endsWith("/account/getServerTime")) return ok(prim(now()));
        if (r.endsWith("/account/selectedSystem") || r.endsWith("/login/selectedSystem") || r.endsWith("/account/saveBlUserInfo")) return ok(null);
        // ---- device approval after a login from an uncleared device
        if (r.endsWith("/account/checkUser")) return DeviceApprovals.checkUser(s, r);
        // ---- menus and config
        if (r.endsWith("/isoMate/queryIsoFunctionConfig") || r.endsWith("/transferPage/getBindPageList")) return ok(isoConfig(s, r.p("type")));
        if (r.endsWith("/isoconfig/getIsoConfigFunVoResponseResult")) return ok(s.isoConfig.get("patientTopTab"));
        if (r.endsWith("/isoMate/getApplyMenu")) return ok(s.applyMenu);
        if (r.endsWith("/isoMate/getRecommendIsoFunctionConfig")) return ok(levels(new JsonArray(), new JsonArray()));
        if (r.endsWith("/config/getYxConfiglist")) return ok(s.isoConfig.has("nurseConfig") ? s.isoConfig.get("nurseConfig") : new JsonObject());
        if (r.endsWith("/clientConfig/getClientConfigVsListByUserId")) return ok(clientConfigs(s, r));
        if (r.endsWith("/clientConfig/updateClientConfigVsSelectedValueByUserId")) {
            clientConfigsOf(s, r).put(r.p("configCode"), r.p("selectedValue"));
            return ok(null);
        }
        if (r.endsWith("/config/checkIsOpenNurseWorkConfig")) return ok(prim(s.nurseWorkOpen));
        if (r.endsWith("/version/checkIsUpdateAppByVersion")) return ok(newerVersion(s, r.p("versionNo")));
        if (r.endsWith("/dept/getMyDeptsList")) return ok(HospitalBackend.arr(s.depts));
        // ---- patients
        if (r.endsWith("/pat/getInhospitalPatList") || r.endsWith("/pat/getOutPatInfoList")
                || r.endsWith("/pat/getInhospitalPatListByAudio") || r.endsWith("/recordSheet/queryPatList")) {
            return ok(HospitalBackend.arr(s.patientsOfDept(r.p("deptId"))));
        }
        if (r.endsWith("/patGlobal/getGlobalListByPatInHosCode") || r.endsWith("/pat/getPatInfoByPatInHosId") || r.endsWith("/DocPatInfo/GetPatInfoByCode.json") && !path.contains("/MobileDoctorBackStage/")) {
            JsonObject p = s.patient(firstOf(r, "patInHosCode", "patInHosId", "code", "patId", "queryParam"));
            List<JsonObject> list = new ArrayList<>();
            if (p != null) list.add(p);
            return r.endsWith("/pat/getPatInfoByPatInHosId") ? ok(p) : ok(HospitalBackend.arr(list));
        }
        if (r.endsWith("/pat/getPatBedInfoListForNurse")) {
            String deptId = deptOfCaller(s, r);
            if (deptId == null) return fail("401", "未登录");
            List<JsonObject> pats = s.patientsOfDept(deptId);
            if ("1".equals(r.p("type"))) {
                // 我的患者: the patients in the beds the nurse looks after (her "workBeds"); 病区患者 (3): the whole ward
                JsonObject u = userOfCaller(s, r);
                String beds = u == null || !u.has("workBeds") ? "[]" : u.get("workBeds").toString();
                pats.removeIf(p -> !beds.contains("\"" + str(p, "bedNo") + "\""));
            }
            return ok(HospitalBackend.arr(pats));
        }
        if (r.endsWith("/pat/getPatientInfoStatisticalData")) return ok(statistics(s, r.p("deptId")));
        if (r.endsWith("/pat/batchQueryPatLabels") || r.endsWith("/pat/getPatInChargeDocInfo") || r.endsWith("/pat/getBedBrandInfoStatistical")
                || r.endsWith("/pat/getPatHistory")) return ok(new JsonArray());
        // ---- reports
        if (r.endsWith("/report/getLisReportList")) return ok(lisReports(s, patientIdIn(s, r)));
        if (r.endsWith("/report/getPacsReportList")) return ok(pacsReports(s, patientIdIn(s, r)));
        if (r.endsWith("/advice/getPatOrderList")) {
            // orderType "1" long-term, "2" temporary, "" all
            List<JsonObject> rows = orderRows(s, null, patientIdIn(s, r));
            rows.removeIf(o -> !r.p("orderType").isEmpty() && !r.p("orderType").equals(str(o, "orderType")));
            return ok(Records.withOrderStatus(HospitalBackend.arr(rows)));
        }
        // ---- beds
        if (r.endsWith("/bed/findUseOrFreeBedByDept")) return ok(HospitalBackend.arr(bedsOf(s, r.p("wardId"))));
        if (r.endsWith("/bed/changeBed")) return changeBed(s, r);
        // ---- orders
        if (r.endsWith("/advice/scanCode")) return scan(s, r);
        if (r.endsWith("/infusion/getOrderMainIdByPlanId")) {
            JsonObject o = s.order(firstOf(r, "orderExecPlanId", "orderPlanId", "planId", "scanCode", "code"));
            // the skin-test screen reads the reply as an order (DoctorAdviceModel_Nurse) and takes its orderMainId
            return o == null ? fail("0", "未找到医嘱") : ok(orderRow(s, o));
        }
        // ---- IM: the chat login hands out the RongCloud token "<doctorId>@rong" (the IM user id is the doctor id = userId);
        //      a user with "imRegistered": false has no IM account
        if (r.endsWith("/nurseApi/loginForInHosNurse")) return imUser(s, s.user(r.p("jobNumber")));
        if (r.endsWith("/addressbook/getFriendsAddressBook")) {
            // the caller is doctorId, or the user of the login's session cookie (the contacts tab sends no doctorId)
            String caller = r.p("doctorId");
            String cookie = r.headers == null ? null : r.headers.getFirst("Cookie");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("yx_session=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
            return addressBook(s, caller.isEmpty() && m.find() ? m.group(1) : caller, r.p("likeName"));
        }
        if (r.endsWith("/api/doctor/getDoctorInfoById")) return doctorInfo(s, r.p("doctorId"));
        if (r.endsWith("/appGroupApi/getAudioChatGroupList")) return ok(new JsonArray());
        if (r.endsWith("/appGroupApi/getInGroupsNew")) return ok(groupsOf(s, r.p("doctorId")));
        if (r.endsWith("/appGroupApi/getInGroups")) return ok(groupsOf(s, r.p("doctorId")).get(0).getAsJsonObject().getAsJsonArray("list"));
        if (r.endsWith("/addressbook/getFriendsForAddToGroup")) return ok(friendsForGroup(s, r.p("doctorId"), r.p("likeName")));
        if (r.endsWith("/doctorManage/getGroupForNewByDoctorId")) return ok(new JsonArray());
        if (r.endsWith("/appGroupApi/createGroup")) return createGroup(s, r);
        // ---- ward tools (surgery schedule, VTE assessment)
        if (r.endsWith("/dept/findDeptByUnitDeptId")) return WardTools.wards(s, r);
        if (r.endsWith("/operPlan/GetOperPlanList")) return WardTools.operPlans(s, r);
        if (r.endsWith("/vte/getScoreWardRefByWardId")) return WardTools.scoreTabs(s, r);
        if (r.endsWith("/pat/batchQueryPatVteLabels")) return WardTools.vteLabels(s, r);
        if (r.endsWith("/vte/getAssessmentWaitByPatInHosId")) return WardTools.assessmentList(s, r);
        if (r.endsWith("/vte/getAssessmentFormByTabId")) return WardTools.form(s, r);
        if (r.endsWith("/vte/saveAssessmentWait")) return WardTools.save(s, r);
        if (r.endsWith("/vte/delAssmentWait")) return WardTools.delete(s, r);
        if (r.endsWith("/pat/getDeptDynamics")) return WardTools.deptDynamics(s, r);
        // ---- patient record: report details
        if (r.endsWith("/lis/getLisReportDetail")) return Records.lisDetail(s, r);
        if (r.endsWith("/PACS/getPacsReprotDetail")) return Records.pacsDetail(s, r);
        if (r.endsWith("/cost/getPatCostList")) return Records.costsByDay(s, r);
        if (r.endsWith("/cost/getTotalCostList")) return Records.costTotals(s, r);
        if (r.endsWith("/cost/getPatCashList")) return Records.cashes(s, r);
        if (r.endsWith("/emr/getCaseHistoryGroupList")) return Records.documentGroups(s, r);
        // ---- account: SMS codes, forgotten password, PC login by QR code
        if (r.endsWith("/appDocInfo/getPhoneVerifyCode")) return Accounts.sendSmsCode(s, r);
        if (r.endsWith("/appDocInfo/forgotPwd")) return Accounts.resetPassword(s, r);
        if (r.endsWith("/account/sureQrLogin")) return Accounts.confirmQrLogin(s, r);
        if (r.endsWith("/appConfigApi/getLoginVerifyCode")) return Accounts.sendRegisterCode(s, r);
        if (r.endsWith("/DoctorRegister/registerBailingAccountAndRoleInfo")) return Accounts.registerChatAccount(s, r);
        if (r.endsWith("/api/register/checkInviteCode")) return Accounts.checkInviteCode(s, r);
        // ---- IM group info and rename (im3)
        if (r.endsWith("/appGroupApi/getGroupInfo")) return groupInfo(s, r.p("groupCode"), r.p("doctorId"));
        if (r.endsWith("/appGroupApi/updateGroupName")) return renameGroup(s, r.p("groupCode"), r.p("groupName"), r.p("optDocId"));
        if (r.endsWith("/appGroupApi/addGroupMembers")) return changeMembers(s, r, true);
        if (r.endsWith("/appGroupApi/reduceGroupMembers")) return changeMembers(s, r, false);
        if (r.endsWith("/appConfigApi/getConsultOptList")) return ok(s.consultOpts);
        if (r.endsWith("/appConfigApi/getChatMenu")) return ok(s.chatMenus.has(r.p("chatType")) ? s.chatMenus.get(r.p("chatType")) : new JsonObject());
        // ---- md: legacy MobileDoctorBackStage calendar notes, release notes, gesture password ({IsSucc, Message, Result}; RequestParam = JSON text)
        if (r.endsWith("/GetDocCalendarNote.json")) return calendarNotes(s, jsonOf(r.p("RequestParam")));
        if (r.endsWith("/DeleteDocCalendarNote.json")) return deleteCalendarNote(s, jsonOf(r.p("RequestParam")));
        // ---- md: a calendar note added or edited (ScheduleView): a new id when it names none, else that note's fields replaced
        if (r.endsWith("/SaveDocCalendarNote.json")) {
            JsonObject q = jsonOf(r.p("RequestParam"));
            if (str(q, "DocId").isEmpty() || str(q, "NoteDate").isEmpty()) return legacy(false, "参数错误", null);
            synchronized (s) {
                String id = str(q, "MdCalendarNoteId");
                if (id.isEmpty()) {
                    q.addProperty("MdCalendarNoteId", "N-" + UUID.randomUUID().toString().substring(0, 8));
                    s.calendarNotes.add(q);
                } else {
                    int at = -1;
                    for (int i = 0; i < s.calendarNotes.size(); i++) if (str(s.calendarNotes.get(i), "MdCalendarNoteId").equals(id)) at = i;
                    if (at < 0) return legacy(false, "日程不存在", null);
                    s.calendarNotes.set(at, q);
                }
            }
            return legacy(true, "保存成功", null);
        }
        if (r.endsWith("/DocVersion/GetDocVersionByAppVersion.json")) return legacy(true, "", versionNotes(s, str(jsonOf(r.p("RequestParam")), "appVersion")));
        if (r.endsWith("/DocUsersExtended/GetUserExtendedByUserId.json")) return userExtended(s, str(jsonOf(r.p("RequestParam")), "userId"));
        // ---- md: the set-gesture screen saves through gesturePassword/saveGesturePassword (role's userId), read back by the legacy settings row
        if (r.endsWith("/gesturePassword/saveGesturePassword")) {
            if (r.p("userId").isEmpty() || r.p("password").isEmpty()) return fail("0", "参数错误");
            s.legacyGestures.put(r.p("userId"), r.p("password"));
            return ok(null);
        }
        // ---- md: the orders tab asks how to confirm a sign/stop/delete (CheckIsShow "2": unlock with the user's gesture in
        //      Result, "1": none set yet, set one first), then deletes the orders (LABInOrdersDel.json: FlagSuc in reValue)
        if (r.endsWith("/DocUsersExtended/GetIsCheckPassWord.json")) {
            JsonObject reply = userExtended(s, str(jsonOf(r.p("RequestParam")), "userId"));
            reply.addProperty("CheckIsShow", "1".equals(str(reply, "ReType")) ? "2" : "1");
            reply.addProperty("DocAdviceValidateType", "0");
            return reply;
        }
        if (r.endsWith("/WebServiceTransit/LABInOrdersDel.json")) {
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(str(jsonOf(r.p("RequestParam")), "OrderMainIdStr").split(",")));
            boolean found;
            synchronized (s) {
                found = s.orders.removeIf(o -> ids.contains(str(o, "orderMainId")));
            }
            JsonObject reply = legacy(true, "", null);
            reply.addProperty("reValue", "<FlagSuc>" + (found ? "1" : "0") + "</FlagSuc><ErrMsg>" + (found ? "" : "医嘱不存在") + "</ErrMsg>");
            return reply;
        }
        // ---- md: the chat roster of strUser (Chat/GetRosterByJid.json): every other user as UserQuanJson, JID = user code
        if (r.endsWith("/Chat/GetRosterByJid.json")) {
            String me = str(jsonOf(r.p("RequestParam")), "strUser").split("@")[0];
            JsonArray list = new JsonArray();
            for (JsonObject u : s.users) {
                if (str(u, "userCode").equals(me)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("JID", str(u, "userCode"));
                row.addProperty("USERNAME", str(u, "userName"));
                row.addProperty("USERSYSID", str(u, "userId"));
                list.add(row);
            }
            return legacy(list);
        }
        // ---- md: the doctor's case discussions (SelectCaseDiscussion.json): those he started, hosts or takes part in
        if (r.endsWith("/SelectCaseDiscussion.json")) {
            String doc = str(jsonOf(r.p("RequestParam")), "docId");
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonObject d : s.caseDiscussions) {
                    if (!doc.isEmpty() && (doc.equals(str(d, "operDocId")) || doc.equals(str(d, "discussionHost"))
                            || d.has("docInfoList") && d.get("docInfoList").toString().contains("\"userSysId\":\"" + doc + "\""))) list.add(d);
                }
            }
            return legacy(true, "", list);
        }
        // ---- md: a patient's consult pay status for the sharing doctor (miniserver getConsultationStatus): the open trade, unpaid (status 0) when first asked
        if (r.endsWith("/getConsultationStatus")) {
            JsonObject q = jsonOf(r.p("param"));
            JsonObject o = new JsonObject();
            if (str(q, "blDoctorId").isEmpty() || str(q, "patInHosId").isEmpty() && str(q, "outPatId").isEmpty()) {
                o.addProperty("success", "false");
                o.addProperty("message", "参数错误");
                return o;
            }
            JsonObject trade = s.consultTrades.computeIfAbsent(str(q, "blDoctorId") + "|" + str(q, "patInHosId") + "|" + str(q, "outPatId"), k -> {
                JsonObject t = new JsonObject();
                t.addProperty("outTradeId", "YX" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                t.addProperty("status", "0");
                return t;
            });
            o.addProperty("success", "true");
            o.addProperty("message", "");
            o.add("data", trade);
            return o;
        }
        // ---- md: a nurse's patient-call message push, per user (off until she turns it on)
        if (r.endsWith("/message/getNurseNotificationStatus")) return ok(prim(s.nurseNotifications.getOrDefault(r.p("userSysId"), false)));
        if (r.endsWith("/message/saveNotification")) {
            boolean on = !s.nurseNotifications.getOrDefault(r.p("userSysId"), false);
            s.nurseNotifications.put(r.p("userSysId"), on);
            JsonObject reply = ok(prim(on));
            reply.addProperty("message", on ? "已开启患者呼叫消息" : "已关闭患者呼叫消息");
            return reply;
        }
        // ---- CA certificates: a user's CA account is the "ca" object of the user in seed.json
        if (r.endsWith("/caAuth/caAuthAddUserEnter")) {
            JsonObject u = s.user(r.p("userCode"));
            return u == null || !u.has("ca") ? fail("0", "未维护用户CA信息【手机号、身份证号】") : ok(u.get("ca"));
        }
        if (r.endsWith("/caAuth/bjCaGetAuthCode")) {
            JsonObject ca = caAccount(s, r.p("userId"));
            if (ca == null) return fail("0", "CA用户不存在");
            ca.addProperty("authCode", "AC-" + UUID.randomUUID().toString().substring(0, 8));
            JsonObject code = new JsonObject();
            code.addProperty("code", str(ca, "authCode"));
            return ok(code);
        }
        if (r.endsWith("/caAuth/loginOut")) {
            JsonObject u = userOfCaller(s, r);
            if (u == null || !u.has("ca")) return fail("0", "未授权");
            u.getAsJsonObject("ca").addProperty("loggedOut", true);
            return ok(null);
        }
        // ---- nurse work (the to-do button): the beds a nurse looks after are the "workBeds" of the user in seed.json
        if (r.endsWith("/nurseWorkBeds/getAllManageBedsByUserId")) return workBeds(userOfCaller(s, r));
        if (r.endsWith("/nurseNeedDeal/queryNurseNeedDealList")) return todoCount(s, userOfCaller(s, r));
        // ---- voice assistant: the speech engine hears store.heardSpeech; the uploads are kept in store.voiceFiles
        if (r.endsWith("/voiceParse/voiceToText")) return voiceToText(s, r);
        if (r.endsWith("/characterChat/voiceInteraction")) return voiceInteraction(s, r);
        // ---- md web containers & file viewers: uploads (store.uploads, served back from store.files), shares logged
        //      (store.shareLogs), ECGs (store.ecgs, legacy code "0")
        if (r.endsWith("/FileHandler/upload.json")) return upload(s, r);
        if (r.endsWith("/twitter/saveShareLog")) {
            JsonObject log = jsonOf(r.p("infoJson"));
            if (str(log, "SHARE_MAP").isEmpty()) return fail("0", "SHARE_MAP不能为空");
            synchronized (s) {
                s.shareLogs.add(log);
            }
            return ok(null);
        }
        if (r.endsWith("/Other/GetCardiogramList.json")) return ecgList(s, r.p("type"), r.p("param"));
        if (r.endsWith("/Other/GetCardiogramDetail.json")) {
            JsonObject ecg = ecg(s, r.p("id"));
            if (ecg == null) return fail("1", "心电图不存在");
            JsonObject d = new JsonObject();
            d.addProperty("url", str(ecg, "file"));
            return okCode("0", d);
        }
        if (r.endsWith("/Other/getFileSource.json")) {
            byte[] content = s.files.get(r.p("url"));
            return content == null ? fail("404", "no such file: " + r.p("url")) : rawFile(content);
        }
        if (r.endsWith("/GetPatImgBase64s.json")) {
            // an exam picture (imgPath = a path in store.files) as Base64 text in Result
            byte[] picture = s.files.get(r.p("imgPath"));
            return picture == null ? legacy(false, "图片不存在", null) : legacy(true, "", new com.google.gson.JsonPrimitive(Base64.getEncoder().encodeToString(picture)));
        }
        if (r.endsWith("/EcgInfo/GetEcgOneImgBase64s.json")) {
            // a page of an ECG: the server's renderer isn't rebuilt; the stand-in answers the picture it keeps
            // for that page of that file (store.files under <ecgXmlFileUrl>/<pageNum>.png)
            JsonObject q = jsonOf(r.p("RequestParam"));
            byte[] picture = s.files.get(str(q, "ecgXmlFileUrl") + "/" + str(q, "pageNum") + ".png");
            return picture == null ? legacy(false, "心电图页不存在", null) : legacy(true, "", new com.google.gson.JsonPrimitive(Base64.getEncoder().encodeToString(picture)));
        }
        // ---- execute (group C): skin-test results, dispensing and its audit, ward drug receiving, patrols, order checking
        if (r.endsWith("/infusion/getSkinTestResultConfig")) return ok(s.skinTestResults);
        if (r.endsWith("/infusion/updateSkinTestResult")) return skinTestResult(s, r);
        if (r.endsWith("/dispensing/getDispensingPatAdviceList")) return ok(HospitalBackend.arr(dispensingRows(s, r.p("deptId"))));
        if (r.endsWith("/dispensing/execDispensing")) {
            // an executed dispensing is also marked dispensed (isDispensing "1")
            JsonObject reply = execute(s, r, "dispensing");
            JsonObject order = findOrder(s, r);
            if (order != null) {
                synchronized (s) {
                    order.addProperty("isDispensing", "1");
                }
                reply.add("data", orderRow(s, order));
            }
            return reply;
        }
        if (r.endsWith("/dispensing/auditDispensing")) {
            JsonObject order = findOrder(s, r);
            if (order == null) return fail("0", "未找到医嘱");
            synchronized (s) {
                order.addProperty("auditStatus", "1");
                order.addProperty("auditNurseName", r.p("auditNurseName"));
            }
            JsonObject reply = ok(orderRow(s, order));
            reply.addProperty("voiceMessage", "审核成功");
            return reply;
        }
        if (r.endsWith("/drug/getZyDispenseRecordSummary")) return ok(dispenseSummary(s, r.p("recordType")));
        if (r.endsWith("/drug/getZyDispenseRecordDetailList")) return ok(dispenseLines(s, r.p("zyDispenseRecordCode")));
        if (r.endsWith("/drug/saveDrugReceiveRecord")) return receiveDrugs(s, r);
        if (r.endsWith("/nurseTour/getNurseTourList")) {
            JsonObject page = new JsonObject();
            page.addProperty("isToTourForm", "0");   // a scanned patient is patrolled at once, no form
            page.add("tourList", HospitalBackend.arr(tours(s, "巡视", r.p("deptId"))));
            return ok(page);
        }
        if (r.endsWith("/infusionTour/getInfusionTourRecordList")) return ok(HospitalBackend.arr(tours(s, "输液巡视", r.p("deptId"))));
        if (r.endsWith("/pat/getPatInHospitalInfoZyc")) {
            JsonObject p = s.patient(r.p("patInHosCode"));
            if (p == null) return fail("0", "未查询到此患者");
            JsonObject row = p.deepCopy();
            row.addProperty("patName", str(p, "inPatName"));
            row.addProperty("unitDeptId", str(p, "deptId"));
            row.addProperty("unitDeptName", str(p, "deptName"));
            return ok(row);
        }
        if (r.endsWith("/nurseTour/nurseTourItemSave")) return saveTour(s, r);
        if (r.endsWith("/check/getCheckTypeConfig")) return ok(s.checkTypes);
        if (r.endsWith("/check/getCheckTimes")) return ok(HospitalBackend.arr(checkRounds(s, r.p("deptId"), r.p("checkType"), r.p("checkDate"))));
        if (r.endsWith("/check/getCheckPatAdviceListByDeptId")) {
            List<JsonObject> rows = patientRows(s, "check", r.p("deptId"));
            for (JsonObject row : rows) {
                int checked = 0;
                for (JsonElement e : row.getAsJsonArray("adviceList")) {
                    // checked in the round asked for (checkRecordId; "" = any round)
                    JsonObject o = e.getAsJsonObject();
                    if (!r.p("checkRecordId").isEmpty() && !r.p("checkRecordId").equals(str(o, "checkRecordId"))) o.addProperty("isChecked", "0");
                    if ("1".equals(str(o, "isChecked"))) checked++;
                }
                // the checking list counts checks only (the app shows the first count present: orders, dispensing, checks)
                row.remove("orderTotalCount");
                row.remove("orderExecCount");
                row.addProperty("checkTotalCount", String.valueOf(row.getAsJsonArray("adviceList").size()));
                row.addProperty("checkedCount", String.valueOf(checked));
            }
            return ok(HospitalBackend.arr(rows));
        }
        if (r.endsWith("/check/execCheck")) {
            // a checked order (isChecked "1") of the round checkRecordId
            JsonObject order = findOrder(s, r);
            if (order == null) return fail("0", "未找到医嘱");
            if ("1".equals(str(order, "isChecked")) && r.p("checkRecordId").equals(str(order, "checkRecordId"))) return fail("0", "当前条码已查对");
            synchronized (s) {
                order.addProperty("isChecked", "1");
                order.addProperty("checkRecordId", r.p("checkRecordId"));
                order.addProperty("checkNurseName", r.p("exeNurseName"));
                finishRound(s, r.p("checkRecordId"));
            }
            JsonObject round = new JsonObject();
            round.addProperty("checkRecordId", r.p("checkRecordId"));
            round.addProperty("infusionBatchId", r.p("infusionBatchId"));
            round.addProperty("isNeedToJump", "0");
            JsonObject reply = ok(round);
            reply.addProperty("msg", "查对成功");
            reply.addProperty("message", "查对成功");
            return reply;
        }
        // ---- md patient record, legacy record screens, collaboration, viewers (mdb)
        if (r.endsWith("/DocEmrDocument/GetDocPatDocumentList.json")) return emrDocuments(s, s.patient(str(requestParam(r), "PatInHosId")));
        if (r.endsWith("/MobileDoctorBackStage/selectConsultation.json")) return consultationsOf(s, r.p("UserID"));
        if (r.endsWith("/patGlobal/getGlobalList")) return globalSearch(s, r.p("deptId"), r.p("queryParam"));
        if (r.endsWith("/PatNursingSigns/GetPatNursingSignsByType.json")) return vitalSigns(s, requestParam(r));
        if (r.endsWith("/pat/getDischargedPatInfo")) return dischargedPatients(s, r);
        if (r.endsWith("/pat/getPatDietOrderInfo")) {
            // the diet orders of the patients named in patInHosIds
            JsonArray a = new JsonArray();
            if (r.json != null && r.json.has("patInHosIds")) {
                for (JsonElement id : r.json.getAsJsonArray("patInHosIds")) {
                    JsonObject p = id.isJsonNull() ? null : s.patient(id.getAsString());
                    if (p == null || str(p, "dietOrderName").isEmpty()) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("dietOrderName", str(p, "dietOrderName"));
                    d.addProperty("quarantineOrderName", "");
                    a.add(d);
                }
            }
            return ok(a);
        }
        if (r.endsWith("/DocPatInfo/GetDocPatInfoById.json") || r.endsWith("/GetPatBedInfoByPatInHosId.json")) {
            JsonObject p = s.patient(firstOfJson(r, "PatInHosId", "patInHosId"));
            return p == null ? legacyFail("没有该患者") : legacy(legacyPatients(java.util.Collections.singletonList(p)));
        }
        if (r.endsWith("/getPatHisByID.json")) return patientVisits(s, s.patient(r.p("patinhosid")));
        if (r.endsWith("/PatDocOrder/GetDocOrderListByType.json")) return legacyOrders(s, requestParam(r));
        if (r.endsWith("/GetDocLisReportList.json")) return legacyLisReports(s, requestParam(r));
        if (r.endsWith("/DocCheckWards/GetCheckWardsRecordList.json")) return wardRounds(s, requestParam(r));
        if (r.endsWith("/DocCheckWards/SaveCheckWardsRecord.json")) return saveWardRound(s, requestParam(r));
        if (r.endsWith("/WebServiceTransit/GetPrescriptionsComment.json")) return prescriptionComment(s, xmlTag(str(requestParam(r), "InValue"), "OrderCommentId"));
        if (r.endsWith("/WebServiceTransit/SaveCommentFeedBack.json")) return saveCommentFeedBack(s, str(requestParam(r), "InValue"));
        if (r.endsWith("/MobileDoctorBackStage/DocPatInfo/GetPatInfoByCode.json")) {
            JsonObject p = s.patient(firstOfJson(r, "patInHosCode"));
            if (p == null) return legacyFail("未找到患者");
            JsonObject m = new JsonObject();
            m.addProperty("patInHosId", str(p, "patInHosId"));
            m.addProperty("patInHosCode", str(p, "patInHosCode"));
            m.addProperty("inPatName", str(p, "inPatName"));
            JsonArray a = new JsonArray();
            a.add(m);
            return legacy(a);
        }
        // ---- exec4: exam appointments (PacsAppointDialog), Appointments.java
        if (r.endsWith("/stdAppointment/getMtAppointableRoom")) return Appointments.days(s, r);
        if (r.endsWith("/stdAppointment/queryMtTimeGroup")) return Appointments.times(s, r);
        if (r.endsWith("/stdAppointment/execMtAppoint") || r.endsWith("/stdAppointment/changeMtAppoint")) return Appointments.book(s, r);
        if (r.endsWith("/stdAppointment/cancelMtAppoint")) return Appointments.cancel(s, r);
        String kind = kindOf(path);
        if (kind != null) {
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.startsWith("exec") || last.startsWith("execute")) {
                if (last.startsWith("execCharge")) return charge(s, r, kind);
                if (last.startsWith("execSync")) return ok(null);
                return execute(s, r, kind);
            }
            if (last.contains("ExecRecord") || last.contains("Record")) return ok(HospitalBackend.arr(records(s, r)));
            String patId = firstOf(r, "patInHosId", "patInHosCode", "patId");
            if (!patId.isEmpty() && s.patient(patId) != null && !last.contains("PatList") && !last.contains("PatInfoList")) {
                return ok(HospitalBackend.arr(orderRows(s, kind, str(s.patient(patId), "patInHosId"))));
            }
            if ("nursing".equals(kind) && "1".equals(r.p("searchType"))) return ok(HospitalBackend.arr(itemRows(s, kind)));
            if (last.contains("Pat") || last.contains("AdviceList")) return ok(HospitalBackend.arr(patientRows(s, kind, r.p("deptId"))));
        }
        return fail("404", "no such endpoint: " + path);
    }

    // ------------------------------------------------------------------ md: web containers & file viewers

    /** a file as the server hands it out: its own bytes (HospitalBackend sends rawFile as is) */
    static JsonObject rawFile(byte[] content) {
        JsonObject o = new JsonObject();
        o.addProperty("rawFile", new String(content, java.nio.charset.StandardCharsets.ISO_8859_1));
        return o;
    }

    /** multipart "uploadfile" of the browser's upload: kept, and served back at filepath */
    private static JsonObject upload(Store s, HospitalBackend.Request r) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("name=\"uploadfile\"; filename=\"([^\"]*)\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n")
                .matcher(r.body == null ? "" : r.body);
        JsonObject o = new JsonObject();
        if (!m.find() || r.p("usercode").isEmpty()) {
            o.addProperty("IsSucc", "0");
            o.addProperty("Message", "上传失败：没有文件");
            return o;
        }
        String content = r.body.substring(m.end());
        int end = content.indexOf("\r\n--");
        content = end < 0 ? content : content.substring(0, end);
        String filepath = "/files/upload/" + r.p("usercode") + "/" + m.group(1);
        JsonObject kept = new JsonObject();
        kept.addProperty("FileName", m.group(1));
        kept.addProperty("usercode", r.p("usercode"));
        kept.addProperty("filepath", filepath);
        kept.addProperty("size", content.length());
        synchronized (s) {
            s.uploads.add(kept);
        }
        s.files.put(filepath, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        o.addProperty("IsSucc", "1");
        o.addProperty("Message", "上传成功");
        o.addProperty("FileName", m.group(1));
        o.addProperty("usercode", r.p("usercode"));
        o.addProperty("filepath", filepath);
        return o;
    }

    private static synchronized JsonObject ecg(Store s, String reportNo) {
        for (JsonObject e : s.ecgs) {
            if (str(e, "reportNo").equals(reportNo)) return e;
        }
        return null;
    }

    /** type "1": param = patInHosId (in-patient), "2": param = registerId; list is a JSON array text, type "3" = PDF */
    private static JsonObject ecgList(Store s, String type, String param) {
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (JsonObject e : s.ecgs) {
                JsonObject p = s.patient(str(e, "patInHosId"));
                String id = "2".equals(type) ? str(p, "registerId") : str(p, "patInHosId");
                if (!param.isEmpty() && param.equals(id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(e, "reportNo"));
                    row.addProperty("name", str(e, "reportName"));
                    row.addProperty("time", str(e, "time"));
                    list.add(row);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("type", "3");
        d.addProperty("list", list.toString());
        return okCode("0", d);
    }

    // ------------------------------------------------------------------ md: legacy calendar

    static JsonObject legacy(boolean ok, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSucc", ok ? "1" : "0");
        o.addProperty("Message", message);
        o.add("Result", result == null ? HospitalBackend.nul() : result);
        return o;
    }

    /** the user's legacy settings row: PASSWORD = the MD5 of the gesture; ReType "1" when one is set, "0" when none */
    private static JsonObject userExtended(Store s, String userId) {
        JsonArray rows = new JsonArray();
        String md5 = s.legacyGestures.get(userId);
        if (md5 != null) {
            JsonObject row = new JsonObject();
            row.addProperty("USERID", userId);
            row.addProperty("PASSWORD", md5);
            rows.add(row);
        }
        JsonObject reply = legacy(true, "", rows);
        reply.addProperty("ReType", md5 == null ? "0" : "1");
        return reply;
    }

    /** the release notes of the versions up to the asking app's (all when it names none), newest first */
    private static JsonArray versionNotes(Store s, String appVersion) {
        List<JsonObject> notes = new ArrayList<>();
        synchronized (s) {
            for (JsonObject n : s.docVersions) {
                if (appVersion.isEmpty() || compareVersions(str(n, "appVersion"), appVersion) <= 0) notes.add(n);
            }
        }
        notes.sort((a, b) -> compareVersions(str(b, "appVersion"), str(a, "appVersion")));
        return HospitalBackend.arr(notes);
    }

    /** dotted version numbers compared part by part ("4.10.0" after "4.9.1") */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** a JSON object sent as a text parameter; empty when it is missing or not one */
    private static JsonObject jsonOf(String text) {
        try {
            return com.google.gson.JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** the notes of one day (NoteDate), of the doctor (DocId) when the app names one */
    private static JsonObject calendarNotes(Store s, JsonObject q) {
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (JsonObject n : s.calendarNotes) {
                if (str(n, "NoteDate").equals(str(q, "NoteDate")) && (str(q, "DocId").isEmpty() || str(q, "DocId").equals(str(n, "DocId")))) {
                    list.add(n);
                }
            }
        }
        return legacy(true, "", list);
    }

    private static JsonObject deleteCalendarNote(Store s, JsonObject q) {
        synchronized (s) {
            boolean removed = s.calendarNotes.removeIf(n -> str(n, "MdCalendarNoteId").equals(str(q, "MdCalendarNoteId")) && !str(q, "MdCalendarNoteId").isEmpty());
            return removed ? legacy(true, "删除成功", null) : legacy(false, "日程不存在", null);
        }
    }

    /** the published app version (AppDownloadModel) when its version number is above the asking app's; else none */
    private static JsonElement newerVersion(Store s, String versionNo) {
        JsonObject published = s.appUpdate;
        try {
            return published != null && Integer.parseInt(str(published, "version")) > Integer.parseInt(versionNo) ? published : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject ok(JsonElement data) {
        return okCode("1", data);
    }

    static JsonObject okCode(String code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", true);
        o.addProperty("msg", "操作成功");
        o.addProperty("message", "操作成功");
        o.add("data", data == null ? HospitalBackend.nul() : data);
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", false);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        o.add("data", HospitalBackend.nul());
        return o;
    }

    private static JsonElement prim(Object v) {
        JsonObject holder = new JsonObject();
        if (v instanceof Boolean) holder.addProperty("v", (Boolean) v);
        else holder.addProperty("v", String.valueOf(v));
        return holder.get("v");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String firstOf(HospitalBackend.Request r, String... keys) {
        for (String k : keys) {
            if (!r.p(k).isEmpty()) return r.p(k);
        }
        return "";
    }

    /** patInHosId of the patient named by any parameter (also inside a JSON "param" text); null = all */
    private static String patientIdIn(Store s, HospitalBackend.Request r) {
        for (String v : r.params.values()) {
            JsonObject p = s.patient(v);
            if (p != null) return str(p, "patInHosId");
        }
        for (String v : r.params.values()) {
            for (JsonObject p : s.patients) {
                if (v.contains(str(p, "patInHosId")) || v.contains(str(p, "patInHosCode"))) return str(p, "patInHosId");
            }
        }
        return null;
    }

    /** Dept of the role whose login token opens the Authorization header (token.time.random.sign, Base64 parts); null = none. */
    private static String deptOfCaller(Store s, HospitalBackend.Request r) {
        if (r.authorization == null || r.authorization.indexOf('.') < 0) return null;
        String token;
        try {
            token = new String(Base64.getDecoder().decode(r.authorization.substring(0, r.authorization.indexOf('.'))), "UTF-8");
        } catch (Exception e) {
            return null;
        }
        for (JsonObject u : s.users) {
            for (JsonElement e : u.getAsJsonArray("roles")) {
                JsonObject role = e.getAsJsonObject();
                if (token.equals("tok-" + str(u, "userCode") + "-" + str(role, "roleId"))) return str(role, "deptId");
            }
        }
        return null;
    }

    private static String origin() {
        return "127.0.0.1:" + HospitalBackend.port();
    }

    // ------------------------------------------------------------------ IM

    private static JsonObject userByDoctorId(Store s, String doctorId) {
        for (JsonObject u : s.users) {
            if (str(u, "userId").equals(doctorId)) return u;
        }
        return null;
    }

    private static JsonObject imUser(Store s, JsonObject u) {
        if (u == null) return fail("0", "用户不存在");
        if (u.has("imRegistered") && !u.get("imRegistered").getAsBoolean()) return fail("0", "手机号没有注册");
        JsonObject m = new JsonObject();
        m.addProperty("nurseName", str(u, "userName"));
        m.addProperty("hospitalCode", str(s.hospital, "hospitalCode"));
        m.addProperty("hospitalName", str(s.hospital, "hospitalName"));
        m.addProperty("loginId", str(u, "userCode"));
        m.addProperty("messagingId", str(u, "userId"));
        m.addProperty("rongyunToken", str(u, "userId") + "@rong");
        return ok(m);
    }

    /** Every colleague (all users but the asking doctor) as ContactInterface rows: a letter header, then the contact. */
    /** The ward's beds: bedStatus "1" with its patient when a patient lies in it, else "0". */
    private static List<JsonObject> bedsOf(Store s, String wardId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject b : s.beds) {
                if (!wardId.isEmpty() && !wardId.equals(str(b, "wardId"))) continue;
                JsonObject row = b.deepCopy();
                row.addProperty("bedStatus", "0");
                for (JsonObject p : s.patients) {
                    if (str(b, "bedId").equals(str(p, "bedId"))) {
                        row.addProperty("bedStatus", "1");
                        row.addProperty("patInHosId", str(p, "patInHosId"));
                        row.add("patient", p.deepCopy());
                    }
                }
                out.add(row);
            }
        }
        return out;
    }

    /** Moves the patient from oldBedId to a free bedId of the ward. */
    private static JsonObject changeBed(Store s, HospitalBackend.Request r) {
        synchronized (s) {
            JsonObject p = s.patient(r.p("patInHosId"));
            if (p == null || !str(p, "bedId").equals(r.p("oldBedId"))) return fail("0", "患者不在原床位");
            for (JsonObject b : bedsOf(s, r.p("wardId"))) {
                if (!str(b, "bedId").equals(r.p("bedId"))) continue;
                if (!"0".equals(str(b, "bedStatus"))) return fail("0", "床位已占用");
                p.addProperty("bedId", str(b, "bedId"));
                p.addProperty("bedNo", str(b, "bedShowNo"));
                p.addProperty("bedShowNo", str(b, "bedShowNo") + "床");
                return ok(null);
            }
            return fail("0", "没有该床位");
        }
    }

    private static JsonObject addressBook(Store s, String doctorId, String likeName) {
        JsonArray rows = new JsonArray();
        String letter = null;
        List<JsonObject> users = new ArrayList<>(s.users);
        users.sort((a, b) -> str(a, "userName").compareToIgnoreCase(str(b, "userName")));
        for (JsonObject u : users) {
            if (str(u, "userId").equals(doctorId) || !str(u, "userName").contains(likeName)) continue;
            String first = str(u, "userName").substring(0, 1).toUpperCase();
            if (!first.equals(letter)) {
                JsonObject h = new JsonObject();
                h.addProperty("isHeader", true);
                h.addProperty("header", first);
                rows.add(h);
                letter = first;
            }
            JsonObject c = new JsonObject();
            c.addProperty("friendRyId", str(u, "userId"));
            c.addProperty("friendId", str(u, "userId"));
            c.addProperty("targetId", str(u, "userId"));
            c.addProperty("friendName", str(u, "userName"));
            c.addProperty("sortName", first);
            c.addProperty("enableDel", 1);
            c.addProperty("friend", true);
            JsonObject row = new JsonObject();
            row.addProperty("isHeader", false);
            row.add("t", c);
            rows.add(row);
        }
        JsonObject o = ok(null);
        o.add("rows", rows);
        return o;
    }

    /** Colleagues that can be put in a group (FriendModel), all but the asking doctor. */
    private static JsonArray friendsForGroup(Store s, String doctorId, String likeName) {
        JsonArray a = new JsonArray();
        for (JsonObject u : s.users) {
            if (str(u, "userId").equals(doctorId) || !str(u, "userName").contains(likeName)) continue;
            JsonObject f = new JsonObject();
            f.addProperty("friendId", str(u, "userId"));
            f.addProperty("friendRyId", str(u, "userId"));
            f.addProperty("doctorId", str(u, "userId"));
            f.addProperty("friendName", str(u, "userName"));
            f.addProperty("docName", str(u, "userName"));
            f.addProperty("name", str(u, "userName"));
            f.addProperty("hospitalName", str(s.hospital, "hospitalName"));
            a.add(f);
        }
        return a;
    }

    /** The doctor's groups, as one section (GroupDivideModel). */
    private static JsonArray groupsOf(Store s, String doctorId) {
        JsonArray list = new JsonArray();
        synchronized (s.groups) {
            for (JsonObject g : s.groups) {
                if (doctorId.isEmpty() || g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(doctorId))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("groupCode", str(g, "groupCode"));
                    m.addProperty("groupId", str(g, "groupCode"));
                    m.addProperty("groupName", str(g, "groupName"));
                    m.addProperty("pinyin", str(g, "groupName").toUpperCase());
                    list.add(m);
                }
            }
        }
        JsonObject section = new JsonObject();
        section.add("list", list);
        JsonArray a = new JsonArray();
        a.add(section);
        return a;
    }

    /** The body is the JSON array of member doctor ids, the creator first; the group is named after its members. */
    private static JsonObject createGroup(Store s, HospitalBackend.Request r) {
        JsonArray members = new JsonArray();
        StringBuilder name = new StringBuilder();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject u = userByDoctorId(s, e.getAsString());
                if (u == null) return fail("0", "成员不存在");
                members.add(e.getAsString());
                name.append(name.length() == 0 ? "" : "、").append(str(u, "userName"));
            }
        } catch (RuntimeException e) {
            return fail("0", "参数错误");
        }
        if (members.size() < 2) return fail("0", "至少选择一位成员");
        JsonObject g = new JsonObject();
        synchronized (s.groups) {
            g.addProperty("groupCode", "G" + (s.groups.size() + 1));
            g.addProperty("groupName", name.toString());
            g.add("members", members);
            s.groups.add(g);
        }
        JsonObject m = new JsonObject();
        m.addProperty("groupCode", str(g, "groupCode"));
        m.addProperty("groupId", str(g, "groupCode"));
        m.addProperty("groupName", str(g, "groupName"));
        return ok(m);
    }

    /** GroupInfo of a group the asking doctor belongs to: name and members (GroupMemberInfo) */
    private static JsonObject groupInfo(Store s, String groupCode, String doctorId) {
        JsonObject g = groupByCode(s, groupCode);
        if (g == null) return fail("0", "群组不存在");
        if (!doctorId.isEmpty() && !g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(doctorId))) {
            return fail("0", "不在该群组中");
        }
        JsonArray members = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("members")) {
            JsonObject u = userByDoctorId(s, e.getAsString());
            JsonObject m = new JsonObject();
            m.addProperty("doctorId", e.getAsString());
            m.addProperty("userId", e.getAsString());
            m.addProperty("name", u == null ? "" : str(u, "userName"));
            members.add(m);
        }
        JsonObject info = new JsonObject();
        info.addProperty("groupCode", groupCode);
        info.addProperty("groupId", groupCode);
        info.addProperty("groupName", str(g, "groupName"));
        info.add("membersInfo", members);
        return ok(info);
    }

    /** a member renames the group; the next getGroupInfo / getInGroupsNew shows the new name */
    private static JsonObject renameGroup(Store s, String groupCode, String name, String doctorId) {
        JsonObject g = groupByCode(s, groupCode);
        if (g == null) return fail("0", "群组不存在");
        if (!g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(doctorId))) return fail("0", "不在该群组中");
        if (name.trim().isEmpty()) return fail("0", "群名称不能为空");
        g.addProperty("groupName", name.trim());
        return ok(null);
    }

    /** a member adds or removes doctors (body: JSON array of doctor ids) */
    private static JsonObject changeMembers(Store s, HospitalBackend.Request r, boolean add) {
        JsonObject g = groupByCode(s, r.p("groupCode"));
        if (g == null) return fail("0", "群组不存在");
        JsonArray members = g.getAsJsonArray("members");
        if (!members.contains(new com.google.gson.JsonPrimitive(r.p("optDocId")))) return fail("0", "不在该群组中");
        List<com.google.gson.JsonPrimitive> ids = new ArrayList<>();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.body).getAsJsonArray()) {
                if (userByDoctorId(s, e.getAsString()) == null) return fail("0", "成员不存在");
                ids.add(e.getAsJsonPrimitive());
            }
        } catch (RuntimeException e) {
            return fail("0", "参数错误");
        }
        if (ids.isEmpty()) return fail("0", "请选择成员");
        synchronized (s.groups) {
            for (com.google.gson.JsonPrimitive id : ids) {
                if (add && !members.contains(id)) members.add(id);
                if (!add) members.remove(id);
            }
        }
        return ok(null);
    }

    private static JsonObject groupByCode(Store s, String groupCode) {
        synchronized (s.groups) {
            for (JsonObject g : s.groups) {
                if (groupCode.equals(str(g, "groupCode"))) return g;
            }
        }
        return null;
    }

    private static JsonObject doctorInfo(Store s, String doctorId) {
        JsonObject u = userByDoctorId(s, doctorId);
        if (u == null) return fail("0", "医生不存在");
        JsonObject dept = s.dept(str(u.getAsJsonArray("roles").get(0).getAsJsonObject(), "deptId"));
        JsonObject m = new JsonObject();
        m.addProperty("doctorId", str(u, "userId"));
        m.addProperty("docName", str(u, "userName"));
        m.addProperty("hospitalName", str(s.hospital, "hospitalName"));
        m.addProperty("deptName", str(dept, "deptName"));
        return ok(m);
    }

    // ------------------------------------------------------------------ login

    private static JsonObject captcha(Store s) {
        if (!s.captchaRequired) {
            return fail("0", "无需验证码");
        }
        String sessionId = UUID.randomUUID().toString();
        String answer = String.valueOf(1000 + RANDOM.nextInt(9000));
        s.captchas.put(sessionId, answer);
        s.lastCaptchaSession = sessionId;
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("pngBase64", captchaPng(answer));
        return ok(data);
    }

    /** The answer drawn on a 100x36 PNG, as Base64. */
    private static String captchaPng(String answer) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 36);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.drawString(answer, 18, 27);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Throwable e) {
            return "";
        }
    }

    private static JsonObject login(Store s, HospitalBackend.Request r) {
        if (s.captchaRequired && !r.endsWith("/ward/login")) {
            String expected = s.captchas.get(r.p("sessionId"));
            if (expected == null || !expected.equals(r.p("answer"))) {
                return fail("0", "验证码错误");
            }
            s.captchas.remove(r.p("sessionId"));
        }
        JsonObject user = loginUser(s, r.p("userName"), r.p("password"), true);
        if (user == null) {
            return fail("0", "用户名或密码错误");
        }
        JsonObject reply = ok(user);
        reply.addProperty("session", str(user, "userId"));   // sent as the cookie yx_session (HospitalBackend)
        return reply;
    }

    /** The UserModel reply for good credentials, else null. */
    static JsonObject loginUser(Store s, String userCode, String password, boolean encrypted) {
        JsonObject u = s.user(userCode);
        if (u == null || password == null || password.isEmpty()) return null;
        String expected = str(u, "password");
        String given = encrypted ? decrypt(password) : password;
        if (!expected.equals(given)) return null;

        JsonObject reply = new JsonObject();
        for (String k : new String[]{"userId", "userCode", "userName"}) reply.addProperty(k, str(u, k));
        reply.addProperty("userSysId", str(u, "userId")); // the legacy MobileDoctorBackStage calls name the user by it
        reply.addProperty("doctorId", str(u, "userId"));  // the doctor id (friends, groups, IM, pay) is the userId
        reply.addProperty("docName", str(u, "userName"));
        reply.addProperty("hospitalId", str(s.hospital, "hospitalId"));
        reply.addProperty("hospitalCode", str(s.hospital, "hospitalCode"));
        reply.addProperty("hospitalName", str(s.hospital, "hospitalName"));
        reply.addProperty("macStatus", u.has("macStatus") ? u.get("macStatus").getAsInt() : 0); // 10 device awaiting approval, 11 refused
        JsonObject iso = new JsonObject();
        iso.addProperty("firstDomain", origin());
        iso.addProperty("secondDomain", origin());
        iso.addProperty("yxserverDomain", origin() + "/yxserver/");
        iso.addProperty("doctorDomain", origin());
        iso.addProperty("pageDomain", origin());
        iso.addProperty("doctorPageDomain", origin());
        iso.addProperty("smartDomain", origin() + "/smart");
        iso.addProperty("smartPageDomain", origin());
        iso.addProperty("cimDomain", s.cimHost);
        iso.addProperty("cimPort", String.valueOf(s.cimPort));
        iso.addProperty("isNurse", "1");
        reply.addProperty("isoUrl", iso.toString());
        JsonArray roles = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            JsonObject dept = s.dept(str(role, "deptId"));
            JsonObject m = new JsonObject();
            for (String k : new String[]{"userId", "userCode", "userName"}) m.addProperty(k, str(u, k));
            m.addProperty("deptId", str(role, "deptId"));
            m.addProperty("deptName", str(dept, "deptName"));
            m.addProperty("groupId", str(dept, "groupId"));
            m.addProperty("groupName", str(dept, "groupName"));
            m.addProperty("roleId", str(role, "roleId"));
            m.addProperty("rolePermission", str(role, "rolePermission"));
            m.addProperty("isMZ", str(role, "isMZ"));
            m.addProperty("hospitalId", str(s.hospital, "hospitalId"));
            m.addProperty("hospitalCode", str(s.hospital, "hospitalCode"));
            m.addProperty("hospitalName", str(s.hospital, "hospitalName"));
            m.addProperty("orgId", str(s.hospital, "hospitalId"));
            m.addProperty("token", "tok-" + str(u, "userCode") + "-" + str(role, "roleId"));
            m.addProperty("secret", "sec-" + str(u, "userCode"));
            m.add("appBottomMenu", s.bottomMenu);
            roles.add(m);
        }
        reply.add("isoData", roles);
        return reply;
    }

    static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(AES_IV.getBytes("UTF-8")));
            // a "+" sent unencoded in a query string arrives as a space
            return new String(c.doFinal(Base64.getDecoder().decode(base64.replace(' ', '+'))), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonArray hospitals(Store s) {
        JsonObject h = new JsonObject();
        h.addProperty("hospitalCode", str(s.hospital, "hospitalCode"));
        h.addProperty("hospitalName", str(s.hospital, "hospitalName"));
        h.addProperty("ipType", str(s.hospital, "ipType"));
        h.addProperty("basePath", "http://" + origin() + "/gateway");
        h.addProperty("domain", origin());
        h.addProperty("innerDomain", origin());
        h.addProperty("secondDomain", origin());
        h.addProperty("networkType", 0);
        JsonArray a = new JsonArray();
        a.add(h);
        return a;
    }

    // ------------------------------------------------------------------ config

    private static JsonObject levels(JsonArray l1, JsonArray l2) {
        JsonObject o = new JsonObject();
        o.add("level1Fun", l1);
        o.add("level2Fun", l2);
        return o;
    }

    private static JsonElement isoConfig(Store s, String type) {
        if ("3".equals(type)) return s.applyMenu;
        if ("4".equals(type)) return s.isoConfig.has("deptDynamics") ? s.isoConfig.get("deptDynamics") : levels(new JsonArray(), new JsonArray());
        return s.isoConfig.has("patientTopTab") ? s.isoConfig.get("patientTopTab") : levels(new JsonArray(), new JsonArray());
    }

    private static JsonObject statistics(Store s, String deptId) {
        List<JsonObject> pats = s.patientsOfDept(deptId);
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", pats.size());
        o.addProperty("inHosCount", pats.size());
        return o;
    }

    // ------------------------------------------------------------------ reports

    /** Lab reports as CheckReportModel: {report: [InspectReportModel]}. */
    private static JsonObject lisReports(Store s, String patInHosId) {
        JsonArray list = new JsonArray();
        for (JsonObject r : s.reports("lis", patInHosId)) {
            JsonObject m = r.deepCopy();
            m.addProperty("id", str(r, "reportNo"));
            m.addProperty("item", str(r, "reportName"));
            JsonObject p = s.patient(str(r, "patInHosId"));
            m.addProperty("patientName", str(p, "inPatName"));
            m.addProperty("deptName", str(p, "deptName"));
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("report", list);
        o.addProperty("total", list.size());
        return o;
    }

    /** Imaging reports as a list of NHisPacsReportModel. */
    private static JsonArray pacsReports(Store s, String patInHosId) {
        JsonArray list = new JsonArray();
        for (JsonObject r : s.reports("pacs", patInHosId)) {
            JsonObject m = new JsonObject();
            JsonObject p = s.patient(str(r, "patInHosId"));
            m.addProperty("reportId", str(r, "reportNo"));
            m.addProperty("reportDetailId", str(r, "reportNo"));
            m.addProperty("item", str(r, "reportName"));
            m.addProperty("studyDate", str(r, "time"));
            m.addProperty("registrationDate", str(r, "time"));
            m.addProperty("diagnosis", str(r, "conclusion"));
            m.addProperty("illness", str(r, "conclusion"));
            m.addProperty("patName", str(p, "inPatName"));
            m.addProperty("patientId", str(p, "patId"));
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ orders

    private static String kindOf(String path) {
        if (path.contains("/infusion/") && (path.contains("SkinTest") || path.contains("skinTest"))) return "skin";
        if (path.contains("/infusion/getOrderMainIdByPlanId")) return null;
        if (path.endsWith("/pat/getPatientInfoAndFluidNumAndExecuteNumList")) return "infusion";
        for (String[] k : KINDS) {
            if (path.contains(k[0])) return k[1];
        }
        return null;
    }

    /** An order as the app's DoctorAdviceModel_Nurse, with its patient's fields. */
    private static JsonObject orderRow(Store s, JsonObject o) {
        JsonObject row = o.deepCopy();
        JsonObject p = s.patient(str(o, "patInHosId"));
        if (p != null) {
            for (String k : new String[]{"patInHosId", "patInHosCode", "patId", "inPatName", "bedNo", "sexName", "patAge", "diagnosisName"}) {
                row.addProperty(k, str(p, k));
            }
            row.addProperty("patName", str(p, "inPatName"));
        }
        if (!row.has("recordAutoId")) {
            // the execution-sheet id the app matches a scanned label against: the label's barcode
            row.addProperty("recordAutoId", str(o, "barcode"));
        }
        row.addProperty("orderExecCount", o.get("execTimes").getAsInt());
        row.addProperty("orderTotalCount", "1");
        return row;
    }

    private static List<JsonObject> orderRows(Store s, String kind, String patInHosId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.orders(kind, patInHosId)) rows.add(orderRow(s, o));
        return rows;
    }

    /** Patients of the dept that have orders of this kind (PatientModel_Nurse), with counts and their orders. */
    private static List<JsonObject> patientRows(Store s, String kind, String deptId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.patientsOfDept(deptId)) {
            List<JsonObject> orders = orderRows(s, kind, str(p, "patInHosId"));
            if (orders.isEmpty()) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("patName", str(p, "inPatName"));
            int executed = 0;
            for (JsonObject o : orders) {
                if (!str(o, "execStatus").isEmpty() && !"0".equals(str(o, "execStatus"))) executed++;
            }
            row.addProperty("orderTotalCount", String.valueOf(orders.size()));
            row.addProperty("orderExecCount", String.valueOf(executed));
            row.addProperty("totalCount", String.valueOf(orders.size()));
            row.addProperty("execCount", String.valueOf(executed));
            row.add("adviceList", HospitalBackend.arr(orders));
            rows.add(row);
        }
        return rows;
    }

    /** The project view (searchType "1"): one row per order, named by orderId/orderName, with its patient's counts. */
    private static List<JsonObject> itemRows(Store s, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : patientRows(s, kind, "")) {
            for (com.google.gson.JsonElement o : p.getAsJsonArray("adviceList")) {
                JsonObject row = p.deepCopy();
                row.addProperty("orderId", str(o.getAsJsonObject(), "orderMainId"));
                row.addProperty("orderName", str(o.getAsJsonObject(), "orderName"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Marks the order executed by the calling nurse and keeps an execution record. */
    private static JsonObject execute(Store s, HospitalBackend.Request r, String kind) {
        JsonObject order = findOrder(s, r);
        if (order == null) {
            return fail("0", "未找到医嘱");
        }
        synchronized (s) {
            // the app reads "35" as executed (it sends status 35); a started skin test is "1"
            String done = "skin".equals(kind) ? "1" : "35";
            if (done.equals(str(order, "execStatus"))) return fail("0", "该医嘱已执行");
            order.addProperty("execStatus", done);
            order.addProperty("execTimes", order.get("execTimes").getAsInt() + 1);
            order.addProperty("execNurse", firstOf(r, "userName", "exeNurseName"));
            order.addProperty("execTime", now());
            if ("skin".equals(kind)) {
                // the started test: its wait time, who started it and when (the skin-test list shows them)
                order.addProperty("skinTestTimes", r.p("skinTestTimes"));
                order.addProperty("skinTestTimesUnit", r.p("skinTestTimesUnit"));
                order.addProperty("operNurseName", r.p("userName"));
                order.addProperty("operateDateTime", str(order, "execTime"));
                order.addProperty("startTime", str(order, "execTime"));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("recordAutoId", "R" + (s.execRecords.size() + 1));
            rec.addProperty("orderMainId", str(order, "orderMainId"));
            rec.addProperty("orderPlanId", str(order, "orderPlanId"));
            rec.addProperty("patInHosId", str(order, "patInHosId"));
            rec.addProperty("kind", kind);
            rec.addProperty("execNurseName", firstOf(r, "userName", "exeNurseName"));
            rec.addProperty("execTime", str(order, "execTime"));
            rec.addProperty("status", r.p("status"));
            s.execRecords.add(rec);
        }
        JsonObject row = orderRow(s, order);
        JsonArray rows = new JsonArray();
        rows.add(row);
        // the oral, external-use and lab screens read the executed orders as a list
        boolean listReply = "oral".equals(kind) || "external".equals(kind) || "lis".equals(kind);
        JsonObject reply = ok(listReply ? rows : row);
        reply.addProperty("voiceMessage", "执行成功");
        return reply;
    }

    /** Charges the executed order (isCharge "1"); the reply is its row, a list of it for the lab screen. */
    private static JsonObject charge(Store s, HospitalBackend.Request r, String kind) {
        JsonObject order = findOrder(s, r);
        if (order == null) {
            return fail("0", "未找到医嘱");
        }
        synchronized (s) {
            order.addProperty("isCharge", "1");
        }
        JsonObject row = orderRow(s, order);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return ok("lis".equals(kind) ? rows : row);
    }

    /** The order a request names (main id, plan id, execution-sheet id, label) or its first "list" entry. */
    private static JsonObject findOrder(Store s, HospitalBackend.Request r) {
        JsonObject order = null;
        for (String k : new String[]{"orderMainId", "orderPlanId", "orderExecPlanId", "planId", "recordAutoId", "scanCode", "barcode", "code"}) {
            order = s.order(r.p(k));
            if (order != null) break;
        }
        if (order == null && r.json != null && r.json.has("list")) {
            JsonElement list = r.json.get("list");
            if (list.isJsonArray() && list.getAsJsonArray().size() > 0 && list.getAsJsonArray().get(0).isJsonObject()) {
                order = s.order(str(list.getAsJsonArray().get(0).getAsJsonObject(), "orderMainId"));
            }
        }
        return order;
    }

    private static List<JsonObject> records(Store s, HospitalBackend.Request r) {
        String order = firstOf(r, "orderMainId", "orderPlanId");
        String pat = firstOf(r, "patInHosId");
        List<JsonObject> list = new ArrayList<>();
        synchronized (s) {
            for (JsonObject rec : s.execRecords) {
                if ((order.isEmpty() || order.equals(str(rec, "orderMainId")) || order.equals(str(rec, "orderPlanId")))
                        && (pat.isEmpty() || pat.equals(str(rec, "patInHosId")))) {
                    list.add(rec);
                }
            }
        }
        return list;
    }

    /** A scanned wristband (patient) or label (order): ScanCodeResultModel. */
    private static JsonObject scan(Store s, HospitalBackend.Request r) {
        String code = firstOf(r, "scanCode", "code", "barCode", "barcode");
        JsonObject p = s.patient(code);
        if (p == null && code.startsWith("D1")) {
            // a wristband prints the in-hospital code behind the "D1" tag (md.util.Setting.D1)
            p = s.patient(code.substring(2));
        }
        JsonObject o = null;
        if (p == null) {
            o = s.order(code);
            if (o != null) p = s.patient(str(o, "patInHosId"));
        }
        if (p == null) {
            return fail("0", "未识别的条码");
        }
        JsonObject res = new JsonObject();
        for (String k : new String[]{"patId", "patInHosId", "patInHosCode", "deptId", "deptName", "bedNo"}) res.addProperty(k, str(p, k));
        res.addProperty("patName", str(p, "inPatName"));
        if (o != null) {
            res.addProperty("orderMainId", str(o, "orderMainId"));
            res.addProperty("orderPlanId", str(o, "orderPlanId"));
        }
        return ok(res);
    }

    /** for README and tests: parameters of the last request of a path */
    static String describe(Map<String, String> params) {
        return params.toString();
    }

    /** the CA account ("ca" of a user) with this CA user id */
    private static JsonObject caAccount(Store s, String caUserId) {
        for (JsonObject u : s.users) {
            if (u.has("ca") && str(u.getAsJsonObject("ca"), "userId").equals(caUserId)) return u.getAsJsonObject("ca");
        }
        return null;
    }

    /** the caller's client config values (ClientConfigModel); a code the caller has no value for yet starts at the one the app sends */
    private static JsonArray clientConfigs(Store s, HospitalBackend.Request r) {
        Map<String, String> mine = clientConfigsOf(s, r);
        if (r.json != null && r.json.has("clientConfigVsList")) {
            for (JsonElement e : r.json.getAsJsonArray("clientConfigVsList")) {
                mine.putIfAbsent(str(e.getAsJsonObject(), "configCode"), str(e.getAsJsonObject(), "selectedValue"));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : mine.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("configCode", e.getKey());
            o.addProperty("selectedValue", e.getValue());
            out.add(o);
        }
        return out;
    }

    /** the signed caller's config values (the app's userId is the gray id, which the login hands out empty) */
    private static Map<String, String> clientConfigsOf(Store s, HospitalBackend.Request r) {
        JsonObject u = userOfCaller(s, r);
        return s.clientConfigs.computeIfAbsent(u != null ? str(u, "userId") : r.p("userId"), k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    /** the user whose login token signs the request (Authorization header) */
    private static JsonObject userOfCaller(Store s, HospitalBackend.Request r) {
        if (r.authorization == null || r.authorization.indexOf('.') < 0) return null;
        try {
            String token = new String(Base64.getDecoder().decode(r.authorization.substring(0, r.authorization.indexOf('.'))), "UTF-8");
            for (JsonObject u : s.users) {
                if (token.startsWith("tok-" + str(u, "userCode") + "-")) return u;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** today's shift and the beds of the nurse; no data when the nurse has chosen no beds */
    private static JsonObject workBeds(JsonObject user) {
        if (user == null || !user.has("workBeds")) return ok(null);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject o = new JsonObject();
        o.addProperty("workStartTime", today + " 00:00:00");
        o.addProperty("workEndTime", today + " 23:59:59");
        o.add("beds", user.get("workBeds"));
        return ok(o);
    }

    /** the nurse's to-do count: orders not yet executed of the patients in the nurse's beds */
    private static JsonObject todoCount(Store s, JsonObject user) {
        if (user == null || !user.has("workBeds")) return fail("0", "未选择管床");
        List<String> beds = new ArrayList<>();
        for (JsonElement b : user.getAsJsonArray("workBeds")) beds.add(b.getAsString());
        int total = 0;
        for (JsonObject o : s.orders) {
            JsonObject p = s.patient(str(o, "patInHosId"));
            if (p != null && beds.contains(str(p, "bedNo")) && !"35".equals(str(o, "execStatus"))) total++;
        }
        JsonObject count = new JsonObject();
        count.addProperty("total", String.valueOf(total));
        JsonArray list = new JsonArray();
        list.add(count);
        return ok(list);
    }

    private static JsonObject voiceToText(Store s, HospitalBackend.Request r) {
        if (r.body == null || !r.body.contains("multipartFile")) return fail("0", "没有录音文件");
        if (s.heardSpeech == null || s.heardSpeech.isEmpty()) return fail("0", "未识别到语音内容");
        JsonObject file = new JsonObject();
        file.addProperty("voiceFileInfoId", "V" + (s.voiceFiles.size() + 1));
        file.addProperty("message", s.heardSpeech);
        file.addProperty("size", r.body.length());
        s.voiceFiles.add(file);
        return ok(file);
    }

    /** "<n>床" names a patient of the caller's ward; 医嘱 shows the patient (QUERY_ORDER), 体征 opens the vital-signs page */
    private static JsonObject voiceInteraction(Store s, HospitalBackend.Request r) {
        String text = r.p("message") == null ? "" : r.p("message");
        java.util.regex.Matcher bed = java.util.regex.Pattern.compile("(\\d+)床").matcher(text);
        JsonObject patient = null;
        if (bed.find()) {
            for (JsonObject p : s.patientsOfDept(deptOfCaller(s, r))) {
                if (str(p, "bedNo").matches("\\d+") && Integer.parseInt(str(p, "bedNo")) == Integer.parseInt(bed.group(1))) patient = p;
            }
        }
        JsonObject task = new JsonObject();
        String message = "";
        if (patient != null && text.contains("医嘱")) {
            task.addProperty("taskType", "2");
            task.addProperty("taskKey", "QUERY_ORDER");
            task.add("getInHospitalPatientListVo", patient);
        } else if (patient != null && text.contains("体征")) {
            task.addProperty("taskType", "1");
            task.addProperty("pageUrl", "/yixinward-vue/#/pages/vitalSigns/index?patInHosId=" + str(patient, "patInHosId"));
        } else {
            task.addProperty("taskType", "0");
            message = bed.find(0) && patient == null ? "没有找到" + bed.group(1) + "床的患者" : "请说出床号和要做的事，例如：3床医嘱";
        }
        JsonObject reply = ok(task);
        reply.addProperty("msg", message);
        reply.addProperty("message", message);
        return reply;
    }
    // ------------------------------------------------------------------ execute (group C)

    /** Records the result of a started skin test (skinResult = a value of the seed's skinTestResults). */
    private static JsonObject skinTestResult(Store s, HospitalBackend.Request r) {
        JsonObject order = s.order(r.p("orderMainId"));
        if (order == null) return fail("0", "未找到医嘱");
        String name = "";
        for (JsonElement e : s.skinTestResults) {
            if (str(e.getAsJsonObject(), "value").equals(r.p("skinResult"))) name = str(e.getAsJsonObject(), "name");
        }
        if (name.isEmpty()) return fail("0", "皮试结果不存在");
        synchronized (s) {
            order.addProperty("skinTestResult", r.p("skinResult"));
            order.addProperty("skinTestResultName", name);
            order.addProperty("resultNurseName", r.p("userName"));
            order.addProperty("resultTime", now());
        }
        return ok(null);
    }

    /** The dispensing list: patients with their dispensing orders, counted for dispensing and for the audit. */
    private static List<JsonObject> dispensingRows(Store s, String deptId) {
        List<JsonObject> rows = patientRows(s, "dispensing", deptId);
        for (JsonObject row : rows) {
            int dispensed = 0;
            int audited = 0;
            JsonArray orders = row.getAsJsonArray("adviceList");
            for (JsonElement e : orders) {
                if ("1".equals(str(e.getAsJsonObject(), "isDispensing"))) dispensed++;
                if ("1".equals(str(e.getAsJsonObject(), "auditStatus"))) audited++;
            }
            row.addProperty("dispensingTotalCount", String.valueOf(orders.size()));
            row.addProperty("dispensingedCount", String.valueOf(dispensed));
            // the audit counts the audited among the dispensed
            row.addProperty("auditDispensingedCount", String.valueOf(audited));
        }
        return rows;
    }

    /** Dispense records of one record type ("" = all), without their lines. */
    private static JsonArray dispenseSummary(Store s, String recordType) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonObject rec : s.dispenseRecords) {
                if (!recordType.isEmpty() && !recordType.equals(str(rec, "recordType"))) continue;
                JsonObject row = rec.deepCopy();
                row.remove("lines");
                out.add(row);
            }
        }
        return out;
    }

    /** The drug lines of a dispense record (by its code), with their patient's fields. */
    private static JsonArray dispenseLines(Store s, String code) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonObject rec : s.dispenseRecords) {
                if (!code.equals(str(rec, "zyDispenseRecordCode")) && !code.equals(str(rec, "sendPackingCode"))) continue;
                for (JsonElement e : rec.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    JsonObject p = s.patient(str(line, "patInHosId"));
                    if (p != null) {
                        for (String k : new String[]{"patInHosCode", "bedNo", "sexName"}) line.addProperty(k, str(p, k));
                        line.addProperty("patName", str(p, "inPatName"));
                        line.addProperty("ageName", str(p, "patAge"));
                        line.addProperty("mainDiagName", str(p, "diagnosisName"));
                    }
                    out.add(line);
                }
            }
        }
        return out;
    }

    /** The ward receives the named drug lines (zyDispenseRecordIds, else every line of the named record); a record whose lines are all received is received. */
    private static JsonObject receiveDrugs(Store s, HospitalBackend.Request r) {
        List<String> ids = new ArrayList<>();
        if (r.json != null && r.json.has("zyDispenseRecordIds") && r.json.get("zyDispenseRecordIds").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("zyDispenseRecordIds")) ids.add(e.getAsString());
        }
        int received = 0;
        synchronized (s) {
            for (JsonObject rec : s.dispenseRecords) {
                // no lines named (the PIVAS tab): the whole record named by its id/code
                boolean whole = ids.isEmpty() && (str(rec, "zyDispenseRecordId").equals(r.p("zyDispenseRecordId"))
                        || str(rec, "zyDispenseRecordCode").equals(r.p("zyDispenseRecordCode")));
                boolean all = true;
                for (JsonElement e : rec.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject();
                    if ((whole || ids.contains(str(line, "zyDispenseRecordId"))) && line.get("isRecordReceive").getAsInt() == 0) {
                        line.addProperty("isRecordReceive", 1);
                        line.addProperty("receiveNurseName", r.p("receiveNurseName"));
                        line.addProperty("receiveTime", now());
                        received++;
                    }
                    all &= line.get("isRecordReceive").getAsInt() == 1;
                }
                if (all && rec.get("isReceive").getAsInt() == 0) {
                    rec.addProperty("isReceive", 1);
                    rec.addProperty("receiveNurseName", r.p("receiveNurseName"));
                    rec.addProperty("receiveTime", now());
                }
            }
        }
        if (received == 0) return fail("0", "药品已接收");
        JsonObject reply = ok(null);
        reply.addProperty("msg", "接收成功");
        reply.addProperty("message", "接收成功");
        return reply;
    }

    /** Patrol records of one type for a ward ("" = all), with their patient's fields, the latest first. */
    private static List<JsonObject> tours(Store s, String type, String deptId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonObject t : s.tours) {
                JsonObject p = s.patient(str(t, "patInHosId"));
                if (!type.equals(str(t, "type")) || p == null || (!deptId.isEmpty() && !deptId.equals(str(p, "deptId")))) continue;
                JsonObject row = t.deepCopy();
                for (String k : new String[]{"patInHosCode", "bedNo", "sexName", "deptId", "deptName"}) row.addProperty(k, str(p, k));
                row.addProperty("patName", str(p, "inPatName"));
                out.add(0, row);
            }
        }
        return out;
    }

    /** The check rounds of a ward, kind and day (store.checkRounds); the next round opens when there is none or the last is finished. */
    private static List<JsonObject> checkRounds(Store s, String deptId, String checkType, String checkDate) {
        List<JsonObject> rounds = new ArrayList<>();
        synchronized (s) {
            for (JsonObject c : s.checkRounds) {
                if (str(c, "deptId").equals(deptId) && str(c, "checkType").equals(checkType) && str(c, "checkDate").equals(checkDate)) rounds.add(c);
            }
            if (rounds.isEmpty() || "1".equals(str(rounds.get(rounds.size() - 1), "flagFinish"))) {
                JsonObject round = new JsonObject();
                round.addProperty("checkRecordId", "CR" + (s.checkRounds.size() + 1));
                round.addProperty("checkType", checkType);
                round.addProperty("deptId", deptId);
                round.addProperty("deptName", str(s.dept(deptId), "deptName"));
                round.addProperty("checkDate", checkDate);
                round.addProperty("checkStartTime", now());
                round.addProperty("times", String.valueOf(rounds.size() + 1));
                round.addProperty("timesShow", "第" + (rounds.size() + 1) + "次");
                round.addProperty("flagFinish", "0");
                s.checkRounds.add(round);
                rounds.add(round);
            }
        }
        return rounds;
    }

    /** Marks the round finished once every check order of its ward is checked in it. */
    private static void finishRound(Store s, String checkRecordId) {
        for (JsonObject c : s.checkRounds) {
            if (!str(c, "checkRecordId").equals(checkRecordId)) continue;
            boolean all = true;
            for (JsonObject o : s.orders("check", null)) {
                JsonObject p = s.patient(str(o, "patInHosId"));
                if (p != null && str(p, "deptId").equals(str(c, "deptId"))) all &= checkRecordId.equals(str(o, "checkRecordId"));
            }
            c.addProperty("flagFinish", all ? "1" : "0");
        }
    }

    /** A nurse's patrol of a patient, kept as a 巡视 record. */
    private static JsonObject saveTour(Store s, HospitalBackend.Request r) {
        if (s.patient(r.p("patInHosId")) == null) return fail("0", "未查询到此患者");
        synchronized (s) {
            JsonObject t = new JsonObject();
            t.addProperty("type", "巡视");
            t.addProperty("tourMainId", "T" + (s.tours.size() + 1));
            t.addProperty("patInHosId", r.p("patInHosId"));
            t.addProperty("userSysId", r.p("userId"));
            t.addProperty("userName", r.p("userName"));
            t.addProperty("tourTime", r.p("tourTime"));
            t.addProperty("tourState", "0");   // patrolled now: neither 待巡视 (1), 超时 (2) nor 漏巡视 (3)
            s.tours.add(t);
        }
        return ok(prim("巡视成功"));
    }

    // ------------------------------------------------------------------ md record, legacy screens (mdb)

    /** The old MobileDoctorBackStage reply: IsSucc "1", Message, and Result as JSON text. */
    private static JsonObject legacy(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSucc", "1");
        o.addProperty("Message", "");
        o.addProperty("Result", result.toString());
        return o;
    }

    private static JsonObject legacyFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSucc", "0");
        o.addProperty("Message", message);
        o.addProperty("Result", "");
        return o;
    }

    /** The JSON text the old screens send in the RequestParam field. */
    private static JsonObject requestParam(HospitalBackend.Request r) {
        try {
            return com.google.gson.JsonParser.parseString(r.p("RequestParam")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String firstOfJson(HospitalBackend.Request r, String... keys) {
        JsonObject q = requestParam(r);
        for (String k : keys) {
            if (!str(q, k).isEmpty()) return str(q, k);
        }
        return firstOf(r, keys);
    }

    /** Patients as the old screens read them (MyPatient: upper-case keys). */
    private static JsonArray legacyPatients(List<JsonObject> patients) {
        JsonArray a = new JsonArray();
        for (JsonObject p : patients) {
            JsonObject m = new JsonObject();
            m.addProperty("PAT_IN_HOS_ID", str(p, "patInHosId"));
            m.addProperty("PAT_IN_HOS_CODE", str(p, "patInHosCode"));
            m.addProperty("IN_PAT_ID", str(p, "patId"));
            m.addProperty("OUT_PAT_ID", str(p, "patId"));
            m.addProperty("IN_PAT_NAME", str(p, "inPatName"));
            m.addProperty("SEX_NAME", str(p, "sexName"));
            m.addProperty("PAT_AGE", str(p, "patAge"));
            m.addProperty("BED_SHOW_NO", str(p, "bedNo"));
            m.addProperty("DEPT_NAME", str(p, "deptName"));
            m.addProperty("DIAGNOSIS_NAME", str(p, "diagnosisName"));
            m.addProperty("PAT_IN_TIME", str(p, "patInTime"));
            m.addProperty("CHARGE_CLASS_NAME", str(p, "chargeClassName"));
            m.addProperty("ISMZ", str(p, "mIsMz"));
            m.addProperty("zyts", str(p, "zyts"));
            a.add(m);
        }
        return a;
    }

    /** The patient's visits (getPatHisByID.json, top-level mapList): the current stay. */
    private static JsonObject patientVisits(Store s, JsonObject p) {
        JsonArray list = new JsonArray();
        if (p != null) {
            JsonObject v = legacyPatients(java.util.Collections.singletonList(p)).get(0).getAsJsonObject();
            v.addProperty("PAT_IN_TIME", str(p, "patInTime"));
            list.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("mapList", list);
        return o;
    }

    /** A patient's orders of one type (OrderType "1" long-term, "2" temporary) as DoctorAdviceInfo rows. */
    private static JsonObject legacyOrders(Store s, JsonObject q) {
        JsonObject p = s.patient(str(q, "PatientId"));
        if (p == null) return legacyFail("没有该患者");
        JsonArray a = new JsonArray();
        for (JsonObject o : s.orders(null, str(p, "patInHosId"))) {
            if (!str(q, "OrderType").isEmpty() && !str(q, "OrderType").equals(str(o, "orderType"))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("DOC_ORDER_ID", str(o, "orderMainId"));
            m.addProperty("ORDER_MAIN_ID", str(o, "orderMainId"));
            m.addProperty("ORDER_ID", str(o, "orderPlanId"));
            m.addProperty("ORDER_SHOW", str(o, "orderName"));
            m.addProperty("DOSAGE", str(o, "dosageName").isEmpty() ? "0" : str(o, "dosageName"));
            m.addProperty("DOSAGE_UNIT", str(o, "dosageUnit"));
            m.addProperty("ORDER_STATUS", "35".equals(str(o, "execStatus")) ? "2" : "1");
            m.addProperty("ST_STATUS", "0");
            m.addProperty("BABY_ID", "-1");
            m.addProperty("PRICE", "0");
            m.addProperty("QUANTITY", "1");
            m.addProperty("GROUP_STR", "");
            m.addProperty("INSERT_TIME", str(o, "insertTime"));
            a.add(m);
        }
        return legacy(a);
    }

    /** A patient's lab reports (DocLisReportModel), 20 a page. */
    private static JsonObject legacyLisReports(Store s, JsonObject q) {
        JsonObject p = s.patient(str(q, "PatInHosId"));
        if (p == null) p = s.patient(str(q, "OutPatId"));
        JsonArray a = new JsonArray();
        int page = str(q, "page").isEmpty() ? 1 : Integer.parseInt(str(q, "page"));
        List<JsonObject> reports = p == null ? new ArrayList<>() : s.reports("lis", str(p, "patInHosId"));
        for (int i = (page - 1) * 20; i < Math.min(reports.size(), page * 20); i++) {
            JsonObject m = new JsonObject();
            m.addProperty("KEYNO", str(reports.get(i), "reportNo"));
            m.addProperty("ORDER_SHOW", str(reports.get(i), "reportName"));
            m.addProperty("ORDER_NAME", str(reports.get(i), "reportName"));
            m.addProperty("EXE_DEPT_NAME", "Laboratory");
            m.addProperty("STATUS_TEXT", "1".equals(str(reports.get(i), "status")) ? "已出报告" : "报告未出");
            m.addProperty("BITMZ", str(p, "mIsMz"));
            a.add(m);
        }
        return legacy(a);
    }

    private static String xmlTag(String xml, String tag) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", java.util.regex.Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : "";
    }

    private static String xmlText(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The rounds the doctor recorded on a day (WardsRecordModel rows). */
    private static JsonObject wardRounds(Store s, JsonObject q) {
        JsonArray a = new JsonArray();
        synchronized (s.wardRounds) {
            for (JsonObject w : s.wardRounds) {
                if (!str(w, "docUserSysId").equals(str(q, "docUserSysId")) || !str(w, "time").startsWith(str(q, "actualExecuteTime"))) continue;
                JsonObject p = s.patient(str(w, "patInHosId"));
                JsonObject m = new JsonObject();
                m.addProperty("BED_NO", str(p, "bedNo"));
                m.addProperty("PAT_IN_HOS_NAME", str(p, "inPatName"));
                m.addProperty("ACTUAL_EXECUTE_TIME_TEXT", str(w, "time"));
                a.add(m);
            }
        }
        return legacy(a);
    }

    private static JsonObject saveWardRound(Store s, JsonObject q) {
        if (s.patient(str(q, "patInHosId")) == null) return legacyFail("没有该患者");
        JsonObject w = new JsonObject();
        w.addProperty("docUserSysId", str(q, "docUserSysId"));
        w.addProperty("patInHosId", str(q, "patInHosId"));
        w.addProperty("time", now());
        s.wardRounds.add(w);
        JsonObject o = legacy(new JsonArray());
        o.addProperty("Message", "查房成功");
        return o;
    }

    private static JsonObject prescriptionCommentById(Store s, String id) {
        for (JsonObject c : s.prescriptionComments) {
            if (str(c, "id").equals(id)) return c;
        }
        return null;
    }

    /** A comment as the HIS transit answers it: IsSucc, Message and the XML in reValue. */
    private static JsonObject prescriptionComment(Store s, String id) {
        JsonObject c = prescriptionCommentById(s, id);
        if (c == null) return legacyFail("没有该点评");
        JsonObject o = legacy(new JsonArray());
        o.addProperty("reValue", "<?xml version=\"1.0\" encoding=\"utf-8\"?><data><faultContent>" + xmlText(str(c, "faultContent"))
                + "</faultContent><memo>" + xmlText(str(c, "memo")) + "</memo><feedBackMemo>" + xmlText(str(c, "feedBackMemo")) + "</feedBackMemo></data>");
        return o;
    }

    private static JsonObject saveCommentFeedBack(Store s, String xml) {
        JsonObject c = prescriptionCommentById(s, xmlTag(xml, "OrderCommentId"));
        if (c == null) return legacyFail("没有该点评");
        c.addProperty("feedBackMemo", xmlTag(xml, "FeedBackMemo"));
        c.addProperty("feedBackDocSysId", xmlTag(xml, "FeedBackDocSysId"));
        return legacy(new JsonArray());
    }

    /** Discharged patients whose admission (SelPatInTime) or discharge (SelPatOutTime) day lies in txtBegTime..txtEndTime,
     *  of the caller's department when searchType is "1", whose name or code holds queryParam; limit a page. */
    private static JsonObject dischargedPatients(Store s, HospitalBackend.Request r) {
        String timeKey = "SelPatOutTime".equals(r.p("selTime")) ? "patOutTime" : "patInTime";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : s.dischargedPatients) {
            String day = str(p, timeKey).length() >= 10 ? str(p, timeKey).substring(0, 10) : "";
            if (day.compareTo(r.p("txtBegTime")) < 0 || day.compareTo(r.p("txtEndTime")) > 0) continue;
            if ("1".equals(r.p("searchType")) && !str(p, "deptId").equals(r.p("deptId"))) continue;
            String q = r.p("queryParam");
            if (!q.isEmpty() && !str(p, "inPatName").contains(q) && !str(p, "patInHosCode").contains(q) && !str(p, "bedNo").equals(q)) continue;
            found.add(p);
        }
        int limit = r.p("limit").isEmpty() ? 10 : Integer.parseInt(r.p("limit"));
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        return ok(HospitalBackend.arr(found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))));
    }

    /** A patient's charted signs of one type: TemModel (tw, datetime), BloodModel (hsxm, ssy, szy, zxsj), BloodSugarModel (hsxm, xt, datetime). */
    private static JsonObject vitalSigns(Store s, JsonObject q) {
        JsonObject p = s.patient(str(q, "PatInHosID"));
        if (p == null) return legacyFail("没有该患者");
        JsonArray a = new JsonArray();
        for (JsonObject v : s.vitalSigns) {
            if (!str(v, "patInHosId").equals(str(p, "patInHosId")) || !str(v, "type").equals(str(q, "Type"))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("zyh", str(p, "patInHosCode"));
            m.addProperty("hsxm", str(v, "nurse"));
            m.addProperty("datetime", str(v, "time"));
            m.addProperty("zxsj", str(v, "time"));
            for (String k : new String[]{"tw", "ssy", "szy", "xt"}) {
                if (v.has(k)) m.addProperty(k, str(v, k));
            }
            a.add(m);
        }
        return legacy(a);
    }

    /** The global search (SearchModel): the app menus whose name holds the key, and the dept's patients by name, code or bed. */
    private static JsonObject globalSearch(Store s, String deptId, String key) {
        JsonArray funs = new JsonArray();
        for (String level : new String[]{"level1Fun", "level2Fun"}) {
            if (!s.applyMenu.has(level)) continue;
            for (JsonElement e : s.applyMenu.getAsJsonArray(level)) {
                if (!key.isEmpty() && str(e.getAsJsonObject(), "functionName").contains(key)) funs.add(e);
            }
        }
        JsonArray pats = new JsonArray();
        for (JsonObject p : s.patientsOfDept(deptId)) {
            if (!key.isEmpty() && (str(p, "inPatName").contains(key) || str(p, "patInHosCode").contains(key) || str(p, "bedNo").equals(key))) pats.add(p);
        }
        JsonObject m = new JsonObject();
        m.add("funVoList", funs);
        m.add("patientList", pats);
        return ok(m);
    }

    /** The consultations of a user (MeetingShowModel): those they direct, host or raised, and those they are invited to. */
    private static JsonObject consultationsOf(Store s, String userId) {
        JsonArray director = new JsonArray();
        JsonArray hostOrOper = new JsonArray();
        JsonArray invited = new JsonArray();
        for (JsonObject c : s.consultations) {
            JsonObject p = s.patient(str(c, "patInHosId"));
            JsonObject host = userByDoctorId(s, str(c, "hostUserId"));
            JsonObject m = new JsonObject();
            m.addProperty("CONSULTATION_ID", str(c, "id"));
            m.addProperty("PAT_IN_HOS_ID", str(c, "patInHosId"));
            m.addProperty("PAT_IN_HOS_NAME", str(p, "inPatName"));
            m.addProperty("BED_NO", str(p, "bedNo"));
            m.addProperty("DEPT_NAME", str(p, "deptName"));
            m.addProperty("CONSULTATION_TYPE", str(c, "type"));
            m.addProperty("CONSULTATION_STATUS", str(c, "status"));
            m.addProperty("CONSULTATION_TIME", str(c, "time"));
            m.addProperty("CONSULTATION_HOST", str(c, "hostUserId"));
            m.addProperty("CONSULTATION_HOST_NAME", str(host, "userName"));
            m.addProperty("OPER_DOC_ID", str(c, "operUserId"));
            m.addProperty("CONSULTATION_MEMO", str(c, "memo"));
            m.addProperty("ASSIGN_FLAG", "1");
            m.addProperty("FLAG_JOIN", "0");
            if (str(c, "directorUserId").equals(userId)) director.add(m);
            if (str(c, "hostUserId").equals(userId) || str(c, "operUserId").equals(userId)) hostOrOper.add(m);
            if (c.has("invitedUserIds") && c.getAsJsonArray("invitedUserIds").contains(new com.google.gson.JsonPrimitive(userId))) invited.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("isDirector", director);
        o.add("isHostOrOper", hostOrOper);
        o.add("isInviteDoc", invited);
        return legacy(o);
    }

    /** A patient's record documents by folder (MedicalRecord: firstTree*, documentTreeList of Title/Url/Mark). */
    private static JsonObject emrDocuments(Store s, JsonObject p) {
        if (p == null) return legacyFail("没有该患者");
        java.util.Map<String, JsonObject> folders = new java.util.LinkedHashMap<>();
        for (JsonObject d : s.emrDocuments) {
            if (!str(d, "patInHosId").equals(str(p, "patInHosId"))) continue;
            JsonObject f = folders.get(str(d, "folder"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("firstTreeId", "F" + (folders.size() + 1));
                f.addProperty("firstTreeAutoId", "F" + (folders.size() + 1));
                f.addProperty("firstTreeText", str(d, "folder"));
                f.add("documentTreeList", new JsonArray());
                folders.put(str(d, "folder"), f);
            }
            JsonObject doc = new JsonObject();
            doc.addProperty("FirstTreeId", str(f, "firstTreeId"));
            doc.addProperty("Title", str(d, "title"));
            doc.addProperty("Url", str(d, "url"));
            doc.addProperty("Mark", "");
            f.getAsJsonArray("documentTreeList").add(doc);
        }
        JsonArray a = new JsonArray();
        for (JsonObject f : folders.values()) a.add(f);
        return legacy(a);
    }
}
