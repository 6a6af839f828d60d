package com.dratemex.md.modules.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.doctor.DoctorDetailActivity;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.model.ContactInterface;
import com.dratemex.nurseinternet.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

/** IM: main screen → contacts → a colleague → chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactChatTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
    }

    @org.junit.After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    /** Logs in on the login screen and runs the IM service it starts; returns the main screen. */
    private MainNewActivity loginAndConnect() throws Exception {
        LoginUIActivity login = AppTestEnv.loginWith("nurse01", "nurse123");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(IMChatService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(IMChatService.class, service).create();
        AppTestEnv.waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);
        return AppTestEnv.open(shadowOf(login).getNextStartedActivity());
    }

    private static Activity openView(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (intent.getComponent() == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(from, info.activityInfo.name);
        }
        return AppTestEnv.open(intent);
    }

    @Test
    public void contactsOpenAChatWithTheColleague() throws Exception {
        MainNewActivity main = loginAndConnect();
        // the IM user id is the doctor id the chat login handed out
        assertEquals("U100", RongIM.getInstance().getCurrentUserId());
        assertEquals("U100", EimApplication.getCurrentUser().getDoctorId());

        ContactFragment list = openContacts(main);
        AppTestEnv.waitFor(() -> indexOf(list, "Doctor Wang") >= 0, 10000);
        assertEquals(-1, indexOf(list, "Nurse Li"));   // not among her own contacts
        tap(list, "Doctor Wang");

        Activity detail = openView(main);
        assertTrue(detail instanceof DoctorDetailActivity);
        TextView action = detail.findViewById(R.id.tv_action);
        assertEquals("发消息", action.getText().toString());
        action.performClick();

        // the app's own chat screen (its manifest filter) opens on the colleague
        Activity chat = openView(detail);
        assertTrue(chat instanceof com.dratemex.md.activity.ConversationActivity);
        AppTestEnv.waitFor(() -> HospitalBackend.calls().stream().anyMatch(r -> r.endsWith("/api/doctor/getDoctorInfoById")
                && "U200".equals(r.p("chatDoctorId"))), 10000);
    }

    private static ContactFragment openContacts(MainNewActivity main) {
        AppTestEnv.clickTab(main, 2); // 通讯录
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactFragment) {
                return (ContactFragment) f;
            }
        }
        throw new AssertionError("no contacts tab");
    }

    private static void tap(ContactFragment list, String name) {
        RecyclerView rv = list.getView().findViewById(R.id.rv_list);
        int position = indexOf(list, name) + list.getContactAdapter().getHeaderLayoutCount();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void groupsRowListsTheUsersGroupsAndOpensAGroupChat() throws Exception {
        JsonObject mine = group("G7", "Ward rounds", "U100", "U200");
        HospitalBackend.store().groups.add(mine);
        HospitalBackend.store().groups.add(group("G8", "Not mine", "U200"));
        MainNewActivity main = loginAndConnect();
        ContactFragment list = openContacts(main);
        tap(list, "群组");
        Activity groups = openView(main);
        ExpandableListView elv = groups.findViewById(R.id.elv_list);
        AppTestEnv.waitFor(() -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getGroupCount() == 1
                && elv.getExpandableListAdapter().getChildrenCount(0) == 1, 10000);
        elv.expandGroup(0);
        View child = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv);
        assertEquals("Ward rounds", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
        elv.performItemClick(child, 1, 0);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals("group", chat.getData().getLastPathSegment());
        assertEquals("G7", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aGroupChatShowsTheGroupsCurrentName() throws Exception {
        JsonObject mine = group("G7", "Ward rounds", "U100", "U200");
        HospitalBackend.store().groups.add(mine);
        MainNewActivity main = loginAndConnect();
        ContactFragment list = openContacts(main);
        tap(list, "群组");
        Activity groups = openView(main);
        ExpandableListView elv = groups.findViewById(R.id.elv_list);
        AppTestEnv.waitFor(() -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getChildrenCount(0) == 1, 10000);
        elv.expandGroup(0);
        View child = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv);
        mine.addProperty("groupName", "Night rounds"); // a colleague renames the group meanwhile
        elv.performItemClick(child, 1, 0);

        Activity chat = openView(groups);
        TextView title = chat.findViewById(R.id.title);
        AppTestEnv.waitFor(() -> "Night rounds".equals(title.getText().toString()), 10000);
    }

    @Test
    public void createGroupWithAColleagueOpensItsChat() throws Exception {
        MainNewActivity main = loginAndConnect();
        // what the group list's create action starts
        com.dratemex.im.activity.im.CreateChatGroupActivity create = AppTestEnv.open(
                new Intent(main, com.dratemex.im.activity.im.CreateChatGroupActivity.class));
        android.widget.ListView friends = create.findViewById(R.id.lv_comminucate);
        AppTestEnv.waitFor(() -> friends.getAdapter().getCount() > 0, 10000);
        int wang = -1;
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            if ("U200".equals(((com.dratemex.model.FriendModel) friends.getAdapter().getItem(i)).getFriendId())) {
                wang = i;
            }
        }
        AppTestEnv.pickMenuItem(create, R.id.menu_group); // the toolbar's "create" item; nobody picked yet: refused, nothing sent
        assertTrue(!create.isFinishing() && HospitalBackend.store().groups.isEmpty()
                && HospitalBackend.requests().stream().noneMatch(r -> r.endsWith("/createGroup")));
        friends.performItemClick(friends.getAdapter().getView(wang, null, friends), wang, wang);
        AppTestEnv.pickMenuItem(create, R.id.menu_group);
        AppTestEnv.waitFor(create::isFinishing, 10000);

        assertEquals(1, HospitalBackend.store().groups.size());
        JsonObject g = HospitalBackend.store().groups.get(0);
        assertEquals("[\"U100\",\"U200\"]", g.get("members").toString());
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals("group", chat.getData().getLastPathSegment());
        assertEquals(g.get("groupCode").getAsString(), chat.getData().getQueryParameter("targetId"));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void createGroupSearchSkipsAColleagueWithoutAName() throws Exception {
        JsonObject unnamed = new JsonObject();
        unnamed.addProperty("userId", "U900");
        unnamed.addProperty("userName", "");
        HospitalBackend.store().users.add(unnamed);
        MainNewActivity main = loginAndConnect();
        com.dratemex.im.activity.im.CreateChatGroupActivity create = AppTestEnv.open(
                new Intent(main, com.dratemex.im.activity.im.CreateChatGroupActivity.class));
        android.widget.ListView friends = create.findViewById(R.id.lv_comminucate);
        AppTestEnv.waitFor(() -> friends.getAdapter().getCount() > 0, 10000);
        ((EditText) create.findViewById(R.id.et_search)).setText("wang");
        android.widget.ListView results = create.findViewById(R.id.rv_list);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("U200", ((com.dratemex.model.FriendModel) results.getAdapter().getItem(0)).getFriendId());
    }

    @Test
    public void withoutAnImAccountThereIsNoChatAndTheGroupRowAsksToBindAPhone() throws Exception {
        HospitalBackend.store().user("nurse01").addProperty("imRegistered", false);
        LoginUIActivity login = AppTestEnv.loginWith("nurse01", "nurse123");
        RongIM.getInstance().disconnect();
        Robolectric.buildService(IMChatService.class, shadowOf(app).getNextStartedService()).create();
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/loginForInHosNurse")), 5000);
        MainNewActivity main = AppTestEnv.open(shadowOf(login).getNextStartedActivity());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        ContactFragment list = openContacts(main);
        AppTestEnv.waitFor(() -> indexOf(list, "群组") >= 0, 5000);
        tap(list, "群组");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(main, "需要绑定手机号"), 3000);
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().endsWith("MainCharGroupActivtiy"));
        }
    }

    @Test
    public void searchFindsAColleagueByNameAndRefusesAnEmptyKey() throws Exception {
        MainNewActivity main = loginAndConnect();
        ContactFragment list = openContacts(main);
        AppTestEnv.waitFor(() -> indexOf(list, "Doctor Wang") >= 0, 10000);
        RecyclerView rv = list.getView().findViewById(R.id.rv_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_search).performClick(); // the search header
        Activity search = openView(main);
        assertTrue(search instanceof FriendSearchActivity);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/getFriendsAddressBook")).count() >= 2, 10000);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        search.findViewById(R.id.tv_search).performClick(); // empty key
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(search, "请输入搜索关键字"), 3000);
        assertEquals(0, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("wang");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(1, results.getAdapter().getItemCount());
        @SuppressWarnings("unchecked")
        com.chad.library.adapter.base.BaseQuickAdapter<ContactInterface, ?> found =
                (com.chad.library.adapter.base.BaseQuickAdapter<ContactInterface, ?>) results.getAdapter();
        assertEquals("Doctor Wang", found.getItem(0).getName());

        // the result tapped opens the colleague as a tap in the contact list does
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity doctor = openView(search);
        assertTrue(doctor instanceof DoctorDetailActivity);
        assertEquals("U200", doctor.getIntent().getStringExtra("targetId"));
    }

    @Test
    public void aLetterTouchedOnTheSideBarBringsItsSectionToTheTop() throws Exception {
        MainNewActivity main = loginAndConnect();
        ContactFragment list = openContacts(main);
        AppTestEnv.waitFor(() -> indexOf(list, "Doctor Wang") >= 0, 10000);
        List<ContactInterface> data = list.getContactAdapter().getData();
        int section = 0;
        while (!data.get(section).isHeader) {
            section++;
        }
        int letter = java.util.Arrays.asList(com.dratemex.widget.SideBar.LETTERS).indexOf(data.get(section).header);
        View bar = list.getView().findViewById(R.id.side_bar);
        bar.layout(0, 0, 24, 270);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 12, letter * 10 + 5, 0));
        RecyclerView rv = list.getView().findViewById(R.id.rv_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10);
        assertEquals(section + list.getContactAdapter().getHeaderLayoutCount(),
                ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static JsonObject group(String code, String name, String... members) {
        JsonObject g = new JsonObject();
        g.addProperty("groupCode", code);
        g.addProperty("groupName", name);
        JsonArray a = new JsonArray();
        for (String m : members) {
            a.add(m);
        }
        g.add("members", a);
        return g;
    }

    private static int indexOf(ContactFragment f, String name) {
        List<ContactInterface> data = f.getContactAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isHeader && name.equals(data.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }
}
