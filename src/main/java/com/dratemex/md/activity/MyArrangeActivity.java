/*
 * Shows the current nurse's duty shifts on a month calendar and lets the user page through months
 * and pick a day. Starting from the date in GlobalVar.THEDATE, it keeps a year and a 0-based month
 * in fields and posts them to the scheduling service. Each returned entry becomes an Arrange, and
 * the list goes to MyCalendarAdapter with a calendar set to the month's first day. The previous
 * and next labels shift the month and repeat the request. A day picked in the adapter is written
 * back to GlobalVar.THEDATE before the activity returns result code 1000 and finishes.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.MyCalendarAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.ScrollTextView;
import com.dratemex.model.Arrange;
import com.dratemex.model.ImportantWork;
import com.dratemex.nurseinternet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的排班 日程表界面
 */
public class MyArrangeActivity extends BaseActivity implements View.OnClickListener, OnAdapterClickInterface {
    private TextView tv_last_month;
    private TextView tv_next_month;
    private TextView tv_this_month;
    private GridView gv_calendar;

    /**
     * Shared with MyCalendarAdapter; once onCreate finishes, and after each successful scheduling
     * response, it holds the first day of the displayed month.
     */
    private Calendar calendar = Calendar.getInstance();

    private int year;
    /**
     * 0-based, as Calendar.MONTH returns it; it becomes 1-based only when sent to the server,
     * shown in the header or written into GlobalVar.THEDATE.
     */
    private int month;
    private int day;

    // 网络请求对象
    private AsyncHttpClient client = new AsyncHttpClient();
    MyCalendarAdapter myCalendar;
    /**
     * The same list object is handed to the adapter and to its arranges1 field; onClick clears it
     * before each month change so the next month's entries are not appended to the previous
     * month's.
     */
    private List<Arrange> arranges = new ArrayList<Arrange>();
    private Arrange arrange;// 排班对象
    String msg = "";
    private ScrollTextView scroll_myarrange_work;
    private List<ImportantWork> list = new ArrayList<ImportantWork>();
    /**
     * Never reset, so each successful getdate call appends to the text written by earlier calls.
     */
    private StringBuffer sBuffer = new StringBuffer();

    SimpleDateFormat sdf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("我的排班");
        setContentView(R.layout.fragment_my_arrange);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // If THEDATE is not in yyyy-MM-dd form, the ParseException is only logged and the calendar
        // keeps the current date and time from Calendar.getInstance().
        try {
            calendar.setTime(sdf.parse(GlobalVar.THEDATE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        tv_last_month = (TextView) findViewById(R.id.tv_last_month);
        tv_last_month.setOnClickListener(this);
        tv_this_month = (TextView) findViewById(R.id.tv_this_month);
        tv_this_month.setText(year + "年" + (month + 1) + "月");
        tv_next_month = (TextView) findViewById(R.id.tv_next_month);
        tv_next_month.setOnClickListener(this);
        gv_calendar = (GridView) findViewById(R.id.gv_calendar);
        scroll_myarrange_work = (ScrollTextView) findViewById(R.id.scroll_myarrange_work);

        // Date(int, int, int) takes the year as an offset from 1900
        calendar.setTime(new Date(year - 1900, month, 1));
        // The calendar was just moved to the first of the month; the adapter gets it together with
        // the still empty arranges list, which initdate fills in when the response arrives.
        myCalendar = new MyCalendarAdapter(getApplicationContext(), calendar, arranges, this, day);
        gv_calendar.setAdapter(myCalendar);
        initdate(year, month);

        // Fixed placeholder text with | between entries; getdate replaces it with server data.
        scroll_myarrange_work.setScrollText("一周工作汇报:本周工作重点,全面展开信息化建设,做好迎接大会的准备!|"
                + "本周工作重点:本周工作重点,全面展开信息化建设,做好迎接大会的准备!|" + "下周工作:本周工作重点,全面展开信息化建设,做好迎接大会的准备!|"
                + "一周工作汇报:本周工作重点,全面展开信息化建设,做好迎接大会的准备!|" + "一周工作汇报:本周工作重点,全面展开信息化建设,做好迎接大会的准备!|"
                + "一周工作汇报:本周工作重点,全面展开信息化建设,做好迎接大会的准备!|");
        scroll_myarrange_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_myarrange_work.updateScrollStatus();
            }
        });

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaching the adapter and notifying redraws the grid from its current arranges1 and
        // calendar1 when the screen comes back.
        gv_calendar.setAdapter(myCalendar);
        myCalendar.notifyDataSetChanged();
    }

    /**
     * 调接口 获取排班数据
     */
    private void initdate(final int year, final int month) {
        // The final parameters shadow the fields, so the response handler applies the month that
        // was requested even if the user pages on before the response arrives.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetMyScheduling.json";// 接口路径
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("Year", String.valueOf(year));
        params.add("Month", String.valueOf(month + 1));
        params.add("NurseId", GlobalVar.NURSEID);
        // Sets a 2000 ms timeout on the shared client, which also applies to the later GET
        // requests made through it.
        client.setTimeout(2000);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only HTTP 200 is processed; any other success code leaves the calendar
                // unchanged.
                if (i == 200) {
                    String resp = new String(bytes);
                    JSONObject json;
                    try {
                        json = new JSONObject(resp);
                        String IsSucc = json.getString("IsSucc");
                        msg = json.getString("Message");
                        // Result is a string holding a JSON array, parsed separately below;
                        // getString throws JSONException if any of the three keys is missing, and
                        // the catch then only logs it.
                        String Result = json.getString("Result");
                        // When IsSucc is not "1", the Message is kept in msg and the grid is not
                        // updated.
                        if ("1".equals(IsSucc)) {
                            JSONArray array = new JSONArray(Result);
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                arrange = new Arrange();
                                // Parsing to int and back to a string drops leading zeros, e.g. an
                                // onduty_Date_Day of "05" is stored as "5".
                                arrange.setOnduty_date_day("" + Integer.parseInt(obj.getString("onduty_Date_Day")));
                                arrange.setOnduty_name(obj.getString("ondutyPostName"));
                                arranges.add(arrange);
                            }

                            // Resets the calendar to the first of the requested month, e.g. year
                            // 2024 and month 0 give 1 January 2024.
                            calendar.setTime(new Date(year - 1900, month, 1));
                            // The adapter receives the new data by direct assignment of its fields
                            // followed by a notify; arranges1 ends up as the same list this
                            // activity appends to.
                            myCalendar.arranges1 = arranges;
                            myCalendar.calendar1 = calendar;
                            myCalendar.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any failed request, including one that times out after 2000 ms, shows the
                // no-network message.
                BaseNoActionbarActivity.showMessage(getResources().getString(R.string.nonetwork));
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

        });
    }

    // 调接口重点工作数据
    private void getdate() {
        // Sends the filters as one JSON string in the RequestParam parameter, unlike initdate,
        // which sends separate form fields.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetImportantWorks.json";// 接口路径
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject obj =new JSONObject();
        try {
            obj.put("NurseId", GlobalVar.NURSEID);
            obj.put("DeptId", EimApplication.getCurrentUser().getDeptId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", obj.toString());
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                JSONObject json;
                try {
                    json = new JSONObject(s);
                    String IsSucc = json.getString("IsSucc");
                    String Message = json.getString("Message");
                    String Result = json.getString("Result");
                    if (IsSucc.equals("1")) {
                        list = gson.fromJson(Result, new TypeToken<ArrayList<ImportantWork>>(){}.getType());
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            // E.g. an item with type class name Nursing and work content Rounds
                            // adds "Nursing:\nRounds||".
                            sBuffer.append(list.get(i1).getTYPE_CLASS_NAME() + ":\n"
                                    + list.get(i1).getWORK_CONTENT() + "||");
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        scroll_myarrange_work.setLayoutParams(params);
                        scroll_myarrange_work.setScrollText(sBuffer.toString());
                        scroll_myarrange_work.setOnClickListener(view -> scroll_myarrange_work.updateScrollStatus());
                    } else {
                        BaseNoActionbarActivity.showMessage(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                BaseNoActionbarActivity.showMessage(getResources().getString(R.string.nonetwork));
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clears the entries on every click, before the id is checked, so the adapter's shared
        // list stays empty until the new month's response arrives.
        arranges.clear();
        int id = v.getId();
        if (id == R.id.tv_next_month) {
            month++;
            // Wraps past December: month 11 becomes 12, so the year goes up and the month resets
            // to 0, e.g. 2023年12月 to 2024年1月.
            if (month > 11) {
                year++;
                month = 0;
            }
            tv_this_month.setText(year + "年" + (month + 1) + "月");
            initdate(year, month);
        } else if (id == R.id.tv_last_month) {
            month--;
            // Wraps before January: month 0 becomes -1, so the year goes down and the month
            // becomes 11, e.g. 2024年1月 to 2023年12月.
            if (month < 0) {
                year--;
                month = 11;
            }
            tv_this_month.setText(year + "年" + (month + 1) + "月");
            initdate(year, month);
        }
    }

    /**
     * 点击日期响应
     */
    @Override
    public void onClick(int clickPosition, int day, boolean haveNurseCheckDate) {
        Intent intent = new Intent();
        String dayText = "";
        String monthText = "";
        // Makes the field 1-based in place, then month and day are zero-padded: year 2024, month 2
        // and day 7 give 2024-03-07.
        month = month + 1;
        monthText = month < 10 ? "0" + month : "" + month;
        dayText = day < 10 ? "0" + day : "" + day;
        // Writing THEDATE is how the choice is returned: onCreate parses this same value, so the
        // next opening starts at the chosen day, and the result intent carries no extras.
        GlobalVar.THEDATE = "" + year + "-" + monthText + "-" + dayText;
        setResult(1000, intent);
        MyArrangeActivity.this.finish();
    }
    /**
     * 点击日期不跳转界面
     */
    @Override
    public void onClick(int clickPosition, boolean haveNurseCheckDate) {

    }

    /**
     * Looks up the scheduling id for date, sent as OndutyDate inside RequestParam. On success it
     * stores the id and the history flag in GlobalVar and returns result code 1000 with the date
     * under workDate.
     */
    void getNurseSchedulingId(final String date) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetNurseSchedulingIdByDate.json";// 接口路径
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject obj =new JSONObject();
        try {
            obj.put("NurseId", GlobalVar.NURSEID);
            obj.put("DeptId", EimApplication.getCurrentUser().getDeptId());
            obj.put("OndutyDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", obj.toString());
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                JSONObject json;
                try {
                    json = new JSONObject(s);
                    String IsSucc = json.getString("IsSucc");
                    String Message = json.getString("Message");
                    String Result = json.getString("Result");
                    // FlagHistory is read before IsSucc is checked, so a response without it goes
                    // to the catch and shows no message even when IsSucc is not "1".
                    String FlagHistory = json.getString("FlagHistory");
                    if (IsSucc.equals("1")) {
                        GlobalVar.NURSESCHEDULINGID = Result;
                        GlobalVar.FLAGHISTORY = FlagHistory;
                        Intent intent = new Intent();
                        intent.putExtra("workDate", date);
                        setResult(1000, intent);
                        MyArrangeActivity.this.finish();
                    } else {
                        BaseNoActionbarActivity.showMessage(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                BaseNoActionbarActivity.showMessage(getResources().getString(R.string.nonetwork));
            }

            @Override
            public void onStart() {
            }
        });
    }
}
