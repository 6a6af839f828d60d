package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall phone: the whole settings list on screen
public class ISettingActivityTest {

    @Test
    public void nurseTurnsShakeToScanOnOrOff() throws Exception {
        AppTestEnv.start();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // what the "me" tab's settings row starts (MineFragment)
        ISettingActivity settings = AppTestEnv.open(new Intent(main, ISettingActivity.class));
        boolean before = Hawk.get("shake_scan", true);
        AppTestEnv.clickRowWithText(settings, "摇一摇扫码");
        assertEquals(!before, Hawk.get("shake_scan", true));
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("updateClientConfigVsSelectedValueByUserId"), 10000);
        HospitalBackend.Request sent = null;
        for (HospitalBackend.Request call : HospitalBackend.calls()) {
            if (call.path.endsWith("updateClientConfigVsSelectedValueByUserId")) {
                sent = call;
            }
        }
        assertEquals("open_shake_and_scan_code", sent.p("configCode"));
        assertEquals(before ? "0" : "1", sent.p("selectedValue"));
    }

    @Test
    public void logoutAsksFirstThenForgetsTheUserAndOpensTheLoginScreen() throws Exception {
        AppTestEnv.start();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        ISettingActivity settings = AppTestEnv.open(new Intent(main, ISettingActivity.class));
        while (shadowOf(settings).getNextStartedActivity() != null) { } // (what opening the screen asked for)
        // the account row under the list opens the account switcher
        settings.findViewById(com.dratemex.nurseinternet.R.id.tv_change).performClick();
        assertEquals(com.dratemex.md.activity.accountSwitch.AccountSwitchActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(com.dratemex.nurseinternet.R.id.tv_logout).performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出此账号", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertFalse(settings.isFinishing());
        assertEquals("nurse01", com.dratemex.im.activity.EimApplication.getCurrentUser().getUserCode());

        settings.findViewById(com.dratemex.nurseinternet.R.id.tv_logout).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(settings.isFinishing());
        assertNull(com.dratemex.md.dao.CacheModeDao.getCacheUser());
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginUIActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void patientCallMessagesAreTurnedOnAndOffOnTheServer() throws Exception {
        AppTestEnv.start();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // the main screen asks the server whether the hospital has the feature and how it is set
        AppTestEnv.waitFor(() -> Hawk.get("config_NurseNotificationStatus", false), 10000);
        ISettingActivity settings = AppTestEnv.open(new Intent(main, ISettingActivity.class));
        assertFalse(Hawk.get("NurseNotificationStatus", true));

        AppTestEnv.clickRowWithText(settings, "患者呼叫消息");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(settings, "已开启患者呼叫消息"), 10000);
        assertTrue(Hawk.get("NurseNotificationStatus", false));
        assertTrue(HospitalBackend.store().nurseNotifications.get("U100"));

        AppTestEnv.clickRowWithText(settings, "患者呼叫消息");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(settings, "已关闭患者呼叫消息"), 10000);
        assertFalse(Hawk.get("NurseNotificationStatus", true));
        assertFalse(HospitalBackend.store().nurseNotifications.get("U100"));
    }
}
