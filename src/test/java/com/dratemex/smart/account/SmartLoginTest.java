package com.dratemex.smart.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.home.HomeActivity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void passwordLoginFromLaunchShowsTheWardPatients() throws Exception {
        LoginFaceActivity login = openLogin(R.id.tv_user_login, 1);
        typeAndLogin(login, "nurse01", "nurse123");
        AppTestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(HospitalBackend.requests().toString().contains("ward/login"));

        HomeActivity homeActivity = AppTestEnv.open(home);
        RecyclerView list = homeActivity.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() > 8, 10000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(list).contains("Zhang San"), 5000);   // 我的患者: the nurse's beds 01 and 02
        assertTrue(AppTestEnv.texts(list).contains("01"));
        assertTrue(AppTestEnv.texts(homeActivity.findViewById(R.id.tv_hospital)).contains("Demo Hospital"));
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
    public void faceLoginAsksForTheCameraAndFallsBackWhenRefused() throws Exception {
        LoginFaceActivity refused = openLogin(R.id.tv_face_login, 0);
        AppTestEnv.denyPermissionRequest(refused);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(refused.findViewById(R.id.liveness_top_tips)).contains("无法获取相机权限，请使用密码登录"), 2000);
        assertEquals(0, ((ViewGroup) refused.findViewById(R.id.liveness_surface_layout)).getChildCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginFaceActivity granted = openLogin(R.id.tv_face_login, 0);
        AppTestEnv.waitFor(() -> ((ViewGroup) granted.findViewById(R.id.liveness_surface_layout)).getChildCount() == 1, 2000);
    }
}
