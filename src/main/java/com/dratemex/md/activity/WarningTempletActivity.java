/*
 * The doctor's saved early-warning templates (report item with its limits); tapping one returns
 * it as "templet" with RESULT_OK. Templates are saved from ExamineEarlyWarning and read back from
 * the same DocPatEarlyWarningTemplate service.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.WarningTempletModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WarningTempletActivity extends BaseActivity {
    private final List<WarningTempletModel> templets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_templet);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        initToolbar("预警模板");
        final ListView lv = findViewById(R.id.listview);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("templet", templets.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        RequestParams param = new RequestParams();
        param.add("UserSysID", EimApplication.getCurrentUser().getUserSysId());
        new AsyncHttpClient().post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatEarlyWarningTemplate/GetDocPatEarlyWarningTemplateList.json",
                param, new BaseTextHttpResponseHandler(this, 1) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (!"1".equals(json.optString("IsSucc"))) {
                                UtilTips.showTips(json.optString("Message"));
                                return;
                            }
                            List<WarningTempletModel> list = new Gson().fromJson(json.getString("Result"), new TypeToken<ArrayList<WarningTempletModel>>() {
                            }.getType());
                            templets.clear();
                            if (list != null) templets.addAll(list);
                            List<String> rows = new ArrayList<>();
                            for (WarningTempletModel t : templets) {
                                rows.add(t.getTEMPLATENAME() + "  " + t.getINDEX_ITEM_NAME() + "  " + t.getLOWER_LIMIT() + "~" + t.getUPPER_LIMIT());
                            }
                            lv.setAdapter(new ArrayAdapter<>(WarningTempletActivity.this, android.R.layout.simple_list_item_1, rows));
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
}
