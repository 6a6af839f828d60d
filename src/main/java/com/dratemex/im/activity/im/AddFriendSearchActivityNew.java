/*
 * Screen for finding a doctor to add as a friend: text typed in the search box is posted to the
 * online doctor service, either from the search button or from the keyboard's search action. A
 * successful reply carries a single doctor object, which is parsed and added to the list adapter.
 * Each new search first empties the list, so only the latest result is shown. Failures are only
 * logged, and a reply marked unsuccessful shows its message.
 */
package com.dratemex.im.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.adapter.AddFriendAdapter;
import com.dratemex.im.model.FriendModel;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlobalVar;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

@Deprecated
public class AddFriendSearchActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * View references filled in onCreate after setContentView; no other method runs before them.
     */
    RecyclerView recyclerView;
    Spinner sp_his;
    EditText et_search;
    Spinner sp_spe;

    AddFriendAdapter mFriendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_friend);
        mTitle = (TextView) findViewById(R.id.title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        sp_his = findViewById(R.id.sp_his);
        et_search = findViewById(R.id.et_search);
        sp_spe = findViewById(R.id.sp_spe);

        // Sets the toolbar title after mTitle and mToolbar have been assigned.
        initToolbar("添加好友", null);

        findViewById(R.id.tv_search).setOnClickListener(this);
        ArrayList<FriendModel> list = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is kept in mFriendAdapter so search can clear
        // it and add results.
        recyclerView.setAdapter(mFriendAdapter = new AddFriendAdapter(list));

        // Only the keyboard search action starts a search; returning false lets the default editor
        // handling still run.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击了回车
                search(et_search.getText().toString());
            }
            return false;
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Empty input does not reach the server; the user is asked to enter a phone
                // number, hospital, department or doctor name.
                if (!TextUtils.isEmpty(et_search.getText()))
                    search(et_search.getText().toString());
                else
                    showMessage("请输入手机号/医院/科室或医生姓名");
                break;

        }


    }

    private void search(String s) {
        // Clearing before the request means a failed or empty reply leaves the list empty rather
        // than showing the previous result.
        mFriendAdapter.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // All search text goes in the single "phoneNo" field, whatever kind of term was typed.
        params.put("phoneNo", s);

        client.post(GlobalVar.OnLineDoctor + "doctor/selectDoctorByIdPhoneNo.action", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failure only writes the response text to the log; nothing is shown to
                        // the user.
                        LogUtil.e(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.e(responseString);
                        JSONObject object;
                        try {
                            object = new JSONObject(responseString);
                            // A missing "success" or "msg" key throws JSONException, which is
                            // caught below and only printed, so nothing is added.
                            boolean success = object.getBoolean("success");
                            String msg = object.getString("msg");
                            if (success) {
                                // "result" holds one doctor as a JSON string; an empty value adds
                                // nothing to the list.
                                String result = object.getString("result");
                                if (!TextUtils.isEmpty(result)) {
                                    FriendModel friendModel = GsonUtils.jsonOnlyObject(result, FriendModel.class);
                                    mFriendAdapter.addData(friendModel);
                                }
                            } else
                                BaseNoActionbarActivity.showMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
