/*
 * Shows a settings screen as an expandable list of seven top-level entries (profile, workload,
 * case folder, schedule, message settings, account security, logout). Tapping an entry opens an
 * activity, a web page or a dialog. The inner adapter draws the rows from a fixed menus list and
 * from an icon array indexed by the same group position. The adapter's profile model is first
 * taken from the hosting activity's intent extra and then replaced by the first record returned by
 * a user-info request, which also runs again on every resume. Other requests look up the user's
 * phone number and whether a gesture password exists; the answer leads to the gesture password
 * setup or change screens.
 */
package com.dratemex.md.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ChooseDeptName;
import com.dratemex.md.activity.CutOutActivity;
import com.dratemex.md.activity.DrawGuideGesturePasswordActivity;
import com.dratemex.md.activity.DrawUnlockGesturePasswordActivity2;
import com.dratemex.md.activity.ImageViewPagerActivity;
import com.dratemex.md.activity.LoginUIActivity;
import com.dratemex.md.activity.SurityQuestionNew;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.TheWebViewBailing;
import com.dratemex.md.activity.WorkLoad;
import com.dratemex.md.activity.typicalCase;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.schedule.activity.CalendarActivity;
import com.dratemex.md.service.DownloadService;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.MyDetailModel;
import com.dratemex.model.ParamsModel;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static GlobalVar and EimApplication values, plus the "userInfos" preferences, hold the state
 * shared with the rest of the app; the fragment itself keeps only the menu, the adapter and the
 * phone lookup result.
 */
@Deprecated
public class MyFragment extends BaseFragment {
	/**
	 * Request codes passed to startActivityForResult: 1 for first-time gesture password setup, 2
	 * for changing an existing one; onActivityResult below reacts only to request code 1000.
	 */
	private static final int SYSTEMPAW = 1;
	private static final int SYSTEMPAV = 2;
	private Madapter mRealAdapter;
	/**
	 * Group labels in display order; each entry's position is the switch key in both the group
	 * click listener and getGroupView, and must stay aligned with the icon array passed to the
	 * adapter.
	 */
	private List<MedicalMenu> menus = new ArrayList<MedicalMenu>();
	private ExpandableListView view;
	AlertDialog alertdialog;
	/**
	 * Image loader singleton, assigned when the adapter is constructed and used by it to load the
	 * profile picture.
	 */
	ImageLoader imageLoader;

	/**
	 * Set to 1 once the phone lookup returns a number and to 0 when the lookup reports failure;
	 * phoneNum holds the number found.
	 */
	private int isPhoneNumSave = 0;
	String phoneNum = "";

	/**
	 * Sets the action bar title, builds the menu and adapter, wires click handling and starts the
	 * user-info and phone requests before returning the list; the layout root must be an
	 * ExpandableListView because it is cast directly.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("设置");

		setHasOptionsMenu(false);
		view = (ExpandableListView) inflater.inflate(R.layout.myfragment, null);
		// One empty list is shared by every group, so getChildrenCount returns 0 for all seven and
		// no group has rows to expand.
		List<String> noChildren = new ArrayList<String>();
		menus.clear();
		menus.add(new MedicalMenu("我", noChildren));
		menus.add(new MedicalMenu("工作量", noChildren));
		menus.add(new MedicalMenu("病例夹", noChildren));
		menus.add(new MedicalMenu("日程", noChildren));
		menus.add(new MedicalMenu("消息设置", noChildren));
		menus.add(new MedicalMenu("账户安全", noChildren));
		menus.add(new MedicalMenu("注销用户", noChildren));
		// One icon per group, indexed by group position: seven entries for seven menus, so a menu
		// added without an icon here makes getGroupView read past the end of the array.
		int[] i = {R.drawable.head_default, R.drawable.new_work, R.drawable.new_fold, R.drawable.find_calender, R.drawable.message_set, R.drawable.safe, R.drawable.new_exit};
		mRealAdapter = new Madapter(getActivity(), menus, i);
		view.setGroupIndicator(null);
		view.setAdapter(mRealAdapter);
		view.expandGroup(0);

		// The extra may be absent, which leaves a null model, and getGroupView then builds the
		// avatar URL from the host alone; an extra of another type fails the cast and is only
		// printed.
		try {
			mRealAdapter.myDetailModel = (MyDetailModel) getActivity().getIntent().getSerializableExtra("detail_info");

			mRealAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Requests fresh profile data; once the response arrives, its first record replaces the
		// model set just above.
		getUserInfo();

		view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// A single Intent is reused across every group click, so a target class or extra set
			// by one case stays on it for the next click that uses it.
			Intent intent = new Intent();

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Cases follow the order of menus; returning false lets the list carry out its
				// default expand or collapse for the clicked group.
				switch (groupPosition) {

					case 0://我
						intent.putExtra("detail", getActivity().getIntent().getSerializableExtra("detail_info"));
						startActivity(intent);
						break;
					case 1:
						// 工作量
						Intent intent1 = new Intent();
						intent1.setClass(getActivity(), TheWebViewBailing.class);

						// Query values are appended without URL encoding; for UserId u1, DeptId d1
						// and level 2 the page is docWorkList.html?UserId=u1&DeptId=d1&UserLevel=2
						// on the configured host.
						intent1.putExtra("url", GlobalVar.HTTP + GlobalVar.IP
								+ "/MobileDoctorBackStage/MobileDoctor/DocWorkloadStatistics/docWorkList.html"
								+ "?UserId=" + EimApplication.getCurrentUser().getUserId() + "&DeptId="
								+ EimApplication.getCurrentUser().getDeptId() + "&UserLevel="
								+ EimApplication.getCurrentUser().getUserLevel());
						intent1.putExtra("title", "医生工作量");
						intent1.putExtra("hidetitle", false);
						startActivity(intent1);

						break;
					case 2:
						// 病例夹
						intent.setClass(getActivity(), typicalCase.class);
						startActivity(intent);

						break;
					case 3://日程
						intent.setClass(getActivity(), CalendarActivity.class);
						startActivity(intent);

						break;
					case 4:
						// 消息设置
						Intent intent2 = new Intent();
						intent2.setClass(getActivity(), TheWebView.class);
						// The Date parameter is the current timestamp in yyyy-MM-dd HH:mm:ss form,
						// appended raw including its space, alongside the user, department and
						// hospital ids.
						intent2.putExtra("url", GlobalVar.HTTP + GlobalVar.IP
								+ "/MobileDoctorBackStage/MobileDoctor/SendMessageTemplate/PatClass.html" + "?UserSysId="
								+ EimApplication.getCurrentUser().getUserSysId() + "&DeptId="
								+ EimApplication.getCurrentUser().getDeptId() + "&Date="
								+ Util.getToday("yyyy-MM-dd HH:mm:ss") + "&HospitalId="
								+ EimApplication.getCurrentUser().getHospitalId() + "&UserID="
								+ EimApplication.getCurrentUser().getUserId() + "");
						intent2.putExtra("title", "消息设置");
						intent2.putExtra("hidetitle", false);
						startActivity(intent2);

						break;
					case 5:
						// 账户安全
						final View dialog_android = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_safe_security, null);
						final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialog_android)
								.setTitle("选择需要的操作：").create();
						// The dialog closes only through one of the options below, not by a touch
						// outside it.
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						TextView tvSuritWrod = (TextView) dialog_android.findViewById(R.id.surity_word);
						TextView tvSuritQuestion = (TextView) dialog_android.findViewById(R.id.surity_question);
						TextView tvSetting = (TextView) dialog_android.findViewById(R.id.temp_security);
						RelativeLayout layoutBackSuritry = (RelativeLayout) dialog_android
								.findViewById(R.id.back_security);
						// Two of the four options in the dialog layout are hidden, leaving the
						// password and security-question choices.
						tvSetting.setVisibility(View.GONE);// 屏蔽
						layoutBackSuritry.setVisibility(View.GONE);

						// 设置密码
						tvSuritWrod.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String userId = EimApplication.getCurrentUser().getUserId();
								// Asks the server whether a gesture password record exists; the
								// response decides whether a setup or a change screen is offered.
								isexist(userId);
								dialog.cancel();
							}
						});
						// 密保问题
						tvSuritQuestion.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								intent.setClass(getActivity(), SurityQuestionNew.class);
								startActivity(intent);
							}
						});
						break;
					case 6://注销用户
						getAlertDialog("注销", "是否注销!", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Clears the logged-in state: the flag is set to false while the
								// current user is still written as JSON under loginUser, so the
								// stored account remains after logout.
								GlobalVar.myPatient = null;
								SharedPreferences sp = getActivity()
										.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
								SharedPreferences.Editor sharedata = sp.edit();
								sharedata.putBoolean("loginstate", false);
								Gson gson = new Gson();
								sharedata.putString("loginUser", gson.toJson(EimApplication.getCurrentUser()));
								sharedata.commit();//注销登陆状态

								//备灵登陆后的数据清除
								SharedPreferences sp1 = getActivity()
										.getSharedPreferences(
												"BaiLing"
														+ EimApplication.getCurrentUser().getUserCode(),
												Context.MODE_PRIVATE);
								SharedPreferences.Editor baiLingdata = sp1.edit();
								baiLingdata.putString("BaiLingDoc", "");
								baiLingdata.commit();

								EimApplication.getCurrentUser().setDoctorId("");
								// Receivers registered for the "finish" action are notified before
								// the login screen starts and the IM connection is dropped.
								getActivity().sendBroadcast(new Intent("finish"));
								Intent intent = new Intent();
								intent.setClass(getActivity(), LoginUIActivity.class);
								startActivity(intent);
								RongIM.getInstance().disconnect();
							}
						}, "注销").show();
						break;
					case 7:
						//切换科室
						String depts = getActivity().getSharedPreferences("depts", Context.MODE_PRIVATE).
								getString("depts", "");
						if (depts.equals("")) {
							showMessage("当前用户没有更多科室");
						} else {
							intent.setClass(getActivity(), ChooseDeptName.class);
							intent.putExtra("dept", depts);
							startActivity(intent);
						}
						break;
					default:
						break;
				}

				return false;
			}
		});

		// Every group is built with an empty child list, so this handler has rows to react to only
		// when children are present. For group 1, children 0 to 2 map to the outpatient, inpatient
		// and consultation statistics pages. Any other position passes an empty url to WorkLoad.
		view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();
				String url = "";
				if (groupPosition == 1) {
					if (childPosition == 0) {
						// 门诊统计
						url = GlobalVar.HTTP + GlobalVar.IP
								+ "/MobileDoctorBackStage/MobileDoctor/DocWorkloadStatistics/OutDocStatistics.html"
								+ "?UserId=" + EimApplication.getCurrentUser().getUserId();
					} else if (childPosition == 1) {
						// 住院统计
						url = GlobalVar.HTTP + GlobalVar.IP
								+ "/MobileDoctorBackStage/MobileDoctor/DocWorkloadStatistics/InDocStatistics.html"
								+ "?UserId=" + EimApplication.getCurrentUser().getUserId() + "&DeptId="
								+ EimApplication.getCurrentUser().getDeptId();
					} else if (childPosition == 2) {
						url = GlobalVar.HTTP + GlobalVar.IP
								+ "/MobileDoctorBackStage/MobileDoctor/DocWorkloadStatistics/ConsultationStatistics.html"
								+ "?UserId=" + EimApplication.getCurrentUser().getUserId() + "&DeptId="
								+ EimApplication.getCurrentUser().getDeptId()
								+ "&UserLevel=" + EimApplication.getCurrentUser().getUserLevel();
					}
				}
				intent.setClass(getActivity(), WorkLoad.class);
				intent.putExtra("url", url);
				startActivity(intent);
				return false;
			}
		});

		// getPhoneNum declares UnsupportedEncodingException because the StringEntity constructor
		// does; here it is only printed.
		try {
			getPhoneNum();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return view;
	}

	// 判断服务是否开启
	public static boolean isServiceRunning(Context context, String ServiceName) {
		// Compares the class name of each running service, up to the first 100 the ActivityManager
		// reports, with the given fully qualified name; returns false for an empty list or no
		// match.
		List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
		if (runningServices.size() <= 0)
			return false;
		for (int i = 0; i < runningServices.size(); i++) {
			if (runningServices.get(i).service
					.getClassName().equals(ServiceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adapter over the fragment's menus list. Each group row is inflated from my_listview with its
	 * icon taken from imageid at the group position. Group 0 becomes a profile header showing the
	 * user's name, department and an avatar loaded from myDetailModel's FILE_ADDRESS. Children are
	 * read from each MedicalMenu's child list.
	 */
	public class Madapter extends BaseExpandableListAdapter {

		private List<MedicalMenu> menus;
		private Context context;
		private int[] imageid;
		DisplayImageOptions options;
		/**
		 * Profile record for the header; it starts as an empty model, is replaced by the intent
		 * extra and later by the server response, and notifyDataSetChanged then redraws the
		 * header.
		 */
		MyDetailModel myDetailModel;

		Madapter(Context context, List<MedicalMenu> menus, int[] i) {
			this.context = context;
			this.menus = menus;
			this.imageid = i;
			myDetailModel = new MyDetailModel();
			imageLoader = ImageLoader.getInstance();
			// Avatar display: cached in memory and on disk, the default head image for an empty
			// URI or a failed load, decoded as RGB_565 and drawn with corners rounded by 10
			// pixels.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.head_default)
					.showImageOnFail(R.drawable.head_default)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
		}

		@Override
		public Object getChild(int arg0, int arg1) {
			return menus.get(arg0).getMenuchild().get(arg1);
		}

		@Override
		public long getChildId(int arg0, int arg1) {
			return arg1;
		}

		@Override
		public int getChildrenCount(int arg0) {
			return menus.get(arg0).getMenuchild().size();
		}

		@Override
		public Object getGroup(int arg0) {
			return menus.get(arg0);
		}

		@Override
		public long getGroupId(int arg0) {
			return arg0;
		}

		@Override
		public int getGroupCount() {
			return menus.size();
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
			// A new row is inflated on every call and the recycled view passed in is discarded, so
			// no state from an earlier row carries over.
			arg2 = LayoutInflater.from(getActivity()).inflate(R.layout.my_listview, null);

			TextView textvit = (TextView) arg2.findViewById(R.id.textView);
			final TextView imageview = (TextView) arg2.findViewById(R.id.image);
			ImageView bigImageView = (ImageView) arg2.findViewById(R.id.bigimage);
			TextView subTextview = (TextView) arg2.findViewById(R.id.subTextView);
			TextView textt = (TextView) arg2.findViewById(R.id.textprocess);
			TextView tv_phone_num = (TextView) arg2.findViewById(R.id.phone_num);
			LinearLayout ll_line = (LinearLayout) arg2.findViewById(R.id.ll_line);
			View findspace = arg2.findViewById(R.id.findspace);

			// The default label is the menu text; case 0 overwrites it with the current user's
			// name.
			textvit.setText(menus.get(arg0).getContent());
			textt.setVisibility(View.GONE);
			switch (arg0) {

				case 0:
					imageview.setVisibility(View.GONE);
					bigImageView.setVisibility(View.VISIBLE);
					findspace.setVisibility(View.VISIBLE);
					subTextview.setVisibility(View.VISIBLE);
					textvit.setText(EimApplication.getCurrentUser().getUserName());
					subTextview
							.setText(EimApplication.getCurrentUser().getDeptName());

					// A null model leaves only the scheme and host as the URL; failed loads fall
					// back to the default head image set in options.
					String url = GlobalVar.HTTP + GlobalVar.IP
							+ (myDetailModel == null ? "" : myDetailModel.getFILE_ADDRESS());

					imageLoader.displayImage(url, bigImageView, options);

					// Tapping the avatar opens the image pager at index 0 with a one-element path
					// array, built the same way as the displayed URL.
					bigImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							intent.putExtra("index", 0);
							Bundle bundle = new Bundle();
							bundle.putStringArray("imagepath",
									new String[]{
											GlobalVar.HTTP + GlobalVar.IP + (myDetailModel == null ? "" : myDetailModel.getFILE_ADDRESS())
									});
							intent.putExtras(bundle);
							intent.setClass(getActivity(), ImageViewPagerActivity.class);
							startActivity(intent);
						}
					});
					break;
				case 1:
					findspace.setVisibility(View.VISIBLE);
					break;
				case 3:
					findspace.setVisibility(View.VISIBLE);
					break;
				case 5://账户安全
					ll_line.setVisibility(View.VISIBLE);
					break;
				case 6://注销账户
					break;
				case 7:
					break;
				case 8:
					ll_line.setVisibility(View.GONE);

					break;
				case 9://语音开关

					ll_line.setVisibility(View.GONE);
					if (GlobalVar.ISVOICE) {
						textt.setBackgroundResource(R.drawable.onduty_on);

					} else {
						textt.setBackgroundResource(R.drawable.onduty_off);
					}
					textt.setVisibility(View.VISIBLE);
					break;
			}
			// The icon is set on both views; in group 0 the small view is hidden and the large one
			// shown.
			bigImageView.setBackgroundResource(imageid[arg0]);
			imageview.setBackgroundResource(imageid[arg0]);

			// Voice toggle: flips GlobalVar.ISVOICE, persists it as ISVOICE in userInfos and swaps
			// the switch drawable; the switch is made visible only in the voice case above.
			textt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferences sp = context.getSharedPreferences("userInfos", Context.MODE_PRIVATE);
					SharedPreferences.Editor sharedata = sp.edit();
					if (GlobalVar.ISVOICE) {
						GlobalVar.ISVOICE = false;
						sharedata.putBoolean("ISVOICE", false);
						sharedata.commit();
						view.setBackgroundResource(R.drawable.onduty_off);
					} else {

						GlobalVar.ISVOICE = true;
						sharedata.putBoolean("ISVOICE", true);
						sharedata.commit();
						view.setBackgroundResource(R.drawable.onduty_on);
					}
				}
			});
			return arg2;
		}

		@Override
		public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4) {
			arg3 = LayoutInflater.from(getActivity()).inflate(R.layout.my_listview, null);

			TextView textvit = (TextView) arg3.findViewById(R.id.textView);
			TextView imageview = (TextView) arg3.findViewById(R.id.image);
			TextView tv_space = (TextView) arg3.findViewById(R.id.tv_space);
			LinearLayout ll_line = (LinearLayout) arg3.findViewById(R.id.ll_line);
			ll_line.setBackgroundResource(R.drawable.buttonclick_selectorwhirte);
			// The child label comes straight from the group's child list at position arg1.
			textvit.setText(menus.get(arg0).getMenuchild().get(arg1));

			tv_space.setVisibility(View.INVISIBLE);
			if (arg0 == 1) {
				switch (arg1) {
					// 工作量
					case 0:
						// 门诊统计
						imageview.setBackgroundResource(R.drawable.takeover);
						break;
					case 1:
						// 住院统计
						imageview.setBackgroundResource(R.drawable.takeover);
						break;
					case 2:
						// 远程会诊
						imageview.setBackgroundResource(R.drawable.takeover);
						break;
					default:
						break;
				}
			}

			return arg3;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

		/**
		 * Keeps the first three and last two characters with six asterisks between, so 12345678901
		 * becomes 123******01. Input of three or four characters overlaps: 123 gives 123******23.
		 * A string shorter than three characters makes substring throw.
		 */
		public String hidePartNum(String num) {
			String result = num.substring(0, 3);
			String backNum = num.substring(num.length() - 2);
			result = result + "******" + backNum;
			return result;
		}
	}

	/**
	 * Menu entry holding a label and the labels of its child rows; the child list is stored by
	 * reference.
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

	// 语音文件齐全返回1，否则返回0
	private int checkOffline() {
		// Starts at 1, so any server address other than GlobalVar.INIP returns 1; on that address
		// it returns 1 only if both s_1 and s_2_InputMethod exist under
		// dratemex/nurseinternet/easr on external storage, and 0 otherwise.
		int res = 1;
		if (GlobalVar.IP.equals(GlobalVar.INIP)) {
			boolean hasInputMethodFile = false;
			boolean hasS1File = false;
			String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
			File inputMethodFile = new File(sdcard + "/dratemex/nurseinternet/easr/", "s_2_InputMethod");
			if (inputMethodFile.exists()) {
				hasInputMethodFile = true;
			}

			File s1File = new File(sdcard + "/dratemex/nurseinternet/easr/", "s_1");
			if (s1File.exists()) {
				hasS1File = true;
			}
			if (hasS1File == true && hasInputMethodFile == true) {
				res = 1;
			} else {
				res = 0;
			}
		}
		return res;
	}


	/**
	 * Deletes both speech files so the service writes them anew, creates the easr directory if
	 * absent, then starts DownloadService with flag start and the server's /download/ base URL.
	 */
	private void download() {
		// 首先删除原有文件

		File f = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratemex/nurseinternet/easr/s_1");
		if (f.isFile())
			f.delete();
		f = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/dratemex/nurseinternet/easr/s_2_InputMethod");
		if (f.isFile())
			f.delete();
		f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratemex/nurseinternet/easr/");
		if (!f.exists())
			f.mkdirs();

		Intent service = new Intent(getActivity(), DownloadService.class);
		service.putExtra("flag", "start");
		service.putExtra("url", GlobalVar.HTTP + GlobalVar.IP + "/download/");
		getActivity().startService(service);
	}

	/**
	 * Posts UserID, HospitalId and a RequestParam JSON of the form {"userId": ...} as form fields.
	 * The response's ReType chooses the dialog: 1 offers changing the gesture password and passes
	 * Result on, 0 offers setting one, and any other value shows nothing.
	 */
	public void isexist(String userId) {

		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocUsersExtended/GetUserExtendedByUserId.json";
		final AsyncHttpClient httpClent = new AsyncHttpClient();
		JSONObject jsonObject = new JSONObject();
		RequestParams params = new RequestParams();

		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		try {

			jsonObject.put("userId", userId);
			params.add("RequestParam", jsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClent.post(url, params, new TextHttpResponseHandler() {
			String message;
			AlertDialog.Builder builder;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Each getString throws JSONException when its key is missing, which skips the
					// dialogs and only prints the trace.
					final String result = jsonObject.getString("Result");
					message = jsonObject.getString("Message");
					String issucc = jsonObject.getString("IsSucc");
					String retype = jsonObject.getString("ReType");

					if (retype.equals("1")) {
						builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("修改密码");

						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent1 = new Intent();
								intent1.putExtra("result", result);
								intent1.setClass(getActivity(), DrawUnlockGesturePasswordActivity2.class);
								// Opens the change screen with request code SYSTEMPAV (2) and the
								// lookup's Result as an extra.
								startActivityForResult(intent1, SYSTEMPAV);
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
						builder.show();

					} else if (retype.equals("0")) {
						builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("设置密码");

						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent1 = new Intent();
								intent1.setClass(getActivity(), DrawGuideGesturePasswordActivity.class);
								// Opens the first-time setup screen with request code SYSTEMPAW
								// (1).
								startActivityForResult(intent1, SYSTEMPAW);

							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {


							}
						});
						builder.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
				// The toast shows the failure text followed by the throwable's message.
				Toast.makeText(getActivity(), "失败" + arg3.getMessage(), Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Refreshes profile and phone data each time the fragment resumes; on first display these
	 * requests have also run from onCreateView, so both are sent twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getUserInfo();
		try {
			getPhoneNum();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Handles only request code 1000, and returns early when no data comes back. The image path is
	 * resolved from the returned data. If it cannot be resolved, head.jpg in the image cache
	 * directory on external storage is used instead. The path is then passed to CutOutActivity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			if (data == null) {
				return;
			}

			String path = FileUtil.getImageAbsolutePath(getActivity(), data);
			if (path == null) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath() + GlobalVar.ImageCache + "/head.jpg";
			}
			Intent intent = new Intent(getActivity(), CutOutActivity.class);
			intent.putExtra("path", path);
			this.startActivity(intent);
		}

	}

	/**
	 * Posts UserID; when IsSucc is 1 the UserInfo field is parsed as a JSON array of MyDetailModel
	 * and its first element becomes the adapter's profile model before the list redraws. An empty
	 * array leaves the current model in place.
	 */
	private void getUserInfo() {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/YXServer/UserInfo/GetUserInfo.json";
		final AsyncHttpClient httpClent = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.add("UserID", EimApplication.getCurrentUser().getUserId());

		httpClent.post(url, params, new BaseTextHttpResponseHandler(getActivity(), 1) {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
				super.onFailure(statusCode, headers, responseString, arg3);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String response) {
				try {
					JSONObject json = new JSONObject(response);

					String isSucc = json.getString("IsSucc");
					meesage = json.getString("Message");
					String result = json.getString("UserInfo");

					if ("1".equals(isSucc)) {
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<MyDetailModel>>() {
						}.getType();
						List<MyDetailModel> list = gson.fromJson(result, type);
						if (list.size() > 0) {

							mRealAdapter.myDetailModel = list.get(0);
							mRealAdapter.notifyDataSetChanged();

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void outTime() {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void overConnect() {

			}
		});
	}

	/**
	 * Sends {"userCode":"..."} as a raw UTF-8 request body. When IsSucc is 1, the first phone in
	 * the Result array is stored and isPhoneNumSave becomes 1; an empty array leaves both
	 * unchanged. Any other IsSucc sets the flag to 0. The list is redrawn in both branches.
	 */
	void getPhoneNum() throws UnsupportedEncodingException {

		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/getDocUserPhoneByUserCode.json";
		final AsyncHttpClient httpClent = new AsyncHttpClient();
		List<String> list = new ArrayList<>();
		ParamsModel params = new ParamsModel();
		String userCode = EimApplication.getCurrentUser().getUserCode();
		String param = "{\"userCode\":\"" + userCode + "\"}";
		RequestParams param1 = new RequestParams();
		param1.add("test", param);
		param1.setContentEncoding("UTF-8");
		StringEntity entity = new StringEntity(param, "UTF-8");
		httpClent.post(getActivity(), url, null, entity, null, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String response) {
				try {
					JSONObject json = new JSONObject(response);
					String result = json.getString("Result");
					List<GetPhoneNumModel> logs = null;
					String isSucc = json.getString("IsSucc");
					if (isSucc.equals("1")) {
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<GetPhoneNumModel>>() {
						}.getType();
						logs = gson.fromJson(result, type);
						if (logs != null && !logs.isEmpty()) {
							phoneNum = logs.get(0).getPhone();
							isPhoneNumSave = 1;
						}
						mRealAdapter.notifyDataSetChanged();
					} else {
						isPhoneNumSave = 0;
						if (isPhoneNumSave == 0) {
							mRealAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
			}
		});
	}

	/**
	 * Gson target for each element of the Result array; only the phone key is read.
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
}
