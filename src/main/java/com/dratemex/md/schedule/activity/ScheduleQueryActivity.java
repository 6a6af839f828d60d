/*
 * Shows one day's schedule notes for the signed-in user and lets them add, edit or delete notes.
 * The day arrives as a list of three strings (year, month, day) in the "scheduleDate" extra.
 * onCreate wires the list clicks, and onStart fetches the day's notes from the server each time
 * the screen becomes visible, replacing both the list and its adapter. Clicks mark one note as
 * selected through the shared preScheduleModel field; a long click on a day that has not ended
 * opens ScheduleView to edit the note, and the menu's add action opens it without a note. A delete
 * request from a row reaches onDeleteItem, which posts the note id and removes the row when the
 * server answers IsSucc "1".
 */
package com.dratemex.md.schedule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.schedule.adapter.ScheduleAdapter;
import com.dratemex.md.schedule.model.ScheduleModel;
import com.dratemex.md.schedule.model.ScheduleUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's onDeleteItemListener, so delete requests from rows come back here as
 * onDeleteItem calls that carry the row position.
 */
@SuppressWarnings("deprecation")
public class ScheduleQueryActivity extends BaseActivity implements ScheduleAdapter.onDeleteItemListener{

    /**
     * Year, month and day strings at indices 0, 1 and 2, read from the launching intent and passed
     * on unchanged to ScheduleView.
     */
    private ArrayList<String> scheduleDate;
    /**
     * Replaced as a whole by each successful load in getScheduleList, and null until the first
     * one, so the click and delete handlers rely on a load having finished.
     */
    private ArrayList<ScheduleModel> scheduleList;

    private TextView day_tv;
    private ListView lvSchedule;
    private String scheduleDay;

    private ScheduleAdapter adapter;

    /**
     * The note that is currently highlighted; each click clears its flag before setting the new
     * one, and a reload points it at the matching new object so the next click clears the right
     * instance.
     */
    private ScheduleModel preScheduleModel = null;

	@SuppressLint("SimpleDateFormat") @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calender_mydialog);

        //设置标题目
        actionBar.setTitle("查询日程");

		//获取传递过来的信息
		scheduleDate = this.getIntent().getStringArrayListExtra("scheduleDate");
        // Needs the extra to be present with at least three entries; otherwise this line throws
        // and the screen fails to open.
        scheduleDay = scheduleDate.get(2);

		day_tv = (TextView) findViewById(R.id.day_tv);
		lvSchedule = (ListView) findViewById(R.id.lv_schedule);

        lvSchedule.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Keeps a single row highlighted: the previous selection is cleared before the new
                // one is set, and notifyDataSetChanged redraws both rows.
                if(null != preScheduleModel){
                    preScheduleModel.setSelected(false);
                }
                final ScheduleModel selectedModel = scheduleList.get(position);
                //给当前选中的添加选中状态
                selectedModel.setSelected(true);
                adapter.notifyDataSetChanged();

                preScheduleModel = selectedModel;

                //说明选中，需要判断能否修改，若过期则不能
                String scheduleYear = scheduleDate.get(0);
                String scheduleMonth = scheduleDate.get(1);
                String scheduleDay = scheduleDate.get(2);
                //与当前系统时间比较
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // Builds the last second of the schedule day from its three parts, such as
                    // "Y-M-D 23:59:59"; if that moment is already past, the day is over and the
                    // editor is not opened. This Date shadows the field name only inside the try.
                    Date scheduleDate = sdf.parse(scheduleYear + "-" + scheduleMonth + "-" + scheduleDay + " 23:59:59");
                    Date sysDate = new Date();
                    if (scheduleDate.getTime() < sysDate.getTime()) {
                        // 已过期，不能操作
                        return false;
                    }
                } catch (ParseException e) {
                    // A parse failure is only logged, so an unparsable date falls through and the
                    // editor still opens.
                    e.printStackTrace();
                }

                Intent intent = new Intent();
                // Outside the try, scheduleDate again means the field list, so the editor receives
                // the same three date strings, the selected note and isUpdate true.
                intent.putStringArrayListExtra("scheduleDate", scheduleDate);
                intent.putExtra("scheduleModel", selectedModel);
                intent.putExtra("isUpdate", true);
                intent.setClass(ScheduleQueryActivity.this, ScheduleView.class);
                startActivity(intent);

                return false;
            }
        });

        // A plain click only moves the highlight; opening the editor needs a long click.
        lvSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if(null != preScheduleModel){
                    preScheduleModel.setSelected(false);
                }
                ScheduleModel selectedModel = scheduleList.get(position);
                //给当前选中的添加选中状态
                selectedModel.setSelected(true);
                adapter.notifyDataSetChanged();

                preScheduleModel = selectedModel;
            }
        });

		day_tv.setText(scheduleDay + "日");
    }

	@Override
    protected void onStart() {
        // Runs on every return to the screen, so after ScheduleView closes the day's notes are
        // fetched again and show any add or edit.
        super.onStart();

        //获取日程列表
        getScheduleList(scheduleDate.get(0), scheduleDate.get(1), scheduleDate.get(2));
    }

    private void deleteSchedule(String noteId,  final int position){
        // Posts the note id with the user id and hospital id. The position is captured now and
        // used when the reply arrives, to drop that row locally without reloading from the server.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DeleteDocCalendarNote.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            jsonObject.put("MdCalendarNoteId", noteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());

        httpClient.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    // getString throws when IsSucc or Message is missing; the JSONException is
                    // only logged, so such a reply leaves the list unchanged and shows no message.
                    String isSucc = response.getString("IsSucc");
                    meesage = response.getString("Message");
                    if ("1".equals(isSucc)) {
                        scheduleList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 获取日程列表
     *
     * @param year
     * @param month
     * @param day
     */
    private void getScheduleList(final String year, final String month, String day) {
        // Requests the notes for one date. NoteDate is year-month-day, with month and day passed
        // through ScheduleUtil.getTwoBitNumStr, and the parsed Result replaces scheduleList and
        // gets a fresh adapter.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocCalendarNote.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            jsonObject.put("NoteDate", year + "-" + ScheduleUtil.getTwoBitNumStr(month) + "-" + ScheduleUtil.getTwoBitNumStr(day));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());

        httpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    String isSucc = response.getString("IsSucc");
                    String message = response.getString("Message");
                    // Result is read before IsSucc is checked, so a failure reply with no Result
                    // ends in the catch and its Message is never shown.
                    String result = response.getString("Result");
                    if ("1".equals(isSucc)) {
                        scheduleList = gson.fromJson(result, new TypeToken<ArrayList<ScheduleModel>>() {
                        }.getType());
                        // Gson returns null for a JSON null Result; an empty list keeps the size
                        // check and the adapter working.
                        if(null == scheduleList){
                            scheduleList = new ArrayList<ScheduleModel>();
                        }
                        if(scheduleList.size() > 0){
                            /**
                             * 更新后的日程还应当被选中，所以要作判断是否存在
                             */
                            if(null != preScheduleModel){
                                // Matches on MdCalendarNoteId because the reloaded notes are new
                                // objects; the match gets the selected flag and becomes
                                // preScheduleModel. With no match, preScheduleModel keeps the old
                                // object, which is no longer in the list.
                                for(int i = 0; i< scheduleList.size(); i++){
                                    if(preScheduleModel.getMdCalendarNoteId().equals(scheduleList.get(i).getMdCalendarNoteId())) {
                                        scheduleList.get(i).setSelected(true);
                                        preScheduleModel = scheduleList.get(i);
                                        break;
                                    }
                                }
                            }

                        }
                        // A new adapter is built on every load instead of updating the old one, so
                        // the adapter field always wraps the current scheduleList.
                        adapter = new ScheduleAdapter(ScheduleQueryActivity.this, scheduleList);
                        lvSchedule.setAdapter(adapter);
                    } else {
                        BaseNoActionbarActivity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

	/**
	 * Returns the on-screen row for a visible position, otherwise a new row built by the adapter
	 * with no recycled view. Example: first visible 5 with 4 children gives last 8, so position 7
	 * maps to child 2, while position 9 is built fresh.
	 */
	public View getViewByPosition(int position, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		if (position < firstListItemPosition
				|| position > lastListItemPosition) {
			return listView.getAdapter().getView(position, null, listView);
		} else {
			final int childIndex = position - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

    @Override
    public void onDeleteItem(int position) {
        // The position indexes scheduleList, the same list the adapter was built from.
        String scheduleNoteId = scheduleList.get(position).getMdCalendarNoteId();
        deleteSchedule(scheduleNoteId, position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Repeats the end-of-day check from the long-click handler and hides the first menu item
        // once the day is over. A parse failure leaves canOperate true, so the item stays visible.
        getMenuInflater().inflate(R.menu.schedule_list_menu, menu);
        //判断日程是否已经过期，若过期则隐藏操作
        String scheduleYear = scheduleDate.get(0);
        String scheduleMonth = scheduleDate.get(1);
        String scheduleDay = scheduleDate.get(2);
        //与当前系统时间比较
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean canOperate = true;
        try {
            Date scheduleDate = sdf.parse(scheduleYear + "-" + scheduleMonth + "-" + scheduleDay + " 23:59:59");
            Date sysDate = new Date();
            if (scheduleDate.getTime() < sysDate.getTime()) {
                // 已过期，不能操作
                canOperate = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(!canOperate){
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add_schedule) {
            Intent intent = new Intent();
            // Unlike the long-click path, no scheduleModel or isUpdate extra is sent, only the
            // three date strings.
            intent.putStringArrayListExtra("scheduleDate", scheduleDate);
            intent.setClass(this, ScheduleView.class);

            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);

    }
}
