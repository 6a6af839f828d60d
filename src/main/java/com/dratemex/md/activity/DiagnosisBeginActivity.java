/*
 * Creates or edits a consultation record: the screen fills its form from an optional MeetingModel
 * passed in the "contendiagnosist" intent extra, lets the user pick type, time, patient, host and
 * invited departments, and then posts the form to the server. Two pieces of shared state drive
 * submission. meetingModel holds the outgoing record and is filled by the popup pickers and the
 * click handlers. chooseRoom holds the invited departments and is replaced by the department
 * search result, changed by the checkbox adapter, and shrunk by a long press on the shown list.
 * Text watchers on the host and patient fields start asynchronous searches whose replies open
 * popup lists, and picking an item stores the matching ids (mHostId/mHost or PatInHosId) that
 * insertData later sends. Every server call posts UserID, HospitalId and a JSON string under
 * RequestParam, and a reply whose IsSucc is "1" counts as success.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.DateTimePickDialogUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.DocDeptInfoList;
import com.dratemex.model.MeetingModel;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.model.MySearchPat;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisBeginActivity extends BaseActivity {
    private TextView diagnosisconsultation, diagnosistime, diagnosistype, diagnosisdept, tv_saveandpush,tv_save;
    private EditText diagnosispatientno, diagnosiscontent;
    /**
     * Patients from the latest patient search; its order matches the popup rows, so a clicked row
     * position indexes straight into this list.
     */
    private List<MySearchPat> patientlist = new ArrayList<MySearchPat>();
    /**
     * Display labels built from patientlist, one per entry and in the same order.
     */
    private String[] patients;
    private LinearLayout ll_diagnosis_list;
    private ListView lv_diagnosisdept_list;
    /**
     * Departments from getDeptList; entries whose isSelected is true are joined into the model's
     * InviteDeptIdStr by the submit handlers.
     */
    private List<DeptModel> deptlist = new ArrayList<DeptModel>();
    /**
     * Doctor list read by showPopwindow in mode 2, where a row position picks the host id and
     * name.
     */
    private List<MyDoctorModel> doclist = new ArrayList<MyDoctorModel>();
    /**
     * Invited departments; every submit path requires it to be non-empty, and insertData joins its
     * ids into InviteDeptIdStr.
     */
    private List<DeptModel> chooseRoom = new ArrayList<DeptModel>();
    /**
     * Sent as consultationId on every submit; it keeps this starting value unless an existing
     * record was passed in.
     */
    private String consultationId = "-1";
    /**
     * Starting value for the date-time picker; onCreate replaces it with the current hour before
     * any picker can open.
     */
    private String initEndDateTime = "2014年8月23日 17:44"; // 初始化会诊时间
    /**
     * Outgoing record that the pickers and submit handlers fill; insertData reads the host, type,
     * operator and time from it.
     */
    private MeetingModel meetingModel = new MeetingModel();
    private List<DeptModel> OPER_DEPT_IDlist = new ArrayList<DeptModel>();
    /**
     * Each patient search appends one map per result under the key "itemText", without clearing
     * earlier entries.
     */
    List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
    /**
     * Current single-choice popup from showPopwindow, kept so that opening a new one first
     * dismisses the old one.
     */
    PopupWindow popupWindow;
    /**
     * Id of the chosen host; the host field's watcher nulls it on every edit, so it is set only
     * when a list item is picked or a record is prefilled.
     */
    private String mHostId;
    private String mHost;
    /**
     * Shared by showHost and showRetrievalContent; showHost dismisses a visible one before
     * building its own.
     */
    PopupWindow checkboxPopupWindow;
    private ArrayList<String> list;
    Map<String, String> patientMap = null;
    private List<String> host;
    /**
     * Host search results; row i of the host popup shows entry i, so a click position selects the
     * matching user id.
     */
    private List<MyDoctorModel> sendedDocInfos;
    /**
     * Row position of the last click in any showPopwindow list.
     */
    int patientPosition;
    /**
     * Patient admission id sent by insertData; it comes from the incoming record or from a click
     * in the patient popup.
     */
    private String PatInHosId;
    /**
     * Incoming record; when null the screen creates a new consultation, otherwise Save posts an
     * update and an unchanged time is sent as is.
     */
    MeetingModel meetModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("会诊开始");
        setContentView(R.layout.activity_diagnosis_begin);
        diagnosispatientno = (EditText) findViewById(R.id.diagnosispatientno);
        diagnosisconsultation = (TextView) findViewById(R.id.diagnosisconsultation);
        diagnosistime = (TextView) findViewById(R.id.diagnosistime);
        diagnosistype = (TextView) findViewById(R.id.diagnosistype);
        diagnosisdept = (TextView) findViewById(R.id.diagnosisdept);
        diagnosiscontent = (EditText) findViewById(R.id.diagnosiscontent);
        tv_saveandpush = (TextView) findViewById(R.id.tv_saveandpush);
        tv_save = (TextView) findViewById(R.id.tv_save);
        ll_diagnosis_list = (LinearLayout) findViewById(R.id.ll_diagnosis_list);
        lv_diagnosisdept_list = (ListView) findViewById(R.id.show_choose_room);

        // The pattern writes the minutes as 00. For example, at 14:37 the picker starts at 14:00
        // on the current day.
        initEndDateTime = Util.getToday("yyyy年MM月dd日  HH:00");
        sendedDocInfos = new ArrayList<MyDoctorModel>();
        meetModel = (MeetingModel) getIntent().getSerializableExtra("contendiagnosist");
        // Edit mode: copy the id, host, type, patient, time, memo and departments of the existing
        // record into the form.
        if (meetModel != null) {
            consultationId = meetModel.getCONSULTATION_ID();
            mHost = meetModel.getCONSULTATION_HOST_NAME();
            mHostId = meetModel.getCONSULTATION_HOST();
            // A record with status "1" cannot use plain Save, which is disabled and greyed out;
            // Save-and-push stays active.
            if (meetModel.getCONSULTATION_STATUS().equals("1")) {
                tv_save.setEnabled(false);
                tv_save.setBackgroundResource(R.color.blacktext);
            }
            // Codes "1", "2" and "3" match the three labels in the type popup, in the same order,
            // so a pick there (position + 1) yields the same codes. Any other code leaves the
            // label empty, and validation then stops every submit.
            if (meetModel.getCONSULTATION_TYPE().equals("1")) {
                diagnosistype.setText("科间");
                meetingModel.setCONSULTATION_TYPE("1");
            } else if (meetModel.getCONSULTATION_TYPE().equals("2")) {
                diagnosistype.setText("院内");
                meetingModel.setCONSULTATION_TYPE("2");
            } else if (meetModel.getCONSULTATION_TYPE().equals("3")) {
                diagnosistype.setText("远程");
                meetingModel.setCONSULTATION_TYPE("3");
            }
            // The label combines the bed number, patient name and department. The field is then
            // disabled so the patient stays fixed, and because the watcher is not attached yet, no
            // search starts.
            diagnosispatientno.setText(meetModel.getBED_NO() + "床 " + meetModel.getPAT_IN_HOS_NAME() + " " + meetModel.getDEPT_NAME());
            diagnosispatientno.setEnabled(false);
            // The server's own time string is shown unchanged; the submit handlers compare against
            // it so that an untouched time is not reparsed.
            diagnosistime.setText(meetModel.getCONSULTATION_TIME());
            diagnosiscontent.setText(meetModel.getCONSULTATION_MEMO());
            PatInHosId = meetModel.getPAT_IN_HOS_ID();
            // Each department is rebuilt with only its id and name filled and marked selected, so
            // the checkbox list shows it as ticked.
            if (meetModel.getDocDeptInfoList() != null && meetModel.getDocDeptInfoList().size() > 0) {
                chooseRoom = new ArrayList<DeptModel>();
                List<DocDeptInfoList> data = meetModel.getDocDeptInfoList();
                for (int i = 0; i < data.size(); i++) {
                    chooseRoom.add(new DeptModel(data.get(i).getDEPT_ID(), "", "", "", data.get(i).getDEPT_NAME(), "", true));
                }
                showListView(chooseRoom);
            }
        }
        // When the record has no host name, the current user becomes the host. This runs before
        // the host watcher exists, so mHost and mHostId survive.
        if (meetModel != null) {
            if (!TextUtils.isEmpty(meetModel.getCONSULTATION_HOST_NAME())) {
                diagnosisconsultation.setText(meetModel.getCONSULTATION_HOST_NAME());
            } else {
                diagnosisconsultation.setText(EimApplication.getCurrentUser().getUserName());
                mHost = EimApplication.getCurrentUser().getUserName();
                mHostId = EimApplication.getCurrentUser().getUserSysId();
            }
        }
        // Every edit clears the chosen host, so typed text that was not picked from the list fails
        // the "choose the host from the list" check on submit.
        diagnosisconsultation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mHostId = null;
                mHost = null;
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Only 1 to 5 characters start a search. A picked label such as "NAME(DEPT)" is
                // usually longer, so it does not start a new search.
                if (s.length() > 5) {
                    return;
                }
                getHost(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Patient search with data source "1". Unlike the host watcher, this one clears no stored
        // id, so PatInHosId keeps its last picked value.
        diagnosispatientno.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Labels set by a patient pick contain the fixed text "床   ()", which is six
                // characters, so they never pass this check and never search again.
                if (s.length() > 5) {
                    return;
                }
                getPatient("1", s.toString(), diagnosispatientno);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens the department search with the current selection; request code 100 is matched in
        // onActivityResult.
        diagnosisdept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiagnosisBeginActivity.this, DiagnosisDeptSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ShowdDept", (Serializable) chooseRoom);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });


        diagnosistype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter and the names array hold the same three labels, so the clicked
                // position picks both the shown text and the code (position + 1).
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(DiagnosisBeginActivity.this, R.layout.listitem_sample_textview, new String[]{"科间", "院内", "远程"});
                showPopwindow((TextView) v, new String[]{"科间", "院内", "远程"}, "", adapter, 0);
            }
        });
        diagnosistime.setOnClickListener(new View.OnClickListener() {//时间点击
            @Override
            public void onClick(View v) {
                // The picker opens at initEndDateTime and writes the chosen value into the clicked
                // TextView in the display format.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        DiagnosisBeginActivity.this, initEndDateTime);
                dateTimePicKDialog.dateTimePicKDialog((TextView) v, "");
            }
        });
        // Save-and-push always posts to SendConsultation, whether a record was passed in or not.
        tv_saveandpush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host name is blanked first; the branch below sets it again in both cases.
                meetingModel.setCONSULTATION_HOST_NAME("");
                if (!TextUtils.isEmpty(diagnosistime.getText().toString().trim())) {
                    // An untouched server time is sent as is. A picked time is converted from the
                    // picker format (year年month月day日 hour:minute) to "yyyy-MM-dd HH:mm:ss", with
                    // seconds added as 00.
                    if (meetModel != null && diagnosistime.getText().toString().trim().equals(meetModel.getCONSULTATION_TIME())) {
                        meetingModel.setCONSULTATION_TIME(diagnosistime.getText().toString().trim());
                    } else {
                        meetingModel.setCONSULTATION_TIME(Util.getshortDate(diagnosistime.getText().toString().trim(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));
                    }
                }

                // An empty host field means the current user hosts; otherwise the id and name
                // picked from the host popup are used.
                if (TextUtils.isEmpty(diagnosisconsultation.getText().toString().trim())) {
                    meetingModel.setCONSULTATION_HOST(EimApplication.getCurrentUser().getUserSysId());
                    meetingModel.setCONSULTATION_HOST_NAME(EimApplication.getCurrentUser().getUserName());
                } else {
                    meetingModel.setCONSULTATION_HOST(mHostId);
                    meetingModel.setCONSULTATION_HOST_NAME(mHost);
                }
                meetingModel.setOPER_DOC_ID(EimApplication.getCurrentUser().getUserSysId());
                meetingModel.setOPER_DEPT_ID(EimApplication.getCurrentUser().getDeptId());

                // Selected department ids are joined with a trailing comma, and the comma is then
                // cut off: ids A and B give "A,B," and then "A,B". insertData sends its own list
                // built from chooseRoom rather than this model field.
                String InviteDeptId = "";
                for (int i = 0; i < deptlist.size(); i++) {
                    if (deptlist.get(i).isSelected()) {
                        InviteDeptId += deptlist.get(i).getDEPT_ID() + ",";
                    }
                }
                if (!TextUtils.isEmpty(InviteDeptId)) {
                    InviteDeptId = InviteDeptId.substring(0, InviteDeptId.length() - 1);
                }
                meetingModel.setInviteDeptIdStr(InviteDeptId.toString());//传递的是deptId的集合字符串（格式：deptId1,deptId2）
                String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/SendConsultation.json";
                // Checks run in order, and only the first failing one shows its message; nothing
                // is sent unless all of them pass. The last check catches host text that was typed
                // but not picked.
                if (TextUtils.isEmpty(diagnosistype.getText().toString())) {
                    showMessage("会诊类型不能为空");
                } else if (TextUtils.isEmpty(diagnosispatientno.getText().toString().trim())) {
                    showMessage("病号选择不能为空");
                } else if (TextUtils.isEmpty(diagnosistime.getText().toString().trim())) {
                    showMessage("时间不能为空");
                } else if (TextUtils.isEmpty(diagnosiscontent.getText().toString().trim())) {
                    showMessage("会诊内容不能为空");
                } else if (chooseRoom == null || chooseRoom.size() == 0) {
                    showMessage("科室选择不能为空");
                } else if (!TextUtils.isEmpty(diagnosisconsultation.getText().toString().trim()) && TextUtils.isEmpty(mHostId)) {
                    showMessage("请从列表中选择会诊主持人");
                } else {
                    insertData(meetingModel, url);
                }
            }
        });
        // Save builds the model the same way as Save-and-push; only the endpoint differs.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meetingModel.setCONSULTATION_HOST_NAME("");
                if (!TextUtils.isEmpty(diagnosistime.getText().toString().trim())) {
                    if (meetModel != null && diagnosistime.getText().toString().trim().equals(meetModel.getCONSULTATION_TIME())) {
                        meetingModel.setCONSULTATION_TIME(diagnosistime.getText().toString().trim());
                    } else {
                    meetingModel.setCONSULTATION_TIME(Util.getshortDate(diagnosistime.getText().toString().trim(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));
                }
            }
                meetingModel.setOPER_DOC_ID(EimApplication.getCurrentUser().getUserSysId());
                meetingModel.setOPER_DEPT_ID(EimApplication.getCurrentUser().getDeptId());
                if (TextUtils.isEmpty(diagnosisconsultation.getText().toString().trim())) {
                    meetingModel.setCONSULTATION_HOST(EimApplication.getCurrentUser().getUserSysId());
                    meetingModel.setCONSULTATION_HOST_NAME(EimApplication.getCurrentUser().getUserName());
                } else {
                    meetingModel.setCONSULTATION_HOST(mHostId);
                    meetingModel.setCONSULTATION_HOST_NAME(mHost);
                }
                String InviteDeptId = "";
                for (int i = 0; i < deptlist.size(); i++) {
                    if (deptlist.get(i).isSelected()) {
                        InviteDeptId += deptlist.get(i).getDEPT_ID() + ",";
                    }
                }
                if (!TextUtils.isEmpty(InviteDeptId)) {
                    InviteDeptId = InviteDeptId.substring(0, InviteDeptId.length() - 1);
                }
                meetingModel.setInviteDeptIdStr(InviteDeptId.toString());//传递的是deptId的集合字符串（格式：deptId1,deptId2），

                String url;
                // An incoming record is updated, and otherwise a new consultation is inserted;
                // both send consultationId.
                if (meetModel != null) {
                    url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/UpdateConsultation.json";
                } else {
                    url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/InsertConsultation.json";
                }

                if (TextUtils.isEmpty(diagnosistype.getText().toString())) {
                    showMessage("会诊类型不能为空");
                } else if (TextUtils.isEmpty(diagnosispatientno.getText().toString().trim())) {
                    showMessage("病号选择不能为空");
                } else if (TextUtils.isEmpty(diagnosistime.getText().toString().trim())) {
                    showMessage("时间不能为空");
                } else if (TextUtils.isEmpty(diagnosiscontent.getText().toString().trim())) {
                    showMessage("会诊内容不能为空");
                } else if (chooseRoom == null || chooseRoom.size() == 0) {
                    showMessage("科室选择不能为空");
                } else if (!TextUtils.isEmpty(diagnosisconsultation.getText().toString().trim()) && TextUtils.isEmpty(mHostId)) {
                    showMessage("请从列表中选择会诊主持人");
                } else {
                    insertData(meetingModel, url);
                }
            }
        });
    }

    /**
     * Only request 100 with RESULT_OK replaces chooseRoom with the returned "Selectedlist" and
     * redraws the shown list; any other result keeps the current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case RESULT_OK:
                        chooseRoom = (List<DeptModel>) data.getSerializableExtra("Selectedlist");
                        showListView(chooseRoom);
                        break;
                }
                break;
        }
    }

    /**
     * 获取会诊主持人
     */
    protected void getHost(String ipt) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocInfoListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("inputCode", ipt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", myJsonObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseBody, Throwable throwable) {
                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // Missing or malformed JSON keys throw JSONException, which is only printed, so no
                // message appears in that case.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String IsSucc = jsonObject.getString("IsSucc");
                        String Message = jsonObject.getString("Message");
                        String Result = jsonObject.getString("Result");
                        if (IsSucc.equals("1")) {//返回数据操作成功
                            sendedDocInfos = gson.fromJson(Result, new TypeToken<ArrayList<MyDoctorModel>>() {
                            }.getType());
                            showHost(diagnosisconsultation);
                        } else {
                            showMessage(Message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage("服务器异常");
                }
            }
        });
    }

    /**
     * 显示会诊主持人弹出框
     */
    protected void showHost(final TextView consultation) {
        if (checkboxPopupWindow != null && checkboxPopupWindow.isShowing()) {
            checkboxPopupWindow.dismiss();
        }
        View popupWindow = LayoutInflater.from(this)
                .inflate(R.layout.textviewpopupwindow, null);
        ListView listView = (ListView) popupWindow
                .findViewById(R.id.lv_poppupwindow_textview);
        host = new ArrayList<String>();
        for (int i = 0; i < sendedDocInfos.size(); i++) {
            host.add(sendedDocInfos.get(i).getUESR_NAME() + "("
                    + sendedDocInfos.get(i).getDEPT_NAME() + ")");
        }
        ArrayAdapter<String> array = new ArrayAdapter<String>(this,
                R.layout.listitem_sample_textview,
                host);
        listView.setAdapter(array);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        // This check must come before getView(0): with no results there is no first row, so the
        // popup is not built and an empty message is shown instead.
        if (sendedDocInfos == null || sendedDocInfos.size() == 0) {
            showMessage("");
            return;
        }
        array.getView(0, null, listView).measure(0, 0);
        WindowManager wm = this.getWindowManager();
        int hight = wm.getDefaultDisplay().getHeight();
        // Width is 1.5 times the field minus 120 px, and height is half the screen. For example, a
        // 400 px field on a 1920 px screen gives 480 by 960.
        checkboxPopupWindow = new PopupWindow(popupWindow,
                consultation.getWidth() * 3 / 2 - 120, hight / 2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // setText must come first: it fires the watcher, which nulls mHost and mHostId.
                // Assigning them afterwards is what keeps the picked host.
                consultation.setText(host.get(position));
                mHost = sendedDocInfos.get(position).getUESR_NAME();
                mHostId = sendedDocInfos.get(position).getUSER_SYS_ID();
                checkboxPopupWindow.dismiss();
            }
        });
        checkboxPopupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        checkboxPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        checkboxPopupWindow.showAsDropDown(consultation, 100, -10);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.casediscussmenumenu, menu);
        return false;
    }

    /**
     * The add action reformats the time every time, always posts to InsertConsultation, and skips
     * the check that a typed host was picked from the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_adddiscussm) {
            meetingModel.setCONSULTATION_HOST_NAME("");
            if (!TextUtils.isEmpty(diagnosistime.getText().toString().trim())) {
                meetingModel.setCONSULTATION_TIME(Util.getshortDate(diagnosistime.getText().toString().trim(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));
            }
            meetingModel.setOPER_DOC_ID(EimApplication.getCurrentUser().getUserSysId());
            meetingModel.setOPER_DEPT_ID(EimApplication.getCurrentUser().getDeptId());
            if (TextUtils.isEmpty(diagnosisconsultation.getText().toString().trim())) {
                meetingModel.setCONSULTATION_HOST(EimApplication.getCurrentUser().getUserSysId());
                meetingModel.setCONSULTATION_HOST_NAME(EimApplication.getCurrentUser().getUserName());
            } else {
                meetingModel.setCONSULTATION_HOST(mHostId);
                meetingModel.setCONSULTATION_HOST_NAME(mHost);
            }
            String InviteDeptId = "";
            for (int i = 0; i < deptlist.size(); i++) {
                if (deptlist.get(i).isSelected()) {
                    InviteDeptId += deptlist.get(i).getDEPT_ID() + ",";
                }
            }
            if (!TextUtils.isEmpty(InviteDeptId)) {
                InviteDeptId = InviteDeptId.substring(0, InviteDeptId.length() - 1);
            }
            meetingModel.setInviteDeptIdStr(InviteDeptId.toString());//传递的是deptId的集合字符串（格式：deptId1,deptId2），

            String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/InsertConsultation.json";
            if (TextUtils.isEmpty(diagnosistype.getText().toString())) {
                showMessage("会诊类型不能为空");
            } else if (TextUtils.isEmpty(diagnosispatientno.getText().toString().trim())) {
                showMessage("病号选择不能为空");
            } else if (TextUtils.isEmpty(diagnosistime.getText().toString().trim())) {
                showMessage("时间不能为空");
            } else if (TextUtils.isEmpty(diagnosiscontent.getText().toString().trim())) {
                showMessage("会诊内容不能为空");
            } else {
                if (chooseRoom == null || chooseRoom.size() == 0) {
                    showMessage("科室选择不能为空");
                } else {
                    insertData(meetingModel, url);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * 会诊上传数据接口
	 */
    public void insertData(MeetingModel model, String url) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("ConsultationHostName", model.getCONSULTATION_HOST_NAME());
            myJsonObject.put("consultationId", consultationId);
            myJsonObject.put("PatInHosId", PatInHosId);
            myJsonObject.put("ConsultationType", model.getCONSULTATION_TYPE());
            myJsonObject.put("ConsultationHost", model.getCONSULTATION_HOST());
            myJsonObject.put("OperDocId", model.getOPER_DOC_ID());
            myJsonObject.put("OperDeptId", model.getOPER_DEPT_ID());
            myJsonObject.put("OperDocName", EimApplication.getCurrentUser().getUserName());

            // The first id is always taken, and later empty ids are skipped: ids "3", "", "7" give
            // "3,7".
            String InviteDeptId = chooseRoom.get(0).getDEPT_ID();
            for (int i = 1; i < chooseRoom.size(); i++) {
                if (!TextUtils.isEmpty(chooseRoom.get(i).getDEPT_ID())) {
                    InviteDeptId += "," + chooseRoom.get(i).getDEPT_ID();
                } else {
                    continue;
                }
            }
            myJsonObject.put("InviteDeptIdStr", InviteDeptId);
            myJsonObject.put("ConsultationTime", model.getCONSULTATION_TIME());
            myJsonObject.put("ConsultationMemo", diagnosiscontent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", myJsonObject.toString());
        client.post(url, requestParams, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    // On success the screen closes and the server message still shows. On failure
                    // the message shows and the form stays open for another try.
                    if ("1".equals(IsSucc)) {
                        finish();
                    }
                    showMessage(meesage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 实时病号搜索
     */
    List<Map<String, String>> getPatient(String DataSource, String inputCode, final TextView v) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatInfo/GetPatInHosInfoByInputCode.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("inputCode", inputCode);
            myJsonObject.put("dataSource", DataSource);
            myJsonObject.put("deptId", EimApplication.getCurrentUser().getDeptId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", myJsonObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    // optString yields an empty string when Result is missing, where getString
                    // would throw.
                    String Result = jsonObject.optString("Result");
                    if ("1".equals(IsSucc)) {
                        patientlist = gson.fromJson(Result, new TypeToken<ArrayList<MySearchPat>>() {
                        }.getType());
                        patients = new String[patientlist.size()];
                        for (int i = 0; i < patientlist.size(); i++) {
                            // For example, bed 12 gives "12床   NAME(DEPT)"; the same label goes
                            // into patients and into itemList under "itemText".
                            patients[i] = patientlist.get(i).getBED_NO() + "床   " + patientlist.get(i).getIN_PAT_NAME() + "(" + patientlist.get(i).getDEPT_NAME() + ")";
                            patientMap = new HashMap<String, String>();
                            patientMap.put("itemText", patients[i]);
                            itemList.add(patientMap);
                        }
                        ArrayAdapter<String> array = new ArrayAdapter<String>(
                                DiagnosisBeginActivity.this,
                                R.layout.listitem_sample_textview, patients);

                        // Mode 1 makes a click store the patient's admission id in both
                        // meetingModel and PatInHosId.
                        showPopwindow(v, patients, "", array, 1);
                    } else {
                        showMessage(meesage);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("服务器异常");
                }
            }
        });
        return itemList;

    }

    /**
     * 获取本科室在职医生列表
     */
    void getDocList() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject myJsonObject = new JSONObject();
        try {
            myJsonObject.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            myJsonObject.put("DeptId", EimApplication.getCurrentUser().getDeptId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", myJsonObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                dialog.show();
                super.onStart();

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                dialog.dismiss();
                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    // The value is not kept; the call only makes a reply without Result throw and
                    // skip the failure message.
                    jsonObject.getString("Result");
                    if (!"1".equals(IsSucc)) {
                        showMessage(meesage);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * deptlist is emptied before the request, so until the reply arrives the submit handlers join
     * no selected departments from it.
     */
    void getDeptList(final TextView v, String inputCode) {
        deptlist = new ArrayList<DeptModel>();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDeptListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject myJsonObject = new JSONObject();
        try {
            // Partial department name used for a fuzzy match on the server.
            myJsonObject.put("inputCode", inputCode);//科室名的模糊查询关键字
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", myJsonObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    if ("1".equals(IsSucc)) {
                        deptlist = gson.fromJson(Result, new TypeToken<ArrayList<DeptModel>>() {
                        }.getType());
                        // Opens the checkbox popup over the freshly parsed departments.
                        showRetrievalContent(v);
                    } else {
                        showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示下拉列表
     *
     */
    protected void showRetrievalContent(final TextView textView) {
        View popupWindow = LayoutInflater.from(this)
                .inflate(R.layout.checkboxpopupwindow, null);
        ListView listView = (ListView) popupWindow
                .findViewById(R.id.lv_popwindow);

        ListView showlist = (ListView) popupWindow
                .findViewById(R.id.lv_showlist);
        EditText editText = (EditText) popupWindow.findViewById(R.id.et_popwindowe);
        TextView sure = (TextView) popupWindow.findViewById(R.id.tv_sure);
        showlist.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        sure.setVisibility(View.GONE);
        final DeptAdapter array = new DeptAdapter(deptlist);
        listView.setAdapter(array);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        // Guards the getView(0) call below; an empty result shows an empty message and opens no
        // popup.
        if (deptlist == null || deptlist.size() == 0) {
            showMessage("");
            return;
        }
        array.getView(0, null, listView).measure(0, 0);
        WindowManager wm = this.getWindowManager();
        int hight = wm.getDefaultDisplay().getHeight();
        checkboxPopupWindow = new PopupWindow(popupWindow,
                textView.getWidth() * 3 / 2 - 120, hight / 2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                checkboxPopupWindow.dismiss();
            }
        });
        checkboxPopupWindow.setOutsideTouchable(true);
        checkboxPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        checkboxPopupWindow.showAsDropDown(textView, 100, -10);
    }

    /*
     * 展示窗口
     */
    void showPopwindow(final TextView v, final Object[] names, final String perfixString, ListAdapter adapter, final int i) {
        if (popupWindow != null && popupWindow.isShowing()) {// 关闭已显示的下拉框
            popupWindow.dismiss();
        }

        RelativeLayout layout = new RelativeLayout(
                DiagnosisBeginActivity.this);
        layout.setPadding(10, 20, 10, 20);
        layout.setBackgroundResource(R.color.bluetext);
        ListView listView = new ListView(DiagnosisBeginActivity.this);
        listView.setBackgroundResource(R.color.white);
        listView.setFastScrollEnabled(true);
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);

        // No entries means no popup; the check comes before getView(0), which needs a first row.
        if (names.length == 0) {
            showMessage("");
            return;
        }

        adapter.getView(0, null, listView).measure(0, 0);

        layout.addView(listView);
        WindowManager wm = this.getWindowManager();
        int hight = wm.getDefaultDisplay().getHeight();

        // 高度按条目数计算，最多为屏幕高度的1/3
        int height = v.getHeight() * adapter.getCount();
        if (height > hight / 3) {
            height = hight / 3;
        }
        // Width is 1.5 times the anchor minus 200 px; for example, a 400 px anchor gives a 400 px
        // popup.
        popupWindow = new PopupWindow(layout, v.getWidth() * 3 / 2 - 200, height);
        // 设置listView的每个item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                popupWindow.dismiss();
                patientPosition = position;
                switch (i) {
                    case 0:
                        // The first label gives "1", the second "2" and the third "3", matching
                        // the codes read in onCreate.
                        meetingModel.setCONSULTATION_TYPE((position + 1) + "");
                        break;
                    case 1:
                        meetingModel.setPAT_IN_HOS_ID(patientlist.get(position).getPAT_IN_HOS_ID());
                        break;
                    case 2:
                        meetingModel.setCONSULTATION_HOST(doclist.get(position).getUSER_SYS_ID());
                        meetingModel.setCONSULTATION_HOST_NAME(doclist.get(position).getUESR_NAME());
                        break;
                    case 3:
                        meetingModel.setOPER_DEPT_ID(deptlist.get(position).getDEPT_ID());
                        break;
                    default:
                        break;
                }
                // This is the value insertData sends as PatInHosId; the model field set above is
                // not read there.
                if (i == 1 && patientlist != null && patientlist.size() > 0) {
                    PatInHosId = patientlist.get(position).getPAT_IN_HOS_ID();
                }
                // Writing the label fires any watcher on v; for the patient field the label is
                // always longer than five characters, so no new search starts.
                v.setText(perfixString + names[position].toString());
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v, 100, -10);
    }

    /**
     * 展示科室List
     */
    protected void showListView(final List<DeptModel> chooseRoom) {
        lv_diagnosisdept_list.setVisibility(View.VISIBLE);
        final List<String> list = new ArrayList<String>();
        for (int i = 0; i < chooseRoom.size(); i++) {
            String d = chooseRoom.get(i).getDEPT_NAME();
            list.add(d);
        }
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        lv_diagnosisdept_list.setAdapter(adp);
        lv_diagnosisdept_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                chooseRoom.get(position).setSelected(false);
                list.remove(position);
                chooseRoom.remove(position);
                ArrayAdapter<String> adp = new ArrayAdapter<String>(DiagnosisBeginActivity.this, R.layout.listitem_sample_textview, list);
                lv_diagnosisdept_list.setAdapter(adp);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }


    /**
     * Checkbox rows over a department list. Each bind sets the box from isSelected and attaches a
     * listener for that row's position.
     */
    class DeptAdapter extends BaseAdapter {
        List<DeptModel> list;

        DeptAdapter(List<DeptModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(DiagnosisBeginActivity.this).inflate(R.layout.listitem_sample_checkbox, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tick mirrors the model's selected flag, so recycled rows show the state of the
            // department they now display.
            if (list.get(position).isSelected()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else {
                holder.discuss_select_checkbox.setChecked(false);
            }

            holder.discuss_select_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking marks the department and appends it to chooseRoom; unticking clears
                    // the mark and removes it by equality. Either way, the shown list is redrawn.
                    if (isChecked) {
                        list.get(position).setSelected(true);
                        chooseRoom.add(list.get(position));
                    } else {
                        list.get(position).setSelected(false);
                        chooseRoom.remove(list.get(position));
                    }
                    showListView(chooseRoom);
                }

            });

            holder.discuss_select_checkbox.setText(list.get(position).getDEPT_NAME());
            return convertView;
        }

        /**
         * Caches the row's checkbox so recycled rows skip findViewById.
         */
        class ViewHolder {
            private CheckBox discuss_select_checkbox;

            public ViewHolder(View view) {
                this.discuss_select_checkbox = (CheckBox) view.findViewById(R.id.discuss_select_checkbox);
            }
        }
    }

}
