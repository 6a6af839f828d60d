/*
 * Shows the update instructions as swipeable pages built from the PNG images in the
 * "update_instruction" asset folder, with a row of dots marking the current page, and then sends
 * the user on to the next screen. onCreate lists the assets and adds one dot per file, and
 * initView turns each image into a ViewPager page. onPageSelected recolours the dots, and on the
 * last page it stores the version code under "isInstalled" and posts a delayed message that calls
 * startbutton. startbutton checks the "isFirstUse" flag and either opens the login screen or goes
 * through selectLoginMode, which sends the saved user to getLoginData. The reply to that login
 * request decides which screen opens next.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.ViewPagerAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.LoginModel;
import com.dratemex.nurseinternet.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把更新说明的图片文字展示出来，并更改状态表表示已经显示出来
 *
 */
@Deprecated
public class UpdateInstructions extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Pager that holds one page per instruction image, in the same order as the dots.
	 */
	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Page views for the pager, where index i matches the dot whose view id is i.
	 */
	private ArrayList<View> views;
	/**
	 * Root layout, inflated once in onCreate. The dots are added to it, and it is then set as the
	 * activity's content.
	 */
	private View cView;
	// 底部小点的容器
	private LinearLayout ll;
	/**
	 * Start button inside cView. It stays usable on every page, so the user can skip the remaining
	 * instructions.
	 */
	private TextView startBtn_from_isinstall;
	/**
	 * Filled by startbutton from the "isFirstUse" preferences. It is true when that flag has never
	 * been written.
	 */
	private boolean isFirstUse;
	/**
	 * Names in the instruction asset folder. Its length sets how many dots onCreate creates.
	 */
	String[] fileList;
	/**
	 * The "userInfos" store. The login success handler writes the user JSON and the login state
	 * through it.
	 */
	private SharedPreferences sharedPreferences_userInfos;

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		actionBar.hide();
		// 从asset中取出所有图片
		AssetManager assets = getResources().getAssets();
		try {
			fileList = assets.list("update_instruction");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		cView = inflater.inflate(R.layout.update_instruction_layout,
				null);
		ll = (LinearLayout) cView.findViewById(R.id.ll);
		// 将小圆点加入总界面
		for (int i = 0; i < fileList.length; i++) {
			ImageView i1 = (ImageView) inflater.inflate(R.layout.dots, null);
			// The first dot starts out red because the pager opens on page 0. Every other dot
			// starts out blue.
			if (i == 0) {
				i1.setBackgroundResource(R.drawable.mdoc_round_red);
			} else {
				i1.setBackgroundResource(R.drawable.mdoc_round_blue);
			}
			// Each dot's view id is its index, counting from 0, so that onPageSelected can find it
			// with ll.findViewById(i).
			i1.setId(i);
			ll.addView(i1);
		}
		// This must run before the findViewById calls below and before initView, because they look
		// up views in the activity's current content.
		setContentView(cView);
		sharedPreferences_userInfos = getSharedPreferences("userInfos", MODE_PRIVATE);
		// 开始按钮
		startBtn_from_isinstall = (TextView) findViewById(R.id.startBtn_from_isinstall);

		startBtn_from_isinstall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* 把安装信息表示改为已经安装 */
				SharedPreferences mysharedPreferences = getSharedPreferences("isInstalled", MODE_PRIVATE);
				SharedPreferences.Editor myedit = mysharedPreferences.edit();
				// The version code is stored as a string. getVersionCode gives 0 if the package
				// lookup fails, and "0" is then what gets written.
				myedit.putString("isInstalled", Integer.toString(getVersionCode(UpdateInstructions.this)));// 记录当前版本号
				myedit.commit();
				// Cancels any pending message 2 that onPageSelected posted on the last page, so
				// the timer does not call startbutton a second time after this click.
				handler.removeMessages(2);
				startbutton();// 调用开始方法进入主界面
			}
		});

		try {
			initView();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Handles message code 2 by calling startbutton, and ignores any other code. It handles
	 * messages on the thread that created the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 2:
					startbutton();
					break;
				}
			}
		}
	};

	/**
	 * 清空外部缓存目录
	 * 
	 * @param context
	 */
	public static void cleanExternalCache(Context context) {
		// Clears the cache only when external storage reports MEDIA_MOUNTED.
		// deleteFilesByDirectory removes only the direct children of the cache folder.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * 设置动画
	 * 
	 * @param view
	 */
	public void rotateAnimation(View view) {
		// Turns the view through a full 360 degrees around its own centre, because both pivots are
		// 0.5 relative to itself. The speed is constant, each turn takes 10 seconds, and it
		// repeats without end.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(10 * 1000); // 这个动画的执行时间
		rotateAnimation.setRepeatCount(Animation.INFINITE); // 表示这个动画重复的次数(
															// -1代表一直动作下去.)
		rotateAnimation.setFillAfter(true); // 动画执行完以后保持动画执行后的状态
		view.startAnimation(rotateAnimation);

	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				// File.delete fails on a folder that still has files in it, so a non-empty
				// subfolder is left in place.
				item.delete();

			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initView() throws IOException {

		AssetManager assets = getResources().getAssets();
		// Lists the folder again, and the count sets how many pages are loaded.
		String[] fileList1 = assets.list("update_instruction"); // 从asset中获取图片
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		views = new ArrayList<View>();
		// 初始化引导图片
		int k = 0;
		while (k < fileList1.length) {
			k++;
			// k is increased before it is used, so the names run from instruction1.png to
			// instructionN.png. For example, three files give instruction1, instruction2 and
			// instruction3. If a name is missing, open throws an IOException, which ends initView
			// and is caught in onCreate.
			InputStream is = assets.open("update_instruction/instruction" + k
					+ ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			RelativeLayout rl = new RelativeLayout(this);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rl.setLayoutParams(params1);
			BitmapDrawable background = new BitmapDrawable(getResources(),
					bitmap);
			// Each decoded bitmap becomes the background of a RelativeLayout that fills the pager.
			rl.setBackground(background);
			views.add(rl);
		}
		vpAdapter = new ViewPagerAdapter(views);
		// Registers this activity so that onPageSelected runs each time the page changes.
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(vpAdapter);
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	public void onPageSelected(int arg0) {

		// The pager is not circular, so taking the current item modulo the page count gives back
		// the current item itself. For example, item 2 of 4 gives 2.
		int position = viewPager.getCurrentItem() % views.size();

		LayoutInflater inflater = LayoutInflater.from(this);

		// 设置小图标
		// 改变所有界面布局

		for (int i = 0; i < views.size(); i++) {
			ImageView i1 = (ImageView) inflater.inflate(R.layout.dots, null);
			// The dot whose id equals the current position turns red, and all the others turn
			// blue.
			if (i == position) {
				((ImageView) ll.findViewById(i))
						.setBackgroundResource(R.drawable.mdoc_round_red);
			} else {
				((ImageView) ll.findViewById(i))
						.setBackgroundResource(R.drawable.mdoc_round_blue);
			}

			setContentView(cView);

			// Runs once per selection, on the last pass of the loop, and only when the selected
			// page is the last one. For example, with 4 pages and arg0 equal to 3, the version is
			// saved and message 2 is posted with a 1200 ms delay. The handler then calls
			// startbutton.
			if (i == views.size() - 1 && arg0 == views.size() - 1) {
				startBtn_from_isinstall.setText("马上开始");
				/* 把安装信息表示改为已经安装 */
				SharedPreferences mysharedPreferences = getSharedPreferences("isInstalled", MODE_PRIVATE);
				SharedPreferences.Editor myedit = mysharedPreferences.edit();
				myedit.putString("isInstalled", Integer.toString(getVersionCode(this)));// 记录当前版本号
				myedit.commit();

				Message msg = new Message();
				msg.what = 2;
				handler.sendMessageDelayed(msg, 1200); // 1.2秒后进入下一界面

			}

		}

	}

	// 启动活动
	private void startbutton() {
		SharedPreferences sp_isfirstuse = getSharedPreferences("isFirstUse",
				MODE_PRIVATE);
		// Defaults to true, so a new install goes straight to LoginUIActivity and this screen
		// closes.
		isFirstUse = sp_isfirstuse.getBoolean("isFirstUse", true);
		// 判断是第一次使用或者不是第一次使用
		// 是第一次使用
		if (isFirstUse) {
			Intent intent_fromIsinstall = new Intent();
			intent_fromIsinstall.setClass(UpdateInstructions.this,
					LoginUIActivity.class);
			startActivity(intent_fromIsinstall);
			finish();
		} else {
			// 不是第一次使用,获取总的数据，再跳转到选择页面
			// 如果是登录过用户，如果只是1个科室，直接进入主界面并显示未审核和未签名病历;
			// 如果有2个科室，进入选择界面，选择科室
			// 得到本地信息
			SharedPreferences sharedPreferences_userInfos = getSharedPreferences(
					"userInfos", MODE_PRIVATE);

			// Loads the saved nurse id into GlobalVar, and also parses the stored login JSON,
			// before selectLoginMode runs.
			GlobalVar.NURSEID = sharedPreferences_userInfos.getString(
					"NURSEID", "");
			String loginUser = sharedPreferences_userInfos.getString(
					"loginUser", "");// 获取本地保存的userjson字符串
			LoginModel user = new LoginModel();
			try {
				Gson gson = new Gson();
				Type type = new TypeToken<LoginModel>() {
				}.getType();
				user = gson.fromJson(loginUser, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			selectLoginMode();
		}
	}

	// 选择登录模式
	private void selectLoginMode() {
		// 直接登录
		SharedPreferences sharedPreferences_userInfos = getSharedPreferences("userInfos", MODE_PRIVATE);
		// Marks the app as used and stores the current version. After this, later starts skip the
		// first-use branch.
		SharedPreferences mysharedPreferences = getSharedPreferences("isFirstUse", MODE_PRIVATE);
		SharedPreferences.Editor myedit = mysharedPreferences.edit();
		myedit.putBoolean("isFirstUse", false);// 将isFirstUse标识改为false
												// ，表明不是首次使用
		myedit.commit();

		/* 把安装信息表示改为已经安装 */
		SharedPreferences mysharedPreferences2 = getSharedPreferences("isInstalled", MODE_PRIVATE);
		SharedPreferences.Editor myedit2 = mysharedPreferences2.edit();
		myedit2.putString("isInstalled", Integer.toString(getVersionCode(this)));// 记录当前版本号
		myedit2.commit();

		//登录获取当前登录用户
		if (EimApplication.getCurrentUser() != null) {
			// Logs in again with the application's current user code and password. If there is no
			// current user, the login screen opens instead.
			getLoginData(EimApplication.getCurrentUser().getUserCode(), EimApplication.getCurrentUser().getPassword(), 1);
		} else {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LoginUIActivity.class);
			startActivity(intent);
			finish();
		}

	}

	// 用户登录
	private void getLoginData(final String name, final String id, final int index) {

		// Login endpoint, built from the server scheme and address held in GlobalVar.
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Doctor/DocLogin.json";
		if (TextUtils.isEmpty(name)) {
			// An empty user code sends no request, so this screen stays open.
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The user id and hospital id go as form fields. The credentials and the device MAC, IMEI
		// and line number go together as a JSON string in RequestParam.
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("UserCode", name);
			jsonObject.put("Password", id);
			jsonObject.put("mac", Util.getMac(UpdateInstructions.this));
			jsonObject.put("imei", Util.getimei(UpdateInstructions.this));
			jsonObject
					.put("phoneCardNums", Util.getlineNumber(UpdateInstructions.this));
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		params.add("RequestParam", jsonObject.toString());
		client.post(url, params, new BaseTextHttpResponseHandler(
				UpdateInstructions.this, index) {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error) {
				super.onFailure(statusCode, headers, responseString, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					// 此处返回了userjson以及科室list
					JSONObject jsonObject = new JSONObject(responseString);
					String isSucc = jsonObject.getString("IsSucc");
					meesage = jsonObject.getString("Message");
					String Result = jsonObject.getString("Result");
					String CheckStatus = jsonObject.getString("CheckStatus");
					if ("1".equals(isSucc)) {
						Gson gson = new Gson();
						Type type_userList = new TypeToken<ArrayList<LoginModel>>() {
						}.getType();
						// Result is a JSON array of LoginModel, with one entry per department. The
						// first entry holds the user data that is saved below.
						ArrayList<LoginModel> loglist = gson.fromJson(Result,
								type_userList);
						Intent intent = new Intent();
						
						// 1.租户没有登录验证码限制，则直接能登录
						// 2.有则进入验证界面
						if (CheckStatus.equals("0") || CheckStatus.equals("")) {
							EimApplication.getCurrentUser().setUserCode(name);
							// 登陆成功，将用户的登录信息保存到本地
							SharedPreferences.Editor editor = sharedPreferences_userInfos.edit();
							editor.putString("loginUser",
									new Gson().toJson(loglist.get(0)));
							editor.putBoolean("loginstate", true);
							editor.commit();
							/* 把首次使用表示改为false */
							SharedPreferences mysharedPreferences = getSharedPreferences("isFirstUse", MODE_PRIVATE);
							SharedPreferences.Editor myedit = mysharedPreferences
									.edit();
							myedit.putBoolean("isFirstUse", false);
							myedit.commit();
							/* 把安装信息表示改为已经安装 */
							SharedPreferences mysharedPreferences2 = getSharedPreferences("isInstalled", MODE_PRIVATE);
							SharedPreferences.Editor myedit2 = mysharedPreferences2.edit();
							myedit2.putString("isInstalled",
									Integer.toString(getVersionCode(UpdateInstructions.this)));
							myedit2.commit();
							// 把服务器的数据取出来，放到GlobalVar中
							if (!TextUtils.isEmpty(loglist.get(0).getSysTime())) {
								// Cuts the server time from the "yyyy-MM-dd HH:mm:ss" pattern down
								// to "yyyy-MM-dd" for GlobalVar.THEDATE.
								GlobalVar.THEDATE = Util.getshortDate(loglist
										.get(0).getSysTime(),
										"yyyy-MM-dd HH:mm:ss",
										"yyyy-MM-dd");
							}
							GlobalVar.NURSEID = loglist.get(0).getNURSEID();
							// 判断登录模式，1科室，2科室
							if (loglist.size() > 1) {
								intent.setClass(UpdateInstructions.this,
										ChooseDeptName.class);
								intent.putExtra("dept", Result);
								editor.putString("result", Result);
							} else {
								intent.setClass(UpdateInstructions.this,
										MainActivity.class);
							}
							// 科室数
							intent.putExtra("list", loglist.size() + "");
							intent.putExtra("dept", Result);
							finish();
							startActivity(intent);
						} else if (CheckStatus.equals("1")) {
							// 需要校验，进入验证界面
							intent.setClass(UpdateInstructions.this, UserVerify.class);
							intent.putExtra("userName", name);
							finish();
							startActivity(intent);
						} else {
							// 需要校验，进入验证界面
							intent.setClass(UpdateInstructions.this, UserVerify.class);
							intent.putExtra("userName", name);
							finish();
							startActivity(intent);
						}
					} else {
						// A reply other than IsSucc "1" shows the server message and goes back to
						// the login screen.
						Toast.makeText(UpdateInstructions.this, meesage,
								Toast.LENGTH_SHORT).show();
						// 登录失败，跳转至登陆界面
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), LoginUIActivity.class);
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void outTime() {
				// Called by the base handler when the request times out. It shows a network error
				// message and does not navigate anywhere.
				Toast.makeText(UpdateInstructions.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void overConnect() {
			}
		});

	}

	// 得到本version是多少
	private int getVersionCode(Context context)

	{

		// Keeps 0 when the app's own package cannot be found. Callers then store "0" as the
		// installed version.
		int versionCode = 0;

		try {

			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode

			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return versionCode;

	}

}
