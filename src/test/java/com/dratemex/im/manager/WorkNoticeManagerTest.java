package com.dratemex.im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.modules.notice.frag.NoticeFragment;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local notice store behind the main screen's messages tab: grouped rows, read marks, deletes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp") // a tall phone: every row on screen
public class WorkNoticeManagerTest {

    private Application app;
    private MainNewActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        AppTestEnv.startPushServer();
        main = AppTestEnv.loginAsNurse();
        // the user's notice database stays open from test to test (one helper per process): start empty
        WorkNoticeManager.deletNoticefromDB(app, "1=1", new String[0]);
    }

    @After
    public void tearDown() {
        AppTestEnv.stopPush();
        AppTestEnv.closeScreens();
    }

    private long nextId = 100;

    /** A work notice of that message type and kind, pushed by the hospital's system. */
    private void pushed(int type, String kind, String title, String content) throws Exception {
        AppTestEnv.pushNotice(nextId++, "{\"Title\":\"" + title + "\",\"MesageType\":\"" + type + "\",\"messageGroup\":\"" + title
                + "\",\"workContent\":\"" + content + "\",\"jidfrom\":\"his\",\"offline\":\"0\",\"remindType\":2,\"dataSourceType\":\"" + kind + "\"}");
    }

    private NoticeFragment messagesTab() throws InterruptedException {
        AppTestEnv.clickTab(main, 0); // 消息
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment && f.getView() != null) {
                return (NoticeFragment) f;
            }
        }
        throw new AssertionError("no messages tab");
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Notice, ?> rows(NoticeFragment tab) {
        return (BaseQuickAdapter<Notice, ?>) AppTestEnv.first(tab.getView(), RecyclerView.class).getAdapter();
    }

    private static Notice row(List<Notice> rows, String title) {
        for (Notice n : rows) {
            if (title.equals(n.getTitle())) return n;
        }
        return null;
    }

    private View editButton() {
        return main.getSupportActionBar().getCustomView().findViewById(R.id.editbutton_for_yx);
    }

    /** (one test: the push client the login starts binds once per process) */
    @Test
    public void noticesOfOneKindShowAsOneCountedRowWhichIsMarkedReadOrDeletedAndAnEmptyListCannotBeEdited() throws Exception {
        NoticeFragment tab = messagesTab();
        editButton().performClick(); // no rows: edit mode is refused, the bottom menu stays hidden
        assertEquals(View.GONE, main.findViewById(R.id.ll_basemain_menu).getVisibility());

        pushed(20, "transfer", "Transfer", "Bed 02 transfers out");
        pushed(20, "transfer", "Transfer", "Bed 03 transfers out");
        pushed(16, "skin", "Skin test", "Bed 01 skin test due");
        List<Notice> shown = rows(tab).getData();
        assertEquals(2, shown.size());
        assertEquals(2, row(shown, "Transfer").getNumber().intValue());
        assertEquals(1, row(shown, "Skin test").getNumber().intValue());
        assertEquals(3, WorkNoticeManager.getUnreadNoticesSizebyWhere(app));

        editButton().performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_basemain_menu).getVisibility());
        main.findViewById(R.id.tv_del).performClick(); // nothing selected: refused
        assertEquals(3, WorkNoticeManager.getUnreadNoticesSizebyWhere(app));
        main.findViewById(R.id.tv_allread).performClick(); // nothing selected: every row
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(0, WorkNoticeManager.getUnreadNoticesSizebyWhere(app));
        for (Notice n : rows(tab).getData()) {
            assertEquals(n.getTitle(), 0, n.getNumber().intValue());
        }

        editButton().performClick();
        AppTestEnv.clickRowWithText(main, "Transfer"); // select it
        main.findViewById(R.id.tv_del).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        List<Notice> left = WorkNoticeManager.getNoticesFromDBPage(app);
        assertEquals(1, left.size());
        assertEquals("Skin test", left.get(0).getTitle());
        assertEquals(1, rows(tab).getData().size());
        assertTrue(row(rows(tab).getData(), "Transfer") == null);
    }
}
