/*
 * Shows one patient's visit history as a toolbar title that can be stepped through with two arrows
 * or picked from a full-screen list dialog, above a sliding-menu layout holding a left fragment
 * and a view-pager fragment. On creation it reads the patient and group from the intent, publishes
 * the group to GlobalVar, and asks the server for the history, which getPatHis parses into maplist
 * and labels. Every way of choosing a record (the arrows in onClick, a row in showVisitListDialog) sets
 * position and updates the title. It then either reloads inpatient details through changePatbyid
 * or switches the shared GlobalVar.myPatient to outpatient mode, and both paths end with a
 * REFRESH_ACTION broadcast. changeArrowState has to run after every position change to keep the
 * arrows in step with position.
 */
package com.dratemex.md.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.fragment.MenuMainLeftFragment;
import com.dratemex.md.fragment.MenuMainViewPageFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.SlidingMenu;
import com.dratemex.model.Group;
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.TintBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for both arrows; the navigation-list callback always reports
 * events as unhandled.
 */
public class MenuMainActivity extends AppCompatActivity implements
ActionBar.OnNavigationListener,			// 下拉列表切换监听
View.OnClickListener					// 点击左右箭头
{

	/** 刷新广播的action */
	public static String REFRESH_ACTION = "menumainactivity";
	
	/**
	 * Inpatient id the screen was opened with; changePatbyid compares each reloaded patient
	 * against it to decide whether the original group type still applies.
	 */
	private String patientId_new;
	
	/**
	 * Inpatient id of the record currently loaded; replaced whenever changePatbyid succeeds.
	 */
	private String patientId;
	
	/**
	 * The same object is stored in GlobalVar.group, so changing its get type here also changes
	 * what other code reads from GlobalVar.
	 */
	private Group group;
	
	/**
	 * Get type the screen started with, kept so it can be restored when the user returns to the
	 * original stay.
	 */
	private String grouptype;
	
	/**
	 * History records in server order; position indexes into it, starting at 0. getPatHis replaces
	 * the whole list, so an adapter built earlier keeps the old list.
	 */
	List<patHisModel> maplist = new ArrayList<patHisModel>();
	
	/** 下拉菜单 */
	String[] items;
	
	/** 就诊选择列表的适配器 */
	CheckUpadapter MenuAdapter;
	
	/** 左箭头 查看之前的就诊记录 */
	ImageView iv_left_arrow;
	/** 右箭头 查看之后更后的就诊记录 */
	ImageView iv_right_arrow;
	
	/** 序号 用于处理箭头按钮 */
	int position = 0;
	
	/** 顶部工具标题栏 */
	TextView toolbartitle;
	
	Toolbar toolbar;
	
	/** 抽屉菜单控件 */
	SlidingMenu mSlidingMenu;
	
	/** 抽屉菜单左边fragment */
	MenuMainLeftFragment leftFragment;
	
	/** 抽屉菜单中间fragment */
	MenuMainViewPageFragment viewPageFragment;
	
	/**
	 * Patient from the intent; required, because onCreate dereferences it at once. changePatbyid
	 * replaces it with the server's copy.
	 */
	MyPatient patient;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
			TintBar.setStatusBarLightMode(this,true);
		super.onCreate(savedInstanceState);
		// The "patient" extra must be present; if it is missing, the next line fails.
		patient = (MyPatient) getIntent().getSerializableExtra("patient");
		patientId = patient.getPAT_IN_HOS_ID();
		patientId_new = patient.getPAT_IN_HOS_ID();
		
		/** 获取跳转到本页面时传入的group标识 */
		group = (Group) getIntent().getSerializableExtra("group");
		// Without a group extra, a fresh Group with get type "1" is used, so grouptype is never
		// read from a null group.
		if (group == null) {
			group = new Group();
			group.setGetType("1");
		}
		GlobalVar.group = group;
		grouptype = group.getGetType();
		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.activity_mainnew);
		toolbar = (Toolbar) findViewById(R.id.toolbar1);
		toolbar.setVisibility(View.VISIBLE);
		iv_left_arrow = (ImageView) findViewById(R.id.iv_left_arrow);
		iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// 左上角图标是否显示，默认为true
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// 自定义左上角的图标，否则为toolbar默认的图标（当setDisplayHomeAsUpEnabled
		// 为true有效）
		getSupportActionBar().setHomeAsUpIndicator(com.dratemex.mvp.R.drawable.ic_back);
		// 是否展示箭头
		getSupportActionBar().setHomeButtonEnabled(true);
		// Order matters: inittitle binds toolbartitle before getPatHis's response handler writes
		// to it, and init creates viewPageFragment before initListener attaches a listener to it.
		inittitle();
		getPatHis();
		init();
		initListener();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public Toolbar getToolbar()
	{
		return toolbar;
	}
	
	/**
	 * Sets or clears only the translucent-status bit, leaves the other window flags unchanged,
	 * then reapplies the attributes.
	 */
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Reloads the inpatient record for patInHosId from the server and, on success, makes the first
	 * returned patient current both here and in GlobalVar. Called whenever the chosen history
	 * entry is an inpatient stay; the reply is asynchronous, so the title has already changed
	 * before the data does.
	 */
	public void changePatbyid(String patInHosId)
	{
		// 請求的地址
		String requestUrl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetPatBedInfoByPatInHosId.json";
		// 網絡客戶端
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// User and hospital ids come from the logged-in user; the stay id travels as a JSON string
		// in RequestParam.
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject json = new JSONObject();
		try
		{
			json.put("patInHosId", patInHosId);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		params.add("RequestParam", json.toString());
		// 開始請求
		client.post(requestUrl, params, new TextHttpResponseHandler() {
		
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(arg2);
					String isSucc = jsonObject.getString("IsSucc");
					String echartMsg = jsonObject.getString("Message");	//提示信息
					String result = jsonObject.getString("Result");
					// Only IsSucc "1" counts as success; any other value shows the server's
					// Message as a toast. An empty Result list changes nothing and sends no
					// broadcast.
					if ("1".equals(isSucc))
					{
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<MyPatient>>() {}.getType();
							List<MyPatient> mylist = gson.fromJson(result, type);
							if (mylist.size() > 0)
							{
								patient = mylist.get(0);
								patientId = mylist.get(0).getPAT_IN_HOS_ID();
								GlobalVar.myPatient = patient;
								// Puts the shared patient into inpatient mode, undoing any "1" set
								// earlier by the outpatient branch of a selection.
								GlobalVar.myPatient.setISMZ("0");
								GlobalVar.ismz="0";
							// Example: the screen opened with id A; selecting A again restores the
							// original get type, while any other stay sets "-1".
							if (patientId_new.equals(GlobalVar.myPatient.getPAT_IN_HOS_ID()))
							{
								group.setGetType(grouptype);
							}
							else 
							{
								group.setGetType("-1");
							}
							GlobalVar.group=group;
							// The broadcast goes out only after GlobalVar is updated, so receivers
							// read the new patient.
							sendBroadcast();
						}
					}
					else
					{
						Toast.makeText(MenuMainActivity.this, echartMsg, Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3)
			{
				Toast.makeText(MenuMainActivity.this, "获取患者信息失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/** 发送刷新广播 */
	void sendBroadcast()
	{
		// The intent carries only the action; receivers have to read GlobalVar for the details.
		Intent intent = new Intent();
		intent.setAction(REFRESH_ACTION);
		sendBroadcast(intent);
	}
	
	/**
	 * Fetches the full visit history by inpatient and outpatient id, stores it in maplist and
	 * gives each record its display title and text. Runs once from onCreate; the dialog and the
	 * arrows then work on whatever this stored.
	 */
	void getPatHis()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		// 請求的地址
		String requestUrl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/getPatHisByID.json";
		RequestParams params = new RequestParams();
		params.add("patinhosid", patient.getPAT_IN_HOS_ID());
		params.add("outpatid", patient.getOUT_PAT_ID());
		// 開始請求
		client.post(requestUrl, params, new TextHttpResponseHandler() {
		
			@Override
			public void onStart()
			{
				super.onStart();
			}
		
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2)
			{
				try
				{
					JSONObject json = new JSONObject(arg2);
					String Mapjson = json.getString("mapList");
					Gson jsonarray = new Gson();
					Type type = new TypeToken<ArrayList<patHisModel>>() {
					}.getType();
					maplist =  jsonarray.fromJson(Mapjson, type);
					// An empty history leaves items, the title and the arrows untouched.
					if(maplist.size()>0)
					{
					// Only the left arrow can move away from index 0, so it is shown only when
					// there is a second entry.
					if (maplist.size() > 1)
					{
						iv_left_arrow.setVisibility(View.VISIBLE);
					}
					// The title shows the first inpatient entry as the current stay; if there is
					// no inpatient entry at all, the title is left unchanged.
					if (maplist.get(0).getISMZ().equals("0"))
					{
						//toolbartitle为顶端的title
						 toolbartitle.setText("本次("+maplist.get(0).getPAT_IN_TIME()+")");
					}
					else
					{
						for (int i = 0; i < maplist.size(); i++)
						{
							if (maplist.get(i).getISMZ().equals("0"))
							{
								toolbartitle.setText("本次("+maplist.get(i).getPAT_IN_TIME()+")");
								position = i;
								changeArrowState();
								break;
							}
						}
					}
					// items holds the same labels that are also written into each record's
					// SHOWTITLE.
					items = new String[maplist.size()];
					// 住院记录的总次数
					int count = 0;
					// count starts at the total number of inpatient entries, so the numbering
					// counts down along the list.
					for (int i2 = 0; i2 < maplist.size(); i2++)
					{
						if (maplist.get(i2).getISMZ().equals("0"))
						{
							count++;
						}
					}
					// 是否已经出现过本次住院
					boolean	currentStayFound = false;
					// Labels in list order: an outpatient entry gets "门诊(time)" and its diagnosis
					// as text; the first inpatient entry is "本次", and each later one is numbered
					// by decrementing count. Example with kinds [门诊, 住院, 住院, 门诊, 住院]: count = 3,
					// giving 门诊, 本次, 第2次, 门诊, 第1次.
					for (int i = 0; i < maplist.size(); i++)
					{
						// For index 0, currentStayFound is always false, so this branch matches the
						// later-entry branch and additionally sets the title.
						if (i == 0)
						{
							if (!maplist.get(i).getISMZ().equals("0"))
								{
								items[i] = "门诊(" + maplist.get(i).getPAT_IN_TIME() + ")";
								maplist.get(i).setSHOWTITLE(items[i]);
								maplist.get(i).setSHOWTEXT(maplist.get(i).getDIAGNOSIS_NAME());
								}
								else
								{
								toolbartitle.setText("本次(" + maplist.get(i).getPAT_IN_TIME() + ")");
								items[i] = "本次(" + maplist.get(i).getPAT_IN_TIME() + ")";
								maplist.get(i).setSHOWTITLE(items[i]);
								maplist.get(i).setSHOWTEXT("本次住院");
								currentStayFound = true;
								}
						}
						else
						{
							if (!maplist.get(i).getISMZ().equals("0"))
								{
								items[i] = "门诊(" + maplist.get(i).getPAT_IN_TIME() + ")";
								maplist.get(i).setSHOWTITLE(items[i]);
								maplist.get(i).setSHOWTEXT(maplist.get(i).getDIAGNOSIS_NAME());
								}
								else
								{
									if (currentStayFound)
									{
									count = count - 1;
									items[i] = "第" + count + "次(" + maplist.get(i).getPAT_IN_TIME() + ")";
									maplist.get(i).setSHOWTITLE(items[i]);
									maplist.get(i).setSHOWTEXT("第" + count + "次住院");
									}
									else
									{
										items[i] = "本次(" + maplist.get(i).getPAT_IN_TIME() + ")";
										maplist.get(i).setSHOWTITLE(items[i]);
										maplist.get(i).setSHOWTEXT("本次住院");
										currentStayFound = true;
									}
								}
						}
					}

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3)
			{
			}
		});
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId)
	{
		// Returning false leaves navigation events unhandled; no navigation list is set up here.
		return false;
	}
	
	/**
	 * 点击顶端的左右箭头
	 */
	@Override
	public void onClick(View v)
	{
		// The right arrow moves toward index 0 and the left arrow toward the end of maplist; both
		// follow the same select-then-refresh steps as a dialog row.
		switch (v.getId())
		{
		case R.id.iv_right_arrow:
			// Already at index 0: nothing is selected and only the arrows are refreshed.
			if (position <= 0)
			{
				changeArrowState();
				break;
			}
			else
			{
				position = position - 1;
				toolbartitle.setText(maplist.get(position).getSHOWTITLE());
				if (maplist.get(position).getISMZ().equals("0"))
				{
					changePatbyid(maplist.get(position).getPAT_IN_HOS_ID());
				}
				else
				{
					// Outpatient entries need no request: the shared patient switches to
					// outpatient mode with this visit's register id. GlobalVar.myPatient must
					// already be non-null here.
					GlobalVar.myPatient.setISMZ("1");
					GlobalVar.ismz = "1";
					GlobalVar.myPatient.setREGISTER_ID(maplist.get(position).getREGISTER_ID());
					sendBroadcast();
				}
				// 改变箭头状态
				changeArrowState();
			}
			break;
		case R.id.iv_left_arrow:
			// Increments first and rolls back if it passes the end, so position stays within
			// 0..size-1. Example: with size 3, position 2 becomes 3 and then returns to 2.
			position = position + 1;
			if (position >= maplist.size())
			{
				position = position - 1;
				changeArrowState();
				break;
			}
			
			toolbartitle.setText(maplist.get(position).getSHOWTITLE());
			
			if (maplist.get(position).getISMZ().equals("0"))
			{
				changePatbyid(maplist.get(position).getPAT_IN_HOS_ID());
			}
			else
			{
				GlobalVar.myPatient.setISMZ("1");
				GlobalVar.ismz = "1";
				GlobalVar.myPatient.setREGISTER_ID(maplist.get(position).getREGISTER_ID());
				sendBroadcast();
			}
			// 改变箭头状态
			changeArrowState();
			break;
		default:
			break;
		}
	}
	
	/** 改变箭头状态 */
	public void changeArrowState()
	{
		// The checks run in order and later ones override earlier ones: index 0 hides the right
		// arrow, the last index hides the left, and an empty list hides both. Example: with size
		// 3, position 1 shows both and position 2 shows only the right.
		if (position >= 1 && position <= maplist.size() - 1)
		{
			iv_right_arrow.setVisibility(View.VISIBLE);
			iv_left_arrow.setVisibility(View.VISIBLE);
		}
		
		if (position <= 0)
		{
			iv_right_arrow.setVisibility(View.INVISIBLE);
			iv_left_arrow.setVisibility(View.VISIBLE);
		}
		if (position >= maplist.size() - 1)
		{
			iv_right_arrow.setVisibility(View.VISIBLE);
			iv_left_arrow.setVisibility(View.INVISIBLE);
		}
		if (maplist.size() == 0)
		{
			iv_right_arrow.setVisibility(View.INVISIBLE);
			iv_left_arrow.setVisibility(View.INVISIBLE);
		}
		
	}
	
	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu)
	{
		return super.onCreatePanelMenu(featureId, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The back icon enabled in onCreate finishes the activity.
		case android.R.id.home:
			finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void inittitle()
	{
		// Tapping the title opens the full list of visits through showVisitListDialog.
		toolbartitle = (TextView) findViewById(R.id.toolbartitle);
		/** 点击顶端的toolbartitle 显示全部就诊记录的dialog */
		toolbartitle.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0)
			{
				showVisitListDialog();
			}
		});
	}
	
	/**
	 * Adapter for the visit-choice dialog; each row shows either the inpatient or the outpatient
	 * frame of listviewdetail, filled from SHOWTEXT and PAT_IN_TIME.
	 */
	class CheckUpadapter extends BaseAdapter
	{
		
		List<patHisModel> list;
		
		public CheckUpadapter(List<patHisModel> list)
		{
			this.list = list;
		}
		
		@Override
		public int getCount()
		{
			return list.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * Reuses the row's ViewHolder through the view tag. The record's own ISMZ decides which
		 * frame is shown: "0" gives the inpatient frame, and any other non-empty value gives the
		 * outpatient frame. The patient-level ISMZ "1" check has lasting effect only when the
		 * record's ISMZ is empty, because otherwise the second block overwrites it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			LayoutInflater mInflater = MenuMainActivity.this.getLayoutInflater();
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.listviewdetail, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			/** 如果为门诊 只显示门诊信息  否则显示住院信息*/
			if (patient != null && TextUtils.isEmpty(patient.getISMZ()) == false && patient.getISMZ().equals("1"))
			{
				holder.fl_zy.setVisibility(View.GONE);
				holder.fl_mz.setVisibility(View.VISIBLE);
				holder.tv_title_mz.setText(list.get(position).getSHOWTEXT());
				holder.tv_time_mz.setText(list.get(position).getPAT_IN_TIME());
			}
			if (!TextUtils.isEmpty(list.get(position).getISMZ()))
			{
				if (list.get(position).getISMZ().equals("0"))
				{
					holder.fl_zy.setVisibility(View.VISIBLE);
					holder.fl_mz.setVisibility(View.GONE);
					holder.tv_title_zy.setText(list.get(position).getSHOWTEXT());
					holder.tv_time_zy.setText(list.get(position).getPAT_IN_TIME());
				}
				else
				{
					holder.fl_zy.setVisibility(View.GONE);
					holder.fl_mz.setVisibility(View.VISIBLE);
					holder.tv_title_mz.setText(list.get(position).getSHOWTEXT());
					holder.tv_time_mz.setText(list.get(position).getPAT_IN_TIME());
				}
			}
			return convertView;
		}
		
		/**
		 * Caches the six views of one row, so findViewById runs only once per inflated row.
		 */
		class ViewHolder
		{
			/** 住院信息布局 */
			private FrameLayout fl_zy;
		
			/** 门诊信息布局 */
			private FrameLayout fl_mz;
		
			private TextView tv_title_zy;
		
			private TextView tv_title_mz;
		
			private TextView tv_time_zy;
		
			private TextView tv_time_mz;
		
			ViewHolder(View view)
			{
				fl_zy = (FrameLayout) view.findViewById(R.id.fl_zy);
				fl_mz = (FrameLayout) view.findViewById(R.id.fl_mz);
				tv_title_zy = (TextView) view.findViewById(R.id.tv_title_zy);
				tv_time_zy = (TextView) view.findViewById(R.id.tv_time_zy);
				tv_title_mz = (TextView) view.findViewById(R.id.tv_title_mz);
				tv_time_mz = (TextView) view.findViewById(R.id.tv_time_mz);
			}
		}
		
	}
	
	/**
	 * Builds and shows a full-screen dialog listing every entry of maplist; picking one works like
	 * the arrows but jumps straight to that index. The back icon and the back text both just
	 * dismiss it.
	 */
	private void showVisitListDialog()
	{
		final Dialog Memudialog = new Dialog(MenuMainActivity.this, R.style.Dialog_Fullscreen);
		Memudialog.setContentView(R.layout.thelistviewmenu);
		Memudialog.setTitle("就诊选择");
		
		ListView listView = (ListView) Memudialog.findViewById(R.id.listview);
		
		ImageView iv_back = (ImageView) Memudialog.findViewById(R.id.iv_back);
		TextView tv_back = (TextView) Memudialog.findViewById(R.id.tv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v)
			{
				if (Memudialog.isShowing())
				{
					Memudialog.dismiss();
				}
			}
		});
		tv_back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v)
			{
				if (Memudialog.isShowing())
				{
					Memudialog.dismiss();
				}
			}
		});
		
		// A new adapter is created each time the dialog opens, so it wraps the maplist reference
		// current at that moment.
		MenuAdapter = new CheckUpadapter(maplist);
		listView.setAdapter(MenuAdapter);
		MenuAdapter.notifyDataSetChanged();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				toolbartitle.setText(maplist.get(position).getSHOWTITLE());
				// Stores the chosen index in the activity's position, so the arrows continue from
				// this entry.
				MenuMainActivity.this.position = position;
				if (Memudialog.isShowing())
				{
					Memudialog.dismiss();
				}
				if (maplist.get(position).getISMZ().equals("0"))
				{
					changePatbyid(maplist.get(position).getPAT_IN_HOS_ID());
				}
				else
				{
					GlobalVar.myPatient.setISMZ("1");
					GlobalVar.ismz = "1";
					GlobalVar.myPatient.setREGISTER_ID(maplist.get(position).getREGISTER_ID());
					sendBroadcast();
				}
				changeArrowState();
			}
		
		});
		if (Memudialog.isShowing())
		{
			Memudialog.dismiss();
		}
		Memudialog.show();
	}
	
	/**
	 * <p>初始化控件</p>
	 */
	private void init()
	{
		// 抽屉菜单控件设置view
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu_main);
		// All three views are set before the transaction places the fragments into left_frame and
		// center_frame inside them.
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null));
		mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame, null));
		
		// fragment分别为左边、中间
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		leftFragment = new MenuMainLeftFragment();
		viewPageFragment = new MenuMainViewPageFragment();
		ft.replace(R.id.left_frame, leftFragment, "leftFragment");
		ft.replace(R.id.center_frame, viewPageFragment, "viewPageFragment");
		// Sliding starts disabled in both directions; initListener enables left sliding only on
		// the pager's first page.
		mSlidingMenu.setCanSliding(false, false);
		ft.commit();
	}
	
	/**
	 * <p>添加listener</p>
	 */
	private void initListener()
	{
		// On the first pager page the menu may slide left; on every other page both directions
		// stay off. The public flags are set alongside setCanSliding so both stay consistent.
		viewPageFragment.setMyPageChangeListener(new MenuMainViewPageFragment.MyPageChangeListener() {
		
			@Override
			public void onPageSelected(int currentPosition)
			{
				if (viewPageFragment.isFirst())
				{ // 判断是否是第一页
					mSlidingMenu.setCanSliding(true, false);
					mSlidingMenu.tCanSlideLeft = true;
					mSlidingMenu.tCanSlideRight = false;
				}
				else if (viewPageFragment.isEnd())
				{
					mSlidingMenu.setCanSliding(false, false);
					mSlidingMenu.tCanSlideLeft = false;
					mSlidingMenu.tCanSlideRight = false;
				}
				else
				{
					mSlidingMenu.setCanSliding(false, false); // 中间页
					mSlidingMenu.tCanSlideLeft = false;
					mSlidingMenu.tCanSlideRight = false;
				}
			}
		});
		
		iv_left_arrow.setOnClickListener(this);
		iv_right_arrow.setOnClickListener(this);
	}
	
	/** 显示左菜单 */
	public void showLeft()
	{
		mSlidingMenu.showLeftView();
	}
	
	/** 显示右菜单 */
	public void showRight()
	{
		mSlidingMenu.showRightView();
	}
	
	/**
	 * Gson fills these fields from mapList by matching JSON keys to field names. ISMZ "0" marks an
	 * inpatient stay and any other value an outpatient visit. SHOWTITLE and SHOWTEXT are assigned
	 * in getPatHis.
	 */
	class patHisModel
	{
		String SHOWTITLE;
	
		String SHOWTEXT;
	
		String ISMZ;
		
		String REGISTER_ID;
	
		String DIAGNOSIS_NAME;
	
		String IN_PAT_NAME;
		
		String PAT_CLINIC_ID;
		
		String OUT_PAT_ID;
		
		String PAT_IN_HOS_CODE;
		
		String PAT_IN_TIME;
		
		String IN_PAT_ID;
		
		String PAT_IN_HOS_ID;
		
		public String getSHOWTITLE()
		{
			return SHOWTITLE;
		}
		
		public void setSHOWTITLE(String sHOWTITLE)
		{
			SHOWTITLE = sHOWTITLE;
		}
		
		public String getSHOWTEXT()
		{
			return SHOWTEXT;
		}
		
		public void setSHOWTEXT(String sHOWTEXT)
		{
			SHOWTEXT = sHOWTEXT;
		}
		
		public String getISMZ()
		{
			return ISMZ;
		}
		
		public void setISMZ(String iSMZ)
		{
			ISMZ = iSMZ;
		}
		
		public String getREGISTER_ID()
		{
			return REGISTER_ID;
		}
		
		public void setREGISTER_ID(String rEGISTER_ID)
		{
			REGISTER_ID = rEGISTER_ID;
		}
		
		public String getDIAGNOSIS_NAME()
		{
			return DIAGNOSIS_NAME;
		}
		
		public void setDIAGNOSIS_NAME(String dIAGNOSIS_NAME)
		{
			DIAGNOSIS_NAME = dIAGNOSIS_NAME;
		}
		
		public String getIN_PAT_NAME()
		{
			return IN_PAT_NAME;
		}
		
		public void setIN_PAT_NAME(String iN_PAT_NAME)
		{
			IN_PAT_NAME = iN_PAT_NAME;
		}
		
		public String getPAT_CLINIC_ID()
		{
			return PAT_CLINIC_ID;
		}
		
		public void setPAT_CLINIC_ID(String pAT_CLINIC_ID)
		{
			PAT_CLINIC_ID = pAT_CLINIC_ID;
		}
		
		public String getOUT_PAT_ID()
		{
			return OUT_PAT_ID;
		}
		
		public void setOUT_PAT_ID(String oUT_PAT_ID)
		{
			OUT_PAT_ID = oUT_PAT_ID;
		}
		
		public String getPAT_IN_HOS_CODE()
		{
			return PAT_IN_HOS_CODE;
		}
		
		public void setPAT_IN_HOS_CODE(String pAT_IN_HOS_CODE)
		{
			PAT_IN_HOS_CODE = pAT_IN_HOS_CODE;
		}
		
		public String getPAT_IN_TIME()
		{
			return PAT_IN_TIME;
		}
		
		public void setPAT_IN_TIME(String pAT_IN_TIME)
		{
			PAT_IN_TIME = pAT_IN_TIME;
		}
		
		public String getIN_PAT_ID()
		{
			return IN_PAT_ID;
		}
		
		public void setIN_PAT_ID(String iN_PAT_ID)
		{
			IN_PAT_ID = iN_PAT_ID;
		}
		
		public String getPAT_IN_HOS_ID()
		{
			return PAT_IN_HOS_ID;
		}
		
		public void setPAT_IN_HOS_ID(String pAT_IN_HOS_ID)
		{
			PAT_IN_HOS_ID = pAT_IN_HOS_ID;
		}
		
	}
	
}
