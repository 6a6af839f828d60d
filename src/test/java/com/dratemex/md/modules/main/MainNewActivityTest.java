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
import org.robolectric.RuntimeEnvironment;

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
        // the scanner's one ENTER is one lookup: its key-up finds the field cleared and is no second, empty scan
        assertEquals(1, HospitalBackend.requests().stream().filter(r -> r.endsWith("/patGlobal/getGlobalListByPatInHosCode")).count());
        assertFalse(AppTestEnv.showsText(main, "无法识别的条码"));

        PatientDetailActivity detail = AppTestEnv.open(next[0]);
        View screen = detail.getWindow().getDecorView();
        // header, the tabs of the patient-tab config, and the first tab's lab reports of this patient only
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Chest CT"), 5000);
        String shown = AppTestEnv.shownText(screen);
        assertTrue(shown, shown.contains("Zhang San") && shown.contains("ZY1001"));
        assertTrue(shown, shown.contains("Lab reports|Imaging reports|Orders"));
        assertFalse("bed 03's glucose report is not Zhang San's", shown.contains("Blood glucose"));
    }

    @Test
    public void tabsFollowTheUsersMenuConfigWithDefaultsWhenItHasNone() throws Exception {
        AppTestEnv.start();
        // a hospital that gives its nurses the messages tab and a web page of its own, opened first
        com.google.gson.JsonArray menu = com.google.gson.JsonParser.parseString("[{\"menuName\":\"消息\",\"menuCode\":\"医信\"},"
                + "{\"menuName\":\"交班\",\"menuCode\":\"HANDOVER\",\"jumpUrl\":\"http://127.0.0.1/handover.html\",\"isDefault\":true}]").getAsJsonArray();
        HospitalBackend.store().bottomMenu = menu;
        MainNewActivity main = AppTestEnv.loginAsNurse();
        MyCommonTablayout tabs = main.findViewById(R.id.mainbottomtab);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("交班", tabs.getTitleView(1).getText().toString());
        Fragment web = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals(com.dratemex.md.modules.js.WebViewFragment.class, web.getClass());
        assertEquals("http://127.0.0.1/handover.html", web.getArguments().getString("ext_url"));
        assertEquals(1, pager.getCurrentItem());
        AppTestEnv.closeScreens();

        // no menu configured: messages, workbench, contacts, apps, the first one shown
        AppTestEnv.start();
        HospitalBackend.store().bottomMenu = new com.google.gson.JsonArray();
        main = AppTestEnv.loginAsNurse();
        tabs = main.findViewById(R.id.mainbottomtab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("消息", tabs.getTitleView(0).getText().toString());
        assertEquals("应用", tabs.getTitleView(3).getText().toString());
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void workbenchShowsTheWardsCountsAndItsTileOpensTheWardList() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        PatientFragment[] bench = new PatientFragment[1];
        AppTestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PatientFragment && f.getView() != null) bench[0] = (PatientFragment) f;
            }
            return bench[0] != null && AppTestEnv.shownText(bench[0].getView()).contains("在院 3");
        }, 10000);
        assertTrue(HospitalBackend.calls().stream().anyMatch(c -> c.path.endsWith("/pat/getDeptDynamics") && "D01".equals(c.p("deptId"))));

        // the "本科患者" tile of the patient menu
        androidx.recyclerview.widget.RecyclerView grid = bench[0].getView().findViewById(R.id.rv_list);
        AppTestEnv.clickMenuTile(grid, "本科患者");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.dratemex.md.activity.PatientInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appsTabHeaderShowsTheNurseAndHerHospitalAndItsSettingsRowOpensSettings() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        MyCommonTablayout tabs = main.findViewById(R.id.mainbottomtab);
        ((View) tabs.getTitleView(3).getParent().getParent()).performClick(); // 应用
        MineFragment[] apps = new MineFragment[1];
        AppTestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) apps[0] = (MineFragment) f;
            }
            return apps[0] != null && ((android.widget.TextView) apps[0].getView().findViewById(R.id.tv_name)).getText().length() > 0;
        }, 10000);
        View page = apps[0].getView();
        assertEquals("Nurse Li", ((android.widget.TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Demo Hospital", ((android.widget.TextView) page.findViewById(R.id.tv_substr)).getText().toString());

        page.findViewById(R.id.tv_setting).performClick();
        assertEquals(com.dratemex.md.activity.ISettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The voice assistant's floating button (on when the user's config says so): a tap opens its sheet over the main screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // a tall phone: the whole settings list on screen
    public void theAssistantsFloatingButtonOpensItsSheetOnTheMainScreen() throws Exception {
        AppTestEnv.start();
        MainNewActivity first = AppTestEnv.loginAsNurse();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("getClientConfigVsListByUserId"), 10000);
        // she turns the assistant on in settings (apps tab -> settings row), before allowing floating windows
        MyCommonTablayout tabs = first.findViewById(R.id.mainbottomtab);
        ((View) tabs.getTitleView(3).getParent().getParent()).performClick();
        View[] row = new View[1];
        AppTestEnv.waitFor(() -> (row[0] = first.findViewById(R.id.tv_setting)) != null && row[0].isShown(), 10000);
        row[0].performClick();
        android.app.Activity settings = AppTestEnv.open(shadowOf(first).getNextStartedActivity());
        AppTestEnv.clickRowWithText(settings, "语音助手");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("updateClientConfigVsSelectedValueByUserId"), 10000);
        assertFalse(com.lzf.easyfloat.EasyFloat.isShow("AIASS_FLOAT_TAG"));
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true); // then allows them
        // the app's next start (she stays logged in): the main screen's config request brings the button up
        android.app.Activity splash = AppTestEnv.open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        MainNewActivity main = AppTestEnv.open(shadowOf(splash).getNextStartedActivity());
        AppTestEnv.waitFor(() -> com.lzf.easyfloat.EasyFloat.isShow("AIASS_FLOAT_TAG"), 10000);
        com.lzf.easyfloat.EasyFloat.getFloatView("AIASS_FLOAT_TAG").performClick();
        com.flipboard.bottomsheet.BottomSheetLayout sheet = main.findViewById(R.id.bottomsheet);
        AppTestEnv.waitFor(sheet::isSheetShowing, 3000);
        assertTrue(sheet.getSheetView().findViewById(R.id.rv_list) != null);
        com.lzf.easyfloat.EasyFloat.dismiss("AIASS_FLOAT_TAG");
    }
}
