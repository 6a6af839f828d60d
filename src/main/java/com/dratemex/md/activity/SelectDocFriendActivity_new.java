/*
 * Lets the current doctor pick another doctor from a list and start a paid help request for a
 * patient. The "optType" extra sets the mode. "search" enables the search box and fills the list
 * from a name query when the IME search action fires. "friend" hides the box and fills the list
 * from two friend endpoints, both feeding the same SelectFriendAdapter. Tapping a row opens a send
 * dialog whose positive button takes the typed message and opens TheWebViewBailing on a payment
 * page URL built from the current user, the chosen doctor, myPatient and shareModel, so those two
 * extras must be present in the intent.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.YXBaiLingFriendModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.SelectFriendAdapter;
import com.dratemex.md.http.AsyncUtils;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.FriendModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SelectDocFriendActivity_new extends BaseExtActivity
        implements TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    RecyclerView rv_doc_list;
    AppCompatEditText ac_et_search;
    SelectFriendAdapter adapter;
    ShareModel shareModel;
    /**
     * Holds "search" or "friend"; any other value leaves the list empty and the search box
     * disabled.
     */
    String optType = "";
    MaterialDialog dialog;
    /**
     * Rebound to the field in the newest dialog on every row tap; the positive button reads it
     * when building the request.
     */
    EditText et_messgae;
    PatientModel myPatient;
    String outTradeNo;
    boolean isfree;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selectdocfriend;
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        super.onSuccess(baseModel);

    }

    @Override
    public void setListener() {

    }


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // All state comes from the starting intent; outTradeNo and isfree default to null and
        // false when absent.
        optType = getIntent().getStringExtra("optType");
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
        myPatient = (PatientModel) getIntent().getSerializableExtra("myPatient");
        outTradeNo = getIntent().getStringExtra("outTradeNo");
        isfree = getIntent().getBooleanExtra("isfree", false);
        ac_et_search = findViewById(R.id.ac_et_search);
        rv_doc_list = findViewById(R.id.rv_doc_list);
        rv_doc_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Disabled by default so that only the "search" branch below makes the box usable.
        ac_et_search.setEnabled(false);
        // Starts with no data; rows arrive only from the network callbacks.
        adapter = new SelectFriendAdapter(null);
        adapter.setOnItemClickListener(this);
        rv_doc_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_doc_list.setAdapter(adapter);
        if (TextUtils.equals(optType, "search")) {
            ac_et_search.setEnabled(true);
            ac_et_search.setVisibility(View.VISIBLE);
            ac_et_search.setFocusable(true);
            ac_et_search.setOnEditorActionListener(this);
        } else if (TextUtils.equals(optType, "friend")) {
            ac_et_search.setEnabled(false);
            ac_et_search.setVisibility(View.GONE);
            // Both requests run at the same time. If the BaiLing reply comes first, reloadData
            // later puts the roster in front of it. If it comes second, addData appends it after
            // the roster. In either order the roster rows come first, followed by the BaiLing
            // rows.
            setBaiLingFriend();
            reloadData();
        }
        adapter.setOnItemClickListener(this);
        initToolbar("选择医生");
    }

    /**
     * Loads friends for the current doctorId with a GET, maps each entry to a FriendModel and
     * appends the results to the adapter.
     */
    private void setBaiLingFriend() {
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "getFriendsByDocId?docId=" +
                EimApplication.getCurrentUser().getDoctorId();
        AsyncHttpClient mHttpsClinet = HttpsUtil.getHttpsClient();
        mHttpsClinet.addHeader("Content-Type", "application/json");
        mHttpsClinet.get(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String success = jsonObject.getString("success");
                    jsonObject.getString("msg");
                    // Only a "success" value of "1" fills the list. Other values, HTTP failures
                    // and JSON errors leave the list as it was.
                    if (success.equals("1")) {
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        List<YXBaiLingFriendModel> list2 = gson.fromJson(data, new TypeToken<List<YXBaiLingFriendModel>>() {
                        }.getType());
                        List<FriendModel> list = new ArrayList();
                        FriendModel friendModel;
                        for (YXBaiLingFriendModel yxBaiLingFriendModel : list2) {
                            // Entries with an empty nickname are dropped; for example, three
                            // entries where one has a blank nickname give two rows.
                            if (!TextUtils.isEmpty(yxBaiLingFriendModel.getFriendWxNickname())) {
                                friendModel = new FriendModel();
                                friendModel.setDocName(yxBaiLingFriendModel.getFriendWxNickname());
                                friendModel.setHeadAddress(yxBaiLingFriendModel.getFriendWxAvatar());
                                friendModel.setExpertIn("擅长");
                                // The row's doctorId holds the friend's RyId, not a roster doctor
                                // id.
                                friendModel.setDoctorId(yxBaiLingFriendModel.getFriendRyId());
                                list.add(friendModel);
                            }
                        }
                        // addData appends, so roster rows already shown are kept.
                        adapter.addData(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Posts the current doctorId to the roster endpoint and replaces the adapter data with the
     * roster followed by whatever rows are already there.
     */
    private void reloadData() {
        String url = com.dratemex.md.util.GlobalVar.SpecialistPlatformServer + "DoctorRoster/getFriendsList.do";
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        AsyncUtils.postBody(this, url, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            if (!TextUtils.isEmpty(responseString)) {
                                BaseModel<List<FriendModel>> model = new Gson().fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                                }.getType());
                                // A code of "0" marks success; any other code leaves the list
                                // unchanged.
                                if (model != null && TextUtils.equals(model.getCode(), "0")) {
                                    FriendModel friendModel;
                                    // Copies the roster's friend fields into the same display
                                    // fields the BaiLing mapping fills, so both sources render
                                    // alike.
                                    for (int i = 0; i < model.getData().size(); i++) {
                                        friendModel = model.getData().get(i);
                                        friendModel.setDocName(friendModel.getFriendName());
                                        friendModel.setHeadAddress(friendModel.getFriendHeadImg());
                                        friendModel.setExpertIn("擅长");
                                        friendModel.setDoctorId(friendModel.getFriendId());
                                        model.getData().set(i, friendModel);
                                    }
                                    // Appending the current adapter rows keeps any BaiLing entries
                                    // that arrived first behind the roster entries.
                                    if (adapter.getData() != null) {
                                        model.getData().addAll(adapter.getData());
                                    }
                                    adapter.setNewData(model.getData());
                                    adapter.setOnItemClickListener(SelectDocFriendActivity_new.this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    }

                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.ac_et_search) {
            // IME_NULL covers the Enter key; returning false leaves the default editor handling in
            // place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search_bailing(v.getText().toString());
            }
        }
        return false;
    }

    /**
     * Hides the keyboard, posts doctorId and the typed name as likeName, and on a "0" code
     * replaces the whole list with the results.
     */
    private void search_bailing(String name) {
        hideSoftKeyBoard(ac_et_search);
        AsyncHttpClient httpclient = HttpsUtil.getHttpsClient();
        httpclient.addHeader("content-Type", "application/json;charset=UTF-8");
        RequestParams requestParams = new RequestParams();
        requestParams.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        requestParams.put("likeName", name);
        httpclient.post(com.dratemex.md.util.GlobalVar.OnLineDoctor + "/doctor/searchDortor.action", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(responseString);
                try {
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    BaseModel<List<FriendModel>> model = new Gson().fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                    }.getType());
                    if (model != null && TextUtils.equals(model.getCode(), "0")) {
                        // setNewData replaces rather than appends, so each search shows only its
                        // own results.
                        adapter.setNewData(model.getData());
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row comes from the adapter passed to the callback, which is the one showing the
        // current list.
        FriendModel friendModel = (FriendModel) adapter.getItem(position);
        try {
            String iconUrl = friendModel.getRealHeadAddress();
            String docId = friendModel.getDoctorId();
            // Closing any open dialog first keeps a single send dialog on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new MaterialDialog.Builder(this)
                    .positiveText("发送")
                    .negativeText("取消")
                    .onPositive((materialDialog, dialogAction) -> {
                        materialDialog.dismiss();
                        String docName = friendModel.getDocName();
                        String toDoctorName;
                        // The title uses docName and falls back to getName when docName is empty,
                        // matching the header text set below.
                        if (TextUtils.isEmpty(docName)) {
                            toDoctorName = friendModel.getName();
                        } else {
                            toDoctorName = docName;
                        }
                        // The recipient id is payaskFriendId, not the doctorId set by the loaders.
                        startPayaskHelp(friendModel.getPayaskFriendId(), et_messgae.getText().toString(), toDoctorName);
                    })
                    .onNegative((materialDialog, dialogAction) -> {
                        materialDialog.dismiss();
                    })
                    .customView(R.layout.dialog_sendmsg, false)
                    .show();
            dialog.show();

            // Views are looked up only after the dialog is shown, when the custom layout exists.
            ImageView iv_head = (ImageView) dialog.findViewById(R.id.iv_head);
            TextView tv_docname = (TextView) dialog.findViewById(R.id.tv_docname);
            TextView tv_link = (TextView) dialog.findViewById(R.id.tv_link);
            et_messgae = (EditText) dialog.findViewById(R.id.et_messgae);

            GlideUtils.loadCircleImage(iv_head, iconUrl);
            // The header uses the same name fallback as the positive button.
            String docName = friendModel.getDocName();
            if (TextUtils.isEmpty(docName)) {
                tv_docname.setText(friendModel.getName());
            } else {
                tv_docname.setText(docName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the payment page URL from the current user, the chosen doctor, the message and
     * myPatient, then opens it in TheWebViewBailing with myPatient attached.
     */
    void startPayaskHelp(String toDoctorId, String consultDesc, String toDoctorName) {
        Intent intent = new Intent(this, TheWebViewBailing.class);
        intent.putExtra("title", "付款二维码");
        // patientSource is "4" when isMz equals "1" and "3" otherwise; for example, an isMz of
        // null or "0" gives "3".
        String patientSource = "3";
        if (TextUtils.equals("1", myPatient.getIsMz())) {
            patientSource = "4";
        } else {
            patientSource = "3";
        }
        // Only patName and consultDesc go through URLEncoder; the other values are concatenated as
        // they are, and amount is sent empty.
        intent.putExtra("url", GlobalVar.SpecialistPlatformServer + "web/tumour/askHelp/BLPay.html" +
                "?fromDoctorId=" + EimApplication.getCurrentUser().getDoctorId() +
                "&toDoctorId=" + toDoctorId +
                "&hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode() +
                "&platfromType=3" +
                "&patientSource=" + patientSource +
                "&sourceAppType=2" +
                "&consultDesc=" + URLEncoder.encode(consultDesc) +
                "&amount=" +
                "&ipAddress=" + EimApplication.getCurrentUser().getFrontEndIpAddr() +
                "&fromDoctorName=" + EimApplication.getCurrentUser().getDocName() +
                "&toDoctorName=" + toDoctorName +
                "&patientId=" + myPatient.getPatInHosId() +
                "&patName=" + URLEncoder.encode(myPatient.getInPatName()) +
                "&patientInfo=" + shareModel.getUrl());
        // myPatient also travels as a serializable extra, besides its id and name in the URL.
        Bundle bundle = new Bundle();
        bundle.putSerializable("myPatient", myPatient);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // A tap on tv_cancel closes the screen with no exit animation.
        if (v.getId() == R.id.tv_cancel) {
            finish();
            overridePendingTransition(0, 0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The exit animation is cleared before the default back handling finishes the
            // activity.
            case KeyEvent.KEYCODE_BACK:
                overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; all loading here goes through direct HTTP calls, and the presenter
        // callbacks below do nothing.
        return null;
    }

    @Override
    public void onFailure(String code, String reason) {

    }

}
