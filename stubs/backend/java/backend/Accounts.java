/*
 * The stand-in's account services: SMS verification codes (appDocInfo/getPhoneVerifyCode, kept in
 * Store.smsCodes by phone number), resetting a forgotten password with one (appDocInfo/forgotPwd),
 * and confirming a PC login whose QR code the app scans (account/sureQrLogin: the code must be one
 * the PC page is showing, Store.pendingQrLogins; it is then logged in as the scanning user); binding a
 * phone to a nurse's account, which gives her a chat account (appConfigApi/getLoginVerifyCode, then
 * DoctorRegister/registerBailingAccountAndRoleInfo with the code).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

import static backend.Store.str;

final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** The user whose phoneNo (or account) is the number. */
    private static JsonObject userByPhone(Store s, String phoneNo) {
        for (JsonObject u : s.users) {
            if (!phoneNo.isEmpty() && (phoneNo.equals(str(u, "phoneNo")) || phoneNo.equals(str(u, "userCode")))) return u;
        }
        return null;
    }

    static JsonObject sendSmsCode(Store s, HospitalBackend.Request r) {
        if (userByPhone(s, r.p("phoneNo")) == null) return Routes.fail("0", "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.smsCodes.put(r.p("phoneNo"), code);
        JsonObject reply = Routes.ok(null);
        reply.addProperty("msg", "验证码已发送");
        return reply;
    }

    static JsonObject resetPassword(Store s, HospitalBackend.Request r) {
        String phoneNo = r.p("phoneNo");
        JsonObject u = userByPhone(s, phoneNo);
        if (u == null) return Routes.fail("0", "该手机号未注册");
        if (!r.p("verCode").equals(s.smsCodes.get(phoneNo))) return Routes.fail("0", "验证码错误");
        if (r.p("newPwd").isEmpty()) return Routes.fail("0", "请输入密码");
        synchronized (s) {
            u.addProperty("password", r.p("newPwd"));
        }
        s.smsCodes.remove(phoneNo);
        JsonObject reply = Routes.ok(null);
        reply.addProperty("msg", "密码修改成功");
        return reply;
    }

    static JsonObject confirmQrLogin(Store s, HospitalBackend.Request r) {
        if (!s.pendingQrLogins.remove(r.p("code"))) return Routes.fail("0", "二维码已失效，请刷新后重试");
        if (s.user(r.p("userName")) == null) return Routes.fail("0", "用户不存在");
        s.qrLogins.put(r.p("code"), r.p("userName"));
        JsonObject reply = Routes.ok(null);
        reply.addProperty("message", "登录成功");
        reply.addProperty("msg", "登录成功");
        return reply;
    }
    /** appConfigApi/getLoginVerifyCode: an SMS code to any phone; RegisterFlowModel with flagExist "1" when a user has the phone. */
    static JsonObject sendRegisterCode(Store s, HospitalBackend.Request r) {
        String phoneNo = r.p("phoneNo");
        if (phoneNo.length() < 11) return Routes.fail("0", "手机号格式错误");
        s.smsCodes.put(phoneNo, String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject flow = new JsonObject();
        flow.addProperty("phoneNo", phoneNo);
        boolean exists = false;
        for (JsonObject u : s.users) exists |= phoneNo.equals(str(u, "phoneNo"));
        flow.addProperty("flagExist", exists ? "1" : "0");
        return Routes.ok(flow);
    }

    /**
     * DoctorRegister/registerBailingAccountAndRoleInfo: with the SMS code of the phone, the nurse (jobNumber) gets
     * that phone and a chat account; the reply is her chat identity (NHISUserModel).
     */
    static JsonObject registerChatAccount(Store s, HospitalBackend.Request r) {
        String phoneNo = r.p("phoneNo");
        if (phoneNo.isEmpty() || !r.p("code").equals(s.smsCodes.get(phoneNo))) return Routes.fail("0", "验证码错误");
        JsonObject u = s.user(r.p("jobNumber"));
        if (u == null) return Routes.fail("0", "用户不存在");
        synchronized (s) {
            u.addProperty("phoneNo", phoneNo);
            u.addProperty("imRegistered", true);
        }
        s.smsCodes.remove(phoneNo);
        JsonObject m = new JsonObject();
        m.addProperty("nurseName", str(u, "userName"));
        m.addProperty("hospitalCode", str(s.hospital, "hospitalCode"));
        m.addProperty("hospitalName", str(s.hospital, "hospitalName"));
        m.addProperty("loginId", str(u, "userCode"));
        m.addProperty("phoneNo", phoneNo);
        m.addProperty("messagingId", str(u, "userId"));
        m.addProperty("rongyunToken", str(u, "userId") + "@rong");
        return Routes.ok(m);
    }

    /** api/register/checkInviteCode: valid when the code is one of the hospital's invite codes (Store.inviteCodes). */
    static JsonObject checkInviteCode(Store s, HospitalBackend.Request r) {
        if (!s.inviteCodes.contains(r.p("inviteCode"))) return Routes.fail("0", "邀请码无效");
        return Routes.ok(new com.google.gson.JsonPrimitive(r.p("inviteCode")));
    }
}
