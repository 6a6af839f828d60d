/*
 * Shows the signed-in user's name and department and offers two actions. Tapping the return row
 * calls isexist, which posts the user's id to the server and waits asynchronously. The reply's
 * ReType field decides the next step: "1" opens a dialog that leads to the gesture-password change
 * screen, and "0" opens one that leads to the first-time gesture setup screen. Both screens are
 * started for a result, with distinct request codes. The message-settings row opens TheWebView on
 * a server page built from the user's ids and the current time.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是系统设置界面
 */
public class SystemSettingsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code used when starting the first-time setup screen. SYSTEMPAV is used for the
	 * change screen, and the two must differ so a returning result can be told apart.
	 */
	private static final int SYSTEMPAW = 1;
	private static final int SYSTEMPAV = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.actionBar.setTitle("系统设置");
		setContentView(R.layout.activity_systemsetting);
		this.findViewById(R.id.userinfo_ll_return).setOnClickListener(this);
		this.findViewById(R.id.bluestateview).setOnClickListener(this);
		TextView name = (TextView) this
				.findViewById(R.id.userinfo_setting_name);
		// Both labels read getCurrentUser() once, when the screen is created, so they are not
		// refreshed while the screen stays open.
		name.setText(EimApplication.getCurrentUser().getUserName());
		TextView room = (TextView) this
				.findViewById(R.id.userinfo_setting_room);
		room.setText(EimApplication.getCurrentUser().getDeptName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.userinfo_ll_return:
			// This row does not close the screen; it only starts the server check, and the reply
			// decides which dialog appears.
			isexist(EimApplication.getCurrentUser().getUserId());
			break;

		case R.id.bluestateview:
			// 打开消息设置页面
			Intent sys = new Intent();
			sys.setClass(this, TheWebView.class);
			// TheWebView reads the url, title and hidetitle extras. The Date parameter is the
			// current time formatted with the pattern yyyy-MM-dd HH:mm:ss.
			sys.putExtra("url", GlobalVar.HTTP + GlobalVar.IP
					+ "/MobileDoctorBackStage/MobileDoctor/SendMessageTemplate/PatClass.html?UserSysId="
					+ EimApplication.getCurrentUser().getUserSysId() + "&DeptId="
					+ EimApplication.getCurrentUser().getDeptId() + "&Date="
					+ Util.getToday("yyyy-MM-dd HH:mm:ss"));
			sys.putExtra("title", "消息设置");
			sys.putExtra("hidetitle", false);
			startActivity(sys);
			break;
		default:
			break;
		}

	}

	/**
	 * The userId argument only goes into the RequestParam JSON as "userId"; the UserID form field
	 * always comes from the current user. The method returns at once, and the outcome is handled
	 * in the callback.
	 */
	public void isexist(String userId) {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocUsersExtended/GetUserExtendedByUserId.json";// 请求地址

		AsyncHttpClient client = new AsyncHttpClient();// 初始化client

		JSONObject rp = new JSONObject();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		try {
			rp.put("userId", userId);
			// If put throws, RequestParam is never added and the post still goes out with only
			// UserID and HospitalId.
			params.add("RequestParam", rp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		client.post(url, params, new TextHttpResponseHandler() {

			String message = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String response) {
				try {
					JSONObject json = new JSONObject(response);
					// All four keys are read with getString, so a reply missing any of them throws
					// JSONException, which is caught below, and no dialog appears. result is final
					// so the button listener can capture it.
					final String result = json.getString("Result");
					message = json.getString("Message");
					String isSucc = json.getString("IsSucc");
					String reType = json.getString("ReType");
					// On "1" a password already exists and Result is forwarded as the "result"
					// extra. On "0" the setup screen starts with no extras. Any other ReType value
					// shows nothing.
					if (reType.equals("1")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								SystemSettingsActivity.this);
						builder.setTitle("修改密码");

						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent it = new Intent();
										it.putExtra("result", result);
										// 已经有密码，进行密码修改
										it.setClass(
												SystemSettingsActivity.this,
												DrawUnlockGesturePasswordActivity2.class);
										SystemSettingsActivity.this
												.startActivityForResult(it,
														SYSTEMPAV);
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
					} else if (reType.equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								SystemSettingsActivity.this);
						builder.setTitle("设置密码");

						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent it = new Intent();
										// 还未设置密码
										it.setClass(
												SystemSettingsActivity.this,
												DrawGuideGesturePasswordActivity.class);
										SystemSettingsActivity.this
												.startActivityForResult(it,
														SYSTEMPAW);
									}
								});
						builder.setNegativeButton("取消",
								(dialog, which) -> {
								});
						builder.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int s, Header[] h, String h1, Throwable t) {
				// message is only assigned in onSuccess, so on a failure it is normally still
				// empty and the toast shows just the "失败" prefix.
				Toast.makeText(SystemSettingsActivity.this, "失败" + message,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Results for both request codes arrive here; the body is empty, so returning from either
	 * screen changes nothing on this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
