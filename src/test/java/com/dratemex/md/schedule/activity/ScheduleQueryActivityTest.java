package com.dratemex.md.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.HospitalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // a tall phone: every row on screen
public class ScheduleQueryActivityTest {

    @After
    public void tearDown() {
        AppTestEnv.closeScreens();
    }

    /** the row's "删除" button */
    private static View deleteButton(View row) {
        if (row instanceof TextView && "删除".contentEquals(((TextView) row).getText())) {
            return row;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = deleteButton(((ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The day's notes, as the notes calendar (CalendarActivity's Intent) opens them for a picked day. */
    private static ScheduleQueryActivity openDay() throws Exception {
        AppTestEnv.start();
        AppTestEnv.open(AppTestEnv.login("nurse01", "nurse123"));
        java.util.ArrayList<String> date = new java.util.ArrayList<>(java.util.Arrays.asList("2099", "01", "15",
                com.dratemex.md.util.Util.getWeekOfDate(new java.util.GregorianCalendar(2099, 0, 15).getTime())));
        Intent next = new Intent(RuntimeEnvironment.getApplication(), ScheduleQueryActivity.class)
                .putStringArrayListExtra("scheduleDate", date);
        ScheduleQueryActivity day = AppTestEnv.open(next);
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(day, "Nursing case review"), 10000);
        return day;
    }

    @Test
    public void aCalendarDayShowsThatDaysNotesAndDeletingOneRemovesItOnTheServerUnlessItIsGone() throws Exception {
        ScheduleQueryActivity day = openDay();
        View screen = day.getWindow().getDecorView();
        String shown = AppTestEnv.shownText(screen);
        // that day's notes of this nurse, with time and kind; not another user's, not another day's
        assertTrue(shown, shown.contains("15日") && shown.contains("09:00\n普通\nWard round with the chief")
                && shown.contains("14:30\n会议\nNursing case review"));
        assertFalse(shown, shown.contains("Nurse Zhao's training") || shown.contains("Night shift handover"));

        ListView list = day.findViewById(R.id.lv_schedule);
        deleteButton(list.getChildAt(0)).performClick();
        AppTestEnv.waitFor(() -> !AppTestEnv.showsText(day, "Ward round with the chief"), 10000);
        assertTrue(AppTestEnv.showsText(day, "Nursing case review"));
        assertFalse(HospitalBackend.store().calendarNotes.toString().contains("\"N1\""));
        assertTrue(HospitalBackend.store().calendarNotes.toString().contains("\"N4\""));

        // a note already removed on another device: the server refuses, the user is told, the row stays
        HospitalBackend.store().calendarNotes.removeIf(n -> "N2".equals(n.get("MdCalendarNoteId").getAsString()));
        deleteButton(list.getChildAt(0)).performClick();
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(day, "日程不存在"), 10000);
        assertTrue(AppTestEnv.showsText(day, "Nursing case review"));
    }

    @Test
    public void aNoteOfTheDayIsEditedAndANewOneAddedWhereTheDaysNotesAreReadFrom() throws Exception {
        ScheduleQueryActivity day = openDay();
        ListView list = day.findViewById(R.id.lv_schedule);
        // a finger held on the second note
        View row = list.getChildAt(1);
        long now = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent edit = shadowOf(day).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("isUpdate", false));
        ScheduleView note = AppTestEnv.open(edit);
        android.widget.EditText content = note.findViewById(R.id.et_schedule_content);
        assertEquals("Nursing case review", content.getText().toString());
        content.setText("Nursing case review, room 3");
        note.findViewById(R.id.btn_schedule_save).performClick();
        AppTestEnv.waitFor(note::isFinishing, 10000);
        String notes = HospitalBackend.store().calendarNotes.toString();
        assertTrue(notes, notes.contains("\"MdCalendarNoteId\":\"N2\"") && notes.contains("Nursing case review, room 3"));

        AppTestEnv.pickMenuItem(day, R.id.action_add_schedule);
        ScheduleView added = AppTestEnv.open(shadowOf(day).getNextStartedActivity());
        ((android.widget.EditText) added.findViewById(R.id.et_schedule_time)).setText("16:00");
        added.findViewById(R.id.btn_schedule_save).performClick(); // no text: nothing is saved
        assertFalse(added.isFinishing());
        ((android.widget.EditText) added.findViewById(R.id.et_schedule_content)).setText("Handover training");
        added.findViewById(R.id.btn_schedule_save).performClick();
        AppTestEnv.waitFor(added::isFinishing, 10000);
        // the day's list, read again when it shows, has both
        ScheduleQueryActivity again = AppTestEnv.open(day.getIntent());
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(again, "Handover training"), 10000);
        assertTrue(AppTestEnv.showsText(again, "Nursing case review, room 3"));
        assertTrue(AppTestEnv.showsText(again, "16:00"));
    }

    @Test
    public void theDaysListIsEmptyWhenTheScreenShowsAgainAfterItsLastNotesWereRemovedElsewhere() throws Exception {
        ScheduleQueryActivity day = openDay();
        HospitalBackend.store().calendarNotes.removeIf(n -> "2099-01-15".equals(n.get("NoteDate").getAsString()));
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnStop(day);
        instrumentation.callActivityOnRestart(day);
        instrumentation.callActivityOnStart(day);
        AppTestEnv.waitFor(() -> !AppTestEnv.showsText(day, "Nursing case review"), 10000);
        assertEquals(0, ((ListView) day.findViewById(R.id.lv_schedule)).getCount());
    }
}
