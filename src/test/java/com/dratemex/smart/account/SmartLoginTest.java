package com.dratemex.smart.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratemex.AppTestEnv;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class SmartLoginTest {

    /** The clock of the login button's double-tap guard (throttleFirst on Rx's computation scheduler). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Clicks one of the launch screen's two buttons and opens the login screen it starts. */
    private static LoginFaceActivity openLogin(int button, int loginType) throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(button).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginFaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(loginType, next.getIntExtra("loginType", -1));
        assertTrue(launch.isFinishing());
        return AppTestEnv.open(next);
    }

    /** Types the user and password and taps the login button, a while after the last tap. */
    private void typeAndLogin(LoginFaceActivity login, String user, String password) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ((TextView) login.findViewById(R.id.et_code)).setText(user);
        ((TextView) login.findViewById(R.id.tiet_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void passwordLoginFromLaunchOpensTheMainScreen() throws Exception {
        LoginFaceActivity login = openLogin(R.id.tv_user_login, 1);
        typeAndLogin(login, "nurse01", "nurse123");
        AppTestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(HospitalBackend.requests().toString().contains("ward/login"));
        assertEquals("D01", EimApplication.getCurrentUser().getIsoUser().getDeptId());
        assertTrue(AppTestEnv.open(main) instanceof MainNewActivity);
    }

    @Test
    public void refusedOrIncompleteLoginStaysAndTwoRolesGoToTheRoleChooser() throws Exception {
        LoginFaceActivity login = openLogin(R.id.tv_user_login, 1);
        ViewGroup window = (ViewGroup) login.getWindow().getDecorView();
        int calls = HospitalBackend.requests().size();

        typeAndLogin(login, "", "nurse123");
        AppTestEnv.waitFor(() -> AppTestEnv.texts(window).contains("请输入用户名"), 2000);
        typeAndLogin(login, "nurse01", "");
        AppTestEnv.waitFor(() -> AppTestEnv.texts(window).contains("请输入密码"), 2000);
        assertEquals(calls, HospitalBackend.requests().size());

        typeAndLogin(login, "nurse01", "wrong");
        AppTestEnv.waitFor(() -> AppTestEnv.texts(window).contains("用户名或密码错误"), 10000);
        assertNull(shadowOf(login).getNextStartedActivity());

        typeAndLogin(login, "doctor01", "doctor123");
        AppTestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(ChooseDeptName.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceLoginEndsInTheRefusedFaceLicenceWithThePasswordLoginOpen() throws Exception {
        LoginFaceActivity login = openLogin(R.id.tv_face_login, 0);
        ViewGroup window = (ViewGroup) login.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> AppTestEnv.texts(window).stream().anyMatch(t -> t.contains("人脸识别不可用（licence not accepted")), 2000);
        // no camera, no face sent to the login
        assertEquals(0, ((ViewGroup) login.findViewById(R.id.liveness_surface_layout)).getChildCount());
        assertTrue(!HospitalBackend.requests().toString().contains("ward/login"));
        assertTrue(login.findViewById(R.id.rl_normal_login).isShown());
        typeAndLogin(login, "nurse01", "nurse123");
        AppTestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        assertEquals(MainNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
