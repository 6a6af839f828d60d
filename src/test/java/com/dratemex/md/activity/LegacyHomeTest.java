package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older home page (MainActivity and its side menu, MainLeftFragment): an older screen that the
 * system restores after the app's process was killed goes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /**
     * Logs in, opens an older screen as the user does (the contacts' 群组 row: the user's groups), then the
     * system restores that screen after the app's process was killed: it returns the home page, opened.
     */
    private MainActivity restoredHome() throws Exception {
        AppTestEnv.start();
        Intent mainScreen = AppTestEnv.login("nurse01", "nurse123");
        // the IM login the login starts gives the nurse the messaging id the groups row asks for
        Robolectric.buildService(com.dratemex.md.service.im.IMChatService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        AppTestEnv.waitFor(() -> !android.text.TextUtils.isEmpty(com.dratemex.im.activity.EimApplication.getCurrentUser().getMessagingId()), 10000);
        com.dratemex.md.modules.main.MainNewActivity main = AppTestEnv.open(mainScreen);
        AppTestEnv.clickTab(main, 2); // 通讯录
        while (shadowOf(main).getNextStartedActivity() != null) { } // (what the main screen asked for)
        AppTestEnv.clickRowWithText(main, "群组");
        Intent groups = shadowOf(main).getNextStartedActivity();
        assertEquals(MainCharGroupActivtiy.class.getName(), groups.getComponent().getClassName());
        Robolectric.buildActivity(MainCharGroupActivtiy.class, groups).create(new Bundle());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = AppTestEnv.open(next);
        assertTrue(AppTestEnv.showsText(home, "Nurse Li"));
        AppTestEnv.clickText(home, "菜单"); // shows the side menu
        return home;
    }

    @Test
    public void theHomeMenuOpensAboutWithTheServersReleaseNotesAndTheSystemSettings() throws Exception {
        MainActivity home = restoredHome();
        AppTestEnv.clickRowWithText(home, "关于医信");
        AboutDocMsgActivity about = AppTestEnv.open(shadowOf(home).getNextStartedActivity());
        AppTestEnv.clickRowWithText(about, "更新说明");
        UpdateExplain notes = AppTestEnv.open(shadowOf(about).getNextStartedActivity());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(notes, "Scan wristbands from the main screen"), 10000);
        assertTrue(AppTestEnv.showsText(notes, "Ward list shows nursing levels"));

        AppTestEnv.clickRowWithText(home, "系统设置");
        SystemSettingsActivity settings = AppTestEnv.open(shadowOf(home).getNextStartedActivity());
        assertTrue(AppTestEnv.showsText(settings, "Nurse Li"));
        settings.findViewById(R.id.bluestateview).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(TheWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("消息设置", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains(
                "/MobileDoctorBackStage/MobileDoctor/SendMessageTemplate/PatClass.html?UserSysId=U100&DeptId="));
    }

    @Test
    public void logoutFromTheHomeMenuAsksThenOpensTheLoginScreen() throws Exception {
        MainActivity home = restoredHome();
        AppTestEnv.clickRowWithText(home, "注销用户");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否注销!", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertFalse(home.isFinishing());

        AppTestEnv.clickRowWithText(home, "注销用户");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(home.isFinishing());
        assertEquals(LoginUIActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user's finger on the older pattern view: down on the first dot, through the others, up. */
    private static void draw(android.app.Activity screen, int... dots) {
        com.dratemex.md.view.draw_LockPatternView view = AppTestEnv.first(screen.getWindow().getDecorView(), com.dratemex.md.view.draw_LockPatternView.class);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == dots.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float x = view.getWidth() / 6f * (dot % 3 * 2 + 1), y = view.getHeight() / 6f * (dot / 3 * 2 + 1);
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }

    /** The confirm dialog of that title, once the server's answer has opened it; its OK pressed. */
    private static void confirm(String title) throws Exception {
        AppTestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.waitFor(() -> true, 0);
    }

    @Test
    public void theGesturePasswordIsSetOnceThenChangingItAsksForTheCurrentOne() throws Exception {
        MainActivity home = restoredHome();
        AppTestEnv.clickRowWithText(home, "系统设置");
        SystemSettingsActivity settings = AppTestEnv.open(shadowOf(home).getNextStartedActivity());
        settings.findViewById(R.id.userinfo_ll_return).performClick();
        confirm("设置密码"); // none on the server yet
        DrawGuideGesturePasswordActivity guide = AppTestEnv.open(shadowOf(settings).getNextStartedActivityForResult().intent);
        AppTestEnv.clickText(guide, "开始设置");
        DrawCreateGesturePasswordActivity create = AppTestEnv.open(shadowOf(guide).getNextStartedActivityForResult().intent);
        draw(create, 0, 1, 2, 5);
        assertTrue(AppTestEnv.showsText(create, "请再次绘制手势密码"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        draw(create, 0, 1, 2, 5);
        AppTestEnv.waitFor(create::isFinishing, 10000);
        assertEquals(com.dratemex.md.util.Util.GetMD5String("0125"), backend.HospitalBackend.store().legacyGestures.get("U100"));

        settings.findViewById(R.id.userinfo_ll_return).performClick();
        confirm("修改密码");
        DrawUnlockGesturePasswordActivity2 change = AppTestEnv.open(shadowOf(settings).getNextStartedActivityForResult().intent);
        draw(change, 0, 3, 6, 7);
        assertTrue(AppTestEnv.showsText(change, "密码错误，还可以再输入4次"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        draw(change, 0, 1, 2, 5);
        assertEquals(DrawCreateGesturePasswordActivity.class.getName(),
                shadowOf(change).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
