package com.dratemex.md.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginUIActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
    }

    /** launcher -> INWelcome -> LoginUIActivity, as the user sees it after the captcha has loaded */
    private LoginUIActivity openLogin() throws Exception {
        LoginUIActivity login = AppTestEnv.openLoginScreen();
        AppTestEnv.waitFor(() -> login.findViewById(R.id.rlVerify).isShown(), 10000);
        return login;
    }

    @Test
    public void nurseLogsInToTheMainScreen() throws Exception {
        LoginUIActivity login = openLogin();
        AppTestEnv.typeLogin(login, "nurse01", "nurse123");
        AppTestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && shadowOf(login).peekNextStartedActivity().getComponent() != null
                && shadowOf(login).peekNextStartedActivity().getComponent().getClassName().equals(MainNewActivity.class.getName()), 10000);
        assertTrue(login.isFinishing());
        assertEquals("D01", EimApplication.getCurrentUser().getIsoUser().getDeptId());
    }

    @Test
    public void doctorWithTwoRolesPicksOneThenReachesTheMainScreen() throws Exception {
        LoginUIActivity login = openLogin();
        AppTestEnv.typeLogin(login, "doctor01", "doctor123");
        AppTestEnv.waitFor(login::isFinishing, 10000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChooseDeptName.class.getName(), next.getComponent().getClassName());

        ChooseDeptName choose = AppTestEnv.open(next);
        RecyclerView list = choose.findViewById(R.id.choosedept);
        AppTestEnv.waitFor(() -> list.getChildCount() == 3, 5000); // group header + two roles
        // each role reads by its name
        assertTrue(AppTestEnv.showsText(choose, "Internal Medicine Ward 1(住院医生)") && AppTestEnv.showsText(choose, "Internal Medicine Ward 1(门诊医生)"));
        list.getChildAt(2).performClick();
        Intent main = shadowOf(choose).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("R_DOC_MZ", EimApplication.getCurrentUser().getIsoUser().getRoleId());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        LoginUIActivity login = openLogin();
        AppTestEnv.typeLogin(login, "nurse01", "wrong");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(login, "用户名或密码错误"), 10000);
        assertTrue(!login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginFromAnUnclearedDeviceOpensNoMainScreenButSendsTheDeviceForApproval() throws Exception {
        // the server answers macStatus 10 (awaiting the administrator) or 11 (refused) for this device
        for (int macStatus : new int[]{10, 11}) {
            HospitalBackend.store().user("nurse01").addProperty("macStatus", macStatus);
            LoginUIActivity login = openLogin();
            AppTestEnv.typeLogin(login, "nurse01", "nurse123");
            Intent[] next = new Intent[1];
            AppTestEnv.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null && next[0].getComponent() != null, 10000);
            assertEquals(VerficationIoginActivity.class.getName(), next[0].getComponent().getClassName());
            Activity verify = AppTestEnv.open(next[0]);
            assertTrue(AppTestEnv.showsText(verify, macStatus == 10 ? "需管理员审核" : "申请未通过"));
            assertTrue(!login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
            // the user and this device are shown and sent for approval; the server's answer shows
            assertTrue(AppTestEnv.showsText(verify, "Nurse Li（nurse01）"));
            assertTrue(AppTestEnv.showsText(verify, android.os.Build.MODEL));
            verify.findViewById(R.id.tv_submit).performClick();
            AppTestEnv.waitFor(() -> AppTestEnv.showsText(verify, "设备验证申请已提交"), 10000);
            com.google.gson.JsonArray kept = HospitalBackend.store().user("nurse01").getAsJsonArray("deviceRequests");
            com.google.gson.JsonObject request = kept.get(kept.size() - 1).getAsJsonObject();
            assertEquals(com.dratemex.utils.UniqueIDUtils.getUniqueID(), request.get("mac").getAsString());
            assertEquals(String.valueOf(macStatus), request.get("type").getAsString());
        }
    }

    @Test
    public void doctorSwitchesDepartmentFromTheAppsTabAndStaysOnTheMainScreen() throws Exception {
        // doctor01's second role is in an outpatient clinic
        com.google.gson.JsonObject clinic = new com.google.gson.JsonObject();
        clinic.addProperty("deptId", "D02");
        clinic.addProperty("deptName", "Outpatient Clinic 2");
        clinic.addProperty("groupId", "G2");
        clinic.addProperty("groupName", "Outpatient");
        HospitalBackend.store().depts.add(clinic);
        HospitalBackend.store().user("doctor01").getAsJsonArray("roles").get(1).getAsJsonObject().addProperty("deptId", "D02");
        ChooseDeptName first = AppTestEnv.open(AppTestEnv.login("doctor01", "doctor123"));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(first, "Internal Medicine Ward 1"), 5000);
        AppTestEnv.clickRowWithText(first, "Internal Medicine Ward 1");
        MainNewActivity main = AppTestEnv.open(shadowOf(first).getNextStartedActivity());

        com.dratemex.widget.MyCommonTablayout tabs = main.findViewById(R.id.mainbottomtab);
        ((android.view.View) tabs.getTitleView(3).getParent().getParent()).performClick();
        android.widget.TextView[] dept = new android.widget.TextView[1];
        AppTestEnv.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.dratemex.md.modules.mine.MineFragment && f.getView() != null) dept[0] = f.getView().findViewById(R.id.tv_choose_dept);
            }
            return dept[0] != null && dept[0].isShown();
        }, 5000);
        assertEquals("Internal Medicine Ward 1", dept[0].getText().toString());
        dept[0].performClick();
        Intent[] next = new Intent[1];
        AppTestEnv.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
        ChooseDeptName choose = AppTestEnv.open(next[0]);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(choose, "Outpatient Clinic 2"), 5000);
        AppTestEnv.clickRowWithText(choose, "Outpatient Clinic 2");
        assertTrue(choose.isFinishing());
        AppTestEnv.waitFor(() -> true, 0);
        // the main screen stays; its apps tab and the user now carry the clinic
        Intent after = shadowOf(choose).getNextStartedActivity();
        assertTrue(String.valueOf(after), after == null || after.getComponent() == null
                || !MainNewActivity.class.getName().equals(after.getComponent().getClassName()));
        assertEquals("Outpatient Clinic 2", dept[0].getText().toString());
        assertEquals("D02", EimApplication.getCurrentUser().getIsoUser().getDeptId());
    }
}
