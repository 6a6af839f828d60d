/*
 * Shows a patient's clinical pathway as a list of numbered stages, with a header summarising the
 * current stage. Each time the activity resumes it posts the patient's inpatient id to the
 * backend. It parses the JSON reply into stage models and patient info, then fills the header
 * views and the stage adapter. Tapping a stage whose IsJDYC is "1" expands it and collapses every
 * other stage. That tap also fetches that stage's pending items into one shared child adapter,
 * which the expanded row's nested ListView displays. The shared state is adapter.list,
 * childAdapter.list and the expand flag stored on each stage model.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.ViewUtil;
import com.dratemex.model.ClinicalPathWayModel;
import com.dratemex.model.ClinicalPathWaySerialModel;
import com.dratemex.model.UnCompletePathway;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts two list adapters, one nested inside the other. The activity is also the outer ListView's
 * item-click listener.
 */
public class ClinicalPathWay extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView plistview;
    TextView tv_name;
    TextView serialnum;
    TextView tv_time;
    TextView patientinfo;
    TextView serialexetime;
    /**
     * Outer adapter; its list is swapped whenever getCPWList succeeds.
     */
    Madapter adapter;
    /**
     * One child adapter shared by every stage row; a row's nested list only binds it while that
     * row is expanded.
     */
    MChildadapter childAdapter;

    /**
     * Binds the header views, and attaches an empty stage adapter so the list shows nothing until
     * the first response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pathwaylistview);
        actionBar.setTitle("临床路径");
        plistview = (ListView) findViewById(R.id.listview);
        tv_name = (TextView) findViewById(R.id.tv_name);
        serialnum = (TextView) findViewById(R.id.serialnum);
        tv_time = (TextView) findViewById(R.id.tv_time);
        patientinfo = (TextView) findViewById(R.id.patientinfo);
        serialexetime = (TextView) findViewById(R.id.serialexetime);
        adapter = new Madapter(new ArrayList<ClinicalPathWaySerialModel>());
        plistview.setAdapter(adapter);
        plistview.setOnItemClickListener(this);
        // Created once here and reused; getUnCompletePathway replaces its list rather than the
        // adapter.
        childAdapter = new MChildadapter(new ArrayList<UnCompletePathway>());
    }

    /**
     * Refetches on every resume, including returns from other screens, reading the patient id from
     * the launching intent each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCPWList(getIntent().getStringExtra("patInHosId"), 1);
    }

    /**
     * Posts UserID and HospitalId from the current user, plus a RequestParam JSON string holding
     * patInHosId. On success it fills the header views and the stage list.
     */
    private void getCPWList(String patInHosId, final int requesttype) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocClinicalPathWay/GetClinicalPathWayListByPatInHosId.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject object = new JSONObject();
        // A JSONException here is only printed; the request is still sent with whatever the object
        // holds.
        try {
            object.put("patInHosId", patInHosId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", object.toString());
        // The base handler receives the activity and requesttype; onStart and onFailure below just
        // defer to it.
        client.post(url, params, new BaseTextHttpResponseHandler(this, requesttype) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // getString throws if any of the four keys is absent, even when IsSucc is not
                    // "1". That case lands in the catch and shows the parse-error message instead
                    // of the server's message.
                    JSONObject js = new JSONObject(responseString);
                    String isSucc = js.getString("IsSucc");
                    meesage = js.getString("Message");
                    String Result = js.getString("Result");
                    String ReCpPatientInfo = js.getString("ReCpPatientInfo");
                    // IsSucc is compared as the string "1", not as a number.
                    if ("1".equals(isSucc)) {
                        List<ClinicalPathWaySerialModel> serialList = gson.fromJson(Result, new TypeToken<ArrayList<ClinicalPathWaySerialModel>>() {
                        }.getType());
                        List<ClinicalPathWayModel> patInfoList = gson.fromJson(ReCpPatientInfo, new TypeToken<ArrayList<ClinicalPathWayModel>>() {
                        }.getType());
                        // Falls back to a freshly built model when ReCpPatientInfo is null or
                        // empty, so the header setters below still have an object to read from.
                        ClinicalPathWayModel patInfoModel = new ClinicalPathWayModel();
                        if (patInfoList != null && !patInfoList.isEmpty()) {
                            patInfoModel = patInfoList.get(0);
                        }
                        tv_name.setText(patInfoModel.getICDName());
                        tv_time.setText(patInfoModel.getBeginCurSerialTime());
                        // Renders as "第N阶段" (stage N), with N taken verbatim from CurSerialNum.
                        serialnum.setText("第" + patInfoModel.getCurSerialNum() + "阶段");
                        String patInfoStr = "";
                        // Converts the 1-based CurSerialNum into a 0-based index into serialList:
                        // "3" gives 2. A non-numeric value leaves -1, which fails the loop guard
                        // below, so patInfoStr stays empty.
                        int curIndex = -1;
                        try {
                            curIndex = Integer.parseInt(patInfoModel.getCurSerialNum()) - 1;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The guard makes the body run only when both lists exist, curIndex is
                        // within serialList and patInfoList has entries. The body depends only on
                        // curIndex, so every pass writes the same text.
                        for (int i = 0; patInfoList != null && serialList != null && curIndex >= 0 && curIndex < serialList.size() && i < patInfoList.size(); i++) {
                            // A YzwclCount of "0" on the current stage yields the "completed
                            // normally, may move to the next stage" message. Any other value
                            // yields "not completed". The patient name comes from the intent extra
                            // "patentname".
                            if (serialList.get(curIndex).getYzwclCount().equals("0")) {
                                patInfoStr = "当前患者:  " + getIntent().getStringExtra("patentname") + " 第" + patInfoModel.getCurSerialNum() + "阶段已正常完成,可以进入下一阶段";
                            } else {
                                patInfoStr = "当前患者:  " + getIntent().getStringExtra("patentname") + " 第" + patInfoModel.getCurSerialNum() + "阶段未完成";
                            }
                        }
                        patientinfo.setText(patInfoStr);
                        // Joins day, hours and minute with fixed runs of spaces and no unit
                        // labels.
                        serialexetime.setText("  " + patInfoModel.getDay() + "   " + patInfoModel.getHours() + "  " + patInfoModel.getMinute());
                        // Replaces the list reference rather than its contents. Expand flags live
                        // on the model objects, so any set on the previous list are dropped with
                        // it.
                        adapter.list = serialList;
                        adapter.notifyDataSetChanged();
                    } else {
                        // Shows the server-supplied Message when IsSucc is not "1".
                        BaseNoActionbarActivity.showMessage(meesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据解析异常");
                }

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {

            }
        });
    }


    /**
     * Same request envelope as getCPWList, with serialNum added so the server returns items for
     * one stage only. The result feeds the shared child adapter.
     */
    private void getUnCompletePathway(String patInHosId, String serialNum, final int requesttype) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocClinicalPathWay/GetUnCompletePathwayList.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject object = new JSONObject();
        try {
            object.put("patInHosId", patInHosId);
            object.put("serialNum", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", object.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(this, requesttype) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject js = new JSONObject(responseString);
                    String isSucc = js.getString("IsSucc");
                    meesage = js.getString("Message");
                    String Result = js.getString("Result");
                    if ("1".equals(isSucc)) {
                        List<UnCompletePathway> serialList = gson.fromJson(Result, new TypeToken<ArrayList<UnCompletePathway>>() {
                        }.getType());
                        // The outer adapter is notified too. The expanded row's getView must rerun
                        // so its nested list rebinds and is resized for the new child count.
                        childAdapter.list = serialList;
                        childAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据解析异常");
                }

            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {

            }
        });
    }


    /**
     * Toggles expansion of a stage; rows whose IsJDYC is empty or not "1" ignore the tap.
     * Expanding one row collapses all others, so at most one row uses the shared child adapter.
     * For example, tapping row 2 while row 0 is open clears row 0, sets row 2 and fetches row 2's
     * SerialNum items.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Madapter.ViewHolder holder = (Madapter.ViewHolder) view.getTag();

        if (!TextUtils.isEmpty(adapter.list.get(position).getIsJDYC())) {
            if (adapter.list.get(position).getIsJDYC().equals("1")) {
                if (adapter.list.get(position).isExpand()) {
                    adapter.list.get(position).setExpand(false);
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < adapter.list.size(); i++) {
                        if (position == i) {
                            adapter.list.get(i).setExpand(true);
                            getUnCompletePathway(getIntent().getStringExtra("patInHosId"), adapter.list.get(position).getSerialNum(), 1);
                        } else {
                            adapter.list.get(i).setExpand(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Outer adapter; each row shows a stage label, optional status counts, and a nested list for
     * that stage's items.
     */
    class Madapter extends BaseAdapter {

        LayoutInflater inflater;
        List<ClinicalPathWaySerialModel> list;

        public Madapter(List<ClinicalPathWaySerialModel> list) {
            this.list = list;
            // Inflates with the application context, so rows do not use the activity's theme.
            inflater = LayoutInflater.from(getApplicationContext());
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
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: inflate and tag on first use, otherwise read the tag back.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.clinicalpathwayitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The count block is shown only on the row whose 1-based position equals the number
            // Util.stringToNum gives for that row's CurSerialNum. For example, index 2 shows
            // counts when CurSerialNum is "3"; every other row hides them.
            if ((position + 1) == Util.stringToNum(list.get(position).getCurSerialNum())) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count1.setVisibility(View.VISIBLE);
                holder.count2.setVisibility(View.VISIBLE);
                holder.count3.setVisibility(View.VISIBLE);
                // When a count string is empty the text is not set, so a recycled view keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(list.get(position).getYzwclCount())) {
                    holder.count.setText("医嘱未处理:" + list.get(position).getYzwclCount());
                }
                if (!TextUtils.isEmpty(list.get(position).getXzyzwwhCount())) {
                    holder.count1.setText("新增医嘱未维护原因:" + list.get(position).getXzyzwwhCount());
                }
                // Status "0" shows "未完成" (not finished); any other value shows "已完成" (finished).
                // The same rule applies to the treatment status below.
                if (list.get(position).getHlgzztStatus().equals("0")) {
                    holder.count2.setText("护理工作状态:未完成");
                } else {
                    holder.count2.setText("护理工作状态:已完成");
                }
                if (list.get(position).getZlgzztStatus().equals("0")) {
                    holder.count3.setText("诊疗工作状态:未完成");
                } else {
                    holder.count3.setText("诊疗工作状态:已完成");
                }
            } else {
                holder.count.setVisibility(View.GONE);
                holder.count1.setVisibility(View.GONE);
                holder.count2.setVisibility(View.GONE);
                holder.count3.setVisibility(View.GONE);
            }
            // Stage label is red when IsJDYC is "1" and blue for other non-empty values; an empty
            // value leaves the color unchanged.
            if (!TextUtils.isEmpty(list.get(position).getIsJDYC())) {
                if (list.get(position).getIsJDYC().equals("1")) {
                    holder.serial.setTextColor(getResources().getColor(R.color.redtext));
                } else {
                    holder.serial.setTextColor(getResources().getColor(R.color.bluetext));
                }
            }
            // A new listener is set on every bind so the captured position matches the row now
            // shown. It repeats the onItemClick toggle. The collapse branch redraws directly; the
            // expand branch is redrawn by getUnCompletePathway's success callback, which notifies
            // this adapter.
            holder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (!TextUtils.isEmpty(list.get(position).getIsJDYC())) {
                        if (list.get(position).getIsJDYC().equals("1")) {
                            if (list.get(position).isExpand()) {
                                list.get(position).setExpand(false);
                                Madapter.this.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (position == i) {
                                        list.get(i).setExpand(true);
                                        getUnCompletePathway(getIntent().getStringExtra("patInHosId"), list.get(position).getSerialNum(), 1);
                                    } else {
                                        list.get(i).setExpand(false);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Label reads "第N阶段" (stage N); an empty SerialNum leaves the previous text.
            if (!TextUtils.isEmpty(list.get(position).getSerialNum())) {
                holder.serial.setText("第" + list.get(position).getSerialNum() + "阶段");
            }

            // Only the expanded row binds the shared child adapter.
            // ViewUtil.setListViewHeightBasedOnChildren is called in both branches, after the
            // nested list's visibility is set.
            if (list.get(position).isExpand()) {
                holder.listview.setVisibility(View.VISIBLE);
                holder.listview.setAdapter(childAdapter);
                ViewUtil.setListViewHeightBasedOnChildren(holder.listview);
            }else {
                holder.listview.setVisibility(View.GONE);
                ViewUtil.setListViewHeightBasedOnChildren(holder.listview);
            }

            return convertView;
        }

        /**
         * Caches the row's view lookups so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView serial;
            ListView listview;
            RelativeLayout top;
            TextView count;
            TextView count1;
            TextView count2;
            TextView count3;

            public ViewHolder(View convertView) {
                serial = (TextView) convertView.findViewById(R.id.serial);
                listview = (ListView) convertView.findViewById(R.id.listview);
                top = (RelativeLayout) convertView.findViewById(R.id.top);
                count = (TextView) convertView.findViewById(R.id.count);
                count1 = (TextView) convertView.findViewById(R.id.count1);
                count2 = (TextView) convertView.findViewById(R.id.count2);
                count3 = (TextView) convertView.findViewById(R.id.count3);
            }
        }
    }

    /**
     * Child adapter for the second request's result; each row shows one item's reason, type, name,
     * serial, group, dosage, usage, execution state and marker.
     */
    class MChildadapter extends BaseAdapter {

        LayoutInflater inflater;
        private List<UnCompletePathway> list;

        public MChildadapter(List<UnCompletePathway> list) {
            this.list = list;
            inflater = LayoutInflater.from(getApplicationContext());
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.clinicalpathwaychilditem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Concatenated directly, so a null reason prints as "null" after the label.
            holder.reason.setText("未完成原因:" + list.get(position).getUnCompleteReason());
            // AdviceType "1" shows "长期" (long-term) and "0" shows "临时" (temporary). Any other
            // value leaves the text a recycled view already had.
            if (!TextUtils.isEmpty(list.get(position).getAdviceType())) {
                if (list.get(position).getAdviceType().equals("1")) {
                    holder.tv_doctoradvice_date.setText("长期");
                } else if (list.get(position).getAdviceType().equals("0")) {
                    holder.tv_doctoradvice_date.setText("临时");
                }
            }

            holder.tv_doctoradvice_advicename.setText(list.get(position).getAdviceName());
            // Serial "3" with step "2" shows "3-2". A step of "-1" shows just "3". A null step
            // leaves the field untouched.
            if(list.get(position).getStepnum()!=null){
                if(!list.get(position).getStepnum().equals("-1")){
                    holder.tv_doctoradvice_serial.setText(list.get(position).getSerialNum()+"-"+list.get(position).getStepnum());
                }else{
                    holder.tv_doctoradvice_serial.setText(list.get(position).getSerialNum());
                }
            }
            holder.tv_doctoradvice_groupstr.setText(list.get(position).getGroupMark());

            // Dosage is shown with its unit only when it parses to a value above zero: "0.5" with
            // unit "g" gives "0.5g", while "0" gives an empty string.
            String dosage = "";
            if (!TextUtils.isEmpty(list.get(position).getAdviceDosage())) {
                if (Double.parseDouble(list.get(position).getAdviceDosage()) > 0) {
                    dosage = list.get(position).getAdviceDosage() + list.get(position).getAdviceDosageUnit();
                }
            }
            holder.tv_doctoradvice_dosage.setText(dosage);
            // Frequency and usage type are joined with no separator; a null part is skipped rather
            // than printed.
            String adviceUse = "";
            if (list.get(position).getAdviceFrequency() != null) {
                adviceUse = adviceUse + list.get(position).getAdviceFrequency();
            }
            if (list.get(position).getAdviceUseType() != null) {
                adviceUse = adviceUse + list.get(position).getAdviceUseType();
            }
            holder.tv_doctoradvice_use.setText(adviceUse);
            // Only an IsComplete of "1" counts as executed ("已执行"); empty or any other value shows
            // "未执行".
            if (!TextUtils.isEmpty(list.get(position).getIsComplete()) && list.get(position).getIsComplete().equals("1")) {
                holder.tv_doctoradvice_doc.setText("已执行");
            } else {
                holder.tv_doctoradvice_doc.setText("未执行");
            }
            // Shows the "选" marker only when IsUnNecessary is "1"; otherwise it sets an empty
            // string so recycled rows drop the marker.
            if (!TextUtils.isEmpty(list.get(position).getIsUnNecessary()) && list.get(position).getIsUnNecessary().equals("1")) {
                holder.tv_doctoradvice_select.setText("选");
            } else {
                holder.tv_doctoradvice_select.setText("");
            }
            return convertView;
        }

        /**
         * Takes a color resource id, resolved through getResources. It is applied to five of the
         * row's text views, not the serial, dosage, select or reason views.
         */
        void setColor(ViewHolder holder, int color) {
            holder.tv_doctoradvice_date.setTextColor(getResources().getColor(color));
            holder.tv_doctoradvice_advicename.setTextColor(getResources().getColor(color));
            holder.tv_doctoradvice_use.setTextColor(getResources().getColor(color));
            holder.tv_doctoradvice_doc.setTextColor(getResources().getColor(color));
            holder.tv_doctoradvice_groupstr.setTextColor(getResources().getColor(color));
        }

        /**
         * Holds the child row's view references, looked up once per inflated view.
         */
        class ViewHolder {
            private TextView tv_doctoradvice_date;//長臨時
            private TextView tv_doctoradvice_advicename;

            private TextView tv_doctoradvice_use;
            private TextView tv_doctoradvice_doc;//状态
            private TextView tv_doctoradvice_groupstr;
            private TextView tv_doctoradvice_serial;
            private TextView tv_doctoradvice_dosage;
            private TextView tv_doctoradvice_select;

            TextView reason;

            public ViewHolder(View convertView) {
                tv_doctoradvice_date = (TextView) convertView.findViewById(R.id.tv_doctoradvice_date);
                tv_doctoradvice_advicename = (TextView) convertView.findViewById(R.id.tv_doctoradvice_advicename);

                tv_doctoradvice_doc = (TextView) convertView.findViewById(R.id.tv_doctoradvice_doc);
                tv_doctoradvice_use = (TextView) convertView.findViewById(R.id.tv_doctoradvice_use);
                tv_doctoradvice_groupstr = (TextView) convertView.findViewById(R.id.tv_doctoradvice_groupstr);

                reason = (TextView) convertView.findViewById(R.id.reason);
                tv_doctoradvice_serial = (TextView) convertView.findViewById(R.id.tv_doctoradvice_serial);
                tv_doctoradvice_dosage = (TextView) convertView.findViewById(R.id.tv_doctoradvice_dosage);
                tv_doctoradvice_select = (TextView) convertView.findViewById(R.id.tv_doctoradvice_select);
            }
        }
    }
}
