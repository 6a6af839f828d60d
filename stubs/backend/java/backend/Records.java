/*
 * The stand-in's report details of a patient's record: a lab report's result rows
 * (lis/getLisReportDetail) and an imaging report (PACS/getPacsReprotDetail), read from the
 * Store's reports by report number.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Store.str;

final class Records {

    private Records() {
    }

    private static JsonObject report(Store s, String kind, String reportNo) {
        for (JsonObject r : s.reports(kind, null)) {
            if (str(r, "reportNo").equals(reportNo)) return r;
        }
        return null;
    }

    /** SearchListReportDetailMessageVo: one row per result item (page type 1, or the item's pageType: item, result, unit, range, flag, smear and filing memo). */
    static JsonObject lisDetail(Store s, HospitalBackend.Request r) {
        JsonObject report = report(s, "lis", r.p("id"));
        if (report == null) return Routes.fail("0", "报告不存在");
        JsonObject p = s.patient(str(report, "patInHosId"));
        JsonArray details = new JsonArray();
        int sno = 0;
        for (JsonElement e : report.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String[] range = str(item, "range").split("-");
            JsonObject row = new JsonObject();
            row.addProperty("itemId", str(item, "itemName"));
            row.addProperty("item", str(item, "itemName"));
            row.addProperty("result", str(item, "result"));
            row.addProperty("unit", str(item, "unit"));
            row.addProperty("itemRange", str(item, "range"));
            row.addProperty("referValueLower", range[0]);
            row.addProperty("referValueUpper", range.length > 1 ? range[1] : "");
            row.addProperty("mark", str(item, "flag"));
            row.addProperty("sno", ++sno);
            row.addProperty("trendFlag", 0); // no earlier results to draw a trend of
            row.addProperty("pageType", item.has("pageType") ? str(item, "pageType") : "1");
            row.addProperty("smearMemo", str(item, "smearMemo"));
            row.addProperty("filingMemo", str(item, "filingMemo"));
            details.add(row);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("patId", str(p, "patId"));
        vo.addProperty("patientName", str(p, "inPatName"));
        vo.addProperty("isMz", r.p("isMz"));
        vo.addProperty("orderId", str(report, "reportNo"));
        vo.add("details", details);
        return Routes.ok(vo);
    }

    /** SearchInspectionPacsReportDetailMessageVo of the report. */
    static JsonObject pacsDetail(Store s, HospitalBackend.Request r) {
        JsonObject report = report(s, "pacs", r.p("id"));
        if (report == null) return Routes.fail("0", "报告不存在");
        JsonObject p = s.patient(str(report, "patInHosId"));
        JsonObject vo = new JsonObject();
        vo.addProperty("patientName", str(p, "inPatName"));
        vo.addProperty("sex", str(p, "sexName"));
        vo.addProperty("age", str(p, "patAge"));
        vo.addProperty("dept", str(p, "deptName"));
        vo.addProperty("parts", str(report, "reportName"));
        vo.addProperty("result", str(report, "findings"));
        vo.addProperty("conclusion", str(report, "conclusion"));
        vo.addProperty("time", str(report, "time"));
        vo.addProperty("executor", str(report, "executor"));
        vo.addProperty("auditor", str(report, "auditor"));
        vo.addProperty("reportDocName", str(report, "reportDoc"));
        vo.addProperty("executorTel", str(report, "executorTel"));
        // the report's PDF (a path in store.files) as a full address on this server
        if (!str(report, "reportPdf").isEmpty()) vo.addProperty("reportPdf", "http://127.0.0.1:" + HospitalBackend.port() + str(report, "reportPdf"));
        return Routes.ok(vo);
    }

    /** The doctor-order view of order rows: orderStatus "1" (executed) once a nurse executed it, else "0" (sent); groupStr "" for a single order. */
    static JsonArray withOrderStatus(JsonArray rows) {
        for (JsonElement e : rows) {
            String exec = str(e.getAsJsonObject(), "execStatus");
            e.getAsJsonObject().addProperty("orderStatus", exec.isEmpty() || "0".equals(exec) ? "0" : "1");
            if (!e.getAsJsonObject().has("groupStr")) e.getAsJsonObject().addProperty("groupStr", ""); // not one of a group
            // the doctor-order view reads the dose as dose/doseUnit (the nurse's lists as dosageName/dosageUnit)
            e.getAsJsonObject().addProperty("dose", str(e.getAsJsonObject(), "dosageName"));
            e.getAsJsonObject().addProperty("doseUnit", str(e.getAsJsonObject(), "dosageUnit"));
        }
        return rows;
    }

    private static java.util.List<JsonObject> ofPatient(java.util.List<JsonObject> rows, String patInHosId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject c : rows) {
            if (str(c, "patInHosId").equals(patInHosId)) out.add(c);
        }
        return out;
    }

    private static java.math.BigDecimal amount(JsonObject c) {
        return new java.math.BigDecimal(str(c, "price")).multiply(new java.math.BigDecimal(str(c, "quantity")));
    }

    /** cost/getPatCostList: the patient's charges by day (GetPatientCostByCreateTimeVo: day, total, the day's charges). */
    static JsonObject costsByDay(Store s, HospitalBackend.Request r) {
        java.util.Map<String, JsonObject> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (JsonObject c : ofPatient(s.costs, r.p("patInHosId"))) {
            String day = str(c, "createTime").substring(0, 10);
            JsonObject d = days.computeIfAbsent(day, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("createTime", k);
                o.addProperty("totalAmount", java.math.BigDecimal.ZERO);
                o.add("ptientCostVoList", new JsonArray());
                return o;
            });
            JsonObject row = new JsonObject();
            row.addProperty("chargePriceName", str(c, "chargeName"));
            row.addProperty("spec", str(c, "spec"));
            row.addProperty("price", str(c, "price"));
            row.addProperty("quantity", str(c, "quantity"));
            row.addProperty("amount", amount(c).toPlainString());
            row.addProperty("createTime", str(c, "createTime"));
            row.addProperty("execDeptName", str(c, "execDeptName"));
            d.getAsJsonArray("ptientCostVoList").add(row);
            d.addProperty("totalAmount", d.get("totalAmount").getAsBigDecimal().add(amount(c)));
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        return Routes.ok(list);
    }

    /** cost/getTotalCostList: the patient's charges summed by item (InBillRecordDetailVO). */
    static JsonObject costTotals(Store s, HospitalBackend.Request r) {
        java.util.Map<String, JsonObject> items = new java.util.LinkedHashMap<>();
        for (JsonObject c : ofPatient(s.costs, r.p("patInHosId"))) {
            JsonObject t = items.computeIfAbsent(str(c, "chargeName"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("chargeName", k);
                o.addProperty("price", str(c, "price"));
                o.addProperty("quantity", "0");
                o.addProperty("amount", "0");
                return o;
            });
            t.addProperty("quantity", new java.math.BigDecimal(str(t, "quantity")).add(new java.math.BigDecimal(str(c, "quantity"))).toPlainString());
            t.addProperty("amount", new java.math.BigDecimal(str(t, "amount")).add(amount(c)).toPlainString());
        }
        JsonArray list = new JsonArray();
        items.values().forEach(list::add);
        return Routes.ok(list);
    }

    /** cost/getPatCashList: the patient's prepayments (GetPatientCashVo). */
    static JsonObject cashes(Store s, HospitalBackend.Request r) {
        return Routes.ok(HospitalBackend.arr(ofPatient(s.cashes, r.p("patInHosId"))));
    }

    /** emr/getCaseHistoryGroupList (`param` = patInHosId): the patient's documents by group (CaseHisGroupModel with its CaseHisModel list). */
    static JsonObject documentGroups(Store s, HospitalBackend.Request r) {
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject d : ofPatient(s.documents, r.p("param"))) {
            JsonObject g = groups.computeIfAbsent(str(d, "groupName"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("groupName", k);
                o.addProperty("sort", "0");
                o.add("list", new JsonArray());
                return o;
            });
            JsonObject doc = d.deepCopy();
            doc.remove("patInHosId");
            doc.addProperty("type", str(d, "groupName"));
            g.getAsJsonArray("list").add(doc);
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return Routes.ok(list);
    }
}
