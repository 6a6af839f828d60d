package com.dratemex.md.activity.accountSwitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.patternLock.PatternLockerActivity;
import com.dratemex.nurseinternet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountSwitchActivityTest {

    /** The next screen of that class started (Robolectric keeps one queue of started screens for the app). */
    private static ShadowActivity.IntentForResult next(Activity from, Class<?> cls) {
        for (int i = 0; i < 20; i++) {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            if (started == null) {
                break;
            }
            if (started.intent.getComponent() != null && cls.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    @Test
    public void switchingToAnotherAccountSetsItsGestureLock() throws Exception {
        AppTestEnv.start();
        // two accounts on this device: nurse02 logged in before and logged out, nurse01 now
        AppTestEnv.login("nurse02", "nurse234");
        com.dratemex.md.dao.CacheModeDao.currentUserLogout();
        Activity main = AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // settings -> switch account (ISettingActivity's row)
        AccountSwitchActivity.open(main);
        AccountSwitchActivity accounts = AppTestEnv.open(next(main, AccountSwitchActivity.class).intent);
        AppTestEnv.waitFor(() -> ((RecyclerView) accounts.findViewById(R.id.rv_list)).getChildCount() > 0, 5000);
        AppTestEnv.clickRowWithText(accounts, "nurse02");
        // no gesture on the server yet: the lock screen opens in setting mode
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("getGesturesByAccount"), 10000);
        AppTestEnv.waitFor(() -> true, 0);
        ShadowActivity.IntentForResult set = next(accounts, PatternLockerActivity.class);
        PatternLockerActivity locker = AppTestEnv.open(set.intent);
        // it asks for the login password first (VerifyPasswordActivity); the user confirms it
        ShadowActivity.IntentForResult verify = next(locker, com.dratemex.md.activity.patternLock.VerifyPasswordActivity.class);
        Activity password = AppTestEnv.open(verify.intent);
        ((android.widget.EditText) password.findViewById(R.id.et_password)).setText("nurse234");
        password.findViewById(R.id.tv_verify).performClick();
        AppTestEnv.waitFor(password::isFinishing, 10000);
        shadowOf(locker).receiveResult(verify.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());

        View pattern = locker.findViewById(R.id.patternLockerView);
        AppTestEnv.drawPattern(pattern, 0, 1, 2, 5, 8);
        assertTrue(AppTestEnv.showsText(locker, "请再次绘制解锁图案"));
        AppTestEnv.drawPattern(pattern, 0, 1, 2, 5, 8);
        AppTestEnv.waitFor(locker::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(locker).getResultCode());
        assertEquals("01258", HospitalBackend.store().gestures.get("nurse02"));
    }
}
