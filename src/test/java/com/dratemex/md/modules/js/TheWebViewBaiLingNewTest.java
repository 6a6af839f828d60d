package com.dratemex.md.modules.js;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.TheWebViewBailing;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import backend.HospitalBackend;

/** The doctor platform's pages (TheWebViewBaiLingNew) as the settings' "邀请注册" entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class TheWebViewBaiLingNewTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theInvitationPageOffersSharingAndAPhotoItTakesIsUploadedForThePage() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        TheWebViewBaiLingNew page = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), TheWebViewBaiLingNew.class)
                .putExtra("title", "").putExtra("url", "http://" + GlobalVar.IP + "/invite/invite.html").putExtra("menu", true));
        page.invalidateOptionsMenu();
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(shadowOf(page).getOptionsMenu().findItem(R.id.share).isVisible());

        // the page asks for a photo; the camera writes it where it was told
        WebView web = page.findViewById(R.id.webview);
        Object bridge = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface("pnumber");
        bridge.getClass().getMethod("selectImg", String.class, String.class).invoke(bridge, "1", "onPhoto");
        AppTestEnv.waitFor(() -> true, 0);
        View takePhoto = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        while (!(takePhoto.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) takePhoto = (View) takePhoto.getParent();
        takePhoto.performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(TheWebViewBailing.fileDir, output.getLastPathSegment());
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);

        // uploaded as the server's handler takes it, and the page's callback told it succeeded
        String kept = "/files/upload/nurse01/" + photo.getName();
        AppTestEnv.waitFor(() -> HospitalBackend.store().files.containsKey(kept)
                && String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onPhoto"), 10000);
        String callback = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(callback, callback.contains("result.status=1;") && callback.contains("\"FileName\":\"" + photo.getName() + "\""));
        assertFalse(callback, callback.contains("上传失败"));
    }
}
