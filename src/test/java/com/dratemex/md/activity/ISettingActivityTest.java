package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;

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
}
