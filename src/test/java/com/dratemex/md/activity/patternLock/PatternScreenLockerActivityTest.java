package com.dratemex.md.activity.patternLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class PatternScreenLockerActivityTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** nurse01 (gesture 0125) logs in with the screen lock on; the screen comes on: the lock screen it opens */
    private static PatternScreenLockerActivity lockedAfterScreenOn() throws Exception {
        AppTestEnv.start();
        JsonObject config = new JsonObject();
        config.addProperty("is_open_unscreen_password_validate", "1");
        HospitalBackend.store().isoConfig.add("nurseConfig", config);
        HospitalBackend.store().gestures.put("nurse01", "0125");
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        AppTestEnv.waitFor(() -> "1".equals(com.dratemex.md.dao.ConfigDao.query().is_open_unscreen_password_validate()), 10000);

        // the screen comes on: the main screen's ScreenLockReceiver locks the app
        // (the system sends it; the receiver is registered for senders holding the app's own permission name)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && "patternLock.PatternScreenLockerActivity".equals(next[0].getAction()), 10000);
        assertEquals("screenLock", next[0].getStringExtra("jumpFrom"));
        next[0].setComponent(next[0].resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return AppTestEnv.open(next[0]);
    }

    @Test
    public void screenOnAsksForTheAccountsGestureUntilItIsDrawnRight() throws Exception {
        PatternScreenLockerActivity lock = lockedAfterScreenOn();
        assertTrue(AppTestEnv.showsText(lock, "绘制解锁图案"));
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        PatternLockerView locker = lock.findViewById(R.id.patternLockerView);
        AppTestEnv.drawPattern(locker, 0, 1, 2);
        assertTrue(AppTestEnv.showsText(lock, "密码错误，还剩4次机会"));
        assertFalse(lock.isFinishing());
        AppTestEnv.drawPattern(locker, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertFalse(Hawk.contains("cache_screen_lock"));
    }

    @Test
    public void aForgottenGestureIsReplacedOnceTheLoginPasswordIsConfirmed() throws Exception {
        PatternScreenLockerActivity lock = lockedAfterScreenOn();

        // "forgot": the login password (with the captcha the hospital asks for) is asked for again
        HospitalBackend.store().captchaRequired = true;
        lock.findViewById(R.id.tv_reset).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(lock).getNextStartedActivityForResult();
        assertEquals(VerifyPasswordActivity.class.getName(), ask.intent.getComponent().getClassName());
        VerifyPasswordActivity verify = AppTestEnv.open(ask.intent);
        AppTestEnv.waitFor(() -> verify.findViewById(R.id.rlVerify).isShown(), 10000);
        assertTrue(AppTestEnv.showsText(verify, "nurse01"));
        ((android.widget.EditText) verify.findViewById(R.id.et_password)).setText("wrong");
        ((android.widget.EditText) verify.findViewById(R.id.etCode)).setText(
                HospitalBackend.store().captchas.get(HospitalBackend.store().lastCaptchaSession));
        verify.findViewById(R.id.tv_verify).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(verify, "用户名或密码错误"), 10000);
        assertFalse(verify.isFinishing());

        verify.findViewById(R.id.ivVerifyCode).performClick(); // a fresh captcha: the used one is gone
        String[] session = {HospitalBackend.store().lastCaptchaSession};
        AppTestEnv.waitFor(() -> !session[0].equals(verify.sessionId) && verify.sessionId.equals(HospitalBackend.store().lastCaptchaSession), 10000);
        ((android.widget.EditText) verify.findViewById(R.id.et_password)).setText("nurse123");
        ((android.widget.EditText) verify.findViewById(R.id.etCode)).setText(
                HospitalBackend.store().captchas.get(HospitalBackend.store().lastCaptchaSession));
        verify.findViewById(R.id.tv_verify).performClick();
        AppTestEnv.waitFor(verify::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("0125", shadowOf(verify).getResultIntent().getStringExtra("patternLockerGestures"));

        // the lock screen turns into setting a new gesture, which the server keeps
        shadowOf(lock).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertTrue(AppTestEnv.showsText(lock, "设置手势密码"));
        PatternLockerView locker = lock.findViewById(R.id.patternLockerView);
        AppTestEnv.drawPattern(locker, 0, 3, 6, 7);
        AppTestEnv.drawPattern(locker, 0, 3, 6, 7);
        AppTestEnv.waitFor(lock::isFinishing, 10000);
        assertEquals("0367", HospitalBackend.store().gestures.get("nurse01"));
    }

    @Test
    public void aGestureLockedAfterFiveWrongTriesIsSetAnewOnceTheLoginPasswordIsConfirmed() throws Exception {
        PatternScreenLockerActivity lock = lockedAfterScreenOn();
        PatternLockerView locker = lock.findViewById(R.id.patternLockerView);
        for (int i = 0; i < 5; i++) {
            AppTestEnv.drawPattern(locker, 0, 1, 2);
        }
        assertTrue(AppTestEnv.showsText(lock, "密码错误，请重置密码"));

        HospitalBackend.store().captchaRequired = true;
        lock.findViewById(R.id.tv_reset).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(lock).getNextStartedActivityForResult();
        VerifyPasswordActivity verify = AppTestEnv.open(ask.intent);
        AppTestEnv.waitFor(() -> verify.findViewById(R.id.rlVerify).isShown(), 10000);
        ((android.widget.EditText) verify.findViewById(R.id.et_password)).setText("nurse123");
        ((android.widget.EditText) verify.findViewById(R.id.etCode)).setText(
                HospitalBackend.store().captchas.get(HospitalBackend.store().lastCaptchaSession));
        verify.findViewById(R.id.tv_verify).performClick();
        AppTestEnv.waitFor(verify::isFinishing, 10000);

        // the new gesture can be drawn and the server keeps it
        shadowOf(lock).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        AppTestEnv.drawPattern(locker, 0, 3, 6, 7);
        AppTestEnv.drawPattern(locker, 0, 3, 6, 7);
        AppTestEnv.waitFor(lock::isFinishing, 10000);
        assertEquals("0367", HospitalBackend.store().gestures.get("nurse01"));
    }
}
