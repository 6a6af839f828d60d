/*
 * One calendar note of a day (extra "scheduleDate": year, month, day, week): a new one from the
 * day's add menu, or an existing one to edit ("scheduleModel", "isUpdate"). Its time, type and
 * text are saved on the legacy backend where the day's notes are read from; the day's list
 * reloads when this screen closes.
 */
package com.dratemex.md.schedule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.schedule.constant.CalendarConstant;
import com.dratemex.md.schedule.model.ScheduleModel;
import com.dratemex.md.schedule.model.ScheduleUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

public class ScheduleView extends BaseActivity {
    private ArrayList<String> scheduleDate;
    private ScheduleModel scheduleModel;
    private EditText etTime, etContent;
    private Spinner spType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_schedule_view);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        etTime = findViewById(R.id.et_schedule_time);
        etContent = findViewById(R.id.et_schedule_content);
        spType = findViewById(R.id.sp_schedule_type);
        spType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CalendarConstant.sch_type));
        scheduleDate = getIntent().getStringArrayListExtra("scheduleDate");
        if (scheduleDate != null && scheduleDate.size() >= 3) {
            ((TextView) findViewById(R.id.tv_schedule_date)).setText(scheduleDate.get(0) + "-" + scheduleDate.get(1) + "-" + scheduleDate.get(2)
                    + (scheduleDate.size() > 3 ? "  " + scheduleDate.get(3) : ""));
        }
        Object m = getIntent().getSerializableExtra("scheduleModel");
        if (getIntent().getBooleanExtra("isUpdate", false) && m instanceof ScheduleModel) {
            scheduleModel = (ScheduleModel) m;
            etTime.setText(scheduleModel.getScheduleTime());
            spType.setSelection(scheduleModel.getNoteType());
            etContent.setText(scheduleModel.getNoteContent());
        }
        findViewById(R.id.btn_schedule_save).setOnClickListener(v -> save());
        initToolbar(getString(scheduleModel != null ? R.string.schedule_edit_title : R.string.schedule_add_title));
    }

    private void save() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            BaseNoActionbarActivity.showMessage(getString(R.string.schedule_content_hint));
            return;
        }
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            jsonObject.put("MdCalendarNoteId", scheduleModel == null ? "" : scheduleModel.getMdCalendarNoteId());
            jsonObject.put("NoteDate", scheduleDate.get(0) + "-" + ScheduleUtil.getTwoBitNumStr(scheduleDate.get(1)) + "-" + ScheduleUtil.getTwoBitNumStr(scheduleDate.get(2)));
            jsonObject.put("scheduleTime", etTime.getText().toString().trim());
            jsonObject.put("NoteType", spType.getSelectedItemPosition());
            jsonObject.put("NoteContent", etContent.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        new AsyncHttpClient().post(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SaveDocCalendarNote.json", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    if ("1".equals(response.getString("IsSucc"))) {
                        finish();
                    } else {
                        BaseNoActionbarActivity.showMessage(response.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
