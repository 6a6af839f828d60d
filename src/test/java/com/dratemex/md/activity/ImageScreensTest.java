package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.mine.MineFragment;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.MyCommonTablayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The user's own pictures: the QR code of the apps tab, and cropping a photo for a web page. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void theAppsTabsQrIconShowsTheNursesCardWithHerCode() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        MyCommonTablayout tabs = main.findViewById(R.id.mainbottomtab);
        ((View) tabs.getTitleView(3).getParent().getParent()).performClick();
        MineFragment[] apps = new MineFragment[1];
        AppTestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) apps[0] = (MineFragment) f;
            }
            return apps[0] != null;
        }, 5000);
        apps[0].getView().findViewById(R.id.iv_qr_code).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateQRCodeAction.class.getName(), next.getComponent().getClassName());
        assertEquals("U100", next.getStringExtra("QRCode")); // the nurse's user id is what the code carries

        CreateQRCodeAction card = AppTestEnv.open(next);
        assertTrue(AppTestEnv.showsText(card, "二维码"));
        assertTrue(AppTestEnv.showsText(card, "Nurse Li\nDemo Hospital"));
        ImageView code = card.findViewById(R.id.image);
        assertTrue(code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap() != null);
    }

    @Test
    public void aCroppedPhotoComesBackAsTheUsersPictureFile() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        // a photo the user picked (what WebViewActivity hands over after the album, request 2223)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutOutActivity.class).putExtra("path", photo.getAbsolutePath());
        CutOutActivity crop = AppTestEnv.open(intent);
        AppTestEnv.waitFor(() -> true, 0);

        Toolbar bar = crop.findViewById(R.id.toolbar);
        assertNotNull(bar.getMenu().findItem(R.id.action_save));
        bar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("data");
        assertTrue(cropped, cropped.endsWith("/_nurse01/nurse01.png"));
        assertTrue(new File(cropped).length() > 0);
    }
}
