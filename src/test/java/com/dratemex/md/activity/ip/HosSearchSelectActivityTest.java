package com.dratemex.md.activity.ip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.view.searchview.SearchView;
import com.dratemex.model.AppHospitalInfoMdodel;
import com.dratemex.nurseinternet.R;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class HosSearchSelectActivityTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void userFindsTheHospitalByNameAndItIsSaved() throws Exception {
        AppTestEnv.start();
        Hawk.delete("selecthos_appHospitalInfoModel");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // what the gateway screen's hospital picker starts (GatewaySettingActivity.getIp)
        Activity gateway = AppTestEnv.open(new Intent(RuntimeEnvironment.getApplication(), GatewaySettingActivity.class));
        // the gateway screen points the hospital directory at the cloud env's fixed host
        // (GatewaySettingActivity.envPaths), out of reach here: back at the stand-in, as the app's start sets it
        com.dratemex.utils.GlobalVar.assignBaseUrl();
        HosSearchSelectActivity.open(gateway);
        HosSearchSelectActivity search = AppTestEnv.open(shadowOf(gateway).getNextStartedActivityForResult().intent);
        RecyclerView list = search.findViewById(R.id.rv_list);
        EditText field = ((SearchView) search.findViewById(R.id.sv_search)).getEt_search();

        // a name no hospital has: the list is emptied
        field.setText("Nowhere");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("getYunHisClientInfoList")
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && !AppTestEnv.showsText(search, "Demo Hospital"), 10000);

        field.setText("Demo");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(search, "Demo Hospital"), 10000);
        HospitalBackend.Request sent = null;
        for (HospitalBackend.Request call : HospitalBackend.calls()) {
            if (call.path.endsWith("getYunHisClientInfoList")) sent = call;
        }
        assertEquals("Demo", sent.p("searchName"));

        AppTestEnv.clickRowWithText(search, "Demo Hospital");
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        AppHospitalInfoMdodel saved = Hawk.get("selecthos_appHospitalInfoModel");
        assertEquals("H001", saved.getHospitalCode());
    }
}
