/*
 * Lets a user fill in a case discussion (type, patient, invited doctors, time and text) and post
 * it to a backend, either saved with the menu action or saved and sent with the push button.
 * onCreate may prefill the form from a CaseDiscussModel passed in the intent. One shared Dialog,
 * myDialog, serves three pickers by toggling which of its views are visible. The patient and
 * doctor pickers fill their lists from asynchronous HTTP requests. The chosen values are kept in
 * fields (mType, mPationInHosId, choosedDoctors) that submitData and sendMessages read when they
 * build the JSON request.
 */
package com.dratemex.md.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.MyDialogShowAdapter;
import com.dratemex.md.adapter.MyDocShowAdapter;
import com.dratemex.md.adapter.MyMainDocShowAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.DateTimePickDialogUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.ChooseDocModel;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.model.MySearchPat;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起讨论界面
 */
public class InitiateDiscussionsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The literal is only a starting value; onCreate replaces it with the current time in the same
	 * pattern the submit methods parse.
	 */
	private String initEndDateTime = "2014年8月23日 17:44"; // 时间选择控件的初始时间
	private TextView et_discussbegin_patno;
	private String mPationInHosId;
	/**
	 * Positions of doctors ticked in the doctor picker. The list is handed to MyDocShowAdapter and
	 * kept across openings of the picker, so it indexes into whatever doctorModels holds at the
	 * time.
	 */
	private List<Integer> mPositions;
	private String mType = "";
	TextView et_discussbegin_time;
	EditText et_discussbegin_countent;
	/**
	 * The order matters: the submit methods map these names to type codes "1" to "5" in this same
	 * order.
	 */
	private String[] types = { "死亡病例", "疑难病例", "术前讨论", "临床病例", "出院病例" };
	private List<MyDoctorModel> choosedDoctors = new ArrayList<MyDoctorModel>();
	private List<MyDoctorModel> doctorModels;
	private List<MySearchPat> pats;
	EditText mPatInfor;
	/**
	 * Sent as CaseDiscussionId by sendMessages; it stays "-1" unless an existing discussion was
	 * passed in the intent.
	 */
	String messageId = "-1";
	/**
	 * 选中的病人
	 */
	private String mChoosedPat;
	/**
	 * 发送按钮
	 */
	Button sendMes;
	/**
	 * 显示列表
	 */
	ListView mListView;
	/**
	 * 显示提示框
	 */
	LinearLayout showTip;
	private ListView lv_casediscussbegin_doclist;
	private TextView et_discussbegin_type;
	/**
	 * Holds the patient search bar, the shared list, the tip view and the confirm button; each
	 * picker hides or shows the parts it needs before calling show().
	 */
	Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_casediscuss_begin);
		// Seeds the date-time picker with the current time, formatted like the text the submit
		// methods later parse back.
		initEndDateTime = Util.getToday("yyyy年MM月dd日 HH:mm");
		pats = new ArrayList<MySearchPat>();
		doctorModels = new ArrayList<MyDoctorModel>();
		mPositions = new ArrayList<Integer>();
		// A non-null extra means an existing discussion is being edited. Without it, mType stays
		// "" and mPationInHosId stays null until the user picks them.
		CaseDiscussModel contextModel = (CaseDiscussModel) getIntent()
				.getSerializableExtra("CaseDiscussionContext");
		et_discussbegin_type = (TextView) findViewById(R.id.et_discussbegin_type);
		et_discussbegin_patno = (TextView) findViewById(R.id.et_discussbegin_patno);
		TextView etDoc = (TextView) findViewById(R.id.et_discussbegin_doc);
		et_discussbegin_time = (TextView) findViewById(R.id.et_discussbegin_time);
		lv_casediscussbegin_doclist = (ListView) findViewById(R.id.lv_casediscussbegin_doclist);
		et_discussbegin_countent = (EditText) findViewById(R.id.et_discussbegin_countent);
		sendMes = (Button) findViewById(R.id.et_discussbegin_push);
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.discuss_dialog_show);
		mListView = (ListView) myDialog
				.findViewById(R.id.discuss_dialog_listview);
		showTip = (LinearLayout) myDialog
				.findViewById(R.id.discuss_dialog_show);

		if (contextModel != null) {
			messageId = contextModel.getCaseDiscussionId();
			mType = contextModel.getDiscussionName();
			mPationInHosId = contextModel.getPatInHosId();
			et_discussbegin_type.setText(contextModel.getDiscussionName());
			// In edit mode this view shows the in-hospital ID, while a pick in the patient dialog
			// puts the patient name here; the value actually sent is always mPationInHosId.
			et_discussbegin_patno.setText(contextModel.getPatInHosId());
			et_discussbegin_time.setText(contextModel.getDiscussionTime());
			et_discussbegin_countent
					.setText(contextModel.getDiscussionContent());
		}
		et_discussbegin_type.setOnClickListener(this);
		et_discussbegin_patno.setOnClickListener(this);
		etDoc.setOnClickListener(this);
		et_discussbegin_time.setOnClickListener(this);
		sendMes.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.discussbeginmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_savediscussm) {
			submitData();
		}
		// The item is still passed on to super even when it was handled here.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 保存讨论
	 */
	private void submitData() {
		// Posts the form as a saved discussion. Unlike sendMessages, it sends no CaseDiscussionId
		// and leaves the screen open on success.
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/InsertCaseDiscussion.json";
		List<ChooseDocModel> chooseModels = new ArrayList<ChooseDocModel>();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser()
				.getHospitalId());
		JSONObject jo = new JSONObject();
		try {
			// org.json's put drops a key whose value is null, so PatInHosId is left out when no
			// patient has been picked.
			jo.put("PatInHosId", mPationInHosId);
			jo.put("OperDeptId", EimApplication.getCurrentUser().getDeptId());
			jo.put("OperDocId", EimApplication.getCurrentUser().getUserSysId());
			// Maps the displayed type name to its code; for example, "术前讨论" gives "3". A name
			// outside the types array, such as the initial "", gives an empty code.
			jo.put("CaseDiscussionType",
					mType.equals("死亡病例") ? "1" : mType.equals("疑难病例") ? "2"
							: mType.equals("术前讨论") ? "3" : mType
									.equals("临床病例") ? "4" : mType
									.equals("出院病例") ? "5" : "");
			jo.put("DiscussionHost", EimApplication.getCurrentUser()
					.getUserSysId());
			jo.put("DiscussionName", mType);
			jo.put("DiscussionContent", et_discussbegin_countent.getText()
					.toString().trim());
			// The displayed time is converted from the picker's pattern to a dash-separated
			// pattern before it is sent.
			jo.put("DiscussionTime", Util.getshortDate(et_discussbegin_time
					.getText().toString().trim(), "yyyy年MM月dd日 HH:mm",
					"yyyy-MM-dd HH:mm:ss"));
			for (int i = 0; i < choosedDoctors.size(); i++) {
				chooseModels.add(new ChooseDocModel(choosedDoctors.get(i)
						.getUSER_SYS_ID(), choosedDoctors.get(i).getUESR_NAME()));
			}
			// Going through Gson and then JSONArray makes InviteDocIdStr a nested JSON array
			// rather than a quoted string. An empty selection yields [].
			String str = gson.toJson(chooseModels);
			JSONArray ja = new JSONArray(str);
			jo.put("InviteDocIdStr", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", jo.toString());
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				dialog.dismiss();
				// Only exactly 200 is treated as a reply. A reply missing IsSucc or Message throws
				// in getString and is only logged, so no message is shown.
				if (statusCode == 200) {
					JSONObject jo;
					try {
						jo = new JSONObject(responseString);
						String isSucc = jo.getString("IsSucc");
						String message = jo.getString("Message");
						if (isSucc.equals("1")) {
							BaseNoActionbarActivity.showMessage("保存成功");
						} else {
							BaseNoActionbarActivity.showMessage(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					BaseNoActionbarActivity.showMessage("服务器异常");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.et_discussbegin_type) {
			showDialog();
		} else if (id == R.id.et_discussbegin_patno) {
			showPatDialog();
		} else if (id == R.id.et_discussbegin_doc) {
			showDocDialog();
		} else if (id == R.id.et_discussbegin_time) {
			// 显示时间选择控件
			DateTimePickDialogUtil dateTimePicKDlg = new DateTimePickDialogUtil(
					this, initEndDateTime);
			dateTimePicKDlg.dateTimePicKDialog((TextView) v, "");
		} else if (id == R.id.et_discussbegin_push) {
			sendMessages();
		}
	}

	/**
	 * 保存并发送
	 */
	private void sendMessages() {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/SaveSendCaseDiscussion.json";
		// The payload is built the same way as in submitData, plus CaseDiscussionId, which tells
		// the backend which discussion to send.
		List<ChooseDocModel> chooseModels = new ArrayList<ChooseDocModel>();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser()
				.getHospitalId());
		JSONObject jo = new JSONObject();
		try {
			jo.put("CaseDiscussionId", messageId);
			jo.put("PatInHosId", mPationInHosId);
			jo.put("OperDeptId", EimApplication.getCurrentUser().getDeptId());
			jo.put("OperDocId", EimApplication.getCurrentUser().getUserSysId());
			jo.put("CaseDiscussionType",
					mType.equals("死亡病例") ? "1" : mType.equals("疑难病例") ? "2"
							: mType.equals("术前讨论") ? "3" : mType
									.equals("临床病例") ? "4" : mType
									.equals("出院病例") ? "5" : "");
			jo.put("DiscussionHost", EimApplication.getCurrentUser()
					.getUserSysId());
			jo.put("DiscussionName", mType);
			jo.put("DiscussionContent", et_discussbegin_countent.getText()
					.toString().trim());
			jo.put("DiscussionTime", Util.getshortDate(et_discussbegin_time
					.getText().toString().trim(), "yyyy年MM月dd日 HH:mm",
					"yyyy-MM-dd HH:mm:ss"));
			for (int i = 0; i < choosedDoctors.size(); i++) {
				chooseModels.add(new ChooseDocModel(choosedDoctors.get(i)
						.getUSER_SYS_ID(), choosedDoctors.get(i).getUESR_NAME()));
			}
			String str = gson.toJson(chooseModels);
			JSONArray ja = new JSONArray(str);
			jo.put("InviteDocIdStr", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", jo.toString());
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				dialog.dismiss();
				if (statusCode == 200) {
					JSONObject jo;
					try {
						jo = new JSONObject(responseString);
						String isSucc = jo.getString("IsSucc");
						String message = jo.getString("Message");
						if (isSucc.equals("1")) {
							BaseNoActionbarActivity.showMessage("发送成功");
							// The activity closes only when the backend reports IsSucc "1"; on any
							// other outcome the form stays for another try.
							finish();
						} else {
							BaseNoActionbarActivity.showMessage(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					BaseNoActionbarActivity.showMessage("服务器异常");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}
		});
	}

	/**
	 * 显示选人的dialog
	 */
	private void showDocDialog() {
		((LinearLayout) myDialog.findViewById(R.id.dialog_pat_ll))
				.setVisibility(View.GONE);
		// The tip and the list are hidden so results from an earlier patient search are not shown.
		// The list becomes visible again only when getDocData's response arrives.
		showTip.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		Button okPersonButton = (Button) myDialog
				.findViewById(R.id.discuss_dialog_button);
		// The request is asynchronous, so the dialog opens first and the doctor list appears in it
		// later.
		getDocData();
		myDialog.show();
		okPersonButton.setVisibility(View.VISIBLE);
		// The selection is collected fresh on each opening and only replaces choosedDoctors when
		// the button is pressed.
		final List<MyDoctorModel> pickedDoctors = new ArrayList<MyDoctorModel>();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on MyDocShowAdapter having stored its ViewHolder as the row's tag. The
				// toggled state is written both to the adapter's selection map and to mPositions
				// so the check marks survive a rebuild of the list.
				MyDocShowAdapter.ViewHolder holder = (MyDocShowAdapter.ViewHolder) view
						.getTag();
				holder.mCheckBox.toggle();
				MyDocShowAdapter.getIsSelected().put(position,
						holder.mCheckBox.isChecked());
				if (holder.mCheckBox.isChecked()) {
					pickedDoctors.add(doctorModels.get(position));
					mPositions.add(position);
				} else {
					pickedDoctors.remove(doctorModels.get(position));
					// Boxing to Integer removes the value itself; remove(int) would remove by
					// index instead.
					mPositions.remove(Integer.valueOf(position));
				}
			}
		});
		okPersonButton.setOnClickListener(v -> {
			if (pickedDoctors.size() > 0) {
				// An empty pick leaves the earlier choice in place. A non-empty one replaces it
				// and is shown in the main doctor list.
				choosedDoctors = pickedDoctors;
				MyMainDocShowAdapter mainDocShowAdapter = new MyMainDocShowAdapter(
						InitiateDiscussionsActivity.this, choosedDoctors);
				lv_casediscussbegin_doclist.setAdapter(mainDocShowAdapter);
			}
			myDialog.dismiss();
		});
	}

	/**
	 * 选人活动展现的数据
	 */
	private void getDocData() {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/GetDocInfoList.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser()
				.getHospitalId());
		// Unlike the other requests, this one sends a UserSysId but no RequestParam JSON.
		params.add("UserSysId", EimApplication.getCurrentUser().getUserSysId());
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				dialog.dismiss();
				if (statusCode == 200) {
					JSONObject jo;
					try {
						jo = new JSONObject(responseString);
						String isSucc = jo.getString("IsSucc");
						String message = jo.getString("Message");
						if ("1".equals(isSucc)) {
							String resultStr = jo.getString("Result");
							// Replaces the whole doctor list. The positions in mPositions and the
							// indexes used by the click listener refer to this new list.
							doctorModels = gson.fromJson(
									resultStr,
									new TypeToken<ArrayList<MyDoctorModel>>() {
									}.getType());
							// With an empty or null result, the list stays hidden and the dialog
							// shows only the confirm button.
							if (doctorModels != null && doctorModels.size() > 0) {
								MyDocShowAdapter adapter = new MyDocShowAdapter(
										InitiateDiscussionsActivity.this,
										doctorModels, mPositions);
								mListView.setVisibility(View.VISIBLE);
								mListView.setAdapter(adapter);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					BaseNoActionbarActivity.showMessage("服务器异常");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}
		});
	}

	/**
	 * 显示病人信息的dialog
	 */
	private void showPatDialog() {
		// The list is hidden until a search returns. Assigning the click listener on each opening
		// replaces the one from the previous opening.
		mListView.setVisibility(View.GONE);
		((LinearLayout) myDialog.findViewById(R.id.dialog_pat_ll))
				.setVisibility(View.VISIBLE);
		mPatInfor = (EditText) myDialog.findViewById(R.id.dialog_pat_search);
		Button mSBatButton = (Button) myDialog
				.findViewById(R.id.dialog_pat_search_submit);
		mSBatButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search text is trimmed and sent as the input code; each press starts a new
				// request.
				getPatData(mPatInfor.getText().toString().trim());
			}
		});
		myDialog.show();
	}

	protected void getPatData(String patString) {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocPatInfo/GetPatInHosInfoByInputCode.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser()
				.getHospitalId());
		JSONObject jo = new JSONObject();
		try {
			jo.put("inputCode", patString);
			// dataSource is always sent as the fixed value "1".
			jo.put("dataSource", "1");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.add("RequestParam", jo.toString());
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				dialog.dismiss();
				if (statusCode == 200) {
					JSONObject jo;
					try {
						jo = new JSONObject(responseString);
						String isSucc = jo.getString("IsSucc");
						String message = jo.getString("Message");
						if ("1".equals(isSucc)) {
							String resultStr = jo.getString("Result");
							// The click listener below reads pats when a row is tapped, so it
							// always indexes the most recent search result.
							pats = gson.fromJson(resultStr,
									new TypeToken<ArrayList<MySearchPat>>() {
									}.getType());
							MyDialogShowAdapter adapter = new MyDialogShowAdapter(
									InitiateDiscussionsActivity.this, pats);
							showTip.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.VISIBLE);
							mListView.setAdapter(adapter);
							mListView
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// The name is only for display; the in-hospital ID
											// goes into mPationInHosId, which the submit methods
											// send.
											mChoosedPat = pats.get(position)
													.getIN_PAT_NAME();
											mPationInHosId = pats.get(position)
													.getPAT_IN_HOS_ID();
											et_discussbegin_patno
													.setText(mChoosedPat);
											myDialog.dismiss();
										}
									});
						} else {
							// The backend's own Message is shown when IsSucc is not "1".
							BaseNoActionbarActivity.showMessage(message);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					dialog.dismiss();
					BaseNoActionbarActivity.showMessage("服务器异常");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}
		});

	}

	/**
	 * 显示讨论类型选择
	 */
	private void showDialog() {
		((LinearLayout) myDialog.findViewById(R.id.dialog_pat_ll))
				.setVisibility(View.GONE);
		// The list and the dialog are reused, so setting this adapter and listener replaces
		// whatever the patient or doctor picker left there.
		ArrayAdapter<String> array = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, types);
		mListView.setVisibility(View.VISIBLE);
		mListView.setAdapter(array);
		myDialog.show();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes types directly, so the stored name always matches one
				// of the five names the submit methods map to a code.
				mType = types[position];
				et_discussbegin_type.setText(mType);
				myDialog.dismiss();
			}
		});

	}

}
