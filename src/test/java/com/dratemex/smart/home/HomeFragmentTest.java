package com.dratemex.smart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.ScanCodeActivity;
import com.dratemex.md.activity.SearchActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.account.LoginFaceActivity;
import com.dratemex.smart.proof.ProofActivity;
import com.dratemex.md.util.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

/** The smart nurse home after a password login (tall screen: the whole list is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeFragmentTest {

    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void logIn() throws Exception {
        AppTestEnv.start();
        home = AppTestEnv.open(AppTestEnv.smartLogin("nurse01", "nurse123"));
        list = home.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(list).contains("Zhang San"), 10000);
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the starts of the login itself
        }
    }

    /** The row of the home list that shows the text, clicked as the user taps it. */
    private void tapRow(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestEnv.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppTestEnv.texts(list));
    }

    private String nextStarted() throws Exception {
        AppTestEnv.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 3000);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenSearchProofingAndThePatient() throws Exception {
        tapRow("批量校对");
        assertEquals(ProofActivity.class.getName(), nextStarted());
        list.getChildAt(0).performClick();          // the search row
        assertEquals(SearchActivity.class.getName(), nextStarted());
        tapRow("Li Si");
        assertEquals(PatientDetailActivity.class.getName(), nextStarted());
        assertEquals("P1002", GlobalVar.mCachePatient.getPatInHosId());
    }

    @Test
    public void patientTabsReloadOrEmptyThePatientRows() throws Exception {
        int calls = count("getPatBedInfoListForNurse");
        tapTab("病区患者");
        AppTestEnv.waitFor(() -> count("getPatBedInfoListForNurse") == calls + 1 && AppTestEnv.texts(list).contains("Wang Wu"), 5000);
        tapTab("我的工作量");
        AppTestEnv.waitFor(() -> !AppTestEnv.texts(list).contains("Zhang San"), 3000);
        assertEquals(calls + 1, count("getPatBedInfoListForNurse"));
    }

    @Test
    public void scanNeedsTheCamera() throws Exception {
        ViewGroup window = (ViewGroup) home.getWindow().getDecorView();
        tapRow("扫一扫");
        AppTestEnv.denyPermissionRequest(home);
        AppTestEnv.waitFor(() -> AppTestEnv.texts(window).contains("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限"), 2000);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapRow("扫一扫");
        AppTestEnv.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 2000);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1, scan.requestCode);
    }

    private void tapTab(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View tab = AppTestEnv.exactText(list.getChildAt(i), title);
            if (tab != null) {
                View tap = tab;
                while (!tap.hasOnClickListeners()) {
                    tap = (View) tap.getParent();
                }
                tap.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static int count(String path) {
        int n = 0;
        for (String r : HospitalBackend.requests()) {
            if (r.contains(path)) {
                n++;
            }
        }
        return n;
    }

    /** The 联系人 tab: the list adapter's header row (search) sits above the fixed rows, whose taps keep their positions. */
    @Test
    public void contactsTabHasASearchHeaderAboveTheGroupsRow() throws Exception {
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1, false);
        AppTestEnv.waitFor(() -> true, 0);
        RecyclerView contacts = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dratemex.md.modules.contact.ContactFragment) {
                contacts = f.getView().findViewById(R.id.rv_list);
            }
        }
        RecyclerView rows = contacts;
        AppTestEnv.waitFor(() -> AppTestEnv.texts(rows).contains("群组"), 5000);
        View header = rows.getChildAt(0);
        header.findViewById(R.id.ll_search).performClick();
        assertEquals(com.dratemex.md.modules.contact.FriendSearchActivity.class.getName(), nextStarted());
        for (int i = 1; i < rows.getChildCount(); i++) {
            if (AppTestEnv.texts(rows.getChildAt(i)).contains("群组")) {
                rows.getChildAt(i).performClick();
            }
        }
        // the nurse has no messaging id: the 群组 row (not 新的朋友, one above) answers
        AppTestEnv.waitFor(() -> AppTestEnv.texts(home.getWindow().getDecorView()).contains("需要绑定手机号"), 2000);
    }
}
