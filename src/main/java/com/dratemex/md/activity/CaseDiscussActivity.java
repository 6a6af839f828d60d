/*
 * Case discussions of the current doctor: an expandable list (CaseDiscussAdapter) loaded from the
 * legacy backend; "发起讨论" opens CaseDiscussBeginActivity, and an edit or a new discussion
 * reloads the list. CASEDISCUSS_POSITION remembers which row was opened for editing.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.CaseDiscussAdapter;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.utils.UtilTips;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

public class CaseDiscussActivity extends SimplePageActivity {
    public static int CASEDISCUSS_POSITION = -1;
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        listView = new ExpandableListView(this);
        box.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button add = new Button(this);
        add.setText("发起讨论");
        add.setOnClickListener(v -> startActivityForResult(new Intent(this, CaseDiscussBeginActivity.class), 100));
        box.addView(add);
        setPage("病例讨论", box);
        load();
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject obj = new JSONObject();
        try {
            obj.put("DocId", EimApplication.getCurrentUser().getUserSysId());
        } catch (Exception ignored) {
        }
        params.add("RequestParam", obj.toString());
        new AsyncHttpClient().post("http://" + GlobalVar.IP + "/MobileDoctorBackStage/selectCaseDiscussion.json", params,
                new BaseTextHttpResponseHandler(this, 1) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (!"1".equals(json.optString("IsSucc"))) {
                                UtilTips.showTips(json.optString("Message"));
                                return;
                            }
                            ArrayList<CaseDiscussModel> list = new Gson().fromJson(json.getString("Result"), new TypeToken<ArrayList<CaseDiscussModel>>() {
                            }.getType());
                            if (list == null) list = new ArrayList<>();
                            ArrayList<ArrayList<String[]>> sub = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) sub.add(new ArrayList<>());
                            listView.setAdapter(new CaseDiscussAdapter(CaseDiscussActivity.this, list, sub));
                        } catch (Exception e) {
                            UtilTips.showTips("数据解析失败");
                        }
                    }

                    @Override
                    public void outTime() {
                        UtilTips.showTips("网络异常");
                    }

                    @Override
                    public void overConnect() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            load();
        }
    }
}
