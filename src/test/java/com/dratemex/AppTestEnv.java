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
        // a fresh device: no one logged in (the user cache and the in-memory user outlive a test)
        com.dratemex.md.dao.CacheModeDao.currentUserLogout();
        // activity trackers keep the first Application they met (one per process on a device); each test has a new one
        for (Class<?> c : new Class<?>[]{com.cyrorel.lib.core.HLibrary.class, com.dratemex.utils.AppManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (Object tracker : new Object[]{com.cyrorel.lib.manager.HAppManager.getInstance(),
                com.cyrorel.lib.core.listener.HAppBackgroundListener.getInstance()}) {
            java.lang.reflect.Field registered = tracker.getClass().getDeclaredField("registered");
            registered.setAccessible(true);
            registered.set(tracker, false);
        }
        com.cyrorel.lib.core.HLibrary.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        return port;
    }

    /**
     * Logs a one-role user in the way a user does (launcher, login screen, captcha off) and returns the
     * Intent of the screen the login opens (the main screen).
     */
    public static Intent login(String userCode, String password) throws Exception {
        HospitalBackend.store().captchaRequired = false;
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        Activity login = open(shadowOf(splash).getNextStartedActivity());
        ((android.widget.EditText) login.findViewById(com.dratemex.nurseinternet.R.id.login_et_username)).setText(userCode);
        ((android.widget.EditText) login.findViewById(com.dratemex.nurseinternet.R.id.login_et_password)).setText(password);
        login.findViewById(com.dratemex.nurseinternet.R.id.sbtn_login).performClick();
        waitFor(login::isFinishing, 10000);
        return shadowOf(login).getNextStartedActivity();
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

    /** True when a shown TextView of the activity's window holds the text (tips, labels). */
    public static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    private static boolean showsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the list row (the child of a RecyclerView/ListView) that shows the text, as a finger would. */
    public static void clickRowWithText(Activity activity, String text) {
        android.view.View row = findText(activity.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (row.getParent() instanceof android.view.View
                && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The texts of every shown TextView under view, in layout order (what the user can read). */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The user answers "deny" to the permission dialog the activity (or one of its fragments) has opened:
     * the answer goes back the way Android returns it. Grant beforehand with
     * shadowOf(application).grantPermissions(...) instead.
     */
    public static void denyPermissionRequest(Activity activity) throws InterruptedException {
        waitFor(() -> true, 0);
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null || !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            throw new AssertionError("no permission request open");
        }
        String[] names = request.intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        waitFor(() -> true, 0);
    }

    /**
     * Logs in on the smart flow's password screen (LoginFaceActivity, loginType 1) as the user would, with
     * the captcha off; returns the Intent of the screen the login opens (the main screen for one role).
     */
    public static Intent smartLogin(String user, String password) throws Exception {
        backend.HospitalBackend.store().captchaRequired = false;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.dratemex.smart.account.LoginFaceActivity.class).putExtra("loginType", 1);
        Activity login = open(intent);
        ((android.widget.TextView) login.findViewById(com.dratemex.nurseinternet.R.id.et_code)).setText(user);
        ((android.widget.TextView) login.findViewById(com.dratemex.nurseinternet.R.id.tiet_password)).setText(password);
        login.findViewById(com.dratemex.nurseinternet.R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * On the main screen's apps tab (MineFragment), taps the menu item of the code as the grid hands the
     * tap on; returns the Intent of the screen it starts (null when it starts none).
     */
    public static Intent tapAppMenu(com.dratemex.md.modules.main.MainNewActivity main, String menuCode) throws Exception {
        com.dratemex.widget.MyCommonTablayout tabs = main.findViewById(com.dratemex.nurseinternet.R.id.mainbottomtab);
        ((android.view.View) tabs.getTitleView(3).getParent().getParent()).performClick();
        androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
        int[] pos = {-1};
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.mine.MineFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(com.dratemex.nurseinternet.R.id.rv_list);
                }
            }
            // (while the menu loads, the grid shows its skeleton's adapter)
            if (list[0] == null || !(list[0].getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter)) return false;
            java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                com.dratemex.model.ApplySectionModel m = (com.dratemex.model.ApplySectionModel) data.get(i);
                if (m.t != null && menuCode.equals(m.t.getMenuCode())) pos[0] = i;
            }
            return pos[0] >= 0;
        }, 10000);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> grid = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter();
        grid.getOnItemClickListener().onItemClick(grid, list[0], pos[0]);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the shown view whose text is exactly the text (a button, a popup's choice, a tab). */
    public static void clickText(Activity activity, String text) {
        android.view.View v = exactText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no shown text " + text);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.View exactText(android.view.View view, String text) {
        android.view.View found = null;
        if (view instanceof android.widget.TextView && view.isShown()
                && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            found = view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View inner = exactText(group.getChildAt(i), text);
                // the last one drawn (a popup over the screen) is the one a finger reaches
                if (inner != null) found = inner;
            }
        }
        return found;
    }

}
