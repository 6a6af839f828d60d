/*
 * The stand-in's ward tools: the surgery schedule of a ward (operPlan/GetOperPlanList, plans dated
 * relative to today by their seed "dayOffset") and VTE risk assessment (score tables of a ward,
 * the saved assessments of a patient, the form with a saved record's choices, save and delete).
 * Answers come from and go into the Store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


import static backend.Store.str;

final class WardTools {

    private WardTools() {
    }

    /** dept/findDeptByUnitDeptId: the wards of the unit dept (WardModel: deptId, deptName). */
    static JsonObject wards(Store s, HospitalBackend.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : s.depts) {
            if (r.p("unitDeptId").isEmpty() || r.p("unitDeptId").equals(str(d, "deptId"))) list.add(d);
        }
        return Routes.ok(HospitalBackend.arr(list));
    }

    /** The ward's surgery plans dated from beginDate to endDate, of the statuses asked (none = all). */
    static JsonObject operPlans(Store s, HospitalBackend.Request r) {
        List<Integer> statuses = new ArrayList<>();
        if (r.json != null && r.json.has("applyStatusList") && r.json.get("applyStatusList").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("applyStatusList")) statuses.add(e.getAsInt());
        }
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (JsonObject plan : s.surgeries) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, plan.has("dayOffset") ? plan.get("dayOffset").getAsInt() : 0);
                String time = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + str(plan, "time") + ":00";
                if (time.compareTo(r.p("beginDate")) < 0 || time.compareTo(r.p("endDate")) > 0) continue;
                JsonObject p = s.patient(str(plan, "patInHosId"));
                if (p == null || !r.p("patDeptId").equals(str(p, "deptId"))) continue;
                if (!statuses.isEmpty() && !statuses.contains(plan.get("applyStatus").getAsInt())) continue;
                JsonObject row = plan.deepCopy();
                row.addProperty("trulyOperTime", time);
                row.addProperty("patName", str(p, "inPatName"));
                for (String k : new String[]{"patInHosCode", "sexName", "patAge", "bedNo"}) row.addProperty(k, str(p, k));
                row.addProperty("patDeptName", str(p, "deptName"));
                list.add(row);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", String.valueOf(list.size()));
        return Routes.ok(page);
    }

    /** vte/getScoreWardRefByWardId: the score tables the ward uses (ScoreTabModel). */
    static JsonObject scoreTabs(Store s, HospitalBackend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject tab : s.vteTabs) {
            if (!str(tab, "wardId").equals(r.p("wardId"))) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"scoringTabId", "scoringName", "wardId"}) row.addProperty(k, str(tab, k));
            row.addProperty("displayName", str(tab, "scoringName"));
            list.add(row);
        }
        return Routes.ok(list);
    }

    /** pat/batchQueryPatVteLabels: the label "评" (to be assessed) for each listed patient with no saved assessment. */
    static JsonObject vteLabels(Store s, HospitalBackend.Request r) {
        JsonArray list = new JsonArray();
        if (r.json == null || !r.json.has("patInHosIdList")) return Routes.ok(list);
        for (JsonElement id : r.json.getAsJsonArray("patInHosIdList")) {
            JsonObject row = new JsonObject();
            row.addProperty("patInHosId", id.getAsString());
            JsonArray labels = new JsonArray();
            if (assessments(s, id.getAsString(), null).isEmpty()) {
                JsonObject label = new JsonObject();
                label.addProperty("resultCode", "VTE");
                label.addProperty("resultName", "VTE");
                label.addProperty("resultLabel", "评");
                label.addProperty("resultLabelColor", "#E53935");
                labels.add(label);
            }
            row.add("detailVoList", labels);
            list.add(row);
        }
        return Routes.ok(list);
    }

    /** vte/getAssessmentWaitByPatInHosId: the patient's saved assessments of the table, newest first (AssWaitModel). */
    static JsonObject assessmentList(Store s, HospitalBackend.Request r) {
        return Routes.ok(HospitalBackend.arr(assessments(s, r.p("patInHosId"), r.p("scoringTabId"))));
    }

    /** vte/getAssessmentFormByTabId: the table's items and alert ranges; with a waitId, that record and its choices. */
    static JsonObject form(Store s, HospitalBackend.Request r) {
        JsonObject tab = null;
        for (JsonObject t : s.vteTabs) {
            if (str(t, "scoringTabId").equals(r.p("scoringTabId"))) tab = t;
        }
        if (tab == null) return Routes.fail("0", "评分表不存在");
        JsonObject record = null;
        synchronized (s) {
            for (JsonObject w : s.vteRecords) {
                if (str(w, "id").equals(r.p("waitId"))) record = w;
            }
        }
        if (!r.p("waitId").isEmpty() && record == null) return Routes.fail("0", "记录不存在");
        JsonObject form = tab.deepCopy();
        for (JsonElement e : form.getAsJsonArray("scoringItemVoList")) {
            JsonObject item = e.getAsJsonObject();
            JsonArray chosen = new JsonArray();
            JsonElement answer = record == null || !record.has("items") ? null : record.getAsJsonObject("items").get(str(item, "scoringItemId"));
            for (JsonElement v : item.getAsJsonArray("scoringItemValueVoList")) {
                String valueId = str(v.getAsJsonObject(), "scoringItemValueId");
                v.getAsJsonObject().addProperty("scoringItemId", str(item, "scoringItemId"));
                boolean picked = answer != null && (answer.isJsonArray() ? answer.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(valueId))
                        : answer.getAsString().equals(valueId));
                if (picked) {
                    JsonObject a = new JsonObject();
                    a.addProperty("itemId", valueId);
                    a.addProperty("waitId", str(record, "id"));
                    chosen.add(a);
                }
            }
            item.add("assessmentItemVoList", chosen);
        }
        form.remove("wardId");
        form.add("assessmentWaitVo", record == null ? HospitalBackend.nul() : record.deepCopy());
        return Routes.ok(form);
    }

    /** vte/saveAssessmentWait: keeps the record (a new id "W<n>" when it has none, else replaces it). */
    static JsonObject save(Store s, HospitalBackend.Request r) {
        if (r.json == null || str(r.json, "inHosId").isEmpty() || str(r.json, "listId").isEmpty()) return Routes.fail("0", "参数错误");
        JsonObject record = r.json.deepCopy();
        synchronized (s) {
            if (str(record, "id").isEmpty()) {
                record.addProperty("id", "W" + (++s.vteSeq));
            }
            s.vteRecords.removeIf(w -> str(w, "id").equals(str(record, "id")));
            s.vteRecords.add(0, record);
        }
        JsonObject reply = Routes.ok(null);
        reply.addProperty("message", "保存成功");
        reply.addProperty("msg", "保存成功");
        return reply;
    }

    /** vte/delAssmentWait: removes the record. */
    static JsonObject delete(Store s, HospitalBackend.Request r) {
        synchronized (s) {
            if (!s.vteRecords.removeIf(w -> str(w, "id").equals(r.p("waitId")))) return Routes.fail("0", "记录不存在");
        }
        JsonObject reply = Routes.ok(null);
        reply.addProperty("message", "删除成功");
        reply.addProperty("msg", "删除成功");
        return reply;
    }

    private static List<JsonObject> assessments(Store s, String patInHosId, String tabId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (s) {
            for (JsonObject w : s.vteRecords) {
                if (str(w, "inHosId").equals(patInHosId) && (tabId == null || str(w, "listId").equals(tabId))) list.add(w);
            }
        }
        return list;
    }

    /** pat/getDeptDynamics: the ward's counts (GetDeptPatCountAllModel): patients in the ward, admitted in the time range. */
    static JsonObject deptDynamics(Store s, HospitalBackend.Request r) {
        List<JsonObject> pats = s.patientsOfDept(r.p("deptId"));
        int admitted = 0;
        for (JsonObject p : pats) {
            String in = str(p, "patInTime");
            if (!r.p("startPatinTime").isEmpty() && in.compareTo(r.p("startPatinTime")) >= 0
                    && (r.p("endPatinTime").isEmpty() || in.compareTo(r.p("endPatinTime")) <= 0)) admitted++;
        }
        JsonArray items = new JsonArray();
        String[][] rows = {{"在院", String.valueOf(pats.size()), "inHos"}, {"新入院", String.valueOf(admitted), "newIn"}};
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("itemName", row[0]);
            item.addProperty("countNum", row[1]);
            item.addProperty("itemType", row[2]);
            item.addProperty("colorType", 0);
            items.add(item);
        }
        JsonObject all = new JsonObject();
        all.addProperty("deptId", r.p("deptId"));
        all.addProperty("deptName", r.p("deptName"));
        all.addProperty("patNum", String.valueOf(pats.size()));
        all.add("itemList", items);
        return Routes.ok(all);
    }
}
