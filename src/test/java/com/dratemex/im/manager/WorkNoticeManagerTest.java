package com.dratemex.im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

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
public class WorkNoticeManagerTest {

    private Application app;
    private MainNewActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestEnv.start();
        main = AppTestEnv.loginAsNurse();
        // the user's notice database stays open from test to test (one helper per process): start empty
        WorkNoticeManager.deletNoticefromDB(app, "1=1", new String[0]);
    }

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** A notice as the push client stores it. */
    private void pushed(int type, String kind, String title, String content, int minute) {
        Notice n = new Notice(type, kind, "his");
        n.setTitle(title);
        n.setContent(content);
        n.setStatus(0);
        n.setNoticeTime(String.format("2026-12-16 09:%02d:00", minute));
        WorkNoticeManager.insertCIMNoticeToDB(app, n);
    }

    private NoticeFragment messagesTab() throws InterruptedException {
        main.onTabSelect(0); // 消息
        AppTestEnv.waitFor(() -> true, 0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment && f.getView() != null) {
                NoticeFragment tab = (NoticeFragment) f;
                tab.refreshNoticeList();
                return tab;
            }
        }
        throw new AssertionError("no messages tab");
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Notice, ?> rows(NoticeFragment tab) {
        return (BaseQuickAdapter<Notice, ?>) find(tab.getView(), RecyclerView.class).getAdapter();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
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

    @Test
    public void noticesOfOneKindShowAsOneCountedRowUntilAllAreMarkedRead() throws Exception {
        pushed(20, "transfer", "Transfer", "Bed 02 transfers out", 1);
        pushed(20, "transfer", "Transfer", "Bed 03 transfers out", 2);
        pushed(16, "skin", "Skin test", "Bed 01 skin test due", 3);
        NoticeFragment tab = messagesTab();
        List<Notice> shown = rows(tab).getData();
        assertEquals(2, shown.size());
        assertEquals(2, row(shown, "Transfer").getNumber().intValue());
        assertEquals(1, row(shown, "Skin test").getNumber().intValue());
        assertEquals(3, WorkNoticeManager.getUnreadNoticesSizebyWhere(app));

        editButton().performClick();
        main.findViewById(R.id.tv_allread).performClick(); // nothing selected: every row
        AppTestEnv.waitFor(() -> true, 0);
        assertEquals(0, WorkNoticeManager.getUnreadNoticesSizebyWhere(app));
        tab.refreshNoticeList();
        for (Notice n : rows(tab).getData()) {
            assertEquals(n.getTitle(), 0, n.getNumber().intValue());
        }
    }

    @Test
    public void deletingASelectedRowRemovesAllItsNoticesAndAnEmptyListCannotBeEdited() throws Exception {
        NoticeFragment tab = messagesTab();
        editButton().performClick(); // no rows: edit mode is refused, the bottom menu stays hidden
        assertEquals(View.GONE, main.findViewById(R.id.ll_basemain_menu).getVisibility());

        pushed(20, "transfer", "Transfer", "Bed 02 transfers out", 1);
        pushed(20, "transfer", "Transfer", "Bed 03 transfers out", 2);
        pushed(16, "skin", "Skin test", "Bed 01 skin test due", 3);
        tab.refreshNoticeList();
        editButton().performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_basemain_menu).getVisibility());
        main.findViewById(R.id.tv_del).performClick(); // nothing selected: refused
        assertEquals(3, WorkNoticeManager.getUnreadNoticesSizebyWhere(app));

        BaseQuickAdapter<Notice, ?> adapter = rows(tab);
        int transfer = adapter.getData().indexOf(row(adapter.getData(), "Transfer"));
        adapter.getOnItemClickListener().onItemClick(adapter, find(tab.getView(), RecyclerView.class), transfer); // select it
        main.findViewById(R.id.tv_del).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        List<Notice> left = WorkNoticeManager.getNoticesFromDBPage(app);
        assertEquals(1, left.size());
        assertEquals("Skin test", left.get(0).getTitle());
        assertEquals(1, rows(tab).getData().size());
        assertTrue(row(rows(tab).getData(), "Transfer") == null);
    }
}
