/*
 * Shows a patient's examination reports ("1") or lab-test reports ("2") in a pull-to-refresh list,
 * with checkUpType set from the launching intent or switched from the options menu. getCheckupData
 * posts the user, nurse and hospital ids, the patient's ids and the current page to the endpoint
 * for the selected type. It parses the JSON Result with gson into report models, converts them
 * into CheckUpModel rows in checkuplist and rebuilds CheckUpadapter over that list. A "More" flag
 * reaches the main thread through mHandler and sets tv_sm, whose text the refresh listener reads
 * to decide whether to request another page. Row taps open a detail screen with the report list
 * and the tapped index, offset by the one header view added to the list.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpActivity1 extends BaseActivity {

    /**
     * 1检查2检验
     */
    String           checkUpType = "2";
    RefreshListView  lv_nursing;
    CheckUpadapter   adapter;
    /**
     * Rows shown by the adapter. For lab tests each page is appended after the existing rows; for
     * examinations the list is replaced on every response.
     */
    List<CheckUpModel> checkuplist = new ArrayList<>();
    /**
     * All lab-test reports loaded so far, in the same order as the rows built from them, so a row
     * position minus the header is also an index into this list.
     */
    List<DocLisReportModel> docLislist = new ArrayList<>();
    /**
     * Examination reports from the latest response only; row i of checkuplist is built from entry
     * i.
     */
    List<DocPacsReportModel> docpacslist = new ArrayList<>();

    MyPatient       patient;
    Group group;
    String patientId;
    /**
     * Next page number sent to the server. It starts at 1 and advances only in the lab-test
     * branch, and only when a page returns at least one report.
     */
    int    page       = 1;
    /**
     * Row to scroll to after the adapter is rebuilt: the index of the last row before the request,
     * or 0 when the list was empty. This keeps the view near where the previous page ended.
     */
    int    adapterNum = 0;
    TextView tv_sm;
    /**
     * Handles only message 110, posted from the HTTP callback. obj holds the server's "More"
     * value: "1" shows the pull-up hint, and any other value shows the end-of-list text that the
     * refresh listener compares against.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 110) {
                String str = msg.obj.toString();
                String sm;
                if ("1".equals(str)) {
                    sm = "还有更多信息，请上拉刷新！";
                } else {
                    sm = "已经到底了！";
                }
                tv_sm.setText(sm);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowCommMenu = true;
        super.onCreate(savedInstanceState);
        // The launching intent picks the initial mode. Only "1" and "2" set a title, and initView
        // then loads the first page for that mode.
        checkUpType = getIntent().getStringExtra("checkUpType");
        patient = (MyPatient) getIntent().getSerializableExtra("patient");
        group = (Group) getIntent().getSerializableExtra("group");
        patientId = getIntent().getStringExtra("patientId");
        if (checkUpType.equals("1")) {
            actionBar.setTitle("检查信息");

        } else if (checkUpType.equals("2")) {
            actionBar.setTitle("检验信息");
        }
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the cases that onOptionsItemSelected switches on.
        menu.add(0, 0, 0, "检查");
        menu.add(0, 1, 0, "检验");
        menu.add(0, 2, 0, "医嘱");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switching mode restarts paging at page 1 and drops the lab-test rows and reports, so the
        // next response starts from empty. Clearing tv_sm also lets pull-to-refresh request pages
        // again after the end text had been shown.
        switch (item.getItemId()) {
            case 0:
                checkUpType = "1";
                page = 1;
                checkuplist = new ArrayList<CheckUpModel>();
                docLislist = new ArrayList<DocLisReportModel>();
                tv_sm.setText("");
                actionBar.setTitle("检查信息");
                getCheckupData();
                break;
            case 1:
                checkUpType = "2";
                page = 1;
                checkuplist = new ArrayList<CheckUpModel>();
                docLislist = new ArrayList<DocLisReportModel>();
                tv_sm.setText("");
                actionBar.setTitle("检验信息");
                getCheckupData();
                break;
            case 2:
                // Forwards the patient id, the patient and the group from this screen's intent to
                // the doctor-advice screen.
                Intent i = new Intent();
                i.setClass(getApplicationContext(), ActivityDoctorAdvice.class);
                i.putExtra("patientId", patientId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("patient", patient);
                bundle.putSerializable("group", (Group) getIntent().getSerializableExtra("group"));
                i.putExtras(bundle);
                startActivity(i);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    void initView() {
        setContentView(R.layout.activity_nursing);
        tv_sm = (TextView) findViewById(R.id.tv_sm);
        lv_nursing = (RefreshListView) findViewById(R.id.lv_nursing);
        // The empty header shifts every list position by one, which is why the click handlers
        // index with position - 1.
        lv_nursing.lv.addHeaderView(new ViewStub(this));
        lv_nursing.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling fetches another page only while tv_sm does not show the end-of-list
                // text; otherwise the spinner is closed at once. In examination mode tv_sm is
                // hidden, but its text still governs this check.
                if (!"已经到底了！".equals(tv_sm.getText().toString())) {
                    getCheckupData();
                }else{
                    lv_nursing.onRefreshComplete();
                }


            }
        });

        getCheckupData();
    }

    void getCheckupData() {
        // With 15 rows, c is 14 and adapterNum becomes 14; with no rows, c is -1 and adapterNum
        // becomes 0.
        int c = checkuplist.size() - 1;
        adapterNum = c < 0 ? 0 : checkuplist.size() - 1;

        String Url;
        // Lab tests use the LIS report list endpoint and show the paging hint; examinations use
        // the PACS endpoint and hide it.
        if (checkUpType.equals("2")) {
            tv_sm.setVisibility(View.VISIBLE);
            Url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocLisReportList.json";
        } else {
            tv_sm.setVisibility(View.GONE);
            Url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocPacsReportList.json";

        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The user, nurse and hospital ids travel as separate form fields. The patient filters and
        // page travel together as one JSON string in RequestParam.
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("NurseID", GlobalVar.NURSEID);
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject requestObj = new JSONObject();
        try {
            // An empty in-hospital or outpatient id is sent as an empty string. The patient is
            // read again from the intent extras here, not from the patient field.
            requestObj.put("PatInHosId", TextUtils.isEmpty(((MyPatient) getIntent().getExtras().get("patient"))
                    .getPAT_IN_HOS_ID()) ? "" : ((MyPatient) getIntent().getExtras().get("patient")).getPAT_IN_HOS_ID());
            requestObj.put("OutPatId", TextUtils.isEmpty(((MyPatient) getIntent().getExtras().get("patient"))
                    .getOUT_PAT_ID()) ? "" : ((MyPatient) getIntent().getExtras().get("patient")).getOUT_PAT_ID());
            requestObj.put("page", page);

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.add("RequestParam", requestObj.toString());

        client.post(Url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                // The progress dialog stays up for the whole request; both onFailure and onSuccess
                // dismiss it.
                dialog.show();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure the spinner and dialog close and the current rows stay
                // unchanged.
                lv_nursing.onRefreshComplete();
                dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                try {
                    lv_nursing.onRefreshComplete();
                    JSONObject json = new JSONObject(responseString);
                    // getString throws JSONException if IsSucc, Message or Result is missing. The
                    // outer catch then skips the rest, leaving the previous adapter in place.
                    String isSucc = json.getString("IsSucc");
                    meesage = json.getString("Message");
                    String result = json.getString("Result");
                    // More is optional; when it is absent, tv_sm keeps its previous text. The
                    // value goes through mHandler, so the text changes when the handler processes
                    // the message.
                    if (json.has("More")) {
                        Message msg = new Message();
                        msg.what = 110;
                        msg.obj = json.getString("More");
                        mHandler.sendMessage(msg);
                    }

                    if ("1".equals(isSucc)) {
                        if (checkUpType.equals("2")) {
                            // Keeps the reports already loaded while docLislist briefly holds only
                            // this page, so the loop converts just the new entries. The page is
                            // then appended to the kept list, which becomes docLislist again. If
                            // parsing throws, the page stays empty and nothing is added.
                            List<DocLisReportModel> loadedLis = docLislist;
                            docLislist = new ArrayList<DocLisReportModel>();
                            try {
                                docLislist = gson.fromJson(result, new TypeToken<ArrayList<DocLisReportModel>>() {}.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // New rows go after the existing ones. With 10 rows and a 5-report
                            // page, they land at positions 10 to 14.
                            int ckUpSize = checkuplist.size();
                            if (docLislist.size() > 0) {//更新page
                                page = page + 1;
                            }
                            for (int i = 0; i < docLislist.size(); i++) {
                                // A BITMZ of "1" gives thisTime false (black text); any other
                                // value gives true (green text).
                                if (docLislist.get(i).getBITMZ().equals("1")) {
                                    checkuplist.add(ckUpSize + i, new CheckUpModel(docLislist.get(i).getEXE_DEPT_NAME(),
                                            docLislist.get(i).getORDER_SHOW(), "", docLislist.get(i).getSTATUS_TEXT(), "",
                                            false));

                                } else {
                                    checkuplist.add(ckUpSize + i, new CheckUpModel(docLislist.get(i).getEXE_DEPT_NAME(),
                                            docLislist.get(i).getORDER_SHOW(), "", docLislist.get(i).getSTATUS_TEXT(), "",
                                            true));
                                }
                            }
                            loadedLis.addAll(docLislist);
                            docLislist = loadedLis;
                        } else if (checkUpType.equals("1")) {
                            // Examination rows are rebuilt from scratch on every response, so
                            // checkuplist holds only the latest page's rows.
                            checkuplist = new ArrayList<CheckUpModel>();
                            {
                                try {

                                    docpacslist = gson.fromJson(result,
                                            new TypeToken<ArrayList<DocPacsReportModel>>() {}.getType());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                for (int i = 0; i < docpacslist.size(); i++) {
                                    new CheckUpModel(docpacslist.get(i).getDEPT_NAME(),
                                            docpacslist.get(i).getSTUDY_BODYPART(),
                                            docpacslist.get(i).getREGISTRATION_DATE_TIME(),
                                            docpacslist.get(i).getPROCESS_STATUS_TEXT());
                                    CheckUpModel model;
                                    // A row counts as current (green) only when the report's
                                    // in-hospital id equals the patientId extra; an empty id never
                                    // matches.
                                    if (!TextUtils.isEmpty(docpacslist.get(i).getPATIENT_IN_HOS_ID()) && docpacslist.get(i)
                                            .getPATIENT_IN_HOS_ID().equals(getIntent().getStringExtra("patientId"))) {
                                        model = new CheckUpModel(docpacslist.get(i).getDEPT_NAME(),
                                                docpacslist.get(i).getSTUDY_BODYPART(),
                                                docpacslist.get(i).getREGISTRATION_DATE_TIME(),
                                                docpacslist.get(i).getPROCESS_STATUS_TEXT(),
                                                docpacslist.get(i).getREGISTRATION_ID(), true);
                                    } else {
                                        model = new CheckUpModel(docpacslist.get(i).getDEPT_NAME(),
                                                docpacslist.get(i).getSTUDY_BODYPART(),
                                                docpacslist.get(i).getREGISTRATION_DATE_TIME(),
                                                docpacslist.get(i).getPROCESS_STATUS_TEXT(),
                                                docpacslist.get(i).getREGISTRATION_ID(), false);

                                    }


                                    // Inserting at i into the freshly emptied list is the same as
                                    // appending, so row i stays aligned with docpacslist entry i.
                                    checkuplist.add(i, model);
                                }


                            }
                        }
                    } else {
                        // When IsSucc is not "1", the server message is shown, and the adapter is
                        // still rebuilt below from the current rows.
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                    // A new adapter wraps the current checkuplist on every response, because some
                    // paths replace that list object instead of changing it.
                    adapter = new CheckUpadapter(checkuplist);
                    lv_nursing.setAdapter(adapter);

                    lv_nursing.setSelection(adapterNum);
                    // The listeners are registered again on every response. They read the fields
                    // when clicked, so they follow the latest lists and mode.
                    lv_nursing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A row whose state is "报告未出" (report not out) only shows that text
                            // and opens nothing.
                            if (checkuplist != null
                                    && !TextUtils.isEmpty(checkuplist
                                    .get(position - 1)
                                    .getState())
                                    && checkuplist
                                    .get(position - 1)
                                    .getState()
                                    .equals("报告未出")
                                    ) {

                                BaseNoActionbarActivity.showMessage("报告未出");
                                return;
                            }
                            // The examination detail screen gets the whole report list and the
                            // tapped index, plus the registration id and the patient's outpatient
                            // id and inpatient name.
                            if (checkUpType.equals("1")) {
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
                                intent.putExtra("docpacs", (Serializable)docpacslist);
                                intent.putExtra("index", position-1);
                                intent.putExtra("outpatid", patient.getOUT_PAT_ID());
                                intent.putExtra("regid", docpacslist.get(position - 1).getREGISTRATION_ID());
                                intent.putExtra("QueryType", GlobalVar.QueryType);
                                intent.putExtra("InPatName", patient.getIN_PAT_NAME());
                                startActivity(intent);
                            }
                            // The lab-test detail screen gets the accumulated docLislist with the
                            // tapped index. This relies on the rows and docLislist sharing one
                            // order.
                            if (checkUpType.equals("2")) {
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), MedicalTestDetailsActivity.class);
                                intent.putExtra("docLis",(Serializable)docLislist);
                                intent.putExtra("index", position-1);
                                intent.putExtra("QueryType", GlobalVar.QueryType);
                                intent.putExtra("patientId", getIntent().getStringExtra("patientId"));
                                intent.putExtra("patient", patient);
                                startActivity(intent);
                            }

                        }
                    });

                    lv_nursing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            // In examination mode, a long press opens the web view for the tapped
                            // report's registration id. Returning true consumes the press in both
                            // modes, so no click follows it.
                            if (checkUpType.equals("1")) {
                                Intent intent = new Intent(getApplicationContext(), WebViewTest.class);
                                intent.putExtra("outpatid", getIntent().getStringExtra("outpatid"));
                                intent.putExtra("regid", docpacslist.get(position - 1).getREGISTRATION_ID());
                                startActivity(intent);
                            }
                            return true;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One displayed row: department, content, time, state text, registration id, and the thisTime
     * flag that colours the row green.
     */
    class CheckUpModel {
        private String REGISTRATION_ID;
        private String dept, content, time, state;
        private boolean thisTime;

        public String getREGISTRATION_ID() {
            return REGISTRATION_ID;
        }

        public void setREGISTRATION_ID(String REGISTRATION_ID) {
            this.REGISTRATION_ID = REGISTRATION_ID;
        }

        public boolean isThisTime() {
            return thisTime;
        }

        public void setThisTime(boolean thisTime) {
            this.thisTime = thisTime;
        }

        /**
         * This constructor leaves REGISTRATION_ID null and thisTime false.
         */
        public CheckUpModel(String dept, String content, String time, String state) {
            super();
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
        }

        public CheckUpModel(String dept, String content, String time, String state, String REGISTRATION_ID,
                            boolean thisTime) {
            super();
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
            this.thisTime = thisTime;
            this.REGISTRATION_ID = REGISTRATION_ID;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }

    class CheckUpadapter extends BaseAdapter {
        /**
         * Holds the list it was given, not a copy, so rows added to checkuplist after construction
         * also appear here.
         */
        List<CheckUpModel> list;

        public CheckUpadapter(List<CheckUpModel> list) {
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
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered; otherwise it reuses the
            // ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.listitem_checkup, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.checkup_cotent.setText(list.get(position).getContent());
            holder.checkup_dept.setText(list.get(position).getDept());
            // An empty time is skipped. Other values go to Util.getshortDate with a source pattern
            // that includes milliseconds and a target pattern that ends at minutes.
            if (!TextUtils.isEmpty(list.get(position).getTime())) {
                holder.checkup_time.setText(Util.getshortDate(list.get(position).getTime(), "yyyy-MM-dd HH:mm:ss.SSS",
                        "yyyy-MM-dd HH:mm"));
            }
            // The browse link is shown only in examination mode. It opens the web view with this
            // row's registration id; position here is the adapter position, so no header offset is
            // applied.
            if (checkUpType.equals("1")) {
                holder.brows.setVisibility(View.VISIBLE);
                holder.brows.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), WebViewTest.class);
                        intent.putExtra("outpatid", getIntent().getStringExtra("outpatid"));
                        intent.putExtra("regid", list.get(position).getREGISTRATION_ID());
                        startActivity(intent);
                    }
                });
            }
            holder.checkup_state.setText(list.get(position).getState());

            // Only the content, department and time turn green for current rows; the state text
            // keeps its colour.
            if (list.get(position).thisTime) {
                holder.checkup_cotent.setTextColor(getResources().getColor(R.color.greentext));
                holder.checkup_dept.setTextColor(getResources().getColor(R.color.greentext));
                holder.checkup_time.setTextColor(getResources().getColor(R.color.greentext));
            } else {
                holder.checkup_cotent.setTextColor(getResources().getColor(R.color.black));
                holder.checkup_dept.setTextColor(getResources().getColor(R.color.black));
                holder.checkup_time.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }

        /**
         * Caches the five text views of a row, so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            private TextView checkup_cotent, checkup_dept, checkup_time, checkup_state, brows;

            ViewHolder(View view) {
                checkup_cotent = (TextView) view.findViewById(R.id.checkup_cotent);
                checkup_dept = (TextView) view.findViewById(R.id.checkup_dept);
                checkup_time = (TextView) view.findViewById(R.id.checkup_time);
                checkup_state = (TextView) view.findViewById(R.id.checkup_state);
                brows = (TextView) view.findViewById(R.id.brows);
            }
        }

    }

}
