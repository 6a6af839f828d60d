package com.dratemex.md.activity.ip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.model.GatewayModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class GatewaySettingActivityTest {

    private int port;

    /** The login screen, reached from the launcher, with the app pointed at a gateway where nothing answers. */
    private LoginUIActivity loginWithDeadGateway() throws Exception {
        port = AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
        GatewayModel dead = Hawk.get("gateway_domain_value");
        dead.setBasePath("http://127.0.0.1:9/gateway");
        dead.setFromUrl("127.0.0.1:9");
        Hawk.put("gateway_domain_value", dead);
        GlobalVar.assignBaseUrl();
        return AppTestEnv.openLoginScreen();
    }

    private GatewaySettingActivity openSettings(LoginUIActivity login) throws Exception {
        login.findViewById(R.id.tv_app_name).performLongClick();
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, forResult.requestCode);
        return AppTestEnv.open(forResult.intent);
    }

    @Test
    public void savedGatewayIsWhereTheAppAndTheLoginGo() throws Exception {
        LoginUIActivity login = loginWithDeadGateway();
        GatewaySettingActivity settings = openSettings(login);
        String host = "127.0.0.1:" + port;
        ((EditText) settings.findViewById(R.id.et_gateway)).setText("http://" + host + "/gateway");
        ((EditText) settings.findViewById(R.id.et_domain)).setText(host);
        settings.findViewById(R.id.tv_confirm).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        shadowOf(login).receiveResult(shadowOf(login).peekNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("http://" + host + "/gateway", GlobalVar.N_HIS_BASE_URL_NURSE);
        assertEquals(host, GlobalVar.DOMAIN);

        AppTestEnv.typeLogin(login, "nurse01", "nurse123");
        AppTestEnv.waitFor(login::isFinishing, 10000);
        assertEquals(MainNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // straight to the saved gateway, not through the hospital-address fallback
        assertTrue(HospitalBackend.requests().contains("GET /gateway/account/login"));
        assertFalse(HospitalBackend.requests().toString().contains("appLoginIp"));
    }

    @Test
    public void scannedOrTypedGatewayIsSavedOnlyWhenComplete() throws Exception {
        LoginUIActivity login = loginWithDeadGateway();
        GatewaySettingActivity settings = openSettings(login);
        ((EditText) settings.findViewById(R.id.et_domain)).setText("");
        settings.findViewById(R.id.tv_confirm).performClick();
        assertFalse(settings.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppTestEnv.pickMenuItem(settings, com.dratemex.mvp.R.id.menu_scan_qr);
        Intent scanner = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(com.google.zxing.client.android.CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        Intent bad = new Intent().putExtra("encoderesult", "{\"basePath\":\"http://127.0.0.1:1/gw\"}");
        shadowOf(settings).receiveResult(scanner, Activity.RESULT_OK, bad);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(settings, "扫的码不正确"), 2000);
        assertEquals("http://127.0.0.1:9/gateway", ((GatewayModel) Hawk.get("gateway_domain_value")).getBasePath());

        String host = "127.0.0.1:" + port;
        Intent good = new Intent().putExtra("encoderesult",
                "{\"basePath\":\"http://" + host + "/gateway/\",\"fromUrl\":\"" + host + "\",\"hospitalName\":\"Demo Hospital\"}");
        shadowOf(settings).receiveResult(scanner, Activity.RESULT_OK, good);
        assertTrue(settings.isFinishing());
        assertEquals("http://" + host + "/gateway", ((GatewayModel) Hawk.get("gateway_domain_value")).getBasePath());
    }
}
