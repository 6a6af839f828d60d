package com.dratemex.aiifly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratemex.AppTestEnv;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import backend.HospitalBackend;

/**
 * The nurse's to-do button (shown after login when the ward's nurse work is on) and the iFlytek voice sheet its
 * long press opens: recording → speech to text on the server → the server's reading of the command → a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IflyAiDialogTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
        HospitalBackend.store().nurseWorkOpen = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        EasyFloat.dismiss(EimApplication.TODO_FLOAT_TAG);
        AppTestEnv.closeScreens();
    }

    /** Logs the nurse in; returns the to-do button's label once it has its count. */
    private TextView loginAndWaitForTodo(String user, String password) throws Exception {
        main = AppTestEnv.open(AppTestEnv.login(user, password));
        AppTestEnv.waitFor(() -> EasyFloat.getFloatView(EimApplication.TODO_FLOAT_TAG) != null
                && HospitalBackend.requests().toString().contains("nurseWorkBeds/getAllManageBedsByUserId")
                && !"".contentEquals(((TextView) EasyFloat.getFloatView(EimApplication.TODO_FLOAT_TAG).findViewById(R.id.tv_todo)).getText()), 10000);
        return EasyFloat.getFloatView(EimApplication.TODO_FLOAT_TAG).findViewById(R.id.tv_todo);
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The voice sheet of the overlay on the screen on top. */
    private IflyAiDialog sheet() {
        return (IflyAiDialog) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.f_ifly);
    }

    /** Says the words: the sheet is recording; a tap on 停止 ends it and sends the recording. */
    private void say(String words) throws Exception {
        TextView button = sheet().getView().findViewById(R.id.tv_audio);
        AppTestEnv.waitFor(() -> "停止".contentEquals(button.getText()), 5000);
        HospitalBackend.store().heardSpeech = words;
        button.performClick();
    }

    @Test
    public void todoCountOpensTheWorkPageAndAVoiceCommandOpensThePatient() throws Exception {
        TextView todo = loginAndWaitForTodo("nurse01", "nurse123");
        AppTestEnv.waitFor(() -> todo.getText().toString().matches("\\d+"), 10000);
        // the seed's unexecuted orders of nurse01's beds 01 and 02: four of P1001, three of P1002
        assertEquals("7", todo.getText().toString());

        todo.performClick();
        AppTestEnv.waitFor(() -> true, 0);
        Intent work = nextScreen();
        assertEquals(WebViewActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + HospitalBackend.port() + "/yixinward-vue/#/pages/nurseWorkComm/index",
                work.getStringExtra(WebViewActivity.EXT_URL));

        // long press: the voice sheet comes up over the screen and records at once
        todo.performLongClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertNotNull(sheet());
        say("打开1床医嘱");
        AppTestEnv.waitFor(() -> HospitalBackend.requests().toString().contains("characterChat/voiceInteraction"), 10000);
        Intent[] opened = new Intent[1];
        AppTestEnv.waitFor(() -> (opened[0] = nextScreen()) != null, 10000);
        assertEquals(PatientDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("P1001", ((PatientModel) com.orhanobut.hawk.Hawk.get("patientinfo")).getPatInHosId());
        assertEquals(1, HospitalBackend.store().voiceFiles.size());
        // the sheet closed and the overlay is gone
        assertFalse(AppTestEnv.showsText(main, "识别"));
    }

    @Test
    public void aSheetClosedWhileRecordingLetsTheNextOneRecord() throws Exception {
        TextView todo = loginAndWaitForTodo("nurse01", "nurse123");
        todo.performLongClick();
        AppTestEnv.waitFor(() -> true, 0);
        TextView button = sheet().getView().findViewById(R.id.tv_audio);
        AppTestEnv.waitFor(() -> "停止".contentEquals(button.getText()), 5000);
        ((View) sheet().getView().getParent()).performClick(); // closed while it records
        AppTestEnv.waitFor(() -> true, 0);

        todo.performLongClick();
        AppTestEnv.waitFor(() -> true, 0);
        say("打开1床医嘱");
        Intent[] opened = new Intent[1];
        AppTestEnv.waitFor(() -> (opened[0] = nextScreen()) != null, 10000);
        assertEquals(PatientDetailActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void unheardOrUnknownCommandsStayOnTheSheetAndNoBedsMeansChoosingBeds() throws Exception {
        TextView todo = loginAndWaitForTodo("nurse01", "nurse123");
        todo.performLongClick();
        AppTestEnv.waitFor(() -> true, 0);
        TextView info = sheet().getView().findViewById(R.id.tv_info);
        TextView text = sheet().getView().findViewById(R.id.tv_text);

        say("");   // nothing recognised: the server's answer is shown, no command is sent
        AppTestEnv.waitFor(() -> "未识别到语音内容".contentEquals(info.getText()), 10000);
        assertFalse(HospitalBackend.requests().toString().contains("characterChat/voiceInteraction"));

        sheet().getView().findViewById(R.id.tv_audio).performClick();   // record again
        say("打开9床医嘱");   // no patient in bed 9: the server's hint stays on the sheet
        AppTestEnv.waitFor(() -> "没有找到9床的患者".contentEquals(text.getText()), 10000);
        assertEquals("打开9床医嘱", info.getText().toString());
        assertNull(nextScreen());
        assertTrue(sheet().isAdded());
        ((View) sheet().getView().getParent()).performClick(); // a tap beside the sheet closes it
        AppTestEnv.waitFor(() -> true, 0);
        assertFalse(AppTestEnv.showsText(main, "识别"));

        // a nurse who has chosen no beds yet: the button asks for beds and opens the bed choice
        AppTestEnv.closeScreens();
        EasyFloat.dismiss(EimApplication.TODO_FLOAT_TAG);
        AppTestEnv.start();
        HospitalBackend.store().nurseWorkOpen = true;
        TextView choose = loginAndWaitForTodo("nurse02", "nurse234");
        assertEquals("点击\n选床", choose.getText().toString());
        choose.performClick();
        AppTestEnv.waitFor(() -> true, 0);
        assertTrue(nextScreen().getStringExtra(WebViewActivity.EXT_URL).endsWith("/yixinward-vue/#/pages/selectBedComm/index"));
    }
}
