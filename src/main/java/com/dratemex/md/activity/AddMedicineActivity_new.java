/*
 * Turns a list of drugs picked on an earlier screen into inpatient order entries and posts them to
 * the backend. onCreate copies each HisDrug from the "drugsSelected" extra into two parallel
 * lists: PatientDrugItem rows shown by AddMedicineAdapter and LabInOrders records that get
 * submitted, with index i in both always meaning the same drug. A long-term/short-term dialog
 * starts a chain of picker screens: usage (request 22), then frequency (request 11). Their results
 * are copied into every LabInOrders, and Count recomputes each row's package quantity from its
 * per-dose amount. The OK button runs checkDrugs, copies row values into the orders, sends them as
 * XML inside a JSON form field, and on a confirmed save returns RESULT_OK with OrderType.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.AddMedicineAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.ViewUtil;
import com.dratemex.md.util.XmlUtil;
import com.dratemex.model.DrugRate;
import com.dratemex.model.DrugUsage;
import com.dratemex.model.HisDrug;
import com.dratemex.model.LabInOrders;
import com.dratemex.model.PatientDrugGroup;
import com.dratemex.model.PatientDrugItem;
import com.dratemex.model.XmlToStringModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also receives the list rows' callbacks through OnAdapterClickInterface: deleting a row,
 * confirming a dose, and editing a dose.
 */
public class AddMedicineActivity_new extends BaseActivity implements View.OnClickListener,OnAdapterClickInterface
																		{

	private RadioGroup radiogroup;
	private RadioButton rb_long_term;
	private RadioButton rb_short_term;
	private LinearLayout ll_medicineUsage;
	private LinearLayout ll_usageRate;
	private TextView tv_usageRate;
	private TextView tv_medicineUsage;
	private ListView lv_addDrug;
	private EditText et_usageDay;
	private EditText et_beizhu;
	
	private Button bt_addDrug_cancel;
	private Button bt_addDrug_ok;

	/**
	 * Replaced in onCreate by the serialized list from the intent; the default empty list is kept
	 * only when the intent has no extras.
	 */
	private List<HisDrug> hisDrugs = new ArrayList<HisDrug>();
	/**
	 * Rows shown by the adapter, in the same order as labInOrders; Count, checkDrugs and row
	 * deletion all rely on matching indexes.
	 */
	private List<PatientDrugItem> patientDrugItems = new ArrayList<PatientDrugItem>();
	ScrollView scrollview;

	private AddMedicineAdapter addMedicineAdapter;

	private DrugUsage drugUsage;
	private DrugRate drugRate = null;

	private PatientDrugGroup drugGroup;

	/**
	 * While true, a tap on the usage row (or a dialog button) may only confirm the prefilled usage
	 * instead of opening the picker; it is flipped, not assigned, each time it changes.
	 */
	private boolean yongfa_isFirstCheck = true;
	/**
	 * Same first-tap rule for the frequency row: the first tap only confirms the default text, and
	 * later taps open the frequency picker.
	 */
	private boolean pinlv_isFirstCheck = true;

	private Bundle bundle;
	private Intent intent;
	
	private CheckBox checkbox;

	private boolean isCailiao = false;
	private AutoCompleteTextView actv_usageRate;
	private AutoCompleteTextView actv_medicineUsage;
	
	/**
	 * drugUsages and drugUsageName are filled side by side by getOrderUsageList, so a name's index
	 * finds its DrugUsage object.
	 */
	List<DrugUsage> drugUsages = new ArrayList<DrugUsage>();// 用法的对象集合
	List<DrugRate> drugRates = new ArrayList<DrugRate>();// 频次的对象集合
	List<String> drugUsageName = new ArrayList<String>();// 用法的字符串集合
	private ArrayAdapter<String> adapter;
	 
	 private String OrderType="1";//长期，临时标志      1，长期，2，临时
	 /**
	  * Times-per-day count taken from drugRate.getCountEverytime(), or "2" when no frequency has
	  * been picked; Count also hands it to the adapter.
	  */
	 private String AOTU_ARGS;
	/**
	 * One order record per selected drug, built in onCreate in the same order as patientDrugItems
	 * and posted by LABInOrders.
	 */
	List<LabInOrders> labInOrders = new ArrayList<LabInOrders>();
	/**
	 * -1 when the intent carries no "babyid" extra; it is sent as text in each order's BabyId.
	 */
	int babyid = -1;
	List<PropertyInfo> propertyinfos = new ArrayList<PropertyInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adddrug_new);
		// Usage and frequency texts shown in red count as unconfirmed: checkDrugs rejects red
		// text, and a tap or a picker result turns it black_dark.
		actionBar.setTitle("请点击红色部分进行确认");
		babyid = getIntent().getIntExtra("babyid", -1);
		scrollview=(ScrollView)findViewById(R.id.scrollview);
		// While the user drags, the soft keyboard is hidden; returning false lets the ScrollView
		// still scroll on the same event.
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}

		});
		radiogroup= (RadioGroup) findViewById(R.id.radiogroup);
		 rb_long_term= (RadioButton) findViewById(R.id.rb_long_term);
		 rb_short_term= (RadioButton) findViewById(R.id.rb_short_term);
		ll_medicineUsage = (LinearLayout) findViewById(R.id.ll_medicineUsage);
		ll_usageRate = (LinearLayout) findViewById(R.id.ll_usageRate);
		lv_addDrug = (ListView) findViewById(R.id.lv_addDrug);
		checkbox=(CheckBox)findViewById(R.id.checkbox);
		
		
		// Lets the EditText fields inside each row take focus instead of the row taking it.
		lv_addDrug.setItemsCanFocus(true);
		// Same keyboard hiding as on the ScrollView, for drags that start on the list.
		lv_addDrug.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}

		});
		
		tv_usageRate = (TextView) findViewById(R.id.tv_usageRate);
		// Default frequency text; it stays unconfirmed until the first tap on the frequency row,
		// and drugRate stays null, so Count uses 2 per time.
		tv_usageRate.setText("一天两次");
		ll_usageRate.setOnClickListener(this);
		
		tv_medicineUsage = (TextView) findViewById(R.id.tv_medicineUsage);
		ll_medicineUsage.setOnClickListener(this);
		actv_medicineUsage = (AutoCompleteTextView) findViewById(R.id.actv_medicineUsage);
		actv_medicineUsage.setDropDownBackgroundResource(R.drawable.edittext_background1);
		 actv_medicineUsage.addTextChangedListener(actv_medicineUsageWatcher);
		actv_medicineUsage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dropdown adapter holds only strings, so the chosen name is looked up in
				// drugUsageName to get the matching DrugUsage at the same index.
				int index = drugUsageName.indexOf(parent.getItemAtPosition(position));
				if (index >= 0) {
					drugUsage=drugUsages.get(index);
				}
				// Both lists are emptied after a pick; the next keystroke refills them through
				// getOrderUsageList.
				drugUsages.clear();
				drugUsageName.clear();
			}
		});
		actv_usageRate = (AutoCompleteTextView) findViewById(R.id.actv_usageRate);
		actv_usageRate.setDropDownBackgroundResource(R.drawable.edittext_background1);
		 actv_usageRate.addTextChangedListener(actv_usageRateWatcher);
		actv_usageRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the rate by dropdown position and then empties drugRates.
				drugRate = drugRates.get(position);
				drugRates.clear();
			}
		});
		et_usageDay = (EditText) findViewById(R.id.et_usageDay);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);

		bt_addDrug_cancel = (Button) findViewById(R.id.bt_addDrug_cancel);
		bt_addDrug_ok = (Button) findViewById(R.id.bt_addDrug_ok);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				
				//获取到被选中的RadioButton的实例
				RadioButton rb = (RadioButton)findViewById(radioButtonId);
			    // Keeps OrderType in step with the radio buttons: "1" for long-term, "2" for
			    // short-term. Dialog buttons that call setChecked also land here.
			    switch (checkedId) {
				case R.id.rb_long_term:
					OrderType="1";
					break;
				case R.id.rb_short_term:
					OrderType="2";
					break;
				default:
					break;
				}
			}
		});
		// 添加监听器
		et_usageDay.addTextChangedListener(et_usageDayWatcher);

		// 添加点击监听器
		bt_addDrug_cancel.setOnClickListener(this);
		bt_addDrug_ok.setOnClickListener(this);
		// Without extras, no rows or orders are built, and patientDrugItems stays empty.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			hisDrugs = (ArrayList<HisDrug>) bundle.getSerializable("drugsSelected");
			PatientDrugItem patientDrugItem = null;
			// The first pass builds the adapter rows, copying the package, dose and stock fields
			// that Count, getPackageCount and checkDrugs read later.
			for (HisDrug hisDrug : hisDrugs) {
				patientDrugItem = new PatientDrugItem();
				patientDrugItem.setDrugName(hisDrug.getOrderName());
				patientDrugItem.setPackageSpec(hisDrug.getSpec());
				patientDrugItem.setProducAreaName(hisDrug.getProducAreaName());
				patientDrugItem.setPackageUnit(hisDrug.getPakageUnit());
				patientDrugItem.setPrice(hisDrug.getPrice());
				patientDrugItem.setDoseUnit(hisDrug.getDosageUnit());
				patientDrugItem.setHisDrugId(hisDrug.getHisDrugId());
				patientDrugItem.setAmountPerPackage(hisDrug
						.getAmountPerPackage());
				patientDrugItem.setDosePerUnit(hisDrug.getDosagePerUnit());
				patientDrugItem.setInHospitalStockVirtual(hisDrug
						.getInHospitalStockVirtual());
				patientDrugItem.setDoseAuto(hisDrug.getDoseAuto());
				patientDrugItem.setDoseForm(hisDrug.getDoseForm());
				patientDrugItem.setDrugUsage(hisDrug.getDrugUsage());
				patientDrugItem.setDeptId(hisDrug.getDeptId());
				patientDrugItem.setFlag_nancom(hisDrug.getFLAG_NONCOM());
				patientDrugItem.setOrderClassId(hisDrug.getOrderClassId());
				patientDrugItems.add(patientDrugItem);
				// Dept id "37" is the same value checkDrugs uses to check a row by quantity only.
				if ("37".equals(hisDrug.getDeptId())) {
					isCailiao = true;
				}
			}
			
			// The activity is passed as the click interface, so row events come back through
			// onClick(position, type, ischecked).
			addMedicineAdapter = new AddMedicineAdapter(AddMedicineActivity_new.this, patientDrugItems,AddMedicineActivity_new.this,null, lv_addDrug);
			lv_addDrug.setAdapter(addMedicineAdapter);
			// The list sits inside a ScrollView, so its height is reset to fit all rows; this is
			// done again after a delete.
			ViewUtil.setListViewHeightBasedOnChildren(lv_addDrug);
			// The second pass builds the submission records in the same order, so
			// labInOrders.get(i) matches patientDrugItems.get(i).
			for (HisDrug hisDrug : hisDrugs) {
				LabInOrders labInOrder = new LabInOrders();
				labInOrder.setOrderId(hisDrug.getOrderId());
				labInOrder.setOrderName(hisDrug.getOrderName());
				labInOrder.setPrice(hisDrug.getPrice());
				labInOrder.setDrugSpecId(hisDrug.getDrugSpecId());
				labInOrder.setSpec(hisDrug.getSpec());
				labInOrder.setDrugChargeType(hisDrug.getDrugChargeType());
				labInOrder.setDosageUnit(hisDrug.getDosageUnit());
				labInOrder.setExeDeptId(hisDrug.getExeDeptId());
				labInOrder.setOrderMainId(hisDrug.getOrderMainId());
				labInOrder.setUsageId(hisDrug.getUsageId());
				labInOrder.setInsertTime(hisDrug.getInsertTime());
				labInOrder.setSpeed(hisDrug.getSpeed());
				labInOrder.setSpeedText(hisDrug.getSpeedText());
				labInOrder.setFlagTakemed(hisDrug.getFlagTakeMed());
				labInOrder.setFlagAdd(hisDrug.getFlagAdd());
				labInOrder.setPairs(hisDrug.getPairs());
				labInOrder.setStStatus(hisDrug.getStStatus());

				labInOrder.setPackageUnitId(hisDrug.getPackageUnitId());
				labInOrder.setSelfBurdenRatio(hisDrug.getSelfBurdenRatio());
				labInOrder.setSkinTestTypeId(hisDrug.getSkinTestTypeId());
				labInOrder.setPackageUnitName(hisDrug.getPakageUnit());
				// These fixed values are sent unchanged in the XML; FrequencyId, Dosage, Quantity,
				// Memo and OrderType are filled in later.
				labInOrder.setOrderNo("-1");
				labInOrder.setOrderSource("61");
				labInOrder.setBabyId(babyid + "");
				labInOrder.setId1("-1");
				labInOrder.setCol1("-1");

				labInOrder.setOrderClassId(hisDrug.getOrderClassId());

				labInOrders.add(labInOrder);
			}
		}
		
		// The long-term/short-term dialog comes first; either of its buttons goes on to the usage
		// step.
		getdialog("第一步:").show();
		// Prefills the usage from the first drug's default usage; an empty default is shown in
		// black_dark.
		tv_medicineUsage.setText(patientDrugItems.get(0).getDrugUsage());
		if (tv_medicineUsage.getText().toString().trim() == null || "".equals(tv_medicineUsage.getText().toString().trim())) {
			tv_medicineUsage.setTextColor(getResources().getColor(
						R.color.black_dark));
		}
			
		
		
	}
	// 添加输入框监听器
	private TextWatcher et_usageDayWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each edit of the days field reruns Count over all rows and then refreshes the list.
			Count();
			addMedicineAdapter.notifyDataSetChanged();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private TextWatcher actv_medicineUsageWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Each keystroke fetches the full usage list; the request carries an empty JSON, and
			// the AutoCompleteTextView's adapter filters the names.
			getOrderUsageList(1);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private TextWatcher actv_usageRateWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		
	}

	//自动算次
	private void Count(){
		// With no rows, it shows a message and leaves everything unchanged.
		if (patientDrugItems.size() < 1) {
			showMessage("请重新选择药品");
			return;
		}
		
		if (drugRate == null) {
			AOTU_ARGS = "2";
		} else
			AOTU_ARGS = drugRate.getCountEverytime();// 每次多少个

		for (int i = 0; i < patientDrugItems.size(); i++) {
			PatientDrugItem temp_patientDrugItem = patientDrugItems.get(i);
			// Rows that lack the per-package or per-unit amount keep whatever quantity they have.
			if (temp_patientDrugItem.getAmountPerPackage() == null
					|| temp_patientDrugItem.getDosePerUnit() == null)
				continue;
			// The row view is found by child index, so data index i must match the list's child i;
			// this holds while every row is a laid-out child of the full-height list.
			LinearLayout temp_ll = (LinearLayout) lv_addDrug.getChildAt(i);
			EditText ed = (EditText) temp_ll.findViewById(R.id.et_medicineNum);// 数量
			EditText edto = (EditText) temp_ll
					.findViewById(R.id.et_medicineDoseNum);// 次量
			if (!TextUtils.isEmpty(edto.getText().toString().trim())) {
				temp_patientDrugItem.setDoseNum(edto.getText().toString().trim());
				
				// If a dose or AOTU_ARGS cannot be parsed, the exception is swallowed and the
				// previous package number is shown again.
				try {
					temp_patientDrugItem.setPackageNum(getPackageCount(
							Double.parseDouble(temp_patientDrugItem.getDoseNum()),
							Double.parseDouble(AOTU_ARGS), temp_patientDrugItem));
				} catch (Exception e) {
					// 无法解析时保留原数量
				}
				ed.setText(temp_patientDrugItem.getPackageNum());

			}
			patientDrugItems.set(i, temp_patientDrugItem);
		}
		// 同步数据到adapter
		addMedicineAdapter.patientDrugItems = patientDrugItems;
		addMedicineAdapter.AOTU_ARGS = AOTU_ARGS;
		addMedicineAdapter.notifyDataSetChanged();
	
	}

	/**
	 * Worked example: dose 500, per-unit 250, twice a day, 10 per package. Units per dose =
	 * ceil(500/250) = 2; packages = ceil(2*2/10) = ceil(0.4) = 1, returned as "1". A missing
	 * per-unit or per-package amount divides by 1 instead. A zero dose returns "", which clears
	 * the row's quantity field. Non-numeric strings throw NumberFormatException, which both
	 * callers catch.
	 */
	private String getPackageCount(double doseNum, double countEveryTime,
			PatientDrugItem patientDrugItem) throws Exception {
		// 每次的片数=刚好除尽的片数
		int dosePerUnit = 0;
		if (doseNum == 0) {
			return "";
		}

		if (patientDrugItem.getDosePerUnit() != null) {
			dosePerUnit = (int) Math.ceil(doseNum
					/ Double.parseDouble(patientDrugItem.getDosePerUnit()));

		} else {
			dosePerUnit = (int) Math.ceil(doseNum
					/ Double.parseDouble("1.0"));

		}

		// 需要的包装数量=刚好能除尽的包装数
		int amountPerPackage = 0;
		if (patientDrugItem.getAmountPerPackage() != null) {
			amountPerPackage = (int) Math.ceil(dosePerUnit * countEveryTime
					/ Double.parseDouble(patientDrugItem
							.getAmountPerPackage()));

		} else {
			amountPerPackage = (int) Math.ceil(dosePerUnit * countEveryTime
					/ Double.parseDouble("1.0"));

		}

		return String.valueOf(amountPerPackage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 11 is the frequency picker. The chosen frequency goes into every order, and Count
		// reruns because the times per day may have changed.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			 drugRate = (DrugRate) data.getExtras().getSerializable(
					"drugRate");
			tv_usageRate.setText(drugRate.getFrequencyName());
			for (int i = 0; i < labInOrders.size(); i++) {
				labInOrders.get(i).setFrequencyId(drugRate.getFrequencyId());
				// Dosage briefly holds the frequency name; the OK handler overwrites it with the
				// row's dose before submitting.
				labInOrders.get(i).setDosage(drugRate.getFrequencyName());// 频次名称=一天几次
			}
			
			Count();
		}

		// Result 22 is the usage picker. The usage id goes into every order, the frequency text
		// counts as confirmed, and the frequency picker opens right away, so usage and frequency
		// are picked in that order.
		if (requestCode == 22 && resultCode == RESULT_OK) {
			drugUsage = (DrugUsage) data.getExtras().getSerializable(
					"drugUsage");
			tv_medicineUsage.setText(drugUsage.getUSAGE_NAME());
			for (int i = 0; i < labInOrders.size(); i++) {
				labInOrders.get(i).setUsageId(drugUsage.getUsageId());
			}
			tv_usageRate
					.setTextColor(getResources().getColor(R.color.black_dark));
			pinlv_isFirstCheck = !pinlv_isFirstCheck;

			intent = new Intent();
			intent.setClass(AddMedicineActivity_new.this,
					UasgeRateActivity.class);
			startActivityForResult(intent, 11);
		}

	}

	@Override
	public void onClick(View v) {
		// Handles the two picker rows and the two buttons. A picker result arrives later in
		// onActivityResult.
		switch (v.getId()) {
		case R.id.ll_usageRate:
			// The first tap only confirms the default frequency by turning it black_dark; later
			// taps open the frequency picker with request 11.
			if (pinlv_isFirstCheck) {
				tv_usageRate.setTextColor(getResources().getColor(
						R.color.black_dark));
				pinlv_isFirstCheck = !pinlv_isFirstCheck;
			} else {
				intent = new Intent();
				intent.setClass(AddMedicineActivity_new.this,
						UasgeRateActivity.class);

				startActivityForResult(intent, 11);
			}
			break;

		case R.id.ll_medicineUsage:
			// On the first tap, an empty usage opens the picker and leaves the flag set. A
			// prefilled usage is only confirmed by turning it black_dark. After that, every tap
			// opens the usage picker with request 22.
			if (yongfa_isFirstCheck) {
				if (TextUtils.isEmpty(tv_medicineUsage.getText().toString()
						.trim())) {
					tv_medicineUsage.setTextColor(getResources().getColor(
							R.color.black_dark));
					intent = new Intent();
					intent.setClass(AddMedicineActivity_new.this,
							MedicineUsageActivity.class);
					startActivityForResult(intent, 22);
				} else {
					tv_medicineUsage.setTextColor(getResources().getColor(
							R.color.black_dark));
					yongfa_isFirstCheck = !yongfa_isFirstCheck;
				}
			} else {
				intent = new Intent();
				intent.setClass(AddMedicineActivity_new.this,
						MedicineUsageActivity.class);
				startActivityForResult(intent, 22);
			}

			break;
		case R.id.bt_addDrug_ok:
			// 检查用药信息是否填写完整
			if (checkDrugs()) {
				// Needs the index pairing: row i's package number and dose go into order i, while
				// memo and OrderType are the same for every order.
				for (int i = 0; i < labInOrders.size(); i++) {
					labInOrders.get(i).setMemo(
							et_beizhu.getText().toString().trim());
					labInOrders.get(i).setQuantity(
							patientDrugItems.get(i).getPackageNum()); // 用药包装数量
					labInOrders.get(i).setDosage(
							patientDrugItems.get(i).getDoseNum()); // 用药次量
					labInOrders.get(i).setOrderType(OrderType); //长期临时
					// FlagTakemed is forced to "1" when the checkbox is ticked; otherwise the
					// value copied from HisDrug is kept.
					if(checkbox.isChecked()){
						labInOrders.get(i).setFlagTakemed("1");
					}
					// Order class ids 81 to 89 are the rows whose pairs field checkDrugs requires,
					// so only they carry Pairs into the order.
					if (Integer.parseInt(labInOrders.get(i).getOrderClassId()) >= 81 && (Integer.parseInt(labInOrders.get(i).getOrderClassId()) < 90)) {
						labInOrders.get(i).setPairs(
								patientDrugItems.get(i).getPairs());
					}
				}
				LABInOrders(labInOrders, 1);
			}

			break;
		case R.id.bt_addDrug_cancel:
			finish();

			break;

		}
	}

	// 提交开医嘱请求
	private void LABInOrders(List<LabInOrders> labInOrders, final int requestType) {
		List<XmlToStringModel> models1 = new ArrayList<XmlToStringModel>();

		for (LabInOrders order : labInOrders) {
			XmlToStringModel model = new XmlToStringModel();
			model.setNodeName("data");
			ArrayList<XmlToStringModel> childattribute = new ArrayList<XmlToStringModel>();
			XmlToStringModel xmlToStringModel1 = new XmlToStringModel(
					"OrderNo", order.getOrderNo());
			XmlToStringModel xmlToStringModel2 = new XmlToStringModel(
					"OrderId", order.getOrderId());
			XmlToStringModel xmlToStringModel3 = new XmlToStringModel(
					"OrderType", order.getOrderType());
			XmlToStringModel xmlToStringModel4 = new XmlToStringModel(
					"OrderSource", order.getOrderSource());
			XmlToStringModel xmlToStringModel5 = new XmlToStringModel(
					"OrderName", order.getOrderName());
			XmlToStringModel xmlToStringModel6 = new XmlToStringModel(
					"Price", order.getPrice());
			XmlToStringModel xmlToStringModel7 = new XmlToStringModel(
					"DrugSpecId", order.getDrugSpecId());
			XmlToStringModel xmlToStringModel8 = new XmlToStringModel("Spec",
					order.getSpec());
			XmlToStringModel xmlToStringModel9 = new XmlToStringModel(
					"DrugChargeType", order.getDrugChargeType());
			XmlToStringModel xmlToStringModel10 = new XmlToStringModel(
					"Quantity", order.getQuantity());
			XmlToStringModel xmlToStringModel11 = new XmlToStringModel(
					"Dosage", order.getDosage());

			XmlToStringModel xmlToStringModel12 = new XmlToStringModel(
					"DosageUnit", order.getDosageUnit());
			XmlToStringModel xmlToStringModel13 = new XmlToStringModel(
					"ExeDeptId", order.getExeDeptId());
			XmlToStringModel xmlToStringModel14 = new XmlToStringModel(
					"DrugChargeType", order.getDrugChargeType());
			XmlToStringModel xmlToStringModel15 = new XmlToStringModel(
					"UsageId", order.getUsageId());
			XmlToStringModel xmlToStringModel16 = new XmlToStringModel(
					"FrequencyId", order.getFrequencyId());
			XmlToStringModel xmlToStringModel17 = new XmlToStringModel(
					"InsertTime", order.getInsertTime());
			XmlToStringModel xmlToStringModel18 = new XmlToStringModel(
					"BabyId", order.getBabyId());
			XmlToStringModel xmlToStringModel19 = new XmlToStringModel("Memo",
					order.getMemo());
			XmlToStringModel xmlToStringModel20 = new XmlToStringModel(
					"Speed", order.getSpeed());

			XmlToStringModel xmlToStringModel21 = new XmlToStringModel(
					"SpeedText", order.getSpeedText());
			XmlToStringModel xmlToStringModel22 = new XmlToStringModel(
					"FlagTakemed", order.getFlagTakemed());
			XmlToStringModel xmlToStringModel23 = new XmlToStringModel(
					"FlagAdd", order.getFlagAdd());
			XmlToStringModel xmlToStringModel24 = new XmlToStringModel(
					"Pairs", order.getPairs());
			XmlToStringModel xmlToStringModel25 = new XmlToStringModel(
					"StStatus", order.getStStatus());

			XmlToStringModel xmlToStringModel26 = new XmlToStringModel(
					"PackageUnitId", order.getPackageUnitId());
			XmlToStringModel xmlToStringModel27 = new XmlToStringModel(
					"PackageUnitName", order.getPackageUnitName());
			XmlToStringModel xmlToStringModel28 = new XmlToStringModel(
					"SelfBurdenRatio", order.getSelfBurdenRatio());
			XmlToStringModel xmlToStringModel29 = new XmlToStringModel(
					"SkinTestTypeId", order.getSkinTestTypeId());
			XmlToStringModel xmlToStringModel30 = new XmlToStringModel(
					"Id1", order.getId1());
			XmlToStringModel xmlToStringModel31 = new XmlToStringModel(
					"Col1", order.getCol1());

			childattribute.add(xmlToStringModel1);
			childattribute.add(xmlToStringModel2);
			childattribute.add(xmlToStringModel3);
			childattribute.add(xmlToStringModel4);
			childattribute.add(xmlToStringModel5);
			childattribute.add(xmlToStringModel6);
			childattribute.add(xmlToStringModel7);
			childattribute.add(xmlToStringModel8);
			childattribute.add(xmlToStringModel9);
			childattribute.add(xmlToStringModel10);
			childattribute.add(xmlToStringModel11);
			childattribute.add(xmlToStringModel12);
			childattribute.add(xmlToStringModel13);
			childattribute.add(xmlToStringModel14);
			childattribute.add(xmlToStringModel15);
			childattribute.add(xmlToStringModel16);
			childattribute.add(xmlToStringModel17);
			childattribute.add(xmlToStringModel18);
			childattribute.add(xmlToStringModel19);
			childattribute.add(xmlToStringModel20);
			childattribute.add(xmlToStringModel21);
			childattribute.add(xmlToStringModel22);
			childattribute.add(xmlToStringModel23);
			childattribute.add(xmlToStringModel24);
			childattribute.add(xmlToStringModel25);
			childattribute.add(xmlToStringModel26);
			childattribute.add(xmlToStringModel27);
			childattribute.add(xmlToStringModel28);
			childattribute.add(xmlToStringModel29);
			childattribute.add(xmlToStringModel30);
			childattribute.add(xmlToStringModel31);

			model.setChildattribute(childattribute);
			models1.add(model);

		}
		String xmlstr = XmlUtil.writeXml(models1);

		String URL = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/WebServiceTransit/LABInOrders.json";

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		// The JSON envelope carries BusiCode "5", the patient id from GlobalVar, the current user
		// as ordering doctor and dept, status "0", and the XML. The whole JSON goes as the single
		// form field RequestParam.
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("BusiCode", "5");
			jsonobject.put("PatInHosId", GlobalVar.PATINHOSID);
			jsonobject.put("OrderDocId", EimApplication.getCurrentUser().getUserSysId());
			jsonobject.put("OrderDeptId", EimApplication.getCurrentUser().getDeptId());
			jsonobject.put("OrderStatus", "0");// 状态
			jsonobject.put("InValue", xmlstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", jsonobject.toString());
		client.post(URL, params, new BaseTextHttpResponseHandler(
				AddMedicineActivity_new.this, requestType) {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			// Saving takes two checks: IsSucc "1" for the service call, then FlagSuc "1" inside
			// the reValue XML. Otherwise Message or ErrMsg is shown and the screen stays open for
			// another try.
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					JSONObject json = new JSONObject(responseString);
					String isSucc = json.getString("IsSucc");
					meesage = json.getString("Message");
					String xmlstr = json.getString("reValue");
					if ("1".equals(isSucc)) {
						String valueTag = XmlUtil.readXmlTextbyTag(xmlstr,
								"FlagSuc", false);
						XmlUtil.readXmlTextbyTag(
								xmlstr, "ReturnValue", false);
						String ErrMsg = XmlUtil.readXmlTextbyTag(xmlstr,
								"ErrMsg", false);
						if (valueTag.equals("1")) {
							drugGroup = new PatientDrugGroup();
							drugGroup.setComments(et_beizhu.getText()
									.toString().trim());
							drugGroup.setUsage(tv_medicineUsage.getText()
									.toString().trim());
							drugGroup.setUsageRate(tv_usageRate.getText()
									.toString().trim());
							drugGroup
							.setPatientDrugItemList(patientDrugItems);
							// The result intent carries only OrderType; the drugGroup built just
							// above is not attached to it.
							intent = new Intent();
							intent.putExtra("OrderType", OrderType);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							BaseNoActionbarActivity.showMessage(ErrMsg);	
						}
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					BaseNoActionbarActivity.showMessage("返回数据异常，请确认医嘱是否已提交");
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
	 * Checks every row in order and stops at the first problem with a message. Valid rows have
	 * their package number, dose and pairs copied from the EditTexts into the items, which the OK
	 * handler then copies into the orders.
	 */
	private boolean checkDrugs() {
		if (patientDrugItems.size() < 1) {
			showMessage("请重新选择药品");
			return false;
		}
		boolean onlyCailiao = true;// 只有材料时不校验用法和频率
		for (int i = 0; i < patientDrugItems.size(); i++) {

			PatientDrugItem patientDrugItem = patientDrugItems.get(i);
			LinearLayout temp_ll = (LinearLayout) lv_addDrug.getChildAt(i);
			EditText ed = (EditText) temp_ll.findViewById(R.id.et_medicineNum);
			EditText edto = (EditText) temp_ll
					.findViewById(R.id.et_medicineDoseNum);

			EditText edpairs = (EditText) temp_ll
					.findViewById(R.id.et_chinese_medicine);

			// 判断是否是空材料
			if ("37".equals(patientDrugItem.getDeptId())) {
				if (!TextUtils.isEmpty(ed.getText().toString().trim())) {
					patientDrugItem.setPackageNum(ed.getText().toString()
							.trim());
					continue;
				} else {
					showMessage("材料的数量不能为空");
					return false;
				}
			}
			else if (TextUtils.isEmpty(edto.getText().toString().trim())
					|| TextUtils.isEmpty(ed.getText().toString().trim())) {
				showMessage("请将用药信息填写完整");
				return false;
			}
			onlyCailiao = false;

			// The adapter's flag for the row's dose being confirmed; an unconfirmed dose blocks
			// submission.
			if (!patientDrugItem.isJiliang_isNotRed()) {
				showMessage("(" + patientDrugItem.getDrugName() + ")的每次剂量未确认");
				return false;
			}
			// The quantity may not exceed the row's virtual stock, both parsed as doubles. For
			// example, 5 against stock 3 is refused.
			if (Double.parseDouble(ed.getText().toString().trim()) > Double
					.parseDouble(patientDrugItem
							.getInHospitalStockVirtual())) {
				showMessage("您所开的" + patientDrugItem.getDrugName() + "库存不足");
				return false;
			}
			// 判断中药是否填写付数
			if (Integer.parseInt(patientDrugItem.getOrderClassId()) >= 81
					&& (Integer.parseInt(patientDrugItem.getOrderClassId()) < 90)){
				// Order classes 81 to 89 need a pairs value that is neither "0" nor blank.
				if(edpairs.getText().toString().equals("0") || edpairs.getText().toString().trim().equals("")){
					showMessage("中药" + patientDrugItem.getDrugName() + "需要添加付数");
					return  false;
				}
			}
			patientDrugItem
					.setPackageNum(ed.getText().toString().trim());
			patientDrugItem.setDoseNum(edto.getText().toString().trim());
			patientDrugItem.setPairs(edpairs.getText().toString().trim());
			patientDrugItems.set(i, patientDrugItem);
		}
		if (onlyCailiao) {
			return true;
		}

		if ("".equals(tv_medicineUsage.getText().toString().trim())
				|| tv_medicineUsage.getText().toString().trim() == null) {
			showMessage("请填写用法");
			return false;
		} else if ("".equals(tv_usageRate.getText().toString().trim())
				|| tv_usageRate.getText().toString().trim() == null) {
			showMessage("请填写频率");
			return false;
		} else {

			// Red text means the value was never confirmed by a tap or a picker result, so even
			// filled-in usage or frequency is refused while it is red.
			if (tv_medicineUsage.getCurrentTextColor() == getResources()
					.getColor(R.color.red)) {
				showMessage("用法未确认");
				return false;
			} else if (tv_usageRate.getCurrentTextColor() == getResources()
					.getColor(R.color.red)) {
				showMessage("频率未确认");
				return false;
			} else
				return true;

		}

	}
	
	

	@Override
	public void onClick(int i, boolean ischecked) {
		
	}
	@Override
	public void onClick(int position, int type, boolean ischecked) {
		// tv_del removes the row from both parallel lists at the same index, keeping them paired.
		// Type 11 is the per-dose confirm event for one row, and type 22 reruns Count for all
		// rows.
		if(type==R.id.tv_del){
		patientDrugItems.remove(position);
		labInOrders.remove(position);
		addMedicineAdapter.notifyDataSetChanged();
		ViewUtil.setListViewHeightBasedOnChildren(lv_addDrug);}else if(type==11){
			//一次量
			Log.i("position", ""+position);
			 if (drugRate == null) {
			        AOTU_ARGS = "2";
			    } else AOTU_ARGS = drugRate.getCountEverytime();//每次多少个
			 LinearLayout temp_ll=(LinearLayout)lv_addDrug.getChildAt(position);
		        // A row that is not a current child of the list is ignored.
		        if(temp_ll!=null){

		            EditText ed=(EditText)temp_ll.findViewById(R.id.et_medicineNum);
		            EditText edto=(EditText)temp_ll.findViewById(R.id.et_medicineDoseNum);
		            // Checking the confirm box computes that row's package count from its dose as
		            // in getPackageCount. Unchecking clears the row's quantity field.
		            if(ischecked){
		                PatientDrugItem patientDrugItem= ((AddMedicineAdapter)lv_addDrug.getAdapter()).patientDrugItems.get(position);

		                patientDrugItem.setDoseNum(edto.getText().toString().trim());
		                try {
		                	
		                    patientDrugItem.setPackageNum(getPackageCount(
		                            Double.parseDouble(patientDrugItem.getDoseNum()), Double.parseDouble(AOTU_ARGS),
		                            patientDrugItem));

		                }catch (Exception e){
		                    // 无法解析时保留原数量
		                }

		                ed.setText(patientDrugItem.getPackageNum());
		                addMedicineAdapter.patientDrugItems.set(position, patientDrugItem);
		                addMedicineAdapter.notifyDataSetChanged();

		            }else ed.setText("");
		        }
		}else if(type==22){
			//次量
			Count();
		}
		
	}

	// 用法
	void getOrderUsageList(final int requestType) {

		String URL = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/Doctor/GetOrderUsageList.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject jsonobject1 = new JSONObject();
		params.add("RequestParam", jsonobject1.toString());
		client.post(URL, params, new BaseTextHttpResponseHandler(
				AddMedicineActivity_new.this, requestType) {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					JSONObject json = new JSONObject(responseString);
					String isSucc = json.getString("IsSucc");
					meesage = json.getString("Message");
					String Result = json.getString("Result");
					if ("1".equals(isSucc)) {

						try {
							JSONArray array = new JSONArray(Result);
							drugUsages.clear();
							drugUsageName.clear();
							DrugUsage drugUsage;
							for (int i = 0; i < array.length(); i++) {
								JSONObject order = array.getJSONObject(i);

								drugUsage = new DrugUsage(
										order.getString("USAGE_CODE"),
										order.getString("USAGE_NAME"),
										order.getString("USAGENAME"));
								drugUsages.add(drugUsage);
								drugUsageName.add(order
										.getString("USAGE_NAME"));

							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// 用法
						 adapter = new ArrayAdapter<String>(
								AddMedicineActivity_new.this,
								R.layout.listitem_sample_textview,
								drugUsageName);
						actv_medicineUsage.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						BaseNoActionbarActivity.showMessage(meesage);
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
	 * Both buttons set OrderType and the matching radio button, whose listener sets the same value
	 * again. Each then follows the same usage-row rule as a tap on ll_medicineUsage.
	 */
	Dialog getdialog(String s) {
		  return new AlertDialog.Builder(AddMedicineActivity_new.this) 
		 .setTitle(s)  
		 .setMessage("请选择临时或长期")  
		 .setPositiveButton("长期", new DialogInterface.OnClickListener() { 
		  public void onClick(DialogInterface dialog, int which) { 
		   
			  OrderType="1";
			  rb_long_term.setChecked(true);
			  if (yongfa_isFirstCheck) {
					if (TextUtils.isEmpty(tv_medicineUsage.getText().toString().trim())) {
						tv_medicineUsage.setTextColor(getResources().getColor(
								R.color.black_dark));
						intent = new Intent();
						intent.setClass(AddMedicineActivity_new.this, MedicineUsageActivity.class);
						startActivityForResult(intent, 22);
					}else {
						tv_medicineUsage.setTextColor(getResources().getColor(
								R.color.black_dark));
						yongfa_isFirstCheck = !yongfa_isFirstCheck;
				}
				}else {
					intent = new Intent();
					intent.setClass(AddMedicineActivity_new.this, MedicineUsageActivity.class);
					startActivityForResult(intent, 22);
			}
		  
		   
		   
		   
		  } 
		 }) 
		 .setNegativeButton("临时", new DialogInterface.OnClickListener() { 
		  public void onClick(DialogInterface dialog, int which) { 
		   OrderType="2";
		   rb_short_term.setChecked(true);
		   if (yongfa_isFirstCheck) {
				if (TextUtils.isEmpty(tv_medicineUsage.getText().toString().trim())) {
					tv_medicineUsage.setTextColor(getResources().getColor(
							R.color.black_dark));
					intent = new Intent();
					intent.setClass(AddMedicineActivity_new.this, MedicineUsageActivity.class);
					startActivityForResult(intent, 22);
				}else {
					tv_medicineUsage.setTextColor(getResources().getColor(
							R.color.black_dark));
					yongfa_isFirstCheck = !yongfa_isFirstCheck;
			}
			}else {
				intent = new Intent();
				intent.setClass(AddMedicineActivity_new.this, MedicineUsageActivity.class);
				startActivityForResult(intent, 22);
		}
		  } 
		 }) 
		 .create();  
		} 
	
	//强制弹出输入法
	  public static void KeyBoardOpen(final EditText txtSearchKey) {
	        final Timer timer = new Timer();
	        timer.schedule(new TimerTask() {
	            public void run() {
	                timer.cancel();
	                InputMethodManager inputManager = (InputMethodManager) txtSearchKey
	                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	        }, 200);
	    }
}
