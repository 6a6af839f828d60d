package com.dratemex.md.modules.changebed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratemex.AppTestEnv;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")   // the whole bed grid on screen
public class ChangeBedActivityTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void nurseMovesAPatientToTheFreeBedFromThePatientMenu() throws Exception {
        Activity ward = AppTestEnv.openWard();
        androidx.recyclerview.widget.RecyclerView list = ward.findViewById(R.id.ptrl);
        AppTestEnv.waitFor(() -> list.getChildCount() > 1, 10000);
        // a long press on bed 02's row opens the patient menu
        list.getChildAt(1).findViewById(R.id.rl_pat).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("P1002", ((PatientModel) com.orhanobut.hawk.Hawk.get("patientinfo")).getPatInHosId());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llChageBed).performClick();
        Intent next = shadowOf(ward).getNextStartedActivity();
        assertNotNull(next);
        ChangeBedActivity bed = AppTestEnv.open(next);

        // the empty beds tab: only bed 04 is free
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(bed, "04床"), 5000);
        assertTrue(AppTestEnv.showsText(bed, "Li Si"));
        assertFalse(AppTestEnv.showsText(bed, "03床"));

        bed.findViewById(R.id.tv_menu).performClick();   // nothing chosen: nothing sent
        assertFalse(HospitalBackend.requests().toString().contains("/bed/changeBed"));

        AppTestEnv.clickRowWithText(bed, "04床");
        bed.findViewById(R.id.tv_menu).performClick();
        AppTestEnv.waitFor(bed::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(bed).getResultCode());
        assertEquals("B04", HospitalBackend.store().patient("P1002").get("bedId").getAsString());
    }
}
