package com.dratemex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrorel.lib.core.utils.HFileUtils;
import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.INWelcome;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash anywhere in the app: it is written to the day's crash log (with who was logged in) and the app starts again at its splash. */
@RunWith(RobolectricTestRunner.class)
public class CrashUncaughtExceptionHandlerTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void aCrashIsLoggedWithTheUserAndTheAppRestarts() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        AppTestEnv.waitFor(() -> true, 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("scanner disconnected");
        }, "scan-worker");
        worker.start();
        worker.join(5000);

        File log = new File(HFileUtils.getCacheDir() + File.separator + "crash",
                new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".log");
        String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(logged, logged.contains("scanner disconnected"));
        assertTrue(logged, logged.contains("nurse01"));
        assertFalse(logged, logged.contains("isoData"));   // the roles list of the login is left out

        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(INWelcome.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
