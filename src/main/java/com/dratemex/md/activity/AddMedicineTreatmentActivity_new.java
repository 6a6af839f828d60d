/*
 * Lets a clinician turn a set of chosen drugs into long-term or short-term treatment orders and
 * submit them to the hospital back end. onCreate reads the selected HisDrug list from the intent
 * and builds two parallel lists: PatientDrugItem rows for the on-screen adapter and LabInOrders
 * records for submission, both kept in the same order. A dialog shown at start fixes OrderType and
 * opens the frequency picker, whose result stamps the frequency onto every order. The OK button
 * then serialises the orders to XML, posts them, and on success returns OrderType to the caller
 * and finishes.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.dratemex.md.adapter.AddMedicineTreatmentAdapter;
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

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also acts as the row-click callback for AddMedicineTreatmentAdapter, which is why it implements
 * OnAdapterClickInterface alongside the view click listener.
 */
public class AddMedicineTreatmentActivity_new extends BaseActivity implements View.OnClickListener, OnAdapterClickInterface {

    private RadioGroup radiogroup;
    private ListView lv_addDrug;
    private Button bt_addDrug_cancel, bt_addDrug_ok;
    private Intent intent;
    private EditText et_usageDay;//用药天数

    private LinearLayout ll_usageRate_treatment;
    private TextView tv_usageRate_treatment;
    private EditText et_beizhu;
    private Bundle bundle;
    /**
     * Filled from the "drugsSelected" extra in onCreate; stays empty when the intent carries no
     * extras.
     */
    private List<HisDrug> hisDrugs = new ArrayList<>();
    /**
     * Row models shown by the list; index i here must match index i in labInOrders, because delete
     * and submit address both lists by the same position.
     */
    private List<PatientDrugItem> patientDrugItems = new ArrayList<>();
    private PatientDrugGroup drugGroup;
    private AddMedicineTreatmentAdapter addMedicineAdapter;
    /**
     * Stays null until the frequency picker returns; while null, the per-dose multiplier falls
     * back to "2".
     */
    private DrugRate drugRate = null;//用药频率
    private ArrayAdapter<String> adapter;
    private boolean yongfa_isFirstCheck = true, pinlv_isFirstCheck = true;
    /**
     * Set in onCreate when any selected drug has dept id "37"; decides whether the usage-day box
     * is prefilled with "1" or cleared.
     */
    private boolean isCailiao = false;//选择的数组中是否包含材料
    List<DrugUsage> drugUsages = new ArrayList<>();
    List<DrugRate> drugRates = new ArrayList<>();//用药频率
    List<String> drugUsageName = new ArrayList<>();//用药名方式（口服等）
    ScrollView scrollview;

    private RadioButton rb_long_term;
    private RadioButton rb_short_term;

    private DrugUsage drugUsage;

    /**
     * Holds the per-time count as a string, parsed with Double.parseDouble before use in
     * getPackageCount; a non-numeric value makes that parse throw.
     */
    private String AOTU_ARGS;
    /**
     * "1" for long-term and "2" for short-term; written by the start dialog and the radio group,
     * then copied into every order on submit and returned to the caller.
     */
    private String OrderType = "1";

    /**
     * Submission records built one per HisDrug in the same loop order as patientDrugItems.
     */
    List<LabInOrders> labInOrders = new ArrayList<>();
    /**
     * Read from the "babyid" extra with -1 as the default and written into each order as a string.
     */
    int babyid = -1;
    List<PropertyInfo> propertyinfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtreatment_new);

        actionBar.setTitle("请点击红色部分进行确认");

        // Read before the views so the order-building loop below can stamp it on every
        // LabInOrders.
        babyid = getIntent().getIntExtra("babyid", -1);

        scrollview = (ScrollView) findViewById(R.id.scrollview);

        //用法选择
        tv_usageRate_treatment = (TextView) findViewById(R.id.tv_usageRate_treatment);
        tv_usageRate_treatment.setOnClickListener(this);
        //滚动时，隐藏键盘
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        rb_long_term = (RadioButton) findViewById(R.id.rb_long_term);
        rb_short_term = (RadioButton) findViewById(R.id.rb_short_term);
        lv_addDrug = (ListView) findViewById(R.id.lv_addDrug);
        //滚动时，隐藏键盘
        lv_addDrug.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        et_usageDay = (EditText) findViewById(R.id.et_usageDay);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        bt_addDrug_cancel = (Button) findViewById(R.id.bt_addDrug_cancel);
        bt_addDrug_ok = (Button) findViewById(R.id.bt_addDrug_ok);

        // Keeps OrderType in step when the user flips the radio buttons by hand after the start
        // dialog; any other id leaves it unchanged.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = null;
                rb = (RadioButton) AddMedicineTreatmentActivity_new.this
                        .findViewById(radiogroup.getCheckedRadioButtonId());
                switch (checkedId) {
                    case R.id.rb_long_term:
                        OrderType = "1";
                        break;
                    case R.id.rb_short_term:
                        OrderType = "2";
                        break;
                    default:
                        break;
                }

            }
        });

        // Shown at once so order type and frequency are chosen first; both dialog buttons open the
        // frequency picker with request code 2016.
        getdialog("第一步:").show();

        //输入的数字有变化时，刷新列表
        et_usageDay.addTextChangedListener(et_usageDayWatcher);
        bt_addDrug_cancel.setOnClickListener(this);
        bt_addDrug_ok.setOnClickListener(this);
        bundle = getIntent().getExtras();
        if(bundle!=null){
            // The extra is cast to ArrayList, so the caller has to put a serializable ArrayList of
            // HisDrug under this key.
            hisDrugs = (ArrayList<HisDrug>) bundle.getSerializable("drugsSelected");
            // Copies the display and dosing fields each row needs, including the per-package
            // amount and per-unit dose that getPackageCount later divides by.
            for(HisDrug d:hisDrugs){
                PatientDrugItem temp = new PatientDrugItem();
                temp.setDrugName(d.getOrderName());
                temp.setPackageSpec(d.getSpec());
                temp.setProducAreaName(d.getProducAreaName());
                temp.setPackageUnit(d.getPakageUnit());
                temp.setPrice(d.getPrice());
                temp.setDoseUnit(d.getDosageUnit());
                temp.setHisDrugId(d.getHisDrugId());
                temp.setAmountPerPackage(d.getAmountPerPackage());//每盒数量
                temp.setDosePerUnit(d.getDosagePerUnit());//每次剂量
                temp.setInHospitalStockVirtual(d.getInHospitalStockVirtual());
                temp.setDoseAuto(d.getDoseAuto());
                temp.setDoseForm(d.getDoseForm());
                temp.setDrugUsage(d.getDrugUsage());
                temp.setDeptId(d.getDeptId());
                temp.setFlag_nancom(d.getFLAG_NONCOM());
                patientDrugItems.add(temp);
                if("37".equals(d.getDeptId())){
                    isCailiao = true;//有材料存在
                }
            }
            // Created only inside this branch, so the text watcher and row callbacks depend on a
            // bundle having been present.
            addMedicineAdapter = new AddMedicineTreatmentAdapter(AddMedicineTreatmentActivity_new.this, patientDrugItems, this);
            lv_addDrug.setAdapter(addMedicineAdapter);
            // Sizes the list to its full content height, since it sits inside a ScrollView that
            // would otherwise show it at a fixed height.
            ViewUtil.setListViewHeightBasedOnChildren(lv_addDrug);

            // Second pass over the same hisDrugs in the same order, which keeps labInOrders
            // index-aligned with patientDrugItems.
            for(HisDrug d : hisDrugs){

                LabInOrders order = new LabInOrders();

                order.setOrderId(d.getOrderId());
                order.setOrderName(d.getOrderName());
                order.setPrice(d.getPrice());
                order.setDrugSpecId(d.getDrugSpecId());
                order.setSpec(d.getSpec());
                order.setDrugChargeType(d.getDrugChargeType());
                order.setDosageUnit(d.getDosageUnit());
                order.setExeDeptId(d.getExeDeptId());
                order.setOrderMainId(d.getOrderMainId());
                order.setUsageId(d.getUsageId());
                order.setInsertTime(d.getInsertTime());
                order.setSpeed(d.getSpeed());
                order.setSpeedText(d.getSpeedText());
                order.setFlagTakemed(d.getFlagTakeMed());
                order.setFlagAdd(d.getFlagAdd());
                order.setPairs(d.getPairs());
                order.setStStatus(d.getStStatus());
                order.setPackageUnitId(d.getPackageUnitId());
                order.setSelfBurdenRatio(d.getSelfBurdenRatio());
                order.setSkinTestTypeId(d.getSkinTestTypeId());
                order.setPackageUnitName(d.getPakageUnit());

                // Fixed placeholder values for a new order; frequency id and dosage are filled in
                // later from the frequency picker result.
                order.setOrderNo("-1");
                order.setOrderSource("61");
                order.setBabyId(babyid + "");
                order.setId1("-1");
                order.setCol1("-1");
                order.setFlagNoncom(d.getFLAG_NONCOM());

                labInOrders.add(order);
            }
        }

        //延迟一会后初始化用药天数
        if(!isCailiao) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    SystemClock.sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_usageDay.setText("1");
                        }
                    });
                }
            };

            thread.start();
        }else{
            Thread thread = new Thread() {
                @Override
                public void run() {
                    SystemClock.sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_usageDay.setText("");
                        }
                    });
                }
            };

            thread.start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Every edit of the usage-day box redraws the rows, so the adapter can pick up the new day
     * count; nothing is done before or after the change.
     */
    private TextWatcher et_usageDayWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            addMedicineAdapter.notifyDataSetChanged();
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }
    };

    /**
     * Recomputes the package count for every row from the dose typed in that row and the current
     * frequency's per-time count, then writes it back into both the model and the row view.
     */
    private void Count() {
        if(patientDrugItems.size() < 1) {
            showMessage("请重新选择药品");
            return;
        }

        // Without a chosen frequency the multiplier defaults to "2"; otherwise it comes from the
        // frequency's count per time.
        if (drugRate == null) {
            AOTU_ARGS = "2";
        } else {
            AOTU_ARGS = drugRate.getCountEverytime();
        }

        for (int i = 0; i < patientDrugItems.size(); i++) {

            PatientDrugItem patientDrugItem = patientDrugItems.get(i);

            //如果数据库数据存在问题，退出循环
            if(patientDrugItem.getAmountPerPackage() == null || patientDrugItem.getDosePerUnit() == null){
                break;
            }

            //获得当前的控件
            LinearLayout mll = (LinearLayout) lv_addDrug.getChildAt(i);

            EditText et_medicineNum = (EditText) mll.findViewById(R.id.et_medicineNum);//一共
            EditText et_medicineDoseNum = (EditText) mll.findViewById(R.id.et_medicineDoseNum);//数量
            //判断是否为空
            if (!TextUtils.isEmpty(et_medicineDoseNum.getText().toString().trim())) {
                //总量
                patientDrugItem.setDoseNum(et_medicineDoseNum.getText().toString().trim());
                // A parse failure is swallowed, so the row keeps whatever package count it had
                // before and that older value is shown.
                try {
                    patientDrugItem.setPackageNum(getPackageCount(Double.parseDouble(patientDrugItem.getDoseNum()),Double.parseDouble(AOTU_ARGS), patientDrugItem));
                } catch (Exception e) {
                }
                et_medicineNum.setText(patientDrugItem.getPackageNum());
            }
            patientDrugItems.set(i, patientDrugItem);
        }
        // Re-setting the adapter forces all rows to rebind from the updated models.
        lv_addDrug.setAdapter(addMedicineAdapter);
        addMedicineAdapter.notifyDataSetChanged();

    }

    /**
     * Rounds the dose up to whole units, multiplies by the per-time count, then rounds up to whole
     * packages. Example: dose 3, dose per unit "2", per-time 2, amount per package "10" gives
     * ceil(3/2)=2, 2×2=4, ceil(4/10)=1, so it returns "1".
     */
    private String getPackageCount(double doseNum, double usageNumPerTime, PatientDrugItem patientDrugItem) throws Exception {
        //计算包装用量
        //总量向上取整除以，每包的药品总量
        int count = 0;
        // A zero dose gives an empty string rather than "0", which leaves the package field blank.
        if(doseNum == 0){
            return "";
        }
        // A null per-unit dose or per-package amount is treated as "1"; a non-numeric value throws
        // NumberFormatException, which the callers catch.
        count = (int) Math.ceil(((int) Math.ceil(doseNum/Double.parseDouble(patientDrugItem.getDosePerUnit()==null?"1":patientDrugItem.getDosePerUnit()))*usageNumPerTime)/Double.parseDouble(patientDrugItem.getAmountPerPackage()!=null? patientDrugItem.getAmountPerPackage():"1"));

        return String.valueOf(count);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2016 is the frequency picker. Its result replaces drugRate, updates the
        // label, and copies the frequency id and name onto every pending order.
        if (requestCode == 2016 && resultCode == RESULT_OK) {
            drugRate = (DrugRate) data.getExtras().getSerializable("drugRate");
            tv_usageRate_treatment.setText(drugRate.getFrequencyName());

            for(int i=0;i<labInOrders.size();i++){
                labInOrders.get(i).setFrequencyId(drugRate.getFrequencyId());
                labInOrders.get(i).setDosage(drugRate.getFrequencyName());
            }

        }

        // Request code 22 stores the chosen usage, toggles the frequency first-check flag, and
        // chains straight into the frequency picker with request code 11.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            drugUsage = (DrugUsage) data.getExtras().getSerializable("drugUsage");
            pinlv_isFirstCheck = !pinlv_isFirstCheck;

            intent = new Intent();
            intent.setClass(this, UasgeRateActivity.class);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_addDrug_cancel:
                finish();
                break;
            // Submits only if at least one drug remains. Memo, quantity, dosage and order type are
            // stamped on each order first, and the order name is refreshed from the matching row
            // by index.
            case R.id.bt_addDrug_ok:
                //检查是否补全信息

                if (checkDrugs()) {
                    for(int i=0;i<labInOrders.size();i++){
                        labInOrders.get(i).setMemo(et_beizhu.getText().toString().trim());
                        labInOrders.get(i).setQuantity("-1");
                        labInOrders.get(i).setDosage("-1");
                        labInOrders.get(i).setOrderType(OrderType);

                        labInOrders.get(i).setOrderName(patientDrugItems.get(i).getDrugName());

                    }

                    // The second argument is passed through as the response handler's type.
                    LABInOrders(labInOrders, 1);
                }
                break;
            // Reopens the frequency picker with the same request code the start dialog uses, so
            // its result is handled the same way.
            case R.id.tv_usageRate_treatment:
                tv_usageRate_treatment.setTextColor(getResources().getColor(R.color.black_dark));
                intent = new Intent();

                intent.setClass(this, UasgeRateActivity.class);
                startActivityForResult(intent, 2016);
                break;



        }
    }

    /**
     * Builds one "data" XML node per order with a fixed set of sixteen child fields and wraps the
     * XML in a JSON request. It posts the request together with the current user's id and hospital
     * id, then handles the reply asynchronously.
     */
    private void LABInOrders(List<LabInOrders> labInOrders, int type) {

        // Reset on each call; this method does not add anything to it.
        propertyinfos = new ArrayList<>();

        ArrayList<XmlToStringModel> models = new ArrayList<>();

        for (LabInOrders labInOrder : labInOrders) {
            XmlToStringModel model = new XmlToStringModel();
            model.setNodeName("data");

            ArrayList<XmlToStringModel> childats = new ArrayList<>();
            XmlToStringModel childat1 = new XmlToStringModel("OrderId", labInOrder.getOrderId());
            // Order type and memo come from the screen's current state rather than from the order
            // record, and quantity is always sent as "1".
            XmlToStringModel childat2 = new XmlToStringModel("OrderType", OrderType);
            XmlToStringModel childat3 = new XmlToStringModel("Quantity", "1");
            XmlToStringModel childat4 = new XmlToStringModel("Memo", et_beizhu.getText().toString());
            XmlToStringModel childat5 = new XmlToStringModel("ExeDeptId", labInOrder.getExeDeptId()==null?"-1":labInOrder.getExeDeptId());
            XmlToStringModel childat6 = new XmlToStringModel("BabyId", labInOrder.getBabyId());
            XmlToStringModel childat7 = new XmlToStringModel("FrequencyId", labInOrder.getFrequencyId());
            XmlToStringModel childat8 = new XmlToStringModel("Dosage", labInOrder.getDosage());//频率
            XmlToStringModel childat9 = new XmlToStringModel("DosageUnit", labInOrder.getDosageUnit());
            XmlToStringModel childat10 = new XmlToStringModel("RelationOrderMainId", "-1");
            XmlToStringModel childat11 = new XmlToStringModel("SelfBurdenRatio", labInOrder.getSelfBurdenRatio());
            XmlToStringModel childat12 = new XmlToStringModel("OrderSource", labInOrder.getOrderSource());
            // The order name is sent as display text only when the drug's non-common flag equals
            // "1"; otherwise this field is empty.
            XmlToStringModel childat13 = new XmlToStringModel("OrderShow", labInOrder.getFlagNoncom().equals("1")?labInOrder.getOrderName():"");
            XmlToStringModel childat14 = new XmlToStringModel("InsertTime", labInOrder.getInsertTime());
            XmlToStringModel childat15 = new XmlToStringModel("Id1", labInOrder.getId1());
            XmlToStringModel childat16 = new XmlToStringModel("Col1", labInOrder.getCol1());

            childats.add(childat1);
            childats.add(childat2);
            childats.add(childat3);
            childats.add(childat4);
            childats.add(childat5);
            childats.add(childat6);
            childats.add(childat7);
            childats.add(childat8);
            childats.add(childat9);
            childats.add(childat10);
            childats.add(childat11);
            childats.add(childat12);
            childats.add(childat13);
            childats.add(childat14);
            childats.add(childat15);
            childats.add(childat16);

            model.setChildattribute(childats);

            models.add(model);
        }

        // XmlUtil turns the node list into the string that goes into the InValue field of the
        // request.
        String xml = XmlUtil.writeXml(models);

        // Endpoint built from the globally configured scheme and host.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/WebServiceTransit/LABInOrders.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever fields
        // were put before the failure.
        try {
            jsonObject.put("BusiCode", "4");
            jsonObject.put("PatInHosId", GlobalVar.PATINHOSID);
            jsonObject.put("OrderDocId", EimApplication.getCurrentUser().getUserSysId());
            jsonObject.put("OrderDeptId", EimApplication.getCurrentUser().getDeptId());
            jsonObject.put("OrderStatus", "0");
            jsonObject.put("InValue",xml);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());

        // The handler runs on the UI thread's callbacks, so the result can directly close this
        // screen or show a message.
        client.post(url, params, new BaseTextHttpResponseHandler(this, type) {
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
                    // Success needs two levels: the JSON IsSucc must be "1", and the FlagSuc tag
                    // inside the reValue XML must also be "1". A missing JSON key throws
                    // JSONException and shows the parse-error message.
                    JSONObject dataJsonObj = new JSONObject(responseString);
                    String isSucc = dataJsonObj.getString("IsSucc");
                    meesage = dataJsonObj.getString("Message");
                    String reValue = dataJsonObj.getString("reValue");

                    if ("1".equals(isSucc)) {

                        String isSucessString = XmlUtil.readXmlTextbyTag(reValue, "FlagSuc", false);
                        // The ReturnValue tag is read but its result is not kept.
                        XmlUtil.readXmlTextbyTag(reValue, "ReturnValue", false);
                        String ErrMsg = XmlUtil.readXmlTextbyTag(reValue, "ErrMsg", false);

                        if(isSucessString.equals("1")){

                            // Built from the submitted rows and memo but not attached to the
                            // result intent; only OrderType is returned to the caller.
                            drugGroup = new PatientDrugGroup();
                            drugGroup.setComments(et_beizhu.getText().toString().trim());
                            drugGroup.setPatientDrugItemList(patientDrugItems);

                            intent = new Intent();
                            intent.putExtra("OrderType", OrderType);

                            // Returning RESULT_OK with OrderType lets the calling screen tell
                            // whether long-term or short-term orders were added.
                            AddMedicineTreatmentActivity_new.this.setResult(RESULT_OK,intent);
                            AddMedicineTreatmentActivity_new.this.finish();

                        }else{
                            // Back-end-level failure: shows the ErrMsg from the reply XML and
                            // keeps the screen open so the user can retry.
                            BaseNoActionbarActivity.showMessage(ErrMsg);
                        }

                    } else {
                        // Transport-level failure reported in the JSON: shows its Message text.
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据解析异常");
                }


            }

            @Override
            public void outTime() {
                // Timeout callback from the base handler; shows a network error and leaves the
                // screen open.
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {
            }
        });

    }

    /**
     * The only check before submit is that the list is not empty; no dose or frequency fields are
     * checked.
     */
    private boolean checkDrugs() {
        //至少要选中一个药品
        if (patientDrugItems.size() < 1) {
            showMessage("当前未选中");
            return false;
        }
        return true;
    }

    /**
     * Row callback from the adapter. A delete click removes the same position from both parallel
     * lists, and view id 11 recomputes one row's package count.
     */
    @Override
    public void onClick(int position, int viewId, boolean checked) {
        if (viewId == R.id.tv_del) {
            // Both removals must happen together; removing from only one list would shift every
            // later order onto the wrong drug at submit.
            patientDrugItems.remove(position);
            labInOrders.remove(position);
            addMedicineAdapter.notifyDataSetChanged();
            //设置listview高度
            ViewUtil.setListViewHeightBasedOnChildren(lv_addDrug);
        } else if (viewId == 11) {
            Log.i("position", position + "");
            // Same multiplier rule as Count: "2" until a frequency is chosen.
            if (drugRate == null) {
                AOTU_ARGS = "2";
            } else {
                AOTU_ARGS = drugRate.getCountEverytime();
            }

            LinearLayout mll = (LinearLayout) lv_addDrug.getChildAt(position);
            // getChildAt returns null when no child view exists at that index, in which case
            // nothing is recomputed.
            if(mll!=null) {
                EditText et_medicineNum = (EditText) mll.findViewById(R.id.et_medicineNum);//一共
                EditText et_medicineDoseNum = (EditText) mll.findViewById(R.id.et_medicineDoseNum);//数量
                // When checked, the package count is derived from the typed dose. An unparseable
                // dose or a bad per-unit value clears it to "" instead of keeping the old value,
                // and an unchecked row simply blanks the package field.
                if (checked) {//全部
                    PatientDrugItem patientDrugItem;
                    AddMedicineAdapter adapter1 = (AddMedicineAdapter) lv_addDrug.getAdapter();
                    // Takes the model from the list's current adapter via its public
                    // patientDrugItems list, then writes it back into addMedicineAdapter's list at
                    // the same position.
                    patientDrugItem = adapter1.patientDrugItems.get(position);
                    //总量
                    patientDrugItem.setDoseNum(et_medicineDoseNum.getText().toString().trim());
                    try {
                        patientDrugItem.setPackageNum(getPackageCount(Double.parseDouble(patientDrugItem.getDoseNum()),Double.parseDouble(AOTU_ARGS), patientDrugItem));
                    } catch (Exception e) {
                        patientDrugItem.setPackageNum("");
                    }
                    et_medicineNum.setText(patientDrugItem.getPackageNum());
                    addMedicineAdapter.patientDrugItems.set(position, patientDrugItem);
                    // Re-setting the adapter rebinds all rows so the new package count is shown.
                    lv_addDrug.setAdapter(addMedicineAdapter);
                    addMedicineAdapter.notifyDataSetChanged();
                } else {//部分
                    et_medicineNum.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(int position, boolean checked) {

    }

    //选择长期或临时医嘱后打开频率选择
    Dialog getdialog(String title) {
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage("请选择临时或长期")
                .setPositiveButton("长期", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        OrderType = "1";
                        rb_long_term.setChecked(true);
                        tv_usageRate_treatment.setTextColor(getResources().getColor(R.color.black_dark));
                        intent = new Intent();
                        intent.setClass(AddMedicineTreatmentActivity_new.this, UasgeRateActivity.class);
                        startActivityForResult(intent, 2016);

                    }
                })
                .setNegativeButton("临时", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        OrderType = "2";
                        rb_short_term.setChecked(true);
                        tv_usageRate_treatment.setTextColor(getResources().getColor(R.color.black_dark));
                        intent = new Intent();
                        intent.setClass(AddMedicineTreatmentActivity_new.this, UasgeRateActivity.class);
                        startActivityForResult(intent, 2016);

                    }
                })
                .create();
    }



}
