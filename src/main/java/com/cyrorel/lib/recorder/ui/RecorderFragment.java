/*
 * Records a video as a series of segments from the camera and returns the merged file to the
 * hosting activity. onCreateView inflates the layout once and wires the views, and initView reads
 * the duration and output folder from the arguments; each onResume then builds a fresh GL preview
 * and CameraRecorder. The record button toggles start and stop, and each start writes a new mp4
 * file tracked as a part of mMediaObject. The finish button merges the parts and ends the activity
 * with the path. A camera switch releases the camera and sets toggleClick, so onCameraThreadFinish
 * rebuilds it with the other lens.
 */
package com.cyrorel.lib.recorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrorel.lib.htts.R;
import com.cyrorel.lib.recorder.camera.CameraRecorder;
import com.cyrorel.lib.recorder.camera.CameraRecorderBuilder;
import com.cyrorel.lib.recorder.def.CameraRecordListener;
import com.cyrorel.lib.recorder.model.MediaObject;
import com.cyrorel.lib.recorder.params.LensFacing;
import com.cyrorel.lib.recorder.utils.LameUtils;
import com.cyrorel.lib.recorder.view.CustomRecordImageView;
import com.cyrorel.lib.recorder.view.ProgressView;
import com.cyrorel.lib.recorder.view.SampleGLView;

import java.lang.ref.WeakReference;

public class RecorderFragment extends Fragment implements CameraRecordListener {

    /**
     * Built in setUpCamera on every resume and camera switch, and set to null by releaseCamera.
     */
    protected CameraRecorder cameraRecorder;
    /**
     * Holds the recorded parts. It is created once in initView and kept for the fragment's
     * lifetime, since the inflated view is reused.
     */
    private MediaObject mMediaObject;

    protected String videoFileName;
    /**
     * These sizes go to the builder as videoSize and cameraSize, so the defaults ask for a
     * 720x1280 video from a 1280x720 camera size.
     */
    protected int videoWidth = 720;
    protected int videoHeight = 1280;
    protected String recordVideoDir;
    protected LensFacing lensFacing = LensFacing.BACK;
    protected int cameraWidth = 1280;
    protected int cameraHeight = 720;
    protected SampleGLView sampleGLView;

    /**
     * 拍摄的最大时常
     */
    private static final int VIDEO_MAX_TIME = 60000;
    /**
     * 录制进度view控制器
     */
    protected ProgressView mVideoRecordProgressView;
    /**
     * 删除片段
     */
    protected LinearLayout mIndexDelete;
    /**
     * 是否切换摄像头
     */
    protected boolean toggleClick = false;
    /**
     * Debounce timestamp read by onViewClicked.
     */
    protected long mLastTime = 0;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment.
     */
    protected final MyHandler mMyHandler = new MyHandler(this);
    /** 录制按钮、录制完成按钮、删除按钮布局 */
    protected FrameLayout mRecordBtnLl;
    /** 切换摄像头按钮 */
    protected ImageView mMeetCamera;
    /** 录制按钮 */
    protected CustomRecordImageView mCustomRecordImageView;
    /** Camera容器 */
    FrameLayout cameraContainerView;
    /** 完成返回按钮 */
    protected TextView mVideoRecordFinishIv;
    /**
     * 是否正在录制
     */
    protected boolean isRecording = false;
    /**录制时长*/
    protected int recordVideoTime = 60;

    /**
     * Cached so that onCreateView inflates only once, even when the fragment's view is recreated.
     */
    View mContainerView;


    /**
     * A subclass may return another layout, but it must still contain every id that initView looks
     * up.
     */
    protected int setLayoutId(){//在这里进行重写
        return R.layout.h_lib_frag_recorder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the progress view to the existing parts before the camera is rebuilt.
        mVideoRecordProgressView.setData(mMediaObject);
        setUpCamera();
    }

    @Override
    public void onPause() {
        // A running recording is stopped and the camera released while paused; onResume builds a
        // fresh one.
        if (isRecording) {
            onStopRecording();
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is returned, and initView and setListener are skipped, so
        // fields stay bound to the first views.
        if (mContainerView == null){
            mContainerView = inflater.inflate(setLayoutId(), container, false);
            initView();
            setListener();
        }
        return mContainerView;
    }

    /**
     * All four clickable views route into onViewClicked, which dispatches by view id.
     */
    protected void setListener() {
        mVideoRecordFinishIv.setOnClickListener(this::onViewClicked);
        mMeetCamera.setOnClickListener(this::onViewClicked);
        mIndexDelete.setOnClickListener(this::onViewClicked);
        mCustomRecordImageView.setOnClickListener(this::onViewClicked);
    }

    public void initView() {
        Bundle arguments = getArguments();
        cameraContainerView = mContainerView.findViewById(R.id.fl_camera_container);
        mVideoRecordProgressView = mContainerView.findViewById(R.id.video_record_progress_view);
        mVideoRecordFinishIv = mContainerView.findViewById(R.id.video_record_finish_iv);
        mMeetCamera = mContainerView.findViewById(R.id.switch_camera);
        mIndexDelete = mContainerView.findViewById(R.id.index_delete);
        mCustomRecordImageView = mContainerView.findViewById(R.id.custom_record_image_view);
        mRecordBtnLl = mContainerView.findViewById(R.id.record_btn_ll);
        if (mMediaObject == null)
            mMediaObject = new MediaObject();
        // Duration resolves in seconds: default 60, overridden by "record_video_time", and any
        // value below 5 falls back to 60. For example, 3 becomes 60 and 30 stays 30.
        this.recordVideoTime = 60;
        if (arguments != null) {
            recordVideoTime = arguments.getInt("record_video_time", 60);
            recordVideoDir = arguments.getString("record_video_dir");
        }
        if (this.recordVideoTime < 5) this.recordVideoTime = 60;
        // A null or empty "record_video_dir" argument falls back to a directory from
        // LameUtils.createVideoDir.
        if(TextUtils.isEmpty(recordVideoDir))
            recordVideoDir = LameUtils.createVideoDir();
        // Converted to milliseconds, so 30 seconds gives 30000.
        mVideoRecordProgressView.setMaxDuration(this.recordVideoTime * 1000, false);
        // Both the countdown and overtime callbacks simulate a tap on the record button, which
        // goes through onViewClicked and its 500 ms debounce and toggles recording.
        mVideoRecordProgressView.setOverTimeClickListener(new ProgressView.OverTimeClickListener() {
            @Override
            public void isArriveCountDown() {
                mCustomRecordImageView.performClick();
            }

            @Override
            public void noEnoughTime() {

            }

            @Override
            public void overTime() {
                mCustomRecordImageView.performClick();
            }
        });

    }

    public void onViewClicked(View view){
        // Uses wall-clock time, so a tap 300 ms after the previous one is ignored.
        if (System.currentTimeMillis()-mLastTime<500)
            return;
        mLastTime=System.currentTimeMillis();
        // Any tap other than delete clears a pending delete mark on the current part and redraws
        // the progress view.
        if (view.getId()!= R.id.index_delete){
            if (mMediaObject != null) {
                MediaObject.MediaPart part = mMediaObject.getCurrentPart();
                if (part != null) {
                    if (part.remove) {
                        part.remove = false;
                        if (mVideoRecordProgressView!=null){
                            mVideoRecordProgressView.invalidate();
                        }
                    }
                }
            }
        }
        int id = view.getId();
        if (id == R.id.video_record_finish_iv) {
            // The merged file path is returned to the activity in the "videoPath" extra.
            if (finishRecordVideo()) {
                Intent intent = new Intent();
                intent.putExtra("videoPath", videoFileName);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            }
        } else if (id == R.id.switch_camera) {
            // Switching is ignored while recording. The camera is released first, and toggleClick
            // tells onCameraThreadFinish to rebuild it with the new lens.
            if (!isRecording) {
                releaseCamera();
                if (lensFacing == LensFacing.BACK)
                    lensFacing = LensFacing.FRONT;
                else
                    lensFacing = LensFacing.BACK;
                toggleClick = true;
            }
        } else if (id == R.id.index_delete) {
            // Deleting takes two taps: the first sets remove on the current part, and the second
            // removes it. After a removal, delete and finish are hidden when no parts remain, and
            // setShowEnouchTime(false) is called when the total is under 5000 ms.
            MediaObject.MediaPart part = mMediaObject.getCurrentPart();
            if (part != null) {
                if (part.remove) {
                    part.remove = false;
                    mMediaObject.removePart(part, true);
                    if (mMediaObject.getMedaParts().size() == 0) {
                        mIndexDelete.setVisibility(View.GONE);
                        mVideoRecordFinishIv.setVisibility(View.GONE);
                    }
                    if (mMediaObject.getDuration() < 5 * 1000) {
                        mVideoRecordProgressView.setShowEnouchTime(false);
                    }
                } else {
                    part.remove = true;
                }
            }
        } else if (id == R.id.custom_record_image_view) {
            // The record button toggles between start and stop based on isRecording.
            if (!isRecording) {
                onStartRecording();
            } else {
                onStopRecording();
            }
        }
    }

    /**
     * Always returns true. It stops recording even if none is running, then merges the parts;
     * videoFileName keeps its previous value when mMediaObject is null.
     */
    protected boolean finishRecordVideo(){
        //停止录制并合并已录制的片段
        onStopRecording();
        if (mMediaObject != null) {
            videoFileName = mMediaObject.mergeVideo();
        }
        return true;
    }
    /**
     * 释放摄像头
     */
    protected void releaseCamera() {
        // The GL view is paused before the recorder is stopped and released, then detached.
        // Nulling both fields lets the next setUpCamera start fresh.
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }
        if (cameraRecorder != null) {
            cameraRecorder.stop();
            cameraRecorder.release();
            cameraRecorder = null;
        }
        if (sampleGLView != null) {
            cameraContainerView.removeView(sampleGLView);
            sampleGLView = null;
        }
    }

    protected void setUpCameraView() {
        // runOnUiThread runs the block at once when already on the UI thread, as from onResume and
        // onCameraThreadFinish, so sampleGLView is set before setUpCamera passes it to the
        // builder.
        requireActivity().runOnUiThread(() -> {
            cameraContainerView.removeAllViews();
            sampleGLView = null;
            sampleGLView = new SampleGLView(requireActivity());
            // Forwards tap coordinates and view size for manual focus, and does nothing while no
            // recorder exists.
            sampleGLView.setTouchListener((event, width, height) -> {
                if (cameraRecorder == null) {
                    return;
                }
                cameraRecorder.changeManualFocusPoint(event.getX(), event.getY(), width, height);
            });
            cameraContainerView.addView(sampleGLView);
        });
    }

    protected void setUpCamera() {
        setUpCameraView();
        // Built muted, with this fragment as its listener and the stored sizes and lens.
        cameraRecorder = new CameraRecorderBuilder(requireActivity(), sampleGLView)
                .cameraRecordListener(this)
                .mute(true)
                .videoSize(videoWidth, videoHeight)
                .cameraSize(cameraWidth, cameraHeight)
                .lensFacing(lensFacing)
                .build();
    }

    protected void openFlash() {
        // Acts only when flash is supported: it toggles the flash mode, then re-applies auto
        // focus.
        if (cameraRecorder != null && cameraRecorder.isFlashSupport()) {
            cameraRecorder.switchFlashMode();
            cameraRecorder.changeAutoFocus();
        }
    }
    /**
     * 开始录制
     */
    protected void onStartRecording() {
        isRecording = true;
        // This local variable shadows the field: each segment gets its own mp4, named by the
        // current milliseconds, in recordVideoDir. Only the merged path is ever stored in the
        // field.
        String videoFileName = LameUtils.getStorageMp4(recordVideoDir, String.valueOf(System.currentTimeMillis()));
        // The part is registered with this path before the recorder starts writing to it.
        mMediaObject.buildMediaPart(videoFileName);
        cameraRecorder.start(videoFileName);
        mCustomRecordImageView.startRecord();
        mVideoRecordProgressView.start();
        alterStatus();
    }
    /**
     * 停止录制
     */
    protected void onStopRecording() {
        isRecording = false;

        cameraRecorder.stop();
        mVideoRecordProgressView.stop();
        // Message 1 makes the handler call mMediaObject.stopRecord 250 ms after the recorder is
        // stopped.
        mMyHandler.sendEmptyMessageDelayed(1, 250);
        mCustomRecordImageView.stopRecord();
        alterStatus();
    }

    protected void showOtherView(){
        //完成按钮、录制删除按钮
        if (mMediaObject != null && mMediaObject.getMedaParts().size() == 0) {
            mIndexDelete.setVisibility(View.GONE);
            mVideoRecordFinishIv.setVisibility(View.GONE);
        } else {
            mIndexDelete.setVisibility(View.VISIBLE);
            mVideoRecordFinishIv.setVisibility(View.VISIBLE);
        }
        mCustomRecordImageView.setVisibility(View.VISIBLE);
    }

    protected void hideOtherView() {
        //完成按钮、录制删除按钮、录制按钮
        mIndexDelete.setVisibility(View.INVISIBLE);
        mVideoRecordFinishIv.setVisibility(View.INVISIBLE);
        mCustomRecordImageView.setVisibility(View.INVISIBLE);

    }

    public void alterStatus() {
        // While recording, delete and finish are made INVISIBLE, keeping their space. When
        // stopped, they are GONE if no parts exist and VISIBLE otherwise, and the switch and
        // progress views are shown.
        if (isRecording) {//正在录制
            //完成按钮、录制删除按钮
            mIndexDelete.setVisibility(View.INVISIBLE);
            mVideoRecordFinishIv.setVisibility(View.INVISIBLE);
        } else {
            if (mMediaObject != null && mMediaObject.getMedaParts().size() == 0) {
                mIndexDelete.setVisibility(View.GONE);
                mVideoRecordFinishIv.setVisibility(View.GONE);
            } else {
                mIndexDelete.setVisibility(View.VISIBLE);
                mVideoRecordFinishIv.setVisibility(View.VISIBLE);
            }
            mMeetCamera.setVisibility(View.VISIBLE);
            mVideoRecordProgressView.setVisibility(View.VISIBLE);
        }
    }

    /*隐藏所有的view*/
    protected void hideAllView() {
        // After hideOtherView, finish, progress and switch become GONE, while delete and the
        // record button stay INVISIBLE.
        hideOtherView();
        mVideoRecordFinishIv.setVisibility(View.GONE);
        mVideoRecordProgressView.setVisibility(View.GONE);
        mMeetCamera.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The camera is released and the GL view removed before the view hierarchy is torn down.
        releaseCamera();
        super.onDestroyView();
    }

    @Override
    public void onDestroy(){
        try {
            // Drops pending messages so a delayed stopRecord cannot run after destroy; any
            // exception here is swallowed.
            mMyHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    private static class MyHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep the fragment reachable; once it is
         * collected, messages are ignored.
         */
        private final WeakReference<RecorderFragment> mVideoRecordActivity;

        public MyHandler(RecorderFragment activity) {
            mVideoRecordActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecorderFragment activity = mVideoRecordActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // What 1 is sent by onStopRecording; what 11 simulates a tap on the record
                    // button.
                    case 1:
                        activity.mMediaObject.stopRecord(activity.mMediaObject);
                        break;
                    case 11:
                        activity.mCustomRecordImageView.performClick();
                        break;
                }
            }
        }
    }
    @Override
    public void onError(final Exception e) {
    }

    @Override
    public void onRecordComplete() {
    }

    @Override
    public void onCameraThreadFinish() {
        // Rebuilds the camera only after a switch. The flag is cleared either way, so later thread
        // finishes do not rebuild it.
        if (toggleClick) {
            requireActivity().runOnUiThread(this::setUpCamera);
        }
        toggleClick = false;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onGetFlashSupport(final boolean flashSupport) {

    }
}
