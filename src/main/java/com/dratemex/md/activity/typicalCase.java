/*
 * Shows the signed-in doctor's list of marked patients, loaded from the backend with GetType "5",
 * and lets the doctor add, remove and configure entries. Loading posts a JSON RequestParam and
 * replaces Madapter's list wholesale before refreshing the ListView. Adding goes through
 * PatSearchActivity: its result (request 222) is posted to the save endpoint. Deleting posts the
 * row's autoId from a long-press menu. Both reload the list on success. A switch in that dialog
 * posts a message setting and flips the row's FLAG_STATUS locally on success. The activity fields
 * deptbak and colorbak carry row-banding state between successive getView calls.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.SwitchButton;
import com.dratemex.model.GetPatInHosModel;
import com.dratemex.model.Group;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatMenu;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the ListView. It relies on BaseActivity for actionBar and gson, and on
 * GlobalVar.LOGINUSER being set before any request is built.
 */
public class typicalCase extends BaseActivity{
	private ListView view;
	/**
	 * Only the initial, empty list handed to the adapter. Each load later assigns a new list to
	 * adapter.list, so this field does not follow the displayed rows.
	 */
	private List<MyPatient> list = new ArrayList<MyPatient>();
	private Madapter adapter;
	/**
	 * Ward name of the last shared-bed row rendered. getView resets it to the row's DEPT_NAME at
	 * position 0 and compares each shared row's ward against it.
	 */
	String deptbak = "";
	/**
	 * Current banding colour for shared-bed rows. An empty string means no colour has been chosen
	 * yet, and the row falls back to the selector drawable.
	 */
	String colorbak = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle("典型病例");
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		setContentView(R.layout.typicalcase);
		view=(ListView)this.findViewById(R.id.listview);
		adapter=new Madapter(list);
		view.setAdapter(adapter);
		// Initial load: type "5" with request code 1. The same call is repeated after every
		// successful save or delete.
		getChargeBedsInfo("5", 1);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainactivitymenu1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		// Request code 222 must match the check in onActivityResult, or the selected patients are
		// ignored.
		if (item.getItemId() == R.id.menu_search) {
			intent.setClass(typicalCase.this, PatSearchActivity.class);
			startActivityForResult(intent, 222);
		}
		// Returns the superclass result even when the search item was handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed result from the search screen is processed; cancelled results fall
		// through to the superclass.
		if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
			// Expects the extra "Selectedlist" to hold a serializable List of MyPatient. This
			// local variable shadows the field of the same name.
			List<MyPatient> list = (List<MyPatient>) data.getSerializableExtra("Selectedlist");
			setPatHistory(list, 1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Joins the selected patients' PAT_IN_HOS_ID values with commas, then posts them with the
	 * user's system id. For ids A and B the loop builds "A,B," and the substring trims it to
	 * "A,B". For an empty list, substring(0, -1) throws, the catch leaves patId as "", and the
	 * request is still sent. A null list is caught the same way.
	 */
	public void setPatHistory(List<MyPatient> list, final int rt) {
		String patId = "";
		try {
			for (int i = 0; i < list.size(); i++) {
				patId += list.get(i).getPAT_IN_HOS_ID() + ",";
			}
			patId = patId.substring(0, patId.length() - 1);
		} catch (Exception e) {
		}
		// Endpoint URL built from GlobalVar.HTTP and GlobalVar.IP, the same base used by every
		// request here.
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/HistoryPatVsDoc/SaveHistoryPatVsDoc.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// User and hospital ids go as plain form fields. The payload travels as a JSON string in
		// RequestParam.
		params.add("UserID", GlobalVar.LOGINUSER.getUserId());
		params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
		JSONObject paramsjson = new JSONObject();
		try {
			paramsjson.put("patInHosId", patId);
			paramsjson.put("userSysId", GlobalVar.LOGINUSER.getUserSysId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", paramsjson.toString());
		client.post(url, params, new BaseTextHttpResponseHandler(this, rt) {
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
					// getString throws if IsSucc or Message is missing. The catch only prints the
					// trace, so a malformed reply shows no message and causes no reload.
					JSONObject obj = new JSONObject(responseString);
					String isSucc = obj.getString("IsSucc");
					meesage = obj.getString("Message");
					// IsSucc "1" means saved: a toast is shown, then the list is reloaded so new
					// entries appear. Any other value shows the server's Message.
					if ("1".equals(isSucc)) {
						BaseNoActionbarActivity.showMessage("成功设置典型病例");
						getChargeBedsInfo("5", 1);
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void outTime() {
				// Timeout path shows a network-error toast. overConnect does nothing.
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void overConnect() {
			}
		});

	}
	/**
	 * Posts DocId, DeptId and the given GetType as RequestParam, then replaces the adapter's rows
	 * with the parsed Result array. rt is passed through to BaseTextHttpResponseHandler unchanged.
	 */
	void getChargeBedsInfo(String getType, final int rt) {
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetPatBedInfo.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", GlobalVar.LOGINUSER.getUserId());
		params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
		JSONObject paramsjson = new JSONObject();
		try {
			paramsjson.put("DocId", GlobalVar.LOGINUSER.getUserSysId());
			paramsjson.put("DeptId", GlobalVar.LOGINUSER.getDeptId());
			paramsjson.put("GetType", getType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", paramsjson.toString());
		client.post(url, params, new BaseTextHttpResponseHandler(this, rt) {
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
					JSONObject obj = new JSONObject(responseString);
					String isSucc = obj.getString("IsSucc");
					meesage = obj.getString("Message");
					// Result is read before IsSucc is checked, so a reply without Result ends in
					// the catch even when it reports failure, and no message is shown.
					String result = obj.getString("Result");
					if ("1".equals(isSucc)) {
						// The inherited gson instance maps the Result JSON array onto MyPatient
						// objects through the TypeToken.
						List<MyPatient> patientList = gson.fromJson(result, new TypeToken<ArrayList<MyPatient>>() {
						}.getType());
						// Both branches replace adapter.list. A null or empty Result installs a
						// fresh empty list, so rows from the previous load are cleared rather than
						// left on screen.
						if (patientList != null && patientList.size() != 0) {
							adapter.list = patientList;
							adapter.notifyDataSetChanged();
						} else {
							patientList = new ArrayList<MyPatient>();
							adapter.list = patientList;
							adapter.notifyDataSetChanged();
						}
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
	 * 添加预警值
	 * @param patInHosId 在院序号
	 * @param patName 患者姓名
	 * @param bedNo 患者床号
	 */
	public void addwarningvalue(String patInHosId, String patName, String bedNo){
		// Opens TheWebView on a server page, passing user, patient, department, name, bed and
		// hospital values as query parameters exactly as given. The "hidetitle" extra is false.
		Intent intent = new Intent();
		intent.setClass(typicalCase.this, TheWebView.class);
		intent.putExtra("url", GlobalVar.HTTP+GlobalVar.IP+"/MobileDoctorBackStage/MobileDoctor/SendMessageTemplate/"+
				"SendTemplateInfo.html?UserSysID="+GlobalVar.LOGINUSER.getUserSysId()+"&PatInHosId="+patInHosId+"&DeptId="+GlobalVar.LOGINUSER.getDeptId()+
				"&InPatName="+patName+"&BedShowNum="+bedNo+
				"&HospitalId="+GlobalVar.LOGINUSER.getHospitalId()
				);
		intent.putExtra("title", "自定义预警");
		intent.putExtra("hidetitle", false);
		startActivity(intent);
	}
	
	/**
	 * Copies the fields InfoCollection needs from MyPatient into a GetPatInHosModel, then passes
	 * it as the serializable "patient" extra.
	 */
	public void collectInfo(MyPatient patient){
		Intent intent = new Intent();
		intent.setClass(typicalCase.this, InfoCollection.class);
		GetPatInHosModel getPatInHosModel = new GetPatInHosModel();
		// The same in-hospital id is written to both PATINHOSID and PatInHosId on the model.
		getPatInHosModel.setPATINHOSID(patient.getPAT_IN_HOS_ID());
		getPatInHosModel.setPatInHosId(patient.getPAT_IN_HOS_ID());
		getPatInHosModel.setIN_PAT_NAME(patient.getIN_PAT_NAME());
		getPatInHosModel.setBED_SHOW_NO(patient.getBED_SHOW_NO());
		getPatInHosModel.setSEX_NAME(patient.getSEX_NAME());
		getPatInHosModel.setPAT_AGE(patient.getPAT_AGE());
		getPatInHosModel.setDIAGNOSIS_NAME(patient.getDIAGNOSIS_NAME());
		getPatInHosModel.setIN_PAT_ID(patient.getIN_PAT_ID());
		getPatInHosModel.setPAT_IN_TIME(patient.getPAT_IN_TIME());
		Bundle bundle = new Bundle();
		bundle.putSerializable("patient",getPatInHosModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * Unlike the other requests, this one sends each value as its own form field, with no JSON
	 * RequestParam. position and requestCode are final so the response callback can use them.
	 */
	public void setMessage(final String messageClassId, final String messageTypeId, final String messageTargetClassId, 
			final String messageTargetTypeId, String reportTypeId, final int position, String flagStatus ,String messagePromptType, final int requestCode){
		String messageSettingUrl = GlobalVar.HTTP+GlobalVar.IP+"/MobileDoctorBackStage/SendMessageTemplate/EditMessageSettingByUser.json";
		RequestParams params = new RequestParams();
		params.add("UserId", GlobalVar.LOGINUSER.getUserId());
		params.add("UserSysId", GlobalVar.LOGINUSER.getUserSysId());
		params.add("MessageClass", messageClassId);
		params.add("MessageType", messageTypeId);
		params.add("MessageTargetClass", messageTargetClassId);
		params.add("MessageTargetType", messageTargetTypeId);
		params.add("ReportTypeId", reportTypeId);
		params.add("FlagStatus", flagStatus);
		params.add("MessagePromptType", messagePromptType);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(messageSettingUrl, params, new BaseTextHttpResponseHandler(this, requestCode) {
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
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				try {
					JSONObject obj = new JSONObject(responseBody);
					String isSucc = obj.getString("IsSucc");
					meesage = obj.getString("Message");
					// Result must be present or the catch is taken. That catch covers every
					// Exception, so an out-of-range position is also only logged.
					String result = obj.getString("Result");
					List<String> testTypes = new ArrayList<String>();
					// On success, FLAG_STATUS of adapter.list.get(position) is inverted. It reads
					// whatever list the adapter holds when the reply arrives, then redraws.
					if ("1".equals(isSucc)) {
						if(adapter.list.get(position).isFLAG_STATUS()){
							adapter.list.get(position).setFLAG_STATUS(false);
						}else{
							adapter.list.get(position).setFLAG_STATUS(true);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Timeout and connection callbacks are empty, so a failed setting change gives no
			// feedback and leaves FLAG_STATUS unchanged.
			@Override
			public void outTime() {
			}

			@Override
			public void overConnect() {
			}
		});
	}

	
	/**
	 * 删除典型病例患者----->根据autoId
	 * @param getType
	 * @param position
	 * @param myPatient
	 * @param requestId
	 */
	public void deleteHistoryPat(final int getType ,final int position ,final MyPatient myPatient, final int requestId) {
		// The request body carries only the row's autoId, read from myPatient.
		String getInfoUrl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/HistoryPatVsDoc/DeleteHistoryPatVsDocById.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", GlobalVar.LOGINUSER.getUserId());
		params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
		JSONObject obj = new JSONObject();
		try {
			// If getAutoId() returns null, JSONObject.put removes the key instead of adding it, so
			// the request goes without autoId.
			obj.put("autoId", myPatient.getAutoId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", obj.toString());
		client.post(getInfoUrl, params, new BaseTextHttpResponseHandler(this, requestId) {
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
					JSONObject obj = new JSONObject(responseString);
					String isSucc = obj.getString("IsSucc");
					meesage = obj.getString("Message");
					// On success a toast is shown and the whole list is reloaded with type "5",
					// instead of removing the row locally.
					if ("1".equals(isSucc)) {
						BaseNoActionbarActivity.showMessage("成功删除典型患者");
						getChargeBedsInfo("5", 1);
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void outTime() {
				
			}

			@Override
			public void overConnect() {
				
			}
		});

	}
	
	/**
	 * Adapter over a replaceable list of MyPatient. The outer class assigns list directly after
	 * each load and then calls notifyDataSetChanged.
	 */
	class Madapter extends BaseAdapter{
		private List<MyPatient> list;
		Madapter(List<MyPatient> list) {
			this.list=list;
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
			// Row ids are positions, so they change whenever the list is replaced.
			return position;
		}
		/**
		 * Long-press dialog state, shared by all rows. Each long press overwrites these fields,
		 * and the item listener dismisses the dialog stored here.
		 */
		AlertDialog alertdialog;
		AdapterView.OnItemClickListener onitemClickListener;
		String[] menuarray;
		Integer[] menuimageId;
		List<PatMenu> menulist;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;	
			final MyPatient user = list.get(position);
			typicalHolder holder;		
					if (view == null) {
						view = LayoutInflater.from(typicalCase.this).inflate(R.layout.case_control_item, null);
						holder = new typicalHolder();
						holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
						holder.rl_1 = (RelativeLayout)view.findViewById(R.id.rl_1);
						holder.rl_3 = (RelativeLayout)view.findViewById(R.id.rl_3);
						holder.tv_newgroup = (TextView)view.findViewById(R.id.tv_newgroup);
						holder.tv_bgroup = (TextView)view.findViewById(R.id.tv_bgroup);
						holder.tv_groupnum = (TextView)view.findViewById(R.id.tv_groupnum);
						holder.state = (TextView) view.findViewById(R.id.state);
						holder.username = (TextView) view.findViewById(R.id.username);
						holder.doctorinfo = (TextView) view.findViewById(R.id.doctorinfo);
						holder.image = (ImageView) view.findViewById(R.id.child_item_head);
						holder.bedno = (TextView) view.findViewById(R.id.bedno);	
						holder.re_item_head = (RelativeLayout) view.findViewById(R.id.re_item_head);
						holder.tv_lj = (TextView) view.findViewById(R.id.tv_lj);
						holder.tv_yzb = (TextView) view.findViewById(R.id.tv_yzb);
						holder.tv_xry = (TextView)view.findViewById(R.id.tv_xry);
						holder.tv_wzbr1 = (TextView)view.findViewById(R.id.tv_wzbr1);
						holder.tv_bzbr1 = (TextView)view.findViewById(R.id.tv_bzbr1);
						holder.tv_xc = (TextView)view.findViewById(R.id.tv_xc);
						holder.tv_lj1 = (TextView) view.findViewById(R.id.tv_lj1);
						holder.tv_xry1 = (TextView)view.findViewById(R.id.tv_xry1);
						holder.tv_wzbr1 = (TextView)view.findViewById(R.id.tv_wzbr1);
						holder.tv_xc1 = (TextView)view.findViewById(R.id.tv_xc1);
						holder.guanzhu = (TextView)view.findViewById(R.id.guanzhu);
						holder.charge_class = (TextView)view.findViewById(R.id.charge_class);
						holder.tv_allergy = (TextView)view.findViewById(R.id.tv_allergy);
						holder.tv_collect = (TextView) view.findViewById(R.id.tv_collect);
						holder.tv_allergy1 = (TextView)view.findViewById(R.id.tv_allergy1);
						holder.tv_collect1 = (TextView) view.findViewById(R.id.tv_collect1);
						holder.tv_ward_name = (TextView)view.findViewById(R.id.tv_ward_name);
						
						view.setTag(holder);
					}else{
						holder = (typicalHolder) view.getTag();
						// A recycled view without a holder tag is not reused; a fresh row is
						// inflated instead.
						if (holder==null) {
							view = LayoutInflater.from(typicalCase.this).inflate(R.layout.case_control_item, null);
							holder = new typicalHolder();
							holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
							holder.rl_1 = (RelativeLayout)view.findViewById(R.id.rl_1);
							holder.rl_3 = (RelativeLayout)view.findViewById(R.id.rl_3);
							holder.tv_newgroup = (TextView)view.findViewById(R.id.tv_newgroup);
							holder.tv_bgroup = (TextView)view.findViewById(R.id.tv_bgroup);
							holder.tv_groupnum = (TextView)view.findViewById(R.id.tv_groupnum);
							holder.state = (TextView) view.findViewById(R.id.state);
							holder.username = (TextView) view.findViewById(R.id.username);
							holder.doctorinfo = (TextView) view.findViewById(R.id.doctorinfo);
							holder.image = (ImageView) view.findViewById(R.id.child_item_head);
							holder.bedno = (TextView) view.findViewById(R.id.bedno);	
							holder.tv_lj = (TextView) view.findViewById(R.id.tv_lj);
							holder.tv_yzb = (TextView) view.findViewById(R.id.tv_yzb);
							holder.tv_xry = (TextView)view.findViewById(R.id.tv_xry);
							holder.tv_wzbr1 = (TextView)view.findViewById(R.id.tv_wzbr1);
							holder.tv_bzbr1 = (TextView)view.findViewById(R.id.tv_bzbr1);
							holder.tv_xc = (TextView)view.findViewById(R.id.tv_xc);
							holder.tv_lj1 = (TextView) view.findViewById(R.id.tv_lj1);
							holder.tv_xry1 = (TextView)view.findViewById(R.id.tv_xry1);
							holder.tv_wzbr1 = (TextView)view.findViewById(R.id.tv_wzbr1);
							holder.tv_xc1 = (TextView)view.findViewById(R.id.tv_xc1);
							holder.guanzhu = (TextView)view.findViewById(R.id.guanzhu);
							holder.charge_class = (TextView)view.findViewById(R.id.charge_class);
							holder.tv_allergy = (TextView)view.findViewById(R.id.tv_allergy);
							holder.tv_collect = (TextView) view.findViewById(R.id.tv_collect);
							holder.tv_allergy1 = (TextView)view.findViewById(R.id.tv_allergy1);
							holder.tv_collect1 = (TextView) view.findViewById(R.id.tv_collect1);
							holder.tv_ward_name = (TextView)view.findViewById(R.id.tv_ward_name);
							
							view.setTag(holder);
						}
					}
					try {
						holder.rl_1.setVisibility(View.VISIBLE);
						holder.rl_3.setVisibility(View.GONE);
						holder.tv_newgroup.setVisibility(View.GONE);
						//添加科室
						holder.tv_ward_name.setText(user.getWard_name());
						// When GlobalVar.BedShare is "1", shared-bed rows get banded backgrounds
						// that switch whenever the ward name changes. The band depends on deptbak
						// and colorbak left by the previous getView call, so colours follow the
						// order rows are bound, not their positions. Example: rows 0–2 in wards
						// W1, W1, W2 with a department name D. Row 0 sets deptbak to D, sees W1≠D
						// and takes #FFE0E1. Row 1 matches and keeps it. Row 2 switches to
						// #D5EAFA.
						if (GlobalVar.BedShare.equals("1")) {//板块共享
							if (position==0) {											
								colorbak = "";
								deptbak=user.getDEPT_NAME();
							}
							String flageShare = user.getFlag_share();
							// A missing flag_share counts as "0", which is not shared, so the row
							// gets the default selector.
							if (flageShare==null) {
								flageShare = "0";
							}
							if (flageShare.equals("1")) {//共享床位
								if (!TextUtils.equals(user.getWard_name(), deptbak)) {
									deptbak=user.getWard_name();
									// Colour cycle: empty goes to #FFE0E1, and the two colours
									// then alternate on each ward change.
									if (colorbak.equals("")) {
										colorbak = "#FFE0E1";
									}else if(colorbak.equals("#FFE0E1")){
										colorbak = "#D5EAFA";
									}else if(colorbak.equals("#D5EAFA")){
										colorbak = "#FFE0E1";
									}
								}
								// colorbak is still empty only when the first shared row's ward
								// equals the department name set at position 0. That row keeps the
								// selector drawable.
								if (colorbak.equals("")) {
									holder.relativeLayout.setBackgroundResource(R.drawable.im_list_child_selector);
								}else{
									holder.relativeLayout.setBackgroundColor(Color.parseColor(""+colorbak));
								}
							}else{
								holder.relativeLayout.setBackgroundResource(R.drawable.im_list_child_selector);
							}
						}
						String sex="";
						// When getIsMz() is "1", SEX_NAME codes "1" and "2" become the two sex
						// labels, and other values pass through unchanged. Otherwise SEX_NAME is
						// used as delivered. The resulting sex string also picks the avatar and
						// the bed-number colour below.
						if(GlobalVar.LOGINUSER.getIsMz().equals("1"))
						{
							if ("1".equals(user.getSEX_NAME()))
							{
								sex = "男";
							}
							else if ("2".equals(user.getSEX_NAME()))
							{
								sex = "女";
							}
							else
							{
								sex = user.getSEX_NAME();
							}	
						}
						else
						{
							sex = user.getSEX_NAME();
						}
						holder.username.setTag(user);
						holder.image.setTag(position);
						if(!TextUtils.isEmpty(user.getBED_SHOW_NO())){
							holder.bedno.setText(user.getBED_SHOW_NO());
						}else{
							holder.bedno.setText("");
						}
						holder.username.setText(user.getIN_PAT_NAME());
						// Renders as "[sex  age days天]", e.g. "[男  45 3天]" for PAT_AGE "45" and
						// Zyts "3".
						holder.doctorinfo.setText("[" + sex + "  " + user.getPAT_AGE() + " "+user.getZyts()+"天]");
						holder.charge_class.setText("(" + user.getCHARGE_CLASS_NAME() + ")");
						
						
						holder.state.setText(user.getDIAGNOSIS_NAME());
						
						
						// num counts the badges shown so far (new admission, pathway, allergy,
						// collect). Once it exceeds 3, each later badge uses its "1" variant view
						// instead. Example: new, pathway and allergy make 3 and use the primary
						// views; collect is fourth and uses tv_collect1.
						int num=0;
						// The new-admission badge shows when FLAG_NEW is "1", or when FLAG_NEW is
						// empty and Zyts is "0". FLAG_NEW set to any other value hides it.
						if(!TextUtils.isEmpty(user.getFLAG_NEW())&&user.getFLAG_NEW().equals("1"))
						{
							holder.tv_xry.setVisibility(View.VISIBLE);
							holder.tv_xry1.setVisibility(View.GONE);
							holder.tv_xry1.setText("");
							num++;
						}
						else if (TextUtils.isEmpty(user.getFLAG_NEW())&&!TextUtils.isEmpty(user.getZyts())&&user.getZyts().equals("0"))
						{
							holder.tv_xry.setVisibility(View.VISIBLE);
							holder.tv_xry1.setVisibility(View.GONE);
							holder.tv_xry1.setText("");
							num++;
						}
						else
						{
							holder.tv_xry.setVisibility(View.GONE);
							holder.tv_xry.setText("");
							holder.tv_xry1.setVisibility(View.GONE);
							holder.tv_xry1.setText("");
						}
						if (!TextUtils.isEmpty(user.getLJCountNum())) {
							// A non-numeric LJCountNum is caught here, so the rest of the row
							// still binds and the pathway views are left untouched.
							try {
								if (Integer.parseInt(user.getLJCountNum())>0) {
									num++;
									if (num>3) {
										holder.tv_lj1.setVisibility(View.VISIBLE);
										holder.tv_lj.setVisibility(View.GONE);
										holder.tv_lj.setText("");
									}else{
										holder.tv_lj.setVisibility(View.VISIBLE);
										holder.tv_lj1.setVisibility(View.GONE);
										holder.tv_lj1.setText("");
									}
								}else{
									holder.tv_lj.setVisibility(View.GONE);
									holder.tv_lj.setText("");
									holder.tv_lj1.setVisibility(View.GONE);
									holder.tv_lj1.setText("");
								}
							} catch (Exception e) {
							}
						}else{
							holder.tv_lj.setVisibility(View.GONE);
							holder.tv_lj.setText("");
							holder.tv_lj1.setVisibility(View.GONE);
							holder.tv_lj1.setText("");
						}
						
						// tv_xc is hidden when both flags are empty. Otherwise FLAG_MY_PAT is
						// used, and FLAG_CHOICE is added only when that gives 0. For example, ""
						// and "2" total 2, while "1" and "5" total 1. Only a total of zero or less
						// hides tv_xc and tv_xc1.
						if (TextUtils.isEmpty(user.getFLAG_MY_PAT())&&TextUtils.isEmpty(user.getFLAG_CHOICE()))
						{
							holder.tv_xc.setVisibility(View.GONE);
							holder.tv_xc.setText("");
						}
						else
						{
							try {
								int totalNum = 0;
								if(!TextUtils.isEmpty(user.getFLAG_MY_PAT()))
									totalNum =Integer.parseInt(user.getFLAG_MY_PAT());
								if (!TextUtils.isEmpty(user.getFLAG_CHOICE())&&totalNum==0)
								{
									totalNum += Integer.parseInt(user.getFLAG_CHOICE());
								}
								if (totalNum <= 0) 
								{
									holder.tv_xc.setVisibility(View.GONE);
									holder.tv_xc.setText("");
									holder.tv_xc1.setVisibility(View.GONE);
									holder.tv_xc1.setText("");
								}
								
							} catch (Exception e) {

							}
						}
						
						// An allergy count of "0" hides both allergy views. Any other non-empty
						// value counts as a badge.
						if (!TextUtils.isEmpty(user.getSACountNum())) {
							if (user.getSACountNum().equals("0")) {
								holder.tv_allergy.setVisibility(View.GONE);
								holder.tv_allergy1.setVisibility(View.GONE);
							}else{
								num++;
								if (num > 3) {
									holder.tv_allergy1.setVisibility(View.VISIBLE);
									holder.tv_allergy.setVisibility(View.GONE);
								}else{
									holder.tv_allergy.setVisibility(View.VISIBLE);
									holder.tv_allergy1.setVisibility(View.GONE);
								}
							}
						}else{
							holder.tv_allergy.setVisibility(View.GONE);
							holder.tv_allergy1.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(user.getPAT_CONDITION())) {
							try {
								// PAT_CONDITION 3 shows tv_wzbr1 and 2 shows tv_bzbr1. Other
								// numbers hide both, and non-numeric text is caught and leaves
								// them as they were.
								int state =Integer.parseInt(user.getPAT_CONDITION());
								if (state==3) {
									holder.tv_wzbr1.setVisibility(View.VISIBLE);
									holder.tv_bzbr1.setVisibility(View.GONE);
								}else if(state==2){
									holder.tv_wzbr1.setVisibility(View.GONE);
									holder.tv_bzbr1.setVisibility(View.VISIBLE);
								}else{
									holder.tv_wzbr1.setVisibility(View.GONE);
									holder.tv_bzbr1.setVisibility(View.GONE);
								}
							} catch (Exception e) {
							}
						}else{
							holder.tv_wzbr1.setVisibility(View.GONE);
							holder.tv_bzbr1.setVisibility(View.GONE);
						}
						
						// IsCollect "1" adds a badge. Other non-empty values hide both collect
						// views, and an empty value leaves them unchanged.
						if (!TextUtils.isEmpty(user.getIsCollect())) {
							try {
								if (user.getIsCollect().equals("1")) {
									num++;
									if (num>3) {
										holder.tv_collect1.setVisibility(View.VISIBLE);
										holder.tv_collect.setVisibility(View.GONE);
									}else{
										holder.tv_collect.setVisibility(View.VISIBLE);
										holder.tv_collect1.setVisibility(View.GONE);
									}
								}else{
									holder.tv_collect.setVisibility(View.GONE);
									holder.tv_collect1.setVisibility(View.GONE);
								}
							} catch (Exception e) {
							}
						}
						// The Yzb value is shown in parentheses only when getIsMz() is "0"; any
						// other value clears the text.
						if (GlobalVar.LOGINUSER.getIsMz().equals("0"))
						{
							holder.tv_yzb.setText("(药:"+user.getYzb()+")");
						}
						else
						{
							holder.tv_yzb.setText("");
						}
										
					holder.username.setTextColor(-16777216);
					holder.doctorinfo.setTextColor(-16777216);
					// INVISIBLE rather than GONE, so the marker keeps its space and the row layout
					// does not shift between patients.
					if ((!TextUtils.isEmpty(user.getIsAttentionPat()))&&user.getIsAttentionPat().equals("1"))
					{
						holder.guanzhu.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.guanzhu.setVisibility(View.INVISIBLE);
					}
					// Only the two mapped sex labels get gendered avatars. Everything else,
					// including the undetermined label and raw codes, uses the unclear icon.
					if ("男".equals(sex))
					{
						holder.image.setImageResource(R.drawable.pat_boy_n);
					}
					else if ("女".equals(sex))
					{
						holder.image.setImageResource(R.drawable.pat_girl_n);
					}
					else if ("未定".equals(sex))
					{
						holder.image.setImageResource(R.drawable.pat_sex_state_not_clear);
					}
					else {
						holder.image.setImageResource(R.drawable.pat_sex_state_not_clear);
					}
					// The bed-number colour and header shape use one style for male and the other
					// style for every other value.
					if (TextUtils.equals("男", sex))
					{
						int c = view.getContext().getResources().getColor(R.color.bedboy);
						holder.bedno.setTextColor(c);
						holder.re_item_head.setBackgroundResource(R.drawable.shape_patient_oushu);
						
						
					}
					else
					{
						int c = view.getContext().getResources().getColor(R.color.bedgirl);
						holder.re_item_head.setBackgroundResource(R.drawable.shape_patient_jishu);
						
						holder.bedno.setTextColor(c);
					}
					
				// Tapping a row opens MenuMainActivity with the patient id, main-diagnosis id and
				// the patient object. It also stores the patient in GlobalVar.myPatient. The row
				// is read from list at click time, not from the captured user.
				holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(typicalCase.this, MenuMainActivity.class);
							intent.putExtra("patientId", list.get(position).getPAT_IN_HOS_ID());
							intent.putExtra("patmaindiagnoseid", list.get(position).getPAT_MAIN_DIAGNOSE_ID());
							Bundle bundle=new Bundle();
							bundle.putSerializable("patient", list.get(position));
							intent.putExtras(bundle);
							
							GlobalVar.myPatient = list.get(position);
							Group group = new Group();
							group.setGetType("3");
							// putExtras copies the bundle's current contents, so it is called
							// again after the Group (GetType "3") is added to carry that extra
							// too.
							bundle.putSerializable("group", group);
							intent.putExtras(bundle);
							startActivity(intent);
							
						}
					});
				// Long press builds a per-patient menu. The delete entry is always present, and a
				// second entry is added when LJCountNum parses to a number above zero.
				holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						menulist = new ArrayList<PatMenu>();
						menulist.add(new PatMenu("删除",R.drawable.deletpat));
						if (!TextUtils.isEmpty(user.getLJCountNum())) {
							try {
								if (Integer.parseInt(user.getLJCountNum())>0) {					
									menulist.add(new PatMenu("路径",R.drawable.clinicalpathwat));
								}

							} catch (Exception e) {
							}
						}
						
						// Menu choices are matched on the text of the clicked item's
						// R.id.textView, so these strings must equal the titles given to PatMenu
						// above.
						onitemClickListener = new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterView, View itemView, int itemPosition, long itemId) {
								if (alertdialog.isShowing()) {
									alertdialog.dismiss();
								}
								TextView titleView=(TextView) itemView.findViewById(R.id.textView);
								final String  menuTitle =  titleView.getText().toString();
								if (menuTitle.equals("删除")) {
									// Delete uses the captured patient's autoId with request id 1.
									// The list is refreshed by the reload in deleteHistoryPat.
									deleteHistoryPat(5, position, user, 1);
								} else if (menuTitle.equals("采集多媒体")) {
									collectInfo(user);
								}else if (menuTitle.equals("添加预警值")) {
									addwarningvalue(user.getPAT_IN_HOS_ID(), user.getIN_PAT_NAME(), user.getBED_SHOW_NO());
								} 
								
							}
						};
						
						// Titles and icons are copied into parallel arrays in the same order, as
						// Util.getDialogCustom expects matching indexes.
						menuarray = new String[menulist.size()];
						menuimageId = new Integer[menulist.size()];
						for (int i = 0; i < menulist.size(); i++) {
							menuarray[i] = menulist.get(i).getMenuTitle();
							menuimageId[i] = menulist.get(i).getImageId();
						}
						boolean isVisiable = user.isFLAG_STATUS();
						
						SwitchButton.OnChangeListener onChangeListener = new SwitchButton.OnChangeListener() {
							
							@Override
							public void onChange(SwitchButton sb, boolean state) {
								// Switching on sends FlagStatus "0" and switching off sends "1",
								// both with target type "3" and the patient's id. setMessage flips
								// FLAG_STATUS locally once the server confirms.
								if(state){
									setMessage("0", "-1", "3",
											user.getPAT_IN_HOS_ID(), "-1", position, "0", "1", 1);
								}else{
									setMessage("0", "-1", "3", 
											user.getPAT_IN_HOS_ID(), "-1" ,position, "1", "1", 1);
								}
							}
						};
						
						// The switch's initial argument is the inverse of FLAG_STATUS. The result
						// may be null, and the dialog is shown only when one was built.
						alertdialog = Util.getDialogCustom(typicalCase.this, user.getIN_PAT_NAME(), 
									onitemClickListener, menuarray, menuimageId,onChangeListener,
									!isVisiable);
						if (alertdialog != null) {
								alertdialog.show();
						}
						// Returning true consumes the long press, so the row's click listener does
						// not also fire.
						return true;
					}
				});
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return view;
		}
		/**
		 * Caches view lookups per inflated row and is stored as the row's tag, so recycled views
		 * skip findViewById.
		 */
		class typicalHolder {
			RelativeLayout relativeLayout,rl_1,rl_3;
			TextView tv_newgroup,tv_bgroup,tv_groupnum,tv_ward_name;
			TextView username;
			ImageView image;
			TextView bedno, doctorinfo;
			RelativeLayout re_item_head;
			TextView charge_class, guanzhu;
			TextView state;
						
			// 路径
			TextView tv_lj;
			//药占比
			TextView tv_yzb,tv_xry,tv_wzbr1,tv_bzbr1,tv_xc,tv_xry1,tv_lj1,tv_xc1,tv_allergy,tv_allergy1,tv_collect,tv_collect1;
			
			
		}
		
	}
}
