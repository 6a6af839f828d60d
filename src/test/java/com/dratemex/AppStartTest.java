package com.dratemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.nurseinternet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        AppTestEnv.start(); // a device where no one is logged in
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EimApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginUIActivity.class.getName(), next.getComponent().getClassName());

        LoginUIActivity login = Robolectric.buildActivity(LoginUIActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.login_et_username).isShown());
        assertTrue(login.findViewById(R.id.login_et_password).isShown());
        assertTrue(login.findViewById(R.id.sbtn_login).isShown());
    }
}
