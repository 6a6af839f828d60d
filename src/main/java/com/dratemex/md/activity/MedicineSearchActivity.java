/*
 * New drug order, step 1: search the hospital's drug list by name or input code, tick drugs, then
 * "确定" opens AddMedicineActivity_new with the ticked drugs ("drugsSelected") for the patient
 * ("patientId", "babyid"). When that screen saves (RESULT_OK) this one closes with RESULT_OK.
 * Baby is the newborn record (id and name) the orders screen reads for a mother patient.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.MedicineSearchAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.HisDrug;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicineSearchActivity extends BaseActivity {
    private static final int ADD_DRUG = 1;

    public static class Baby implements Serializable {
        private int BABY_ID;
        private String BABY_NAME;

        public int getBABY_ID() {
            return BABY_ID;
        }

        public void setBABY_ID(int BABY_ID) {
            this.BABY_ID = BABY_ID;
        }

        public String getBABY_NAME() {
            return BABY_NAME;
        }

        public void setBABY_NAME(String BABY_NAME) {
            this.BABY_NAME = BABY_NAME;
        }
    }

    private final List<HisDrug> drugs = new ArrayList<>();
    private MedicineSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_search);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        initToolbar(TextUtils.isEmpty(title) ? "新增医嘱" : "新增医嘱" + title);
        final EditText et = findViewById(R.id.et_search);
        findViewById(R.id.btn_search).setOnClickListener(v -> search(et.getText().toString().trim()));
        ListView lv = findViewById(R.id.listview);
        adapter = new MedicineSearchAdapter(this, drugs, new OnAdapterClickInterface() {
            @Override
            public void onClick(int position, int isChild, boolean isOpen) {
                drugs.get(position).setChecked(isOpen);
            }

            @Override
            public void onClick(int position, boolean increase) {
                drugs.get(position).setChecked(increase);
            }
        });
        lv.setAdapter(adapter);
        findViewById(R.id.btn_sure).setOnClickListener(v -> next());
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            UtilTips.showTips("请输入药品名称");
            return;
        }
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("InputCode", key);
        new AsyncHttpClient().post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Doctor/GetHisDrugList.json", params,
                new BaseTextHttpResponseHandler(this, 1) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (!"1".equals(json.optString("IsSucc"))) {
                                UtilTips.showTips(json.optString("Message"));
                                return;
                            }
                            List<HisDrug> list = new Gson().fromJson(json.getString("Result"), new TypeToken<ArrayList<HisDrug>>() {
                            }.getType());
                            drugs.clear();
                            if (list != null) drugs.addAll(list);
                            adapter.notifyDataSetChanged();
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

    private void next() {
        ArrayList<HisDrug> selected = new ArrayList<>();
        for (HisDrug d : drugs) if (d.isChecked()) selected.add(d);
        if (selected.isEmpty()) {
            UtilTips.showTips("请选择药品");
            return;
        }
        Intent intent = new Intent(this, AddMedicineActivity_new.class);
        Bundle b = new Bundle();
        b.putSerializable("drugsSelected", selected);
        intent.putExtras(b);
        intent.putExtra("patientId", getIntent().getStringExtra("patientId"));
        intent.putExtra("babyid", getIntent().getIntExtra("babyid", -1));
        startActivityForResult(intent, ADD_DRUG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_DRUG && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
