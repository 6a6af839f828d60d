package com.dratemex.md.modules.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser as the main screen's "选择患者" opens it: the ward's bed page, the scanner and the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void bedPageOfTheNursesWardGetsScansAndOpensAPatientItNames() throws Exception {
        int port = AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        main.findViewById(R.id.addbedbutton).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_selectpat).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        WebViewActivity browser = AppTestEnv.open(open);
        WebView web = browser.findViewById(R.id.web_view);
        AppTestEnv.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://127.0.0.1:" + port + "/")
                && page.endsWith("/MobileNurse/ManageBed/ManageBed.html?deptId=D01&userId=U100"));

        // the hardware scanner types into the hidden field and presses ENTER: the page gets the code, the field is emptied
        android.widget.EditText field = browser.findViewById(R.id.et_1);
        field.setText("D1ZY1002");
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        AppTestEnv.waitFor(() -> "javascript:scanInputResult('D1ZY1002')".equals(shadowOf(web).getLastEvaluatedJavascript()), 2000);
        assertEquals("", field.getText().toString());

        // the page asks for a patient's record through its bridge
        Object bridge = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web)).getJavascriptInterface("android");
        bridge.getClass().getMethod("yx_toPatientView_1", String.class)
                .invoke(bridge, "{\"patInHosId\":\"P1002\",\"patInHosCode\":\"ZY1002\",\"inPatName\":\"Li Si\",\"mIsMz\":\"0\"}");
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(browser).getNextStartedActivity()) != null, 2000);
        assertEquals(PatientDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("ZY1002", ((PatientModel) Hawk.get("patientinfo")).getPatInHosCode());
    }

    /** The nurse's "+" → "选择患者": the bed page in the browser, loaded. */
    private static WebViewActivity openBedPage() throws Exception {
        MainNewActivity main = AppTestEnv.loginAsNurse();
        main.findViewById(R.id.addbedbutton).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_selectpat).performClick();
        WebViewActivity browser = AppTestEnv.open(shadowOf(main).getNextStartedActivity());
        WebView web = browser.findViewById(R.id.web_view);
        AppTestEnv.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        return browser;
    }

    @Test
    public void aLinkOutOfTheHospitalTakesNoneOfTheLoginCookies() throws Exception {
        AppTestEnv.start();
        WebView web = openBedPage().findViewById(R.id.web_view);

        // the page links to an outside site: the login's session stays with the hospital's server
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/news.html");
        assertNull(CookieManager.getInstance().getCookie("http://outside.example/news.html"));
    }

    @Test
    public void aWristbandTagWrittenInChineseReachesThePageWhole() throws Exception {
        AppTestEnv.start();
        WebViewActivity browser = openBedPage();
        WebView web = browser.findViewById(R.id.web_view);

        // the tag's text record carries the language "zh-CN", as Chinese writers save it
        Tag tag = null;
        for (java.lang.reflect.Constructor<?> c : Tag.class.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 0 || c.getParameterTypes()[0] != byte[].class) continue;
            Object[] args = new Object[c.getParameterTypes().length];
            for (int i = 0; i < args.length; i++) {
                Class<?> t = c.getParameterTypes()[i];
                args[i] = t == byte[].class ? new byte[]{1, 2, 3, 4} : t == int[].class ? new int[]{6}   // TagTechnology.NDEF
                        : t == Bundle[].class ? new Bundle[]{new Bundle()} : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null;
            }
            c.setAccessible(true);
            tag = (Tag) c.newInstance(args);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(browser, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("zh-CN", "ZY1002"))}));
        AppTestEnv.waitFor(() -> "javascript:scanInputResult('D1ZY1002')".equals(shadowOf(web).getLastEvaluatedJavascript()), 2000);
    }
}
