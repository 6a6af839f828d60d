/*
 * Lists doctors or friends the user can send a shared link to, in one of three modes chosen by the
 * "optType" extra. In "search" mode the search box is enabled and a name query runs when the IME
 * search action fires. In "friend" mode two friend lists, one from the mini-server and one from
 * the specialist platform, are loaded into the same adapter. In "platform" mode the box is hidden
 * and the doctors of the given platformId are loaded. Tapping a row opens a send dialog, and
 * pressing send converts the row into a YXBaiLingFriendModel and hands it, with the share fields,
 * to Util.sendRongMessage.
 */
package com.dratemex.md.modules.select;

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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.http.AsyncUtils;
import com.dratemex.md.modules.select.adapter.SelectFriendAdapter;
import com.dratemex.md.modules.select.preseter.SelectDocPresenter;
import com.dratemex.md.modules.select.view.SelectDocView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.Util;
import com.dratemex.model.FriendModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SelectDocFriendActivityNew extends BaseExtActivity<SelectDocPresenter> implements TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, SelectDocView {
    AppCompatEditText ac_et_search;
    SelectFriendAdapter adapter;
    RecyclerView rv_doc_list;
    /**
     * Replaced in initViewAndData; a missing or unknown value matches no mode, so the list stays
     * empty and the search box stays disabled.
     */
    String optType = "";
    /**
     * platformId is read only in "platform" mode; the other fields are passed through to
     * Util.sendRongMessage when a row is sent.
     */
    String url, title, content, outTradeNo, platformId;
    boolean isShowReturns = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_doc_friend;
    }

    @Override
    protected SelectDocPresenter createPresenter() {
        return new SelectDocPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("选择医生");
        optType = getIntent().getStringExtra("optType");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        outTradeNo = getIntent().getStringExtra("outTradeNo");
        platformId = getIntent().getStringExtra("platformId");
        isShowReturns = getIntent().getBooleanExtra("isShowReturns", false);

        ac_et_search = findViewById(R.id.ac_et_search);

        rv_doc_list = findViewById(R.id.rv_doc_list);
        rv_doc_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        // Disabled by default and enabled only in "search" mode; in "friend" mode visibility is
        // left as the layout defines it.
        ac_et_search.setEnabled(false);
        adapter = new SelectFriendAdapter(null);
        adapter.setOnItemClickListener(this);
        rv_doc_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_doc_list.setAdapter(adapter);
        if (TextUtils.equals(optType, "search")) {
            ac_et_search.setEnabled(true);
            ac_et_search.setVisibility(View.VISIBLE);
            ac_et_search.setFocusable(true);
            ac_et_search.setOnEditorActionListener(this);

        } else if (TextUtils.equals(optType, "friend")) {
            // Both requests run at once, and the order of their replies is not fixed. reloadData
            // puts its own list in front of whatever the adapter already holds. So platform
            // friends P always end up before mini-server friends B: B first gives [P,B] on merge,
            // and P first gives [P] and then addData gives [P,B].
            setBaiLingFriend();
            reloadData();
        } else if (TextUtils.equals(optType, "platform")) {
            ac_et_search.setEnabled(false);
            ac_et_search.setVisibility(View.GONE);
            search("", 1, platformId);
        }
        adapter.setOnItemClickListener(this);
    }


    /**
     * 设置白灵好友列表
     */
    private void setBaiLingFriend() {
        // The mini-server takes the current doctor id as a docId query parameter on a GET.
        String url = GlobalVar.WXShareConfig.getYXMiniServerIP() + "getFriendsByDocId?docId=" + EimApplication.getCurrentUser().getDoctorId();
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("Content-Type", "application/json");
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException if "success" or "msg" is missing, which the
                    // catch below only prints. Success here is the string "1".
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");

                    if (success.equals("1")) {
                        String doctorJson = jsonObject.getString("data");
                        Gson gson = new Gson();
                        List<YXBaiLingFriendModel> yxBaiLingFriendModels = gson.fromJson(doctorJson, new TypeToken<List<YXBaiLingFriendModel>>() {
                        }.getType());

                        List<FriendModel> data = new ArrayList<>();
                        for (YXBaiLingFriendModel friendModel : yxBaiLingFriendModels) {
                            // Friends without a WeChat nickname are skipped entirely.
                            if (!TextUtils.isEmpty(friendModel.getFriendWxNickname())) {
                                FriendModel friendModel1 = new FriendModel();
                                friendModel1.setDocName(friendModel.getFriendWxNickname());
                                friendModel1.setHeadAddress(friendModel.getFriendWxAvatar());
                                // The expertise text is a fixed label, and the friend's Rong id
                                // goes into doctorId, which onItemClick later sends as the
                                // recipient id.
                                friendModel1.setExpertIn("擅长");
                                friendModel1.setDoctorId(friendModel.getFriendRyId());
                                data.add(friendModel1);
                            }
                        }
                        // Appends rather than replaces, so any list already placed by reloadData
                        // is kept.
                        SelectDocFriendActivityNew.this.adapter.addData(data);
                        SelectDocFriendActivityNew.this.adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**
     * Posts the current doctor id to the specialist platform; only response code "0" changes the
     * list.
     */
    private void reloadData() {
        String url = GlobalVar.SpecialistPlatformServer + "DoctorRoster/getFriendsList.do";
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        AsyncUtils.postBody(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        BaseModel<List<FriendModel>> model = new Gson().fromJson(responseString, new TypeToken<BaseModel<List<FriendModel>>>() {
                        }.getType());
                        if (model != null) {
                            if (TextUtils.equals(model.getCode(), "0")) {
                                // Copies the friend-specific name, avatar and id into the generic
                                // fields that onItemClick reads, with the same fixed expertise
                                // label.
                                for (int i = 0; i < model.getData().size(); i++) {
                                    FriendModel friendModel = model.getData().get(i);
                                    friendModel.setDocName(friendModel.getFriendName());
                                    friendModel.setHeadAddress(friendModel.getFriendHeadImg());
                                    friendModel.setExpertIn("擅长");
                                    friendModel.setDoctorId(friendModel.getFriendId());
                                    model.getData().set(i, friendModel);
                                }
                                // Keeps entries that setBaiLingFriend may already have appended,
                                // placing them after this server's friends.
                                if (adapter.getData() != null) {
                                    model.getData().addAll(adapter.getData());
                                }
                                adapter.setNewData(model.getData());
                                // Re-registers the same listener already set in initViewAndData.
                                adapter.setOnItemClickListener(SelectDocFriendActivityNew.this);
                            }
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
    public void setListener() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.ac_et_search) {
            // IME_NULL covers an Enter key press. Returning false leaves the event unconsumed, so
            // default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search_bailing(v.getText().toString());
            }
        }
        return false;
    }

    /**
     * Hides the keyboard, then posts the typed text as likeName. An empty query is still sent. On
     * code "0" the results replace the whole list, so earlier results are dropped.
     */
    private void search_bailing(String search) {
        hideSoftKeyBoard(ac_et_search);
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("content-Type", "application/json;charset=UTF-8");
        RequestParams params = new RequestParams();
        params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.put("likeName", search);
        client.post(GlobalVar.OnLineDoctor + "/doctor/searchDortor.action", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(s);
                try {
                    if (TextUtils.isEmpty(s))
                        return;
                    BaseModel<List<FriendModel>> model = new Gson().fromJson(s, new TypeToken<BaseModel<List<FriendModel>>>() {
                    }.getType());
                    if (model != null) {
                        if (TextUtils.equals(model.getCode(), "0")) {

                            adapter.setNewData(model.getData());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * A skeleton placeholder covers the list until the request ends and is hidden on both failure
     * and success. The request asks for 100 items per page, and this file only ever asks for page
     * 1 with an empty likeName.
     */
    private void search(String search, int page, String platfromId) {
        // Two frozen placeholder rows, without shimmer, are drawn from
        // skeletonscreen_listitem_friend while the adapter waits.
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
        params.put("limit", 100);
        params.put("likeName", search);
        params.put("platformId", platfromId);
        client.post(GlobalVar.SpecialistPlatformServer + "doctorManage/docListForMobile.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(s);
                skeletonScreen.hide();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(s);
                try {
                    // Hidden before the empty-body check, so an empty reply still clears the
                    // placeholder rows.
                    skeletonScreen.hide();
                    if (TextUtils.isEmpty(s))
                        return;
                    BaseModel<List<FriendModel>> model = new Gson().fromJson(s, new TypeToken<BaseModel<List<FriendModel>>>() {
                    }.getType());
                    if (model != null) {
                        if (TextUtils.equals(model.getCode(), "0")) {

                            adapter.setNewData(model.getData());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });

    }

    /**
     * Kept as a field so a second tap can dismiss a dialog that is still showing before a new one
     * is built.
     */
    MaterialDialog dialog;
    EditText et_messgae;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FriendModel duoDuoPatientListItemModel = (FriendModel) adapter.getItem(position);
        // A final copy is needed so the anonymous send callback can read the row.
        final FriendModel friendModel = duoDuoPatientListItemModel;
        try {
            String IMG = duoDuoPatientListItemModel.getRealHeadAddress();
            String doctorId = duoDuoPatientListItemModel.getDoctorId();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Send dismisses the dialog before sending. The "发送成功" toast follows the call
            // directly, and nothing here waits on a result from sendRongMessage.
            dialog = new MaterialDialog.Builder(this).positiveText("发送").negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();

                            YXBaiLingFriendModel friendWxUserInfoBtTableModel = new YXBaiLingFriendModel();
                            // The public open id is sent as an empty string. For rows that came
                            // from the mini-server, doctorId already holds the friend's Rong id.
                            friendWxUserInfoBtTableModel.setFriendRyId(friendModel.getDoctorId());
                            friendWxUserInfoBtTableModel.setFriendWxPublicOpenId("");
                            friendWxUserInfoBtTableModel.setFriendWxNickname(friendModel.getDocName());
                            Util.sendRongMessage(SelectDocFriendActivityNew.this, friendWxUserInfoBtTableModel,title,content,url,outTradeNo,isShowReturns);
                            showMessage("发送成功");
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();

                        }
                    }).customView(R.layout.dialog_sendmsg, false).show();
            dialog.show();
            // The lookups run on the dialog's custom view, dialog_sendmsg. The avatar comes from
            // getRealHeadAddress through GlideUtils.
            ImageView iv_head = (ImageView) dialog.findViewById(R.id.iv_head);
            TextView tv_docname = (TextView) dialog.findViewById(R.id.tv_docname);
            TextView tv_link = (TextView) dialog.findViewById(R.id.tv_link);
            et_messgae = (EditText) dialog.findViewById(R.id.et_messgae);
            GlideUtils.loadImage(IMG, iv_head);
            tv_docname.setText(duoDuoPatientListItemModel.getDocName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //转诊
    void reqReferral(String toDocid, String todocName, String content) {
        String patInHosId = getIntent().getStringExtra("patInHosId");
        String patName = getIntent().getStringExtra("patName");
        String url = getIntent().getStringExtra("Rong_url");
        String urlMsg = GlobalVar.SpecialistPlatformServer + "spAskHelp/reqReferral";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        client.addHeader("content-Type", "application/json;charset=UTF-8");
        RequestParams params = new RequestParams();
        params.put("fromDoctorId", EimApplication.getCurrentUser().getDoctorId());
        params.put("fromDoctorName", EimApplication.getCurrentUser().getDocName());
        params.put("toDoctorId", toDocid);
        params.put("toDoctorName", todocName);
        params.put("fromType", "1");
        params.put("patientId", patInHosId);
        params.put("patientName", patName);
        params.put("askDesc", content);
        params.put("jumpUrl", url);
        client.post(urlMsg, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(s);

                try {
                    if (TextUtils.isEmpty(s))
                        return;
                    JSONObject object1 = new JSONObject(s);
                    // This server reports success as a boolean. A missing key throws, and the
                    // catch only logs it.
                    boolean success = object1.getBoolean("success");
                    String msg = object1.getString("msg");
                    // The server's msg is shown in both outcomes.
                    if (success) {
                        showMessage(msg);
                    } else {
                        showMessage(msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }


            }
        });

    }

    /**
     * The presenter callbacks are left empty; this screen makes its requests directly rather than
     * through the presenter.
     */
    @Override
    public void onFailure(String code, String msg) {

    }

    @Override
    public <T> void onSuccess(BaseModel<T> baseModel) {

    }

    @Override
    public void onSuccessListMenu(List<GroupMenuModel> groupMenuModels) {

    }
}
