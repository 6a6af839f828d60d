/*
 * Lets the user ask the server to approve the current device for login after the login reply has
 * called for verification. A custom action bar holds the title and a cancel button that closes the
 * screen. The verify button posts the user code from the "userName" extra, the device model, the
 * MAC and the IMEI to the CheckUser endpoint. If IsSucc is "1", it shows the server message and
 * reopens the login screen. Otherwise it shows the message and simply closes.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.nurseinternet.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserVerify extends BaseActivity {
	ViewGroup customView_patient;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The custom title bar is inflated without a parent, and the cancel button and title are
		// looked up in it rather than in the activity's content.
		customView_patient = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.user_verify_title, null);

		// 设置actionBar显示形式定制
		// DISPLAY_SHOW_CUSTOM 显示用户自定义的布局
		// DISPLAY_SHOW_HOME 显示应用程序图标，在ActionBar的左侧
		// DISPLAY_HOME_AS_UP 显示返回箭头，组件ID为android.R.id.home
		// DISPLAY_SHOW_TITLE 显示标题和子标题
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// Hides the app icon, the back arrow and the default title, so the custom view is the only
		// thing shown in the action bar.
		actionBar.setCustomView(customView_patient);
		title = (TextView) customView_patient.findViewById(R.id.title_real);
		title.setText("登录验证");
		setContentView(R.layout.user_verify_layout);
		// 取消登录
		TextView cancel_verify = (TextView) customView_patient
				.findViewById(R.id.cancel_verify);
		cancel_verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 设备验证
		TextView device_verify = (TextView) findViewById(R.id.device_verify);

		device_verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Device check endpoint, built from the same server scheme and address that the
				// login request uses.
				String url = GlobalVar.HTTP + GlobalVar.IP
						+ "/MobileDoctorBackStage/Doctor/CheckUser.json";

				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				// Same form fields as the login request. The device details go as JSON in
				// RequestParam.
				params.add("UserID", EimApplication.getCurrentUser().getUserId());
				params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
				JSONObject jsonObject = new JSONObject();
				try {
					// UpdateInstructions puts the user code under "userName". If the extra is
					// absent, JSONObject.put with null removes the key.
					jsonObject.put("UserCode",
							getIntent().getStringExtra("userName"));
					jsonObject.put("EquipmentName", Build.MODEL);
					jsonObject.put("macName", Util.getMac(UserVerify.this));
					jsonObject.put("imei1", Util.getimei(UserVerify.this));
					// Only one IMEI is sent, and the second slot is always empty.
					jsonObject.put("imei2", "");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				params.add("RequestParam", jsonObject.toString());
				client.post(url, params, new BaseTextHttpResponseHandler(
						UserVerify.this, 1) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error) {
						super.onFailure(statusCode, headers, responseString,
								error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							// A missing IsSucc or Message makes getString throw, and the catch
							// below shows a failure message. Result is read with optString, which
							// gives "" instead of throwing.
							String isSucc = jsonObject.getString("IsSucc");
							meesage = jsonObject.getString("Message");
							String Result = jsonObject.optString("Result");
							if ("1".equals(isSucc)) {

								BaseNoActionbarActivity.showMessage(meesage);
								// finish only marks this screen to close, so startActivity still
								// opens the login screen after it.
								finish();
								Intent intent = new Intent(UserVerify.this,
										LoginUIActivity.class);
								startActivity(intent);
							} else {
								BaseNoActionbarActivity.showMessage(meesage);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(UserVerify.this, "验证失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void outTime() {
						Toast.makeText(UserVerify.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void overConnect() {
					}
				});
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Turns the back arrow back on in the action bar when this screen stops, since onCreate
		// switched it off.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}




}
