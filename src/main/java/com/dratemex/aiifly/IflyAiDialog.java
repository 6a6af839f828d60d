/*
 * Bottom-sheet dialog that records audio through the AudioRecorder singleton and uploads the
 * finished recording as a multipart file to a voice-to-text endpoint derived from
 * GlobalVar.N_HIS_API_URL. The parsed result is passed to an IflyResultCallback. Recording starts
 * automatically once the view is created, and each tv_audio tap toggles between start and stop.
 * The recorder callbacks keep isRecord in step with that state. Server messages and errors appear
 * in tv_info, and the static open method shows the sheet and expands it the first time it peeks.
 */
package com.dratemex.aiifly;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.hjq.permissions.XXPermissions;
import com.dratemex.aiifly.callback.IflyResultCallback;
import com.dratemex.aiifly.model.VoiceToTextModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.VoiceLineView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class IflyAiDialog extends BottomSheetFragment {

    IflyResultCallback iflyResultCallback;
    TextView tv_text;

    /**
     * The AtomicBoolean is a mutable one-shot flag that the lambda can capture. It lets the sheet
     * expand on the first PEEKED state only, so later returns to the peeked state are left alone.
     * The listener itself stays registered on the layout.
     */
    public static IflyAiDialog open(FragmentManager fragmentManager, int stateLoss, BottomSheetLayout bottomSheetLayout, IflyResultCallback iflyResultCallback) {
        IflyAiDialog iflyAiDialog = new IflyAiDialog();
        iflyAiDialog.setIflyResultCallback(iflyResultCallback);
        iflyAiDialog.show(fragmentManager, stateLoss);
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        bottomSheetLayout.addOnSheetStateChangeListener(state -> {
            if (state == BottomSheetLayout.State.PEEKED) {
                if (atomicBoolean.get()) {
                    bottomSheetLayout.expandSheet();
                    atomicBoolean.set(false);
                }
            }
        });
        return iflyAiDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aiifly, container, false);
        TextView tv_audio = (TextView) view.findViewById(R.id.tv_audio);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        VoiceLineView voiceLineView = (VoiceLineView) view.findViewById(R.id.voicLine);
        // Init and the callback are applied to the shared recorder every time this view is
        // created.
        AudioRecorder.getInstance().init();
        AudioRecorder.getInstance().setRecorderCallback(new RecorderCallback() {
            @Override
            public void onStartRecord() {
                tv_text.setText("");
                tv_audio.setText("");
                tv_audio.setText("停止");
                voiceLineView.setVisibility(View.VISIBLE);
                // isRecord is flipped here and in onStopRecord rather than in record(), so the
                // toggle follows the recorder's own start and stop events.
                isRecord = true;
            }

            @Override
            public void onPauseRecord() {

            }

            @Override
            public void onResumeRecord() {

            }

            @Override
            public void onStopRecord(File recordFile) {
                tv_audio.setText("识别");
                isRecord = false;
                voiceLineView.setVisibility(View.GONE);
                String url = "";
                try {
                    // Keeps only the scheme, host and port of the configured base by removing its
                    // path, then appends the fixed voice-parse path. If the base cannot be parsed,
                    // url stays empty and the upload call below is still made with it.
                    URL nhis = new URL(GlobalVar.N_HIS_API_URL);
                    url = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(nhis.getPath()));
                    url += "/msun-yixin-app-wardmanage/voiceParse/voiceToText";
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Uploads the single recording under the part name multipartFile, with no extra
                // form fields.
                CommonInterface.uploadFile(url, new HashMap<>(), "multipartFile", Arrays.asList(recordFile), new AppResultCallback<VoiceToTextModel>(VoiceToTextModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<VoiceToTextModel> model) {
                        super.onRespObjSuccess(model);
                        // isOne marks a successful parse. Otherwise the server message is shown
                        // and the callback is not called.
                        if (model.isOne()) {
                            tv_info.setText(model.getData().getMessage());
                            // A no-op callback is substituted when none was set, so success can be
                            // called unconditionally.
                            if (iflyResultCallback == null) {
                                iflyResultCallback = new IflyResultCallback() {
                                    @Override
                                    public void success(VoiceToTextModel voiceToTextModel) {

                                    }

                                    @Override
                                    public void close() {

                                    }
                                };
                            }
                            iflyResultCallback.success(model.getData());
                        } else {
                            tv_info.setText(model.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String code, String message) {
                        super.onRespFailure(code, message);
                        tv_info.setText(message);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        super.onError(throwable, isOnCallback);
                        tv_info.setText(throwable.getMessage());
                    }
                });
            }

            @Override
            public void onRecordProgress(byte[] buffer, int offset, long progress) {
                // The progress value reported by the recorder is what drives the volume line.
                voiceLineView.setVolume(progress);
            }
        });
        tv_audio.setOnClickListener(v -> {
            record();
        });
        view.findViewById(R.id.v_1).setOnClickListener(v -> {
            // Closing is delegated to the callback; the dialog does not dismiss itself here.
            iflyResultCallback.close();
        });
        // Starts recording as soon as the view is built, so the user does not need to tap first.
        record();
        return view;
    }

    boolean isRecord = false;

    /**
     * Requests microphone permission on every call. It then starts recording if idle or stops it
     * if recording, and stopping leads to onStopRecord and the upload. Without permission it only
     * shows a tip.
     */
    public void record() {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.RECORD_AUDIO)
                .request((permissions, all) -> {
                    if (all) {
                        if (!isRecord) {
                            AudioRecorder.getInstance().startRecording();
                        } else {
                            AudioRecorder.getInstance().stopRecording();
                        }
                    } else {
                        UtilTips.showTips("没有录音权限，无法使用");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The recorder checks its callback for null, so this view gets no more events.
        AudioRecorder.getInstance().setRecorderCallback(null);
        if (isRecord) {
            AudioRecorder.getInstance().stopRecording();
            isRecord = false;
        }
        super.onDestroyView();
    }

    public void setIflyResultCallback(IflyResultCallback iflyResultCallback) {
        this.iflyResultCallback = iflyResultCallback;
    }

    /**
     * Writes to tv_text, which is assigned only once onCreateView has run.
     */
    public void showResult(String text) {
        tv_text.setText(text);
    }

}
