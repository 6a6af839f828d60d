package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeActivityTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** the discharged-patient search's dates: the nurse opens the date picker, clears the start and confirms */
    @Test
    public void theNurseConfirmsTheDatesSheChoseForTheDischargedSearch() throws Exception {
        PatientInActivity ward = AppTestEnv.openWard();
        ward.findViewById(R.id.iv_menu).performClick();
        OutPatSearchActivity search = AppTestEnv.open(shadowOf(ward).getNextStartedActivity());
        // the admission/discharge-date switch shows
        assertEquals(View.VISIBLE, search.findViewById(R.id.stl_tab).getVisibility());
        String today = com.dratemex.md.util.Util.getToday(SelectTimeActivity.dateformat);
        TextView start = search.findViewById(R.id.tv_time_select_start);
        assertEquals(today, start.getText().toString());

        search.findViewById(R.id.tv_time_select_end).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        SelectTimeActivity picker = AppTestEnv.open(pick.intent);
        picker.findViewById(R.id.ib_clear).performClick();
        picker.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("", chosen.getStringExtra("selectdate"));
        assertEquals(today, chosen.getStringExtra("selectdate_end"));

        // handed back, the cleared start reads today again
        shadowOf(search).receiveResult(pick.intent, shadowOf(picker).getResultCode(), chosen);
        assertEquals(today, start.getText().toString());
    }
}
