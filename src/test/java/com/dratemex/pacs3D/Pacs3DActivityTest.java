package com.dratemex.pacs3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;
import com.dratemex.stub.pacs.PacsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The PACS 3D viewer, started as md/activity/WebViewTest starts it, against the PACS stand-in on 127.0.0.1:5678. */
@RunWith(RobolectricTestRunner.class)
public class Pacs3DActivityTest {

    @After
    public void stopPacs() {
        PacsServer.stop();
    }

    static Intent viewerIntent(Class<?> viewer) {
        Bundle bundle = new Bundle();
        bundle.putString("patient_id", "PID1001");
        bundle.putString("series_instance_uid", "1.2.840.1");
        bundle.putString("SERVER_ADDRESS", "127.0.0.1");
        bundle.putString("inport", "");
        bundle.putString("outport", "");
        return new Intent(RuntimeEnvironment.getApplication(), viewer).putExtras(bundle);
    }

    /**
     * Stops the server once the viewer shows its first picture, then taps the button until the viewer closes:
     * the first request may still get only the server's close, a later one fails on the dead socket.
     */
    static void tapUntilClosedAfterTheServerWentAway(Activity viewer, int button) throws Exception {
        ViewGroup picture = viewer.findViewById(R.id.fl_view);
        AppTestEnv.waitFor(() -> picture.getChildCount() == 1, 10000);
        PacsServer.stop();
        while (!viewer.isFinishing()) {
            viewer.findViewById(button).performClick();
            Thread.sleep(200);
            AppTestEnv.waitFor(() -> true, 0);
        }
    }

    /**
     * Leaves the viewer as the back button does and ends its socket threads: the render loop spins until
     * its next request fails on the closed socket (the reset button asks for one), the heartbeat sleeps.
     */
    static void leave(ActivityController<? extends Activity> controller, int resetButton, Class<?> threadClass) throws Exception {
        controller.pause().stop().destroy();
        Thread.sleep(300);
        controller.get().findViewById(resetButton).performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass() == threadClass) {
                t.interrupt();
                t.join(5000);
            }
        }
    }

    @Test
    public void opensTheSeriesWithOneThumbnailPerTransferFunctionAndShowsTheVolume() throws Exception {
        PacsServer.start(5678);
        ActivityController<Pacs3DActivity> controller = Robolectric.buildActivity(Pacs3DActivity.class, viewerIntent(Pacs3DActivity.class)).setup();
        Pacs3DActivity viewer = controller.get();
        ViewGroup volume = viewer.findViewById(R.id.fl_view);
        MyHorizontalScrollView strip = viewer.findViewById(R.id.id_horizontalScrollView);
        AppTestEnv.waitFor(() -> volume.getChildCount() == 1 && strip.getChildCount() > 0, 10000);
        assertTrue(volume.getChildAt(0) instanceof MySurfaceView);
        ViewGroup thumbnails = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, thumbnails.getChildCount());    // 骨骼, 软组织, 最大密度投影
        assertTrue(PacsServer.requests().contains("4 PID1001 1.2.840.1"));

        // a thumbnail re-renders the volume with its transfer function
        int before = PacsServer.requests().size();
        thumbnails.getChildAt(2).performClick();
        assertEquals(2, strip.getSelected());
        AppTestEnv.waitFor(() -> PacsServer.requests().subList(before, PacsServer.requests().size()).contains("8 tf=2"), 10000);
        leave(controller, R.id.act_init, Pacs3DActivity.SendThred.class);
    }

    @Test
    public void withoutTheServerItSaysSoAndCloses() throws Exception {
        Pacs3DActivity viewer = Robolectric.buildActivity(Pacs3DActivity.class, viewerIntent(Pacs3DActivity.class)).setup().get();
        AppTestEnv.waitFor(viewer::isFinishing, 10000);
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerNameThatDoesNotResolveSaysSoAndCloses() throws Exception {
        Pacs3DActivity viewer = Robolectric.buildActivity(Pacs3DActivity.class,
                viewerIntent(Pacs3DActivity.class).putExtra("SERVER_ADDRESS", "pacs.invalid")).setup().get();
        AppTestEnv.waitFor(viewer::isFinishing, 10000);
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSeriesTheServerCannotFindShowsItsError() throws Exception {
        PacsServer.start(5678);
        Robolectric.buildActivity(Pacs3DActivity.class,
                viewerIntent(Pacs3DActivity.class).putExtra("patient_id", "")).setup();
        AppTestEnv.waitFor(() -> "数据库－查询结果为空".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test(timeout = 20000)
    public void cutsTappedAfterTheServerWentAwaySayItOnceAndCloseInsteadOfFreezing() throws Exception {
        PacsServer.start(5678);
        Pacs3DActivity viewer = Robolectric.buildActivity(Pacs3DActivity.class, viewerIntent(Pacs3DActivity.class)).setup().get();
        tapUntilClosedAfterTheServerWentAway(viewer, R.id.act_cutup);
        viewer.findViewById(R.id.act_cutdown).performClick();
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
    }
}
