package com.cyrorel.mvvm.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cyrorel.mvvm.base.BaseRabbitActivity;
import com.cyrorel.mvvm.base.vm.BaseViewModel;
import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.js.WebViewFragment;
import com.dratemex.smart.account.LaunchActivity;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.cyrorel.lib.recorder.ui.RecorderFragment;
import com.cyrorel.lib.recorder.view.SampleGLView;
import com.dratemex.nurseinternet.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** MVVM: a screen's ViewModel opens a fragment in ContainerActivity, which hosts it with the given arguments. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void viewModelOpensAFragmentWithItsArgumentsInTheContainer() throws Exception {
        AppTestEnv.start();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        java.lang.reflect.Field f = BaseRabbitActivity.class.getDeclaredField("viewModel");
        f.setAccessible(true);
        BaseViewModel<?> vm = (BaseViewModel<?>) f.get(launch);

        Bundle args = new Bundle();
        args.putString("ext_url", "http://127.0.0.1/yixinward-vue/#/pages/help");
        args.putString("ext_title", "");
        vm.startContainerActivity(WebViewFragment.class.getCanonicalName(), args);
        AppTestEnv.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 2000);
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());

        ContainerActivity container = AppTestEnv.open(intent);
        Fragment hosted = container.getSupportFragmentManager().getFragments().get(0);
        assertTrue(hosted instanceof WebViewFragment);
        WebView web = find(hosted.getView());
        assertNotNull(web);
        assertEquals("http://127.0.0.1/yixinward-vue/#/pages/help", shadowOf(web).getLastLoadedUrl());
    }

    /** A tap as a finger makes it: the recorder ignores taps closer than 500 ms (wall clock). */
    private static void tap(Activity screen, int id) throws Exception {
        Thread.sleep(550);
        screen.findViewById(id).performClick();
        AppTestEnv.waitFor(() -> true, 0);
    }

    /** The segment the camera is recording, written as the device's encoder writes it (Robolectric's recorder writes nothing). */
    private static File writeSegment(ContainerActivity screen) throws Exception {
        RecorderFragment recorder = (RecorderFragment) screen.getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field media = RecorderFragment.class.getDeclaredField("mMediaObject");
        media.setAccessible(true);
        File part = new File(((com.cyrorel.lib.recorder.model.MediaObject) media.get(recorder)).getCurrentPart().mediaPath);
        Files.write(part.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return part;
    }

    /**
     * The video recorder (RecorderFragment) has no screen of its own: its arguments come as a bundle and it ends
     * its host with the video path, which is what the container gives a fragment. Recording a segment shows
     * finish and delete; delete needs two taps and hides them again; finish hands the recorded file back.
     * (LameUtils, whose path helpers the recorder uses, loads the device's mp3lame library, which is not in the
     * project: its package is instrumented so that Robolectric skips that load.)
     */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.cyrorel.lib.recorder.utils")
    public void recorderFragmentInTheContainerHandsBackTheRecordedVideo() throws Exception {
        AppTestEnv.start();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        File dir = java.nio.file.Files.createTempDirectory("videos").toFile();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        java.lang.reflect.Field f = BaseRabbitActivity.class.getDeclaredField("viewModel");
        f.setAccessible(true);
        Bundle args = new Bundle();
        args.putInt("record_video_time", 30);
        args.putString("record_video_dir", dir.getAbsolutePath());
        ((BaseViewModel<?>) f.get(launch)).startContainerActivity(RecorderFragment.class.getCanonicalName(), args);
        AppTestEnv.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 2000);
        ContainerActivity screen = AppTestEnv.open(shadowOf(launch).getNextStartedActivity());
        // the preview surface comes up: the camera opens on it
        ViewGroup preview = screen.findViewById(R.id.fl_camera_container);
        SampleGLView surface = (SampleGLView) preview.getChildAt(0);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        View finish = screen.findViewById(R.id.video_record_finish_iv);
        View delete = screen.findViewById(R.id.index_delete);
        assertEquals(View.GONE, finish.getVisibility());

        tap(screen, R.id.custom_record_image_view);   // record
        assertEquals(View.INVISIBLE, finish.getVisibility());
        writeSegment(screen);
        tap(screen, R.id.custom_record_image_view);   // stop
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());

        tap(screen, R.id.index_delete);               // first tap only marks the segment
        assertEquals(1, dir.listFiles().length);
        tap(screen, R.id.index_delete);               // second tap removes it
        assertEquals(0, dir.listFiles().length);
        assertEquals(View.GONE, finish.getVisibility());

        tap(screen, R.id.custom_record_image_view);
        File kept = writeSegment(screen);
        tap(screen, R.id.custom_record_image_view);
        tap(screen, R.id.video_record_finish_iv);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(kept.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
    }

    /** A lens switch (switch_camera) brings the preview back on the other camera, and the next tap records. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.cyrorel.lib.recorder.utils")
    public void afterALensSwitchThePreviewComesBackAndTheNextTapRecords() throws Exception {
        AppTestEnv.start();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Bundle args = new Bundle();
        args.putInt("record_video_time", 30);
        args.putString("record_video_dir", java.nio.file.Files.createTempDirectory("videos").toString());
        // what a view model's startContainerActivity(RecorderFragment, args) opens
        ContainerActivity screen = AppTestEnv.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, RecorderFragment.class.getCanonicalName()).putExtra(ContainerActivity.BUNDLE, args));
        ViewGroup preview = screen.findViewById(R.id.fl_camera_container);
        SampleGLView first = (SampleGLView) preview.getChildAt(0);
        for (SurfaceHolder.Callback c : shadowOf(first).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(first.getHolder());
        }

        tap(screen, R.id.switch_camera);
        SampleGLView second = (SampleGLView) preview.getChildAt(0);
        assertTrue(second != null && second != first);
        for (SurfaceHolder.Callback c : shadowOf(second).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(second.getHolder());
        }
        tap(screen, R.id.custom_record_image_view);   // record
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.video_record_finish_iv).getVisibility());
    }
}
