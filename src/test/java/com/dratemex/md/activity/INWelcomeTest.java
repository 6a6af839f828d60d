package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.dratemex.AppTestEnv;
import com.dratemex.EimMvpApp;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.net.auth.AuthHeaderGen;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class INWelcomeTest {

    @Test
    public void reopenedAppGoesToTheMainScreenWithTheSavedLogin() throws Exception {
        AppTestEnv.start();
        AppTestEnv.login("nurse01", "nurse123");
        // the app's process ends: what it held in memory is gone, the cache stays
        EimMvpApp.setCurrentUser(null);
        Field auth = AuthHeaderGen.class.getDeclaredField("mInstance");
        auth.setAccessible(true);
        auth.set(null, null);
        int before = HospitalBackend.calls().size();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = AppTestEnv.open(launch);
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        AppTestEnv.waitFor(() -> HospitalBackend.calls().size() > before, 10000);
        List<HospitalBackend.Request> calls = HospitalBackend.calls();
        HospitalBackend.Request signed = calls.get(before);
        assertEquals("/msun-his-app-yixin-nurse/config/getYxConfiglist", signed.path);
        String token = new String(Base64.decode(signed.authorization.split("\\.")[0], Base64.NO_WRAP), "UTF-8");
        assertEquals("tok-nurse01-R_NURSE", token);
    }
}
