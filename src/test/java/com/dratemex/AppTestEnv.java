package com.dratemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.model.GatewayModel;
import com.dratemex.utils.GlobalVar;
import com.orhanobut.hawk.Hawk;

import java.security.Security;
import java.util.function.BooleanSupplier;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;

import backend.HospitalBackend;

/**
 * Runs the app the way a user's device does: the hospital backend stand-in on 127.0.0.1, and the app's
 * own server settings (what GatewaySettingActivity saves in Hawk) pointing at it.
 */
public final class AppTestEnv {

    private AppTestEnv() {
    }

    /** Starts the backend with a fresh store and points the app's gateway at it; returns the port. */
    public static int start() throws Exception {
        if (Security.getProvider("BC") == null) {
            // AES/CBC/PKCS7Padding of the login, which Android's own providers have
            Security.addProvider(new BouncyCastleProvider());
        }
        int port = HospitalBackend.start(0);
        String host = "127.0.0.1:" + port;
        GatewayModel gateway = new GatewayModel();
        gateway.setBasePath("http://" + host + "/gateway");
        gateway.setFromUrl(host);
        gateway.setHospitalName("Demo Hospital");
        gateway.setEnvType(0);
        Hawk.put("gateway_domain_value", gateway);
        AppHospitalInfoMdodel hospital = new AppHospitalInfoMdodel();
        hospital.setHospitalCode("H001");
        hospital.setHospitalName("Demo Hospital");
        hospital.setIpType("0");
        Hawk.put("selecthos_appHospitalInfoModel", hospital);
        GlobalVar.assignBaseUrl();
        return port;
    }

    /** Runs the main looper until the condition holds (replies arrive on xUtils' threads). */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Logs in from the login screen as the seeded nurse (nurse01, one role, captcha off) and returns
     * the screen the login opens next (the main screen), started.
     */
    public static <T extends Activity> T loginAsNurse() throws Exception {
        backend.HospitalBackend.store().captchaRequired = false;
        org.robolectric.android.controller.ActivityController<com.dratemex.md.activity.LoginUIActivity> loginScreen =
                Robolectric.buildActivity(com.dratemex.md.activity.LoginUIActivity.class);
        OPENED.add(loginScreen);
        com.dratemex.md.activity.LoginUIActivity login = loginScreen.setup().get();
        ((android.widget.EditText) login.findViewById(com.dratemex.nurseinternet.R.id.login_et_username)).setText("nurse01");
        ((android.widget.EditText) login.findViewById(com.dratemex.nurseinternet.R.id.login_et_password)).setText("nurse123");
        login.findViewById(com.dratemex.nurseinternet.R.id.sbtn_login).performClick();
        Intent[] next = new Intent[1];
        // (intents without a component, like a permission request, are not the next screen)
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null && next[0].getComponent() != null, 10000);
        T main = open(next[0]);
        waitFor(() -> true, 0);
        return main;
    }

    /** The texts of the shown TextViews under a view, '|'-joined, after the pending frames are drawn. */
    public static String shownText(android.view.View root) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        StringBuilder out = new StringBuilder();
        collectText(root, out);
        return out.toString();
    }

    private static void collectText(android.view.View v, StringBuilder out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    /** What a hardware barcode scanner does: the code typed into the focused field, then ENTER. */
    public static void scanInto(android.widget.EditText field, String code) {
        field.setText(code);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
    }

    /** Starts the activity that an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /**
     * Destroys the screens open() and loginAsNurse() started (call it in @After): their fragments
     * leave EventBus, whose default instance outlives a test and would otherwise take the next
     * test's sticky events (login, department change).
     */
    public static void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (Throwable ignored) {
                // already finished or destroyed
            }
        }
        OPENED.clear();
    }
}
