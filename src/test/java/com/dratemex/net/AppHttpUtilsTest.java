package com.dratemex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.dratemex.AppTestEnv;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.param.ParamMap;
import com.dratemex.utils.GlobalVar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

/** The network layer (AppHttpUtils, the params, the callbacks) as the backend stand-in sees it. */
@RunWith(RobolectricTestRunner.class)
public class AppHttpUtilsTest {

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
    }

    private static HospitalBackend.Request lastCall(String pathEnd) {
        List<HospitalBackend.Request> calls = HospitalBackend.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.endsWith(pathEnd)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no call to " + pathEnd + " in " + HospitalBackend.requests());
    }

    private static String b64(String part) {
        return new String(Base64.decode(part, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Test
    public void requestsCarryTheBaseParamsAndTheSignedLogin() throws Exception {
        AppTestEnv.login("nurse01", "nurse123");
        // style B (AppRequestParams): the login, base params and headers
        HospitalBackend.Request login = lastCall("/account/login");
        assertEquals("yixin", login.headers.getFirst("Referer"));
        assertEquals("Android", login.p("zyOs"));
        assertEquals("nurse", login.p("appTypeFlag"));
        assertEquals("nurse01", login.p("userName"));

        // style A (ParamMap, signed): JSON body and Authorization = b64(token).b64(time).b64(nonce).b64(MD5)
        AtomicBoolean done = new AtomicBoolean();
        CommonInterface.getPatientInfoStatisticalData("D01", "Ward", new AppResultCallback<Object>(Object.class) {
            @Override
            public void onFinished() {
                done.set(true);
            }
        });
        AppTestEnv.waitFor(done::get, 10000);
        HospitalBackend.Request stats = lastCall("/pat/getPatientInfoStatisticalData");
        assertEquals("POST", stats.method);
        assertTrue(stats.headers.getFirst("Content-Type").startsWith("application/json"));
        JsonObject body = JsonParser.parseString(stats.body).getAsJsonObject();
        assertEquals("D01", body.get("deptId").getAsString());
        assertEquals("Android", body.get("zyOs").getAsString());
        assertEquals("nurse", body.get("appTypeFlag").getAsString());
        String[] auth = stats.authorization.split("\\.");
        assertEquals(4, auth.length);
        assertEquals("tok-nurse01-R_NURSE", b64(auth[0]));
        String signed = "tok-nurse01-R_NURSE" + b64(auth[1]) + b64(auth[2]) + stats.body + "sec-nurse01";
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5.toUpperCase(), b64(auth[3]));
    }

    @Test
    public void expiredLoginOpensTheLoginScreenAndOnlyThen() throws Exception {
        AppTestEnv.login("nurse01", "nurse123");
        AtomicBoolean reached = new AtomicBoolean();
        AtomicBoolean done = new AtomicBoolean();
        AppResultCallback<PatientModel> objCallback = new AppResultCallback<PatientModel>(PatientModel.class, true) {
            @Override
            public void onRespObjSuccess(BaseModel<PatientModel> result) {
                reached.set(true);
            }

            @Override
            public void onFinished() {
                done.set(true);
            }
        };
        // "2043" means an expired login on the object path too: the login screen opens, the screen gets nothing
        HospitalBackend.store().loginExpiredCode = "2043";
        CommonInterface.getPatientInfoStatisticalData("D01", "Ward", objCallback);
        AppTestEnv.waitFor(done::get, 10000);
        assertFalse(reached.get());
        assertEquals(LoginUIActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the nurse server's "9994" on the object path; "2043" on the list path
        for (String[] codeAndPath : new String[][]{{"9994", "obj"}, {"2043", "list"}}) {
            HospitalBackend.store().loginExpiredCode = "";
            if (EimApplication.getCurrentUser() == null) {
                AppTestEnv.login("nurse01", "nurse123");
            }
            HospitalBackend.store().loginExpiredCode = codeAndPath[0];
            reached.set(false);
            ParamMap params = new ParamMap(GlobalVar.N_HIS_API_URL + "pat/getInhospitalPatList");
            params.put("deptId", "D01");
            params.setAuth(true);
            AppHttpUtils.getInstance().postBody(params, new AppResultCallback<PatientModel>(PatientModel.class, "obj".equals(codeAndPath[1])) {
                @Override
                public void onRespObjSuccess(BaseModel<PatientModel> result) {
                    reached.set(true);
                }

                @Override
                public void onRespListSuccess(BaseModel<List<PatientModel>> resultList) {
                    reached.set(true);
                }
            });
            AppTestEnv.waitFor(() -> EimApplication.getCurrentUser() == null, 10000);
            Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(codeAndPath[0], LoginUIActivity.class.getName(), relogin.getComponent().getClassName());
            assertFalse(reached.get());
        }
    }
}
