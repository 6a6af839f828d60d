package com.dratemex.md.modules.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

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
}
