package com.dratemex.yixin.caauthlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.ISettingActivity;
import com.dratemex.md.modules.authmanager.act.AuthManagerActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.HospitalBackend;

/**
 * CA certificates: the nurse's CA account comes with the login (caAuth/caAuthAddUserEnter); settings → 证书管理
 * runs the CA library (CaAuthManager, here BJCA) for apply / view / cancel authorisation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall phone: the whole settings list on screen
public class CaAuthManagerTest {

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
    }

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** Logs the user in and opens settings → 证书管理 as the user does; waits for the CA answer of the login. */
    private static AuthManagerActivity openCertificates(String user, String password) throws Exception {
        Activity main = AppTestEnv.open(AppTestEnv.login(user, password));
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("caAuth/caAuthAddUserEnter"), 10000);
        AppTestEnv.waitFor(() -> Hawk.get("CaResultModel", null) != null || !"".equals(Hawk.get("CaResultErrMessage", "")), 10000);
        ISettingActivity settings = AppTestEnv.open(new Intent(main, ISettingActivity.class));
        AppTestEnv.clickRowWithText(settings, "证书管理");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AuthManagerActivity.class.getName(), next.getComponent().getClassName());
        return AppTestEnv.open(next);
    }

    private static void tap(Activity screen, String row) throws Exception {
        AppTestEnv.clickRowWithText(screen, row);
        AppTestEnv.waitFor(() -> true, 0);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return String.join("|", AppTestEnv.texts(d.getWindow().getDecorView()));
    }

    @Test
    public void nurseAppliesForACertificateViewsItAndCancelsTheAuthorisation() throws Exception {
        AuthManagerActivity screen = openCertificates("nurse01", "nurse123");
        JsonObject ca = HospitalBackend.store().user("nurse01").getAsJsonObject("ca");

        tap(screen, "证书申请");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(screen, "申请成功"), 10000);
        HospitalBackend.Request asked = null;
        for (HospitalBackend.Request call : HospitalBackend.calls()) {
            if (call.path.endsWith("caAuth/bjCaGetAuthCode")) asked = call;
        }
        assertEquals("BJCA-U100", asked.p("userId"));
        assertTrue(ca.has("authCode"));

        tap(screen, "查看证书");
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
        String shown = dialogText();
        assertTrue(shown, shown.contains("证书") && shown.contains("获取证书成功，证书信息为 SM2_SIGN_CERT：SM2:"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(screen, "取消授权");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(screen, "取消授权成功"), 10000);
        assertTrue(ca.get("loggedOut").getAsBoolean());
    }

    @Test
    public void noCertificateYetNoCaAccountAndUnsupportedCaTypesAreRefused() throws Exception {
        // nothing applied for yet: viewing finds no certificate on the phone
        AuthManagerActivity screen = openCertificates("nurse01", "nurse123");
        tap(screen, "查看证书");
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
        assertTrue(dialogText().contains("本地没有证书"));
        ShadowDialog.getLatestDialog().dismiss();

        // a CA type whose certificates are managed elsewhere (a fresh start: the phone as after a logout)
        AppTestEnv.start();
        HospitalBackend.store().user("nurse01").getAsJsonObject("ca").addProperty("caAuthType", "8");
        AuthManagerActivity again = openCertificates("nurse01", "nurse123");
        tap(again, "证书申请");
        assertTrue(AppTestEnv.showsText(again, "当前CA类型，不支持CA证书管理操作"));   // the error popup (XPopup)
        assertFalse(HospitalBackend.requests().toString().contains("bjCaGetAuthCode"));

        // a user without a CA account: the login's CA answer is shown, nothing runs
        AppTestEnv.start();
        AuthManagerActivity other = openCertificates("nurse02", "nurse234");
        tap(other, "证书申请");
        assertTrue(AppTestEnv.showsText(other, "ca配置或用户信息错误,未维护用户CA信息【手机号、身份证号】"));
    }
}
