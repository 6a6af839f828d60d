package com.dratemex.md.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.contact.ContactFragment;
import com.dratemex.md.modules.mine.MineFragment;
import com.dratemex.md.modules.notice.frag.NoticeFragment;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.MyCommonTablayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    @Test
    public void nurseLoginOpensMainScreenWithTheTabsOfHerConfig() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();

        MyCommonTablayout tabs = main.findViewById(R.id.mainbottomtab);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"消息", "工作台", "通讯录", "应用"};
        Class<?>[] pages = {NoticeFragment.class, PatientFragment.class, ContactFragment.class, MineFragment.class};
        ViewPager pager = main.findViewById(R.id.pager);
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
            Fragment page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
        }
        // the seed marks the workbench as the default tab
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/account/selectedSystem")));
    }

    @Test
    public void scanningAWristbandOnTheMainScreenOpensThatPatientsDetail() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        AppTestEnv.scanInto(main.findViewById(R.id.et_1), "D1ZY1001");
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
        assertEquals(PatientDetailActivity.class.getName(), next[0].getComponent().getClassName());

        PatientDetailActivity detail = AppTestEnv.open(next[0]);
        View screen = detail.getWindow().getDecorView();
        // header, the tabs of the patient-tab config, and the first tab's lab reports of this patient only
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Chest CT"), 5000);
        String shown = AppTestEnv.shownText(screen);
        assertTrue(shown, shown.contains("Zhang San") && shown.contains("ZY1001"));
        assertTrue(shown, shown.contains("Lab reports|Imaging reports|Orders"));
        assertFalse("bed 03's glucose report is not Zhang San's", shown.contains("Blood glucose"));
    }
}
