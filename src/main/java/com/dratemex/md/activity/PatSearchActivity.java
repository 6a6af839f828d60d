/*
 * Lets the user search patients by input code, optionally filtered by an admission or discharge
 * date range, tick several of them in a checkbox list, and return the ticked ones to the caller.
 * Each non-empty edit of the search box first moves ticked rows into selectedlist and then posts a
 * query through getPatByIncode. The response handler rebuilds showpattorlist as the previously
 * selected patients followed by the new results, and binds a fresh Madapter. The adapter writes
 * checkbox changes straight into each MyPatient's selected flag. Both the confirm text and the
 * save menu item collect the ticked entries from showpattorlist and finish with RESULT_OK under
 * the Selectedlist key.
 */
package com.dratemex.md.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PatSearchActivity extends BaseActivity {

    EditText et_patsearch;
    TextView et_seldate_start;
    TextView et_seldate_end;
    RadioButton rb_dateout;
    RadioButton rb_datein;
    RadioGroup rg_datesel_type;
    LinearLayout ll_time;
    Button btn_date_start;

    Button btn_date_end;

    ListView lv_patsearch;
    ExpandableListView elv_showlist_patsearch;
    /**
     * Latest search results minus the already-selected patients; replaced on each successful
     * response.
     */
    private List<MyPatient> patlists = new ArrayList<>();
    /**
     * Rows currently bound to the list, with selectedlist first and then patlists; the confirm
     * actions read their ticks from here.
     */
    List<MyPatient> showpattorlist = new ArrayList<>();
    /**
     * Patients ticked in earlier searches, kept so they stay at the top of each new result list;
     * entries are only ever added, so an unticked one stays listed with its flag cleared.
     */
    List<MyPatient> selectedlist = new ArrayList<>();
    /**
     * Filled from showpattorlist on confirm and returned to the caller as a Serializable extra.
     */
    List<MyPatient> selectedlist1 = new ArrayList<>();
    CheckBox isUseCheckBox;
    TextView tv_sure_patsearch;
    CaseDiscussModel meeting;
    /**
     * Incremented per request so that only the reply to the newest query updates the list; for
     * example, typing two letters quickly sends requests 1 and 2, and a late reply to request 1 is
     * ignored.
     */
    private int searchSeq = 0;
    /**
     * 1：按时间筛选 2：不按时间筛选
     */
    String isUseTime = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patsearch_checkbox);
        actionBar.setTitle("添加典型病例");
        showpattorlist = new ArrayList<>();
        selectedlist = new ArrayList<>();

        lv_patsearch = (ListView)findViewById(R.id.lv_popwindow_patsearch);
        elv_showlist_patsearch = (ExpandableListView)findViewById(R.id.elv_showlist_patsearch);
        // The expandable list stays hidden; results appear only in lv_patsearch.
        elv_showlist_patsearch.setVisibility(View.GONE);
        et_patsearch = (EditText)findViewById(R.id.et_popwindow_patsearch);
        rg_datesel_type = (RadioGroup)findViewById(R.id.rg_datesel_type);
        ll_time = (LinearLayout)findViewById(R.id.ll_time);
        et_patsearch.setHint("输入简拼检索患者");
        et_patsearch.requestFocus();
        btn_date_start = (Button)findViewById(R.id.btn_date_start);
        btn_date_end = (Button)findViewById(R.id.btn_date_end);
        et_seldate_start = (TextView)findViewById(R.id.et_seldate_start);
        et_seldate_end = (TextView)findViewById(R.id.et_seldate_end);
        rb_dateout = (RadioButton)findViewById(R.id.rb_dateout);
        rb_datein = (RadioButton)findViewById(R.id.rb_datein);
        isUseCheckBox = (CheckBox)findViewById(R.id.is_use_time);
        tv_sure_patsearch = (TextView)findViewById(R.id.tv_sure_patsearch);
        et_patsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the box sends no request and leaves the last list on screen.
                if (TextUtils.isEmpty(s.toString())) {

                } else {
                    // Ticks made in the current list are saved into selectedlist before the list
                    // is replaced, skipping patients it already contains, so they survive the next
                    // search.
                    for (int k = 0; k < patlists.size(); k++) {
                        if (patlists.get(k).isSeleted() && !selectedlist.contains(patlists.get(k))) {
                            selectedlist.add(patlists.get(k));
                        }

                    }
                    // Until the reply arrives showpattorlist is empty, so a confirm in that gap
                    // finds no ticked patient even though the old rows are still on screen.
                    showpattorlist = new ArrayList<MyPatient>();
                    getPatByIncode(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_sure_patsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Only rows whose selected flag is set are returned; earlier picks are included
                // because selectedlist is placed at the front of showpattorlist.
                for (int k = 0; k < showpattorlist.size(); k++) {
                    if (showpattorlist.get(k).isSeleted()) {
                        selectedlist1.add(showpattorlist.get(k));
                    }
                }
                // An empty pick keeps the activity open with a prompt instead of returning an
                // empty result.
                if (!selectedlist1.isEmpty()) {
                    b.putSerializable("Selectedlist", (Serializable)selectedlist1);
                    intent.putExtras(b);
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    showMessage("请至少选中一个患者");

            }
        });

        et_seldate_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, taken from a Calendar in the China locale.
                Date d = new Date();
                Calendar ca = Calendar.getInstance(Locale.CHINA);
                ca.setTime(d);
                int y = ca.get(Calendar.YEAR);
                int month = ca.get(Calendar.MONTH);
                int day = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d1 = new DatePickerDialog(PatSearchActivity.this, mDateSetListener, y, month, day);
                d1.show();
            }

            // The chosen date is written as year/month/day with the month shifted up by one, so
            // monthOfYear 0 is written as 1; this text is sent unchanged as startDate.
            DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear是从0-11
                    et_seldate_start.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                }
            };
        });
        et_seldate_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date d = new Date();
                Calendar ca = Calendar.getInstance(Locale.CHINA);
                ca.setTime(d);
                int y = ca.get(Calendar.YEAR);
                int month = ca.get(Calendar.MONTH);
                int day = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog d1 = new DatePickerDialog(PatSearchActivity.this, mDateSetListener, y, month, day);
                d1.show();
            }

            // Same format as the start field; the text becomes endDate in the query.
            DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear是从0-11
                    et_seldate_end.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                }
            };
        });
        // Ticking shows the date-type radios and the date range and sets chooseDate to 1.
        // Unticking hides them, makes the date fields unclickable and sets it to 2; the typed
        // dates are still sent in both cases.
        isUseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rg_datesel_type.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.VISIBLE);
                    isUseTime = "1";
                    et_seldate_start.setClickable(true);
                    et_seldate_end.setClickable(true);

                } else {
                    rg_datesel_type.setVisibility(View.GONE);
                    ll_time.setVisibility(View.GONE);
                    isUseTime = "2";
                    et_seldate_start.setClickable(false);
                    et_seldate_end.setClickable(false);
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same collection and result as the confirm text, reached from the action bar.
        if (item.getItemId() == R.id.save) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            for (int k = 0; k < showpattorlist.size(); k++) {
                if (showpattorlist.get(k).isSeleted()) {
                    selectedlist1.add(showpattorlist.get(k));
                }
            }
            if (!selectedlist1.isEmpty()) {
                b.putSerializable("Selectedlist", (Serializable)selectedlist1);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            } else
                showMessage("请至少选中一个患者");
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the current UI state on each call, so a change to the dates or the date type only
     * takes effect with the next edit of the search box.
     */
    void getPatByIncode(String incode) {// 根据输入code显示患者列表
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatInfo/GetPatInHosInfoByInputCode.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // User and hospital come from the logged-in user. deptId, the date fields and chooseDate
        // go inside a JSON object that is posted as the RequestParam field.
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject requestParam = new JSONObject();
        String dateType;
        // dateType is 2 when the rb_datein button is checked and 1 otherwise, whatever else the
        // radio group holds.
        if (rb_datein.isChecked())
            dateType = "2";
        else
            dateType = "1";
        String startDate = et_seldate_start.getText().toString().trim();
        String endDate = et_seldate_end.getText().toString().trim();

        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were already put.
        try {
            requestParam.put("inputCode", incode);
            requestParam.put("deptId", EimApplication.getCurrentUser().getDeptId());
            requestParam.put("dataSource", "3");
            requestParam.put("dateType", dateType);
            requestParam.put("startDate", startDate);
            requestParam.put("endDate", endDate);
            requestParam.put("chooseDate", isUseTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("RequestParam", requestParam);
        final int seq = ++searchSeq;
        client.post(url, params, new TextHttpResponseHandler() {
            private String isSucc;
            private String meesage = "";
            private String result;

            @Override
            public void onStart() {
                super.onStart();
            }

            // Failures show a generic network message and are not filtered by seq, so a failure
            // from an older request still shows it.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (seq != searchSeq)
                    return;
                try {
                    JSONObject jo = new JSONObject(responseString);
                    // The reply is an envelope with IsSucc, Message and Result. getString throws
                    // if any key is missing, which lands in the catch before patlists is cleared
                    // and leaves the list unchanged.
                    isSucc = jo.getString("IsSucc");
                    meesage = jo.getString("Message");
                    result = jo.getString("Result");
                    // patlists is emptied before the branch, so a reply whose IsSucc is not 1
                    // shows its message and leaves only the selected patients in the list.
                    if (patlists != null)
                        patlists.clear();
                    if ("1".equals(isSucc)) {
                        // Result holds the patient array as text and is parsed with gson into
                        // MyPatient objects.
                        patlists =
                            gson.fromJson(result, new TypeToken<ArrayList<MyPatient>>() {}.getType());
                        // Patients already in selectedlist are removed from the new results by
                        // equals, so the same patient is not listed twice.
                        for (int s = 0; s < selectedlist.size(); s++) {
                            for (int k = 0; k < patlists.size(); k++) {
                                if (selectedlist.get(s).equals(patlists.get(k))) {
                                    patlists.remove(k);
                                }
                            }
                        }
                    } else {
                        showMessage(meesage);
                    }
                    // Rebuilt with the selected patients first; for example, 2 earlier picks and 5
                    // new results give 7 rows, with the picks at positions 0 and 1.
                    showpattorlist = new ArrayList<MyPatient>();
                    showpattorlist.addAll(selectedlist);
                    showpattorlist.addAll(patlists);
                    // A new adapter is bound on every reply rather than the old one being updated.
                    lv_patsearch.setAdapter(new Madapter(showpattorlist));
                    lv_patsearch.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds MyPatient rows to checkbox items and keeps each patient's selected flag in step with
     * its checkbox.
     */
    class Madapter extends BaseAdapter {
        private List<MyPatient> lists;
        ViewHolder holder;

        /**
         * Holds the passed list itself, so ticks change the same MyPatient objects that
         * showpattorlist and selectedlist reference.
         */
        public Madapter(List<MyPatient> lists) {
            this.lists = lists;

        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view and holder are made only when no convertView is given;
            // otherwise the holder comes back from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(PatSearchActivity.this).inflate(R.layout.listitem_sample_checkbox, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();

            }
            /**
             * 得到一个CheckBox，这里是防止第一次出现时的checkBox值与原来不一致
             * 当用户选择后，我们将CheckBox选择的值记录起来，当CheckBox的选择发生变化的时候会调用
             * 到 setOnCheckedChangeListener 中将点击后的状态保存起来
             */

            holder.discuss_select_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        lists.get(position).setSeleted(true);
                    } else {
                        lists.get(position).setSeleted(false);
                    }
                }
            });
            // Status 1 (in hospital) shows name, code, sex and age with the admission time, and
            // status 2 (discharged) also appends the leave time. Any other status sets no text, so
            // a recycled view keeps its previous label.
            if (lists.get(position).getPAT_IN_STATUS().equals("1")) {
                // 住院标识：'1'在院
                holder.discuss_select_checkbox.setText(lists.get(position).getIN_PAT_NAME() + "("
                    + lists.get(position).getPAT_IN_HOS_CODE() + " "
                    + lists.get(position).getSEX_NAME() + " "
                    + lists.get(position).getPAT_AGE() + ")\n"
                    + lists.get(position).getPAT_IN_TIME_DATE() + " 入");

            } else if (lists.get(position).getPAT_IN_STATUS().equals("2")) {
                // 住院标识：'2'出院
                holder.discuss_select_checkbox.setText(lists.get(position).getIN_PAT_NAME() + "("
                    + lists.get(position).getPAT_IN_HOS_CODE() + " "
                    + lists.get(position).getSEX_NAME() + " "
                    + lists.get(position).getPAT_AGE() + ")\n"
                    + lists.get(position).getPAT_IN_TIME_DATE() + " 入  "
                    + lists.get(position).getPAT_LEAVE_ORDER_LEAVE_TIME() + " 出");

            }

            // The listener for this position is attached before setChecked, so restoring the saved
            // flag on a recycled view writes back to this row's patient rather than to the one the
            // view showed before.
            if (lists.get(position).isSeleted()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else
                holder.discuss_select_checkbox.setChecked(false);
            return convertView;
        }

        /**
         * Caches the row's checkbox so reused views skip the findViewById lookup.
         */
        class ViewHolder {
            private final CheckBox discuss_select_checkbox;

            public ViewHolder(View v) {
                discuss_select_checkbox = (CheckBox)v.findViewById(R.id.discuss_select_checkbox);
            }
        }
    }

}
