package com.dratemex.smart.performBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerformBillingActivityTest {

    /** The execution-billing check has no data source yet: its titled list opens empty. */
    @Test
    public void opensTitledAndEmpty() throws Exception {
        PerformBillingActivity billing = Robolectric.buildActivity(PerformBillingActivity.class).setup().get();
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(AppTestEnv.texts(billing.findViewById(R.id.title)).contains("执行计费查对"));
        RecyclerView list = billing.findViewById(R.id.rv_list);
        assertTrue(list.isShown());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
