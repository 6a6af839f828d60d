/*
 * Builds the form for starting a new case discussion or editing an existing one. The user picks a
 * type from a drop-down popup, searches for a patient and a host by keyword in a dialog, picks
 * doctors on a child screen, sets a time and writes the content. If the intent carries a
 * CaseDiscussModel, onCreate fills the form from it; otherwise it starts a blank model. The shared
 * `meeting` object collects the choices: a search-result click writes the patient or host id into
 * it, and saveOrChangeMeeting validates the form and copies the remaining fields in before any
 * upload. The send button posts to SaveSendCaseDiscussion; the save button posts to
 * InsertCaseDiscussion for a new discussion (id "-1") or UpdateCaseDiscussion for an existing one,
 * and a reply whose IsSucc is "1" closes the screen.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.DateTimePickDialogUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.DoctorInfo;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.model.MyPatient;
import com.dratemex.model.MySearchPat;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handlers and the asynchronous HTTP callbacks,
 * and all of them run on the main thread.
 */
public class CaseDiscussBeginActivity extends BaseActivity {

    /**
     * onCreate replaces this with the current time in the same display pattern, and it becomes the
     * starting value of the date-time picker.
     */
    private String initEndDateTime = "2014年8月23日 17:44"; // 初始化开始时间

    private TextView et_discussbegin_type;
    private TextView et_discussbegin_patno;
    private TextView et_discussbegin_doc;
    private TextView et_discussbegin_time;
    private EditText et_discussbegin_countent;
    private Button et_discussbegin_push;
    private Button et_discussbegin_save;
    /**
     * Display labels built by getPatient, index-aligned with patientlist, so one clicked position
     * selects both the label and the record.
     */
    private String[] patients; // 符合条件的患者的数组列表
    /**
     * Cleared and then replaced by the parsed result on each patient search response.
     */
    private List<MySearchPat> patientlist = new ArrayList<>();// 查询到的患者结果集
    private List<MyDoctorModel> doctorlists = new ArrayList<>();// 医生列表
    /**
     * Replaced only by a successful host search, and index-aligned with hosts.
     */
    private List<MyDoctorModel> hostlists = new ArrayList<>();// 查询到的主持人列表
    private TextView et_discussbegin_host;
    ArrayAdapter<Object> patientlvadapter;
    ArrayAdapter<Object> hostlvAdapter;
    AdapterView.OnItemClickListener patientClick;
    ScrollView scroll;
    private String[] hosts;
    /**
     * The doctors currently chosen. This list feeds the list view and is passed to the doctor
     * search screen; saveOrChangeMeeting turns it into the DoctorInfo list sent to the server.
     * onActivityResult replaces it with a new list.
     */
    List<MyDoctorModel> showdoctorlist = new ArrayList<>();

    /**
     * The model being built or edited, shared by the search callbacks, validation and the three
     * upload methods.
     */
    CaseDiscussModel meeting;
    /**
     * Created once, so every call to showTextViewPopwindow reuses the same window and only swaps
     * its content view.
     */
    PopupWindow textviewpopupWindow = new PopupWindow();
    /**
     * Written by both the patient search click and the generic popup click, so it holds whichever
     * selection came last.
     */
    int patientPosition;
    /**
     * Each successful patient search appends one map per result under the key "itemText".
     * getPatient returns this same list object.
     */
    List<Map<String, String>> itemList = new ArrayList<Map<String, String>>(); // 病人集合ListView
    Map<String, String> patientMap = null; // 病人Map

    List<Map<String, String>> docitemList = new ArrayList<Map<String, String>>(); // 医生
    Map<String, String> docMap = null; // 医生Map

    ListView lv_casediscussbegin_doclist;
    /**
     * Labels in the form "dept name", index-aligned with showdoctorlist. The long-press handler
     * removes the entry at the same position from both so they stay aligned.
     */
    String[] doctorNames;
    private ArrayList<String> list;
    private String[] doctors;
    /**
     * Madapter reads and writes per-row check flags here, "1" for checked and "0" otherwise,
     * indexed by row position.
     */
    String[] typelist;
    PopupWindow popupWindow;
    List<positonmodel> docslist;

    /**
     * Binds the views, fills them from a passed-in model when editing, and wires every field to
     * its picker. No validation or upload happens until one of the two buttons is pressed.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_casediscuss_begin);

        actionBar.setTitle("发起讨论");

        scroll = (ScrollView) findViewById(R.id.scroll);
        et_discussbegin_type = (TextView) findViewById(R.id.et_discussbegin_type);
        et_discussbegin_patno = (TextView) findViewById(R.id.et_discussbegin_patno);
        et_discussbegin_doc = (TextView) findViewById(R.id.et_discussbegin_doc);
        et_discussbegin_time = (TextView) findViewById(R.id.et_discussbegin_time);
        lv_casediscussbegin_doclist = (ListView) findViewById(R.id.lv_casediscussbegin_doclist);
        et_discussbegin_countent = (EditText) findViewById(R.id.et_discussbegin_countent);
        et_discussbegin_push = (Button) findViewById(R.id.et_discussbegin_push);
        et_discussbegin_save = (Button) findViewById(R.id.et_discussbegin_save);
        et_discussbegin_host = (TextView) findViewById(R.id.et_discussbegin_host);


        // 如果传入了已有的讨论，则对其进行修改
        meeting = (CaseDiscussModel) getIntent().getSerializableExtra(
                "CaseDiscussionContext");
        // A model passed under "CaseDiscussionContext" means edit mode, and the save button is
        // relabelled accordingly.
        if (meeting != null) {
            et_discussbegin_save.setText("修改");
            String typeName = "";
            // Maps the stored type code to its label. It is the reverse of the mapping in
            // saveOrChangeMeeting: for example, code "3" shows 术前讨论, and saving maps that label
            // back to "3". A code outside 1–5 leaves the field blank.
            if (meeting.getCaseDiscussionType().equals("1")) {
                typeName = "死亡病例";
            } else if (meeting.getCaseDiscussionType().equals("2")) {
                typeName = "疑难病例";
            } else if (meeting.getCaseDiscussionType().equals("3")) {
                typeName = "术前讨论";
            } else if (meeting.getCaseDiscussionType().equals("4")) {
                typeName = "临床病例";
            } else if (meeting.getCaseDiscussionType().equals("5")) {
                typeName = "出院病例";
            }
            et_discussbegin_type.setText(typeName);
            et_discussbegin_patno.setText(meeting.getPatInHosName());
            et_discussbegin_host.setText(meeting.getDiscussionHostName());//设置主持人
            // The server time is reformatted from the pattern yyyy-MM-dd HH:mm:ss to the display
            // pattern yyyy年MM月dd日 HH:mm. saveOrChangeMeeting applies the reverse pair before
            // upload.
            et_discussbegin_time.setText(Util.getshortDate(
                    meeting.getDiscussionTime(), "yyyy-MM-dd HH:mm:ss",
                    "yyyy年MM月dd日 HH:mm"));
            et_discussbegin_countent.setText(meeting.getDiscussionContent());

            if (meeting.getDocInfoList() != null) {


                String[] names = new String[meeting.getDocInfoList().size()];
                for (int i = 0; i < meeting.getDocInfoList().size(); i++) {
                    names[i] = meeting.getDocInfoList().get(i)
                            .getDeptName()
                            + " " + meeting.getDocInfoList().get(i).getUserName();
                    // Each DoctorInfo is copied into a MyDoctorModel marked as selected. That is
                    // the type showListView, onActivityResult and the doctor search screen pass
                    // around.
                    MyDoctorModel myDoctorModel = new MyDoctorModel();
                    myDoctorModel.setDEPT_NAME(meeting.getDocInfoList().get(i)
                            .getDeptName());
                    myDoctorModel.setUSER_SYS_ID(meeting.getDocInfoList().get(i).getUserSysId());
                    myDoctorModel.setUESR_NAME(meeting.getDocInfoList().get(i).getUserName());
                    myDoctorModel.setUSER_CODE(meeting.getDocInfoList().get(i).getUserCode());
                    myDoctorModel.setSelected(true);
                    showdoctorlist.add(myDoctorModel);
                }
                showListView(showdoctorlist);

            }
        } else {
            // A blank model has no CaseDiscussionId. saveOrChangeMeeting sets it to "-1", which
            // the save button reads as "insert".
            meeting = new CaseDiscussModel();
            showdoctorlist = new ArrayList<>();
        }
        // The picker opens at the current time, in the same pattern the time field displays.
        initEndDateTime = Util.getToday("yyyy年MM月dd日 HH:mm");

        //病例类型的点击事件
        et_discussbegin_type.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The adapter and the array passed to showPopwindow hold the same five labels in
                // the same order, so a clicked position indexes the array correctly.
                ArrayAdapter<Object> typelistAdapter = new ArrayAdapter(
                        CaseDiscussBeginActivity.this,
                        R.layout.listitem_sample_textview,
                        new String[]{"死亡病例", "疑难病例", "术前讨论", "临床病例",
                                "出院病例"});
                // The prefix is empty, so the field text becomes exactly the label, which
                // saveOrChangeMeeting must match word for word to set the type code.
                showPopwindow(
                        (TextView) v,
                        new String[]{"死亡病例", "疑难病例", "术前讨论", "临床病例",
                                "出院病例"}, "", typelistAdapter);

            }
        });

        //病号的点击事件
        et_discussbegin_patno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 0 opens the keyword dialog in patient mode, which calls getPatient.
                showTextViewDialog(0);
            }
        });

        //主持人的点击事件
        et_discussbegin_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 opens the keyword dialog in host mode, which calls getHostByIncode.
                showTextViewDialog(1);
            }
        });

        //医生的点击事件,跳转到一个下级界面
        et_discussbegin_doc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The current picks go to the search screen under "Showdoctorlist". Request code
                // 100 is the one onActivityResult checks for the returned list.
                Intent intent = new Intent(CaseDiscussBeginActivity.this, CaseDiscussDocSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Showdoctorlist", (Serializable) showdoctorlist);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });

        //时间的编辑提示框
        et_discussbegin_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new picker is built on each tap, seeded with initEndDateTime, and it writes
                // into the tapped time field.
                DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(
                        CaseDiscussBeginActivity.this, initEndDateTime);
                dateTimePicKDialog1.dateTimePicKDialog((TextView) v, "");
            }
        });

        //点击内容时允许编辑
        et_discussbegin_countent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                et_discussbegin_countent.setEnabled(true);
            }
        });

        //发送
        et_discussbegin_push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Validation also fills the model, so it must run before the upload. Both branches
                // call SaveSendData with which = 1, so new and existing discussions both go to the
                // send endpoint.
                if (saveOrChangeMeeting() == false)
                    return;
                if (meeting.getCaseDiscussionId().equals("-1"))//如果为-1说明是新发的讨论
                {
                    SaveSendData(meeting, 1);
                } else {
                    SaveSendData(meeting, 1);
                }
            }
        });

        //保存
        et_discussbegin_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unlike send, save chooses the endpoint by id. A new discussion with id "-1" is
                // inserted, and any other id is updated through changeData.
                if (saveOrChangeMeeting() == false)
                    return;
                if (meeting.getCaseDiscussionId().equals("-1"))//如果为-1说明是新发的讨论
                {
                    SaveData(meeting, 1);
                } else {
                    // 已有的讨论使用 changeData 接口修改
                    changeData(meeting, 1);
                }
            }
        });
    }

    /**
     * Only request 100 with RESULT_OK is handled. The list under "Selectedlist" replaces
     * showdoctorlist outright, and the list view is rebuilt from it.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MyDoctorModel> doc = (List<MyDoctorModel>) data.getSerializableExtra("Selectedlist");
            showdoctorlist = doc;
            showListView(showdoctorlist);

        }

    }

    /**
     * Returns false at the first missing field, after showing its prompt, and true once every
     * field is copied into meeting. The checks run in this order: type, patient, doctors, time,
     * content. Host and id defaults are applied before the checks, so they stay set even when
     * validation fails.
     */
    boolean saveOrChangeMeeting() {

        if (meeting == null)
            return false;

        // An empty host field makes the current user the host, so a discussion can be sent without
        // searching for one.
        if (TextUtils.isEmpty(et_discussbegin_host.getText().toString())) {
            meeting.setDiscussionHost(EimApplication.getCurrentUser()
                    .getUserSysId());
            meeting.setDiscussionHostName(EimApplication.getCurrentUser()
                    .getUserName());
        }
        // A null id becomes "-1", the value both button handlers test to tell a new discussion
        // from an existing one.
        if (meeting.getCaseDiscussionId() == null)
            meeting.setCaseDiscussionId("-1");

        if (TextUtils.isEmpty(et_discussbegin_type.getText().toString())) {
            showMessage("请选择类型");
            return false;
        }
        // The patient is checked on the model, not the text field. Only a click on a search
        // result, or a loaded model, sets this id, so typed text alone does not pass.
        if (TextUtils.isEmpty(meeting.getPatInHosId())) {
            showMessage("请选择病号");
            return false;
        }
        if ((showdoctorlist == null) || (showdoctorlist.size() == 0)) {
            showMessage("请选择医生");
            return false;
        }
        if (TextUtils.isEmpty((CharSequence) et_discussbegin_time.getText()
                .toString())) {
            showMessage("请选择时间");
            return false;
        }

        if (TextUtils.isEmpty((CharSequence) et_discussbegin_countent.getText()
                .toString())) {
            showMessage("请填写会议内容");
            return false;
        }

        // Maps the label back to its code, for example 疑难病例 gives "2". A label outside the five
        // leaves any earlier code in place.
        String type = et_discussbegin_type.getText().toString();
        if (type.equals("死亡病例")) {
            meeting.setCaseDiscussionType("1");
        } else if (type.equals("疑难病例")) {
            meeting.setCaseDiscussionType("2");
        } else if (type.equals("术前讨论")) {
            meeting.setCaseDiscussionType("3");
        } else if (type.equals("临床病例")) {
            meeting.setCaseDiscussionType("4");
        } else if (type.equals("出院病例")) {
            meeting.setCaseDiscussionType("5");
        }

        meeting.setDiscussionContent(et_discussbegin_countent.getText()
                .toString());
        // The discussion name sent to the server is the type label itself.
        meeting.setDiscussionName(type);
        meeting.setOperDocId(EimApplication.getCurrentUser().getUserSysId());
        meeting.setOperDeptId(EimApplication.getCurrentUser().getDeptId());

        // The display time is converted back to the server pattern yyyy-MM-dd HH:mm:ss before
        // upload.
        meeting.setDiscussionTime(Util.getshortDate(
                et_discussbegin_time.getText().toString(),
                "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));

        // Only the user system id and user name of each chosen doctor are copied into the list
        // sent to the server.
        List<DoctorInfo> docInfoList = new ArrayList<>();
        for (int i = 0; i < showdoctorlist.size(); i++) {
            DoctorInfo doctorInfo = new DoctorInfo();
            doctorInfo.setUserSysId(showdoctorlist.get(i).getUSER_SYS_ID());// 用户系统id
            doctorInfo.setUserName(showdoctorlist.get(i).getUESR_NAME());
            docInfoList.add(doctorInfo);
        }
        meeting.setDocInfoList(docInfoList);
        return true;
    }

    /*  获取到病人的相关信息
     *  inputCode 为输入的查询内容
     */
    List<Map<String, String>> getPatient(final String dataSource, String inputCode, final ListView lv,
                                         final AlertDialog dialog, final int index) {
        // Posts the keyword, the user's department and dataSource as one JSON string under
        // RequestParam. The post is asynchronous, so the returned itemList holds only maps added
        // by earlier responses. The dialog list for this keyword is filled later, in onSuccess.
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/DocPatInfo/GetPatInHosInfoByInputCode.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deptId", EimApplication.getCurrentUser().getDeptId());//科室id
            jsonObject.put("inputCode", inputCode);
            jsonObject.put("dataSource", dataSource);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(
                CaseDiscussBeginActivity.this, index) {
            private String meesage = "";

            public void onStart() {
                super.onStart();
            }

            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");// 接口调用是否成功
                    meesage = jsonObject.getString("Message");// 接口调用结果提示信息
                    String result = jsonObject.getString("Result");// 接口返回内容

                    // Cleared before IsSucc is checked, so a failed search leaves patientlist
                    // empty.
                    patientlist.clear();
                    if ("1".equals(isSucc)) {
                        patientlist = gson.fromJson(result,
                                new TypeToken<ArrayList<MySearchPat>>() {
                                }.getType());
                        // A result with bed "12", patient name "A" and department "B" gives the
                        // label "12床   A(B)".
                        patients = new String[patientlist.size()];

                        for (int i = 0; i < patientlist.size(); i++) {
                            patients[i] = patientlist.get(i).getBED_NO()
                                    + "床   "
                                    + patientlist.get(i).getIN_PAT_NAME()
                                    + "("
                                    + patientlist.get(i).getDEPT_NAME()
                                    + ")";

                            patientMap = new HashMap<String, String>();
                            patientMap.put("itemText", patients[i]);
                            itemList.add(patientMap);
                        }

                        patientlvadapter = new ArrayAdapter<Object>(
                                CaseDiscussBeginActivity.this,
                                R.layout.listitem_sample_textview, patients);

                        patientClick = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                    View arg1, int arg2, long arg3) {
                                // arg2 is the row position, which indexes both patients and
                                // patientlist because they were built in the same loop.
                                patientPosition = arg2;

                                // This id is what saveOrChangeMeeting later checks, so choosing
                                // here is the only way the patient check passes in create mode.
                                meeting.setPatInHosId(patientlist.get(arg2)
                                        .getPAT_IN_HOS_ID());
                                et_discussbegin_patno.setText(""
                                        + patients[arg2].toString());
                                dialog.dismiss();
                            }
                        };
                        lv.setAdapter(patientlvadapter);
                        lv.setOnItemClickListener(patientClick);
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
        return itemList;
    }

    /*通过关键字查找主持人
     *String inputCode
     * */
    List<Map<String, String>> getHostByIncode(String inputCode, final ListView lv,
                                              final AlertDialog dialog, final int index) {
        // Posts the keyword with the user's ids and, on success, fills the dialog list with host
        // labels. A click on a label stores that host's id and name on meeting and closes the
        // dialog. The returned docitemList is the field as it stands at call time.
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/GetDocInfoListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("UserSysId", EimApplication.getCurrentUser().getUserSysId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inputCode", inputCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.put("RequestParam", jsonObject);
        client.post(url, params, new BaseTextHttpResponseHandler(
                CaseDiscussBeginActivity.this, index) {
            private String meesage = "";

            public void onStart() {
                super.onStart();
            }

            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");// 接口调用是否成功
                    meesage = jsonObject.getString("Message");// 接口调用结果提示信息
                    String result = jsonObject.getString("Result");// 接口返回内容


                    // hostlists and hosts are replaced only on success, so a failed search keeps
                    // the previous results and their click handler.
                    if ("1".equals(isSucc)) {
                        hostlists = gson.fromJson(result,
                                new TypeToken<ArrayList<MyDoctorModel>>() {
                                }.getType());
                        hosts = new String[hostlists.size()];

                        for (int i = 0; i < hostlists.size(); i++) {
                            // A host with name "A" in department "B" is shown as "A(B)".
                            hosts[i] = hostlists.get(i)
                                    .getUESR_NAME() + "("
                                    + hostlists.get(i).getDEPT_NAME()
                                    + ")";
                        }
                        hostlvAdapter = new ArrayAdapter<Object>(
                                CaseDiscussBeginActivity.this,
                                R.layout.listitem_sample_textview, hosts);


                        lv.setAdapter(hostlvAdapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                    View arg1, int arg2, long arg3) {
                                // Once a host is picked, the field is no longer empty, so
                                // saveOrChangeMeeting keeps this host instead of defaulting to the
                                // current user.
                                meeting.setDiscussionHost(hostlists.get(arg2)
                                        .getUSER_SYS_ID());
                                meeting.setDiscussionHostName((hostlists.get(arg2)
                                        .getUESR_NAME()));
                                et_discussbegin_host.setText(""
                                        + hosts[arg2].toString());
                                dialog.dismiss();
                            }
                        });
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
        return docitemList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //show 弹出框
    void showPopwindow(TextView v, final Object[] arr, final String prefix,
                       ListAdapter adapter) {
        // Shows a drop-down list under v. A click writes prefix plus the clicked entry of arr into
        // v and dismisses the popup, so arr must match the adapter's rows position for position.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.textviewpopupwindow, null);

        ListView lv = (ListView) view
                .findViewById(R.id.lv_poppupwindow_textview);

        lv.setAdapter(adapter);

        // An empty array shows an empty message and returns before the first row is measured,
        // since there is no row 0 to build.
        if (arr.length == 0) {
            showMessage("");
            return;
        }

        // Measuring with zero specs, which is MeasureSpec.UNSPECIFIED, gives the row's natural
        // height, used to size the popup.
        View listItem = adapter.getView(0, null, lv);
        listItem.measure(0, 0);
        int itemHeight = listItem.getMeasuredHeight();
        int h = 0;
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // With rows 50 px high, 5 rows and a 1920 px screen, 250 < 960, so h = 270. With 30 rows,
        // 1500 ≥ 960, so the popup shows three rows plus 20 px and scrolls.
        if (adapter.getCount() * itemHeight < screenHeight / 2)
            h = itemHeight * adapter.getCount() + 20;
        else
            h = itemHeight * 3 + 20;

        // The width is 1.5 times the anchor width minus 120. An anchor 400 px wide gives 480.
        popupWindow = new PopupWindow(
                view, v.getWidth() * 3 / 2 - 120, h
        );
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                patientPosition = arg2;
                v.setText(prefix + arr[arg2].toString());
                popupWindow.dismiss();
            }
        });
        // A background drawable is set together with outside-touch and focus so that a tap
        // outside, or the back key, dismisses the popup.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v, 100, -10);
    }

    //填写病号或主持人信息的Dialog，index = 0 是病号，index = 1 是主持人
    void showTextViewDialog(final int index) {
        // Opens a dialog with a keyword box over the shared list layout. Typing runs a patient
        // search when index is 0 and a host search when index is 1, and the search callback fills
        // the list and dismisses this dialog on a pick.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.textviewpopupwindow, null);
        // The dialog is created before the text watcher, so the watcher can hand it to the search
        // methods for dismissal.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();


        final ListView lv = (ListView) view
                .findViewById(R.id.lv_poppupwindow_textview);
        final EditText et = (EditText) view
                .findViewById(R.id.et_poppupwindow_edit);
        et.setVisibility(View.VISIBLE);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A search runs on each change while the text is 1 to 5 characters long, and text
                // longer than that sends nothing. Every qualifying keystroke posts a request, and
                // the response that arrives last decides what the list shows.
                if (index == 0) {//对于病号进行的查询
                    if (TextUtils.isEmpty(s))
                        return;
                    if(s.length()>5)
                        return;
                    // Patient searches pass dataSource "1" and handler index 1.
                    getPatient("1", s.toString(), lv, alertDialog, 1);
                } else if (index == 1) {//对于主持人进行的查询
                    if (TextUtils.isEmpty(s))
                        return;
                    if(s.length()>5){
                        return;
                    }
                    getHostByIncode(s.toString(), lv, alertDialog, 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        alertDialog.show();
        // Message 0 asks mHandler to raise the soft keyboard once the dialog is showing.
        mHandler.sendEmptyMessage(0);//弹出键盘的
    }

    /**
     * Handles only what == 0, by toggling the soft keyboard with SHOW_FORCED. Other message codes
     * are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                InputMethodManager inputManager = (InputMethodManager) CaseDiscussBeginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

            }
        }
    };

    //显示TextPopupWindow
    void showTextViewPopwindow(TextView v, int type, ListAdapter adapter) {
        // Reuses the single textviewpopupWindow. v only sets the size, and the popup always
        // anchors under the type field. With v 60 px high and 400 px wide, it is 220 px high and
        // 480 px wide.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.textviewpopupwindow, null);
        textviewpopupWindow.setOutsideTouchable(true);
        textviewpopupWindow.setFocusable(true);
        ListView lv = (ListView) view
                .findViewById(R.id.lv_poppupwindow_textview);
        EditText et = (EditText) view
                .findViewById(R.id.et_poppupwindow_edit);
        et.setVisibility(View.VISIBLE);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        textviewpopupWindow.setContentView(view);
        textviewpopupWindow.setHeight(v.getHeight() * 2 + 100);
        textviewpopupWindow.setWidth(v.getWidth() * 3 / 2 - 120);
        textviewpopupWindow.showAsDropDown(et_discussbegin_type, 100, -10);
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);//显示软键盘
    }

    /**
     * Holds one int position with a getter and a setter. showListView resets a list of these on
     * each call.
     */
    class positonmodel {
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        int position;

        public positonmodel(int position) {
            this.position = position;
        }

    }


    /**
     * Rebuilds the chosen-doctor list view from show, labelling each row "dept name". A null list
     * changes nothing. Long-press removal works on showdoctorlist, so show is expected to be that
     * same list.
     */
    void showListView(List<MyDoctorModel> show) {
        if(show==null)
            return;
        docslist=new ArrayList<positonmodel>();
        doctorNames = new String[show.size()];
        for (int i = 0; i < show.size(); i++) {
            doctorNames[i] = show.get(i)
                    .getDEPT_NAME()
                    + " " + show.get(i).getUESR_NAME();
        }
        lv_casediscussbegin_doclist.setAdapter(new ArrayAdapter(CaseDiscussBeginActivity.this, R.layout.listitem_sample_textview, doctorNames));

        lv_casediscussbegin_doclist.setVisibility(View.VISIBLE);

        // 长按将医生移出列表
        lv_casediscussbegin_doclist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The selected flag is cleared on the model object before it leaves the list.
                showdoctorlist.get(position).setSelected(false);
                showdoctorlist.remove(position);
                // The label at the same position is removed so that doctorNames stays
                // index-aligned with showdoctorlist before the adapter is rebuilt.
                doctorNames=Util.removeArrayItem(doctorNames, position);
                lv_casediscussbegin_doclist.setAdapter(new ArrayAdapter(CaseDiscussBeginActivity.this, R.layout.listitem_sample_textview, doctorNames));
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /*
     * 保存，发送会议
     *
     */
    void SaveSendData(final CaseDiscussModel meet, final int which) {

        // Sends the whole model to SaveSendCaseDiscussion, including the current user's name as
        // operDocName. which is passed straight to BaseTextHttpResponseHandler.
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/SaveSendCaseDiscussion.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser()
                .getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("caseDiscussionId", meet.getCaseDiscussionId());
            jsonObject.put("patInHosId", meet.getPatInHosId());
            jsonObject.put("caseDiscussionType", meet.getCaseDiscussionType());
            jsonObject.put("operDocName", EimApplication.getCurrentUser()
                    .getUserName());
            jsonObject.put("discussionHost", meet.getDiscussionHost());
            jsonObject.put("discussionHostName", meet.getDiscussionHostName());
            jsonObject.put("discussionName", meet.getDiscussionName());
            jsonObject.put("discussionContent", meet.getDiscussionContent());
            jsonObject.put("operDocId", meet.getOperDocId());
            jsonObject.put("operDeptId", meet.getOperDeptId());
            jsonObject.put("discussionTime", meet.getDiscussionTime());
            // Gson writes the doctor list as JSON text, and wrapping it in a JSONArray nests it as
            // a real array in the request rather than as a quoted string.
            String docInfoJson = gson.toJson(meet.getDocInfoList());
            jsonObject.put("docUserInfoList", new JSONArray(docInfoJson));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(
                CaseDiscussBeginActivity.this, which) {
            private String meesage = "";

            public void onStart() {
                super.onStart();
            }

            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");// 接口调用是否成功
                    meesage = jsonObject.getString("Message");// 接口调用结果提示信息
                    // On IsSucc "1" the message is shown and the screen finishes. The message
                    // after the if is shown whatever IsSucc is, and it is the only feedback when
                    // the send is refused.
                    if ("1".equals(isSucc)) {
                        BaseNoActionbarActivity.showMessage(meesage);

                        CaseDiscussBeginActivity.this.finish();
                    }

                    BaseNoActionbarActivity.showMessage(meesage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

    /**
     * Posts the edited model to UpdateCaseDiscussion with the same fields as the insert call
     * except operDocName. On success it returns RESULT_OK with the discussion id under
     * "CaseDiscussionId" to the calling screen.
     */
    void changeData(final CaseDiscussModel meetings, final int index) {
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/UpdateCaseDiscussion.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser()
                .getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("caseDiscussionId", meetings.getCaseDiscussionId());
            jsonObject.put("patInHosId", meetings.getPatInHosId());
            jsonObject.put("caseDiscussionType",
                    meetings.getCaseDiscussionType());
            jsonObject.put("discussionHost", meetings.getDiscussionHost());
            jsonObject.put("discussionHostName",
                    meetings.getDiscussionHostName());
            jsonObject.put("discussionName", meetings.getDiscussionName());
            jsonObject
                    .put("discussionContent", meetings.getDiscussionContent());
            jsonObject.put("operDocId", meetings.getOperDocId());
            jsonObject.put("operDeptId", meetings.getOperDeptId());
            jsonObject.put("discussionTime", meetings.getDiscussionTime());
            String docInfoJson = gson.toJson(meetings.getDocInfoList());
            jsonObject.put("docUserInfoList", new JSONArray(docInfoJson));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(
                CaseDiscussBeginActivity.this, index) {
            private String meesage = "";

            public void onStart() {
                super.onStart();
            }

            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");// 接口调用是否成功
                    meesage = jsonObject.getString("Message");// 接口调用结果提示信息
                    if ("1".equals(isSucc)) {
                        BaseNoActionbarActivity.showMessage(meesage);
                        Intent intent = new Intent();
                        // The id in the result lets the caller tell which discussion changed.
                        intent.putExtra("CaseDiscussionId", meetings.getCaseDiscussionId());
                        setResult(RESULT_OK, intent);
                        CaseDiscussBeginActivity.this.finish();
                        finish();
                    }
                    BaseNoActionbarActivity.showMessage(meesage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

    /*
     * 保存会议
     *接口 InsertCaseDiscussion.json
     */
    void SaveData(final CaseDiscussModel meet, final int which) {

        // Posts a new discussion to InsertCaseDiscussion without sending it. The request body
        // matches SaveSendData field for field, and a reply with IsSucc "1" closes the screen.
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/InsertCaseDiscussion.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser()
                .getHospitalId());

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("caseDiscussionId", meet.getCaseDiscussionId());
            jsonObject.put("patInHosId", meet.getPatInHosId());
            jsonObject.put("caseDiscussionType", meet.getCaseDiscussionType());
            jsonObject.put("operDocName", EimApplication.getCurrentUser()
                    .getUserName());
            jsonObject.put("discussionHost", meet.getDiscussionHost());
            jsonObject.put("discussionHostName", meet.getDiscussionHostName());
            jsonObject.put("discussionName", meet.getDiscussionName());
            jsonObject.put("discussionContent", meet.getDiscussionContent());
            jsonObject.put("operDocId", meet.getOperDocId());
            jsonObject.put("operDeptId", meet.getOperDeptId());
            jsonObject.put("discussionTime", meet.getDiscussionTime());
            String docInfoJson = gson.toJson(meet.getDocInfoList());
            jsonObject.put("docUserInfoList", new JSONArray(docInfoJson));//使用Gson
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(
                CaseDiscussBeginActivity.this, which) {
            private String meesage = "";

            public void onStart() {
                super.onStart();
            }

            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String isSucc = jsonObject.getString("IsSucc");// 接口调用是否成功
                    meesage = jsonObject.getString("Message");// 接口调用结果提示信息
                    if ("1".equals(isSucc)) {//如果执行到这一步的话说明保存结束
                        BaseNoActionbarActivity.showMessage(meesage);
                        CaseDiscussBeginActivity.this.finish();
                    }
                    // Shows the server message for any IsSucc, which is the only feedback when the
                    // insert is refused.
                    BaseNoActionbarActivity.showMessage(meesage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void overConnect() {

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

    /**
     * Count and items come from the wrapped MyPatient list, and item ids are positions.
     */
    class Gadapter extends BaseAdapter {// 查询到的病患的集合
        private List<MyPatient> plists;

        Gadapter(List<MyPatient> plists) {
            this.plists = plists;
        }

        @Override
        public int getCount() {
            return plists.size();
        }

        @Override
        public Object getItem(int position) {
            return plists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }

    }

    /**
     * Check-box list over lists. The checked state of row i lives in typelist[i] as "1" or "0", so
     * typelist must be at least as long as lists, and doctorlists must be index-aligned with
     * lists.
     */
    class Madapter extends BaseAdapter {

        private Object[] lists;

        /**
         * Returns the outer typelist array, not a copy.
         */
        public String[] getTypelist() {
            return typelist;
        }

        public Madapter(Object[] lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.length;
        }

        @Override
        public Object getItem(int position) {
            return lists[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the holder of the row being bound. getView reassigns it on every call.
         */
        ViewHolder holder;

        class ViewHolder {
            private final CheckBox discuss_select_checkbox;

            public ViewHolder(View view) {
                this.discuss_select_checkbox = (CheckBox) view
                        .findViewById(R.id.discuss_select_checkbox);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows reuse their tagged ViewHolder, so a check box can arrive carrying
            // another row's state. The code below resets listeners and state for this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(CaseDiscussBeginActivity.this).inflate(
                        R.layout.listitem_sample_checkbox, null);
                convertView.setTag(holder = new ViewHolder(convertView));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A CompoundButton toggles before it runs its click listener, so this handler has
            // already updated typelist when onClick reads it.
            holder.discuss_select_checkbox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton arg0,
                                                     boolean isChecked) {
                            if (isChecked)
                                typelist[position] = "1";
                            else
                                typelist[position] = "0";
                        }
                    });
            holder.discuss_select_checkbox
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            // 根据选中状态增删已选医生，再刷新列表
                            if (typelist[position] == "1") {
                                showdoctorlist.add(doctorlists.get(position));
                            }

                            else {
                                showdoctorlist.remove(doctorlists.get(position));
                            }
                            showListView(showdoctorlist);
                        }
                    });

            // The label is the row's entry from lists.
            holder.discuss_select_checkbox.setText(lists[position].toString());

            // The state is restored from typelist on every bind. The listener is attached first,
            // so this setChecked writes the same flag back when the state flips.
            if (typelist[position] == "1")//重新获取视图的状态重新进行赋值
                holder.discuss_select_checkbox.setChecked(true);
            else
                holder.discuss_select_checkbox.setChecked(false);

            return convertView;
        }
    }

}
