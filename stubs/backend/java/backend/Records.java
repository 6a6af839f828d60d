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

    /** SearchListReportDetailMessageVo: one row per result item (page type 1: item, result, unit, range, flag). */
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
            row.addProperty("pageType", "1");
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
        return Routes.ok(vo);
    }

    /** The doctor-order view of order rows: orderStatus "1" (executed) once a nurse executed it, else "0" (sent); groupStr "" for a single order. */
    static JsonArray withOrderStatus(JsonArray rows) {
        for (JsonElement e : rows) {
            String exec = str(e.getAsJsonObject(), "execStatus");
            e.getAsJsonObject().addProperty("orderStatus", exec.isEmpty() || "0".equals(exec) ? "0" : "1");
            if (!e.getAsJsonObject().has("groupStr")) e.getAsJsonObject().addProperty("groupStr", ""); // not one of a group
        }
        return rows;
    }
}
