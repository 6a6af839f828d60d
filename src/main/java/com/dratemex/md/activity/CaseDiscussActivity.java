/*
 * Case discussions of the current doctor: an expandable list (CaseDiscussAdapter) loaded from the
 * legacy backend (SelectCaseDiscussion.json), each discussion opening onto the row of its
 * materials (pictures, recordings, videos, text); "发起讨论" opens CaseDiscussBeginActivity, and
 * an edit or a new discussion reloads the list. CASEDISCUSS_POSITION remembers which row was opened for editing.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.CaseDiscussAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

public class CaseDiscussActivity extends BaseActivity {
    public static int CASEDISCUSS_POSITION = -1;
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_case_discuss);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        listView = findViewById(R.id.elv_casediscuss);
        findViewById(R.id.btn_casediscuss_begin).setOnClickListener(v -> startActivityForResult(new Intent(this, CaseDiscussBeginActivity.class), 100));
        initToolbar(getString(R.string.case_discuss_title));
        load();
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject obj = new JSONObject();
        try {
            obj.put("patInHosId", "");
            obj.put("selType", "");
            obj.put("deptId", EimApplication.getCurrentUser().getDeptId());
            obj.put("docId", EimApplication.getCurrentUser().getUserSysId());
            obj.put("openTime", Util.getToday("yyyy-MM-dd HH:mm:ss"));
            obj.put("caseDiscussionId", "");
        } catch (Exception ignored) {
        }
        params.add("RequestParam", obj.toString());
        new AsyncHttpClient().post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SelectCaseDiscussion.json", params,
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
                            for (int i = 0; i < list.size(); i++) {
                                ArrayList<String[]> materials = new ArrayList<>();
                                materials.add(getResources().getStringArray(R.array.case_discuss_materials));
                                sub.add(materials);
                            }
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
