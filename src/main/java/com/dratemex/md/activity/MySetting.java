/*
 * Builds a settings screen as an ExpandableListView of five fixed entries, each handled by its
 * position: message settings in a web page, gesture password set or change, phone binding, an
 * about screen, and logout. On creation it starts an asynchronous request for the user's phone
 * number. The callback writes phoneNum and isPhoneNumSave, which the adapter's group row and the
 * phone entry's click handler both read, then refreshes the adapter. The password entry first asks
 * the server whether a record exists and picks the set or change dialog from the reply's ReType.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.ParamsModel;
import com.dratemex.nurseinternet.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置功能栏
 */
@Deprecated
public class MySetting extends BaseActivity {

	private ExpandableListView elv_menu;

	private Madapter adapter;
	/**
	 * The order of entries here fixes each groupPosition, which both onGroupClick and getGroupView
	 * switch on, so reordering or inserting entries requires editing both switches.
	 */
	private List<MedicalMenu> menus = new ArrayList<MedicalMenu>();
	/**
	 * Request codes for the gesture password screens: SYSTEMPAW for setting a new one, SYSTEMPAV
	 * for changing an existing one.
	 */
	private static final int SYSTEMPAW = 1;
	private static final int SYSTEMPAV = 2;
	/**
	 * Has no initializer, so it stays 0 and the scanner launch uses request code 0.
	 */
	private static int MAINLEFTFRAGMENT;
	/**
	 * Holds the activity itself; the adapter, the inflaters and the logout SharedPreferences all
	 * use it as their Context.
	 */
	Context myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = this;
		actionBar.setTitle("设置");

		setContentView(R.layout.medicalmain);
		
		elv_menu = (ExpandableListView) findViewById(R.id.elv_menu);

		// One empty list instance is shared by all five groups, so getChildrenCount returns 0 for
		// each group.
		ArrayList<String> list = new ArrayList<String>();
		
		menus.add(new MedicalMenu("消息设置", list));
		menus.add(new MedicalMenu("密码设置", list));
		menus.add(new MedicalMenu("手机号码", list));
		menus.add(new MedicalMenu("关于医信", list));
		menus.add(new MedicalMenu("注销用户", list));
		
		adapter = new Madapter(myApp, menus);

		elv_menu.setAdapter(adapter);
		
		for (int i = 0; i < menus.size(); i++) {
			elv_menu.expandGroup(i);

		}
		// Must come after the adapter is created: the success callback calls
		// adapter.notifyDataSetChanged(), so a null adapter there would throw.
		try {
			getPhoneNum();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//设置监听
		elv_menu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					// One Intent is shared by cases 2 and 3 across clicks; each setClass call
					// replaces the previous target before it is started.
					Intent intent = new Intent();
					@Override
					public boolean onGroupClick(ExpandableListView parent,View v, int groupPosition, long id) {
						switch (groupPosition) {
						case 0:
							Intent webIntent = new Intent();
							webIntent.setClass(MySetting.this, TheWebView.class); // 使用webview显示
							// The page URL carries the current user's UserSysId and DeptId plus
							// the current time, formatted as, e.g., "2000-01-31 08:05:00". Values
							// are concatenated as they are.
							webIntent.putExtra("url",
									GlobalVar.HTTP	+ GlobalVar.IP
									+ "/MobileDoctorBackStage/MobileDoctor/"
									+ "SendMessageTemplate/PatClass.html?" + "UserSysId="
									+ EimApplication.getCurrentUser().getUserSysId() + "&"
									+ "DeptId="
									+ EimApplication.getCurrentUser().getDeptId() + "&"
									+ "Date=" + Util.getToday("yyyy-MM-dd HH:mm:ss"));
							webIntent.putExtra("title", "消息设置");
							// 如果传递这个变量就隐藏掉网页的title
							webIntent.putExtra("hidetitle", false);
							startActivity(webIntent);
							
							break;
						case 1:
							
							 String userId =
							 EimApplication.getCurrentUser().getUserId();
							 // Only starts a server request; the set or change dialog appears
							 // later, from the response callback.
							 isexist(userId);
							
							break;
						case 2:
							intent.setClass(MySetting.this,BindPhoneNumActivity.class);
							// The binding screen opens only while isPhoneNumSave is 0. That covers
							// the time before getPhoneNum's reply arrives, and replies where no
							// number was found.
							if (isPhoneNumSave==0) {
								startActivity(intent);
							}
					    	
							break;
						case 3:
							intent.setClass(MySetting.this,
									AboutDocMsgActivity.class);
							startActivity(intent);
							break;
						case 4:
							getAlertDialog("注销", "是否注销!", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									SharedPreferences sp = myApp
											.getSharedPreferences("userInfos", Context.MODE_PRIVATE); // 创建SharedPreferences对象
									SharedPreferences.Editor et = sp.edit();
									// Logout clears the saved login flag, user code and password
									// in "userInfos". commit() writes synchronously before the
									// broadcast and the login screen start.
									et.putBoolean("loginstate", false);
									et.putString("USERCODE", "");
									et.putString("password", "");
									et.commit();
									MySetting.this.getApplicationContext()
											.sendBroadcast(new Intent("finish"));// 结束主界面，跳转到登录界面
	                                
									Intent intent = new Intent();
									intent.setClass(myApp, LoginUIActivity.class);
									startActivity(intent);
								}
							}, "注销").show();
							break;
						}

						// Returning false leaves the click unconsumed, so the list still does its
						// default expand or collapse of the tapped group.
						return false;
					}
		});

				// Dispatches on group, then child position; a child click can only happen for a
				// group whose child list has entries.
				elv_menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
						Intent intent = new Intent();
						switch (groupPosition) {
						case 0:// 查房
							switch (childPosition) {
							case 0:
								intent.setClass(MySetting.this,
										GoRoundsActivity.class);
								startActivity(intent);
								break;
							case 1:
								intent.setClass(MySetting.this,
										CaseDiscussActivity.class);
								startActivity(intent);
								break;
							case 2:
								intent.setClass(MySetting.this,
										DiagnosisActivity.class);
								startActivity(intent);
								break;
							case 3:
								intent.setClass(MySetting.this,
										HandOverActivity.class);
								startActivity(intent);
								break;
							}
							break;
						case 1:
							switch (childPosition) {
							case 0:
								intent.setClass(MySetting.this,
										InfoCollection.class);
								startActivity(intent);
								break;
							case 1:
								intent.setClass(MySetting.this,
										EGFRActivity.class);
								startActivity(intent);
								break;
							case 2:
								intent.setClass(MySetting.this,
										CaptureActivity.class);
								// Launches the scanner with request code MAINLEFTFRAGMENT, which
								// is 0.
								startActivityForResult(intent, MAINLEFTFRAGMENT);
								break;
							}
							break;
						}
						return false;
					}
				});
				
	}

	/**
	 * 设置项列表适配器
	 */
	class Madapter extends BaseExpandableListAdapter {

		private Context context;

		/**
		 * Keeps the activity's menus list by reference, so it sees the same MedicalMenu objects.
		 */
		private List<MedicalMenu> menus;

		Madapter(Context context, List<MedicalMenu> menus) {
			this.context = context;
			this.menus = menus;

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return menus.get(groupPosition).getMenuchild().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child IDs are just positions, which is why hasStableIds returns false.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return menus.get(groupPosition).getMenuchild().size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			// Child rows reuse convertView; only the label text and style are reset, all of which
			// are set on every call below.
			if (convertView == null) {
				convertView = LayoutInflater.from(myApp).inflate(
						R.layout.listitem_menumain, null);
			}
			TextView tv_menu_item = (TextView) convertView
					.findViewById(R.id.tv_menu);
			tv_menu_item.setText(menus.get(groupPosition).getMenuchild()
					.get(childPosition));
			// Children get larger padding (100 left, 50 vertical) than groups (50 left, 20
			// vertical).
			tv_menu_item.setPadding(100, 50, 0, 50);
			tv_menu_item.setTextColor(getResources().getColor(R.color.white2));
			tv_menu_item.setTextSize(16);

			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return menus.get(groupPosition);
		}

		@Override
		public int getGroupCount() {

			return menus.size();
		}

		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			// Group rows ignore convertView and always inflate a fresh row. The phone and spacer
			// views are made visible only for groups 2 and 3, so a recycled row could carry that
			// visibility into another group.
			convertView = LayoutInflater.from(myApp).inflate(
					R.layout.listitem_menumain, null);
			TextView tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
			tv_menu.setText(menus.get(groupPosition).getContent());
			tv_menu.setPadding(50, 20, 0, 20);
			View findspace=convertView.findViewById(R.id.findspace);
			TextView after_select=(TextView) convertView.findViewById(R.id.imageview);
			
			TextView phone_num = (TextView) convertView.findViewById(R.id.phone_num);
			
			switch (groupPosition) {
			case 0:

				after_select.setBackgroundResource(R.drawable.setting);
				break;
			case 1:
				after_select.setBackgroundResource(R.drawable.passwordsetting);

				break;

			case 2: //展示手机号码
				findspace.setVisibility(View.VISIBLE);
				phone_num.setVisibility(View.VISIBLE);
				after_select.setBackgroundResource(R.drawable.find_handover);
				// Shows the fetched number once the callback set isPhoneNumSave to 1 with a
				// non-null phone; otherwise shows the "启用" label.
				if (isPhoneNumSave==1&&phoneNum!=null) {
					phone_num.setText(phoneNum);
				}else {
					phone_num.setText("启用");
				}
				
				break;
			case 3:
				findspace.setVisibility(View.VISIBLE);

				after_select.setBackgroundResource(R.drawable.icpng);

				break;
			case 4:
				after_select.setBackgroundResource(R.drawable.userinfo_return);

				break;
			}
			return convertView;

		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			// Returning true lets child rows receive clicks and reach the child listener.
			return true;
		}
	}

	/**
	 * One group entry: its title text and the labels of its child rows.
	 */
	class MedicalMenu {
		private String content;
		private List<String> menuchild;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public List<String> getMenuchild() {
			return menuchild;
		}

		public void setMenuchild(List<String> menuchild) {
			this.menuchild = menuchild;
		}

		public MedicalMenu(String content, List<String> menuchild) {
			this.content = content;
			this.menuchild = menuchild;
		}

		public MedicalMenu() {

		}
	}

	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 通过接口访问服务器判断用户是否存在
	 */

	public void isexist(String userId) {
		// Asks the server whether the given user already has a password record; the reply's ReType
		// picks the dialog.
		String url = GlobalVar.HTTP	+ GlobalVar.IP
				+ "/MobileDoctorBackStage/DocUsersExtended/GetUserExtendedByUserId.json";
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject requestJson = new JSONObject();
		RequestParams params = new RequestParams();

		// Sends the current user's UserID and HospitalId as form fields, with userId repeated
		// inside the RequestParam JSON string.
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		try {
			requestJson.put("userId", userId);
			params.add("RequestParam", requestJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		client.post(url, params, new TextHttpResponseHandler() {
			// 发送失败调用
			String message;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				try {
					JSONObject json = new JSONObject(responseString);
					// Declared final because the change-password dialog's listener captures it and
					// passes it on as the "result" extra.
					final String result = json.getString("Result");
					message = json.getString("Message");
					// The value is discarded, but getString throws JSONException when IsSucc is
					// absent, sending the reply to the parse-failure toast.
					json.getString("IsSucc");
					String reType = json.getString("ReType");
					// ReType "1" means a password exists and offers the change screen; "0" offers
					// the setup screen. Any other value shows no dialog.
					if (reType.equals("1")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MySetting.this);
						builder.setTitle("修改密码");
						android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
								// 确定
								{
									Intent intent = new Intent();
									intent.putExtra("result", result);
									intent.setClass(
											MySetting.this,
											DrawUnlockGesturePasswordActivity2.class);
									startActivityForResult(intent, SYSTEMPAV);
								}

							}
						};
						builder.setPositiveButton("确定", listener);

						android.content.DialogInterface.OnClickListener negativeListener = new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						};
						builder.setNegativeButton("取消", negativeListener);
						builder.show();

					} else if (reType.equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MySetting.this);
						builder.setTitle("设置密码");
						android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// 确定
								Intent intent = new Intent();
								intent.setClass(MySetting.this,
										DrawGuideGesturePasswordActivity.class);
								startActivityForResult(intent,
										SYSTEMPAW);
							}
						};
						builder.setPositiveButton("确定", listener);

						android.content.DialogInterface.OnClickListener negativeListener = new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// 取消
							}
						};
						builder.setNegativeButton("取消", negativeListener);
						builder.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Reached when the body is not a JSON object or lacks Result, Message, IsSucc
					// or ReType.
					Toast.makeText(MySetting.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				Toast.makeText(MySetting.this, "失败" + (message == null ? "" : message), Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Written by getPhoneNum's callback and read by getGroupView for group 2.
	 */
	String phoneNum = "";
	/**
	 * Also gates the phone entry click: only 0 opens the binding screen.
	 */
	private int isPhoneNumSave = 0;//0代表没有保存手机号，1代表已保存

	/**
	 * Gson fills phone from the JSON key of the same name in each Result element.
	 */
	class GetPhoneNumModel {
		String phone;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}

	/**
	 * 判断当前用户是否存在电话号码
	 *
	 * @throws UnsupportedEncodingException
	 */
	void getPhoneNum() throws UnsupportedEncodingException {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/getDocUserPhoneByUserCode.json";
		AsyncHttpClient client = new AsyncHttpClient();
		List<GetPhoneNumModel> jsonModels = new ArrayList<GetPhoneNumModel>();
		ParamsModel paramsModel = new ParamsModel();
		// The request body is the JSON text built by concatenation; a user code abc gives
		// {"userCode":"abc"}.
		String params = "{\"userCode\":" + "\""
				+ EimApplication.getCurrentUser().getUserCode() + "\"" + "}";
		RequestParams param = new RequestParams();

		param.add("test", params);
		param.setContentEncoding("UTF-8");
		// The body is encoded as UTF-8 and posted raw with no headers and a null content type.
		StringEntity entity = new StringEntity(params, "UTF-8");
		// Passing the activity as context ties the request to it in AsyncHttpClient's per-context
		// request tracking.
		client.post(this, url, null, entity, null,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							JSONObject json = new JSONObject(responseString);
							String result = json.getString("Result");
							String erroCode = json.getString("IsSucc");
							// Only IsSucc "1" parses Result, as a JSON array of objects with a
							// phone field; the first element's phone is stored.
							if (erroCode.equals("1")) {
								// 解析
								Gson gson = new Gson();
								List<GetPhoneNumModel> jsonModels = gson.fromJson(result,
										new TypeToken<ArrayList<GetPhoneNumModel>>() {
										}.getType());
								// An empty or null list leaves phoneNum and the flag unchanged,
								// but the list is still refreshed.
								if (jsonModels != null && !jsonModels.isEmpty()) {
									phoneNum = jsonModels.get(0).getPhone();
									isPhoneNumSave = 1;
								}
								adapter.notifyDataSetChanged();
							} else {
								// Any IsSucc other than "1" marks the number as unsaved, so group
								// 2 shows "启用" and a tap opens binding.
								isPhoneNumSave = 0;
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							// A parse failure skips the refresh, leaving the row as first drawn.
							e.printStackTrace();
						}

					}


					// Text-level failures are ignored, so the row keeps its default "启用" label.
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {

						// Hands the raw-bytes failure to TextHttpResponseHandler, which converts
						// it to text and calls the String overload above.
						super.onFailure(statusCode, headers, responseBody, error);
					}

				});

	}

}
