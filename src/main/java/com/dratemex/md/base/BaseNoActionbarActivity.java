/*
 * Supplies shared behaviour for the activities built on it: lifecycle bookkeeping, broadcast
 * receivers, a shake-to-scan trigger, volume-key handling, dialog and message helpers, and HTTP
 * calls to the hospital back end. onCreate registers an application-level receiver for finish and
 * kick-out actions and starts the ShakeDetector. onResume and onPause register and remove the push
 * and voice-menu receivers and restart or reset the shake counter, and onDestroy removes the
 * onCreate receiver. Navigation helpers read the selected patient and group from GlobalVar and
 * open the matching detail screen. Network helpers post form fields built from EimApplication's
 * current user, read a success flag and message from the JSON reply, show a toast or dialog and
 * dismiss the shared loading dialog.
 */
package com.dratemex.md.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.EimMvpApp;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.irongcloud.R;
import com.dratemex.md.activity.ActivityDoctorAdvice;
import com.dratemex.md.activity.CheckUpActivity;
import com.dratemex.md.activity.CheckUpActivity1;
import com.dratemex.md.activity.MainActivity;
import com.dratemex.md.activity.MenuMainActivity;
import com.dratemex.md.activity.PathologyActivity;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.service.SWindowService;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.ShakeDetector;
import com.dratemex.md.util.Util;
import com.dratemex.model.GroupConsultation;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.mvp.dialog.tips.NormalTipsDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.cyrorel.lib.core.HLibrary;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable so that MService can put the activity itself into a Message bundle for
 * SWindowService.
 */
public abstract class BaseNoActionbarActivity extends BaseSupportActivity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Receiver for roster presence changes with an empty onReceive; it is registered in onResume
     * and unregistered in onPause, so it is only attached while the activity is resumed.
     */
    public PushBroadcasstReceiver pushrec = null;

    /**
     * Created in onCreate and registered on the application context. It finishes this activity on
     * a finish broadcast and calls reLogin on the kick-out actions, and onDestroy removes it.
     */
    private BroadcastReceiver mReceiver = null;
    /**
     * Shared loading dialog. Lifecycle callbacks replace it with a new one whenever it is null or
     * not showing, and the network callbacks dismiss it when a request completes.
     */
    protected Dialog dialog;
    protected Gson gson;
    /**
     * Default display height in pixels, read once in onCreate.
     */
    private int heigh;
    AudioManager audio;
    ImageView CommMenu;
    public boolean isShowCommMenu = false;

    /**
     * Messenger to SWindowService, set in onServiceConnected and cleared in onServiceDisconnected;
     * mBound records whether it may be used.
     */
    Messenger mService = null;

    public boolean mBound;

    /**
     * 发送消息播报全局变量
     */
    public void MService(View view) {
        // Without a live binding mService may be null, so nothing is sent. The view argument is
        // not read, and onServiceConnected passes null.
        if (!mBound) {
            return;
        }
        // The message carries the what code SWindowService.MSG_FORM_INFU with both int arguments
        // zero, and the whole activity, serialized through the bundle, under the key
        // InfusionIntance.
        Message msg = Message.obtain(null, SWindowService.MSG_FORM_INFU, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("InfusionIntance", this);
        msg.setData(bundle);

        // A RemoteException means the service's process has gone away; it is only printed and the
        // message is lost.
        try {
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches voice-menu broadcasts by their integer id extra: 1 starts voice input, and 2 to 7
     * each open one patient screen. A missing extra reads as 0, which passes the patient check and
     * then matches no branch.
     */
    private class MBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int receiveInt = intent.getIntExtra("id", 0);
            if (receiveInt == 1) {// 百度语音
                startBaiDuAudio();
            } else {
                // Every screen from 2 upward reads GlobalVar.myPatient, so a null patient stops
                // here with a snackbar on the most recent activity before any navigation helper
                // calls its getters.
                if (GlobalVar.myPatient == null) {
                    showMessage("先选择一个患者");
                    return;
                }
                if (receiveInt == 2) {// 病人基础
                    toPatInfo();
                } else if (receiveInt == 3) {// 医嘱
                    toPatDocAdvice();
                } else if (receiveInt == 4) {// 检验
                    toPatDocLisReport();
                } else if (receiveInt == 5) {// 检查
                    toPatDocPacsReport();
                } else if (receiveInt == 6) {// 心电
                    toEcg();
                } else if (receiveInt == 7) {// 病理
                    toPatPathology();
                }
            }
        }
    }

    /**
     * Opens the patient's main menu with the in-hospital id and main diagnosis id as extras, plus
     * the patient and group objects in a bundle. GlobalVar.myPatient must be non-null.
     */
    public void toPatInfo() {
        Intent intent = new Intent();
        intent.setClass(BaseNoActionbarActivity.this, MenuMainActivity.class);
        intent.putExtra("patientId", GlobalVar.myPatient.getPAT_IN_HOS_ID());
        intent.putExtra("patmaindiagnoseid",
                GlobalVar.myPatient.getPAT_MAIN_DIAGNOSE_ID());
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient", GlobalVar.myPatient);
        bundle.putSerializable("group", GlobalVar.group);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the doctor's order list. The intent is built from the application context, not from
     * the activity as in toPatInfo.
     */
    public void toPatDocAdvice() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ActivityDoctorAdvice.class);
        intent.putExtra("patientId", GlobalVar.myPatient.getPAT_IN_HOS_ID());
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient", GlobalVar.myPatient);
        bundle.putSerializable("group", GlobalVar.group);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Lab reports go to CheckUpActivity with checkUpType 2. Both the outpatient and in-hospital
     * ids are passed, and the patient and group go directly into the intent as Serializable
     * extras.
     */
    public void toPatDocLisReport() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CheckUpActivity.class);
        intent.putExtra("outpatid", GlobalVar.myPatient.getOUT_PAT_ID());
        intent.putExtra("patientId", GlobalVar.myPatient.getPAT_IN_HOS_ID());
        intent.putExtra("checkUpType", "2");
        intent.putExtra("patient", GlobalVar.myPatient);
        intent.putExtra("group", GlobalVar.group);
        startActivity(intent);
    }

    /**
     * Imaging reports go to CheckUpActivity1 with checkUpType 1; the other extras match
     * toPatDocLisReport.
     */
    public void toPatDocPacsReport() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CheckUpActivity1.class);
        intent.putExtra("outpatid", GlobalVar.myPatient.getOUT_PAT_ID());
        intent.putExtra("patientId", GlobalVar.myPatient.getPAT_IN_HOS_ID());
        intent.putExtra("checkUpType", "1");
        intent.putExtra("patient", GlobalVar.myPatient);
        intent.putExtra("group", GlobalVar.group);
        startActivity(intent);
    }

    /**
     * Opens the ECG page in TheWebView. Each query value for hospital, patient and user goes
     * through String.valueOf and then Uri.encode, so a null getter result is sent as the text
     * null.
     */
    public void toEcg() {
        new Intent();
        Intent intent = new Intent();
        intent.setClass(BaseNoActionbarActivity.this, TheWebView.class);
        intent.putExtra(
                "url",
                GlobalVar.HTTP
                        + GlobalVar.IP
                        + "/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html?"
                        + "HospitalId="
                        + Uri.encode(String.valueOf(EimApplication.getCurrentUser().getHospitalId()))
                        + "&PatInHosId="
                        + Uri.encode(String.valueOf(GlobalVar.myPatient.getPAT_IN_HOS_ID()))
                        + "&OutPatId="
                        + Uri.encode(String.valueOf(GlobalVar.myPatient.getOUT_PAT_ID()))
                        + "&UserID="
                        + Uri.encode(String.valueOf(EimApplication.getCurrentUser().getUserId()))
                        + "&UserSysID="
                        + Uri.encode(String.valueOf(EimApplication.getCurrentUser().getUserSysId()))
                        + "&UserName="
                        + Uri.encode(String.valueOf(EimApplication.getCurrentUser().getUserName()))
                        + "&DeptId="
                        + Uri.encode(String.valueOf(EimApplication.getCurrentUser().getDeptId()))
        );
        // The title is shown by TheWebView, and isshow is passed as true.
        intent.putExtra("title", "心电");
        intent.putExtra("isshow", true);
        startActivity(intent);
    }

    /**
     * The pathology screen receives the same extras as the imaging report, including checkUpType
     * 1.
     */
    public void toPatPathology() {
        new Intent();
        Intent intent = new Intent();
        intent.setClass(BaseNoActionbarActivity.this, PathologyActivity.class);
        intent.putExtra("outpatid", GlobalVar.myPatient.getOUT_PAT_ID());
        intent.putExtra("patientId", GlobalVar.myPatient.getPAT_IN_HOS_ID());
        intent.putExtra("checkUpType", "1");
        intent.putExtra("patient", GlobalVar.myPatient);
        intent.putExtra("group", GlobalVar.group);
        startActivity(intent);
    }

    /**
     * On connect the binder is wrapped in a Messenger and MService is called at once, so
     * completing the binding is what sends this activity to SWindowService.
     */
    public ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // 通过Binder来获得一个Messenger
            mService = new Messenger(service);
            mBound = true;
            MService(null);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Called when the service's process dies; clearing both fields makes MService a no-op
            // until a new connection arrives.
            mService = null;
            mBound = false;
        }
    };

    /**
     * Voice-menu receiver. onCreate creates it only when GlobalVar.ISVOICE and isShowCommMenu are
     * both true; otherwise it stays null.
     */
    private BroadcastReceiver rec = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system is recreating this activity. The finish
        // broadcast closes the activities listening for it, and MainActivity is started as a fresh
        // entry point.
        if (savedInstanceState != null) {
            Intent br = new Intent("finish");
            sendBroadcast(br);
            Intent intent = new Intent();
            intent.setClass(BaseNoActionbarActivity.this, MainActivity.class);
            startActivity(intent);
        }
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Display.getHeight is deprecated but still returns the default display height in pixels.
        heigh = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();

        // Makes the action bar show its overflow button even on devices that have a hardware menu
        // key.
        setOverflowShowingAlways();

        pushrec = new PushBroadcasstReceiver();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if ("finish".equals(intent.getAction())) {
                    finish();
                }
                // The XMPP disconnect action and the RONGCLOUD_KICKED action both lead to the same
                // reLogin prompt.
                if ("xmpp_connection_leave".equals(intent.getAction()) || "RONGCLOUD_KICKED".equals(intent.getAction())) {
                    reLogin();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        filter.addAction("xmpp_connection_leave");
        filter.addAction("RONGCLOUD_KICKED");
        filter.addAction("bind_alert");
        // The receiver is registered on the application context, so onDestroy must unregister it
        // through getApplication() as well. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // sent by this app.
        ContextCompat.registerReceiver(getApplication(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        gson = new Gson();

        // The text is a single space; the dialog is created here but not shown.
        dialog = Util.createLoadingDialog(this, " ");

        // Each shake increments the static flagForActivityInOne. Only the shake that moves it to
        // exactly 1 requests the camera permission and opens the QR scanner, so further shakes do
        // nothing until onResume resets the counter. For example, shakes one, two and three give
        // values 1, 2 and 3, and only the first opens CaptureActivity.
        shake = new ShakeDetector(this);
        shake.registerOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake() {
                flagForActivityInOne++;
                if (flagForActivityInOne == 1) {
                    new RxPermissions(BaseNoActionbarActivity.this).request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent();
                            intent.setClass(BaseNoActionbarActivity.this, CaptureActivity.class);
                            // The scan result comes back to onActivityResult with request code
                            // 1073.
                            startActivityForResult(intent, 1073);
                        }
                    });
                }
            }

        });
        shake.start();

        // isShowCommMenu is read during onCreate, so it must already be true when super.onCreate
        // runs for the voice receiver to be created.
        if (GlobalVar.ISVOICE && isShowCommMenu) {
            rec=new MBroadcastReceiver();
        }
    }

    /**
     * Empty hook for voice input, called for id 1 by MBroadcastReceiver; subclasses can override
     * it.
     */
    public void startBaiDuAudio() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current user as JSON under loginUser. onCreate does not read it back; it only
        // checks whether a saved state exists.
        outState.putString("loginUser", new Gson().toJson(
                EimApplication.getCurrentUser()));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false on this
     * context's configuration, so the framework treats the device as having no menu key. If the
     * field is absent, getDeclaredField throws and the exception is only printed.
     */
    private void setOverflowShowingAlways() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button finishes the activity. The item is still passed to super, and super's
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    public class PushBroadcasstReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loading dialog is replaced unless it is showing, so a dialog already on screen keeps
        // its reference and can still be dismissed by a pending request.
        if (dialog == null || !dialog.isShowing()) {
            dialog = Util.createLoadingDialog(this, " ");
        }
        // isVisible is cleared here and in onStop and set only in onResume, so reLogin shows its
        // dialog only from onResume until the next onStop.
        isVisible = false;
    }

    @Override
    protected void onResume() {
        isVisible = true;
        // An isconflict value of 0 means no login conflict is pending, so a leftover conflict
        // dialog is dismissed.
        if (GlobalVar.isconflict == 0) {
            if (conflictdialog != null) {
                conflictdialog.dismiss();
            }
        }
        // Restarts the shake detection that onStop stopped, and resets the counter so the next
        // shake can open the scanner again.
        shake.start();
        flagForActivityInOne = 0;
        super.onResume();
        if (dialog == null || !dialog.isShowing()) {
            dialog = Util.createLoadingDialog(this, " ");
        }
        // Pairs with onPause: pushrec and rec are registered on every resume and removed on every
        // pause.
        IntentFilter intent = new IntentFilter();
        intent.addAction("roster.presence.changed");
        ContextCompat.registerReceiver(getApplication(), pushrec, intent, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter = new IntentFilter();
        filter.addAction("msun.base.action.MSG");
        ContextCompat.registerReceiver(getApplication(), rec, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private boolean isVisible = false;

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        shake.stop();
        Log.i("stop>>" + getClass(), "---------onStop ");
    }

    /**
     * Returns true when a running process named after this package has IMPORTANCE_FOREGROUND; a
     * null process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog == null || !dialog.isShowing()) {
            dialog = Util.createLoadingDialog(this, " ");
        }
        Log.i("pause" + getClass(), "---------onPause ");
        // Undoes the onResume registration of pushrec through the same application context.
        getApplication().unregisterReceiver(pushrec);

        // rec is unregistered inside try/catch, so a failure there is only printed.
        try {
            if (rec != null) {
                getApplication().unregisterReceiver(rec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the voice menu is active the service is unbound on pause, and mBound is cleared so
        // MService stops sending.
        if (GlobalVar.ISVOICE && isShowCommMenu) {
            if (mBound) {
                unbindService(mConnection);
                mBound = false;
            }
        }

    }

    /**
     * Conflict dialog, dismissed in onResume once GlobalVar.isconflict is back to 0.
     */
    AlertDialog conflictdialog;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (dialog == null || !dialog.isShowing()) {
            dialog = Util.createLoadingDialog(this, " ");
        }
        Log.i("restart" + getClass(), "---------onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, using the same application context.
        getApplication().unregisterReceiver(mReceiver);

    }

    /**
     * Shows a short snackbar on the decor view of the activity returned by
     * HLibrary.getLastActivity; a null or empty message shows nothing. Because the method is
     * static, it can be called without an activity reference.
     */
    public static void showMessage(String msg) {

        Activity lastActivity = HLibrary.getLastActivity();

        if (!TextUtils.isEmpty(msg)) {
            Snackbar.make(lastActivity.getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Same as the previous overload, but shows the snackbar on the given activity.
     */
    public static void showMessage(Activity lastActivity, String msg) {

        if (!TextUtils.isEmpty(msg)) {
            Snackbar.make(lastActivity.getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Shows a centered toast with the toastview layout on the last activity. showLength goes to
     * Toast.setDuration, which expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG. Unlike the
     * snackbar overloads, it does not skip empty text.
     */
    public static void showMessage(String msg, int showLength) {
        Activity lastActivity = HLibrary.getLastActivity();
        View view = LayoutInflater.from(lastActivity).inflate(
                R.layout.toastview, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        Toast toast = new Toast(lastActivity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(showLength);
        tv.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * Builds, without showing, a dialog with a caller-supplied confirm button and a fixed cancel
     * button. The empty cancel listener still closes the dialog, because AlertDialog buttons
     * dismiss it after their listener runs. Touching outside the dialog also cancels it.
     */
    public Dialog getAlertDialog(String title, String message,
                                 DialogInterface.OnClickListener okListener, String okButton) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, okListener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    /**
     * Same as the previous overload, with caller-supplied cancel button text.
     */
    public Dialog getAlertDialog(String title, String message,
                                 DialogInterface.OnClickListener okListener, String okButton,
                                 String cancelButton) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, okListener)
                .setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    /**
     * Same as the previous overload, with the caller's own cancel listener; the cancel button
     * still dismisses the dialog after that listener runs.
     */
    public Dialog getAlertDialog(String title, String message,
                                 DialogInterface.OnClickListener okListener, String okButton,
                                 String cancelButton, DialogInterface.OnClickListener cancleListener) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, okListener)
                .setNegativeButton(cancelButton,
                        cancleListener).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    /**
     * Unlike getAlertDialog, this shows the dialog immediately and returns it so the caller can
     * dismiss it later.
     */
    public Dialog showDialog(String title, View view) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(view)
                .setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Created and started in onCreate, stopped in onStop and started again in each onResume.
     */
    ShakeDetector shake;
    /**
     * Static, so every activity built on this class shares the shake counter, and onResume of any
     * of them resets it to 0.
     */
    public static int flagForActivityInOne;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change the music stream instead of the stream the system would pick,
        // show the volume UI and play the feedback sound. Returning true consumes the key, so the
        // default volume handling does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    float down = 0, demp = 0;

    /**
     * web扫码登录
     */
    public void webLogin(String uid) {
        // Posts the scanned QR uid to the web login endpoint as one uid field of the form
        // userCode-uid-password. With user code A, scanned uid B and password C it sends A-B-C.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/YXServer/login/loginByCode.json";
        RequestParams params = new RequestParams();
        params.add("uid", EimApplication.getCurrentUser().getUserCode() + "-"
                + uid + "-" + EimApplication.getCurrentUser().getPassword());
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The success flag is read, but both branches show msg in the same long toast. A
                // reply without success or msg throws JSONException, which is printed, and the
                // loading dialog is still dismissed.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    boolean state = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("msg");
                    if (state) {
                        Toast.makeText(BaseNoActionbarActivity.this, message, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(BaseNoActionbarActivity.this, message, Toast.LENGTH_LONG)
                                .show();
                    }
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                dialog.dismiss();
            }
        });
    }

    public void conferenceSignIn(String hyId) {
        // Signs the current user in to meeting hyId. IsSucc 1 shows the server message in a
        // confirm dialog, any other value shows it in a long toast, and a network failure shows
        // the nonetwork string.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/YXServer/Conference/userSignIn.json";
        RequestParams params = new RequestParams();
        params.add("userID", EimApplication.getCurrentUser().getUserId());
        params.add("hyID", hyId);// 会议id
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String sucess = jsonObject.getString("IsSucc");
                    String result = jsonObject.getString("Message");
                    if ("1".equals(sucess)) {
                        getAlertDialog("会议签到提示", result,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                                        int which) {

                                    }
                                }, "确定").show();
                    } else {
                        Toast.makeText(BaseNoActionbarActivity.this, result, Toast.LENGTH_LONG)
                                .show();
                    }
                    // Dismissed after either branch; on a parse error the catch block dismisses it
                    // instead.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Toast.makeText(
                        BaseNoActionbarActivity.this,
                        BaseNoActionbarActivity.this.getResources().getString(
                                com.dratemex.nurseinternet.R.string.nonetwork), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * 医生执行扫码会诊操作
     */
    public void signForGroupConsultation(String hzId) {
        // Sends a scanned code to DoScanComm. User id, hospital id and NurseId go as form fields,
        // and the code plus user details go as a JSON string in RequestParam.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/ScanComm/DoScanComm.json";
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser()
                .getHospitalId());
        params.add("NurseId", GlobalVar.NURSEID);
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("ScanCode", hzId);
            jsObject.put("UserSysId", EimApplication.getCurrentUser()
                    .getUserSysId());
            jsObject.put("DeptId", EimApplication.getCurrentUser().getDeptId());
            jsObject.put("DeptName", EimApplication.getCurrentUser()
                    .getDeptName());
            jsObject.put("UserCode", EimApplication.getCurrentUser()
                    .getUserCode());
        } catch (JSONException e) {
            // A JSONException while building the JSON is only printed; the request still goes out
            // with the fields put so far.
            e.printStackTrace();
        }
        params.add("RequestParam", jsObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String sucess = jsonObject.getString("IsSucc");
                    String message = jsonObject.getString("Message");
                    // Result is read before the flag is checked, so a reply without it throws
                    // JSONException and skips even the failure toast.
                    String result = jsonObject.getString("Result");
                    if ("1".equals(sucess)) {
                        // On IsSucc 1 the content of the code selects the handling: a code
                        // containing HZ opens a consultation summary dialog, and one containing HY
                        // is parsed as a doctor model. The two checks are independent, so a code
                        // containing both runs both.
                        if (hzId.contains("HZ")) {

                            GroupConsultation groupConsultation = gson.fromJson(
                                    result,
                                    new TypeToken<GroupConsultation>() {
                                    }.getType());
                            View contentView = LayoutInflater.from(
                                    BaseNoActionbarActivity.this).inflate(
                                    com.dratemex.nurseinternet.R.layout.dialog_consultation, null);
                            TextView time = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.tv_shijian);
                            TextView leiXing = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.tv_leixing);
                            TextView keShi = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.tv_keshi);
                            TextView shenQingYiSheng = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.tv_yisheng);
                            TextView PatName = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.tv_patname);
                            TextView patSex = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.sex);
                            TextView patAge = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.age);
                            TextView patBedNo = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.bedno);
                            TextView rysj = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.rysj);
                            TextView tv_leixingsub = (TextView) contentView
                                    .findViewById(com.dratemex.nurseinternet.R.id.tv_leixingsub);
                            // The text views are filled only when Gson produced an object; an
                            // empty Result leaves the layout's own text.
                            if (null != groupConsultation) {
                                time.setText(groupConsultation.getTbrq());
                                leiXing.setText(groupConsultation
                                        .getHz_type());
                                keShi.setText(groupConsultation
                                        .getYqksmc());
                                shenQingYiSheng.setText(groupConsultation
                                        .getCzy());
                                PatName.setText(groupConsultation
                                        .getInPatName());
                                patSex.setText(groupConsultation.getSexName());
                                patAge.setText(groupConsultation.getPatAge());
                                patBedNo.setText(groupConsultation.getBedNo());
                                rysj.setText(groupConsultation.getPatInTime());
                                if (!TextUtils.isEmpty(groupConsultation
                                        .getIsUrgent())) {
                                    tv_leixingsub.setText(groupConsultation
                                            .getIsUrgent());
                                    // An urgency value of 急 is shown in red and any other
                                    // non-empty value in black; an empty value keeps the colour
                                    // set in the layout.
                                    if (groupConsultation.getIsUrgent().equals(
                                            "急")) {
                                        tv_leixingsub.setTextColor(BaseNoActionbarActivity.this.getResources().getColor(com.dratemex.nurseinternet.R.color.redtext));
                                    } else {
                                        tv_leixingsub.setTextColor(BaseNoActionbarActivity.this.getResources().getColor(com.dratemex.nurseinternet.R.color.blacktext));
                                    }
                                }
                            }

                            // Confirming the dialog calls sureConsultation with the same code; the
                            // negative listener only closes the dialog.
                            Util.getCutomViewDialog(BaseNoActionbarActivity.this, contentView, "确认完成会诊", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sureConsultation(hzId);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                        if (hzId.contains("HY")) {
                            MyDoctorModel myDoctorModel = new MyDoctorModel();
                            try {
                                // A parse failure keeps the empty MyDoctorModel created above.
                                myDoctorModel = gson.fromJson(result,
                                        new TypeToken<MyDoctorModel>() {
                                        }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            myDoctorModel.getUSER_NAME();
                        }

                    } else {
                        Toast.makeText(BaseNoActionbarActivity.this, message, Toast.LENGTH_LONG)
                                .show();
                    }
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认完成会诊
     */
    public void sureConsultation(String hzId) {
        // Reports completion of consultation hzId to SaveHzInvitedInfo with the same form layout
        // as the scan request. Its JSON carries the id, both user ids and UserLevel.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/WebServiceTransit/SaveHzInvitedInfo.json";
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser()
                .getHospitalId());
        params.add("NurseId", GlobalVar.NURSEID);
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("hzId", hzId);
            jsObject.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
            jsObject.put("userId", EimApplication.getCurrentUser().getUserId());
            jsObject.put("UserLevel", EimApplication.getCurrentUser().getUserLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String success = jsonObject.getString("IsSucc");
                    String message = jsonObject.getString("Message");
                    // IsSucc, Message and reValue must all be present; if one is missing, the
                    // JSONException is printed and no toast appears. Both outcomes show the server
                    // message, and this method never touches the loading dialog.
                    jsonObject.getString("reValue");
                    if ("1".equals(success)) {
                        Toast.makeText(BaseNoActionbarActivity.this, message, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(BaseNoActionbarActivity.this, message, Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Toast.makeText(
                        BaseNoActionbarActivity.this,
                        BaseNoActionbarActivity.this.getResources().getString(
                                com.dratemex.nurseinternet.R.string.nonetwork), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 根据jid添加好友
     */
    public void addFriends(String userCode, String Jid) {

        // Friend requests go to the roster endpoint as RequestType 1, with a JSON body whose from
        // is the sender's user code and whose to is the target JID.
        final String SavePatientBaseInfo = GlobalVar.HTTP + GlobalVar.IP
                + "/ZIMServer/Roster.json";// *from 为用户code

        AsyncHttpClient mClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JSONObject jsObject = new JSONObject();

        try {
            jsObject.put("from", userCode);

            jsObject.put("to", Jid);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        params.add("RequestType", "1");// 1代表添加好友

        params.add("RequestParam", jsObject.toString());

        mClient.post(SavePatientBaseInfo, params,
                new TextHttpResponseHandler() {
                    // Holds the Message read from the reply, on this handler instance.
                    private String meesage = "";

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        Toast.makeText(BaseNoActionbarActivity.this, "网络异常", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSuccess(int msg, Header[] headers,
                                          String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String state = jsonObject.getString("IsSucc");
                            meesage = jsonObject.getString("Message");
                            // Result must be present, or JSONException skips both toasts.
                            jsonObject.getString("Result");
                            // IsSucc 1 shows a fixed notice that the request was sent; any other
                            // value shows the server's Message. A duration of 0 equals
                            // Toast.LENGTH_SHORT.
                            if ("1".equals(state)) {//state为返回添加好友的返回验证 返回提示信息
                                Toast.makeText(BaseNoActionbarActivity.this,
                                        "已发送请求,等待对方回应", 0).show();

                            } else {
                                Toast.makeText(BaseNoActionbarActivity.this,
                                        meesage, 0).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("GET CONFERENCE CONNECTION ERROR");
                        }
                    }
                });
    }

    public void addFriendMsg(String JidFrom, String JidFromUserName) {

        // Ignores requests sent by the current user. The part of JidFrom before the first @ is
        // compared with the user code, so for JidFrom u1@host and user code u1 the method returns
        // at once. A JidFrom without @ is compared whole.
        if (JidFrom.split("@")[0].equals(EimApplication
                .getCurrentUser().getUserCode())) {
            return;
        }
        EimApplication.getCurrentUser()
                .getUserName();
        // Holds the sender's JID and name, the recipient JID formed as userCode@XMPP_SEIVICE_NAME
        // with the current user's name, and empty MessageID, SendState and State.
        JSONObject object = new JSONObject();
        try {
            object.put("JidFrom", JidFrom);
            object.put("JidFromUserName",
                    JidFromUserName);
            object.put("JidTo",
                    EimApplication.getCurrentUser()
                            .getUserCode()
                            + "@"
                            + GlobalVar.XMPP_SEIVICE_NAME);
            object.put("JidToUserName",
                    EimApplication.getCurrentUser()
                            .getUserName());
            object.put("MessageID", "");
            object.put("SendState", "");
            object.put("State", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss SSS");
        // Estimates the server's current time by adding the server-minus-phone clock offset, taken
        // from the two stored stamps, to the phone's current time. A server stamp of 10:00:00.000,
        // a phone stamp of 10:00:05.000 and a phone time now of 10:01:05.000 give 10:01:00.000.
        long servertime = System.currentTimeMillis();
        try {
            servertime = format.parse(GlobalVar.THEDATEONSERVER)
                    .getTime()
                    + System.currentTimeMillis() // 服务器时间 + 手机时间
                    - format.parse(GlobalVar.THEDATEONPHONE).getTime();// - 手机时间
        } catch (Exception e) {
            // If either stored stamp is null or not in yyyy-MM-dd HH:mm:ss SSS form, parsing
            // throws, the phone's own clock is kept and a warning is logged.
            Log.w("发送消息异常", "服务器时间没有初始化");
        }
        format.format(new Date(servertime)).toString();
    }


    public void agreeFriendMsg(String JidFrom, String JidFromUserName) {
        // Announces the acceptance by broadcasting doc_add_friend, with the sender's JID in the
        // JID extra.
        Intent i = new Intent("doc_add_friend");//添加好友的广播
        i.putExtra("JID", JidFrom);
        sendBroadcast(i);

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss SSS");
        // Same server-time estimate and fallback as in addFriendMsg.
        long servertime = System.currentTimeMillis();
        try {
            servertime = format.parse(GlobalVar.THEDATEONSERVER)
                    .getTime()
                    + System.currentTimeMillis() // 服务器时间 + 手机时间
                    - format.parse(GlobalVar.THEDATEONPHONE).getTime();// - 手机时间
        } catch (Exception e) {
            Log.w("发送消息异常", "服务器时间没有初始化");
        }
        format.format(new Date(servertime)).toString();

        // Same message fields as addFriendMsg, with the current user as recipient.
        JSONObject object = new JSONObject();
        try {
            object.put("JidFrom", JidFrom);
            object.put("JidFromUserName",
                    JidFromUserName);
            object.put("JidTo",
                    EimApplication.getCurrentUser()
                            .getUserCode()
                            + "@"
                            + GlobalVar.XMPP_SEIVICE_NAME);
            object.put("JidToUserName",
                    EimApplication.getCurrentUser()
                            .getUserName());
            object.put("MessageID", "");
            object.put("SendState", "");
            object.put("State", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Called by mReceiver on kick-out broadcasts. It is synchronized on the activity, and the
     * dialog is built once and reused on later calls.
     */
    public synchronized void reLogin() {
        if (kickDialog == null) {
            kickDialog = new NormalTipsDialog(this);
            kickDialog.setTipsText("您的账号在另一地点登陆,您被迫下线。").setTipTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Re-login and cancel are handed to the listener registered on EimMvpApp; if none is
            // registered, the button has no further effect here.
            kickDialog.setRightText("重新登录").setOnRightClickListener(v -> {
                if (EimMvpApp.getOnKickReLoginListener() != null)
                    EimMvpApp.getOnKickReLoginListener().onReLogin();
            });
            kickDialog.setLeftText("退出").setOnLeftClickListener(v -> {
                // Setting isconflict back to 0 lets onResume dismiss a pending conflict dialog.
                GlobalVar.isconflict = 0;

                if (EimMvpApp.getOnKickReLoginListener() != null)
                    EimMvpApp.getOnKickReLoginListener().onCancel();
            });
        }
        // Back presses and outside touches are ignored, so the user must choose one of the two
        // buttons.
        kickDialog.setCanceledOnTouchOutside(false);
        kickDialog.setCancelable(false);
        // A dialog already on screen is not shown again, and an activity that is not between
        // onResume and onStop skips it until the next kick-out broadcast.
        if (kickDialog.isShowing())
            return;
        if (isVisible) {
            kickDialog.show();
        }
    }

    /**
     * Created by reLogin on first use and kept for the activity's lifetime.
     */
    NormalTipsDialog kickDialog;

}
