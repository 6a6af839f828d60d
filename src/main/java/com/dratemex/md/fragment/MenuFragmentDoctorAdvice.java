/*
 * Shows a hospitalized patient's doctor orders and lets the user select, copy, paste, stop,
 * delete, sign and rename them, or open the reports linked to them. onCreateView wires the tabs,
 * the range spinner and the action buttons, and every filter change goes through setdata, which
 * posts the filter and puts the returned list into the Madapter. Stop, delete and sign first
 * collect the selected ORDER_MAIN_IDs into OrderMainIdStr and ask for confirmation. They then call
 * query, which asks the server how to verify the user: it calls handAdvice at once, starts the
 * Bluetooth certificate flow, or opens a gesture-password screen whose result returns through
 * onActivityResult under matching request codes. Each request that changes orders reloads the list
 * through setdata when it answers. State is shared through fragment fields (OrderType, OrderRange,
 * OrderMainIdStr, OrderIdStr, group, myPatient), GlobalVar statics and a "copydocadvice"
 * preferences entry that serves as the copy clipboard.
 */
package com.dratemex.md.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.longmai.security.plugin.SOF_AppLib;
import com.longmai.security.plugin.SOF_DeviceLib;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ActivityCollectMedicines;
import com.dratemex.md.activity.DialogWebView;
import com.dratemex.md.activity.DoctorAdaviceResultSearch;
import com.dratemex.md.activity.DrawGuideGesturePasswordActivity;
import com.dratemex.md.activity.DrawUnlockGesturePasswordActivity;
import com.dratemex.md.activity.DrugExplainWebViewTest;
import com.dratemex.md.activity.MedicineSearchActivity;
import com.dratemex.md.activity.ShowCheckOutForDoctorAdvice;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.adapter.DrugGroupAdapter;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.service.WebServiceIsoap;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.XmlUtil;
import com.dratemex.model.Doctor;
import com.dratemex.model.DoctorAdviceInfo;
import com.dratemex.model.Group;
import com.dratemex.model.HisDiagnosis;
import com.dratemex.model.LabInOrders;
import com.dratemex.model.MyPatient;
import com.dratemex.model.Patient;
import com.dratemex.model.PatientDrug;
import com.dratemex.model.PatientDrugGroup;
import com.dratemex.model.PatientDrugItem;
import com.dratemex.model.XmlToStringModel;
import com.dratemex.nurseinternet.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fragment behind the doctor-order screen. As an OnLongClickListener it opens the diagnosis search
 * when the et_result view is long-pressed. The menu, the dialogs and every network callback read
 * and write the fields below on the UI thread.
 */
public class MenuFragmentDoctorAdvice extends BaseFragment implements OnAdapterClickInterface ,OnLongClickListener{


	/**
	 * Request code for the paste page started by LABInOrdersPaste. When that page returns
	 * RESULT_OK, onActivityResult reloads the list and empties the copy clipboard, so a copied set
	 * can be pasted only once.
	 */
	private final static  int COPYRESULTCODE=1000;
	/**
	 * Request code for DoctorAdaviceResultSearch, started from onLongClick. Its result carries a
	 * HisDiagnosis whose DIAGNOSIS_ID is sent to updateDiagNosisId.
	 */
	private final static int SEARCH = 4;
	/**
	 * Request codes (5 to 11) query starts the gesture-password activities with. onActivityResult
	 * acts on 7, 8, 9 and 11.
	 */
	private final static int PASSWORDCREAD_TOSIN = 5;
	private final static int PASSWORDCREAD_STOP = 6;
	private final static int PASSWORDSURE_TOSIGN = 7;
	private final static int PASSWORDSURE_STOP = 8;
	private final static int PASSWORDSURE_DELETE = 9;
	private final static int PASSWORDCREAD_DELETE = 10;
	private final static int PASSWORDSURE_DELETE_ONE = 11;//删除单条医嘱
	
	/**
	 * Request code for MedicineSearchActivity. Several web pages are also started with the literal
	 * 1, so every result under code 1 runs the ADD branch of onActivityResult, which reselects the
	 * tab from the returned OrderType.
	 */
	public static final int ADD = 1;
	private final static int MOD = 2;
	private final static int MY = 3;
	private Spinner spinner;
	/**
	 * PAT_IN_HOS_ID of myPatient. setdata sends it as PatientId, and updateDiagNosisId sends it as
	 * PatInHosId.
	 */
	private String patientId = null;
	private String chatUser = "";
	private Patient patient = null;
	private String drugId = null;
	private HisDiagnosis diagnosis = null;

	/**
	 * Current list filter. OrderType is set to "1" by the rl_long tab and "2" by the rl_short tab.
	 * OrderRange is the spinner position as a string, so "0" is the first entry of orderRangeArr.
	 * setdata and all reloads send these values.
	 */
	private String OndutyDate="All";
	private String OrderType="1";
	private String OrderRange="0";

	/**
	 * "userInfos" preferences. They are read for CAPassword at creation and written when a new CA
	 * password is entered after a failed Bluetooth login.
	 */
	private SharedPreferences sharedPreferences;

	private DrugGroupAdapter drugGroupAdapter;
	private Intent intent;
	private Bundle bundle;
	private Menu mMenu;
	private Doctor doctor;
	private PatientDrug patientDrug;
	private MyPatient myPatient;
	/**
	 * Permission group of the current user. getGetType() "1" or "2" enables the action bar, the
	 * paste entries and the request menu items. A null group is replaced by type "1" in
	 * onCreateView and refresh.
	 */
	Group group;
	AlertDialog alertdialog;
	Madapter mAdapter;
	private LinearLayout ll_buttons;
	LinearLayout ll_dcodvice_menu;
	private LinearLayout ll_docdvice_top;
	LinearLayout ll_title;
	TextView tv_doctoradvice_chaozhuan;
	/**
	 * Reassigned to a new list at the start of every request method. setdata fills it on success
	 * and then hands the same reference to mAdapter.
	 */
	private List<PatientDrugGroup> patientDrugGroups = new ArrayList<PatientDrugGroup>();
	private List<DoctorAdviceInfo> doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
	private List<DoctorAdviceInfo> selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
	List<PropertyInfo> propertyinfos=new ArrayList<PropertyInfo>();
	List<PropertyInfo> propertyinfolist=new ArrayList<PropertyInfo>();
	String checkType;
	/**
	 * Labels of the range spinner. The chosen index, not the label, becomes OrderRange, so
	 * reordering this array changes the range codes sent to the server.
	 */
	private final String[] orderRangeArr={"全部","当日医嘱","当日停止","所有医疗","所有药品","有效医疗",
			"有效药品","已停医疗","已停药品","所有暂停"};
	/**
	 * OrderIdStr holds a single DOC_ORDER_ID for "delete one". OrderMainIdStr holds comma-joined
	 * ORDER_MAIN_IDs built by the button handlers. Delete and sign leave a trailing comma that
	 * handAdvice or onActivityResult removes later; the stop handler removes it at once.
	 */
	private String OrderIdStr;
	private String OrderMainIdStr;
	/**
	 * Result of IsCPAndCanJoinPath. "1" or "2" makes join_path visible and decides which pathway
	 * page onOptionsItemSelected opens.
	 */
	private String isJoinPath = "";
	/**
	 * Read from the activity intent. When it is 1, the first successful setdata opens
	 * MedicineSearchActivity and then sets it to -1, so the jump happens once per fragment.
	 */
	int isBaidu=0;
	/**
	 * Buffer and length slot filled by SOF_ExportUserCert at the end of the Bluetooth flow.
	 */
	byte[] cert = new byte[4096];
	int[] certLan = new int[1];
	/**
	 * processDialog covers Bluetooth scanning. vprocessDialog covers connecting and verifying
	 * after a device is picked. Both are dismissed on every error path in SignByBlueTooth.
	 */
	Dialog processDialog;
	String idCard = "";
	Dialog vprocessDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View mView = inflater.inflate(R.layout.activity_doctoradvice, null);

		mView.findViewById(R.id.fl_more)
		.setVisibility(View.GONE);
		// The CA password is loaded into GlobalVar with a built-in fallback when none is saved.
		// SignByBlueTooth logs in with it and overwrites both copies when the user enters a new
		// one.
		sharedPreferences = getActivity().getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		GlobalVar.CAPassword = sharedPreferences.getString("CAPassword", "111111");

		checkType = getActivity().getIntent().getStringExtra("checkType");

		// Group and patient come from the fragment arguments; the patient falls back to the
		// activity intent. myPatient must be non-null after this, because the next lines read its
		// id.
		group = (Group) getArguments().getSerializable("group");

		myPatient = (MyPatient) getArguments().getSerializable("patient");
		if (myPatient == null) {
			myPatient = (MyPatient) getActivity().getIntent()
					.getSerializableExtra("patient");
		}
		patientId = myPatient.getPAT_IN_HOS_ID();
		GlobalVar.PATINHOSID=myPatient.getPAT_IN_HOS_ID();
		// The hosting activity's intent must carry extras, or getExtras() returns null here. A
		// missing isBaidu key reads as 0.
		isBaidu=getActivity().getIntent().getExtras().getInt("isBaidu");

		final ListView medicinesList = (ListView) mView
				.findViewById(R.id.medicinesList);
		ll_title =(LinearLayout) mView.findViewById(R.id.ll_title);
		// The adapter starts with an empty list. setdata later swaps in the server list by
		// assigning mAdapter.doctoradvicelist and notifying.
		medicinesList.setAdapter( mAdapter= new Madapter(new ArrayList<DoctorAdviceInfo>()));
		GlobalVar.toDoctorAdvice = "no";

		ll_buttons = (LinearLayout) mView
				.findViewById(R.id.ll_buttons);
		ll_dcodvice_menu = (LinearLayout) mView
				.findViewById(R.id.ll_dcodvice_menu);
		ll_docdvice_top =(LinearLayout) mView.findViewById(R.id.ll_docdvice_top);
		spinner = (Spinner) mView.findViewById(R.id.spinner);
		tv_doctoradvice_chaozhuan=(TextView) mView.findViewById(R.id.tv_doctoradvice_chaozhuan);
			// On first creation OrderType is still "1", so the column header shows the first
			// label. The tab click handlers change it afterwards.
			if(OrderType.equals("1")){
				tv_doctoradvice_chaozhuan.setText("校对护士");
			}else if(OrderType.equals("2")){
				tv_doctoradvice_chaozhuan.setText("执行护士");
			}


		if(group == null ) {
			group = new Group();
			group.setGetType("1");
		}

		setHasOptionsMenu(true);

	    // Only permission types "1" and "2" show the order action bar (stop, delete, sign).
	    // refresh repeats this check after the group changes.
	    if( group!= null && ( group.getGetType().equals("1") ||group.getGetType().equals("2") )){
	    	ll_dcodvice_menu.setVisibility(View.VISIBLE);
	    }else{
	    	ll_dcodvice_menu.setVisibility(View.GONE);
	    }

		// getView paints the closed spinner's text with a transparent color, while the drop-down
		// rows keep the default style.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), 
				android.R.layout.simple_list_item_1, orderRangeArr){
			@Override
			public View getView(final int position, View canvas, ViewGroup parent) {
				return setCentered(super.getView(position, canvas, parent));
			}

			@Override
			public View getDropDownView(int position, View canvas, ViewGroup parent) {
				return super.getDropDownView(position, canvas, parent);
			}

			private View setCentered(View rootView) {
				TextView tv = (TextView) rootView.findViewById(android.R.id.text1);
				tv.setTextColor(getResources().getColor(R.color.transparent));
				return rootView;
				
			}

		};
		spinner.setAdapter(adapter);
		// Each selection stores the index as OrderRange and reloads. OndutyDate and OrderType keep
		// their current values.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, final View arg1, int position,
			                           long id) {
				OrderRange=position+"";

				setdata(OndutyDate, OrderType ,OrderRange,1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The long tab sets OrderType "1", highlights its label and underline, changes the header
		// label and reloads. rl_short below does the same with "2".
		mView.findViewById(R.id.rl_long).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				OrderType="1";
				((TextView) mView.findViewById(R.id.doctoradvice_long)).setTextColor( getResources().getColor(R.color.bluetext1));
				((TextView) mView.findViewById(R.id.doctoradvice_short)).setTextColor( getResources().getColor(R.color.black_dark));
				mView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.line2).setVisibility(View.INVISIBLE);
				tv_doctoradvice_chaozhuan.setText("校对护士");
				setdata(OndutyDate, OrderType ,OrderRange,1);
			}
		});

		mView.findViewById(R.id.rl_short).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				OrderType="2";
				((TextView) mView.findViewById(R.id.doctoradvice_short)).setTextColor( getResources().getColor(R.color.bluetext1));
				((TextView) mView.findViewById(R.id.doctoradvice_long)).setTextColor( getResources().getColor(R.color.black_dark));
				mView.findViewById(R.id.line1).setVisibility(View.INVISIBLE);
				mView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
				setdata(OndutyDate, OrderType ,OrderRange,1);
				tv_doctoradvice_chaozhuan.setText("执行护士");
			}
		});
		
		 // A tap toggles every row that shares the tapped row's ORDER_MAIN_ID, so a whole group is
		 // selected together. Each row is flipped on its own, so a group with mixed selection
		 // stays mixed, just inverted.
		 medicinesList.setOnItemClickListener(new OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View arg1, int position,
					 long arg3) {

				//全选同组
				List<DoctorAdviceInfo> doctoradvicelist = mAdapter.doctoradvicelist;
				for (int i = 0; i < doctoradvicelist.size(); i++) {
							if(doctoradvicelist.get(i).getORDER_MAIN_ID().equals
									(doctoradvicelist.get(position).getORDER_MAIN_ID())){//全选同组
								 if(doctoradvicelist.get(i).isSelettypes()){
									 doctoradvicelist.get(i).setSelettypes(false);
								 }else {
									 doctoradvicelist.get(i).setSelettypes(true);
								 }
							}

				}

				mAdapter.doctoradvicelist = doctoradvicelist;
				mAdapter.notifyDataSetChanged();

				 // Computes the stop button label from all selected rows. Status 18 sets
				 // istingzhi; 2 to 8 or 22 sets isNotTingzhi. Example: selected statuses {5, 18}
				 // set both flags and give "-"; {18} gives the cancel-stop label; none selected
				 // gives the stop label. ORDER_STATUS must be numeric, or parseInt throws.
				 boolean istingzhi=false;
				 boolean isNotTingzhi=false;
				 for (int i = 0; i < doctoradvicelist.size(); i++) {
					 if (doctoradvicelist.get(i).isSelettypes()) {
						 int status=Integer.parseInt(doctoradvicelist.get(i).getORDER_STATUS());
						 if(status==18){
							 istingzhi=true;
						 }
						 if((1<status && status<9) || status==22){
							 isNotTingzhi=true;
						 }

					 }
				 }
				 if(istingzhi && isNotTingzhi){
					 ((TextView) mView.findViewById(R.id.stoptext)).setText("-");
				 }
				 if(istingzhi && !isNotTingzhi){
					 ((TextView) mView.findViewById(R.id.stoptext)).setText("取消停止");
				 }
				 if(!istingzhi && isNotTingzhi){
					 ((TextView) mView.findViewById(R.id.stoptext)).setText("停止");
				 }
				 if(!istingzhi && !isNotTingzhi){
					 ((TextView) mView.findViewById(R.id.stoptext)).setText("停止");
				 }
			}
		});
		 // Long-pressing the title offers only the paste entry, and only for permission types "1"
		 // and "2". Returning false leaves the long press unconsumed.
		 ll_title.setOnLongClickListener(new OnLongClickListener() {
			 @Override
			 public boolean onLongClick(View view) {
					List<String > stringList = new ArrayList<>();//创建集合，动态添加
					if(group!= null && (group.getGetType().equals("1") || group.getGetType().equals("2"))  ){
						stringList.add("粘贴医嘱");

						String[] items = new String[stringList.size()];
						for (int i = 0; i < stringList.size(); i++) {
							items[i] = stringList.get(i);
						}
						OnItemClickListener longListener = new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
													final View arg1, final int arg2, long arg3) {
								if (alertdialog.isShowing()) {
									alertdialog.dismiss() ;
								}
								String fontText = ((TextView) arg1.findViewById(R.id.textView)).getText().toString();
								if(fontText.equals("粘贴医嘱") && group!= null && (group.getGetType().equals("1") || group.getGetType().equals("2") )  ){

									// Reads the list that "copy" stored. An empty entry parses to
									// null, which shows the nothing-to-paste message.
									SharedPreferences   sharedPreferences= getActivity().getSharedPreferences("copydocadvice", Context.MODE_PRIVATE);
									String doctorStrJson=sharedPreferences.getString("doctorAdviceInfos", "");
									Gson gson=new Gson();
									List<DoctorAdviceInfo> doctorAdviceInfos=gson.fromJson(doctorStrJson,new TypeToken<ArrayList<DoctorAdviceInfo>>() {}.getType());
									if(doctorAdviceInfos==null){
										showMessage("没有医嘱可以粘贴");
										return;
									}
									// Joins the copied ORDER_MAIN_IDs and removes duplicates
									// through a HashSet. Example: rows with ids 7, 7, 9 give
									// "7,7,9,", then {7, 9}, then "7,9," and after the trim "7,9".
									// Order follows the HashSet, not the copied order.
									String docadvicestr="";
									for (int i = 0; i < doctorAdviceInfos.size(); i++) {
										docadvicestr=docadvicestr+doctorAdviceInfos.get(i).getORDER_MAIN_ID()+",";
									}

									//去重
									String[] types=docadvicestr.split(",");
									Set<String> set=new HashSet<>(Arrays.asList(types));
									int size=set.size();
									String[] arr=new String[size];
									set.toArray(arr);

									String orderMainIds="";
									for (int i = 0; i <size; i ++){
										orderMainIds = orderMainIds + arr[i] + ",";
									}

									orderMainIds=orderMainIds.substring(0,orderMainIds.length()-1);

									// Counts copied rows whose BABY_ID is not "-1". Example: 3
									// rows with 1 baby row gives 0 < 1 < 3, so baby and adult
									// orders are mixed and the paste is refused.
									int isBaby=0;

									for (int i = 0; i <doctorAdviceInfos.size(); i ++){
										if(!doctorAdviceInfos.get(i).getBABY_ID().equals("-1")){
											isBaby=isBaby+1;
										}
									}

									if(isBaby>0 && isBaby<doctorAdviceInfos.size()){
										showMessage("不能同时复制婴儿和成人的医嘱");
										return;
									}
									// The first copied row decides the target. A baby row first
									// asks which of the current patient's babies receives the
									// paste; an adult row pastes directly with baby ids "-1".
									if(!doctorAdviceInfos.get(0).getBABY_ID().equals("-1")){
										GetPatBabyList(myPatient.getPAT_IN_HOS_ID(),myPatient.getIN_PAT_NAME(),orderMainIds,OrderType,doctorAdviceInfos.get(0).getPatinhisid(),doctorAdviceInfos.get(0).getBABY_ID(),1);
									}else {
										LABInOrdersPaste(orderMainIds,OrderType,doctorAdviceInfos.get(0).getPatinhisid(),"-1","-1",1);
									}


									}
							}
						};
						alertdialog = Util.getDialog(getActivity(), 0, longListener,
								items, null);
						alertdialog.show();
					}
				return false;
			}
		});
		 /*****长按事件*****/
		medicinesList.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
				List<String > stringList = new ArrayList<>();//创建集合，动态添加
				stringList.add("复制医嘱");
				if(group!= null && (group.getGetType().equals("1") || group.getGetType().equals("2"))  ){
					stringList.add("粘贴医嘱");
				}

				String orderStatus = mAdapter.doctoradvicelist.get(position).getORDER_STATUS();
				String groupText = mAdapter.doctoradvicelist.get(position).getGROUP_STR();
				// Single delete is offered only for new orders (status "0") whose GROUP_STR holds
				// a group marker, that is, rows inside a multi-row group. getView uses the same
				// markers to draw the group lines.
				if(orderStatus.equals("0") && (groupText.contains("┃ ") || groupText.contains("┓") || groupText.contains("┛"))){//新开医嘱状态下，在组中去删除单条医嘱
					stringList.add("删除单条");
				}

				if(mAdapter.doctoradvicelist.get(position).getORDER_PROP().equals("1")){
					stringList.add("药品说明");
				}
				// ORDER_SPECIAL picks the report type: 5001 to 5500 check, 1001 to 2000 lab, 5601
				// to 5700 ECG, 5500 to 5600 pathology. Example: 1500 adds only the lab report
				// entry.
				int istype = Util.stringToNum(mAdapter.doctoradvicelist.get(position).getORDER_SPECIAL());
				if(5000<istype && istype<5501){
					stringList.add("检查报告");
				}
				if(1000<istype && istype<2001){
					stringList.add("检验报告");
				}
				if(5600<istype && istype<5701){
					stringList.add("心电报告");
				}
				if(5499<istype && istype<5601){
					stringList.add("病理报告");
				}
				stringList.add("医嘱追踪");

				if (mAdapter.doctoradvicelist.get(position).isFLAG_NONCOM() && mAdapter.doctoradvicelist.get(position).getORDER_STATUS().equals("0")){
					stringList.add("修改名称");
				}
				String[] items = new String[stringList.size()];
				for (int i = 0; i < stringList.size(); i++) {
					items[i] = stringList.get(i);
				}
				// The handler dispatches on the text of the tapped menu row, so each label must
				// match the literals tested below exactly.
				final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick ( final AdapterView<?> arg0,final View arg1, final int arg2,long arg3){
						String istypeStr="0";
						if (alertdialog.isShowing()) {
							alertdialog.dismiss() ;
						}
						final String fontText = ((TextView) arg1.findViewById(R.id.textView)).getText().toString();
						// Single delete stores the row's DOC_ORDER_ID in OrderIdStr and previews
						// that one row in a confirmation dialog. Confirming calls query("5",
						// false), and the verification step then ends in
						// deletedOrderOne(OrderIdStr).
						if(fontText.equals("删除单条")){
							OrderIdStr="";
							OrderIdStr=mAdapter.doctoradvicelist.get(position).getDOC_ORDER_ID().toString();
							List<DoctorAdviceInfo> delList=new ArrayList<>();
							delList.add(mAdapter.doctoradvicelist.get(position));
							ListView listview = new ListView(getActivity());
							listview.setAdapter(new Madapter(delList));

							Util.getButtonDialog(getActivity(), listview, "是否删除当前医嘱",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											query("5", false);
										}
									},
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
										}
									}).show();


						}else if(fontText.equals("复制医嘱")){
							// Copy takes every selected row, or only the long-pressed row when
							// none is selected. It writes them as Gson JSON under
							// "copydocadvice"/"doctorAdviceInfos", where both paste entries read
							// them back. commit writes synchronously before the toast.
							OrderMainIdStr="";
							List<DoctorAdviceInfo>  loadlist = new ArrayList<DoctorAdviceInfo>();
							for (int i = 0; i < mAdapter.doctoradvicelist.size(); i++) {

								if(mAdapter.doctoradvicelist.get(i).isSelettypes()){
									loadlist.add(mAdapter.doctoradvicelist.get(i));
								}
							}
							if (loadlist.size()== 0) {
								loadlist.add(mAdapter.doctoradvicelist.get(position));
							}

							String jsonStr=new Gson().toJson(loadlist);
							SharedPreferences   sharedPreferences= getActivity().getSharedPreferences("copydocadvice", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor=sharedPreferences.edit();
							editor.putString("doctorAdviceInfos" , jsonStr);
							editor. commit();
							showMessage("复制成功");
						}else if(fontText.equals("粘贴医嘱") && (group.getGetType().equals("1") || group.getGetType().equals("2") )  ){

							SharedPreferences   sharedPreferences= getActivity().getSharedPreferences("copydocadvice", Context.MODE_PRIVATE);
							String doctorStrJson=sharedPreferences.getString("doctorAdviceInfos", "");

							Gson gson=new Gson();
							List<DoctorAdviceInfo> doctorAdviceInfos=gson.fromJson(doctorStrJson,new TypeToken<ArrayList<DoctorAdviceInfo>>() {}.getType());
							if(doctorAdviceInfos==null){
								showMessage("没有医嘱可以粘贴");
								return;
							}
							int isBaby=0;

							for (int i = 0; i <doctorAdviceInfos.size(); i ++){
								if(!doctorAdviceInfos.get(i).getBABY_ID().equals("-1")){
									isBaby=isBaby+1;
								}
							}

							if(isBaby>0 && isBaby<doctorAdviceInfos.size()){
								showMessage("不能同时复制婴儿和成人的医嘱");
								return;
							}
							if(!doctorAdviceInfos.get(0).getBABY_ID().equals("-1")){
								GetPatBabyList(myPatient.getPAT_IN_HOS_ID(),myPatient.getIN_PAT_NAME(),doctorStrJson,OrderType,doctorAdviceInfos.get(0).getPatinhisid(),doctorAdviceInfos.get(0).getBABY_ID(),1);
							}else {
								LABInOrdersPaste(doctorStrJson,OrderType,doctorAdviceInfos.get(0).getPatinhisid(),"-1","-1",1);
							}
						}else if(fontText.equals("药品说明")){
							Intent intent = new Intent();
							intent.setClass(getActivity(), DrugExplainWebViewTest.class);
							intent.putExtra("DrugCode",mAdapter.doctoradvicelist.get(position).getDRUG_CODE());
							intent.putExtra("DrugName",mAdapter.doctoradvicelist.get(position).getORDER_SHOW());
							startActivity(intent);



						}else if(fontText.equals("检查报告")){
							GetDocPacsReprotByDocOrderId(mAdapter.doctoradvicelist.get(position).getDOC_ORDER_ID(),1);


						}else if(fontText.equals("检验报告")){
							GetLisReportByDocOrderId(mAdapter.doctoradvicelist.get(position).getDOC_ORDER_ID(),1);

						}else if(fontText.equals("病理报告")){
							Intent intent=new Intent();
							intent.setClass(getActivity(), ShowCheckOutForDoctorAdvice.class);
							intent.putExtra("docOrderId", mAdapter.doctoradvicelist.get(position).getDOC_ORDER_ID());
							intent.putExtra("idea", "2");
							startActivity(intent);

						}else if(fontText.equals("心电报告")){

							// The ECG page is a server web page. Patient, order and current user
							// ids are passed in the query string, and TheWebView loads it.
							String url = GlobalVar.HTTP+GlobalVar.IP+"/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html?HospitalId="
									+EimApplication.getCurrentUser().getHospitalId()+"&PatInHosId="+
									myPatient.getPatInHosId()+"&OutPatId="+
									myPatient.getOUT_PAT_ID()+"&UserID="+
									EimApplication.getCurrentUser().getUserId()+"&UserSysID="+
									EimApplication.getCurrentUser().getUserSysId()+"&DocOrderId="+
									mAdapter.doctoradvicelist.get(position).getDOC_ORDER_ID()+"&UserName="+
									EimApplication.getCurrentUser().getUserName()+"&DeptId="+
									EimApplication.getCurrentUser().getDeptId();

							Intent intent=new Intent();
							intent.setClass(getActivity(), TheWebView.class);
							intent.putExtra("url", url);
							intent.putExtra("title", "心电");
							intent.putExtra("hidetitle", false);
							startActivity(intent);



						}else if(fontText.equals("修改名称")){
							// The edit box is prefilled with the current ORDER_SHOW and the cursor
							// is placed at its end. Confirming sends the new text and the row's
							// DOC_ORDER_ID to updateDocOrderShow.
							final EditText et = new EditText(getActivity());
							et.setText(mAdapter.doctoradvicelist.get(position).getORDER_SHOW());
							et.setSelection(mAdapter.doctoradvicelist.get(position).getORDER_SHOW().length());
							new AlertDialog.Builder(getActivity()).setTitle("输入新的名称")
									.setIcon(android.R.drawable.ic_dialog_info)
									.setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									updateDocOrderShow(et.getText().toString(),mAdapter.doctoradvicelist.get(position).getDOC_ORDER_ID());
								}
							}).setNegativeButton("取消", null).show();
						}
						else if(fontText.equals("医嘱追踪")){

							// Maps CHARGE_TYPE to the tracking ItemId: 5001 to 5500 gives "5",
							// 1001 to 2000 gives "4", 5500 to 5600 gives "5", 4001 or above 6000
							// gives "3", otherwise ORDER_PROP "1" gives "6". Example: 1500 gives
							// "4". A non-numeric CHARGE_TYPE is caught and leaves "0".
							int istype=0;
							try {
								istype= Integer.parseInt(mAdapter.doctoradvicelist.get(position).getCHARGE_TYPE());
								String order_prop = mAdapter.doctoradvicelist.get(position).getORDER_PROP();
								if(5001<=istype && istype<=5500){
									istypeStr="5";
								}else if(1001<=istype && istype<=2000){
									istypeStr="4";
								}else if(5500<=istype &&  istype<=5600){
									istypeStr="5";
								}else if(4001==istype ||  istype >6000){
									istypeStr="3";
								} else{
									if(order_prop.equals("1")){
										istypeStr="6";
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}

							// The tracking URL carries the ORDER_MAIN_ID, the ItemId from above
							// and ORDER_ID inside a RequestParam object written straight into the
							// query string.
							String url = GlobalVar.HTTP+GlobalVar.IP+"/MobileDoctorBackStage/MobileDoctor/TreatTimeLine/OrderTrack.html?UserID="
									+EimApplication.getCurrentUser().getUserId()+"&UserSysID="
									+EimApplication.getCurrentUser().getUserSysId()+"&HospitalId="
									+EimApplication.getCurrentUser().getHospitalId()+"&PatInHosId="
									+myPatient.getPAT_IN_HOS_ID()+"&OrderMainId="
									+mAdapter.doctoradvicelist.get(position).getORDER_MAIN_ID()+"&RequestParam={\"IdStr\":"
									+mAdapter.doctoradvicelist.get(position).getORDER_MAIN_ID()+",\"ItemId\":"
									+istypeStr+",\"PatInHosId\":"
									+myPatient.getPAT_IN_HOS_ID()+",\"docOrderId\":"
									+mAdapter.doctoradvicelist.get(position).getORDER_ID()
									+"}";

								Intent intent=new Intent();
								intent.setClass(getActivity(), TheWebView.class);
								intent.putExtra("url", url);
								intent.putExtra("title", "医嘱追踪");
								intent.putExtra("hidetitle", false);
								startActivity(intent);

						}
					}
				};
				// The dialog is kept in alertdialog so the item handler can dismiss it. Returning
				// true consumes the long press, so the tap-to-select handler does not also run.
				alertdialog = Util.getDialog(getActivity(), position, listener,
						items,null);
				alertdialog.show();
				return true;
			}
		});
		 //停止
		 mView.findViewById(R.id.stop).setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 // Stop collects every selected row, clears its selection flag for redraw, and
				 // records which status kinds are present. Rows with status 18 go to cancel-stop
				 // and rows with status 2 to 8 or 22 go to stop.
				 List<DoctorAdviceInfo> doctoradvicelist = mAdapter.doctoradvicelist;
				 OrderMainIdStr = "";
				 List<DoctorAdviceInfo> delList = new ArrayList<>();
				 boolean isSelect=false;
				 boolean istingzhi=false;
				 boolean isNotTingzhi=false;
				 for (int i = 0; i < doctoradvicelist.size(); i++) {
					 if (doctoradvicelist.get(i).isSelettypes()) {
						 OrderMainIdStr=OrderMainIdStr+doctoradvicelist.get(i).getORDER_MAIN_ID()+",";
						 DoctorAdviceInfo DoctorAdviceInfo1 = doctoradvicelist.get(i);
						 DoctorAdviceInfo1.setSelettypes(false);
						 delList.add(DoctorAdviceInfo1);
							isSelect=true;
							int status=Integer.parseInt(doctoradvicelist.get(i).getORDER_STATUS());
							if(status==18){
								istingzhi=true;
							}
							if(1<status && status<9 || status==22){
								isNotTingzhi=true;
							}
                        }
				 }
				 if(isSelect){
					 // The trailing comma is removed here, because the stop and cancel-stop paths
					 // (changeOrderType) send OrderMainIdStr as it is.
					 OrderMainIdStr=OrderMainIdStr.substring(0,OrderMainIdStr.length()-1);
					 if(istingzhi && isNotTingzhi){
						 showMessage("当前选中的有多种医嘱",2000);
					 }
					 // Only status-18 rows are selected, so query("3", false) runs. hasSelect
					 // false sends handAdvice and onActivityResult to the cancel-stop endpoint.
					 if(istingzhi && !isNotTingzhi){
						 query("3", false);
					 }
					 // Only stoppable rows are selected. After confirmation, query("3", true)
					 // leads to a stop stamped with the current time.
					 if(!istingzhi && isNotTingzhi){
						 ListView listview = new ListView(getActivity());
						 listview.setAdapter(new Madapter(delList));

						 Util.getButtonDialog(getActivity(), listview, "是否停止当前医嘱", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialogInterface, int i) {
								 query("3", true);
							 }
						 },
								 new DialogInterface.OnClickListener() {
									 @Override
									 public void onClick(DialogInterface dialogInterface, int i) {
									 }
								 }).show();
					 }
					 if(!istingzhi && !isNotTingzhi){
						 showMessage("没有可以操作的医嘱",2000);
					 }

				 }else{
					 showMessage("当前没有选中医嘱",2000);
				 }
				 mAdapter.notifyDataSetChanged();
			 }
		 });
		 //删除
		 mView.findViewById(R.id.delet).setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(final View view) {
				 // Delete takes every selected row regardless of status and keeps the trailing
				 // comma in OrderMainIdStr. handAdvice "4" or result code 9 removes it before
				 // deletedOrder.
				 List<DoctorAdviceInfo> doctoradvicelist = mAdapter.doctoradvicelist;
				 OrderMainIdStr = "";
				 List<DoctorAdviceInfo> delList = new ArrayList<>();
				 boolean isSelect=false;
				 for (int i = 0; i < doctoradvicelist.size(); i++) {
					 if (doctoradvicelist.get(i).isSelettypes()) {
						 OrderMainIdStr=OrderMainIdStr+doctoradvicelist.get(i).getORDER_MAIN_ID()+",";
						 DoctorAdviceInfo DoctorAdviceInfo1 = doctoradvicelist.get(i);
						 DoctorAdviceInfo1.setSelettypes(false);
						 delList.add(DoctorAdviceInfo1);
						 isSelect=true;
					 }
				 }

				 if(isSelect){
					 ListView listview = new ListView(getActivity());
					 listview.setAdapter(new Madapter(delList));

					 Util.getButtonDialog(getActivity(), listview, "是否删除当前医嘱", new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface dialogInterface, int i) {
							 query("4", true);
						 }
					 },
							 new DialogInterface.OnClickListener() {
								 @Override
								 public void onClick(DialogInterface dialogInterface, int i) {
								 }
							 }).show();

				 }else{
					 showMessage("当前没有选中医嘱",2000);
				 }
				 mAdapter.notifyDataSetChanged();
			 }
		 });
		 //签名
		 mView.findViewById(R.id.tosign).setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(final View view) {
				 // Sign adds only selected rows whose ORDER_DOC_ID equals the current user's
				 // UserSysId. Other selected rows still set isSelect but are left out and stay
				 // selected.
				 List<DoctorAdviceInfo> doctoradvicelist = mAdapter.doctoradvicelist;
				 OrderMainIdStr = "";
				 List<DoctorAdviceInfo> delList = new ArrayList<>();
				 boolean isSelect=false;
				 boolean isYouDoctor=false;
				 for (int i = 0; i < doctoradvicelist.size(); i++) {
					 if (doctoradvicelist.get(i).isSelettypes()) {
						 if(doctoradvicelist.get(i).getORDER_DOC_ID()!= null  && doctoradvicelist.get(i).getORDER_DOC_ID().equals(EimApplication.getCurrentUser().getUserSysId())){
							 OrderMainIdStr=OrderMainIdStr+doctoradvicelist.get(i).getORDER_MAIN_ID()+",";
							 DoctorAdviceInfo DoctorAdviceInfo1 = doctoradvicelist.get(i);
							 DoctorAdviceInfo1.setSelettypes(false);
							 delList.add(DoctorAdviceInfo1);
							 isSelect=true;
							 isYouDoctor=true;
						 }else{
							 isSelect=true;
						 }
					 }
				 }

				 if(isSelect){//选中是否包括自己下的
					 // At least one own order is selected. The preview lists only the own rows,
					 // and confirming calls query("2", true).
					 if(isYouDoctor){//选中以后可能有自己下的，这时需要询问全部选中条
						 ListView listview = new ListView(getActivity());
						 listview.setAdapter(new Madapter(delList));

						 Util.getButtonDialog(getActivity(), listview, "是否签名当前医嘱", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialogInterface, int i) {
								 query("2", true);
							 }
						 },
								 new DialogInterface.OnClickListener() {
									 @Override
									 public void onClick(DialogInterface dialogInterface, int i) {
									 }
								 }).show();
					 }else{
						 showMessage("选中医嘱不能签名（不是您下的医嘱）",2000);
					 }


				 }else{
					// With nothing selected, every own order in status "0" is collected. This path
					// also calls query("2", true), so handAdvice treats the collected ids like a
					// selection and removes their trailing comma.
					OrderMainIdStr="";
					List<DoctorAdviceInfo> delList1 = new ArrayList<>();
					for (int i = 0; i < doctoradvicelist.size(); i++) {
						if(doctoradvicelist.get(i).getORDER_DOC_ID()!= null  && doctoradvicelist.get(i).getORDER_DOC_ID().equals(EimApplication.getCurrentUser().getUserSysId()) &&
								doctoradvicelist.get(i).getORDER_STATUS().equals("0")){
							OrderMainIdStr=OrderMainIdStr+doctoradvicelist.get(i).getORDER_MAIN_ID()+",";
							DoctorAdviceInfo DoctorAdviceInfo1 = doctoradvicelist.get(i);
							DoctorAdviceInfo1.setSelettypes(false);
							delList1.add(DoctorAdviceInfo1);
						}
					}
					 if(delList1.size()>0){
						 ListView listview = new ListView(getActivity());
						 listview.setAdapter(new Madapter(delList1));

						 Util.getButtonDialog(getActivity(), listview, "是否签名当前医嘱", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialogInterface, int i) {
								 query("2", true);
							 }
						 },
								 new DialogInterface.OnClickListener() {
									 @Override
									 public void onClick(DialogInterface dialogInterface, int i) {
									 }
								 }).show();
					 }else{
						 showMessage("没有可以签名的医嘱",2000);
					 }
				 }
				 mAdapter.notifyDataSetChanged();
			 }
		 });


		// A non-empty drugId hides the action buttons through getDrugInfo. Otherwise getUserInfo
		// runs for the patient.
		String drugId = this.drugId;
		if (drugId != null && !"".equals(drugId)) {
			getDrugInfo(drugId);
		} else {

			getUserInfo(patientId);
		}

		// Both startup requests end by setting the adapter to the shared doctoradvicelist field,
		// so the list shown depends on which answer arrives last.
		getPatMainDiagnosis(patientId,1);
		setdata(OndutyDate, OrderType ,OrderRange,1);
		return mView;
	}

	/**
	 * Reloads after the patient or group changes elsewhere. Patient and group come from GlobalVar,
	 * so the caller must set them first; a null group again means type "1".
	 */
	@Override
	public void refresh() {
		super.refresh();

		myPatient=GlobalVar.myPatient;
		patientId = myPatient.getPAT_IN_HOS_ID();
		group=GlobalVar.group;

		if(group==null){//所有为NULL的情况下，按全部权限走。
			group = new Group();
			group.setGetType("1");
		}

		// Menu items are touched only once mMenu holds the menu and it contains join_path. Request
		// items are hidden first and shown again for types "1"/"2", and join_path may be shown
		// later by isCPAndCanJoinPath.
		if(mMenu!=null && mMenu.findItem(R.id.join_path)!=null){
			mMenu.findItem(R.id.join_path).setVisible(false);
			mMenu.findItem(R.id.action_ac_doc_advice_checkup).setVisible(false);
			mMenu.findItem(R.id.action_ac_doc_advice_checkout).setVisible(false);
			mMenu.findItem(R.id.action_ac_doc_advice_add).setVisible(false);

			if( group!= null && ( group.getGetType().equals("1") || group.getGetType().equals("2") )){
				mMenu.findItem(R.id.action_ac_doc_advice_checkup).setVisible(true);
				mMenu.findItem(R.id.action_ac_doc_advice_checkout).setVisible(true);
				mMenu.findItem(R.id.action_ac_doc_advice_add).setVisible(true);
				isCPAndCanJoinPath();//加入路径
			}
		}

		if(group!= null && ( group.getGetType().equals("1") || group.getGetType().equals("2") )){
			ll_dcodvice_menu.setVisibility(View.VISIBLE);
		}else{
			ll_dcodvice_menu.setVisibility(View.GONE);
		}

		EimApplication.getCurrentUser().getUserId();
		setdata(OndutyDate, OrderType ,OrderRange,1);

	}

	/**
	 * Asks whether the patient can join a clinical pathway. The answer is stored in isJoinPath.
	 * "1" or "2" makes join_path visible, but only when the user's permission type is still
	 * "1"/"2".
	 */
	private void isCPAndCanJoinPath() {
		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/Doctor/IsCPAndCanJoinPath.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("deptId", EimApplication.getCurrentUser().getDeptId());
		requestParams.add("patNum", myPatient.getPAT_IN_HOS_ID());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),1) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject object = new JSONObject(arg2);
							isJoinPath=object.getString("result");
							if((isJoinPath.equals("1")||isJoinPath.equals("2")) && group!= null && ( group.getGetType().equals("1") || group.getGetType().equals("2") )){
								MenuItem menuItem=mMenu.findItem(R.id.join_path);
								if(menuItem!=null){
									menuItem.setVisible(true);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		mMenu = menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item id 0 opens the favourites list under request code MY. Other ids are menu resources.
		if(item.getItemId()==0){//多个收藏跳转

			intent=new Intent();
			intent.setClass(getActivity(), ActivityCollectMedicines.class);
			startActivityForResult(intent,MY);

		}else if(item.getItemId()==R.id.action_ac_doc_advice_add){
			// An empty or "0" GlobalVar.CreateNewOrder opens the native search under ADD. Any
			// other value opens the web order page with request code 1, which also lands in the
			// ADD branch on return.
			if(TextUtils.isEmpty(GlobalVar.CreateNewOrder)||GlobalVar.CreateNewOrder.equals("0")){
				intent=new Intent();
				intent.setClass(getActivity(), MedicineSearchActivity.class);
				intent.putExtra("patientId", getActivity().getIntent().getStringExtra("patientId"));
				intent.putExtra("patientName", myPatient.getIN_PAT_NAME());
				intent.putExtra("patient", myPatient);
				startActivityForResult(intent,ADD);
			}else{
				intent=new Intent();
				intent.setClass(getActivity(), TheWebView.class);

				String url;
				url = GlobalVar.HTTP + GlobalVar.IP
						+ "/MobileDoctorBackStage/MobileDoctor/DoctorOrder/DoctorOrder.html?PatInHosId="
						+ myPatient.getPAT_IN_HOS_ID()
						+ "&PatInHosCode="+myPatient.getPAT_IN_HOS_CODE()+"&InPatId="+myPatient.getIN_PAT_ID()+"&DeptId="+EimApplication.getCurrentUser().getDeptId()
						+"&InPatName="+myPatient.getIN_PAT_NAME()+"&UserSysId="+EimApplication.getCurrentUser().getUserSysId()+"&UserId="
						+EimApplication.getCurrentUser().getUserId()+"&HospitalId="+ EimApplication.getCurrentUser().getHospitalId()
						+ "&DrugSelectType=&OrderType="+OrderType;

				intent.putExtra("url", url);
				intent.putExtra("PAT_IN_HOS_ID", myPatient.getPAT_IN_HOS_ID());
				intent.putExtra("patientName", myPatient.getIN_PAT_NAME());
				intent.putExtra("isgoback",true);
				intent.putExtra("title", "新增医嘱");
				intent.putExtra("tabtitlebar",true);
				intent.putExtra("OrderType", OrderType);

				Log.v("doctoradvice",url);
				startActivityForResult(intent, ADD);
			}
		}else if(item.getItemId()==R.id.action_ac_doc_advice_checkup){//检查申请
			intent=new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String url =GlobalVar.HTTP+ GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/PacsReqBill.html?InPatId="+myPatient.getIN_PAT_ID()+"&PatInHosId="+myPatient.getPAT_IN_HOS_ID()
					+"&PatInHosCode="+myPatient.getPAT_IN_HOS_CODE()+"&UserID="+EimApplication.getCurrentUser().getUserId()+"&UserSysID="
					+EimApplication.getCurrentUser().getUserSysId()+"&HospitalId="+EimApplication.getCurrentUser().getHospitalId()
					+"&UserName="+EimApplication.getCurrentUser().getUserName()+"&PatHospitalID="+myPatient.getHOSPITAL_ID();
			intent.putExtra("url", url);
			intent.putExtra("title", "检查申请");
			// OrderType is set to "2" before the request page opens. On return the ADD branch
			// keeps it only when the result data is null; data without an OrderType extra resets
			// it to "1".
			OrderType="2";
			startActivityForResult(intent, 1);
		}else if(item.getItemId()==R.id.action_ac_doc_advice_checkout){//检验申请
			intent=new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			final String url =GlobalVar.HTTP+ GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/LisReqBill.html?InPatId="+myPatient.getIN_PAT_ID()+"&PatInHosId="+myPatient.getPAT_IN_HOS_ID()
					+"&PatInHosCode="+myPatient.getPAT_IN_HOS_CODE()+"&UserID="+EimApplication.getCurrentUser().getUserId()+"&UserSysID="
					+EimApplication.getCurrentUser().getUserSysId()+"&HospitalId="+EimApplication.getCurrentUser().getHospitalId()
					+"&UserName="+EimApplication.getCurrentUser().getUserName();
			intent.putExtra("url", url);
			intent.putExtra("title", "检验申请");
			OrderType="2";
			startActivityForResult(intent, 1);
		}else if(item.getItemId()==R.id.action_ac_doc_advice_consultation){//会诊申请
			intent=new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String url =GlobalVar.HTTP+ GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/ReqBill/ConsultationApplyFor.html?PatInHosId="+myPatient.getPAT_IN_HOS_ID()
					+"&UserID="+EimApplication.getCurrentUser().getUserId()+"&UserSysID="
					+EimApplication.getCurrentUser().getUserSysId()+"&HospitalId="+EimApplication.getCurrentUser().getHospitalId()
					+"&UserName="+EimApplication.getCurrentUser().getUserName();
			intent.putExtra("url", url);
			intent.putExtra("title", "会诊申请");
			OrderType="2";
			startActivityForResult(intent, 1);
		}else if(item.getItemId()==R.id.join_path){//加入路径
			intent=new Intent();
			// "1" opens the ClinicalPathway page and "2" opens PatBeginPath. Both use request code
			// 2017, whose result calls refresh so join_path visibility is checked again.
			if(isJoinPath.equals("1")){

				intent.setClass(getActivity(), TheWebView.class);
				String url =GlobalVar.HTTP+ GlobalVar.IP + "/MsunJavaFramework/jsp/ClinicalPathway/ClinicalPathway.html?patInHosId="+myPatient.getPAT_IN_HOS_ID()
						+"&userCode="+EimApplication.getCurrentUser().getUserCode()+"&deptid="
						+EimApplication.getCurrentUser().getDeptId()+"&usersysid="+EimApplication.getCurrentUser().getUserSysId();
				intent.putExtra("url", url);
				intent.putExtra("hidetitle", false);
				intent.putExtra("title", "临床路径");
				startActivityForResult(intent,2017);

			}else if(isJoinPath.equals("2")){

				intent.setClass(getActivity(), TheWebView.class);
				String url =GlobalVar.HTTP+ GlobalVar.IP + "/MsunJavaFramework/jsp/zycp/PatBeginPath.html?userCode="+EimApplication.getCurrentUser().getUserCode()
						+"&userName="+EimApplication.getCurrentUser().getUserName()+"&deptId="
						+EimApplication.getCurrentUser().getDeptId()+"&deptName="+EimApplication.getCurrentUser().getDeptName()
						+"&patientNum="+myPatient.getPAT_IN_HOS_ID()+"&diseaseName="+myPatient.getDIAGNOSIS_NAME()
						+"&usersysid="+EimApplication.getCurrentUser().getUserSysId();
				intent.putExtra("url", url);
				intent.putExtra("hidetitle", false);
				intent.putExtra("title", "临床路径");
				startActivityForResult(intent,2017);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Bluetooth certificate step. It loads the third driver entry from assets/config.xml and loads
	 * that driver library, lists devices on a background thread, and lets the user pick one. It
	 * then connects, logs in with GlobalVar.CAPassword and exports the user certificate into
	 * cert/certLan. UI changes are posted with runOnUiThread, and every failure shows a message
	 * through HandBlueSignError.
	 */
	private void SignByBlueTooth(final String type, final boolean hasSelect, final boolean flag) {

		try {
			processDialog = Util.createLoadingDialog(getActivity(), "正在扫描蓝牙");
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					processDialog.show();
				}
			});
			idCard = "";
			EimApplication.getCurrentUser().getUserName();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(getActivity().getAssets().open(
					"config.xml"));
			Element rootElement = doc.getDocumentElement();
			NodeList logList = rootElement.getElementsByTagName("driver");

			// An empty driver list ends the method here with processDialog still open. Only an
			// element count of zero is checked before item(2) is read.
			if (logList.getLength() <= 0)
				return;

			Element logNode = (Element) logList.item(2);
			String driver_id = logNode.getAttribute("id");
			String driver_name = logNode.getAttribute("name");
			String driver_class = logNode.getAttribute("class");
			String driver_describe = logNode.getAttribute("describe");

			int ret = SOF_DeviceLib.SOF_LoadLibrary(getActivity(), driver_id,
					driver_name, driver_class, driver_describe);
			if (ret != 0) {
				HandBlueSignError(SOF_DeviceLib.SOF_GetLastError());
				processDialog.dismiss();
				return;
			}

			new Thread() {
				@Override
				public void run() {
					super.run();

					final List<String> devNames = new ArrayList<String>();
					if (SOF_DeviceLib.SOF_EnumDevices(getActivity(),
							devNames) != 0) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								HandBlueSignError(SOF_DeviceLib
										.SOF_GetLastError());
								processDialog.dismiss();
							}
						});
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ListView listview = new ListView(getActivity());
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_list_item_1,
									devNames);
							listview.setAdapter(adapter);

							vprocessDialog = Util.createLoadingDialog(
									getActivity(), "正在验证信息...");
							final Dialog listDilog = Util.showDialog(
									getActivity(), "请选择蓝牙", listview);
							listview.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										final int position, long id) {
									vprocessDialog.show();
									new Thread() {
										@Override
										public void run() {
											super.run();
											listDilog.dismiss();
											// Connects to the chosen device name with a fixed
											// connection code. A failure is reported on the UI
											// thread, but the steps after it still run.
											if (SOF_DeviceLib.SOF_Connect(
													devNames.get(position),
													"12345678") != 0) {
												getActivity().runOnUiThread(
														new Runnable() {

															@Override
															public void run() {
																HandBlueSignError(SOF_DeviceLib
																		.SOF_GetLastError());
																vprocessDialog
																		.dismiss();
															}
														});
											}
											List<String> appsName = new ArrayList<String>();
											if (SOF_DeviceLib
													.SOF_EnumApplication(appsName) != 0) {
												getActivity().runOnUiThread(
														new Runnable() {

															@Override
															public void run() {
																HandBlueSignError(SOF_DeviceLib
																		.SOF_GetLastError());
																vprocessDialog
																		.dismiss();
															}
														});
											}
											if (appsName.size() <= 0) {
												vprocessDialog.dismiss();
												return;
											}
											// Always uses the first application on the device. A
											// null instance ends the flow with a message.
											int apppos = 0;
											SOF_AppLib sof_appLib = SOF_DeviceLib
													.SOF_GetInstance(appsName
															.get(apppos));
											if (sof_appLib == null) {
												getActivity().runOnUiThread(
														new Runnable() {
															public void run() {
																showMessage("程序异常(PASSWORD)");
															}
														});
												vprocessDialog.dismiss();
												return;
											}
											int pszRetryCount[] = new int[1];
											int ret1 = sof_appLib.SOF_Login(
													GlobalVar.CAPassword,
													pszRetryCount);
											// A failed login shows a dialog for the CA password.
											// The new value is saved to "userInfos" and GlobalVar,
											// so only the next attempt uses it; this attempt ends
											// here.
											if (ret1 != 0) {
												getActivity().runOnUiThread(
														new Runnable() {
															public void run() {
																showMessage("程序异常(PASSWORD)");
																AlertDialog.Builder builder = new AlertDialog.Builder(
																		getActivity());
																builder.setTitle("请输入您的CA密码：");
																builder.setIcon(R.drawable.passwordsetting);
																final EditText edit = new EditText(
																		getActivity());
																builder.setView(edit);
																builder.setPositiveButton(
																		"确认",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface arg0,
																					int arg1) {

																				SharedPreferences.Editor editor = sharedPreferences
																						.edit();
																				editor.putString(
																						"CAPassword",
																						edit.getText()
																								.toString());
																				GlobalVar.CAPassword = edit
																						.getText()
																						.toString();
																				editor.commit();

																			}
																		});
																builder.setNegativeButton(
																		"取消",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface arg0,
																					int arg1) {
																				// 取消
																			}
																		});

																builder.setCancelable(true);

																AlertDialog dialog = builder
																		.create();
																dialog.setCanceledOnTouchOutside(true);
																dialog.show();
															}
														});
												vprocessDialog.dismiss();
												return;
											}

											List<String> containers = new ArrayList<String>();
											int ret = sof_appLib
													.SOF_EnumContainers(containers);
											if (ret != 0
													|| containers.size() <= 0) {
												vprocessDialog.dismiss();
												return;
											}
											// With more than one container the second one (index
											// 1) is used, otherwise the first. Its certificate is
											// exported into the shared cert buffer and certLan
											// receives the length.
											int conpos = containers.size() > 1 ? 1
													: 0;
											int ret2 = sof_appLib
													.SOF_ExportUserCert(
															containers
																	.get(conpos),
															1, cert, certLan);
											if (ret2 != 0) {
												getActivity().runOnUiThread(
														new Runnable() {
															@Override
															public void run() {
																HandBlueSignError(SOF_DeviceLib
																		.SOF_GetLastError());
																vprocessDialog
																		.dismiss();
															}
														});
											} else {
												getActivity().runOnUiThread(
														new Runnable() {
															@Override
															public void run() {
																vprocessDialog
																		.dismiss();
																handAdvice(type, hasSelect);
															}
														});
											}
										}
									}.start();
								}
							});
							processDialog.dismiss();
							listDilog.show();
						}
					});
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps SOF_GetLastError codes 1 to 19 to user messages. Any other code shows nothing.
	 */
	void HandBlueSignError(int error) {
		switch (error) {
			case 1:
				showMessage("程序错误:未知错误");
				break;
			case 2:
				showMessage("程序错误:数据格式或类型错误");
				break;
			case 3:
				showMessage("程序错误:无效的密钥对");
				break;
			case 4:
				showMessage("程序错误:未知算法");
				break;
			case 5:
				showMessage("系统版本过低");
				break;
			case 6:
				showMessage("程序错误:未知设备或不合法的设备");
				break;
			case 7:
				showMessage("程序错误:无效连接");
				break;
			case 8:
				showMessage("程序错误:生成apdu失败");
				break;
			case 9:
				showMessage("程序错误:未发现驱动程序");
				break;
			case 10:
				showMessage("程序错误:未发现配置文件");
				break;
			case 11:
				showMessage("程序错误:IO错误");
				break;
			case 12:
				showMessage("程序错误:未发现设备");
				break;
			case 13:
				showMessage("程序错误:连接失败");
				break;
			case 14:
				showMessage("程序错误:写数据失败");
				break;
			case 15:
				showMessage("程序错误:读数据失败");
				break;
			case 16:
				showMessage("程序错误:安全认证失败");
				break;
			case 17:
				showMessage("程序错误:权限不足");
				break;
			case 18:
				showMessage("程序错误:通讯协议异常");
				break;
			case 19:
				showMessage("程序错误:初始化错误");
				break;
			default:
				break;
		}
	}

	/**
	 * Builds one "data" XML node per LabInOrders entry with its fields and serialises them through
	 * XmlUtil as InValue. Fixed BusiCode "5" and OrderStatus "0" are added, together with the
	 * patient, doctor and department. The SOAP call LABInOrders runs in an AsyncTask; its
	 * background step reads the propertyinfolist field at the time it runs.
	 */
	private void LABInOrders(List<LabInOrders> orders){

		propertyinfolist= new ArrayList<PropertyInfo>();
		ArrayList<XmlToStringModel> xmlToStringModels2=new ArrayList<XmlToStringModel>();

		for (LabInOrders bean : orders) {
			XmlToStringModel xmlToStringModel3 =new XmlToStringModel();
			xmlToStringModel3.setNodeName("data");
			ArrayList<XmlToStringModel> xmlToStringModels3=new ArrayList<XmlToStringModel>();
			xmlToStringModels3.add(new XmlToStringModel("OrderNo", bean.getOrderNo()));
			xmlToStringModels3.add(new XmlToStringModel("OrderId", bean.getOrderId()));
			xmlToStringModels3.add(new XmlToStringModel("OrderType", bean.getOrderType()));
			xmlToStringModels3.add(new XmlToStringModel("OrderSource", bean.getOrderSource()));
			xmlToStringModels3.add(new XmlToStringModel("OrderName", bean.getOrderName()));
			xmlToStringModels3.add(new XmlToStringModel("Price", bean.getPrice()));
			xmlToStringModels3.add(new XmlToStringModel("DrugSpecId", bean.getDrugSpecId()));
			xmlToStringModels3.add(new XmlToStringModel("Spec", bean.getSpec()));
			xmlToStringModels3.add(new XmlToStringModel("DrugChargeType", bean.getDrugChargeType()));
			xmlToStringModels3.add(new XmlToStringModel("Quantity", bean.getQuantity()));
			xmlToStringModels3.add(new XmlToStringModel("Dosage", bean.getDosage()));
			xmlToStringModels3.add(new XmlToStringModel("DosageUnit", bean.getDosageUnit()));
			xmlToStringModels3.add(new XmlToStringModel("ExeDeptId", bean.getExeDeptId()));
			xmlToStringModels3.add(new XmlToStringModel("DrugChargeType", bean.getDrugChargeType()));
			xmlToStringModels3.add(new XmlToStringModel("UsageId", bean.getUsageId()));
			xmlToStringModels3.add(new XmlToStringModel("FrequencyId", bean.getFrequencyId()));
			xmlToStringModels3.add(new XmlToStringModel("InsertTime", bean.getInsertTime()));
			xmlToStringModels3.add(new XmlToStringModel("BabyId", bean.getBabyId()));
			xmlToStringModels3.add(new XmlToStringModel("Memo", bean.getMemo()));
			xmlToStringModels3.add(new XmlToStringModel("Speed", bean.getSpeed()));
			xmlToStringModels3.add(new XmlToStringModel("SpeedText", bean.getSpeedText()));
			xmlToStringModels3.add(new XmlToStringModel("FlagTakemed", bean.getFlagTakemed()));
			xmlToStringModels3.add(new XmlToStringModel("FlagAdd", bean.getFlagAdd()));
			xmlToStringModels3.add(new XmlToStringModel("Pairs", bean.getPairs()));
			xmlToStringModels3.add(new XmlToStringModel("StStatus", bean.getStStatus()));
			xmlToStringModels3.add(new XmlToStringModel("PackageUnitId", bean.getPackageUnitId()));
			xmlToStringModels3.add(new XmlToStringModel("PackageUnitName", bean.getPackageUnitName()));
			xmlToStringModels3.add(new XmlToStringModel("SelfBurdenRatio", bean.getSelfBurdenRatio()));
			xmlToStringModels3.add(new XmlToStringModel("SkinTestTypeId", bean.getSkinTestTypeId()));
			xmlToStringModels3.add(new XmlToStringModel("Id1", bean.getId1()));
			xmlToStringModels3.add(new XmlToStringModel("Col1", bean.getCol1()));


			xmlToStringModel3.setChildattribute(xmlToStringModels3);

			xmlToStringModels2.add(xmlToStringModel3);
		}

		String s= XmlUtil.writeXml(xmlToStringModels2);//子级数据封装

		PropertyInfo propertyinfo = new PropertyInfo();//创建属性对象并添加属性名和属性值
		propertyinfo.setName("BusiCode");
		propertyinfo.setValue("5");
		propertyinfolist.add(propertyinfo);

		PropertyInfo propertyinfo1 = new PropertyInfo();
		propertyinfo1.setName("PatInHosId");
		propertyinfo1.setValue(GlobalVar.PATINHOSID);
		propertyinfolist.add(propertyinfo1);

		PropertyInfo propertyinfo2 = new PropertyInfo();
		propertyinfo2.setName("OrderDocId");
		propertyinfo2.setValue(EimApplication.getCurrentUser().getUserSysId());
		propertyinfolist.add(propertyinfo2);

		PropertyInfo propertyinfo3 = new PropertyInfo();
		propertyinfo3.setName("OrderDeptId");
		propertyinfo3.setValue(EimApplication.getCurrentUser().getDeptId());
		propertyinfolist.add(propertyinfo3);

		PropertyInfo propertyinfo4 = new PropertyInfo();
		propertyinfo4.setName("OrderStatus");
		propertyinfo4.setValue("0");
		propertyinfolist.add(propertyinfo4);

		PropertyInfo propertyinfo5 = new PropertyInfo();
		propertyinfo5.setName("InValue");
		propertyinfo5.setValue(s);
		propertyinfolist.add(propertyinfo5);

		AsyncTask<Void,Void,String> task = new AsyncTask<Void, Void, String>()// WebService异步调用
		{
			@Override
			protected void onPreExecute() {
			}
			@Override
			protected String doInBackground(Void... arg0) {

				WebServiceIsoap server=new WebServiceIsoap(GlobalVar.HTTP+ GlobalVar.hisIP+"/HISWebService/LabInterface/LABService.svc","LABInOrders",propertyinfolist,"ILABService");
				SoapObject result=server.LoadResult();
				// A null SOAP result becomes "", so onPostExecute always receives a string.
				// Otherwise the first result property holds the reply XML.
				if(result==null){
					return "";
				}else{
					return result.getProperty(0).toString();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				String iconsPth = XmlUtil.readXmlTextbyTag(result,"FlagSuc",false);
				XmlUtil.readXmlTextbyTag(result,"ReturnValue",false);
				String pathway =XmlUtil.readXmlTextbyTag(result,"ErrMsg",false);

				// A FlagSuc other than "1" shows the server's ErrMsg. Success is silent and
				// nothing is reloaded.
				if(!iconsPth.equals("1")){
					showMessage(pathway);
				}
			}
		};

		task.execute();
	}

	/**
	 * Central list load. It posts the patient id, the date and range arguments, SortType "2" and
	 * the fragment's OrderType field to GetDocOrderListByType. On IsSucc "1" it parses the rows
	 * and puts them into mAdapter. Every action that changes orders ends by calling this.
	 */
	void setdata(final String OndutyDate, final String orderType, final String OrderRange, int myhandler){

		// The field is reset before the request, so a response without IsSucc "1" pushes an empty
		// list and the screen clears.
		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/PatDocOrder/GetDocOrderListByType.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
		requestParams.add("NurseID", GlobalVar.NURSEID);
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("PatientId", patientId);
			jsonObject.put("OrderDate", OndutyDate);
			jsonObject.put("OrderType", OrderType);
			jsonObject.put("SortType", "2");
			jsonObject.put("OrderRange", OrderRange);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							String result=json.getString("Result");

							if("1".equals(isSucc)){
								doctoradvicelist = MenuFragmentDoctorAdvice.this.gson.fromJson(result, new TypeToken<ArrayList<DoctorAdviceInfo>>() {
								}.getType());
								// Server rows start unselected, and each is stamped with
								// GlobalVar.PATINHOSID. Paste later reads that value from the
								// first copied row as the source patient.
								for (int i = 0; i < doctoradvicelist.size(); i++) {
									doctoradvicelist.get(i).setSelettypes(false);
									doctoradvicelist.get(i).setPatinhisid(GlobalVar.PATINHOSID);
								}
							}else{
								showMessage(meesage);
							}

							mAdapter.doctoradvicelist=doctoradvicelist;
							mAdapter.notifyDataSetChanged();

							// One-shot jump to the drug search after the first load. isBaidu
							// becomes -1 so later reloads do not repeat it.
							if (isBaidu==1){
								intent=new Intent();
								intent.setClass(getActivity(), MedicineSearchActivity.class);
								intent.putExtra("patientId", getActivity().getIntent().getStringExtra("patientId"));
								intent.putExtra("patientName", myPatient.getIN_PAT_NAME());
								intent.putExtra("patient", myPatient);
								intent.putExtra("title", "("
										+ myPatient.getBED_SHOW_NO() + "床)"
										+ myPatient.getIN_PAT_NAME());
								startActivityForResult(intent,ADD);
								isBaidu=-1;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	/**
	 * Fetches the patient's main diagnosis and copies PAT_MAIN_DIAGNOSE_ID into DIAGNOSIS_ID on
	 * the parsed object. Like setdata it resets the shared list fields first and finally points
	 * the adapter at doctoradvicelist.
	 */
	void getPatMainDiagnosis(String PatInHosId, int myhandler){

		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/Doctor/GetPatMainDiagnosis.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("PatInHosId", PatInHosId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							String result = json.getString("Result");

							if ("1".equals(isSucc)) {
								HisDiagnosis detailDoctor = MenuFragmentDoctorAdvice.this.gson.fromJson(result,
										new TypeToken<HisDiagnosis>() {
										}.getType());
								detailDoctor.setDIAGNOSIS_ID(detailDoctor.getPAT_MAIN_DIAGNOSE_ID());
							}else{
								showMessage(meesage);
							}
							mAdapter.doctoradvicelist=doctoradvicelist;
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	private void getDrugInfo(String drugId) {

			ll_buttons.setVisibility(View.GONE);
		}

	@Override
	public void onResume(){
		EimApplication.getCurrentUser().getUserId();
		String temp = GlobalVar.isBackFromTheWebViewForActivityDoctorAdvice;
		if(temp.split("_")[0].equals("1")){
			setdata(OndutyDate, temp.split("_")[1],OrderRange,1);
		}
		super.onResume();
	}

	/**
	 * 获取所有药品的总价
	 * @return
	 */
	public String getSum(){
		double groupSum = 0.00;
		for(int i = 0;i<patientDrugGroups.size();i++){
			for(int j = 0; j <patientDrugGroups.get(i).getPatientDrugItemList().size();j++){
				groupSum+= Double.parseDouble(patientDrugGroups.get(i).getPatientDrugItemList().get(j).getPrice()) *Double.parseDouble(patientDrugGroups.get(i).getPatientDrugItemList().get(j).getPackageNum()) ;
			}
		}
		// "#.00" drops the leading zero for values under 1, so the check below adds it. Example:
		// 0.5 formats to ".50" and becomes "0.50", and 0 becomes "0.00".
		DecimalFormat decimalFormat=new DecimalFormat("#.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
		String groupSumString=decimalFormat.format(groupSum);//format 返回的是字符串

		if(groupSumString.startsWith(".")){
			groupSumString = "0"+groupSumString;
		}
		return groupSumString;
	}

	void changeOrder(){
	}

	/**
	 * Sends a sign request: Type goes in both BusiCode and InValue ("1" for selected ids, "2" for
	 * all own orders). The reply's reValue is XML. FlagSuc "1" reloads and calls OrderAfterSign
	 * for the same ids; any other value reloads and shows ErrMsg.
	 */
	void toSign(final String Type,final String orderType, final String OrderMainIdStr, int myhandler){

		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/WebServiceTransit/LABInOrdersSign.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("BusiCode",Type);
			jsonObject.put("OrderMainIdStr",OrderMainIdStr);
			jsonObject.put("orderType",orderType);
			jsonObject.put("InValue",Type);
			jsonObject.put("PatInHosId", GlobalVar.PATINHOSID);
			jsonObject.put("UserSysId",EimApplication.getCurrentUser().getUserSysId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
		new BaseTextHttpResponseHandler(getActivity(),myhandler) {
		private String meesage = "";

		@Override
		public void onStart() {
		super.onStart();

		}
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
		Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
		try {
			JSONObject json = new JSONObject(arg2);
			String isSucc = json.getString("IsSucc");
			meesage = json.getString("Message");
			String reValue = json.getString("reValue");

			if ("1".equals(isSucc)) {
				// An empty reValue returns before the reload, so the list keeps its pre-sign state
				// until the next refresh.
				if(TextUtils.isEmpty(reValue)){
					return ;
				}

				String iconsPth = XmlUtil
						.readXmlTextbyTag(reValue, "FlagSuc", false);
				XmlUtil.readXmlTextbyTag(reValue,
						"ReturnValue", false);
				String pathway = XmlUtil.readXmlTextbyTag(reValue,
						"ErrMsg", false);

				if (iconsPth.equals("1")) {
					setdata(OndutyDate, OrderType ,OrderRange,1);
					OrderAfterSign(myPatient.getPAT_IN_HOS_ID(), OrderMainIdStr,1);
				} else {
					setdata(OndutyDate, OrderType ,OrderRange,1);
					showMessage(pathway);
				}

			} else {
				showMessage(meesage);
			}

		}catch (JSONException e) {
			e.printStackTrace();
		}
		}

		@Override
		public void outTime() {
		showMessage( "网络异常");
		}

		@Override
		public void overConnect() {
		}
		});

	}

	/**
	 * Saves the chosen main diagnosis for the patient, reloads the list whatever IsSucc says, and
	 * then shows the server message. A network failure shows the network message instead of the
	 * base handler's reaction.
	 */
	void updateDiagNosisId(final String MainDiagnosisId, int myhandler){

		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/Doctor/UpdatePatMainDiagnosisId.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("PatInHosId",patientId);
			jsonObject.put("MainDiagnosisId",MainDiagnosisId);
			jsonObject.put("UserSysId", EimApplication.getCurrentUser().getUserSysId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
		new BaseTextHttpResponseHandler(getActivity(),myhandler) {
		private String meesage = "";

		@Override
		public void onStart() {
		super.onStart();

		}
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
		Throwable arg3) {
			showMessage( "网络异常");
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
		try {
			JSONObject json = new JSONObject(arg2);
			String isSucc = json.getString("IsSucc");
			meesage = json.getString("Message");
			json.getString("Result");

			if ("1".equals(isSucc)) {

				setdata(OndutyDate, OrderType,OrderRange,1);
			} else {
				setdata(OndutyDate, OrderType,OrderRange,1);
			}
			showMessage(meesage);

		}catch (JSONException e) {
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
	 * Post-sign check. On IsSucc "1" the Result text is shown in a yes/no dialog, and "yes" stops
	 * all orders through StopAllByLeaveHos with the StopType, NowDateTime and BabyId from the same
	 * response. Any other IsSucc does nothing.
	 */
	void  OrderAfterSign(final String PatInHosId,final String orderMainIds, int myhandler){

		String uri = GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/DocOrderManageExtend/OrderAfterSign.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("patInHosId",PatInHosId);
			jsonObject.put("orderMainIds",orderMainIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
		new BaseTextHttpResponseHandler(getActivity(),myhandler) {
		private String meesage = "";

		@Override
		public void onStart() {
		super.onStart();
		}
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
		Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
		try {
			JSONObject json = new JSONObject(arg2);
			String isSucc = json.getString("IsSucc");
			json.getString("Message");
			String result = json.getString("Result");
			final String BabyId = json.getString("BabyId");
			final String NowDateTime = json.getString("NowDateTime");
			final String stopType = json.getString("StopType");

			if ("1".equals(isSucc)) {
				Util.getSureDialog(getActivity(), "注意", result,
						"是", "否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								StopAllByLeaveHos(PatInHosId, stopType,
										NowDateTime, BabyId,1);
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}

		}catch (JSONException e) {
		e.printStackTrace();
		}
		}

		@Override
		public void outTime() {
		showMessage( "网络异常");
		}

		@Override
		public void overConnect() {
		}
		});

	}

	/**
	 * Bulk stop for the patient with the type, time and baby id taken from OrderAfterSign. Only a
	 * failure shows a message; success neither shows anything nor reloads.
	 */
	void  StopAllByLeaveHos(final String patInHosId,final String stopType,final String stopDateTime,final String babyId, int myhandler){

		String uri = GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/DocOrderManageExtend/StopAllByLeaveHos.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("patInHosId",patInHosId);
			jsonObject.put("stopType",stopType);
			jsonObject.put("stopDateTime",stopDateTime);
			jsonObject.put("babyId",babyId);
			jsonObject.put("deptId", EimApplication.getCurrentUser().getDeptId());
			jsonObject.put("userSysId", EimApplication.getCurrentUser().getUserSysId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
		new BaseTextHttpResponseHandler(getActivity(),myhandler) {
		private String meesage = "";

		@Override
		public void onStart() {
		super.onStart();
		}
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
		Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
		try {
			JSONObject json = new JSONObject(arg2);
			String isSucc = json.getString("IsSucc");
			String message = json.getString("Message");
			json.getString("Result");

			if (!"1".equals(isSucc)) {
				showMessage(message);
			}

		}catch (JSONException e) {
		e.printStackTrace();
		}
		}

		@Override
		public void outTime() {
		showMessage( "网络异常");
		}

		@Override
		public void overConnect() {
		}
		});

	}

	/**
	 * Antibiotic approval check before signing. The set must not be empty, because the join below
	 * trims one character from "" and substring then throws. The set is also modified: matched ids
	 * are removed, so the caller's set shrinks.
	 */
	private void getAntibioticDrugList(final Set<String> orderMainIdSet, int myHandler){

		Iterator<String> it = orderMainIdSet.iterator();
		String idJoin="";
		while (it.hasNext()) {
			idJoin=idJoin+it.next()+",";
		}
		final String OrderMainIds=idJoin.substring(0,idJoin.length()-1);
		String uri =  GlobalVar.HTTP +GlobalVar.IP + "/YXServer/AntibioticApproval/getAntibioticDrugListByOrderMainIds.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("userSysId", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("orderMainIds", OrderMainIds);
		httpClient_Https.post(uri,  requestParams,
				new BaseTextHttpResponseHandler(getActivity(), myHandler){
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json = new JSONObject(arg2);
							if("1".equals(json.getString("IsSucc"))){
								Iterator<String> keys = json.getJSONObject("Result").keys();
								String remainIds="";
								String idfAutoUniqueIndex="";
								String TypeOrderMainId="";
								// Result keys have the form "mainId_x_y". x "0" puts the id on the
								// approval form. Otherwise y "2" skips the key and leaves the id
								// for direct signing, while any other y stores x as the form's
								// MainId (the last key wins). Example: set {11,12,13,14} with keys
								// 11_0_1, 12_5_1, 13_5_2 signs {13,14} now and opens the form with
								// OrderMainId "11," and MainId "5".
								while (keys.hasNext()) {
									String[] strArr=keys.next().split("_");

									if(orderMainIdSet.contains(strArr[0])){
										if("0".equals(strArr[1])){
											idfAutoUniqueIndex=idfAutoUniqueIndex+strArr[0]+",";
										}else {
											if("2".equals(strArr[2])){
												continue;
											}
											TypeOrderMainId=strArr[1];
										}
										orderMainIdSet.remove(strArr[0]);
									}
								}

								//不需审批的医嘱直接签名
								if(!orderMainIdSet.isEmpty()){
									Iterator<String> it1 = orderMainIdSet.iterator();
									while (it1.hasNext()) {
										remainIds=remainIds+it1.next()+",";
									}
									String signIds=remainIds.substring(0,remainIds.length()-1);

									toSign("1",OrderType, signIds, 1);
								}

								if(!idfAutoUniqueIndex.isEmpty() || !TypeOrderMainId.isEmpty()){
									intent=new Intent();
									intent.setClass(getActivity(), TheWebView.class);

									String url = GlobalVar.HTTP+ GlobalVar.IP + "/YXServer/AntibioticApproval/ApplicationForm.html?PatInHosId=" + myPatient.getPAT_IN_HOS_ID()+"&UserID="
											+EimApplication.getCurrentUser().getUserId()+"&UserSysID="
											+EimApplication.getCurrentUser().getUserSysId()+"&HospitalId="
											+EimApplication.getCurrentUser().getHospitalId()+"&UserName="
											+EimApplication.getCurrentUser().getUserName()+"&OrderMainId="+idfAutoUniqueIndex+"&MainId="+TypeOrderMainId;

									intent.putExtra("url", url);
									intent.putExtra("title", "特殊使用抗菌药物申请表");

									// The form is started with request code 1, so its result
									// passes through the ADD branch of onActivityResult, which
									// reloads the list.
									startActivityForResult(intent, 1);
								}

							}else{
								// When the approval lookup does not report success, all ids are
								// signed directly.
								toSign("1",OrderType, OrderMainIds, 1);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A completed paste reloads the list and clears the clipboard entry, so the next paste
		// finds nothing until something is copied again.
		if(requestCode==COPYRESULTCODE){
			if(resultCode == Activity.RESULT_OK){
				setdata(OndutyDate, OrderType, OrderRange,1);

				SharedPreferences   sharedPreferences= getActivity().getSharedPreferences("copydocadvice", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString("doctorAdviceInfos" , "");
				editor. commit();
			}
		}
		// Result of the gesture unlock for signing, code 7. It repeats handAdvice "2" using the
		// ishasselect flag returned by the unlock screen. The result intent must be non-null,
		// because data is read without a check.
		if(requestCode==PASSWORDSURE_TOSIGN){
			if(resultCode == Activity.RESULT_OK){

				 boolean ishasselect = data.getBooleanExtra("ishasselect", false);
				 if(ishasselect){
						if("1".equals(GlobalVar.AntibioticOrderSetting)){//判断是否启用了抗菌类的审核
							String[] tyoeIds = OrderMainIdStr.split(",");
							Set<String> set=new HashSet<>();
							for(String i:tyoeIds){
								set.add(i);
							}
							getAntibioticDrugList(set, 1);
						}else{
							OrderMainIdStr = OrderMainIdStr.substring(0, OrderMainIdStr.length()-1);
							toSign("1",OrderType, OrderMainIdStr, 1);
						}
				 }else{
					 // Without a selection and with approval enabled, own new orders (status "0")
					 // are taken from the adapter's list. The non-approval branch takes all own
					 // orders from the doctoradvicelist field, which matches the adapter after a
					 // successful setdata.
					 if("1".equals(GlobalVar.AntibioticOrderSetting)){//判断是否启用了抗菌类的审核
						 List<DoctorAdviceInfo>  doctoradvicelist = mAdapter.doctoradvicelist;
						 Set<String> set=new HashSet<>();
						 for(DoctorAdviceInfo doctorAdviceInfo:doctoradvicelist){
							 String order_DOC_ID = doctorAdviceInfo.getORDER_DOC_ID();
							 String order_STATUS = doctorAdviceInfo.getORDER_STATUS();
							 if(EimApplication.getCurrentUser().getUserSysId().equals(order_DOC_ID) && "0".equals(order_STATUS)){
								 set.add(doctorAdviceInfo.getORDER_MAIN_ID());
							 }
						 }
						 getAntibioticDrugList(set, 1);
					 }else{
						 OrderMainIdStr = "";//只签当前医生下的医嘱
						 for (int i = 0; i < doctoradvicelist.size(); i++) {
							 if(doctoradvicelist.get(i).getORDER_DOC_ID().equals(EimApplication.getCurrentUser().getUserSysId())){
								 OrderMainIdStr=OrderMainIdStr+doctoradvicelist.get(i).getORDER_MAIN_ID()+",";
							 }
						 }
						 if(!"".equals(OrderMainIdStr)){
							 OrderMainIdStr=OrderMainIdStr.substring(0,OrderMainIdStr.length()-1);
						 }
						 toSign("2",OrderType, OrderMainIdStr, 1);
					 }
				 }
			}
		}
		// Unlock result for stop, code 8. OrderMainIdStr already lost its trailing comma in the
		// stop handler. ishasselect true stops with the current time, false cancels the stop.
		if(requestCode==PASSWORDSURE_STOP){
			if(resultCode == Activity.RESULT_OK){

				 boolean ishasselect = data.getBooleanExtra("ishasselect", false);
				 if(ishasselect){
					String StopDateTime= Util.getToday("yyyy/MM/dd HH:mm:ss a");
					changeOrderType(true,StopDateTime, OrderMainIdStr,1);
				 }else{
					changeOrderType(false, null,OrderMainIdStr,1);
				 }
			}
		}

		if(requestCode==SEARCH){
						if(resultCode == Activity.RESULT_OK){
							bundle=data.getExtras();
							diagnosis=(HisDiagnosis) bundle.getSerializable("HisDiagnosis");
							updateDiagNosisId(diagnosis.getDIAGNOSIS_ID(), 1);
						}
		}

		// Unlock result for delete, code 9. The trailing comma left by the delete handler is
		// removed before deletedOrder.
		if(requestCode==PASSWORDSURE_DELETE){
		   if( resultCode== Activity.RESULT_OK){
			   OrderMainIdStr = OrderMainIdStr.substring(0, OrderMainIdStr.length()-1);
			   deletedOrder(OrderMainIdStr,1);
		   }
		}

		// Code 11 arrives from both the gesture-setup and the unlock screen for single delete, and
		// both delete the DOC_ORDER_ID held in OrderIdStr.
		if(requestCode==PASSWORDSURE_DELETE_ONE){
			if( resultCode== Activity.RESULT_OK){
				 deletedOrderOne(OrderIdStr,1);
			}
		}

		// Every code-1 result comes here, including web pages. If data is null, the exception is
		// swallowed and OrderType keeps its value; a missing extra returns null, which resets it
		// to "1". The tab highlight is then redrawn through the activity's views and the list
		// reloads.
		if(requestCode==ADD){
			try {
				OrderType =data.getStringExtra("OrderType");
			}catch (Exception e){}
			if (TextUtils.isEmpty(OrderType))
				OrderType="1";

			if(OrderType.equals("1")){
				((TextView) getActivity().findViewById(R.id.doctoradvice_long)).setTextColor( getResources().getColor(R.color.bluetext1));
				((TextView) getActivity().findViewById(R.id.doctoradvice_short)).setTextColor( getResources().getColor(R.color.black_dark));
				getActivity().findViewById(R.id.line1).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.line2).setVisibility(View.INVISIBLE);
			}else if(OrderType.equals("2")){
				((TextView) getActivity().findViewById(R.id.doctoradvice_short)).setTextColor( getResources().getColor(R.color.bluetext1));
				((TextView) getActivity().findViewById(R.id.doctoradvice_long)).setTextColor( getResources().getColor(R.color.black_dark));
				getActivity().findViewById(R.id.line1).setVisibility(View.INVISIBLE);
				getActivity().findViewById(R.id.line2).setVisibility(View.VISIBLE);
			}
			setdata(OndutyDate, OrderType,OrderRange,1);
		}

		// Returning from either clinical pathway page reruns refresh, so menu visibility and the
		// list reflect the new pathway state.
		if(requestCode==2017){
			refresh();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(final int position,int type,boolean hasSelect) {
	}

	@Override
	public void onClick(int type, boolean hasSelect) {

	}


	/**
	 * Stop or cancel-stop for the ids in OrderMainIdStr. isStop picks the endpoint and adds
	 * StopDateTime only when stopping. The caller passes the time in "yyyy/MM/dd HH:mm:ss a" form.
	 * The reply's reValue XML is read the same way as in toSign.
	 */
	void changeOrderType(final boolean isStop, final String StopDateTime,final String OrderMainIdStr, int myhandler){

		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri;

		if(isStop){
			uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/WebServiceTransit/LABInOrdersStop.json";
		}else{
			uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/WebServiceTransit/LABInOrdersCancelStop.json";
		}
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("BusiCode","1");
			jsonObject.put("OrderMainIdStr",OrderMainIdStr);
			jsonObject.put("InValue","");
			if(isStop){
				jsonObject.put("StopDateTime", StopDateTime);
			}
			jsonObject.put("PatInHosId", GlobalVar.PATINHOSID);
			jsonObject.put("UserSysId",EimApplication.getCurrentUser().getUserSysId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {

						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							String result=json.getString("reValue");

							if("1".equals(isSucc)){


								// An empty reValue returns before the reload and before the
								// adapter update below.
								if(TextUtils.isEmpty(result)){
									return;
								}

								String iconsPth = XmlUtil.readXmlTextbyTag(result,"FlagSuc",false);
								XmlUtil.readXmlTextbyTag(result,"ReturnValue",false);
								String pathway =XmlUtil.readXmlTextbyTag(result,"ErrMsg",false);

								if(iconsPth.equals("1")){

									setdata(OndutyDate, OrderType,OrderRange,1);

								}else{

									setdata(OndutyDate, OrderType,OrderRange,1);
									showMessage(pathway);
								}
							}else{
								showMessage(meesage);
							}
							mAdapter.doctoradvicelist=doctoradvicelist;
							mAdapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	/**
	 * Deletes all ids in OrderMainIdStr, sending IsUpdateOrderStatus "1" with the request. A
	 * non-empty reply reloads the list; a FlagSuc other than "1" also shows ErrMsg.
	 */
	void deletedOrder(final String OrderMainIdStr, int myhandler){

		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/WebServiceTransit/LABInOrdersDel.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("BusiCode","1");
			jsonObject.put("OrderMainIdStr",OrderMainIdStr);
			jsonObject.put("InValue","");
			jsonObject.put("PatInHosId", GlobalVar.PATINHOSID);
			jsonObject.put("UserSysId",EimApplication.getCurrentUser().getUserSysId());
			jsonObject.put("IsUpdateOrderStatus","1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {

						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							String result=json.getString("reValue");

							if("1".equals(isSucc)){

								if (TextUtils.isEmpty(result)){
									return;
								}
								String iconsPth = XmlUtil.readXmlTextbyTag(result,"FlagSuc",false);
								XmlUtil.readXmlTextbyTag(result,"ReturnValue",false);
								String pathway =XmlUtil.readXmlTextbyTag(result,"ErrMsg",false);

								if(iconsPth.equals("1")){

									setdata(OndutyDate, OrderType,OrderRange,1);

								}else{
									setdata(OndutyDate, OrderType,OrderRange,1);
									showMessage(pathway);
								}
							}else{
								showMessage(meesage);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	/**
	 * Removes the single order with this DOC_ORDER_ID. A toast is shown when the request starts,
	 * and only IsSucc "1" reloads the list.
	 */
	void deletedOrderOne(final String docOrderId, int myhandler){

		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/WebServiceTransit/LABRemoveOrders.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("docOrderId",docOrderId);
			jsonObject.put("userSysId",EimApplication.getCurrentUser().getUserSysId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();
						showMessage("正在删除");
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							json.getString("Result");

							if("1".equals(isSucc)){

								setdata(OndutyDate, OrderType,OrderRange,1);
							}else{
								showMessage(meesage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	/**
	 * Opens the paste page in a DialogWebView for the current GlobalVar.PATINHOSID, the
	 * fragment's OrderType and the target babyId ("-1" for an adult paste). The page reads the
	 * copied rows through getDocAdvice and does the paste itself. Its RESULT_OK under COPYRESULTCODE
	 * triggers the reload and clears the clipboard.
	 */
	void LABInOrdersPaste(String OrderIds,String orderType,String patInHosId,String babyId,String oldBabyId, int myhandler){

		Intent intent=new Intent(getActivity(), DialogWebView.class);
		intent.putExtra("url", GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/MobileDoctor/DoctorOrder/pasteDoctorAdvice.html?PatInHosId="
				+ GlobalVar.PATINHOSID
				+ "&UserSysId="+EimApplication.getCurrentUser().getUserSysId()+"&DeptId="+EimApplication.getCurrentUser().getDeptId()
				+ "&DrugSelectType=&OrderType="+OrderType
				+ "&UserId="+EimApplication.getCurrentUser().getUserId()+"&HospitalId="+EimApplication.getCurrentUser().getHospitalId()
				+ "&BabyId="+babyId
		);

		startActivityForResult(intent,COPYRESULTCODE);

	}

	/**
	 * Looks up the lab report's KeyNo for an order and opens the report page. That page's
	 * PatInHosId comes from the activity intent's "patientId" extra, not from myPatient.
	 */
	void GetLisReportByDocOrderId(final String docOrderId, int myhandler){

		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/DocOrderManageExtend/GetLisReportByDocOrderId.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("docOrderId",docOrderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							String result=json.getString("Result");

							if("1".equals(isSucc)){
								JSONObject jsonObject=new JSONObject(result);
								String keyNo=jsonObject.getString("KeyNo");

								String url = GlobalVar.HTTP+GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocLisReport/DocLisReportDetail.html?PatInHosId="+
										 getActivity().getIntent().getStringExtra("patientId")+ "&PatInHosCode=" +myPatient.getPAT_IN_HOS_CODE()
										+ "&InPatId=" +myPatient.getIN_PAT_ID()+ "&DeptId=" +EimApplication.getCurrentUser().getDeptId()+"&InPatName="
										+myPatient.getIN_PAT_NAME()+ "&UserSysId=" +EimApplication.getCurrentUser().getUserSysId()
										+ "&UserId=" +EimApplication.getCurrentUser().getUserId()+ "&HospitalId=" +EimApplication.getCurrentUser().getHospitalId()
										+ "&KeyNo="+keyNo+ "&OutPatId=" +myPatient.getOUT_PAT_ID();

								Intent intent = new Intent();
								intent.setClass(getActivity(), TheWebView.class);
								intent.putExtra("url", url);
								intent.putExtra("title", "检验报告");
								intent.putExtra("hidetitle", false);
								startActivity(intent);
							}else{
								showMessage(meesage);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	/**
	 * Looks up the check report's REGISTRATION_ID and passes it as RegID with idea "1", plus the
	 * patient name, to ShowCheckOutForDoctorAdvice.
	 */
	void GetDocPacsReprotByDocOrderId(final String docOrderId, int myhandler){

		String uri = GlobalVar.HTTP +GlobalVar.IP
				+ "/MobileDoctorBackStage/DocOrderManageExtend/GetDocPacsReprotByDocOrderId.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("docOrderId",docOrderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							String result=json.getString("Result");

							if("1".equals(isSucc)){
								JSONObject jsonObject=new JSONObject(result);
								String PACS_CHECK_ID=jsonObject.getString("REGISTRATION_ID");
								jsonObject.getString("MODALITY");

								Intent intent=new Intent();
								intent.setClass(getActivity(),ShowCheckOutForDoctorAdvice.class);
								intent.putExtra("RegID",PACS_CHECK_ID);
								intent.putExtra("InPatName",myPatient.getIN_PAT_NAME());
								intent.putExtra("idea","1");
								startActivity(intent);


							}else{
								showMessage(meesage);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	/**
	 * Asks the server how to verify the current action. checkType is "2" sign, "3" stop or
	 * cancel-stop, "4" delete and "5" single delete; hasSelect passes through unchanged. A network
	 * failure shows the network message.
	 */
	public void query(final String checkType,final boolean hasSelect) {
		String uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/DocUsersExtended/GetIsCheckPassWord.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID",EimApplication.getCurrentUser().getUserId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jo = new JSONObject();
		try {
			jo.put("userId", EimApplication.getCurrentUser().getUserId());//个人用户id
			jo.put("checkType",checkType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String str = jo.toString();

		requestParams.add("RequestParam",str);
		httpClient_Https.post(uri, requestParams, new TextHttpResponseHandler(){
			String mssage;
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
					try {
						JSONObject jsonObject=new JSONObject(arg2);
						jsonObject.getString("IsSucc");
						String result = jsonObject.getString("Result");
						String checkIsShow =jsonObject.getString("CheckIsShow");
						String validateType = jsonObject.getString("DocAdviceValidateType");
						// A missing validation type counts as "0", which runs the action at once
						// through handAdvice.
						if(TextUtils.isEmpty(validateType)){
							validateType="0";
						}
						mssage = jsonObject.getString("Message");

							//进行判断，0不显示手势解锁，1显示手势设置，2显示手势解锁
							if("0".equals(checkIsShow)) {

								// With CheckIsShow "0", validation type "0" acts at once, while
								// "2" and "4" start the Bluetooth flow with flag false and true.
								// "3" and "5" only show a message, and any other value does
								// nothing.
								if(validateType.equals("0")){
									handAdvice(checkType,hasSelect);
								}else if(validateType.equals("2")){
										SignByBlueTooth(checkType,hasSelect,false);
								}else if(validateType.equals("3")){
									showMessage("暂无");
								}else if(validateType.equals("4")){
									SignByBlueTooth(checkType,hasSelect,true);
								}else if(validateType.equals("5")){
									showMessage("暂无");
								}
							}else if("1".equals(checkIsShow)){
								// CheckIsShow "1" opens gesture setup under codes 5, 6, 10 or 11
								// by checkType. onActivityResult acts only on 11 among these.
								Intent intent=new Intent();
								intent.setClass(getActivity(), DrawGuideGesturePasswordActivity.class);
								intent.putExtra("checkType",checkType);
								if (checkType.equals("2")) { // 签名
									startActivityForResult(intent, PASSWORDCREAD_TOSIN);
								} else if (checkType.equals("3")) { // 停止
									startActivityForResult(intent, PASSWORDCREAD_STOP);
								}else if (checkType.equals("4")) { // 删除
									startActivityForResult(intent, PASSWORDCREAD_DELETE);
								}else if (checkType.equals("5")) { //删除单条
									startActivityForResult(intent,PASSWORDSURE_DELETE_ONE);
								}


							}else if("2".equals(checkIsShow)){
								// CheckIsShow "2" opens gesture unlock with the server Result and
								// hasSelect. Codes 7, 8, 9 and 11 lead to the matching
								// onActivityResult branches, which read ishasselect back from the
								// result.
								Intent intent=new Intent();
								intent.setClass(getActivity(), DrawUnlockGesturePasswordActivity.class);
								intent.putExtra("result",result);
								intent.putExtra("checkType",checkType);
								intent.putExtra("ishasselect",hasSelect);
								if (checkType.equals("2")) { // 签名
									startActivityForResult(intent,PASSWORDSURE_TOSIGN);
								} else if (checkType.equals("3")) { // 停止
									startActivityForResult(intent, PASSWORDSURE_STOP);
								}else if (checkType.equals("4")) { // 删除
									startActivityForResult(intent, PASSWORDSURE_DELETE);
								}else if (checkType.equals("5")) {//删除单条
									startActivityForResult(intent, PASSWORDSURE_DELETE_ONE);
								}
							}
						} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
								  Throwable arg3) {
				showMessage( "网络异常");
			}
		});
	}

	/**
	 * Runs the verified action. For sign with a selection, the approval check gets the split ids;
	 * without approval, the trailing comma is removed first. Example: "11,12," becomes "11,12".
	 * split already drops the trailing empty item, so the set gets {11, 12}.
	 */
	void handAdvice(String checkType,boolean hasSelect){

		if (checkType.equals("2")) { // 签名
			if(hasSelect){//选中有

				if("1".equals(GlobalVar.AntibioticOrderSetting)){//判断是否启用了抗菌类的审核
					String[] tyoeIds = OrderMainIdStr.split(",");
					Set<String> set=new HashSet<>();
					for(String i:tyoeIds){
						set.add(i);
					}
					getAntibioticDrugList(set, 1);
				}else{
					OrderMainIdStr = OrderMainIdStr.substring(0, OrderMainIdStr.length()-1);
					toSign("1",OrderType, OrderMainIdStr, 1);
				}

			}else{//无选中条，当前长短期页面所有的数据
				// Without a selection, all orders written by the current user in doctoradvicelist
				// are signed with Type "2". Every row's ORDER_DOC_ID must be non-null here. When
				// no row matches, an empty id string is still sent.
				OrderMainIdStr="";//只签当前医生下的医嘱
				for (int i = 0; i < doctoradvicelist.size(); i++) {
					if(doctoradvicelist.get(i).getORDER_DOC_ID().equals(EimApplication.getCurrentUser().getUserSysId())){
						OrderMainIdStr=OrderMainIdStr+doctoradvicelist.get(i).getORDER_MAIN_ID()+",";
					}
				}
				if(!"".equals(OrderMainIdStr)){
					OrderMainIdStr=OrderMainIdStr.substring(0,OrderMainIdStr.length()-1);
				}

				toSign("2",OrderType, OrderMainIdStr, 1);
			}

		} else if (checkType.equals("3")) { // 停止
			// hasSelect chooses between a stop stamped with the current time and a cancel-stop. In
			// both cases OrderMainIdStr has already been trimmed by the stop handler.
			if(hasSelect){//选中有
				String StopDateTime= Util.getToday("yyyy/MM/dd HH:mm:ss a");
				changeOrderType(true,StopDateTime, OrderMainIdStr,1);
			}else{//无选中条
				changeOrderType(false, null,OrderMainIdStr,1);
			}
		}else if (checkType.equals("4")) { // 删除
			// Delete relies on OrderMainIdStr ending with a comma, as the delete handler leaves
			// it. An empty string would make substring throw.
			OrderMainIdStr = OrderMainIdStr.substring(0, OrderMainIdStr.length()-1);
			deletedOrder(OrderMainIdStr,1);
		}else if (checkType.equals("5")) { // 删除单条
			deletedOrderOne(OrderIdStr,1);
		}
	}

	/**
	 * Renames an order's display text. The current user's UserSysId is sent as NurseId. Success
	 * shows the message and reloads; failure only shows the message.
	 */
	void updateDocOrderShow(final String OrderShow,String DocOrderId){

		doctoradvicelist = new ArrayList<DoctorAdviceInfo>();
		selecteddocadvicelist = new ArrayList<DoctorAdviceInfo>();
		String uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/Doctor/UpdateDocOrderShow.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		requestParams.add("NurseId", EimApplication.getCurrentUser().getUserSysId());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OrderShow",OrderShow);
			jsonObject.put("DocOrderId",DocOrderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),1) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json=new JSONObject(arg2);
							String isSucc=json.getString("IsSucc");
							meesage = json.getString("Message");
							json.getString("Result");

							if("1".equals(isSucc)){
								showMessage(meesage);
								setdata(OndutyDate, OrderType,OrderRange,1);
							}else{
								showMessage(meesage);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	@Override
	public boolean onLongClick(View v) {

		// Only the et_result view opens the diagnosis search. The long press is consumed for any
		// view.
		if (v.getId() == R.id.et_result) {
			intent = new Intent();
			intent.setClass(getActivity(), DoctorAdaviceResultSearch.class);
			startActivityForResult(intent, SEARCH);
		}
		return true;
	}

	/**
	 * Loads the patient's babies before a baby-order paste. The server list must have at least one
	 * entry, because its first entry is skipped when the names are built and an empty list would
	 * give a negative array size.
	 */
	void GetPatBabyList(final String PatInHosId,final String InPatName,final String doctorAdviceInfos,final String orderType,final String oldPatInHosId,final String oldBabyId, int myhandler){
		String uri =  GlobalVar.HTTP +GlobalVar.IP	+ "/MobileDoctorBackStage/Doctor/GetPatBabyList.json";
		AsyncHttpClient httpClient_Https = HttpsUtil.getHttpsClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("PatInHosId",PatInHosId);
			jsonObject.put("InPatName", InPatName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.add("RequestParam", jsonObject.toString());
		httpClient_Https.post(uri, requestParams,
				new BaseTextHttpResponseHandler(getActivity(),myhandler) {
					private String meesage = "";

					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						super.onFailure(arg0, arg1, arg2, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject json = new JSONObject(arg2);
							String isSucc = json.getString("IsSucc");
							meesage = json.getString("Message");
							String result = json.getString("Result");

							if ("1".equals(isSucc)) {
								java.lang.reflect.Type type = new TypeToken<ArrayList<MedicineSearchActivity.Baby>>() {
								}.getType();
								final List<MedicineSearchActivity.Baby> babyList = new Gson().fromJson(result, type);

								OnItemClickListener listener = new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
															final View arg1, final int arg2, long arg3) {
										if (alertdialog.isShowing()) {
											alertdialog.dismiss();
										}
										// 列表第一项为病人本人，婴儿从第二项开始
										LABInOrdersPaste(doctorAdviceInfos,orderType,oldPatInHosId,Integer.toString(babyList.get(arg2+1).getBABY_ID()),oldBabyId,1);
									}
								};

								// Names are taken from index 1, so dialog row n maps to babyList
								// entry n+1. Example: [patient, A, B] shows [A, B], and tapping B
								// (row 1) uses entry 2.
								String[] babyName = new String[babyList.size() - 1];
								for (int j = 1; j < babyList.size(); j++) {
									babyName[j - 1] = babyList.get(j).getBABY_NAME();
								}
								alertdialog = Util.getDialog(getActivity(), 0, listener,
										babyName, null);
								alertdialog.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						showMessage( "网络异常");
					}

					@Override
					public void overConnect() {
					}
				});
	}

	private void getUserInfo(String patientId){

	}

	/**
	 * List adapter for the order rows. It keeps a list reference that the fragment replaces
	 * directly before notifyDataSetChanged, and it is also built on small subsets to preview rows
	 * in confirmation dialogs.
	 */
	private class Madapter extends BaseAdapter {

		private List<DoctorAdviceInfo> doctoradvicelist;

		public Madapter( List<DoctorAdviceInfo> doctoradvicelist ){
			this.doctoradvicelist = doctoradvicelist;
		}

		@Override
		public int getCount() {
			return doctoradvicelist.size();
		}

		@Override
		public Object getItem(int position) {
			return doctoradvicelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_doctoradvice_new,null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (doctoradvicelist.get(position).isSelettypes()) {
				holder.ll_doctordvice.setBackgroundResource(R.color.blacktext);
			} else {
				holder.ll_doctordvice.setBackgroundResource(R.drawable.buttonclick_selectorwhirte1);
			}

			// Turns ST_STATUS into a suffix: 1 to 4 "(?)", 5 "(+)", 6 "(━)", 7 "(++)", 8 "(+++)",
			// 9 "(++++)", 10 the not-checked label, and anything else none. stStatustype stays -1
			// when the value is empty or not numeric, so setColor applies plain colouring.
			int  stStatustype = -1;
			String stStatus = "";
			try {
				if (!TextUtils.isEmpty(doctoradvicelist.get(position).getST_STATUS())) {
					stStatustype = Integer.parseInt(doctoradvicelist.get(position).getST_STATUS());
					if (stStatustype > 0) {
						if(stStatustype>0 && stStatustype<5){
							stStatus = "(?)";
						}else if (stStatustype == 5) {
							stStatus = "(+)";
						} else if (stStatustype == 6) {
							stStatus = "(━)";
						} else if (stStatustype == 7) {
							stStatus = "(++)";
						} else if (stStatustype == 8) {
							stStatus = "(+++)";
						} else if (stStatustype == 9) {
							stStatus = "(++++)";
						} else if (stStatustype == 10) {
							stStatus = "(未查)";
						}else {
							stStatus = "";
						}
					}
				}

			}catch ( NumberFormatException e){
				e.printStackTrace();
			}

			String orderShow = "";

			// FLAG_ADD "1" adds the first prefix and FLAG_TAKEMED "1" the second. Both come before
			// ORDER_SHOW, and the suffix is added last so setColor can count its characters from
			// the end.
			if( !TextUtils.isEmpty( doctoradvicelist.get(position).getFLAG_ADD() )&&doctoradvicelist.get(position).getFLAG_ADD().equals("1") ) {
				orderShow = "(抢)";
			}
			if( !TextUtils.isEmpty( doctoradvicelist.get(position).getFLAG_TAKEMED() )&&doctoradvicelist.get(position).getFLAG_TAKEMED().equals("1") ) {
				orderShow += "(带)";
			}

			orderShow += doctoradvicelist.get(position).getORDER_SHOW();

			orderShow +=stStatus;

			holder.tv_doctoradvice_advicename.setText(orderShow);
			holder.tv_doctoradvice_date.setText( doctoradvicelist.get(position).getINSERT_TIME());//时间
			holder.tv_doctoradvice_doc.setText( doctoradvicelist.get(position).getSOPT_DOCTOR_NAME());
			holder.tv_doctoradvice_chaodan.setText( doctoradvicelist.get(position).getDOC_NAME());
			holder.tv_doctoradvice_chaozhuan.setText( doctoradvicelist.get(position).getNURSE_NAME());
			holder.tv_doctoradvice_nurse.setText( doctoradvicelist.get(position).getSTOP_NURSE_NAME());
			holder.tv_doctoradvice_groupstr.setText( doctoradvicelist.get(position).getGROUP_STR());//组

			String number = "";
			// Dosage and unit are shown only when DOSAGE parses above 0. DOSAGE must be numeric,
			// or parseDouble throws. Price and quantity follow as "  ￥price*quantity".
			if(Double.parseDouble(doctoradvicelist.get(position).getDOSAGE())>0){
				number = doctoradvicelist.get(position).getDOSAGE()+doctoradvicelist.get(position).getDOSAGE_UNIT();
			}
			holder.tv_doctoradvice_use.setText( number +"  ￥" + doctoradvicelist.get(position).getPRICE()+"*"+doctoradvicelist.get(position).getQUANTITY());

			try{
				// Rows whose BABY_ID is not "-1" use italic monospace. If reading BABY_ID throws,
				// the exception is only logged and the typeface from the recycled view stays.
				if(!doctoradvicelist.get(position).getBABY_ID().equals("-1")){
					setTypeface(holder, Typeface.MONOSPACE, Typeface.ITALIC);
				}else {
					setTypeface(holder, Typeface.DEFAULT, Typeface.NORMAL);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// ORDER_STATUS must be numeric. Status 9 shows STOP_TIME and picks its colour by the
			// fragment's current OrderType, so switching tabs recolours such rows.
			int order_status = Integer.parseInt(doctoradvicelist.get(position).getORDER_STATUS());
			if(order_status == 9){
				holder.tv_doctoradvice_tingzhishijian.setText( doctoradvicelist.get(position).getSTOP_TIME());
			}else{
				holder.tv_doctoradvice_tingzhishijian.setText("");
			}

			if(order_status == 9){
				if(OrderType.equals("1")){
					setColor(holder,R.color.docadvice19,stStatustype);
				}else{
					setColor(holder,R.color.docadvice29,stStatustype);
				}
			}else if(order_status == 0){
				setColor(holder,R.color.docadvice10,stStatustype);
			}else if(order_status == 1){
				setColor(holder,R.color.docadvice11,stStatustype);
			}else if(order_status == 3){
				setColor(holder,R.color.docadvice13,stStatustype);
			}else if(order_status == 5){
				setColor(holder,R.color.docadvice15,stStatustype);
			}else if(order_status == 6){
				setColor(holder,R.color.docadvice16,stStatustype);
			}else if(order_status == 7){
				setColor(holder,R.color.docadvice17,stStatustype);
			}else if(order_status == 18){
				setColor(holder,R.color.docadvice118,stStatustype);
			}else if(order_status == 22){
				setColor(holder,R.color.docadvice122,stStatustype);
			}else if(order_status == 10){
				setColor(holder,R.color.docadvice110,stStatustype);
			}else{
				setColor(holder,R.color.black,stStatustype);
			}

			String GROUP_STR = doctoradvicelist.get(position).getGROUP_STR();
			// GROUP_STR markers set the separators: "┃ " hides both lines, "┓" shows only the top
			// line, "┛" shows only the bottom line, and a row with no marker shows both.
			if(GROUP_STR.contains("┃ ")){
				holder.top_line.setVisibility(View.GONE);
				holder.bottom_line.setVisibility(View.GONE);
			}else if(GROUP_STR.contains("┓")){
				holder.top_line.setVisibility(View.VISIBLE);
				holder.bottom_line.setVisibility(View.GONE);
			}else if(GROUP_STR.contains("┛")){
				holder.top_line.setVisibility(View.GONE);
				holder.bottom_line.setVisibility(View.VISIBLE);
			}else{
				holder.top_line.setVisibility(View.VISIBLE);
				holder.bottom_line.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Colours the name text and, for ST_STATUS 1 to 10, leaves the suffix in its own colour
		 * through spans. The slice lengths match the suffix lengths from getView: 3 for types 1 to
		 * 6, 4 for 7 and 10, 5 for 8 and 6 for 9. Example: "Aspirin(++)" with type 7 keeps 7
		 * characters in the status colour and makes the last 4 red.
		 */
		void setColor(ViewHolder holder,int color,int type){
			SpannableStringBuilder style=new SpannableStringBuilder(holder.tv_doctoradvice_advicename.getText().toString());

			if(type <= 0){
				holder.tv_doctoradvice_advicename.setTextColor( getResources().getColor(color));
			}else if(type>0 && type<5){
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.BLACK),style.length()-3,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 5) {
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.RED),style.length()-3,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 6) {
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.BLUE),style.length()-3,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 7) {
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.RED),style.length()-4,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 8) {
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.RED),style.length()-5,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 9) {
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.RED),style.length()-6,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 10) {
				style.setSpan(new ForegroundColorSpan(getResources().getColor(color)),0,style.length()-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.RED),style.length()-4,style.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_doctoradvice_advicename.setText(style);
			} else if (type == 22) {
				holder.tv_doctoradvice_advicename.setTextColor( getResources().getColor(color));
			} else {
				holder.tv_doctoradvice_advicename.setTextColor( getResources().getColor(color));
			}


			// The plain colour set after the spans changes only the unspanned text, because a
			// ForegroundColorSpan takes precedence over the TextView's text colour. All other
			// columns get the same status colour.
			holder.tv_doctoradvice_advicename.setTextColor( getResources().getColor(color));
			holder.tv_doctoradvice_date.setTextColor ( getResources().getColor(color));
			holder.tv_doctoradvice_use.setTextColor ( getResources().getColor(color));

			holder.tv_doctoradvice_doc.setTextColor ( getResources().getColor(color));
			holder.tv_doctoradvice_groupstr.setTextColor ( getResources().getColor(color));
			holder.tv_doctoradvice_chaodan.setTextColor ( getResources().getColor(color));
			holder.tv_doctoradvice_tingzhishijian.setTextColor ( getResources().getColor(color));
			holder.tv_doctoradvice_chaozhuan.setTextColor ( getResources().getColor(color));
			holder.tv_doctoradvice_nurse.setTextColor ( getResources().getColor(color));
		}

		/**
		 * Applies one typeface and style to every text column of the row, so baby and adult rows
		 * differ across the whole line.
		 */
		void setTypeface(ViewHolder holder,Typeface typeface,int style){
			holder.tv_doctoradvice_date.setTypeface(typeface,style);
			holder.tv_doctoradvice_advicename.setTypeface(typeface,style);
			holder.tv_doctoradvice_use.setTypeface(typeface,style);
			holder.tv_doctoradvice_doc.setTypeface(typeface,style);
			holder.tv_doctoradvice_groupstr.setTypeface(typeface,style);
			holder.tv_doctoradvice_chaodan.setTypeface(typeface,style);
			holder.tv_doctoradvice_tingzhishijian.setTypeface(typeface,style);
			holder.tv_doctoradvice_chaozhuan.setTypeface(typeface,style);
			holder.tv_doctoradvice_nurse.setTypeface(typeface,style);
		}

		/**
		 * Caches the row's child views once per inflated layout, so getView avoids repeated
		 * findViewById calls on recycled rows.
		 */
		class ViewHolder {
			private LinearLayout ll_doctordvice;
			private TextView tv_doctoradvice_date, tv_doctoradvice_advicename, 
			tv_doctoradvice_use, tv_doctoradvice_doc,
					   tv_doctoradvice_groupstr;
			private View  top_line,bottom_line;
			private TextView tv_doctoradvice_chaodan;
			private TextView tv_doctoradvice_tingzhishijian;
			private TextView tv_doctoradvice_nurse;
			private TextView tv_doctoradvice_chaozhuan;

			ViewHolder(View view) {
				ll_doctordvice = (LinearLayout) view.findViewById(R.id.ll_doctordvice);
				tv_doctoradvice_date = (TextView) view.findViewById(R.id.tv_doctoradvice_date);
				tv_doctoradvice_advicename = (TextView) view.findViewById(R.id.tv_doctoradvice_advicename);
				tv_doctoradvice_doc = (TextView) view.findViewById(R.id.tv_doctoradvice_doc);
				tv_doctoradvice_use = (TextView) view.findViewById(R.id.tv_doctoradvice_use);
				tv_doctoradvice_groupstr = (TextView) view.findViewById(R.id.tv_doctoradvice_groupstr);
				top_line = view.findViewById(R.id.top_line);
				bottom_line = view.findViewById(R.id.bottom_line);
				tv_doctoradvice_chaodan = (TextView) view.findViewById(R.id.tv_doctoradvice_chaodan);
				tv_doctoradvice_chaozhuan = (TextView) view.findViewById(R.id.tv_doctoradvice_chaozhuan);
				tv_doctoradvice_tingzhishijian = (TextView) view.findViewById(R.id.tv_doctoradvice_tingzhishijian);
				tv_doctoradvice_nurse = (TextView) view.findViewById(R.id.tv_doctoradvice_nurse);
			}
		}
	}


}
