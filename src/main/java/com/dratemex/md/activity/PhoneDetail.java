/*
 * Shows the bound phone number passed in the "num" extra under a custom action bar that has a back
 * area, a "more" item and a switch entry. "More" opens UnbindPhoneNumActivity for a result. When
 * that returns result code 4, a confirmation dialog calls unbindNum, which posts the current
 * user's code as a raw JSON body. The screen closes only if the server answers IsSucc "1".
 * "Switch" opens GetSecurityCode without waiting for a result.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneDetail extends BaseActivity {
    ViewGroup customView_patient;
    TextView title;
    LinearLayout back_layout;
    TextView phone_num_more;
    TextView switch_num;
    TextView the_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and attached through setCustomView, which places it in the
        // action bar.
        customView_patient = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.phone_detaile_title_layout, null);
        // The default title, home icon and up arrow are turned off so that only the custom view
        // shows.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        title = (TextView) customView_patient.findViewById(R.id.title_real);
        back_layout = (LinearLayout) customView_patient.findViewById(R.id.back_layout);
        phone_num_more = (TextView) customView_patient.findViewById(R.id.phone_num_more);
        phone_num_more.setVisibility(View.VISIBLE);
        actionBar.setCustomView(customView_patient);
        title.setText("手机号码");
        setContentView(R.layout.phone_detail_layout);
        switch_num = (TextView) findViewById(R.id.switch_num);
        the_num = (TextView) findViewById(R.id.the_num);
        // A missing "num" extra gives null, and the TextView then shows empty text.
        the_num.setText(getIntent().getStringExtra("num"));
        phone_num_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PhoneDetail.this, UnbindPhoneNumActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });

        switch_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PhoneDetail.this, GetSecurityCode.class);
                // Started without a result, so this screen does not reload the number when it
                // returns.
                startActivity(intent);
            }
        });

        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void unbindNum() throws UnsupportedEncodingException {
        String URL = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/DelDocUserPhoneByUserCode.json";
        AsyncHttpClient client = new AsyncHttpClient();
        // The body is a one-field JSON object carrying the userCode of the user from
        // EimApplication.
        String str = "{\"userCode\":\"" + EimApplication.getCurrentUser().getUserCode() + "\"}";
        RequestParams requestParams = new RequestParams();
        requestParams.add("test", str);
        requestParams.setContentEncoding("UTF-8");
        Header[] headers = null;
        // The StringEntity constructor declares UnsupportedEncodingException, which is why
        // unbindNum and its caller have to handle it.
        StringEntity entity = new StringEntity(str, "UTF-8");
        // The entity is sent as the raw request body with no extra headers and no content type set
        // here.
        client.post(this, URL, headers, entity, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject object = new JSONObject(arg2);
                    String msg=object.getString("Message");
                    String res=object.getString("IsSucc");

                    // On "1" the server message is shown and the detail screen closes; on any
                    // other value the message is shown and the screen stays open.
                    if(res.equals("1")) {
                        BaseNoActionbarActivity.showMessage(msg);
                        finish();
                    }
                    else {
                        BaseNoActionbarActivity.showMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int agr0, Header[] agr1, byte[] agr2, Throwable arg3) {
                super.onFailure(agr0, agr1, agr2, arg3);
            }

            // This String overload tells the user that the unbind did not go through.
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                BaseNoActionbarActivity.showMessage("解绑失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 coming back with result code 4 leads to the prompt; any other result,
        // including backing out, does nothing.
        if (requestCode == 1 && resultCode == 4) {
            // The unbind request is sent only when the "解绑" button is pressed; dismissing the
            // dialog leaves the binding as it is.
            getAlertDialog("解除手机号绑定", "解除绑定将降低医信的安全性，确认解绑？", (dialogInterface, i) -> {
                try {
                    unbindNum();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }, "解绑").show();
        }
    }
}
