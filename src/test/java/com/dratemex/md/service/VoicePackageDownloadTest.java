package com.dratemex.md.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.dratemex.AppTestEnv;
import com.dratemex.utils.GlobalVar;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.HospitalBackend;

/** The offline speech package: DownloadService fetches both of its files and then says it is done. */
@RunWith(RobolectricTestRunner.class)
public class VoicePackageDownloadTest {

    @Test
    public void bothFilesArriveAndTheNotificationSaysTheDownloadIsComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        byte[] first = "speech model part 1".getBytes();
        byte[] second = "speech input method part 2".getBytes();
        HospitalBackend.store().files.put("/download/s_1", first);
        HospitalBackend.store().files.put("/download/s_2_InputMethod", second);
        // as MyFragment.download() prepares the folder and starts the service
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratemex/nurseinternet/easr/");
        dir.mkdirs();
        Intent start = new Intent(app, DownloadService.class).putExtra("flag", "start")
                .putExtra("url", "http://" + GlobalVar.IP + "/download/");
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create();
        service.startCommand(0, 1);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        AppTestEnv.waitFor(() -> shadowOf(service.get()).isStoppedBySelf(), 10000);
        Notification last = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("离线语音包下载完成", shadowOf(last).getContentText().toString());
        assertArrayEquals(first, Files.readAllBytes(new File(dir, "s_1").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(dir, "s_2_InputMethod").toPath()));
    }
}
