package com.dratemex.md.modules.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dratemex.AppTestEnv;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.nurseinternet.R;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import backend.HospitalBackend;

/** Codes that reach an execution screen without the scanner's keyboard: an NFC wristband, the camera opened by a shake. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ExecuteInputTest {

    @After
    public void closeScreens() {
        AppTestEnv.closeScreens();
    }

    /** What Android hands the screen when an NDEF tag holding a text record touches the phone. */
    static Intent nfcTextTag(String text) throws Exception {
        int ndef = 6;   // TagTechnology.NDEF
        // (Tag has no public constructor: its hidden one, whatever its other arguments, gets id, techs and extras)
        java.lang.reflect.Constructor<?> make = Tag.class.getDeclaredConstructors()[0];
        for (java.lang.reflect.Constructor<?> c : Tag.class.getDeclaredConstructors()) {
            if (c.getParameterTypes().length > 0 && c.getParameterTypes()[0] == byte[].class) make = c;
        }
        Object[] args = new Object[make.getParameterTypes().length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = make.getParameterTypes()[i];
            args[i] = t == byte[].class ? new byte[]{1, 2, 3, 4} : t == int[].class ? new int[]{ndef}
                    : t == Bundle[].class ? new Bundle[]{new Bundle()} : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null;
        }
        make.setAccessible(true);
        Tag tag = (Tag) make.newInstance(args);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("en", text))});
    }

    /** A phone with an accelerometer; the screen listens to it while shown. */
    private static void withAccelerometer(Activity exe) {
        SensorManager sensors = (SensorManager) exe.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(exe);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(exe);
    }

    /** The camera reads the bottle label OP2002 and hands it back: the order is executed and the list shows it. */
    private static void cameraReadsTheBottle(Activity exe, ShadowActivity.IntentForResult camera, View list) throws Exception {
        shadowOf(exe).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("encoderesult", "OP2002"));
        AppTestEnv.waitFor(() -> "35".equals(HospitalBackend.store().order("O2002").get("execStatus").getAsString()), 5000);
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(list).contains("已执行"), 5000);
    }

    /** Four brisk movements of the phone, 110 ms apart (the shake listener samples every 100 ms). */
    static void shake(Activity screen) throws Exception {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(110);
            float x = i % 2 == 0 ? 30f : -30f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{x, 0f, 9.8f}).setTimestamp(System.nanoTime()).build());
        }
    }

    /** The nurse, camera allowed, opens infusion execution from the apps tab; returns it once the ward's patients show. */
    private static ExecuteActivity openInfusionWithCamera() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_INFUSION");
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(exe.findViewById(R.id.fl_container)).contains("Zhang San"), 5000);
        return exe;
    }

    @Test
    public void nurseTouchesTheWristbandByNfcThenShakesForTheCameraAndScansTheBottle() throws Exception {
        ExecuteActivity exe = openInfusionWithCamera();
        View list = exe.findViewById(R.id.fl_container);

        // the wristband's NFC tag: its text is the in-hospital code, the screen adds the D1 tag
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(exe, nfcTextTag("ZY1001"));
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(list).contains("0.9% Sodium chloride 250ml"), 5000);
        assertEquals("D1ZY1001", ((android.widget.EditText) exe.findViewById(R.id.et_1)).getText().toString());

        withAccelerometer(exe);
        shake(exe);
        AppTestEnv.waitFor(() -> true, 0);
        ShadowActivity.IntentForResult camera = shadowOf(exe).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), camera.intent.getComponent().getClassName());

        // the camera reads the bottle's label and hands it back
        cameraReadsTheBottle(exe, camera, list);
        assertTrue(HospitalBackend.requests().contains("POST /msun-his-app-yixin-nurse/advice/executeMedicalAdvice"));
    }

    @Test
    public void withShakeToScanTurnedOffAShakeOpensNoCamera() throws Exception {
        AppTestEnv.start();
        MainNewActivity main = AppTestEnv.loginAsNurse();
        // (the login's client config sets shake-to-scan first) she turns it off in settings: apps tab, settings row
        AppTestEnv.waitFor(() -> com.orhanobut.hawk.Hawk.contains("intercom_floatwindow"), 10000);   // the config's reply handled
        AppTestEnv.clickTab(main, 3);
        View[] row = new View[1];
        AppTestEnv.waitFor(() -> (row[0] = main.findViewById(R.id.tv_setting)) != null && row[0].isShown(), 10000);
        row[0].performClick();
        Activity settings = AppTestEnv.open(shadowOf(main).getNextStartedActivity());
        AppTestEnv.clickRowWithText(settings, "摇一摇扫码");
        settings.finish();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ExecuteActivity exe = ExecuteActivityTest.openFromApps(main, "FUN_INFUSION");
        withAccelerometer(exe);
        shake(exe);
        AppTestEnv.waitFor(() -> true, 0);
        ShadowActivity.IntentForResult next = shadowOf(exe).getNextStartedActivityForResult();
        assertTrue(next == null || !CaptureActivity.class.getName().equals(next.intent.getComponent() == null ? "" : next.intent.getComponent().getClassName()));
    }

    @Test
    public void nurseTapsTheFloatingScanButtonAndTheCameraReadsTheBottle() throws Exception {
        ExecuteActivity exe = openInfusionWithCamera();
        View list = exe.findViewById(R.id.fl_container);
        ExecuteActivityTest.scan(exe, "D1ZY1001");   // the wristband, by the scanner's keyboard
        AppTestEnv.waitFor(() -> AppTestEnv.shownText(list).contains("0.9% Sodium chloride 250ml"), 5000);

        // the screen's window gets the focus: the floating scan button comes up over it
        exe.onWindowFocusChanged(true);
        AppTestEnv.waitFor(() -> com.lzf.easyfloat.EasyFloat.isShow("execute_float_tag"), 5000);
        com.lzf.easyfloat.EasyFloat.getFloatView("execute_float_tag").findViewById(R.id.iv_scan).performClick();
        AppTestEnv.waitFor(() -> true, 0);
        ShadowActivity.IntentForResult camera = shadowOf(exe).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), camera.intent.getComponent().getClassName());

        cameraReadsTheBottle(exe, camera, list);
        assertEquals("Nurse Li", HospitalBackend.store().order("O2002").get("execNurse").getAsString());
    }
}
