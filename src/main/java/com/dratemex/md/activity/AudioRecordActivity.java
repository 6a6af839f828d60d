/*
 * Records microphone audio as AMR-WB into the path passed under "filename" and reports the outcome
 * to the caller. The record button is pressed twice. The first press starts the recorder and the
 * chronometer; the second stops them and swaps that button for OK and Cancel, which finish with
 * RESULT_OK or RESULT_CANCELED. onDestroy releases any recorder still open.
 */
package com.dratemex.md.activity;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

import java.io.IOException;

public class AudioRecordActivity extends BaseActivity {
    Chronometer myChronometer;
    private static final String LOG_TAG = "AudioRecordActivity";
    private static String mFileName = null;
    private Button mRecordButton = null;
    private Button mRecordOK = null;
    private Button mRecordCancel = null;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * True until the first press; after that, every press goes to the stop branch of onRecord.
     */
    boolean mStartRecording = true;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_record_audio);
        mFileName = getIntent().getStringExtra("filename");
        myChronometer = (Chronometer) findViewById(R.id.myChronometer);
        mRecordButton = (Button) findViewById(R.id.btn_record_audio);
        mRecordOK = (Button) findViewById(R.id.btn_record_audio_ok);
        mRecordCancel = (Button) findViewById(R.id.btn_record_audio_cancel);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecord(mStartRecording);
                if (mStartRecording) {
                    mStartRecording = false;
                }
            }
        });
        mRecordOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mRecordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void onRecord(boolean start) {
        if (start) {
            // Starting hides Cancel and shows the pause icon, so while recording the only action
            // left is stopping.
            mRecordCancel.setVisibility(View.GONE);
            mRecordButton.setBackgroundResource(R.drawable.icon_suspend);
            mRecordButton.setVisibility(View.VISIBLE);
            startRecording();
        } else {
            stopRecording();
            mRecordButton.setBackgroundResource(R.drawable.icon_start);
            // After stopping, the record button is hidden, so a second recording in the same
            // screen is not offered; the user can only keep or discard the file.
            mRecordButton.setVisibility(View.GONE);
            mRecordOK.setVisibility(View.VISIBLE);
            mRecordCancel.setVisibility(View.VISIBLE);
        }
    }


    private void startRecording() {
        // MediaRecorder needs this order: audio source, output format, output file and encoder
        // before prepare, and start only after prepare.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
        myChronometer.start();
    }

    private void stopRecording() {
        if (mRecorder == null)
            return;
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        myChronometer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving the screen while still recording, for example with back, so the recorder
        // is released when the activity is destroyed.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

}
