package com.dratemex.md.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.activity.ScanCodeActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PHONE = "13800000011";

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().user("nurse01").addProperty("phoneNo", PHONE);
        LoginUIActivity login = Robolectric.buildActivity(LoginUIActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(PHONE);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), open.getComponent().getClassName());
        ForgetPasswordActivity reset = AppTestEnv.open(open);
        assertEquals(PHONE, ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());

        reset.findViewById(R.id.tv_get_code).performClick();
        AppTestEnv.waitFor(() -> HospitalBackend.store().smsCodes.containsKey(PHONE), 5000);
        String code = HospitalBackend.store().smsCodes.get(PHONE);

        // two different passwords: the screen refuses before asking the server
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_re_password)).setText("newpass2");
        reset.findViewById(R.id.login).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(reset, "两次输入的密码不一致"), 2000);
        // a wrong code: the server refuses, the password stays
        ((EditText) reset.findViewById(R.id.et_re_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText("000000".equals(code) ? "111111" : "000000");
        reset.findViewById(R.id.login).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(reset, "验证码错误"), 5000);
        assertEquals("nurse123", HospitalBackend.store().user("nurse01").get("password").getAsString());

        ((EditText) reset.findViewById(R.id.et_verify_code)).setText(code);
        reset.findViewById(R.id.login).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(reset, "密码修改成功"), 5000);
        assertEquals("newpass1", HospitalBackend.store().user("nurse01").get("password").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(reset.isFinishing());

        // the new password opens the main screen
        Intent main = AppTestEnv.login("nurse01", "newpass1");
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void scanningAPcLoginQrCodeOnTheMainScreenLogsThePcIn() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().pendingQrLogins.add("qrCodeLogin:PC42");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainNewActivity main = AppTestEnv.loginAsNurse();

        scanWithCamera(main, "qrCodeLogin:PC42");
        AppTestEnv.waitFor(() -> HospitalBackend.store().qrLogins.containsKey("qrCodeLogin:PC42"), 5000);
        assertEquals("nurse01", HospitalBackend.store().qrLogins.get("qrCodeLogin:PC42"));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(main, "登录成功"), 2000);

        // a code the PC no longer shows is refused
        scanWithCamera(main, "qrCodeLogin:OLD1");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/account/sureQrLogin")).count() == 2, 5000);
        assertFalse(HospitalBackend.store().qrLogins.containsKey("qrCodeLogin:OLD1"));
    }

    @Test
    public void nurseWithoutAChatAccountBindsHerPhoneAndGetsOne() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().user("nurse01").addProperty("imRegistered", false);
        MainNewActivity main = AppTestEnv.loginAsNurse();
        // what the main screen's "未绑定手机号" tip and the apps tab's bind button start
        BindPhoneActivity bind = AppTestEnv.open(new Intent(main, BindPhoneActivity.class));
        ((android.widget.TextView) bind.findViewById(R.id.tv_phone_number)).setText(PHONE);
        bind.findViewById(R.id.tv_get_code).performClick();
        Intent open = shadowOf(bind).getNextStartedActivity();
        assertEquals(VerifCodeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PHONE, open.getStringExtra("phoneNo"));

        VerifCodeActivity verify = AppTestEnv.open(open);
        AppTestEnv.waitFor(() -> HospitalBackend.store().smsCodes.containsKey(PHONE), 5000);
        ((EditText) verify.findViewById(R.id.cet_verify_code)).setText(HospitalBackend.store().smsCodes.get(PHONE));
        // the code complete: the password screen, for a result
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(verify).getNextStartedActivityForResult()) != null, 2000);
        assertEquals(RegisterSetPasswordActivity.class.getName(), next[0].intent.getComponent().getClassName());
        RegisterSetPasswordActivity password = AppTestEnv.open(next[0].intent);
        ((EditText) password.findViewById(R.id.et_password)).setText("chat1234");
        ((EditText) password.findViewById(R.id.et_re_pass)).setText("chat1234");
        password.findViewById(R.id.btn_next).performClick();
        assertTrue(password.isFinishing());
        shadowOf(verify).receiveResult(next[0].intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());

        AppTestEnv.waitFor(verify::isFinishing, 5000);
        assertEquals(PHONE, HospitalBackend.store().user("nurse01").get("phoneNo").getAsString());
        assertTrue(HospitalBackend.store().user("nurse01").get("imRegistered").getAsBoolean());
        assertEquals("U100", com.dratemex.im.activity.EimApplication.getCurrentUser().getMessagingId());
        assertEquals(com.dratemex.md.service.im.IMChatService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newDoctorRegistersWithAnSmsCodeAndAnInviteCodeUpToHerDetails() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().inviteCodes.add("A1B2");
        String phone = "13900000022";
        LoginUIActivity login = Robolectric.buildActivity(LoginUIActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = AppTestEnv.open(shadowOf(login).getNextStartedActivity());
        ((android.widget.TextView) register.findViewById(R.id.tv_phone_number)).setText(phone);
        register.findViewById(R.id.tv_get_code).performClick();
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null, 5000);
        assertEquals(VerificationCodeActivity.class.getName(), next[0].getComponent().getClassName());
        String code = HospitalBackend.store().smsCodes.get(phone);

        VerificationCodeActivity verify = AppTestEnv.open(next[0]);
        assertTrue(AppTestEnv.showsText(verify, phone));
        ((EditText) verify.findViewById(R.id.cet_verify_code)).setText(code);
        Intent passwordScreen = shadowOf(verify).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), passwordScreen.getComponent().getClassName());
        assertTrue(verify.isFinishing());

        SetPasswordActivity password = AppTestEnv.open(passwordScreen);
        ((EditText) password.findViewById(R.id.reg_password_1)).setText("doc12345");
        ((EditText) password.findViewById(R.id.reg_password_2)).setText("doc12345");
        // an invite code the hospital did not hand out, then its own
        ((EditText) password.findViewById(R.id.et_invite)).setText("ZZZZ");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(password, "邀请码无效"), 5000);
        assertEquals(null, shadowOf(password).getNextStartedActivity());
        ((EditText) password.findViewById(R.id.et_invite)).setText("A1B2");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(password, "邀请码有效"), 5000);
        assertEquals(CompletePersonActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        // what the details screen registers with
        com.dratemex.model.RegisterFlowModel flow = com.dratemex.net.parse.GsonUtils.jsonOnlyObject(
                com.orhanobut.hawk.Hawk.get("reg_flow_cache"), com.dratemex.model.RegisterFlowModel.class);
        assertEquals(phone, flow.getPhoneNo());
        assertEquals("A1B2", flow.getInviteCode());
        assertEquals(code, flow.getVerifyCode());
        assertEquals("doc12345", flow.getPassword());
        assertTrue(HospitalBackend.calls().stream().anyMatch(c -> c.path.endsWith("/api/register/checkInviteCode")
                && phone.equals(c.p("phoneNo")) && "A1B2".equals(c.p("inviteCode"))));
    }

    /** "+" on the main screen, "扫一扫", and the camera screen answers with the code. */
    private static void scanWithCamera(Activity main, String code) throws InterruptedException {
        main.findViewById(R.id.addbedbutton).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_scan).performClick();
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        AppTestEnv.waitFor(() -> (scan[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && scan[0].intent.getComponent() != null, 5000);
        assertEquals(ScanCodeActivity.class.getName(), scan[0].intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan[0].intent, Activity.RESULT_OK, new Intent().putExtra("encoderesult", code));
    }
}
