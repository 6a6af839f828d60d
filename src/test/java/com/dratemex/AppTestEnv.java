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
        return port;
    }

    /** The login screen as the user reaches it: the launcher starts the splash, which opens it. */
    public static com.dratemex.md.activity.LoginUIActivity openLoginScreen() throws Exception {
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Types the user and the password (and the captcha's answer, when the screen shows one) and taps 登录. */
    public static void typeLogin(Activity login, String userCode, String password) {
        ((android.widget.EditText) login.findViewById(com.dratemex.nurseinternet.R.id.login_et_username)).setText(userCode);
        ((android.widget.EditText) login.findViewById(com.dratemex.nurseinternet.R.id.login_et_password)).setText(password);
        android.view.View code = login.findViewById(com.dratemex.nurseinternet.R.id.etCode);
        if (code != null && code.isShown()) {
            ((android.widget.EditText) code).setText(HospitalBackend.store().captchas.get(HospitalBackend.store().lastCaptchaSession));
        }
        login.findViewById(com.dratemex.nurseinternet.R.id.sbtn_login).performClick();
    }

    /** Logs a one-role user in from the launcher (captcha off); returns the login screen once it has finished. */
    public static com.dratemex.md.activity.LoginUIActivity loginWith(String userCode, String password) throws Exception {
        HospitalBackend.store().captchaRequired = false;
        com.dratemex.md.activity.LoginUIActivity login = openLoginScreen();
        typeLogin(login, userCode, password);
        waitFor(login::isFinishing, 10000);
        return login;
    }

    /**
     * Logs a one-role user in the way a user does (launcher, login screen, captcha off) and returns the
     * Intent of the screen the login opens (the main screen).
     */
    public static Intent login(String userCode, String password) throws Exception {
        return shadowOf(loginWith(userCode, password)).getNextStartedActivity();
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
        com.dratemex.md.activity.LoginUIActivity login = openLoginScreen();
        typeLogin(login, "nurse01", "nurse123");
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
     * On the main screen's apps tab (MineFragment), taps the menu item of the code; returns the Intent
     * of the screen it starts (null when it starts none).
     */
    public static Intent tapAppMenu(com.dratemex.md.modules.main.MainNewActivity main, String menuCode) throws Exception {
        clickTab(main, 3);
        androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.mine.MineFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(com.dratemex.nurseinternet.R.id.rv_list);
                }
            }
            return list[0] != null && menuPosition(list[0], menuCode) >= 0;
        }, 10000);
        clickMenuTile(list[0], menuCode);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The adapter position of the item of that menu code in a menu grid, or -1 (also while the grid shows its skeleton). */
    private static int menuPosition(androidx.recyclerview.widget.RecyclerView grid, String menuCode) {
        if (!(grid.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter)) return -1;
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
        java.util.List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            com.dratemex.model.ApplySectionModel m = (com.dratemex.model.ApplySectionModel) data.get(i);
            if (m.t != null && menuCode.equals(m.t.getMenuCode())) return i + adapter.getHeaderLayoutCount();
        }
        return -1;
    }

    /** Taps the item view of a menu grid (apps tab, workbench) that holds the menu code, as a finger does. */
    public static void clickMenuTile(androidx.recyclerview.widget.RecyclerView grid, String menuCode) {
        int at = menuPosition(grid, menuCode);
        if (at >= 0) {
            grid.scrollToPosition(at);
            // (the grid lays out on the next frame)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder item = at < 0 ? null : grid.findViewHolderForAdapterPosition(at);
        if (item == null) {
            throw new AssertionError("no menu item " + menuCode);
        }
        item.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view whose text is exactly the text (a button, a popup's choice, a tab). */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view under root (a dialog's, a sheet's) whose text is exactly the text. */
    public static void clickText(android.view.View root, String text) {
        android.view.View v = exactText(root, text);
        if (v == null) {
            throw new AssertionError("no shown text " + text);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView under view whose text is exactly the text (the last drawn of several), or null. */
    public static android.view.View exactText(android.view.View view, String text) {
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

    /** Draws through the given cells (0..8, row by row) of a 3x3 pattern view with one finger. */
    public static void drawPattern(android.view.View pattern, int... cells) {
        float cell = Math.min(pattern.getWidth(), pattern.getHeight()) / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * cell;
            float y = (cells[i] / 3 + 0.5f) * cell;
            pattern.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                    i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pattern.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item of that id from the menu of the screen's toolbar (its action bar), as the user taps it; fails when it is hidden. */
    public static void pickMenuItem(Activity activity, int id) {
        // (the action bar fills its menu on the next frame)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        androidx.appcompat.widget.Toolbar bar = first(activity.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class);
        android.view.MenuItem item = bar == null ? null : bar.getMenu().findItem(id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("no menu item " + id);
        }
        // (the handlers answer false when they have acted: the result says nothing)
        bar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that type under view (depth first), or null. */
    public static <T> T first(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The CIM push server stand-in on 127.0.0.1, which the login hands the app as its push server (call before the login). */
    public static void startPushServer() throws Exception {
        HospitalBackend.store().cimHost = "127.0.0.1";
        HospitalBackend.store().cimPort = com.galvanix.cim.server.CIMLoopbackServer.start(0);
    }

    /**
     * The hospital's system pushes a work notice (CIM action 2, content the message's JSON) to the
     * logged-in user's push client; returns once the app has acknowledged and stored it.
     */
    public static void pushNotice(long id, String content) throws Exception {
        pushNotice(id, content, System.currentTimeMillis());
    }

    /** The same, the message created at that time (epoch millis) by the hospital's system. */
    public static void pushNotice(long id, String content, long createdAt) throws Exception {
        waitFor(() -> !com.galvanix.cim.server.CIMLoopbackServer.boundAccounts().isEmpty(), 10000);
        com.galvanix.cim.sdk.android.model.Message m = new com.galvanix.cim.sdk.android.model.Message();
        m.setId(id);
        m.setAction("2");
        m.setContent(content);
        m.setReceiver(com.galvanix.cim.server.CIMLoopbackServer.boundAccounts().get(0));
        m.setCreateNoticeTime(createdAt);
        if (com.galvanix.cim.server.CIMLoopbackServer.push(m) != 1) {
            throw new AssertionError("push not delivered");
        }
        waitFor(() -> com.galvanix.cim.server.CIMLoopbackServer.requests().stream().anyMatch(b ->
                "client_is_receive".equals(b.getKey()) && String.valueOf(id).equals(b.get("messageId"))), 5000);
        com.bravifen.IMCIMService.getInstance().getExecutorService().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /** Closes the app's push client and the push server stand-in (call in @After). */
    public static void stopPush() {
        com.bravifen.IMCIMService.getInstance().onDestroy();
        com.galvanix.cim.server.CIMLoopbackServer.stop();
    }

    /** The nurse logs in and taps the workbench's "本科患者" tile; returns the ward list it opens once rows show. */
    public static com.dratemex.md.activity.PatientInActivity openWard() throws Exception {
        start();
        com.dratemex.md.modules.main.MainNewActivity main = open(login("nurse01", "nurse123"));
        androidx.recyclerview.widget.RecyclerView[] bench = new androidx.recyclerview.widget.RecyclerView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.main.PatientFragment && f.getView() != null) {
                    bench[0] = f.getView().findViewById(com.dratemex.nurseinternet.R.id.rv_list);
                }
            }
            return bench[0] != null && menuPosition(bench[0], "本科患者") >= 0;
        }, 10000);
        clickMenuTile(bench[0], "本科患者");
        com.dratemex.md.activity.PatientInActivity ward = open(shadowOf(main).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView list = ward.findViewById(com.dratemex.nurseinternet.R.id.ptrl);
        waitFor(() -> list.getChildCount() > 0, 10000);
        return ward;
    }

    /** The ward list's first patient (Zhang San) long-pressed, its menu's share entry tapped: the consult chooser it opens, opened. */
    public static com.dratemex.md.activity.SelectDocActivity_new openShareChooser() throws Exception {
        com.dratemex.md.activity.PatientInActivity ward = openWard();
        androidx.recyclerview.widget.RecyclerView list = ward.findViewById(com.dratemex.nurseinternet.R.id.ptrl);
        list.getChildAt(0).findViewById(com.dratemex.nurseinternet.R.id.rl_pat).performLongClick();
        waitFor(() -> true, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.dratemex.nurseinternet.R.id.tv_change).performClick();
        return open(shadowOf(ward).getNextStartedActivity());
    }

    /** Taps the main screen's bottom tab at that index (0 messages ... 3 apps), as a finger does. */
    public static void clickTab(com.dratemex.md.modules.main.MainNewActivity main, int index) {
        com.dratemex.widget.MyCommonTablayout tabs = main.findViewById(com.dratemex.nurseinternet.R.id.mainbottomtab);
        ((android.view.View) tabs.getTitleView(index).getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
