/*
 * Lets the user choose which inpatients send them messages. Every resume fetches the bed and
 * patient list through getChargeBedsInfo, puts own patients (FLAG_MY_PAT "1") ahead of the others
 * ("0") and passes them to the adapter through refreshData. Tapping a row that is not an own
 * patient posts a new setting through setMessage. The row's FLAG_STATUS flips, and the title shows
 * the selected count, only after the server reports success. All three paths (refresh, tap and
 * menu) read the same adapter.mList by position, so it is the one shared state between the network
 * callbacks and the UI.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.md.adapter.PatListSortAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.CharacterParser;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.MyPatient;
import com.dratemex.model.Notice;
import com.dratemex.model.SortToken;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientSelectActivity extends BaseActivity {


    /**
     * Reset to an empty list on every resume and passed to refreshData as the first list, so
     * whatever it holds is shown ahead of the fetched patients.
     */
    private List<MyPatient> mMyPatients;
    private List<MyPatient> mPatients;
    //存放所有患者
    private List<MyPatient> mAllContactsList;
    /**
     * Owns mList, the list that the click handler, the menu handler and both network callbacks
     * index by position.
     */
    private PatListSortAdapter adapter;
    ListView mListView;
    private CharacterParser characterParser;
    AlertDialog alertDialog;
    String chReg = "[\\u4E00-\\u9FA5]+";
    private List<Notice> noticeList = new ArrayList<>();// 用来存放 notice


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // actionBar is provided by BaseActivity and already exists after super.onCreate, so the
        // title can be set before the content view.
        actionBar.setTitle("选择需要接受消息的患者");
        mAllContactsList = new ArrayList<MyPatient>();
        mMyPatients = new ArrayList<MyPatient>();
        mPatients = new ArrayList<MyPatient>();

        // The layout must be set before init, because initView looks up the ListView with
        // findViewById, which would return null without it.
        setContentView(R.layout.patientselect);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.groupaddmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_group) {
            List<MyPatient> sList = new ArrayList<MyPatient>();

            // Reads the adapter's own list, because setMessage's callback changes FLAG_STATUS on
            // those items and not on mAllContactsList.
            for (int i = 0; i < adapter.mList.size(); i++) {
                //获取选中的提醒患者
                if (adapter.mList.get(i).isFLAG_STATUS()) {
                    sList.add(adapter.mList.get(i));
                }
            }
            // Closing does not depend on how many rows are selected; an empty selection still ends
            // the screen with RESULT_OK.
            saveSeting(sList);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the first load happens, and
        // coming back to the screen reloads from the server.
        initconection();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void init() {
        initView();
        initListener();

    }

    //返回结果并关闭界面
    void saveSeting(List<MyPatient> sList) {
        // No Intent is attached, so the caller receives only the result code.
        setResult(RESULT_OK);
        finish();

    }

    private void initconection() {

        // Only exceptions thrown while the request is being built are caught here, for example a
        // null GlobalVar.LOGINUSER; the response callbacks run later, outside this try.
        try {
            mMyPatients = new ArrayList<>();
            // GetType "2" is sent to the server as it stands, and 1 is the timeout type handed to
            // BaseTextHttpResponseHandler.
            getChargeBedsInfo("2", 1);

        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                Log.e("xbc", e.getLocalizedMessage());
            }
        }
    }


    /**
     * Builds a new list each call instead of clearing the old one, keeping the first list's order
     * ahead of the second's.
     */
    void refreshData(List<MyPatient> myPatients, List<MyPatient> otherPatients) {
        mAllContactsList = new ArrayList<MyPatient>();
        mAllContactsList.addAll(myPatients);
        mAllContactsList.addAll(otherPatients);
        adapter.updateListView(mAllContactsList);
        adapter.notifyDataSetChanged();

    }

    private void initListener() {
        //点击非本人患者时切换其接收消息的设置
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Rows flagged "1" (own patients) ignore taps; other rows toggle through the
                // server.
                if (!adapter.mList.get(position).getFLAG_MY_PAT().equals("1")) {
                    if (adapter.mList.get(position).isFLAG_STATUS()) {
                        // Sends FlagStatus "0" when the row is currently on and "1" when it is
                        // off; the local flag is left as it is until the server confirms.
                        setMessage("0", "-1", "3", adapter.mList.get(position).getPAT_IN_HOS_ID(), "-1", position, "0", "1", 1);
                    } else {
                        setMessage("0", "-1", "3", adapter.mList.get(position).getPAT_IN_HOS_ID(), "-1", position, "1", "1", 1);
                    }
                }

            }
        });
    }

    private void initView() {
        // find the listview
        mListView = (ListView) findViewById(R.id.lv_comminucate);
        // init
        characterParser = CharacterParser.getInstance();//汉语转拼音

        mAllContactsList = new ArrayList<MyPatient>();
        //第一次加载时不加载任何项目
        adapter = new PatListSortAdapter(this, mAllContactsList);
        mListView.setAdapter(adapter);

    }

    /**
     * Returns both the initial-letter and the full spelling of inputStr. characterParser is only
     * assigned in initView, so this needs init to have run first.
     */
    public SortToken parseSortKey(String inputStr) {
        SortToken token = new SortToken();

        // 汉字转换成拼音
        token.simpleSpell = characterParser.getSimpleSelling(inputStr);
        token.wholeSpell = characterParser.getSelling(inputStr);

        return token;
    }

    /**
     * 保存对患者接收消息的设置
     *
     * @param targetType         需要监护的住院号
     * @param position           列表中的位置
     * @param flagStatus         设置状态（是否接收消息）
     * @param nRequesttimeOutype 类型
     */
    public void setMessage(String messageClass, String messageType, String targetClass, String targetType,
                           String reportTypeId, final int position, String flagStatus,
                           String promptType, final int nRequesttimeOutype) {
        // The address is rebuilt from GlobalVar on every call, so a changed server setting applies
        // to the next request.
        final String URL = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/SendMessageTemplate/EditMessageSettingByUser.json";
        RequestParams params = new RequestParams();
        // Identity comes from GlobalVar.LOGINUSER, so the user must be logged in before any row is
        // tapped.
        params.add("UserId", GlobalVar.LOGINUSER.getUserId());
        params.add("UserSysId", GlobalVar.LOGINUSER.getUserSysId());
        params.add("MessageClass", messageClass);
        params.add("MessageType", messageType);
        params.add("MessageTargetClass", targetClass);
        params.add("MessageTargetType", targetType);
        params.add("ReportTypeId", reportTypeId);
        params.add("FlagStatus", flagStatus);
        params.add("MessagePromptType", promptType);
        AsyncHttpClient client = new AsyncHttpClient();
        final boolean sentStatus = "1".equals(flagStatus);
        final String sentPatId = targetType;

        // nRequesttimeOutype is passed straight to the base handler, which handles the timeout and
        // connection callbacks below.
        client.post(URL, params, new BaseTextHttpResponseHandler(this, nRequesttimeOutype) {

            private String meesage = "";// 用来返回消息

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody) {
                try {

                    // getString throws if IsSucc, Message or Result is missing; the catch below
                    // then leaves the row unchanged and shows nothing.
                    JSONObject Jo = new JSONObject(responseBody);
                    String issucc = Jo.getString("IsSucc");
                    meesage = Jo.getString("Message");
                    String jsonstr = Jo.getString("Result");
                    List<MyPatient> myPatients = new ArrayList<>();
                    // Only the string "1" counts as success; any other value silently leaves the
                    // selection as it was.
                    if ("1".equals(issucc)) {

                        // Applies the sent flagStatus to the row of the patient that was sent.
                        // Example: "1" is sent, success arrives, and that patient's row becomes on.
                        for (int k = 0; k < adapter.mList.size(); k++) {
                            if (TextUtils.equals(sentPatId, adapter.mList.get(k).getPAT_IN_HOS_ID())) {
                                adapter.mList.get(k).setFLAG_STATUS(sentStatus);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Counts selected rows across the whole list. For example, three selected
                        // rows give the title "当前选中了3个"; zero rows restore the plain title.
                        int selectedCount = 0;
                        for (int i = 0; i < adapter.mList.size(); i++) {
                            if (adapter.mList.get(i).isFLAG_STATUS()) {
                                selectedCount++;
                            }
                        }
                        if (selectedCount > 0) {
                            getSupportActionBar().setTitle("当前选中了" + selectedCount + "个");
                        } else {
                            getSupportActionBar().setTitle("选择患者");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void outTime() {

            }

            @Override
            public void overConnect() {

            }
        });
    }

    //获取患者信息
    void getChargeBedsInfo(String getTye, final int nRequesttimeOutype) {
        String URL = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/GetPatBedInfo.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // UserID and HospitalId go as plain form fields, while doctor, department and GetType are
        // packed into one JSON string sent as RequestParam.
        params.add("UserID", GlobalVar.LOGINUSER.getUserId());
        params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        JSONObject jo = new JSONObject();
        try {
            jo.put("DocId", GlobalVar.LOGINUSER.getUserSysId());
            jo.put("DeptId", GlobalVar.LOGINUSER.getDeptId());
            jo.put("GetType", getTye);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jo.toString());

        client.post(URL, params, new BaseTextHttpResponseHandler(this,
                nRequesttimeOutype) {
            private String meesage = "";// 用来返回消息

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody) {
                List<MyPatient> myPatientOthers = new ArrayList<MyPatient>();
                try {
                    JSONObject Jo = new JSONObject(responseBody);
                    String issucc = Jo.getString("IsSucc");
                    meesage = Jo.getString("Message");
                    String jsonstr = Jo.getString("Result");
                    if ("1".equals(issucc)) {
                        // Gson turns the Result string into MyPatient objects; a null or empty
                        // result becomes an empty list, so the display is cleared rather than
                        // kept.
                        List<MyPatient> myPatients = new Gson().fromJson(jsonstr, new TypeToken<ArrayList<MyPatient>>() {
                        }.getType());
                        if (null == myPatients || myPatients.size() == 0) {
                            myPatients = new ArrayList<MyPatient>();
                        }
                        List<MyPatient> MY_PAT_List = new ArrayList<MyPatient>();
                        List<MyPatient> Other_PAT_List = new ArrayList<MyPatient>();
                        for (int i = 0; i < myPatients.size(); i++) {
                            // An entry with an empty FLAG_MY_PAT is skipped; the rest still load.
                            if (TextUtils.isEmpty(myPatients.get(i).getFLAG_MY_PAT())) {
                                continue;
                            }
                            // Entries whose flag is neither "1" nor "0" are dropped. Example:
                            // flags "0", "1", "2" display as the "1" entry followed by the "0"
                            // entry.
                            if (myPatients.get(i).getFLAG_MY_PAT().equals("1")) {
                                MY_PAT_List.add(myPatients.get(i));
                            } else if (myPatients.get(i).getFLAG_MY_PAT().equals("0")) {
                                Other_PAT_List.add(myPatients.get(i));
                            }
                        }

                        // 本人患者在前，其他患者在后
                        myPatientOthers.addAll(MY_PAT_List);
                        myPatientOthers.addAll(Other_PAT_List);
                        // mMyPatients is the list reset in initconection, and its entries go ahead
                        // of the fetched ones.
                        refreshData(mMyPatients, myPatientOthers);
                    } else {
                        // When the server reports failure, its own Message text is shown.
                        showMsg(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void outTime() {
                // A timeout shows a network error message; overConnect shows nothing.
                showMsg("网络异常");
            }

            @Override
            public void overConnect() {

            }

        });
    }

}
