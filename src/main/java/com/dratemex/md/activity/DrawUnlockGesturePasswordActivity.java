/*
 * Checks a drawn unlock pattern against a stored password hash and locks input for a countdown
 * after five wrong tries. The hash comes in the "result" extra, a JSON array whose first object
 * holds PASSWORD, and it is compared with the MD5 of the pattern string. The pattern listener
 * counts failures, and at five, attemptLockout runs a CountDownTimer that disables the view.
 * onDestroy saves the remaining lockout time and the current time in seconds.txt and
 * systemSeconds.txt under a per-user folder, and onCreate reads them back to resume an unfinished
 * lockout. A correct pattern resets seconds.txt to "0", sets RESULT_OK and finishes.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.draw_LockPatternUtils;
import com.dratemex.md.view.draw_LockPatternView;
import com.dratemex.nurseinternet.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DrawUnlockGesturePasswordActivity extends Activity {

    /**
     * Counts wrong patterns of four or more cells; it is reset only when a lockout countdown
     * finishes.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private CountDownTimer mCountdownTimer = null;
    /**
     * Seconds left in the lockout. Being static, it is shared by every instance in the process; 0
     * makes the timer use the full 31000 ms.
     */
    private static long secondsRemaining;
    private Handler mHandler = new Handler();
    private Toast mToast;
    private draw_LockPatternView mLockPatternView;
    private TextView mHeadTextView;
    private Animation mShakeAnim;
    private TextView gesturepwd_unlock_forget;
    private String result;
    private String checkType;

    /**
     * Reuses one Toast, so quick successive messages replace each other instead of queuing.
     */
    private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    // 当发现用户输入错误密码清空mLockPatternView密码
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gesturepassword_unlock);
        Intent in = getIntent();
        result = in.getStringExtra("result");
        checkType = in.getStringExtra("checkType");
        mLockPatternView = (draw_LockPatternView) this.findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);

        // Both files are read as text with blanks removed; a missing or empty value is treated as
        // "0".
        String seconds = FileUtil.replaceBlank((FileUtil.ReadTxtFile(FileUtil.getSDPath() + GlobalVar.filePath + "/seconds/_" + GlobalVar.LOGINUSER.getUserCode() + "/seconds.txt")));
        String systemSeconds = FileUtil.replaceBlank((FileUtil.ReadTxtFile(FileUtil.getSDPath() + GlobalVar.filePath + "/seconds/_" + GlobalVar.LOGINUSER.getUserCode() + "/systemSeconds.txt")));

        if (seconds.equals("")) {
            seconds = "0";
        }
        if (systemSeconds.equals("")) {
            systemSeconds = "0";
        }

        // A saved value of "0" means there is no pending lockout.
        if (seconds.equals("0")) {
            mLockPatternView.setTactileFeedbackEnabled(true);
        } else if (!seconds.equals("0")) {
            // A lockout is resumed only if the time since the save is positive and shorter than
            // the saved remaining milliseconds. For example, 20000 ms saved 5000 ms ago gives
            // (20000 - 5000 + 999) / 1000 = 15 seconds, where the +999 rounds up.
            if (System.currentTimeMillis() - Long.parseLong(systemSeconds) > 0 && System.currentTimeMillis() - Long.parseLong(systemSeconds) < Long.parseLong(seconds)) {
                if (Long.parseLong(systemSeconds) > 0) {
                    secondsRemaining = (Long.parseLong(seconds) - (System.currentTimeMillis() - Long.parseLong(systemSeconds)) + 999) / 1000;
                    showToast("锁定时间还没到,请等待倒计时完成");
                    // Posting defers the countdown until onCreate returns, by which time
                    // mHeadTextView below has been assigned.
                    mHandler.post(attemptLockout);
                }

            } else {
                mLockPatternView.setTactileFeedbackEnabled(true);
            }
        }
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);

        gesturepwd_unlock_forget = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        gesturepwd_unlock_forget.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DrawUnlockGesturePasswordActivity.this,
                        DrawCreateGesturePasswordActivity.class);
                // Opens the create-pattern screen with the "from where" extra set to "forget";
                // this screen is not finished.
                intent.putExtra("from where", "forget");
                startActivity(intent);
            }
        });

        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.draw_shake_x);
    }

    // 设置监听器OnPatternListener
    protected draw_LockPatternView.OnPatternListener mChooseNewLockPatternListener = new draw_LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            // Cancels a pending clear, so a new stroke isn't wiped by the 2-second clear scheduled
            // after the last wrong attempt.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<draw_LockPatternView.Cell> pattern) {

        }

        public void onPatternDetected(List<draw_LockPatternView.Cell> pattern) {
            if (pattern == null)
                return;
            // 将输入的手势密码转化为字符串
            String strPattern = draw_LockPatternUtils.ToString(pattern);

            try {


                // The JSON is parsed on every attempt; a parse error or a missing PASSWORD key
                // goes to the catch block, and nothing visible happens.
                if (new JSONArray(result).getJSONObject(0).getString("PASSWORD").equals(Util.GetMD5String(strPattern))) {    // 判断与正确密码是否相同
                    mLockPatternView.setDisplayMode(draw_LockPatternView.DisplayMode.Correct);

                    Intent intent = new Intent();
                    // ishasselect is returned only for checkType "2" and "3"; every other value,
                    // null included, gives RESULT_OK without data.
                    intent.putExtra("ishasselect", getIntent().getBooleanExtra("ishasselect",false));
                    if (checkType == null) {
                        setResult(RESULT_OK);
                    } else if (checkType.equals("2")) {
                        setResult(RESULT_OK, intent);
                    } else if (checkType.equals("3")) {
                        setResult(RESULT_OK, intent);
                    } else if (checkType.equals("1")) {
                        setResult(RESULT_OK);
                    } else if (checkType.equals("4")) {
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_OK);
                    }
                    // Clears the saved lockout so that the next launch doesn't resume a countdown.
                    FileUtil.writeFileBuffer(FileUtil.getSDPath() + GlobalVar.filePath + "/seconds/_" + GlobalVar.LOGINUSER.getUserCode(), "seconds.txt", "0");
                    finish();
                } else {
                    mLockPatternView.setDisplayMode(draw_LockPatternView.DisplayMode.Wrong);
                    // Patterns of fewer than four cells don't count as failures and only show a
                    // toast.
                    if (pattern.size() >= 4) {
                        mFailedPatternAttemptsSinceLastTimeout++;
                        // For example, the third failure leaves retry at 2, and the fifth leaves
                        // it at 0, which disables the view. Past five, retry is negative and the
                        // header isn't updated.
                        int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                        if (retry >= 0) {

                            if (retry == 0) {
                                showToast("您已5次输错密码，请30秒后再试");
                                mLockPatternView.setEnabled(false);
                            }
                            mHeadTextView.setText("密码错误，还可以再输入" + retry + "次");
                            mHeadTextView.setTextColor(Color.RED);
                            mHeadTextView.startAnimation(mShakeAnim);
                        }
                    } else {
                        showToast("输入长度不够，请重试");
                    }
                    // At five failures the lockout starts after 2 s, so the wrong pattern stays
                    // visible until then; otherwise the pattern is cleared after 2 s.
                    if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                        mHandler.postDelayed(attemptLockout, 2000);
                    } else {
                        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        private void patternInProgress() {

        }
    };

    // 输错密码达到5次时锁定操作
    Runnable attemptLockout = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // Runs for secondsRemaining * 1000 ms when resuming a saved lockout, otherwise for
            // 31000 ms, ticking every second.
            mCountdownTimer = new CountDownTimer(
                    secondsRemaining == 0 ? 31000 : secondsRemaining * 1000, 1000) {// 倒计时
                @Override
                public void onTick(long millisUntilFinished) {
                    // The shown count is the whole seconds left minus one, e.g. 30999 ms shows 29;
                    // at 0 or below the draw prompt returns.
                    secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mLockPatternView.setEnabled(false);
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                        mHeadTextView.setTextColor(Color.RED);

                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);

                    }
                }

                @Override
                public void onFinish() {
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                    // Saves the last tick's value; a value of 0 or below fails the resume check in
                    // onCreate, so no lockout is restored.
                    FileUtil.writeFileBuffer(FileUtil.getSDPath() + GlobalVar.filePath + "/seconds/_" + GlobalVar.LOGINUSER.getUserCode(), "seconds.txt", Long.toString(secondsRemaining * 1000));
                }
            }.start();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a lockout that was posted but hasn't run yet.
        mHandler.removeCallbacks(attemptLockout);
        // Runs whenever a countdown was ever started, since onFinish doesn't null the timer. It
        // saves the remaining ms and the current time so that onCreate can subtract the elapsed
        // time.
        if (mCountdownTimer != null) {
            FileUtil.writeFileBuffer(FileUtil.getSDPath() + GlobalVar.filePath + "/seconds/_" + GlobalVar.LOGINUSER.getUserCode(), "seconds.txt", Long.toString(secondsRemaining * 1000));
            FileUtil.writeFileBuffer(FileUtil.getSDPath() + GlobalVar.filePath + "/seconds/_" + GlobalVar.LOGINUSER.getUserCode(), "systemSeconds.txt", Long.toString(System.currentTimeMillis()));
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }
}
