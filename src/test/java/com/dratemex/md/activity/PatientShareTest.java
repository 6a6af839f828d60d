package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.dratemex.md.model.ShareModel;
import com.dratemex.model.PatientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

/** Sharing a patient from the ward list's long-press menu: the consult chooser, and WeChat behind the pay check. */
@RunWith(RobolectricTestRunner.class)
public class PatientShareTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** The ward list, the first patient's long-press menu, its share entry tapped: the chooser it opens, opened. */
    private static SelectDocActivity_new shareFirstPatient() throws Exception {
        SelectDocActivity_new chooser = AppTestEnv.openShareChooser();
        assertEquals("Zhang San", ((PatientModel) chooser.getIntent().getSerializableExtra("myPatient")).getInPatName());
        assertTrue(((ShareModel) chooser.getIntent().getSerializableExtra("shareModel")).getUrl().contains("patInHosId;P1001"));
        return chooser;
    }

    @Test
    public void weChatFromTheShareChooserOpensThePayPageOfTheServersTradeUnlessTheConsultIsFree() throws Exception {
        SelectDocActivity_new chooser = shareFirstPatient();
        assertTrue(AppTestEnv.showsText(chooser, "我的朋友") && AppTestEnv.showsText(chooser, "我的群组"));
        while (shadowOf(chooser).getNextStartedActivityForResult() != null) { } // (the screens opened so far)
        AppTestEnv.clickRowWithText(chooser, "微信好友");
        AppTestEnv.waitFor(() -> shadowOf(chooser).peekNextStartedActivityForResult() != null, 10000);
        Intent page = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // the trade the server opened for this doctor and patient (getConsultationStatus: to be paid)
        com.google.gson.JsonObject trade = HospitalBackend.store().consultTrades.values().iterator().next();
        assertEquals(TheWebViewBailing.class.getName(), page.getComponent().getClassName());
        assertEquals(trade.get("outTradeId").getAsString(), page.getStringExtra("orderNo"));
        // the doctor id is the logged-in nurse's own (the login reply's doctorId)
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("BLPay/BLPay.html?blDoctorId=U100&patInHosId=P1001&patName=Zhang+San"));

        // a consult the server marks free (status 1) goes to WeChat at once: no pay page
        trade.addProperty("status", "1");
        int asked = HospitalBackend.requests().size();
        AppTestEnv.clickRowWithText(chooser, "微信好友");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().subList(asked, HospitalBackend.requests().size()).toString().contains("getConsultationStatus"), 10000);
        AppTestEnv.waitFor(() -> true, 300);
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());
    }
}
