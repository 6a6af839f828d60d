/*
 * Shows a patient's examination reports (type "1") or lab test reports (type "2") in a
 * pull-to-refresh list, fetched by POST from the back end and opened in a detail screen on tap.
 * onCreate reads the type and patient from the launching Intent, and initView builds the list and
 * calls getCheckupData; each pull or options-menu switch calls it again. Lab results are paged:
 * each non-empty page is appended to checkuplist and docLislisttemp and advances page, while
 * examination results replace the list each time. The response's More flag reaches tv_sm through
 * mHandler, and that text then decides whether the next pull sends a request.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class CheckUpActivity extends BaseActivity {

    /**
     * Selects which report kind is loaded and shown: "1" means examination reports, "2" means lab
     * reports. onCreate overwrites it from the Intent and the options menu switches it.
     */
    String checkUpType = "2";

    RefreshListView lv_nursing;
    MyPatient patient;
    Group group;
    String patientId;
    /**
     * Rows bound to the adapter. For lab reports it grows by one page per load; for examination
     * reports it is rebuilt on every load.
     */
    List<CheckUpModel> checkuplist = new ArrayList<>();

    List<DocLisReportModel> docLislist = new ArrayList<>();

    /**
     * Every lab report loaded so far, in the same order as checkuplist, so a tapped row's index
     * also indexes this list when it is passed to the detail screen.
     */
    List<DocLisReportModel> docLislisttemp = new ArrayList<>();

    /**
     * Latest examination reports. Row i of checkuplist is built from entry i here, so row indexes
     * line up with this list.
     */
    List<DocPacsReportModel> docpacslist = new ArrayList<>();

    CheckUpadapter adapter;

    /**
     * Next lab page to request. It advances only after a lab page that returned at least one
     * report.
     */
    int page = 1;

    /**
     * Row to scroll to after a reload, so the view stays near the end of what was already shown.
     */
    int adapterNum = 0;

    /**
     * Status line under the list. mHandler sets its text, and the refresh listener reads that text
     * to decide whether more pages exist.
     */
    TextView tv_sm;
    @Override
    protected void onCreate(Bundle bundle) {
        isShowCommMenu = true;
        super.onCreate(bundle);

        // The branches below and in getCheckupData compare against "1" and "2". Any other value
        // sets no title here.
        checkUpType = getIntent().getStringExtra("checkUpType");

        patient = (MyPatient) getIntent().getSerializableExtra("patient");

        group = (Group) getIntent().getSerializableExtra("group");

        patientId = getIntent().getStringExtra("patientId");

        if(checkUpType.equals("1")){

            actionBar.setTitle("检查信息");
        }else if(checkUpType.equals("2")){
            actionBar.setTitle("检验信息");
        }

        initView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
        menu.add(0, 0, 0, "检查");
        menu.add(0, 1, 0, "检验");
        menu.add(0, 2, 0, "医嘱");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Switching to examination reports leaves page and the lists as they are, because
                // that load rebuilds checkuplist from the response alone.
                checkUpType = "1";
                actionBar.setTitle("检查信息");
                getCheckupData();
                break;
            case 1:
                checkUpType = "2";
                actionBar.setTitle("检验信息");
                // Lab paging restarts from page 1 with empty lists, so rows from the other report
                // kind or an earlier run are not mixed with the new pages.
                page = 1;
                checkuplist = new ArrayList<>();
                docLislisttemp = new ArrayList<>();
                getCheckupData();
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ActivityDoctorAdvice.class);
                intent.putExtra("patientId", patientId);

                Bundle bundle = new Bundle();
                bundle.putSerializable("patient", patient);
                Group group = (Group)getIntent().getSerializableExtra("group");

                bundle.putSerializable("group",group);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    void initView() {
        setContentView(R.layout.activity_nursing);
        tv_sm = (TextView)findViewById(R.id.tv_sm);

        lv_nursing = (RefreshListView) this.findViewById(R.id.lv_nursing);
        // An empty ViewStub is added as a header, so every click position on the list is one
        // greater than the row index. This is why the listeners use position-1.
        ViewStub stu = new ViewStub(this);
        lv_nursing.lv.addHeaderView(stu);
        lv_nursing.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once mHandler has shown the end-of-list text, further pulls only close the
                // refresh indicator and send no request.
                if(!"已经到底了！".equals(tv_sm.getText().toString())){
                    getCheckupData();
                }else{
                    lv_nursing.onRefreshComplete();
                }
            }
        });

        getCheckupData();

    }
    void getCheckupData(){

        // Index of the last row before this load, clamped at 0. With 20 rows it is 19, and with
        // none it is 0 (not -1); the list scrolls there after the response.
        adapterNum = checkuplist.size()-1<0?0:checkuplist.size()-1;
        String url = "";
        // Type "2" shows the paging status line and asks for the lab report list. Any other type
        // hides the line and asks for the examination list.
        if (checkUpType.equals("2")) {//检验
            tv_sm.setVisibility(View.VISIBLE);
            url = GlobalVar.HTTP+ GlobalVar.IP+"/MobileDoctorBackStage/GetDocLisReportList.json";
        } else {
            tv_sm.setVisibility(View.GONE);
            url = GlobalVar.HTTP+ GlobalVar.IP+"/MobileDoctorBackStage/GetDocPacsReportList.json";
        }
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId()); // 用户id
        params.add("NurseID", GlobalVar.NURSEID); // 护士id

        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId()); // 院区id
        // The request JSON carries the inpatient and outpatient ids of the patient extra, each
        // replaced by "" when empty, plus the page number. For example, page 3 sends "page":3
        // alongside both ids.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("PatInHosId", TextUtils.isEmpty(((MyPatient) getIntent().getExtras().get("patient")).getPAT_IN_HOS_ID()) ? "" : ((MyPatient) getIntent().getExtras().get("patient")).getPAT_IN_HOS_ID());
            jsonObject.put("OutPatId", TextUtils.isEmpty(((MyPatient) getIntent().getExtras().get("patient")).getOUT_PAT_ID()) ? "" : ((MyPatient) getIntent().getExtras().get("patient")).getOUT_PAT_ID());
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        // The progress dialog is shown when the request starts and dismissed in both the failure
        // and success callbacks.
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";
            @Override
            public void onStart() {
                dialog.show();
                super.onStart();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // The refresh indicator is closed on failure as well as on success, so the pull
                // gesture ends either way.
                lv_nursing.onRefreshComplete();

                dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {

                dialog.dismiss();

                try {
                    lv_nursing.onRefreshComplete();
                    JSONObject o = new JSONObject(arg2);

                    String succ = o.getString("IsSucc");
                    meesage = o.getString("Message");

                    String result = o.getString("Result");

                    // The More value goes to mHandler as message 110. There "1" becomes the
                    // pull-for-more prompt and anything else becomes the end-of-list text.
                    if(o.has("More")){
                        Message m = new Message();
                        m.what = 110;
                        m.obj = o.getString("More");
                        mHandler.sendMessage(m);
                    }

                    // When IsSucc is "1", the Result array is parsed. Any other value shows the
                    // server Message, but the adapter below is still rebuilt from the current
                    // rows.
                    if ("1".equals(succ)) {
                        if (checkUpType.equals("2")) {
                            try {
                                // A Result that Gson cannot parse becomes an empty page, so
                                // nothing is appended and page stays where it was.
                                docLislist = gson.fromJson(result,
                                        new TypeToken<ArrayList<DocLisReportModel>>() {
                                        }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                                docLislist = new ArrayList<>();
                                BaseNoActionbarActivity.showMessage("数据解析异常");
                            }
                            // Appended in step with checkuplist so indexes match between the two
                            // lists.
                            docLislisttemp.addAll(docLislist);
                            // noww is the current row count, so item i of this page lands at noww
                            // + i, at the end. With 20 rows and a 10-item page, the new rows take
                            // indexes 20 to 29.
                            int noww = checkuplist.size();
                            if(docLislist.size()>0)
                                page++;

                            // Lab rows carry no time and an empty registration id. A row is
                            // highlighted as current unless its BITMZ flag is "1".
                            for (int i = 0; i <docLislist.size(); i++) {
                                // content为检查时的部位，检验时的检验项目
                                checkuplist.add(noww + i, new CheckUpModel(docLislist.get(i).getEXE_DEPT_NAME(),
                                        docLislist.get(i).getORDER_SHOW(), "", docLislist.get(i).getSTATUS_TEXT(),"",!docLislist.get(i).getBITMZ().equals("1")));
                            }
                        } else if (checkUpType.equals("1")) {
                            // Examination loads are not paged: the rows are rebuilt from this
                            // response alone.
                            checkuplist = new ArrayList<>();
                            try {
                                docpacslist = gson.fromJson(result,
                                        new TypeToken<ArrayList<DocPacsReportModel>>() {
                                        }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                                docpacslist = new ArrayList<>();
                                BaseNoActionbarActivity.showMessage("数据解析异常");
                            }

                            for (int i = 0; i < docpacslist.size(); i++) {
                                // content为检查时的部位，检验时的检验项目
                                CheckUpModel c = new CheckUpModel(docpacslist.get(i).getDEPT_NAME(), docpacslist.get(i).getSTUDY_BODYPART(), docpacslist.get(i).getREGISTRATION_DATE_TIME(),
                                        docpacslist.get(i).getPROCESS_STATUS_TEXT());

                                // An examination row is highlighted only when its inpatient id is
                                // non-empty and equals the patientId extra. All other rows are
                                // drawn in black.
                                CheckUpModel cm = TextUtils.isEmpty(docpacslist.get(i).getPATIENT_IN_HOS_ID()) || !docpacslist.get(i).getPATIENT_IN_HOS_ID().equals(getIntent().getStringExtra("patientId")) ?
                                        new CheckUpModel(docpacslist.get(i).getDEPT_NAME(), docpacslist.get(i).getSTUDY_BODYPART(), docpacslist.get(i).getREGISTRATION_DATE_TIME(),
                                                docpacslist.get(i).getPROCESS_STATUS_TEXT(), docpacslist.get(i).getREGISTRATION_ID(), false) :
                                        new CheckUpModel(docpacslist.get(i).getDEPT_NAME(), docpacslist.get(i).getSTUDY_BODYPART(),docpacslist.get(i).getREGISTRATION_DATE_TIME(),
                                                docpacslist.get(i).getPROCESS_STATUS_TEXT(), docpacslist.get(i).getREGISTRATION_ID(), true);

                                checkuplist.add(i, cm);
                            }

                        }
                        
                        

                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                    // A new adapter is set on every response. The list then jumps to adapterNum so
                    // newly appended lab rows follow the rows already seen.
                    adapter = new CheckUpadapter(checkuplist);
                    lv_nursing.setAdapter(adapter);
                    lv_nursing.setSelection(adapterNum);
                    lv_nursing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(checkuplist!=null){
                            // Rows whose state reads as report-not-ready only show a message and
                            // open no detail screen.
                            if(!TextUtils.isEmpty(checkuplist.get(position-1).getState())&&checkuplist.get(position-1).getState().equals("报告未出")){
                                BaseNoActionbarActivity.showMessage("报告未出");
                                return;
                            }}
                            // The examination detail screen gets the whole docpacslist plus the
                            // tapped index and registration id. The lab detail screen gets every
                            // accumulated report in docLislisttemp plus the index.
                            if(checkUpType.equals("1")){
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(),
                                        MedicalCheckDetailsActivity.class);
                                intent.putExtra("docpacs",(Serializable)docpacslist);
                                intent.putExtra("index",position-1);
                                intent.putExtra("outpatid",patient.getOUT_PAT_ID());
                                intent.putExtra("regid",docpacslist.get(position-1).getREGISTRATION_ID());
                                intent.putExtra("QueryType",GlobalVar.QueryType);
                                intent.putExtra("InPatName", patient.getIN_PAT_NAME());// 管床中的病人名称;
                                startActivity(intent);
                            }
                            if (checkUpType.equals("2")) {
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(),
                                        MedicalTestDetailsActivity.class);
                                intent.putExtra("docLis",(Serializable)docLislisttemp);
                                intent.putExtra("index",position-1);
                                intent.putExtra("QueryType",GlobalVar.QueryType);
                                intent.putExtra("patientId",getIntent().getStringExtra("patientId"));
                                intent.putExtra("patient", patient);
                                startActivity(intent);
                            }

                        }
                    });
                    // A long press on an examination row opens the web view for its registration
                    // id. For lab rows it opens nothing but still consumes the event by returning
                    // true.
                    lv_nursing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            if(checkUpType.equals("1")){
                                Intent intent = new Intent(getApplicationContext(),WebViewTest.class);
                                intent.putExtra("outpatid",getIntent().getStringExtra("outpatid"));
                                intent.putExtra("regid",docpacslist.get(position-1).getREGISTRATION_ID());
                                startActivity(intent);
                            }
                            return true;
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据解析异常");
                }

            }
        });

    }

    /**
     * Binds CheckUpModel rows to listitem_checkup views, reusing each inflated view through a
     * ViewHolder stored in its tag.
     */
    class CheckUpadapter extends BaseAdapter {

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

        /**
         * Fills a row from list.get(position), using green text for current-visit rows and black
         * otherwise. In examination mode it shows the browse view, whose click opens the web view
         * for that row's registration id.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            LayoutInflater inflater = getLayoutInflater();
            // A null convertView is inflated and its holder stored as the tag. A recycled view
            // gets its holder back from the tag, so the findViewById lookups run once per view.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.listitem_checkup,null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
             } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.checkup_cotent.setText(list.get(position).getContent());

            vh.checkup_dept.setText(list.get(position).getDept());

            // Stored times are parsed with millisecond precision and shown trimmed to minutes.
            // Empty times, as on every lab row, leave the time view's text unchanged.
            if (!TextUtils.isEmpty(list.get(position).getTime()))
                 vh.checkup_time.setText(
                        Util.getshortDate(list.get(position).getTime(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm"));
            if(checkUpType.equals("1")){
                vh.brows.setVisibility(View.VISIBLE);
                vh.brows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),WebViewTest.class);
                        intent.putExtra("outpatid",getIntent().getStringExtra("outpatid"));
                        intent.putExtra("regid",list.get(position).getREGISTRATION_ID());
                        startActivity(intent);
                    }
                });
            }

            vh.checkup_state.setText(list.get(position).getState());

            if (list.get(position).isThisTime()){
                vh.checkup_cotent.setTextColor(getResources().getColor(R.color.greentext));
                vh.checkup_dept.setTextColor(getResources().getColor(R.color.greentext));
                vh.checkup_time.setTextColor(getResources().getColor(R.color.greentext));
            }else{
                vh.checkup_cotent.setTextColor(getResources().getColor(R.color.black));
                vh.checkup_dept.setTextColor(getResources().getColor(R.color.black));
                vh.checkup_time.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }

        /**
         * Caches the five text views of one row, so getView looks them up only when the row view
         * is first inflated.
         */
        class ViewHolder {
            private TextView checkup_cotent;
            private TextView checkup_dept;
            private TextView checkup_time;
            private TextView checkup_state;
            private TextView brows;

            ViewHolder(View view) {
                checkup_cotent = (TextView) view
                        .findViewById(R.id.checkup_cotent);

                checkup_dept = (TextView) view.findViewById(R.id.checkup_dept);

                checkup_time = (TextView) view.findViewById(R.id.checkup_time);

                checkup_state = (TextView) view.findViewById(R.id.checkup_state);

                brows = (TextView)view.findViewById(R.id.brows);

            }

        }
    }

    class CheckUpModel {
        /**
         * Leaves thisTime false and REGISTRATION_ID null, so a row built this way is drawn in
         * black.
         */
        public CheckUpModel(String dept, String content, String time,
                             String state) {
            super();
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
        }

        /**
         * True makes getView draw the content, department and time in green.
         */
        private boolean thisTime;
        private String dept;// 科室
        private String content;// 内容
        private String time;// 时间
        private String state;// 状态

        /**
         * Passed to the web view by the browse button. Lab rows store "".
         */
        private String REGISTRATION_ID;

        public CheckUpModel(String dept, String content, String time,
                             String state,String REGISTRATION_ID, boolean thisTime) {
            super();
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
            this.thisTime = thisTime;
            this.REGISTRATION_ID = REGISTRATION_ID;
        }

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

    /**
     * Created as an activity field, so it handles messages on the looper of the thread that built
     * the activity. Message 110 is the only one it acts on.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {

                String sbb = msg.obj.toString();

                // More "1" yields the pull-for-more prompt. "0" or any other string yields the
                // end-of-list text, which stops further loads in onRefresh.
                sbb = "1".equals(sbb)?"还有更多信息，请上拉刷新！":"已经到底了！";

                tv_sm.setText(sbb);
            }

        }
    };
}
