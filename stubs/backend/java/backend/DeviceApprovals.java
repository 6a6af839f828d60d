/*
 * The stand-in's device approval (account/checkUser): a user who logged in from a device the hospital
 * has not cleared (macStatus 10/11) asks for it to be approved. The request (device id, both IMEIs,
 * model, type) is kept against the user under "deviceRequests", where an administrator would see it;
 * the user's macStatus stays until one decides.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DeviceApprovals {

    private DeviceApprovals() {
    }

    static JsonObject checkUser(Store s, HospitalBackend.Request r) {
        JsonObject u = s.user(r.p("userCode"));
        if (u == null) return Routes.fail("0", "用户不存在");
        JsonObject request = new JsonObject();
        for (String k : new String[]{"mac", "imei1", "imei2", "equipmentName", "type"}) request.addProperty(k, r.p(k));
        synchronized (s) {
            if (!u.has("deviceRequests")) u.add("deviceRequests", new JsonArray());
            u.getAsJsonArray("deviceRequests").add(request);
        }
        JsonObject reply = Routes.ok(null);
        reply.addProperty("msg", "设备验证申请已提交，请等待管理员审核");
        reply.addProperty("message", "设备验证申请已提交，请等待管理员审核");
        return reply;
    }
}
