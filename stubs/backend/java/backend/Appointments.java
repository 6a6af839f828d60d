/*
 * The stand-in's exam appointments (stdAppointment/*, the exam screen's PacsAppointDialog): the
 * bookable rooms and their daily time groups are the hospital's "appointRooms" (seed.json), a
 * booking is kept on the order as its "appointInfo" (the exam list shows it), one booking a time
 * slot. An order is named by its application id "inOrderId" (the app's applyDetailId).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import static backend.Store.str;

final class Appointments {

    private Appointments() {
    }

    private static JsonArray rooms(Store s) {
        return s.hospital.has("appointRooms") ? s.hospital.getAsJsonArray("appointRooms") : new JsonArray();
    }

    private static JsonObject room(Store s, String roomId) {
        for (JsonElement e : rooms(s)) {
            if (str(e.getAsJsonObject(), "roomId").equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order whose application (inOrderId) is applyDetailId. */
    private static JsonObject order(Store s, String applyDetailId) {
        synchronized (s) {
            for (JsonObject o : s.orders) {
                if (!applyDetailId.isEmpty() && applyDetailId.equals(str(o, "inOrderId"))) return o;
            }
        }
        return null;
    }

    private static boolean taken(Store s, String sourceId) {
        synchronized (s) {
            for (JsonObject o : s.orders) {
                if (o.has("appointInfo") && sourceId.equals(str(o.getAsJsonObject("appointInfo"), "sourceId"))) return true;
            }
        }
        return false;
    }

    /** The free time groups of a room on a day (AppointTimeModel). */
    private static JsonArray freeTimes(Store s, JsonObject room, String date) {
        JsonArray a = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("timeGroups")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("schedulingId", str(room, "roomId") + "-" + date);
            t.addProperty("sourceId", str(room, "roomId") + "-" + date + "-" + str(t, "planTimeId"));
            if (!taken(s, str(t, "sourceId"))) a.add(t);
        }
        return a;
    }

    /** getMtAppointableRoom (startDate, days): the days with their rooms that still have a free slot (AppointDateModel). */
    static JsonObject days(Store s, HospitalBackend.Request r) {
        if (order(s, r.p("applyDetailId")) == null) return Routes.fail("0", "未找到申请单");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(f.parse(r.p("startDate")));
        } catch (java.text.ParseException e) {
            return Routes.fail("0", "日期不对");
        }
        JsonArray list = new JsonArray();
        int days = r.p("days").isEmpty() ? 7 : Integer.parseInt(r.p("days"));
        for (int i = 0; i < days; i++, day.add(Calendar.DATE, 1)) {
            String date = f.format(day.getTime());
            JsonArray rooms = new JsonArray();
            for (JsonElement e : rooms(s)) {
                int free = freeTimes(s, e.getAsJsonObject(), date).size();
                if (free == 0) continue;
                JsonObject room = e.getAsJsonObject().deepCopy();
                room.remove("timeGroups");
                room.addProperty("count", String.valueOf(free));
                room.addProperty("total", String.valueOf(e.getAsJsonObject().getAsJsonArray("timeGroups").size()));
                rooms.add(room);
            }
            if (rooms.size() == 0) continue;
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            d.add("rooms", rooms);
            list.add(d);
        }
        return Routes.ok(list);
    }

    /** queryMtTimeGroup (roomId, selectedDate): the room's free time groups as an AppointDateModel's items. */
    static JsonObject times(Store s, HospitalBackend.Request r) {
        JsonObject room = room(s, r.p("roomId"));
        if (room == null) return Routes.fail("0", "未找到诊室");
        JsonObject d = new JsonObject();
        d.addProperty("date", r.p("selectedDate"));
        d.add("items", freeTimes(s, room, r.p("selectedDate")));
        return Routes.ok(d);
    }

    /** execMtAppoint / changeMtAppoint: books the slot (sourceIdList) for the order, replacing its old booking. */
    static JsonObject book(Store s, HospitalBackend.Request r) {
        JsonObject o = order(s, r.p("applyDetailId"));
        if (o == null) return Routes.fail("0", "未找到申请单");
        boolean change = r.endsWith("/changeMtAppoint");
        if (change != o.has("appointInfo")
                || change && !str(o.getAsJsonObject("appointInfo"), "appointmentInfoId").equals(r.p("oldAppointmentInfoId"))) {
            return Routes.fail("0", change ? "没有该预约" : "该项目已预约");
        }
        JsonObject room = room(s, r.p("roomId"));
        String sourceId = r.json != null && r.json.has("sourceIdList") && r.json.getAsJsonArray("sourceIdList").size() > 0
                ? r.json.getAsJsonArray("sourceIdList").get(0).getAsString() : "";
        JsonObject time = null;
        if (room != null) {
            for (JsonElement e : freeTimes(s, room, r.p("selectedDate"))) {
                if (str(e.getAsJsonObject(), "sourceId").equals(sourceId)) time = e.getAsJsonObject();
            }
        }
        if (time == null) return Routes.fail("0", "该时段已约满");
        JsonObject p = s.patient(str(o, "patInHosId"));
        JsonObject info = new JsonObject();
        info.addProperty("appointmentInfoId", "AP" + UUID.randomUUID().toString().substring(0, 8));
        info.addProperty("applyDetailId", str(o, "inOrderId"));
        info.addProperty("patId", r.p("patId"));
        info.addProperty("patName", str(p, "inPatName"));
        info.addProperty("projectName", r.p("projectName"));
        info.addProperty("appointTime", r.p("selectedDate") + " " + str(time, "startTime") + "-" + str(time, "endTime"));
        info.addProperty("roomLocation", str(room, "roomName"));
        info.addProperty("attention", str(room, "attention"));
        info.addProperty("sourceId", sourceId);
        o.add("appointInfo", info);
        JsonObject reply = new JsonObject();
        reply.addProperty("appointmentInfoId", str(info, "appointmentInfoId"));
        reply.addProperty("notice", "预约成功：" + str(info, "appointTime") + " " + str(room, "roomName"));
        return Routes.ok(reply);
    }

    /** cancelMtAppoint (appointmentInfoId): drops the booking from its order. */
    static JsonObject cancel(Store s, HospitalBackend.Request r) {
        synchronized (s) {
            for (JsonObject o : s.orders) {
                if (o.has("appointInfo") && str(o.getAsJsonObject("appointInfo"), "appointmentInfoId").equals(r.p("appointmentInfoId"))) {
                    o.remove("appointInfo");
                    JsonObject reply = Routes.ok(null);
                    reply.addProperty("msg", "取消预约成功");
                    reply.addProperty("message", "取消预约成功");
                    return reply;
                }
            }
        }
        return Routes.fail("0", "没有该预约");
    }
}
