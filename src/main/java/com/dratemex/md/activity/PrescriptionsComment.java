/*
 * Shows a prescription review for one review record and lets the user send a feedback memo on it.
 * onCreate wires the views, reads the record id from the "DataSourceId" intent extra into
 * dataSourceId, and then calls getPrescriptionsComment. That method GETs the review, reads XML
 * tags out of the JSON reply, and fills the two scrolling text views and the memo box. The submit
 * button calls summitFeedBackMemo, which POSTs the same record id with the edited memo. Both
 * requests wrap an XML payload in a JSON "RequestParam", and their handlers dismiss the dialog
 * field inherited from BaseActivity.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.XmlUtil;
import com.dratemex.nurseinternet.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方点评
 **/
public class PrescriptionsComment extends BaseActivity {
    TextView prescription_comment_content;
    TextView prescription_comment_bz;
    EditText comment;
    Button summit;
    /**
     * Review record id from the launching intent; both requests send it as OrderCommentId, so it
     * must be set before getPrescriptionsComment runs.
     */
    String dataSourceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prescriptioncomment_layout);
        prescription_comment_content = findViewById(R.id.prescription_comment_content);
        // ScrollingMovementMethod lets a long findings list scroll inside the TextView itself,
        // without an enclosing ScrollView.
        prescription_comment_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        prescription_comment_bz = findViewById(R.id.prescription_comment_bz);
        prescription_comment_bz.setMovementMethod(ScrollingMovementMethod.getInstance());
        comment = findViewById(R.id.comment);
        summit = findViewById(R.id.summit_prescription);
        summit.setOnClickListener(v->summitFeedBackMemo());
        dataSourceId = getIntent().getStringExtra("DataSourceId");
        // Runs last, so dataSourceId is already filled in when the request body is built.
        getPrescriptionsComment();
    }

    /**
     *
     * @description 获得处方信息
     */
    public void getPrescriptionsComment() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The fetch sends user, hospital and GlobalVar.NURSEID as parameters; the submit request
        // sends only the first two.
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("NurseID", GlobalVar.NURSEID);
        // 获取处方点评
        JSONObject json = new JSONObject();
        try {
            json.put("BusiCode", "1");
            // String.valueOf turns a missing extra into the text "null", and htmlEncode escapes
            // characters such as < and & so the id cannot break the XML element.
            json.put("InValue","<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<data>" +
                    "<OrderCommentId>"+TextUtils.htmlEncode(String.valueOf(dataSourceId))+"</OrderCommentId>" +
                    "</data>");
        } catch (JSONException e) {
            // A JSONException here is only logged; the request is still sent with whatever keys
            // were put.
            e.printStackTrace();
        }

        params.add("RequestParam", json.toString());
        client.get(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/WebServiceTransit/GetPrescriptionsComment.json", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getString throws if IsSucc, Message or reValue is absent, and the catch
                    // below only logs, so in that case neither the views nor the dialog are
                    // touched.
                    String issuc = jsonObject.getString("IsSucc");
                    String message = jsonObject.getString("Message");
                    String reValue = jsonObject.getString("reValue");
                    if ("1".equals(issuc)) {
                        String content = XmlUtil.readXmlTextbyTag(reValue, "faultContent", false);//处方内容
                        String pharmacistRemarks = XmlUtil.readXmlTextbyTag(reValue, "memo", false);
                        String feedBackMemo = XmlUtil.readXmlTextbyTag(reValue, "feedBackMemo", false);//点评内容
                        // A null content leaves the findings view as it was, while an empty string
                        // clears it.
                        if (content!=null){
                            if (!content.equals("")){
                                // 按"|"拆分并逐条编号显示
                                String[] items = content.split("\\|");
                                String s = "";
                                for (int i = 0; i < items.length; i++) {
                                    s = s + (i + 1) + "." + items[i] + "\n";
                                }
                                prescription_comment_content.setText(s);
                            }else{
                                prescription_comment_content.setText("");
                            }
                        }
                        // Remarks replace the view's text only when non-empty; otherwise the
                        // layout's existing text stays.
                        if (pharmacistRemarks != null && !pharmacistRemarks.equals("")){
                            prescription_comment_bz.setText(pharmacistRemarks);
                        }
                        // Loads the previously saved memo into the editor, so a resubmission edits
                        // it rather than starting blank.
                        comment.setText(feedBackMemo);
                    } else {
                        Toast.makeText(PrescriptionsComment.this, message, Toast.LENGTH_LONG).show();
                    }

                    PrescriptionsComment.this.dialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any HTTP failure shows the nonetwork string, whatever the status code.
                Toast.makeText(PrescriptionsComment.this, PrescriptionsComment.this.getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
                PrescriptionsComment.this.dialog.dismiss();
            }
        });
    }

    /**
     *
     * @description 提交反馈点评
     */
    private void summitFeedBackMemo(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        try {
            json.put("BusiCode", "1");
            // The memo is trimmed and escaped, and patientId is read from the intent at submit
            // time, with String.valueOf giving "null" when it is absent.
            json.put("InValue","<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<data>" +
                    "<OrderCommentId>"+TextUtils.htmlEncode(String.valueOf(dataSourceId))+"</OrderCommentId>" +
                    "<PatInHosId>"+TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("patientId"))) +"</PatInHosId>" +
                    "<FeedBackDocSysId>"+EimApplication.getCurrentUser().getUserSysId()+"</FeedBackDocSysId>" +
                    "<FeedBackMemo>"+TextUtils.htmlEncode(comment.getText().toString().trim())+"</FeedBackMemo>" +
                    "</data>");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.add("RequestParam", json.toString());
        // Only IsSucc and Message are read from this reply; no reValue is expected.
        client.post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/WebServiceTransit/SaveCommentFeedBack.json", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String issuc = jsonObject.getString("IsSucc");
                String message = jsonObject.getString("Message");
                if ("1".equals(issuc)) {
                    // Success is reported through the static BaseNoActionbarActivity.showMessage,
                    // and failure shows the server Message as a toast; the activity stays open in
                    // both cases.
                    BaseNoActionbarActivity.showMessage("提交成功");
                } else {
                    Toast.makeText(PrescriptionsComment.this, message, Toast.LENGTH_LONG).show();
                }
                PrescriptionsComment.this.dialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(PrescriptionsComment.this, PrescriptionsComment.this.getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
                PrescriptionsComment.this.dialog.dismiss();
            }
        });
    }
}
