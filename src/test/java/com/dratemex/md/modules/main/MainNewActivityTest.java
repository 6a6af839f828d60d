package com.dratemex.md.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.contact.ContactFragment;
import com.dratemex.md.modules.mine.MineFragment;
import com.dratemex.md.modules.notice.frag.NoticeFragment;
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
}
