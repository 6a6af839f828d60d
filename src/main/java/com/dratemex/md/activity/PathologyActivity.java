/*
 * Loads a patient's pathology reports and shows them as a tappable list. initView sets the layout
 * and calls getCheckupData, which posts the user, hospital and patient ids to the backend. On
 * success it fills docLislist from the JSON Result and binds it to the list through
 * Pathologyadapter. Tapping a row whose status is "报告已出" opens either a web page (examine id "5")
 * or PathologyReportDetail; long-pressing opens WebViewTest only when the intent's checkUpType is
 * "1".
 */
package com.dratemex.md.activity;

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

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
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
 * 检查detail-病理
 */
public class PathologyActivity extends BaseActivity {

	/**
	 * Starts as "2", but onCreate replaces it with the intent extra, which is null when the extra
	 * is absent.
	 */
	String checkUpType = "2";
	List<PathologyModel> checkuplist = new ArrayList<PathologyModel>();
	Pathologyadapter adapter;
	RefreshListView lv_nursing;
	MyPatient patient;
	/**
	 * Rows shown by the list; replaced as a whole on each successful response, and indexed by row
	 * position in the click handlers.
	 */
	List<PathologyListModel> docLislist = new ArrayList<PathologyListModel>();
	List<DocPacsReportModel> docpacslist = new ArrayList<DocPacsReportModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		isShowCommMenu = true;
		super.onCreate(savedInstanceState);
		// A missing extra leaves null here; "1".equals(null) is false, so long-press then does
		// nothing.
		checkUpType = this.getIntent().getStringExtra("checkUpType");
		this.patient = (MyPatient) getIntent().getSerializableExtra("patient");
		actionBar.setTitle("病理信息");
		initView();
	}

   
	void initView() {
		// The layout must be set before findViewById, otherwise lv_nursing would be null.
		this.setContentView(R.layout.activity_nursing);
		lv_nursing = (RefreshListView) findViewById(R.id.lv_nursing);
		getCheckupData();
	}

	// 获得病理数据
	void getCheckupData() {
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Pathology/GetPathologyReportList.json";
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.add("UserID", EimApplication.getCurrentUser().getUserId());
		rp.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject requestParamSon = new JSONObject();
		try {
			// Comes from the "patientId" extra; with org.json, putting a null value removes the
			// key, so a missing extra sends "{}".
			requestParamSon.put("PatInHosId", this.getIntent().getStringExtra("patientId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The backend takes its filter as a JSON string in one form field, next to the plain
		// UserID and HospitalId fields.
		rp.add("RequestParam", requestParamSon.toString());
		httpClient.post(url, rp, new TextHttpResponseHandler() {
			private String meesage = "";

			@Override
			public void onStart() {
				// The dialog shows for the whole request and is dismissed at the start of both
				// onSuccess and onFailure.
				dialog.show();
				super.onStart();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				dialog.dismiss();
				try {

					JSONObject jsonObj = new JSONObject(arg2);
					// getString throws JSONException when a key is missing, which jumps to the
					// catch and shows the parse-error message.
					String isSucc = jsonObj.getString("IsSucc");
					meesage = jsonObj.getString("Message");
					String result = jsonObj.getString("Result");
					checkuplist = new ArrayList<PathologyModel>();

					// Only IsSucc "1" replaces docLislist; otherwise the server message is shown
					// and the adapter below is still rebuilt over the earlier list contents.
					if ("1".equals(isSucc)) {
						docLislist = gson.fromJson(result, new TypeToken<ArrayList<PathologyListModel>>() {
						}.getType());

					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}

					// The adapter holds docLislist itself, the same list the click listeners read
					// from.
					adapter = new Pathologyadapter(docLislist);
					lv_nursing.setAdapter(adapter);
					// 设置点击监听事件
					lv_nursing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,  View arg1, int id, long position) {
							// A null status ignores the tap; any status other than "报告已出" shows a
							// "报告未出" toast.
							if (docLislist.get(id).getSTUDY_STATUS_TEXT() != null) {
								if (docLislist.get(id).getSTUDY_STATUS_TEXT().equals("报告已出")) {
									Intent intent = new Intent();
									// Examine id "5" is rendered as a server HTML page; every
									// other id opens the native detail screen with the three ids
									// as extras.
									if (!docLislist.get(id).getEXAMINE_ID().equals("5")) {
										intent.setClass(getApplicationContext(), PathologyReportDetail.class);
										intent.putExtra("ReportId", docLislist.get(id).getREPORT_ID());
										intent.putExtra("ExamineId", docLislist.get(id).getEXAMINE_ID());
										intent.putExtra("RegId", docLislist.get(id).getREG_ID());
										startActivity(intent);
									} else {
										// For report id "R1" this builds
										// .../DocHologyReportDetail.html?strReportId=R1&ExamineId=5.
										String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocHologyReport/DocHologyReportDetail.html?strReportId=" + docLislist.get(id).getREPORT_ID() + "&ExamineId=5";
										// 跳转至检查报告
										// 调用webview
										Intent intent1 = new Intent();
										intent1.setClass(PathologyActivity.this, TheWebView.class);
										intent1.putExtra("url", url);
										intent1.putExtra("title", "病理报告详情");
										startActivity(intent1);
									}

								} else {
									Toast.makeText(getApplicationContext(),"报告未出",Toast.LENGTH_SHORT).show();
								}
							}

						}
					});
					lv_nursing.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
								int id, long arg3) {

							// Returns true in every case, so the long press is consumed and no
							// item click follows it.
							if ("1".equals(checkUpType)) {
								Intent intent = new Intent(getApplicationContext(), WebViewTest.class);

								// Forwards this activity's own "outpatid" extra together with the
								// row's REG_ID.
								intent.putExtra("outpatid", getIntent().getStringExtra("outpatid"));
								intent.putExtra("regid", docLislist.get(id).getREG_ID());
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

	// 设置数据适配器
	class Pathologyadapter extends BaseAdapter {
		/**
		 * Shares the list passed by the caller, so getCount and getView follow whatever that list
		 * holds.
		 */
		List<PathologyListModel> list;

		public Pathologyadapter(List<PathologyListModel> list1) {
			list = list1;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row id is just the position.
			return arg0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup arg2) {
			ViewHolder holder;
			View view = converView;
			LayoutInflater mInflator = getLayoutInflater();

			// Reuses the recycled row and its ViewHolder from the tag, so findViewById runs only
			// once per inflated row.
			if (view == null) {
				view = mInflator.inflate(R.layout.listitem_checkup, null);
				holder = new ViewHolder(view);
				view.setTag(holder);// 将holder与view进行绑定，然后把holder作为view的一个标签来使用
			} else {
				holder = (ViewHolder) view.getTag(); // 如果不为空，就取得
			}

			holder.checkup_cotent.setText(list.get(position).getEXAMINE_DESCRIPTION());

			holder.checkup_dept.setText(list.get(position).getDept_NAME());
			// An empty or null time is left unformatted; a present time is converted from the
			// millisecond pattern to the minute pattern, dropping seconds and milliseconds.
			if (!TextUtils.isEmpty(list.get(position).getCHECK_TIME())) {
				holder.checkup_time.setText(Util.getshortDate(list.get(position).getCHECK_TIME(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm"));
			}
			holder.checkup_state.setText(list.get(position).getSTUDY_STATUS_TEXT());
			return view;
		}

		class ViewHolder {
			private TextView checkup_cotent;
			private TextView checkup_dept;
			private TextView checkup_time;
			private TextView checkup_state;

			ViewHolder(View view) { // 对listview里面每个子选项的几个文本的声明
				this.checkup_cotent = (TextView) view.findViewById(R.id.checkup_cotent);
				this.checkup_dept = (TextView) view.findViewById(R.id.checkup_dept);
				this.checkup_time = (TextView) view.findViewById(R.id.checkup_time);
				this.checkup_state = (TextView) view.findViewById(R.id.checkup_state);
			}
		}
	}

	// 数据模型
	class PathologyModel {
		/**
		 * Plain value holder for one row's department, content, time and status strings;
		 * checkuplist is typed with it.
		 */
		private String dept; // 科室来源
		private String content; // 检查类型编辑内容
		private String time; // 检查时间
		private String state; // 检查状态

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
