package com.dratemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.nurseinternet.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.HospitalBackend;

/**
 * The start command (README: mvn -B test -Dtest=StartApp): the app from its manifest's launcher, with its
 * Application and the backend stand-in, following the screens it opens; on the login screen the seeded nurse
 * logs in. A picture of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 1; intent != null && intent.getComponent() != null && step <= 5; step++) {
            Activity activity = AppTestEnv.open(intent);
            AppTestEnv.waitFor(() -> true, 0);
            Thread.sleep(1500); // replies of the screen's first requests
            AppTestEnv.waitFor(() -> true, 0);
            save(activity, step + "-" + activity.getClass().getSimpleName());
            if (activity instanceof LoginUIActivity) {
                ((EditText) activity.findViewById(R.id.login_et_username)).setText("nurse01");
                ((EditText) activity.findViewById(R.id.login_et_password)).setText("nurse123");
                ((EditText) activity.findViewById(R.id.etCode)).setText(
                        HospitalBackend.store().captchas.get(HospitalBackend.store().lastCaptchaSession));
                activity.findViewById(R.id.sbtn_login).performClick();
                AppTestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
