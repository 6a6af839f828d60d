package com.dratemex.pacs3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;
import com.dratemex.stub.pacs.PacsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The PACS MPR slice viewer, started as md/activity/WebViewTest starts it, against the PACS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MprActivityTest {

    @After
    public void stopPacs() {
        PacsServer.stop();
    }

    @Test
    public void showsTheFirstSliceAndASwipePagesToTheNext() throws Exception {
        PacsServer.start(5678);
        ActivityController<MprActivity> controller = Robolectric.buildActivity(MprActivity.class,
                Pacs3DActivityTest.viewerIntent(MprActivity.class)).setup();
        MprActivity viewer = controller.get();
        TextView title = viewer.findViewById(R.id.tv_title);
        ViewGroup slices = viewer.findViewById(R.id.fl_view);
        // the stand-in's volume is 64 voxels along each axis; the viewer counts 63 pages
        AppTestEnv.waitFor(() -> "第 1 张、共 63 张".equals(title.getText().toString()) && slices.getChildCount() == 1, 10000);

        View view = slices.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 300, 0));
        AppTestEnv.waitFor(() -> "第 2 张、共 63 张".equals(title.getText().toString()), 10000);
        assertTrue(PacsServer.requests().contains("26 orientation=0 slice=1"));

        viewer.findViewById(R.id.iv_z).performClick();
        AppTestEnv.waitFor(() -> "第 1 张、共 63 张".equals(title.getText().toString()), 10000);
        assertEquals(0xFFFFFFFF, ((TextView) viewer.findViewById(R.id.iv_z)).getCurrentTextColor());
        assertTrue(PacsServer.requests().contains("26 orientation=2 slice=0"));
        Pacs3DActivityTest.leave(controller, R.id.iv_x, MprActivity.SendThred.class);
    }

    @Test
    public void aServerNameThatDoesNotResolveSaysSoAndCloses() throws Exception {
        MprActivity viewer = Robolectric.buildActivity(MprActivity.class,
                Pacs3DActivityTest.viewerIntent(MprActivity.class).putExtra("SERVER_ADDRESS", "pacs.invalid")).setup().get();
        AppTestEnv.waitFor(viewer::isFinishing, 10000);
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test(timeout = 20000)
    public void planesTappedAfterTheServerWentAwaySayItAndCloseInsteadOfFreezing() throws Exception {
        PacsServer.start(5678);
        MprActivity viewer = Robolectric.buildActivity(MprActivity.class,
                Pacs3DActivityTest.viewerIntent(MprActivity.class)).setup().get();
        Pacs3DActivityTest.tapUntilClosedAfterTheServerWentAway(viewer, R.id.iv_y);
        viewer.findViewById(R.id.iv_z).performClick();
        viewer.findViewById(R.id.iv_x).performClick();
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
    }
}
