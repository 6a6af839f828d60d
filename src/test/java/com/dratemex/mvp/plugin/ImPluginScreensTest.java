package com.dratemex.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.AppTestEnv;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.modules.modules.friend.group.ContactGroupActivity;
import com.dratemex.md.modules.modules.friend.group.UpdateGroupNameActity;
import com.dratemex.md.modules.share.ShareActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.model.ShareDataModel;
import com.dratemex.nurseinternet.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HospitalBackend;

/** IM plugin screens: group info and rename (from the group chat's menu), sharing an image with a colleague. */
@RunWith(RobolectricTestRunner.class)
public class ImPluginScreensTest {

    private Application app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        HospitalBackend.store().captchaRequired = false;
        JsonObject g = new JsonObject();
        g.addProperty("groupCode", "G7");
        g.addProperty("groupName", "Ward rounds");
        JsonArray members = new JsonArray();
        members.add("U100");
        members.add("U200");
        g.add("members", members);
        HospitalBackend.store().groups.add(g);
        // the nurse logs in and the IM service the login starts connects her to the IM server
        LoginUIActivity login = AppTestEnv.loginWith("nurse01", "nurse123");
        Robolectric.buildService(IMChatService.class, shadowOf(app).getNextStartedService()).create();
        AppTestEnv.waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);
        home = login;
    }

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** What the group chat's "查看群成员" menu entry starts. */
    private ContactGroupActivity openGroupInfo(String groupId, String groupName) throws Exception {
        Intent intent = new Intent(home, ContactGroupActivity.class).putExtra("groupId", groupId).putExtra("groupName", groupName);
        return AppTestEnv.open(intent);
    }

    /** The group chat (as the group list opens it), its toolbar's "more" menu, then "查看群成员". */
    private ContactGroupActivity openGroupInfoFromTheChat() throws Exception {
        RongIM.getInstance().startConversation(home, Conversation.ConversationType.GROUP, "G7", "Ward rounds");
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent.getComponent() == null) {
            intent.setClassName(home, home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        com.dratemex.base.BaseExtActivity<?> chat = AppTestEnv.open(intent);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/appConfigApi/getChatMenu")), 10000);
        AppTestEnv.waitFor(() -> true, 300);
        AppTestEnv.pickMenuItem(chat, R.id.id_menu_more);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.AdapterView<?> entries = popup.findViewById(R.id.alv);
        assertEquals(1, entries.getAdapter().getCount());
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G7", next.getStringExtra("groupId"));
        return AppTestEnv.open(next);
    }

    /** The rename screen's toolbar save. */
    private static void clickSave(Activity edit) {
        AppTestEnv.pickMenuItem(edit, com.dratemex.mvp.R.id.menu_group);
    }

    @Test
    public void groupInfoListsTheMembersAndTheRenameReachesTheServerAndTheScreen() throws Exception {
        ContactGroupActivity info = openGroupInfoFromTheChat();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(info.getWindow().getDecorView()).contains("Doctor Wang"), 10000);
        String shown = AppTestEnv.shownText(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Nurse Li") && shown.contains("Ward rounds"));

        info.findViewById(R.id.ll_group_name).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(UpdateGroupNameActity.class.getName(), next.getComponent().getClassName());
        Activity edit = AppTestEnv.open(next);
        EditText name = edit.findViewById(R.id.et_groupname);
        assertEquals("Ward rounds", name.getText().toString());
        name.setText("Night shift");
        clickSave(edit);
        AppTestEnv.waitFor(edit::isFinishing, 10000);

        assertEquals("Night shift", HospitalBackend.store().groups.get(0).get("groupName").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // the info screen reloads from the server on the rename
        AppTestEnv.waitFor(() -> "Night shift".equals(((android.widget.TextView) info.findViewById(R.id.tv_group_name)).getText().toString()), 10000);
    }

    @Test
    public void anEmptyNameIsRefusedAndAGroupOfOthersShowsNoMembers() throws Exception {
        ContactGroupActivity info = openGroupInfo("G7", "Ward rounds");
        info.findViewById(R.id.ll_group_name).performClick();
        Activity edit = AppTestEnv.open(shadowOf(info).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_groupname)).setText("  ");
        clickSave(edit);
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().anyMatch(r -> r.endsWith("/updateGroupName")), 10000);
        AppTestEnv.waitFor(() -> true, 300);
        assertFalse(edit.isFinishing());
        assertEquals("Ward rounds", HospitalBackend.store().groups.get(0).get("groupName").getAsString());

        JsonObject others = new JsonObject();
        others.addProperty("groupCode", "G8");
        others.addProperty("groupName", "Doctors only");
        JsonArray m = new JsonArray();
        m.add("U200");
        others.add("members", m);
        HospitalBackend.store().groups.add(others);
        ContactGroupActivity foreign = openGroupInfo("G8", "Doctors only");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().stream().filter(r -> r.endsWith("/getGroupInfo")).count() >= 2, 10000);
        AppTestEnv.waitFor(() -> true, 300);
        assertFalse(AppTestEnv.shownText(foreign.getWindow().getDecorView()).contains("Doctor Wang"));
    }

    @Test
    public void aSharedPictureGoesToTheTappedColleagueAsAnImageMessage() throws Exception {
        File png = new File(app.getCacheDir(), "chat-log.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the chat's "share chat log" and the web page's "share inside" start
        Intent intent = new Intent(home, ShareActivity.class).putExtra("data", new ShareDataModel("img", png.getPath()));
        ShareActivity share = AppTestEnv.open(intent);
        RecyclerView list = share.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        AppTestEnv.clickRowWithText(share, "Doctor Wang");
        AppTestEnv.waitFor(() -> !RongIMClient.getInstance().getConversations(Conversation.ConversationType.PRIVATE).isEmpty(), 5000);

        List<Conversation> chats = RongIMClient.getInstance().getConversations(Conversation.ConversationType.PRIVATE);
        assertEquals(1, chats.size());
        assertEquals("U200", chats.get(0).getTargetId());
        ImageMessage sent = (ImageMessage) chats.get(0).getLatestMessage().getContent();
        assertEquals("file://" + png.getPath(), sent.getLocalUri().toString());
        // "shared" is shown and the screen closes a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(share.isFinishing());
    }

    @Test
    public void theConsultGroupPickerShowsEachGroupByName() throws Exception {
        Activity picker = AppTestEnv.open(new Intent(home, com.dratemex.mvp.plugin.consult.act.ConsultSelectDoctorGroupPluginActivity.class));
        RecyclerView list = picker.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        assertTrue(AppTestEnv.showsText(picker, "Ward rounds"));
    }

    @Test
    public void aShareThatCannotBeSentSaysSoAndStaysOpen() throws Exception {
        Intent intent = new Intent(home, ShareActivity.class).putExtra("data", new ShareDataModel("img", new File(app.getCacheDir(), "chat-log.png").getPath()));
        ShareActivity share = AppTestEnv.open(intent);
        RecyclerView list = share.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        RongIMClient.getInstance().disconnect(); // the IM link dropped (no network)
        AppTestEnv.clickRowWithText(share, "Doctor Wang");
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(share, "分享失败"), 5000);
        assertFalse(share.isFinishing());
    }

    @Test
    public void aCaseHistoryPdfIsFetchedWithTheLoginsSignatureAndShown() throws Exception {
        HospitalBackend.store().files.put("/docs/consent-1001.pdf", "%PDF-1.4 consent of bed 01".getBytes());
        // what a case-history row with a PDF starts (CaseHistoryFragment)
        Intent intent = new Intent(home, com.dratemex.mvp.plugin.pdf.PDFViewerActivity.class)
                .putExtra("url", "http://127.0.0.1:" + HospitalBackend.port() + "/docs/consent-1001.pdf")
                .putExtra("title", "Consent").putExtra("type", 1);
        Activity viewer = AppTestEnv.open(intent);
        com.cyrorel.lib.views.state.HStateLayout state = viewer.findViewById(R.id.hsl);
        AppTestEnv.waitFor(() -> state.getShowType() == com.cyrorel.lib.views.state.HStateLayout.ShowType.Content, 10000);
        HospitalBackend.Request fetch = null;
        for (HospitalBackend.Request c : HospitalBackend.calls()) {
            if (c.path.equals("/docs/consent-1001.pdf")) fetch = c;
        }
        assertEquals("GET", fetch.method);
        // signed with the login's token (AuthHeaderGen: four base64 parts, the first the token)
        String[] auth = fetch.authorization.split("\\.");
        assertEquals(4, auth.length);
        assertTrue(new String(android.util.Base64.decode(auth[0], 0)).startsWith("tok-nurse01"));
        assertTrue(AppTestEnv.shownText(viewer.getWindow().getDecorView()).contains("Consent"));
    }

    /** Taps the grid tile of the doctor id ("-1" add, "-2" remove); returns the picker it starts for a result. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult tapTile(ContactGroupActivity info, String doctorId) {
        android.widget.GridView grid = info.findViewById(R.id.agv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (doctorId.equals(((com.dratemex.model.GroupMemberInfo) grid.getAdapter().getItem(i)).getDoctorId())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return shadowOf(info).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError("no tile " + doctorId);
    }

    private static void pickAndConfirm(Activity picker, String name) throws Exception {
        RecyclerView list = picker.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        @SuppressWarnings("unchecked")
        List<com.dratemex.model.GroupMemberInfo> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.GroupMemberInfo, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getShowName())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick(); // tick
            }
        }
        picker.findViewById(R.id.tv_menu).performClick();
        AppTestEnv.waitFor(picker::isFinishing, 10000);
    }

    @Test
    public void addingAndRemovingMembersChangesTheGroupAndTheGrid() throws Exception {
        ContactGroupActivity info = openGroupInfo("G7", "Ward rounds");
        android.view.View screen = info.getWindow().getDecorView();
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Doctor Wang"), 10000);

        org.robolectric.shadows.ShadowActivity.IntentForResult addRequest = tapTile(info, "-1");
        assertEquals(2, addRequest.requestCode);
        Activity add = AppTestEnv.open(addRequest.intent);
        // the colleagues not yet in the group
        RecyclerView candidates = add.findViewById(R.id.rv_list);
        AppTestEnv.waitFor(() -> candidates.getAdapter().getItemCount() > 0, 10000);
        assertEquals(1, candidates.getAdapter().getItemCount());
        pickAndConfirm(add, "Nurse Zhao");
        assertEquals("[\"U100\",\"U200\",\"U101\"]", HospitalBackend.store().groups.get(0).get("members").toString());
        shadowOf(info).receiveResult(addRequest.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(screen).contains("Nurse Zhao"), 10000);

        Activity remove = AppTestEnv.open(tapTile(info, "-2").intent);
        String offered = AppTestEnv.shownText(remove.getWindow().getDecorView());
        assertFalse("the user is not offered for removal", offered.contains("Nurse Li"));
        pickAndConfirm(remove, "Doctor Wang");
        assertEquals("[\"U100\",\"U101\"]", HospitalBackend.store().groups.get(0).get("members").toString());
    }

    /** The remove picker lists the removable members in its avatar strip too: a tap there ticks the member for removal. */
    @Test
    public void aMemberTickedInTheRemovePickersStripIsRemoved() throws Exception {
        ContactGroupActivity info = openGroupInfo("G7", "Ward rounds");
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(info.getWindow().getDecorView()).contains("Doctor Wang"), 10000);
        Activity remove = AppTestEnv.open(tapTile(info, "-2").intent);
        RecyclerView strip = remove.findViewById(R.id.rv_search_item);
        strip.measure(0, 0);
        strip.layout(0, 0, 1080, 400);
        assertEquals(1, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        remove.findViewById(R.id.tv_menu).performClick();
        AppTestEnv.waitFor(remove::isFinishing, 10000);
        assertEquals("[\"U100\"]", HospitalBackend.store().groups.get(0).get("members").toString());
    }
}
