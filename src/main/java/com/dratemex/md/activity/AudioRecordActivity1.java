/*
 * Records audio through AudioRecorder2Mp3Util, which receives the names passed as "audioName" and
 * "newAudioName". The record button starts a recording and resets the chronometer. The OK button
 * serves as the stop button: it asks the utility to stop and convert, and on success it deletes
 * the raw file and finishes with RESULT_OK. A failed conversion closes the utility and restores
 * the record button so the user can try again. UIThread and UIHandler form a message path in which
 * a worker posts Bundles keyed "cmd" and "msg" that the handler turns into UI actions.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.AudioRecordFunc;
import com.dratemex.md.util.AudioRecorder2Mp3Util;
import com.dratemex.md.util.ErrorCode;
import com.dratemex.nurseinternet.R;

public class AudioRecordActivity1 extends BaseExtActivity {
    String audioName;

    private static final int FLAG_WAV = 0;
    private int mState = -1;
    private static final int CMD_RECORDING_TIME = 2000;
    private static final int CMD_RECORDFAIL = 2001;
    private static final int CMD_STOP = 2002;

    /**
     * Becomes true after the first successful start and is never reset, so every later start first
     * cleans files through the utility.
     */
    private boolean canClean = false;
    private Button btn_record_wav;
    private Button btn_stop;
    Chronometer myChronometer;
    String newAudioName;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("录音");
        newAudioName = getIntent().getStringExtra("newAudioName");
        audioName = getIntent().getStringExtra("audioName");
        findViewByIds();
        setListeners();
        init();
    }

    @Override
    public void setListener() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_record_audio;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String code, String message) {

    }

    private void findViewByIds() {
        btn_record_wav = (Button) findViewById(R.id.btn_record_audio);
        btn_stop = (Button) findViewById(R.id.btn_record_audio_ok);
        myChronometer = (Chronometer) findViewById(R.id.myChronometer);
    }

    private void setListeners() {
        btn_record_wav.setOnClickListener(btn_record_wav_clickListener);
        btn_stop.setOnClickListener(btn_stop_clickListener);
    }

    private UIThread uiThread;
    private UIHandler uiHandler;

    private void init() {
        uiHandler = new UIHandler();
    }

    AudioRecorder2Mp3Util util = null;

    /**
     * The utility is created lazily and reused until stop discards it. Only a successful
     * startRecording changes the UI; if it returns false, the record button stays visible and
     * nothing is timed.
     */
    private void record(int flag, String name, String newName) {
        if (util == null)
            util = new AudioRecorder2Mp3Util(this, name, newName);
        if (canClean) {
            util.cleanFile(3);
        }
        if (util.startRecording()) {
            canClean = true;
            // Setting the base to the current elapsed time makes the display start from zero for
            // each new recording.
            myChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
            myChronometer.start();
            btn_record_wav.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Relies on util having been created by record. On success the activity finishes, and in
     * either case util is closed and dropped, so the next record builds a new one. Example: the
     * user starts, the conversion fails and the buttons swap back. On the next press of record a
     * new utility is made, and because canClean is still true, cleanFile(3) runs on it before
     * starting.
     */
    private void stop() {
        if (util.stopRecordingAndConvertFile()) {
            util.cleanFile(AudioRecorder2Mp3Util.RAW);
            myChronometer.stop();
            setResult(RESULT_OK);
            finish();
        }
        util.close();
        util = null;
        btn_stop.setVisibility(View.GONE);
        btn_record_wav.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Closes the utility if the screen is left mid-recording, before the base class tears
        // down.
        if (util != null) {
            util.close();
            util = null;
        }
        super.onDestroy();
    }

    /**
     * Ticks once a second: each pass sleeps 1000 ms, increments mTimeMill and posts
     * CMD_RECORDING_TIME with the count. stopThread only clears the flag, so the loop ends after
     * its current sleep and may post one last tick.
     */
    class UIThread implements Runnable {

        int mTimeMill = 0;
        boolean vRun = true;

        public void stopThread() {
            vRun = false;
        }

        public void run() {
            while (vRun) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mTimeMill++;
                Log.d("thread", "mThread........" + mTimeMill);
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                b.putInt("cmd", CMD_RECORDING_TIME);
                b.putInt("msg", mTimeMill);
                msg.setData(b);
                uiHandler.sendMessage(msg); // 向Handler发送消息,更新UI
            }
        }
    }

    private View.OnClickListener btn_record_wav_clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            record(FLAG_WAV, audioName, newAudioName);
        }
    };

    private View.OnClickListener btn_stop_clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            stop();
        }
    };

    /**
     * 负责更新UI显示的Handler
     */
    class UIHandler extends Handler {

        public UIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            int vCmd = b.getInt("cmd");
            switch (vCmd) {

                case CMD_RECORDING_TIME:
                    b.getInt("msg");
                    break;
                case CMD_RECORDFAIL:
                    int vErrorCode = b.getInt("msg");
                    String vMsg = ErrorCode.getErrorInfo(AudioRecordActivity1.this,
                            vErrorCode);
                    showMessage("录音失败：" + vMsg);
                    break;
                case CMD_STOP: {
                    int vRet = b.getInt("msg");
                    if (vRet == 0) {
                        AudioRecordFunc.getInstance()
                                .getRecordFileSize();
                        setResult(3);
                        finish();
                    }

                }
            }
        }
    }

}
