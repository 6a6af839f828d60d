package com.galrino.accmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The licence check stays in force: a missing or unreadable code is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccManagerTest {

    private static AccResult check(String code) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AccManager manager = new AccManager(ctx, code);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return manager.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void missingOrUnreadableCodesAreRefused() throws Exception {
        AccResult none = check("");
        assertFalse(none.isSuc());
        assertEquals("无效的许可", none.getErrorMsg());

        AccResult garbage = check("0123456789ABCDEF");
        assertFalse(garbage.isSuc());

        AccResult notHex = check("not-a-licence");
        assertFalse(notHex.isSuc());
    }
}
