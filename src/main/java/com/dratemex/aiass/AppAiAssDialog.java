/*
 * Bottom-sheet voice assistant that asks for microphone permission, runs background speech
 * recognition through BDASRUtils, and shows partial and final text in tv_msg and tv_content. The
 * flag inputModel picks one of two modes. In command mode, each final result goes to
 * AIUtils.dealWith, which either opens an execute screen or a web page, or reports a failure and
 * restarts listening. In input mode, final results are appended to strtemp to build a longer text.
 * Tapping the single grid item switches to input mode, and tapping tv_sure sends the gathered text
 * through CommonInterface.sendMsgToClien and returns to the grid.
 */
package com.dratemex.aiass;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dratemex.bd.asr.BDASRUtils;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.execute.ExecuteActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.mvp.R;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.widget.VoiceLineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppAiAssDialog extends BottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
  RecyclerView rv_list;
  AiAssApplyAdapter aiAssApplyAdapter;
  TextView tv_sure, tv_msg, tv_content, tv_hintmsg;
  private VoiceLineView voiceLineView;
  /**
   * False sends each final result to command handling. Only onItemClick sets it to true, and a
   * tv_sure tap sets it back to false when the grid returns.
   */
  boolean inputModel = false;
  String tag = "AppAiAssDialog";
  /**
   * Concatenation of all final results since the last reset. Partial results are shown after it
   * but never stored in it. It is cleared on item click and on a tv_sure tap.
   */
  String strtemp = "";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.aiasslayout, container, false);
    // A no-op fallback lets the recognition handlers call callBack without a null check when
    // setCallBack was not called before the view was created.
    if (callBack == null) {
      callBack = new AiassCallBack() {
        @Override
        public void aiResult() {
        }

        @Override
        public void cancel() {
        }
      };
    }
    voiceLineView = (VoiceLineView) view.findViewById(com.dratemex.nurseinternet.R.id.voicLine);
    tv_sure = view.findViewById(com.dratemex.nurseinternet.R.id.tv_sure);
    tv_sure.setOnClickListener(this);
    rv_list = view.findViewById(com.dratemex.nurseinternet.R.id.rv_list);
    tv_content = view.findViewById(com.dratemex.nurseinternet.R.id.tv_content);
    tv_msg = view.findViewById(com.dratemex.nurseinternet.R.id.tv_msg);
    tv_hintmsg = view.findViewById(R.id.tv_hintmsg);
    // Four-column grid, although setData supplies only one item.
    rv_list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    aiAssApplyAdapter = new AiAssApplyAdapter(new ArrayList<>());
    rv_list.setAdapter(aiAssApplyAdapter);
    aiAssApplyAdapter.setOnItemClickListener(this);
    setData(aiAssApplyAdapter);
    // Recognition starts only when every requested permission is granted. On denial, onDenied does
    // nothing, so the sheet stays without voice input.
    XXPermissions.with(getActivity())
      .permission(Manifest.permission.RECORD_AUDIO)
      .request(new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
          if (all) {
            BDASRUtils.startInBack(getActivity(), new IRecogListener() {
              @Override
              public void onAsrReady() {
                Log.i(tag, "onAsrReady");
              }

              @Override
              public void onAsrBegin() {
                Log.i(tag, "onAsrBegin");
                tv_hintmsg.setVisibility(View.VISIBLE);
                tv_hintmsg.setText("正在识别...");
              }

              @Override
              public void onAsrEnd() {
                Log.i(tag, "onAsrEnd");
                tv_hintmsg.setText("");
              }

              @Override
              public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                Log.i(tag, "onAsrPartialResult: recogResult:" + results[0] + "  recogResult:" + recogResult.getOrigalResult());
                if (results != null && results.length > 0) {
                  tv_msg.setText(results[0]);
                  // Shows the committed text plus the phrase in progress. For example, strtemp
                  // "ab" and partial "c" display "abc", while strtemp itself stays "ab" until a
                  // final result arrives.
                  tv_content.setText(strtemp + results[0]);
                  if (inputModel) {
                    // In input mode this keeps the newest line in view. If the full text is 600 px
                    // tall and the view is 400 px, it scrolls to y 200.
                    int h = getTextViewHeight(tv_content);
                    if (h > tv_content.getHeight()) {
                      tv_content.scrollTo(0, h - tv_content.getHeight());
                    }
                  }
                }
              }

              @Override
              public void onAsrOnlineNluResult(String s) {
                Log.i(tag, "onAsrOnlineNluResult nluResult:" + s);
              }

              @Override
              public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                Log.i(tag, "onAsrFinalResult results:" + results[0] + "  recogResult" + recogResult.getOrigalResult());
                if (results != null && results.length > 0) {
                  String msg = results[0];
                  // Appends the phrase permanently, so the next partial result is displayed after
                  // it.
                  strtemp += msg;
                  tv_content.setText(strtemp);
                  tv_msg.setText(msg);
                  if (!inputModel) {
                    // Only command mode dispatches the phrase. In input mode the text just
                    // accumulates.
                    AIUtils.dealWith(getActivity(), msg, new AiAssHandleCallBack() {
                      @Override
                      public void success(AiAssCommand aiAssCommand) {
                        callBack.aiResult();
                        // Recognition is released before another screen opens, so it does not keep
                        // listening behind that screen.
                        BDASRUtils.releaseInBack();
                        ExecuteActivity.open(getActivity(), aiAssCommand.getAppCode(), aiAssCommand.getAppName());
                      }

                      @Override
                      public void successUrl(String url) {
                        callBack.aiResult();
                        BDASRUtils.releaseInBack();
                        WebViewActivity.open("", url);
                      }

                      @Override
                      public void fail(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                          tv_hintmsg.setText(msg);
                        }
                        tv_hintmsg.setVisibility(View.VISIBLE);
                        // Restarts listening so the user can try another command.
                        BDASRUtils.startContinueInBack();
                      }
                    });
                  }
                }
              }

              @Override
              public void onAsrFinish(RecogResult recogResult) {
                Log.i(tag, "onAsrFinish  recogResult" + recogResult.getOrigalResult());
              }

              @Override
              public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
                // error code 7: no valid speech recognized
                if (errorCode == 7) {
                  tv_hintmsg.setText("识别不到有效的声音。");
                }
                Log.i(tag, "onAsrFinishError  errorCode:" + errorCode + "  subErrorCode:" + subErrorCode + " descMessage:" + descMessage + " recogResult" + recogResult.toString());
              }

              @Override
              public void onAsrLongFinish() {
                Log.i(tag, "onAsrLongFinish");
              }

              @Override
              public void onAsrVolume(int volumePercent, int volume) {
                voiceLineView.setVolume(volume);
              }

              @Override
              public void onAsrAudio(byte[] data, int offset, int length) {
                Log.i(tag, "onAsrAudio data:" + data + " offset:" + offset + " length:" + length);
              }

              @Override
              public void onAsrExit() {
                Log.i(tag, "onAsrExit");
                // Restarts continuous recognition, passing 800, whenever a session exits. This
                // keeps the assistant listening between phrases until onPause or a success
                // callback releases it.
                BDASRUtils.startContinueInBack(800);
              }

              @Override
              public void onOfflineLoaded() {
                Log.i(tag, "onOfflineLoaded");
              }

              @Override
              public void onOfflineUnLoaded() {
                Log.i(tag, "onOfflineUnLoaded");
              }
            });
          }
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {

        }
      });
    return view;
  }

  /**
   * Builds a one-element list and gives the adapter only its first item. That item's app key is
   * what onItemClick matches on.
   */
  void setData(BaseQuickAdapter adapter) {
    List<AiAssApplyModel> list = new ArrayList<>();
    list.add(new AiAssApplyModel("宣教输入", "宣教输入", R.drawable.ic_toworld));
    adapter.setNewData(Arrays.asList(list.get(0)));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Releases the recognizer whenever the fragment pauses. No onResume override here starts it
    // again.
    BDASRUtils.releaseInBack();
  }

  AiassCallBack callBack;

  public void setCallBack(AiassCallBack callBack) {
    this.callBack = callBack;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onClick(View v) {
    // Only tv_sure is handled. tv_content is also given this listener in onItemClick, but its
    // clicks match no branch and do nothing.
    if (v.getId() == com.dratemex.nurseinternet.R.id.tv_sure) {
      rv_list.setVisibility(View.VISIBLE);
      tv_sure.setVisibility(View.INVISIBLE);
      tv_content.setVisibility(View.INVISIBLE);
      // The text is read before the view and strtemp are cleared, so the full dictated text is
      // what gets sent.
      String content = tv_content.getText().toString();
      tv_content.setText("");
      strtemp = "";
      inputModel = false;
      tv_msg.setText("有什么可以帮助您");
      BDASRUtils.startContinueInBack(800);
      // Sends the text for the current user's ISO user. tv_hintmsg then shows the response
      // message, not the sent content.
      CommonInterface.sendMsgToClien(EimApplication.getCurrentUser().getIsoUser(), content, new AppResultCallback<String>(String.class) {
        @Override
        public void onRespObjSuccess(BaseModel<String> model) {
          super.onRespObjSuccess(model);
          tv_hintmsg.setText(model.getMessage());
        }
      });
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    AiAssApplyModel model = (AiAssApplyModel) adapter.getItem(position);
    // Matches by app key; any other item does nothing.
    if (TextUtils.equals(model.getAppKey(), "宣教输入")) {
      inputModel = true;
      rv_list.setVisibility(View.INVISIBLE);
      tv_sure.setVisibility(View.VISIBLE);
      tv_content.setVisibility(View.VISIBLE);
      tv_content.setText("");
      // ScrollingMovementMethod lets the user scroll tv_content by touch, alongside the automatic
      // scrolling done on partial results.
      tv_content.setSelectAllOnFocus(true);
      tv_content.setOnClickListener(this);
      tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
      tv_msg.setText("");
      strtemp = "";
      // Restarts continuous recognition so dictation begins from an empty buffer.
      BDASRUtils.startContinueInBack(800);
    }
  }

  //获取textview高度的方法
  private int getTextViewHeight(TextView textView) {
    Layout layout = textView.getLayout();
    // The top of the line just past the last line equals the total height of all laid-out lines.
    // Adding the compound top and bottom padding gives the full content height to compare with the
    // view height.
    int desired = layout.getLineTop(textView.getLineCount());
    int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    return desired + padding;
  }

}
