/*
 * Collects a mobile number and, once the service-agreement box is ticked and the number passes
 * isMobileNO, opens InputSecurityCode with the number as the extra "phone_self". A custom action
 * bar view supplies the title and a back area that closes the screen. The text watcher and the
 * checkbox listener both restyle the next button, so its look follows whether the field is
 * non-empty and the box is ticked. The click handler checks both conditions again before moving
 * on.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.nurseinternet.R;

import java.util.Timer;
import java.util.TimerTask;

public class GetSecurityCode extends BaseActivity {
	ViewGroup customView_patient;
	ImageView clear_phone;
	LinearLayout back_layout;
	TextView title;
	EditText phone_self;
	TextView the_next;
	CheckBox is_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title view is inflated without a parent and set as the action bar's custom view, so
		// the title and back controls are looked up in it, not in the content layout.
		customView_patient = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.phone_detaile_title_layout, null);// 加载自定义actionbar布局
		actionBar.setDisplayShowCustomEnabled(true);// 调用自定义view，单击事件则直接写入title布局中
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);// 去掉actionbar上面向左的箭头
		actionBar.setDisplayShowTitleEnabled(false);// 去掉actionbar上面的标题
		title = (TextView) customView_patient.findViewById(R.id.title_real);
		back_layout = (LinearLayout) customView_patient
				.findViewById(R.id.back_layout);
		actionBar.setCustomView(customView_patient);
		title.setText("获取验证码 ");
		this.setContentView(R.layout.get_security_code);
		the_next = (TextView) findViewById(R.id.the_next);
		phone_self = (EditText) findViewById(R.id.phone_self);
		is_agree = (CheckBox) findViewById(R.id.is_agree);
		clear_phone = (ImageView) findViewById(R.id.clear_phone);
		phone_self.requestFocus();
		// The timer runs the keyboard request once, 500 ms later and on its own thread, then
		// cancels itself, which ends that thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) phone_self
		                  .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(phone_self, 0);
				timer.cancel();
			}
		}, 500);

		phone_self.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty field hides the clear icon and greys the button. A non-empty field
				// shows the icon, but the button turns active only if the box is already ticked;
				// if the box is unticked, its current look is kept.
				if (TextUtils.isEmpty(s)) {
					clear_phone.setVisibility(View.INVISIBLE);
					the_next.setBackgroundResource(R.drawable.btn_backgroud_gray);
					the_next.setTextColor(Color.rgb(138, 142, 147));
				} else {
					clear_phone.setVisibility(View.VISIBLE);
					if (is_agree.isChecked()) {
						the_next.setBackgroundResource(R.drawable.btn_verify);
						the_next.setTextColor(Color.rgb(255, 255, 255));
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		clear_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone_self.setText("");
			}
		});

		is_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// The active look (btn_verify with white text) needs the box ticked and the field
				// non-empty. Every other combination gets the grey look, so ticking the box with
				// an empty field keeps it grey.
				if (isChecked) {
					if (!phone_self.getText().toString().equals("")) {
						the_next.setBackgroundResource(R.drawable.btn_verify);
						the_next.setTextColor(Color.rgb(255, 255, 255));
					} else {
						the_next.setBackgroundResource(R.drawable.btn_backgroud_gray);
						the_next.setTextColor(Color.rgb(138, 142, 147));
					}

				} else {
					the_next.setBackgroundResource(R.drawable.btn_backgroud_gray);
					the_next.setTextColor(Color.rgb(138, 142, 147));
				}
			}
		});
		the_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The agreement is checked first, then the number format. Passing both opens the
				// next screen with the typed number; otherwise only a message is shown.
				if (is_agree.isChecked()) {
					Intent intent = new Intent();
					intent.setClass(GetSecurityCode.this,
							InputSecurityCode.class);
					intent.putExtra("phone_self", phone_self.getText()
							.toString());
					if ((phone_self.getText().toString() == null)
							|| (!isMobileNO(phone_self.getText().toString()))) {
						if(!isMobileNO(phone_self.getText().toString())){
							BaseNoActionbarActivity.showMessage("请输入合法手机号");
						}
					} else {
						GetSecurityCode.this.startActivity(intent);
					}
					
				} else {
					BaseNoActionbarActivity.showMessage("请先阅读服务声明");
				}

			}
		});
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. So "15"
	 * followed by nine digits passes, a second digit of 2 or 6 fails, and ten digits in all fails.
	 * Null or empty input returns false before matching.
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		return mobiles.matches("[1][34578]\\d{9}");
	}
}
