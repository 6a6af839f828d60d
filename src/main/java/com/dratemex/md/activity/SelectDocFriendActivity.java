/*
 * Lets a doctor pick another doctor from a list and send that doctor a referral request for the
 * patient passed in by the launching intent. The "type" extra chooses the list source in
 * initViewAndData: a searchable directory queried through search_bailing, two friend lists merged
 * into one adapter by setBaiLingFriend and reloadData, or a platform doctor list loaded once by
 * search. Every loader fills the shared adapter from an asynchronous HTTP callback, so rows appear
 * only after responses arrive. Tapping a row opens a dialog whose text box is stored in
 * et_messgae, and confirming it calls reqReferral, which posts the referral and shows the server's
 * message.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.YXBaiLingFriendModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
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
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.FriendModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

//转诊 选择医生 界面
public class SelectDocFriendActivity extends BaseExtActivity implements TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Search box; it is enabled, shown and wired to onEditorAction only when type is 0, and hidden
     * for types 1 and 2.
     */
    AppCompatEditText ac_et_search;

    RecyclerView rv_doc_list;

    /**
     * The single list adapter that every loader writes into; it starts with no data and its rows
     * are FriendModel items read by onItemClick.
     */
    SelectFriendAdapter adapter;

    /**
     * Read from the "type" intent extra in initViewAndData; any value other than 0, 1 or 2 starts
     * no request and leaves the search box disabled, so the list stays empty.
     */
    int type = 0;//0通讯录   1百灵互联   2已入驻

    /**
     * 平台id
     */
    String platformId = "";

    /**
     * Kept so that a second row tap can dismiss a dialog still showing before a new one is built
     * for the tapped doctor.
     */
    MaterialDialog dialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selectdocfriend;
    }

    @Override
    public void onSuccess(BaseModel model) {
        super.onSuccess(model);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        type = getIntent().getIntExtra("type", 0);
        // getStringExtra returns null when the extra is absent, so this can replace the empty
        // default with null, and search then posts that value as the platformId parameter.
        platformId = getIntent().getStringExtra("platformId");
        ac_et_search = findViewById(R.id.ac_et_search);

        rv_doc_list = findViewById(R.id.rv_doc_list);

        rv_doc_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Disabled by default; only the type 0 branch below turns it back on, so no branch leaves
        // a usable box by accident.
        ac_et_search.setEnabled(false);
        adapter = new SelectFriendAdapter(null);
        rv_doc_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_doc_list.setAdapter(adapter);


        if (type == 0) {//通讯录
            ac_et_search.setEnabled(true);
            ac_et_search.setVisibility(View.VISIBLE);
            ac_et_search.setFocusable(true);

            ac_et_search.setOnEditorActionListener(this);

        } else if (type == 1) {//百灵互联

            ac_et_search.setEnabled(false);
            ac_et_search.setVisibility(View.GONE);
            // Both requests start at once without waiting on each other; setBaiLingFriend appends
            // to the adapter while reloadData puts its own rows first and keeps whatever is
            // already there, so the merged list holds both results whichever response arrives
            // first.
            setBaiLingFriend();
            reloadData();
        } else if (type == 2) {//已入驻
            ac_et_search.setEnabled(false);
            ac_et_search.setVisibility(View.GONE);
            // Loads page 1 with an empty name filter once; with the search box gone there is no
            // later query for this type.
            search("", 1, platformId);
        }


        // Registered once for every type; reloadData registers the same listener again after
        // replacing the data, which leaves it unchanged.
        adapter.setOnItemClickListener(this);


        initToolbar("选择医生");


    }


    /**
     * Fetches friend records for the current doctor with a GET, keeps those with a nickname, maps
     * them into FriendModel rows and appends them to the adapter; failures are ignored and leave
     * the list as it was.
     */
    private void setBaiLingFriend() {

        // The doctor id is concatenated straight into the query string, so it is sent without URL
        // encoding.
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "getFriendsByDocId?docId=" + EimApplication.getCurrentUser().getDoctorId();

        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Success here is the text value "1" in the "success" field; a missing
                    // "success", "msg" or "data" field throws JSONException, which is caught below
                    // and adds no rows.
                    String code = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");

                    if (code.equals("1")) {

                        String datastr = jsonObject.getString("data");
                        Gson gson = new Gson();

                        List<YXBaiLingFriendModel> list = gson.fromJson(datastr, new TypeToken<List<YXBaiLingFriendModel>>() {
                        }.getType());

                        List<FriendModel> friendModels = new ArrayList<>();
                        for (YXBaiLingFriendModel lingFriendModel : list) {

                            // Records with an empty or null nickname are dropped; for example
                            // three records where one has no nickname yield two rows.
                            if (!TextUtils.isEmpty(lingFriendModel.getFriendWxNickname())) {
                                FriendModel friendModel = new FriendModel();
                                friendModel.setDocName(lingFriendModel.getFriendWxNickname());
                                friendModel.setHeadAddress(lingFriendModel.getFriendWxAvatar());
                                // A fixed label is placed in the expertise field because these
                                // records carry no expertise value.
                                friendModel.setExpertIn("擅长");
                                friendModel.setDoctorId(lingFriendModel.getFriendRyId());
                                friendModels.add(friendModel);
                            }
                        }
                        // addData appends rather than replaces, so rows already added by
                        // reloadData stay in front of these.
                        adapter.addData(friendModels);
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
     * 获取好友列表
     */
    private void reloadData() {
        // Posts the current doctor id and, on a response whose code is "0", copies each friend's
        // name, head image and id into the fields the adapter and onItemClick read, then replaces
        // the list with these rows followed by the rows already shown.
        String url = GlobalVar.SpecialistPlatformServer + "DoctorRoster/getFriendsList.do";
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        AsyncUtils.postBody(this, url, map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        Gson gson = new Gson();
                        BaseModel<List<FriendModel>> listBaseModel = gson.fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                        }.getType());

                        // This endpoint signals success with code "0", unlike the "1" checked in
                        // setBaiLingFriend; any other code, or a body Gson cannot parse, leaves
                        // the list untouched.
                        if (listBaseModel != null && TextUtils.equals(listBaseModel.getCode(), "0")) {
                            for (int m = 0; m < listBaseModel.getData().size(); m++) {
                                FriendModel model = listBaseModel.getData().get(m);
                                // The friend fields are copied into docName, headAddress and
                                // doctorId so these rows look the same as rows from the other
                                // loaders when bound and when sent in reqReferral.
                                model.setDocName(model.getFriendName());
                                model.setHeadAddress(model.getFriendHeadImg());
                                model.setExpertIn("擅长");
                                model.setDoctorId(model.getFriendId());
                                listBaseModel.getData().set(m, model);
                            }
                            // Merging keeps earlier rows: if the server returns 2 friends while
                            // the adapter holds 3 appended rows, setNewData receives a list of 5
                            // with the 2 server rows first.
                            if (adapter.getData() != null)
                                listBaseModel.getData().addAll(adapter.getData());
                            adapter.setNewData(listBaseModel.getData());
                            adapter.setOnItemClickListener(SelectDocFriendActivity.this);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search box is handled, and only for type 0, where this listener is set.
        if (v.getId() == R.id.ac_et_search) {
            // The unspecified action id is accepted too, which is the value a plain Enter key
            // reports, so both the keyboard search key and Enter start a query.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                search_bailing(v.getText().toString());

            }
        }

        // Returning false lets the editor continue its default handling after the query is sent.
        return false;
    }

    //查询好友的医生列表
    //   likeName:  搜索得字段
    private void search_bailing(String likeName) {


        // Hides the keyboard first so the result list is not covered.
        hideSoftKeyBoard(ac_et_search);


        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("content-Type", "application/json;charset=UTF-8");

        RequestParams params = new RequestParams();

        params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        // An empty box still sends a query with an empty name filter; the result replaces the
        // whole list.
        params.put("likeName", likeName);

        String url = GlobalVar.OnLineDoctor + "/doctor/searchDortor.action";

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                LogUtil.e(responseString);

                try {
                    if (TextUtils.isEmpty(responseString))
                        return;

                    Gson gson = new Gson();

                    BaseModel<List<FriendModel>> listBaseModel = gson.fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                    }.getType());

                    // On code "0" the list is replaced by the search result; on any other code or
                    // a parse error the previous rows stay.
                    if (listBaseModel != null && TextUtils.equals(listBaseModel.getCode(), "0"))
                        adapter.setNewData(listBaseModel.getData());


                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

            }


        });
    }

    /**
     * 搜索
     *
     * @param likeName
     */
    private void search(String likeName, int page, String platformId) {


        hideSoftKeyBoard(ac_et_search);


        // Shows two frozen placeholder rows over the list while the request runs; the handle is
        // captured by the callback so it can be hidden when the response arrives.
        SkeletonScreen skeletonScreen = Skeleton.bind(rv_doc_list)
                .adapter(adapter)
                .shimmer(false)
                .color(R.color.colorAccent)
                .frozen(true)
                .count(2)
                .load(R.layout.skeletonscreen_listitem_friend)
                .show();

        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("content-Type", "application/json;charset=UTF-8");

        RequestParams params = new RequestParams();

        params.put("page", page);
        // Asks for up to 100 doctors in one page; only the requested page is ever loaded, so
        // doctors beyond the first 100 do not appear.
        params.put("limit", 100);
        params.put("likeName", likeName);
        params.put("platformId", platformId);

        String url = GlobalVar.SpecialistPlatformServer + "doctorManage/docListForMobile.do";

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                LogUtil.e(responseString);

                try {
                    // Hidden before any parsing, so the placeholders are removed even when the
                    // body is empty or the code is not "0".
                    skeletonScreen.hide();


                    if (TextUtils.isEmpty(responseString))
                        return;

                    Gson gson = new Gson();

                    BaseModel<List<FriendModel>> listBaseModel = gson.fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                    }.getType());

                    if (listBaseModel != null && TextUtils.equals(listBaseModel.getCode(), "0"))
                        adapter.setNewData(listBaseModel.getData());


                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

            }


        });
    }


    /**
     * 点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

        // The row is cast to FriendModel, which holds because every loader fills the adapter with
        // FriendModel items only.
        final FriendModel friendModel = (FriendModel) adapter.getItem(position);

        try {
            String headAddress = friendModel.getRealHeadAddress();
            String docuserid = friendModel.getDoctorId();

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new MaterialDialog.Builder(this)
                    .positiveText("发送")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // This dialog parameter shadows the field; dismissing it closes the
                            // dialog that was confirmed.
                            dialog.dismiss();

                            boolean hasPat = getIntent().getBooleanExtra("hasPat", true);

                            // et_messgae is read when the user presses send, not when the dialog
                            // is built, so it must already point at this dialog's text box; it
                            // does because it is assigned right after the dialog is shown.
                            reqReferral(friendModel.getDoctorId(), friendModel.getDocName(),et_messgae.getText().toString());

                        }


                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .customView(R.layout.dialog_sendmsg, false)
                    .show();

            // The builder's show already displayed the dialog; the custom view's children can only
            // be looked up through the dialog object it returned.
            dialog.show();
            ImageView iv_head = (ImageView) dialog.findViewById(R.id.iv_head);
            TextView tv_docname = (TextView) dialog.findViewById(R.id.tv_docname);
            TextView tv_link = (TextView) dialog.findViewById(R.id.tv_link);
            // Stored in a field so the send callback above can read the text the user typed.
            et_messgae = (EditText) dialog.findViewById(R.id.et_messgae);

            // Only the head image and name are filled in; the doctor id is taken from the captured
            // friendModel when sending.
            GlideUtils.loadCircleImage(iv_head, headAddress);
            tv_docname.setText(friendModel.getDocName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    EditText et_messgae;


    /**
     * 转诊至其他医生 信息 发送
     * @param docuserid 发送给的医生id
     * @param docname  发送给的医生姓名（用于保存信息）
     * @param msg  转诊原因 描述
     */
    void reqReferral(String docuserid, String docname, String msg){

        // The patient id, patient name and jump link all come from the launching intent; any
        // missing extra is null and is posted as is.
        String patInHosId = getIntent().getStringExtra("patInHosId");
        String patname = getIntent().getStringExtra("patName");
        String url =  getIntent().getStringExtra("Rong_url");

        // Posts the referral from the current doctor to the chosen doctor as form parameters, then
        // shows the server's message text to the user.
        String URL = GlobalVar.SpecialistPlatformServer + "spAskHelp/reqReferral";

        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("content-Type", "application/json;charset=UTF-8");

        RequestParams params = new RequestParams();

//        ( fromDoctorId  (申请人id) ,  fromDoctorName(申请人姓名),toDoctorId(接受者id） ,toDoctorName (接受者姓名),patientId（病人id）, patientName(病人姓名))

        params.put("fromDoctorId", EimApplication.getCurrentUser().getDoctorId());
        params.put("fromDoctorName", EimApplication.getCurrentUser().getDocName());
        params.put("toDoctorId", docuserid);
        params.put("toDoctorName", docname);
        params.put("fromType", "1");//1医生申请转诊至其他医生（手机端）
        params.put("patientId", patInHosId);
        params.put("patientName", patname);
        params.put("askDesc", msg);
        params.put("jumpUrl", url);

        client.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                LogUtil.e(responseString);

                try {
                    if (TextUtils.isEmpty(responseString))
                        return;

                    org.json.JSONObject jsonObject = new org.json.JSONObject(responseString);

                    // Both outcomes show the server's "msg" text; a missing field or a non-JSON
                    // body is logged and nothing is shown.
                    boolean success = jsonObject.getBoolean("success");
                    String data = jsonObject.getString("msg");

                    if (success) {
                        showMessage(data);
                    }else{
                        showMessage(data);
                    }


                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

            }


        });
    }

    /**
     * Sends the text as a single message to the given doctor through CommonInterface; an empty
     * text is refused with a prompt before any request is made.
     */
    void sendSingleMsg(String docuserid, String docname, String msg) {



        if (TextUtils.isEmpty(msg)) {
            showMessage("内容不能为空");
            return;
        }

        CommonInterface.requestSendSingleMsg(msg, docuserid, "", docname, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String code, String error) {

            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    if (TextUtils.isEmpty(responseString))
                        return;

                    org.json.JSONObject jsonObject = new org.json.JSONObject(responseString);

                    boolean success = jsonObject.getBoolean("success");
                    String data = jsonObject.getString("msg");
                    // The code field decides the branch, but both branches show the same "msg"
                    // text; a missing "success", "msg" or "code" field throws, is logged and shows
                    // nothing.
                    int code = jsonObject.getInt("code");

                    if (code==1) {
                        showMessage(data);
                    }else{
                        showMessage(data);
                    }


                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Closes the screen with no exit animation when the view with the cancel id is clicked.
        if (v.getId() == R.id.tv_cancel) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Turns off the exit animation for Back; the base class still handles the key, so the
        // screen closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(0, 0);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serializable holder for a message's title, content, link, extra data, head image, doctor id
     * and flag, with plain getters and setters.
     */
    class AppMessageVO implements Serializable {
        private String title;
        private String content;
        private String redirectUri;
        private String extra;
        private String headImage;
        private String doctorId;
        private String messageFlag;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }


        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getMessageFlag() {
            return messageFlag;
        }

        public void setMessageFlag(String messageFlag) {
            this.messageFlag = messageFlag;
        }

        public String getRedirectUri() {
            return redirectUri;
        }

        public void setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }


    /**
     * Row data for SelectDocAdapter: a title, a description and an image resource id, all set
     * through the constructor.
     */
    class SelectDocModile {
        int imgRes;
        String titlestr;
        String descrition;

        public SelectDocModile(String title, String desc, int img) {
            this.titlestr = title;
            this.descrition = desc;
            this.imgRes = img;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getTitlestr() {
            return titlestr;
        }

        public void setTitlestr(String titlestr) {
            this.titlestr = titlestr;
        }

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }
    }

    /**
     * Binds each SelectDocModile to the title, subtitle and icon views of the sample list item
     * layout.
     */
    class SelectDocAdapter extends BaseQuickAdapter<SelectDocModile, BaseViewHolder> {

        public SelectDocAdapter(List<SelectDocModile> datas) {
            super(R.layout.sample_list_item_content_descition, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectDocModile item) {

            helper.setText(R.id.tv_title, item.getTitlestr());
            helper.setText(R.id.tv_substr, item.getDescrition());
            helper.setImageResource(R.id.iv_icon, item.getImgRes());

        }
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen; all requests are made directly from the
        // activity.
        return null;
    }

    @Override
    public void onFailure(String code, String error) {

    }

    /**
     * Left empty because the listeners are attached in initViewAndData, once the views exist.
     */
    @Override
    public void setListener() {

    }
}
