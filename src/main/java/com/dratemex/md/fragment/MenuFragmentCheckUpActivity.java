/*
 * Shows a patient's examination reports (type "1") or lab reports (type "2") in a pull-to-refresh
 * list, fetched from the backend and opened in detail screens on tap. onCreateView reads the
 * report type and patient from the arguments, and initView builds the views and asks for the first
 * page through getCheckupData. Each successful response rebuilds checkuplist from the parsed
 * report lists, installs a fresh CheckUpadapter and re-attaches the click listeners. Further pulls
 * request more data only while tv_sm does not show the end-of-list text, which mHandler sets from
 * the response's "More" flag. refreshDate resets the paging state and lists, then reloads for
 * GlobalVar.myPatient.
 */
package com.dratemex.md.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.activity.MedicalCheckDetailsActivity;
import com.dratemex.md.activity.MedicalTestDetailsActivity;
import com.dratemex.md.activity.WebViewTest;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MultipleStatusView;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragmentCheckUpActivity extends BaseFragment {
    CheckUpadapter adapter;
    RefreshListView lv_nursing;
    MultipleStatusView main_multiplestatusview;
    MyPatient patient;
    String patientId;
    TextView tv_sm;
    /**
     * Selects the endpoint, title and row behaviour; "1" means examination reports and "2" means
     * lab reports. onCreateView overwrites this default from the arguments.
     */
    String checkUpType = "2";
    /**
     * Rows currently displayed. Every successful response replaces this list instead of appending
     * to it, so row i must line up with entry i of the report list handed to the detail screen.
     */
    List<CheckUpModel> checkuplist = new ArrayList();
    /**
     * Accumulates every lab-report page received since the last reset. The lab rows are rebuilt
     * from it, and it is passed whole to MedicalTestDetailsActivity.
     */
    List<DocLisReportModel> docLislist = new ArrayList();
    /**
     * Holds only the most recent lab-report page before it is appended to docLislist.
     */
    List<DocLisReportModel> docLislisttemp = new ArrayList();
    /**
     * Examination reports from the latest response; each response replaces it entirely rather than
     * accumulating.
     */
    List<DocPacsReportModel> docpacslist = new ArrayList();
    /**
     * Page number sent with the next request, starting at 1. Only the lab-report path increments
     * it.
     */
    int page = 1;
    /**
     * List position restored after the adapter is rebuilt, so the user stays near the rows seen
     * before loading more.
     */
    int adapterNum = 0;
    /**
     * Updates tv_sm from network callbacks through a message whose what is 110 and whose obj is
     * the "More" value from the response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            String text = "已经到底了！";
            // Example: obj "1" shows the text asking the user to pull for more, and any other
            // value shows the end-of-list text, which then stops further loading in the refresh
            // listener.
            if (what == 110) {
                if ("1".equals(message.obj.toString())) {
                    text = "还有更多信息，请上拉刷新！";
                }
                MenuFragmentCheckUpActivity.this.tv_sm.setText(text);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must carry "checkUpType"; if it is missing, the equals calls below and in
        // getCheckupData throw NullPointerException.
        this.checkUpType = getArguments().getString("checkUpType");
        this.patient = (MyPatient) getArguments().getSerializable("patient");
        // Falls back to the hosting activity's intent extra when no patient was passed in the
        // arguments.
        if (this.patient == null) {
            this.patient = (MyPatient) getActivity().getIntent().getSerializableExtra("patient");
        }
        this.patientId = getArguments().getString("patientId");
        // Any type other than "1" or "2" leaves the action bar title unchanged.
        if (this.checkUpType.equals("1")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("检查信息");
        } else if (this.checkUpType.equals("2")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("检验信息");
        }
        return initView(layoutInflater);
    }

    /**
     * Restarts paging at 1 and swaps in fresh lists, so the next response does not append to pages
     * from the previous patient. GlobalVar.myPatient must be non-null, because its in-hospital id
     * is read right away.
     */
    public void refreshDate() {
        this.page = 1;
        this.patient = GlobalVar.myPatient;
        this.patientId = this.patient.getPAT_IN_HOS_ID();
        this.checkuplist = new ArrayList();
        this.docLislist = new ArrayList();
        this.docLislisttemp = new ArrayList();
        this.docpacslist = new ArrayList();
        getCheckupData();
    }

    @Override
    public void refresh() {
        // Lets the shared BaseFragment refresh hook reload this list for the current global
        // patient.
        super.refresh();
        refreshDate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    View initView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_nursing, (ViewGroup) null);
        inflate.findViewById(R.id.tv_start).setVisibility(View.GONE);
        this.main_multiplestatusview = (MultipleStatusView) inflate.findViewById(R.id.main_multiplestatusview);
        // The loading state stays until the first response switches the view to content, empty or
        // error.
        this.main_multiplestatusview.showLoading();
        this.tv_sm = (TextView) inflate.findViewById(R.id.tv_sm);
        this.lv_nursing = (RefreshListView) inflate.findViewById(R.id.lv_nursing);
        this.lv_nursing.lv.setDividerHeight((int) getResources().getDimension(R.dimen.the_dp_10));
        // The empty header takes list position 0, so item clicks subtract one to index checkuplist
        // and the report lists.
        this.lv_nursing.lv.addHeaderView(new ViewStub(getActivity()));
        this.lv_nursing.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The text check applies to both report types, even though tv_sm is hidden for
                // examination reports.
                if (!"已经到底了！".equals(MenuFragmentCheckUpActivity.this.tv_sm.getText().toString())) {
                    MenuFragmentCheckUpActivity.this.getCheckupData();
                    return;
                }
                // onRefreshComplete must be called on this path too, or the pull indicator keeps
                // spinning.
                MenuFragmentCheckUpActivity.this.lv_nursing.onRefreshComplete();
            }
        });
        getCheckupData();
        return inflate;
    }

    void getCheckupData() {
        // Example: with 20 rows already shown, adapterNum becomes 19, so after the rebuild the
        // list is positioned on the last previously visible row. With no rows it stays 0.
        int size = this.checkuplist.size() - 1;
        this.adapterNum = 0;
        if (size >= 0) {
            this.adapterNum = this.checkuplist.size() - 1;
        }
        String url;
        // Lab reports use the LIS endpoint and show tv_sm for paging; every other type uses the
        // PACS endpoint with tv_sm hidden.
        if (this.checkUpType.equals("2")) {
            this.tv_sm.setVisibility(View.VISIBLE);
            url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocLisReportList.json";
        } else {
            this.tv_sm.setVisibility(View.GONE);
            url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocPacsReportList.json";
        }
        AsyncHttpClient httpsClient = HttpsUtil.getHttpsClient();
        RequestParams params = new RequestParams();
        // The user, nurse and hospital go as plain form fields, while the patient ids and page
        // travel as one JSON string in "RequestParam".
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("NurseID", GlobalVar.NURSEID);
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject requestParam = new JSONObject();
        try {
            // A null or empty id is sent as "", so both keys are always present in the request
            // JSON.
            requestParam.put("PatInHosId", TextUtils.isEmpty(this.patient.getPAT_IN_HOS_ID()) ? "" : this.patient.getPAT_IN_HOS_ID());
            requestParam.put("OutPatId", !TextUtils.isEmpty(this.patient.getOUT_PAT_ID()) ? this.patient.getOUT_PAT_ID() : "");
            requestParam.put("page", this.page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestParam.toString());
        httpsClient.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // On failure the spinner is stopped and the error state is shown, while the lists
                // keep their previous contents.
                MenuFragmentCheckUpActivity.this.lv_nursing.onRefreshComplete();
                MenuFragmentCheckUpActivity.this.main_multiplestatusview.showError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // Completing the refresh before parsing means that malformed JSON, caught at
                    // the end, still stops the spinner. It then skips the rest of the view update.
                    MenuFragmentCheckUpActivity.this.lv_nursing.onRefreshComplete();
                    JSONObject jsonObject = new JSONObject(response);
                    // IsSucc, Message and Result are required keys; a missing one throws
                    // JSONException and aborts the whole update.
                    String isSucc = jsonObject.getString("IsSucc");
                    this.meesage = jsonObject.getString("Message");
                    String result = jsonObject.getString("Result");
                    // "More" is optional; without it tv_sm keeps its previous text.
                    if (jsonObject.has("More")) {
                        Message message = new Message();
                        message.what = 110;
                        message.obj = jsonObject.getString("More");
                        MenuFragmentCheckUpActivity.this.mHandler.sendMessage(message);
                    }
                    // Only an IsSucc value of "1" counts as success.
                    if ("1".equals(isSucc)) {
                        if (MenuFragmentCheckUpActivity.this.checkUpType.equals("2")) {
                            MenuFragmentCheckUpActivity.this.docLislisttemp = new ArrayList();
                            MenuFragmentCheckUpActivity.this.checkuplist = new ArrayList();
                            MenuFragmentCheckUpActivity.this.docLislisttemp = (List) MenuFragmentCheckUpActivity.this.gson.fromJson(result, new TypeToken<ArrayList<DocLisReportModel>>() {
                            }.getType());
                            int listSize = MenuFragmentCheckUpActivity.this.checkuplist.size();
                            // page advances only when the new page is non-empty, so an empty page
                            // causes the same page number to be requested again on the next pull.
                            if (MenuFragmentCheckUpActivity.this.docLislisttemp.size() > 0) {
                                MenuFragmentCheckUpActivity.this.page++;
                            }
                            // checkuplist was replaced just above, so listSize is 0. The loop
                            // rebuilds every row from the full accumulated docLislist, keeping row
                            // i aligned with docLislist entry i.
                            MenuFragmentCheckUpActivity.this.docLislist.addAll(MenuFragmentCheckUpActivity.this.docLislisttemp);
                            for (int index = 0; index < MenuFragmentCheckUpActivity.this.docLislist.size(); index++) {
                                // Lab rows carry no time or registration id. thisTime is true only
                                // when BITMZ is non-null and not "1"; for example BITMZ "0" gives
                                // true, while "1" or null gives false.
                                MenuFragmentCheckUpActivity.this.checkuplist.add(listSize + index, new CheckUpModel(MenuFragmentCheckUpActivity.this.docLislist.get(index).getEXE_DEPT_NAME(), MenuFragmentCheckUpActivity.this.docLislist.get(index).getORDER_SHOW(), "", MenuFragmentCheckUpActivity.this.docLislist.get(index).getSTATUS_TEXT(), "", MenuFragmentCheckUpActivity.this.docLislist.get(index).getBITMZ() != null && !MenuFragmentCheckUpActivity.this.docLislist.get(index).getBITMZ().equals("1")));
                            }
                        } else if (MenuFragmentCheckUpActivity.this.checkUpType.equals("1")) {
                            MenuFragmentCheckUpActivity.this.checkuplist = new ArrayList();
                            try {
                                // If parsing throws, the exception is printed and docpacslist is
                                // cleared, so no rows from an earlier response are built.
                                MenuFragmentCheckUpActivity.this.docpacslist = (List) MenuFragmentCheckUpActivity.this.gson.fromJson(result, new TypeToken<ArrayList<DocPacsReportModel>>() {
                                }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                                MenuFragmentCheckUpActivity.this.docpacslist = new ArrayList();
                            }
                            for (int index = 0; index < MenuFragmentCheckUpActivity.this.docpacslist.size(); index++) {
                                new CheckUpModel(MenuFragmentCheckUpActivity.this.docpacslist.get(index).getDEPT_NAME(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getSTUDY_BODYPART(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getREGISTRATION_DATE_TIME(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getPROCESS_STATUS_TEXT());
                                // A row is marked as this stay (thisTime true) only when its
                                // PATIENT_IN_HOS_ID equals patientId. For example, an empty id or
                                // a different id gives false.
                                if (TextUtils.isEmpty(MenuFragmentCheckUpActivity.this.docpacslist.get(index).getPATIENT_IN_HOS_ID()) || !MenuFragmentCheckUpActivity.this.docpacslist.get(index).getPATIENT_IN_HOS_ID().equals(MenuFragmentCheckUpActivity.this.patientId)) {
                                    MenuFragmentCheckUpActivity.this.checkuplist.add(new CheckUpModel(MenuFragmentCheckUpActivity.this.docpacslist.get(index).getDEPT_NAME(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getSTUDY_BODYPART(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getREGISTRATION_DATE_TIME(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getPROCESS_STATUS_TEXT(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getREGISTRATION_ID(), false));
                                } else {
                                    MenuFragmentCheckUpActivity.this.checkuplist.add(new CheckUpModel(MenuFragmentCheckUpActivity.this.docpacslist.get(index).getDEPT_NAME(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getSTUDY_BODYPART(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getREGISTRATION_DATE_TIME(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getPROCESS_STATUS_TEXT(), MenuFragmentCheckUpActivity.this.docpacslist.get(index).getREGISTRATION_ID(), true));
                                }
                            }
                        }
                    } else {
                        MenuFragmentCheckUpActivity.this.main_multiplestatusview.showError();
                        return;
                    }
                    // The empty state is shown for zero rows, and content otherwise.
                    if (MenuFragmentCheckUpActivity.this.checkuplist.size() == 0) {
                        MenuFragmentCheckUpActivity.this.main_multiplestatusview.showEmpty();
                    } else {
                        MenuFragmentCheckUpActivity.this.main_multiplestatusview.showContent();
                    }
                    // A new adapter is installed on every response instead of notifying the old
                    // one, and setSelection then restores the position saved in adapterNum.
                    MenuFragmentCheckUpActivity.this.adapter = new CheckUpadapter(MenuFragmentCheckUpActivity.this.checkuplist);
                    MenuFragmentCheckUpActivity.this.lv_nursing.setAdapter(MenuFragmentCheckUpActivity.this.adapter);
                    MenuFragmentCheckUpActivity.this.lv_nursing.setSelection(MenuFragmentCheckUpActivity.this.adapterNum);
                    MenuFragmentCheckUpActivity.this.lv_nursing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // position is shifted by one because of the list header
                            List<CheckUpModel> list = MenuFragmentCheckUpActivity.this.checkuplist;
                            // Rows whose state is the "report not out" text only show a message
                            // and open no detail screen.
                            if (list != null && !TextUtils.isEmpty(list.get(position - 1).getState()) && MenuFragmentCheckUpActivity.this.checkuplist.get(position - 1).getState().equals("报告未出")) {
                                BaseFragment.showMessage("报告未出");
                                return;
                            }
                            if (MenuFragmentCheckUpActivity.this.checkUpType.equals("1")) {
                                Intent intent = new Intent();
                                intent.setClass(MenuFragmentCheckUpActivity.this.getActivity(), MedicalCheckDetailsActivity.class);
                                // The whole examination list goes to the detail screen together
                                // with the row index, so the screen can locate the tapped entry.
                                // Its registration id and the outpatient id are also passed
                                // separately.
                                intent.putExtra("docpacs", (Serializable) MenuFragmentCheckUpActivity.this.docpacslist);
                                intent.putExtra("index", position - 1);
                                intent.putExtra("outpatid", MenuFragmentCheckUpActivity.this.patient.getOUT_PAT_ID());
                                intent.putExtra("regid", MenuFragmentCheckUpActivity.this.docpacslist.get(position - 1).getREGISTRATION_ID());
                                intent.putExtra("QueryType", GlobalVar.QueryType);
                                intent.putExtra("InPatName", MenuFragmentCheckUpActivity.this.patient.getIN_PAT_NAME());
                                MenuFragmentCheckUpActivity.this.startActivity(intent);
                            }
                            if (MenuFragmentCheckUpActivity.this.checkUpType.equals("2")) {
                                Intent intent = new Intent();
                                intent.setClass(MenuFragmentCheckUpActivity.this.getActivity(), MedicalTestDetailsActivity.class);
                                // The accumulated lab list is passed with the row index, which
                                // works because rows were rebuilt in docLislist order.
                                intent.putExtra("docLis", (Serializable) MenuFragmentCheckUpActivity.this.docLislist);
                                intent.putExtra("index", position - 1);
                                intent.putExtra("QueryType", GlobalVar.QueryType);
                                intent.putExtra("patientId", MenuFragmentCheckUpActivity.this.patientId);
                                intent.putExtra("patient", MenuFragmentCheckUpActivity.this.patient);
                                MenuFragmentCheckUpActivity.this.startActivity(intent);
                            }
                        }
                    });
                    MenuFragmentCheckUpActivity.this.lv_nursing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                            MenuFragmentCheckUpActivity.this.checkUpType.equals("1");
                            // Returning true consumes the long press, so the ordinary item click
                            // does not also fire.
                            return true;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    MenuFragmentCheckUpActivity.this.main_multiplestatusview.showError();
                }
            }
        });
    }

    /**
     * Wraps the list reference given at construction; because a new adapter is built per response,
     * it always sees the checkuplist of that response.
     */
    class CheckUpadapter extends BaseAdapter {
        List<CheckUpModel> list;

        @Override
        public long getItemId(int i) {
            return i;
        }

        public CheckUpadapter(List<CheckUpModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            return this.list.get(i);
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            LayoutInflater layoutInflater = MenuFragmentCheckUpActivity.this.getActivity().getLayoutInflater();
            // Recycles row views, keeping their looked-up children in a ViewHolder stored as the
            // view's tag.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.listitem_checkup, (ViewGroup) null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.checkup_cotent.setText(this.list.get(i).getContent());
            viewHolder.checkup_dept.setText(this.list.get(i).getDept());
            if (!TextUtils.isEmpty(this.list.get(i).getTime())) {
                // Reformats the timestamp from a pattern with milliseconds to one ending at
                // minutes; an empty time, as on lab rows, is skipped.
                viewHolder.checkup_time.setText(Util.getshortDate(this.list.get(i).getTime(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm"));
            }
            // The browse control is enabled only for examination reports. It opens WebViewTest
            // with the outpatient id ("" when empty) and the registration id of row i, which the
            // listener captures.
            if (MenuFragmentCheckUpActivity.this.checkUpType.equals("1")) {
                viewHolder.brows.setVisibility(View.VISIBLE);
                viewHolder.brows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        Intent intent = new Intent(MenuFragmentCheckUpActivity.this.getActivity(), WebViewTest.class);
                        intent.putExtra("outpatid", TextUtils.isEmpty(MenuFragmentCheckUpActivity.this.patient.getOUT_PAT_ID()) ? "" : MenuFragmentCheckUpActivity.this.patient.getOUT_PAT_ID());
                        intent.putExtra("regid", CheckUpadapter.this.list.get(i).getREGISTRATION_ID());
                        MenuFragmentCheckUpActivity.this.startActivity(intent);
                    }
                });
            }
            viewHolder.checkup_state.setText(this.list.get(i).getState());
            // Only the exact "report issued" state text is drawn in the dark colour; any other
            // state, including an empty one, is drawn red.
            if (TextUtils.isEmpty(this.list.get(i).getState()) || !this.list.get(i).getState().equals("报告已出")) {
                viewHolder.checkup_state.setTextColor(MenuFragmentCheckUpActivity.this.getResources().getColor(R.color.redtext1));
            } else {
                viewHolder.checkup_state.setTextColor(MenuFragmentCheckUpActivity.this.getResources().getColor(R.color.blacktext2));
            }
            // thisTime selects the green inpatient label and icon; otherwise the row gets the blue
            // outpatient label and icon.
            if (this.list.get(i).thisTime) {
                viewHolder.tv_mz.setTextColor(MenuFragmentCheckUpActivity.this.getResources().getColor(R.color.greentext1));
                viewHolder.tv_mz.setText("住院报告");
                Drawable drawable = MenuFragmentCheckUpActivity.this.getResources().getDrawable(R.drawable.ic_shu);
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_mz.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewHolder.tv_mz.setTextColor(MenuFragmentCheckUpActivity.this.getResources().getColor(R.color.bluetext1));
                viewHolder.tv_mz.setText("门诊报告");
                Drawable drawable2 = MenuFragmentCheckUpActivity.this.getResources().getDrawable(R.drawable.ic_shu_blue);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                viewHolder.tv_mz.setCompoundDrawables(drawable2, null, null, null);
            }
            return view;
        }

        /**
         * Caches the row's child views so that recycled rows skip repeated findViewById lookups.
         */
        class ViewHolder {
            private TextView brows;
            private TextView checkup_cotent;
            private TextView checkup_dept;
            private TextView checkup_state;
            private TextView checkup_time;
            private TextView tv_mz;

            ViewHolder(View view) {
                this.checkup_cotent = (TextView) view.findViewById(R.id.checkup_cotent);
                this.checkup_dept = (TextView) view.findViewById(R.id.checkup_dept);
                this.checkup_time = (TextView) view.findViewById(R.id.checkup_time);
                this.checkup_state = (TextView) view.findViewById(R.id.checkup_state);
                this.brows = (TextView) view.findViewById(R.id.brows);
                this.tv_mz = (TextView) view.findViewById(R.id.tv_mz);
            }
        }
    }

    /**
     * One display row shared by both report types; dept, content, time and state map to the row's
     * text views, while thisTime picks the inpatient or outpatient label.
     */
    class CheckUpModel {
        private String REGISTRATION_ID;
        private String content;
        private String dept;
        private String state;
        private boolean thisTime;
        private String time;

        public String getREGISTRATION_ID() {
            return this.REGISTRATION_ID;
        }

        public void setREGISTRATION_ID(String registrationId) {
            this.REGISTRATION_ID = registrationId;
        }

        public boolean isThisTime() {
            return this.thisTime;
        }

        public void setThisTime(boolean thisTime) {
            this.thisTime = thisTime;
        }

        /**
         * Leaves REGISTRATION_ID null and thisTime false, so rows built this way show the
         * outpatient label and pass a null id to the browse screen.
         */
        public CheckUpModel(String dept, String content, String time, String state) {
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
        }

        /**
         * Lab rows pass "" for both time and registration id; examination rows supply the real
         * registration date and id.
         */
        public CheckUpModel(String dept, String content, String time, String state, String registrationId, boolean thisTime) {
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
            this.thisTime = thisTime;
            this.REGISTRATION_ID = registrationId;
        }

        public String getDept() {
            return this.dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return this.time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getState() {
            return this.state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
