package com.dratemex.mvp.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

/** App update: the main screen asks for a new release, DownloadService fetches the APK and the installer is opened. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static final byte[] APK = "PK\3\4 nurse app 4.64.0".getBytes();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        // the user has allowed the storage the update is saved to (all-files access)
        // one shared storage, the public Download folder inside it, as on a device
        java.nio.file.Path sdcard = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard").toPath();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        JsonObject release = new JsonObject();
        release.addProperty("version", "128"); // above the app's 127
        release.addProperty("appVersion", "4.64.0");
        release.addProperty("downloadUrl", "http://127.0.0.1:" + HospitalBackend.port() + "/download/nurse-4.64.0.apk");
        HospitalBackend.store().appUpdate = release;
        HospitalBackend.store().files.put("/download/nurse-4.64.0.apk", APK);
    }

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** The service the main screen started, other than the IM service the login starts. */
    private Intent downloadStarted() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aGrayReleaseUserGetsTheNewApkDownloadedAndTheInstallerOpened() throws Exception {
        HospitalBackend.store().grayToken = "g-42";
        AppTestEnv.loginAsNurse();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/checkIsUpdateAppByVersion")), 10000);
        Intent[] service = new Intent[1];
        AppTestEnv.waitFor(() -> (service[0] = downloadStarted()) != null, 5000);
        Robolectric.buildService(DownloadService.class, service[0]).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        AppTestEnv.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 10000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(HospitalBackend.requests().contains("GET /download/nurse-4.64.0.apk"));
        com.dratemex.model.DownloadModel model = service[0].getParcelableExtra(DownloadService.DOWNLOAD_ALL_DATA);
        File saved = new File(model.saveLocalPath);
        assertTrue(saved.getPath(), saved.getPath().endsWith("/dratemex/nurse/update/4.64.0.apk"));
        assertArrayEquals(APK, Files.readAllBytes(saved.toPath()));
        assertTrue(Hawk.get("update_app_4.64.0", false));
    }

    @Test
    public void withoutTheGrayReleaseCookieOrARelease_nothingIsDownloaded() throws Exception {
        AppTestEnv.loginAsNurse();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/checkIsUpdateAppByVersion")), 10000);
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(null, downloadStarted());
        AppTestEnv.closeScreens();

        AppTestEnv.start();
        HospitalBackend.store().grayToken = "g-42"; // a gray user, but the server offers no release
        AppTestEnv.loginAsNurse();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/checkIsUpdateAppByVersion")), 10000);
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(null, downloadStarted());
        assertTrue(HospitalBackend.requests().stream().noneMatch(r -> r.contains("/download/")));
    }
}
