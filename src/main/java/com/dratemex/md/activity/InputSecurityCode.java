/*
 * Runs the phone-verification step: it texts a random five-digit code to the number passed in the
 * "phone_self" extra, lets the user type it or fills it in from the incoming SMS, and then saves
 * the phone to the server. askForSendMessage records each generated code in identifyingCodes and
 * starts a 60-second countdown that mHandler drives through message 1, which blocks resending
 * until the countdown ends or the send fails. The next button compares the typed text with the
 * newest code and calls savaPhoneNum, whose success response posts message 30 to mHandler to open
 * MyActivity. MessageReceiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dratemex.md.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class InputSecurityCode extends BaseActivity {

    ViewGroup customView_patient;
    TextView title;
    ImageView clear_security_code;
    EditText the_security_code;
    TextView the_next;
    TextView resend;
    LinearLayout back_layout;
    /**
     * Resend gate shared by the countdown, the send callbacks and the touch listener: 0 blocks
     * resending, 1 lets a tap reach the resend click listener.
     */
    int cutTouchOrClick = 0;
    TextView prompt_security_code;
    /**
     * Every code sent on this screen, in order; only the last entry is accepted, so a resend makes
     * earlier codes fail.
     */
    ArrayList<String> identifyingCodes = new ArrayList<>();
    /**
     * Seconds left on the resend countdown; the send's onStart resets it to 60 and the handler
     * counts it down.
     */
    int time = 60;
    private MessageReceiver messageReceiver;
    private IntentFilter receiveFilter;
    private Vibrator vibrator;

    /**
     * Created on the UI thread during construction, so its messages run there, after onCreate has
     * assigned the views they touch.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 重发
                 */
                case 1:
                    // Each tick shows the current value and then decrements it, so the label reads
                    // 60, 59, … 1 and the next tick, at 0, unlocks resending.
                    if (time > 0) {
                        resend.setText(time + "秒后重新发送");
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        time--;
                    } else {
                        // Setting the gate before installing the listener lets the touch listener
                        // pass taps through to the click listener.
                        cutTouchOrClick = 1;
                        resend.setText("点击重新发送     ");
                        // This listener stays in place after a resend; later taps are held back by
                        // the touch listener, because onStart sets the gate back to 0.
                        resend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    askForSendMessage();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                /**
                 * 跳转大厅
                 */
                case 30:

                    Intent intent = new Intent();
                    intent.setClass(InputSecurityCode.this, MyActivity.class);
                    // CLEAR_TOP removes any activities above an existing MyActivity, and finish()
                    // also closes this screen, so Back does not return to code entry.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customView_patient = (ViewGroup) LayoutInflater.from(InputSecurityCode.this).inflate(
                R.layout.phone_detaile_title_layout, null);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        title = (TextView) customView_patient.findViewById(R.id.title_real);
        back_layout = (LinearLayout) customView_patient.findViewById(R.id.back_layout);
        title.setText("填写验证码");
        actionBar.setCustomView(customView_patient);

        setContentView(R.layout.input_security_code);

        // 发验证短信
        try {
            // Runs before the views below are looked up; this is fine because the first countdown
            // tick is posted with a one-second delay and runs on the UI thread after onCreate
            // returns.
            askForSendMessage();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        the_security_code = (EditText) findViewById(R.id.the_security_code);
        the_next = (TextView) findViewById(R.id.the_next);
        resend = (TextView) findViewById(R.id.resend);
        prompt_security_code = (TextView) findViewById(R.id.prompt_security_code);
        clear_security_code = (ImageView) findViewById(R.id.clear_security_code);

        prompt_security_code.setText("我们已经给你的手机号码 " + getIntent().getStringExtra("phone_self")
                + "发送了一条验证短信。");

        // resend starts out not clickable; the handler's setOnClickListener later makes taps
        // possible once the countdown ends.
        resend.setClickable(false);
        resend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so no click fires while the countdown runs;
                // returning false lets the normal click handling proceed.
                if (cutTouchOrClick == 0) {
                    BaseNoActionbarActivity.showMessage("稍等！实在收不到再重发");
                    return true;
                }
                return false;
            }
        });

        the_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // identifyingCodes is non-empty here because askForSendMessage adds a code
                    // synchronously in onCreate, before this listener can be triggered.
                    if (the_security_code.getText().toString().equals(
                            identifyingCodes.get(identifyingCodes.size() - 1))) {
                        savaPhoneNum();
                    } else {
                        BaseNoActionbarActivity.showMessage("验证码不正确");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // 设置输入验证码变化的时候
        the_security_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the look of the button changes; the_next stays clickable, and an empty
                // entry just fails the code comparison.
                if (!TextUtils.isEmpty(s)) {
                    clear_security_code.setVisibility(View.VISIBLE);
                    the_next.setBackgroundResource(R.drawable.btn_verify);
                    the_next.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                } else {
                    clear_security_code.setVisibility(View.INVISIBLE);
                    the_next.setBackgroundResource(R.drawable.btn_backgroud_gray);
                    the_next.setTextColor(Color.rgb(0x8a, 0x8e, 0x93));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 清除验证码
        clear_security_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                the_security_code.setText("");
            }
        });

        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputSecurityCode.this.finish();
            }
        });

        // 动态注册短信的广播接收者
        receiveFilter = new IntentFilter();
        // Listens for the system broadcast sent when an SMS arrives, so MessageReceiver can fill
        // in the code automatically.
        receiveFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        messageReceiver = new MessageReceiver();
        // Paired with unregisterReceiver in onDestroy; the receiver writes into this activity's
        // EditText, so it must not outlive the activity.
        registerReceiver(messageReceiver, receiveFilter);
    }

    /**
     * Sends the current user's identity, the phone number and the typed code to the server, and on
     * an IsSucc of "1" posts message 30 so the handler leaves this screen.
     */
    void savaPhoneNum() throws UnsupportedEncodingException {

        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/saveDocUserPhone.json";
        AsyncHttpClient client = new AsyncHttpClient();
        // The JSON is built by joining strings, so the values go into the body exactly as they
        // are, with no escaping.
        String app = "{" + "\"userCode\":" + "\"" + EimApplication.getCurrentUser().getUserCode() + "\","
                + "\"userName\":" + "\"" + EimApplication.getCurrentUser().getUserName() + "\","
                + "\"phone\":" + "\"" + getIntent().getStringExtra("phone_self") + "\","
                + "\"UserID\":" + "\"" + EimApplication.getCurrentUser().getUserId() + "\","
                + "\"SecurityCode\":" + "\"" + the_security_code.getText().toString() + "\"}";

        RequestParams params = new RequestParams();
        params.add("test", app);
        params.setContentEncoding("UTF-8");
        StringEntity jsonParams = new StringEntity(app, "UTF-8");
        // The body is the UTF-8 StringEntity; the RequestParams built above are not passed to
        // post().
        client.post(this, url, null, jsonParams, null, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject content = new JSONObject(s);
                    String status = content.getString("IsSucc");
                    String message = content.getString("Message");
                    // Both branches show the server's Message text; success also posts message 30,
                    // which finishes this activity and opens MyActivity.
                    if ("1".equals(status)) {// 保存成功，进入大厅
                        Message msg = new Message();
                        msg.what = 30;
                        mHandler.sendMessage(msg);
                        BaseNoActionbarActivity.showMessage(message);
                    } else {
                        BaseNoActionbarActivity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The String overload of onFailure reports network or HTTP errors; a reply that is
                // not valid JSON instead lands in the JSONException catch above and only prints a
                // stack trace.
                BaseNoActionbarActivity.showMessage("保存失败，请检查网络后重试");
            }
        });
    }

    // 发短信

    void askForSendMessage() throws UnsupportedEncodingException {

        AsyncHttpClient client = new AsyncHttpClient();
        SecureRandom random = new SecureRandom();
        // nextInt(90000) gives 0 to 89999, and adding 10000 gives 10000 to 99999, so the code
        // always has five digits; for example 0 becomes 10000 and 89999 becomes 99999.
        int i = random.nextInt(90000) + 10000;

        String code = Integer.toString(i);

        // The code is recorded before the request is sent, so it counts as current even if the SMS
        // later fails to send.
        identifyingCodes.add(code);

        String message = "[医信]" + code + "(手机短信验证码，正在绑定手机号，为了保证账号安全，请勿向他人泄漏。如非本人操作，请忽略)";
        // The message opens with the bracketed tag that MessageReceiver checks for; the code
        // follows it directly, so it is the first run of digits in the text.
        String app = "{" + "\"phoneNo\":" + "\"" + getIntent().getStringExtra("phone_self") + "\",\"message\":" +
                "\"" + message + "\"}";

        RequestParams params = new RequestParams();
        params.add("test", app);
        params.setContentEncoding("UTF-8");
        StringEntity jsonParams = new StringEntity(app, "UTF-8");

        client.post(this, "http://203.0.113.10:9800/msgplatform/sendShortMessage/sendShortMsg.html", null, jsonParams,
                null, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Restarts the countdown for each send; resetting the gate to 0 makes the
                        // touch listener block resend taps again.
                        time = 60;
                        cutTouchOrClick = 0;
                        mHandler.sendEmptyMessageDelayed(1, 1000);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // Cancels the pending tick and jumps to zero, so the next tick runs at
                        // once and unlocks resend instead of making the user wait out the
                        // countdown.
                        mHandler.removeMessages(1);
                        time = 0;
                        mHandler.sendEmptyMessage(1);
                        BaseNoActionbarActivity.showMessage("验证短信发送失败，请重新发送");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                    }
                });
    }

    // 获取到短信的广播接收者，在收到系统发来的短信广播的时候获取短信的验证码

    class MessageReceiver extends BroadcastReceiver {

        /**
         * Joins the bodies of all PDUs in the broadcast into one text, since a long SMS may arrive
         * split across several parts, and ignores any message that lacks the tag.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();//获取到短信内容
            Object myPdus[] = (Object[]) bundle.get("pdus");//取pdus字段转换成Object数组
            SmsMessage[] messages = new SmsMessage[myPdus.length];// myPdus数组中存放了会个手机短信的内部字段，故短信内部信息拆成n段
            for (int i = 0; i < myPdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) myPdus[i]);
            }
            String fromPhone = messages[0].getOriginatingAddress();
            String text = new String();
            for (int i = 0; i < messages.length; i++) {
                text += messages[i].getMessageBody();
            }

            if (!text.contains("[医信]")) {
                return;
            }

            //截取短信中的验证码
            text = interceptIdentifyCode(text);

            // Fills the input box, which also triggers the TextWatcher to enable the button look;
            // the user still has to tap the next button.
            the_security_code.setText(text);

            // 震动
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // With repeat -1 the pattern plays once: wait 100 ms, vibrate 400 ms, wait 100 ms,
            // vibrate 400 ms.
            long[] pattern = {100, 400, 100, 400};
            vibrator.vibrate(pattern, -1);

        }
    }


    //获取短信中的验证码
    String interceptIdentifyCode(String message) {
        // Returns the first run of digits found; for "[tag]48213(...)" it gives "48213". Text with
        // no digits gives "".
        Pattern continuousNumberPattern = Pattern.compile("\\d+");
        Matcher m = continuousNumberPattern.matcher(message);
        while (m.find()) {
            return m.group(0);
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(messageReceiver);
    }
}
