package com.dratemex.smart.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class SmartLoginTest {

    @Test
    public void passwordLoginFromLaunchShowsTheWardPatients() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.tv_user_login).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginFaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("loginType", -1));

        LoginFaceActivity login = AppTestEnv.open(next);
        ((TextView) login.findViewById(R.id.et_code)).setText("nurse01");
        ((TextView) login.findViewById(R.id.tiet_password)).setText("nurse123");
        login.findViewById(R.id.tv_login).performClick();
        AppTestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(HospitalBackend.requests().toString().contains("ward/login"));

        HomeActivity homeActivity = AppTestEnv.open(home);
        RecyclerView list = homeActivity.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() > 8, 10000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(list).contains("Wang Wu"), 5000);
        assertTrue(AppTestEnv.texts(list).contains("03"));
        assertTrue(AppTestEnv.texts(homeActivity.findViewById(R.id.tv_hospital)).contains("Demo Hospital"));
    }
}
