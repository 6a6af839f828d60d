package com.dratemex.smart.proof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Same-day batch proofing, opened the way the home's 批量校对 tile opens it (a plain Intent). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ProofActivityTest {

    @Test
    public void submitAsksToConfirmAndOverruleOffersReasonTags() throws Exception {
        ProofActivity proof = Robolectric.buildActivity(ProofActivity.class).setup().get();
        AppTestEnv.waitFor(() -> true, 0);
        RecyclerView list = proof.findViewById(R.id.rv_list);
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(AppTestEnv.texts(proof.findViewById(R.id.title)).contains("当日批量校对"));

        // a submit row (the 7th) asks before sending
        list.getChildAt(6).performClick();
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null, 1000);
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(send.isShowing());
        assertTrue(AppTestEnv.texts(send.getWindow().getDecorView()).contains("确认3床医嘱无误，发送？"));
        send.dismiss();

        // tapping a patient row does nothing; an order's 驳回 button opens the reasons
        list.getChildAt(0).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(1).findViewById(R.id.tv_overrule).performClick();
        AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != send, 1000);
        Dialog reasons = ShadowDialog.getLatestDialog();
        View root = reasons.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> AppTestEnv.texts(root).contains("剂量"), 1000);
        assertTrue(AppTestEnv.texts(root).containsAll(java.util.Arrays.asList("药品", "首日", "用法", "频率", "剂量", "存疑", "不符", "其他")));

        TextView dose = (TextView) AppTestEnv.exactText(root, "剂量");
        View tap = dose;
        while (!tap.hasOnClickListeners()) {
            tap = (View) tap.getParent();
        }
        tap.performClick();
        assertEquals(Color.parseColor("#61CBB7"), dose.getCurrentTextColor());

        root.findViewById(R.id.tv_submit).performClick();
        assertFalse(reasons.isShowing());
    }

}
