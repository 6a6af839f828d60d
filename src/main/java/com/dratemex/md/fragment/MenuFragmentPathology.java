/*
 * Loads a patient's pathology report list from the backend and shows it in a refreshable list with
 * loading, empty and error states. onCreateView reads checkUpType and the patient from the
 * fragment arguments, falling back to the host activity's intent for the patient. It then sets the
 * action bar title and builds the view, and initView starts getCheckupData. When the response
 * arrives, getCheckupData fills docLislist and binds a fresh Pathologyadapter to it. It also
 * installs the click handlers, which index into that same list, so list positions and report rows
 * always line up. refresh re-reads the patient from GlobalVar and repeats the request.
 */
package com.dratemex.md.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.activity.PathologyReportDetail;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.WebViewTest;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MultipleStatusView;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PathologyListModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病理信息
 */
public class MenuFragmentPathology extends BaseFragment {

    /**
     * Replaced by the checkUpType argument in onCreateView; the long-press handler acts only when
     * it equals "1".
     */
    String checkUpType = "2";

    Pathologyadapter adapter;
    RefreshListView lv_nursing;
    MultipleStatusView main_multiplestatusview;
    MyPatient patient;

    List<PathologyModel> checkuplist = new ArrayList<>();
    /**
     * Rows from the last parsed response; the adapter and the click listener share this exact
     * list, so a clicked position maps straight to its report.
     */
    List<PathologyListModel> docLislist = new ArrayList<PathologyListModel>();
    List<DocPacsReportModel> docpacslist = new ArrayList<DocPacsReportModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        checkUpType = getArguments().getString("checkUpType");
        patient = (MyPatient) getArguments().getSerializable("patient");
        if (patient == null) {
            patient = (MyPatient) getActivity().getIntent().getSerializableExtra("patient");
        }
        // Casts the host to AppCompatActivity and expects it to have a support action bar,
        // otherwise setTitle would be called on null.
        ActionBar ab = ( (AppCompatActivity)getActivity()).getSupportActionBar();
        ab.setTitle("病理信息");
        return initView(inflater);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Only the patient field is refreshed; the request itself still takes its id from the
        // patientId argument.
        patient = GlobalVar.myPatient;
        getCheckupData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.activity_nursing, null);
        main_multiplestatusview = (MultipleStatusView)v.findViewById(R.id.main_multiplestatusview);
        // The loading state stays visible until the response handler switches to content, empty or
        // error.
        main_multiplestatusview.showLoading();
        lv_nursing = (RefreshListView) v.findViewById(R.id.lv_nursing);
        getCheckupData();
        return v;
    }


    //病理报告列表数据
    void getCheckupData() {
        String url=  GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Pathology/GetPathologyReportList.json";
        AsyncHttpClient httpsClient = HttpsUtil.getHttpsClient();

        RequestParams params = new RequestParams();
        // Sent as form fields; the patient id goes separately as a JSON string, so patientId "123"
        // becomes RequestParam {"PatInHosId":"123"}.
        params.add("UserID", GlobalVar.LOGINUSER.getUserId());
        params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        JSONObject requestparamsjson = new JSONObject();
        try {
            requestparamsjson.put("PatInHosId", getArguments().getString("patientId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestparamsjson.toString());
        httpsClient.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                // Any HTTP-level failure replaces the loading state with the error view; the list
                // is left untouched.
                main_multiplestatusview.showError();
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                try {
                    // The body must carry IsSucc, Message and Result; if any key is missing,
                    // getString throws and the catch below logs it and shows the error view.
                    JSONObject json = new JSONObject(paramString);
                    String isSucc = json.getString("IsSucc");
                    meesage = json.getString("Message");
                    String result = json.getString("Result");

                    checkuplist = new ArrayList<>();
                    // Only IsSucc "1" counts as success, and then Result, a JSON array in text
                    // form, is turned into PathologyListModel rows.
                    if ("1".equals(isSucc)) {
                        docLislist = gson.fromJson(result, new TypeToken<ArrayList<PathologyListModel>>() {
                        }.getType());
                    } else {
                        main_multiplestatusview.showError();
                        return;
                    }
                    // The content or empty view is chosen purely from the row count, so a
                    // successful response with an empty array shows the empty state.
                    if (docLislist.size() > 0) {
                        main_multiplestatusview.showContent();
                    } else {
                        main_multiplestatusview.showEmpty();
                    }

                    // A new adapter is built on every response instead of notifying the old one,
                    // and it holds a reference to docLislist itself rather than a copy.
                    adapter = new Pathologyadapter(docLislist);
                    lv_nursing.setAdapter(adapter);
                    lv_nursing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            // Rows with no status text ignore taps; status "报告已出" opens the report
                            // and any other status only shows the "报告未出" toast.
                            if (docLislist.get(arg2).getSTUDY_STATUS_TEXT() != null) {
                                if (docLislist.get(arg2).getSTUDY_STATUS_TEXT().equals("报告已出")) {
                                    Intent intent = new Intent();
                                    // EXAMINE_ID "5" is routed to a web page; every other value
                                    // opens the native PathologyReportDetail screen with ReportId,
                                    // ExamineId and RegId extras.
                                    if (!docLislist.get(arg2).getEXAMINE_ID().equals("5")) {
                                        intent.setClass(getActivity(), PathologyReportDetail.class);
                                        intent.putExtra("ReportId", docLislist.get(arg2).getREPORT_ID());
                                        intent.putExtra("ExamineId", docLislist.get(arg2).getEXAMINE_ID());
                                        intent.putExtra("RegId", docLislist.get(arg2).getREG_ID());
                                        startActivity(intent);
                                    } else {
                                        // For REPORT_ID "R1" this yields
                                        // .../DocHologyReportDetail.html?strReportId=R1&ExamineId=5,
                                        // opened in TheWebView with a fixed title.
                                        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocHologyReport/DocHologyReportDetail.html?strReportId=" + docLislist.get(arg2).getREPORT_ID() + "&ExamineId=" + 5;
                                        Intent intent2 = new Intent();
                                        intent2.setClass(getActivity(), TheWebView.class);
                                        intent2.putExtra("url", url);
                                        intent2.putExtra("title", "病理报告详情");
                                        startActivity(intent2);
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "报告未出", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    // Returning true consumes the long press, so the item click handler does not
                    // also fire for the same gesture.
                    lv_nursing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> arg0,
                                                       View arg1, int arg2, long arg3) {
                            // Only when the fragment was opened with checkUpType "1" does a long
                            // press open WebViewTest, passing the outpatid argument and a
                            // registration id.
                            if (checkUpType.equals("1")) {
                                Intent intent = new Intent(getActivity(), WebViewTest.class);
                                intent.putExtra("outpatid", getArguments().getString("outpatid"));
                                intent.putExtra("regid", docLislist.get(arg2).getREG_ID());
                                startActivity(intent);
                            }
                            return true;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    main_multiplestatusview.showError();
                }

            }
        });
    }


    /**
     * Binds each PathologyListModel to one listitem_checkup row showing description, department,
     * check time and status.
     */
    class Pathologyadapter extends BaseAdapter {
        List<PathologyListModel> list;

        public Pathologyadapter(List<PathologyListModel> list) {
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
            // The row position doubles as the item id, since the rows carry no numeric key used
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The inflater comes from the hosting activity, so rows can only be built while the
            // fragment is attached.
            LayoutInflater layoutInflater = getActivity()
                    .getLayoutInflater();
            // Recycles rows: a new row is inflated and tagged with its ViewHolder only when
            // convertView is null; otherwise the cached holder is reused to skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listitem_checkup,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkup_cotent.setText(list.get(position).getEXAMINE_DESCRIPTION());
            holder.checkup_dept.setText(list.get(position).getDept_NAME());
            // CHECK_TIME is reformatted from "yyyy-MM-dd HH:mm:ss.SSS" to "yyyy-MM-dd HH:mm",
            // dropping seconds and milliseconds; an empty or null time clears the text.
            if (!TextUtils.isEmpty(list.get(position).getCHECK_TIME())) {
                holder.checkup_time.setText(Util.getshortDate(list.get(position).getCHECK_TIME(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm"));
            } else {
                holder.checkup_time.setText("");
            }
            holder.checkup_state.setText(list.get(position).getSTUDY_STATUS_TEXT());
            return convertView;
        }

        /**
         * Caches the four TextViews of one row so each is looked up once per inflated view.
         */
        class ViewHolder {
            private TextView checkup_cotent;
            private TextView checkup_dept;
            private TextView checkup_time;
            private TextView checkup_state;

            ViewHolder(View rootView) {
                checkup_cotent = (TextView) rootView.findViewById(R.id.checkup_cotent);
                checkup_dept = (TextView) rootView.findViewById(R.id.checkup_dept);
                checkup_time = (TextView) rootView.findViewById(R.id.checkup_time);
                checkup_state = (TextView) rootView.findViewById(R.id.checkup_state);
            }

        }

    }

    /**
     * A plain holder of department, content, time and state strings with getters and setters.
     */
    class PathologyModel {
        private String dept;
        private String content;
        private String time;
        private String state;

        public PathologyModel(String dept, String content, String time, String state) {
            super();
            this.dept = dept;
            this.content = content;
            this.time = time;
            this.state = state;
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
}
