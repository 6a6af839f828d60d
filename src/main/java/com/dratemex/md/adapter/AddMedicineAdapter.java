/*
 * Backs a ListView of drug rows being added to an order. Each row shows name, spec, price and
 * units, and takes a typed dose and a package count. Rows whose order class id is 81 to 89 also
 * show an extra count field. Typing a dose, or changing that count, recomputes the package count
 * through getPackageCount, with AOTU_ARGS as the multiplier. The counts live in
 * chinese_medicine_count, indexed by position, and a change in one row is copied to every entry
 * and pushed into the other visible rows through the_list_view. Deleting a row is handed to
 * onAdapterClickInterface.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.PatientDrugItem;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加药品的adapter
 */
public class AddMedicineAdapter extends BaseAdapter {


	private Context context;
	/**
	 * 药品model列表
	 */
	public List<PatientDrugItem> patientDrugItems;
	//定义一个接口
	private OnAdapterClickInterface onAdapterClickInterface ;
	/**
	 * Parsed as a double on every recalculation and used as the timeUnit multiplier in
	 * getPackageCount; if it does not parse, the recalculation is skipped without any message.
	 */
	public String AOTU_ARGS;
	/**
	 * Holds one count string per item present at construction, all starting at "1" and indexed by
	 * list position; the count watcher overwrites every entry with the latest typed value, so all
	 * rows end up sharing one count.
	 */
	private List<String> chinese_medicine_count = new ArrayList();
	/**
	 * Used to reach the count fields of other on-screen rows when a changed count is synchronised.
	 */
	public ListView the_list_view;

	public AddMedicineAdapter(Context context,
			List<PatientDrugItem> treatmentOrderLongItems,OnAdapterClickInterface onAdapterClickInterface,
							  String aotu_args,ListView the_list_view) {
		this.context = context;
		this.patientDrugItems = treatmentOrderLongItems;
		this.onAdapterClickInterface = onAdapterClickInterface;
		this.AOTU_ARGS = aotu_args;
		this.the_list_view = the_list_view;
		for(int i = 0; i < patientDrugItems.size();i++){
			chinese_medicine_count.add(Integer.toString(1));
		}
	}

	@Override
	public int getCount() {
		return patientDrugItems.size();
	}

	@Override
	public Object getItem(int position) {
		return patientDrugItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new row view is inflated on every call and convertView is never reused, so the
		// listeners below are always attached to a fresh view.
		ViewHolder holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_addmedicines, null);
			holder.tv_medicineName = (TextView) view
					.findViewById(R.id.tv_medicineName);
			holder.tv_medicineSpec = (TextView) view
					.findViewById(R.id.tv_medicineSpec);
			holder.tv_medicinePrice = (TextView) view
					.findViewById(R.id.tv_medicinePrice);
			holder.tv_packageUnit = (TextView) view
					.findViewById(R.id.tv_packageUnit);
			holder.tv_doseUnit = (TextView) view.findViewById(R.id.tv_doseUnit);
			holder.tv_del = (TextView) view.findViewById(R.id.tv_del);
			holder.et_medicineNum = (EditText) view
					.findViewById(R.id.et_medicineNum);
			holder.et_medicineDoseNum = (EditText) view
					.findViewById(R.id.et_medicineDoseNum);
			holder.ll_medicineNum = (LinearLayout) view
					.findViewById(R.id.ll_medicineNum);
			holder.ll_medicineDoseNum = (LinearLayout) view
					.findViewById(R.id.ll_medicineDoseNum);

			holder.chinese_medicine = (LinearLayout) view
					.findViewById(R.id.chinese_medicine);
			holder.et_chinese_medicine = (EditText) view
					.findViewById(R.id.et_chinese_medicine);

			view.setTag(holder);
		if(patientDrugItems.size() > 0) {
			final PatientDrugItem patientDrugItem = patientDrugItems.get(position);

			if (holder.et_chinese_medicine.getTag() == null){
				holder.et_chinese_medicine.setTag(position);
			}
			holder.tv_medicineName.setText(patientDrugItem.getDrugName());
			holder.tv_medicineSpec.setText(patientDrugItem.getPackageSpec());
			// A price beginning with "." gets a leading zero, so ".5" is shown as "0.5元".
			holder.tv_medicinePrice.setText((patientDrugItem.getPrice()
					.startsWith(".") ? "0" + patientDrugItem.getPrice()
					: patientDrugItem.getPrice())
					+ "元");
			holder.tv_packageUnit.setText(patientDrugItem.getPackageUnit());
			holder.tv_doseUnit.setText(patientDrugItem.getDoseUnit());
			// Only order class ids 81 through 89 show the count row; Integer.parseInt throws if
			// the id is not a plain integer.
			if (Integer.parseInt(patientDrugItem.getOrderClassId()) >= 81 && Integer.parseInt(patientDrugItem.getOrderClassId()) < 90){
				holder.chinese_medicine.setVisibility(View.VISIBLE);
				holder.et_chinese_medicine.setText(chinese_medicine_count.get(position));
				holder.et_chinese_medicine.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.et_chinese_medicine.requestFocus();
						//强制显示键盘
						InputMethodManager inputMethodManager = (InputMethodManager) holder.et_chinese_medicine.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(holder.et_chinese_medicine, InputMethodManager.SHOW_FORCED);
					}
				});
				holder.et_chinese_medicine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							holder.et_chinese_medicine.setTextColor(context.getResources().getColor(R.color.black_dark));
						}
					}
				});
			} else {
				holder.chinese_medicine.setVisibility(View.GONE);
			}
			holder.ll_medicineNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.et_medicineNum.requestFocus();
					//强制显示键盘
					InputMethodManager inputMethodManager = (InputMethodManager) holder.et_medicineNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(holder.et_medicineNum, InputMethodManager.SHOW_FORCED);
				}
			});
			holder.ll_medicineDoseNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.et_medicineDoseNum.requestFocus();
					//强制显示键盘
					InputMethodManager inputMethodManager = (InputMethodManager) holder.et_medicineDoseNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(holder.et_medicineDoseNum, InputMethodManager.SHOW_FORCED);
				}
			});

			// EditText数量
			if (TextUtils.isEmpty(patientDrugItem.getDoseNum())) {
				holder.et_medicineDoseNum.setText(patientDrugItem
						.getDosePerUnit() == null ? ""
						: patientDrugItem.getDosePerUnit());
			} else {
				holder.et_medicineDoseNum.setText(patientDrugItem.getDoseNum());
			}
			// Rows not yet marked show the dose in red until the field gains focus; the focus
			// listener below then clears the mark on the item itself, so it stays black on later
			// redraws.
			if(patientDrugItem.isJiliang_isNotRed()){
			//EditText的字体颜色
				holder.et_medicineDoseNum.setTextColor(context.getResources().getColor(R.color.black_dark));
			}else{
				holder.et_medicineDoseNum.setTextColor(context.getResources().getColor(R.color.red));
			}
			holder.et_medicineDoseNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						holder.et_medicineDoseNum.setTextColor(context.getResources().getColor(R.color.black_dark));
						//记录为不再标红
						patientDrugItem.setJiliang_isNotRed(true);
					}
				}
			});
			// An empty dose field is shown in black, overriding the red chosen above.
			if ("".equals(holder.et_medicineDoseNum.getText().toString().trim())){
				holder.et_medicineDoseNum.setTextColor(context.getResources().getColor(R.color.black_dark));
			}
			// EditText包装份数
			holder.et_medicineNum.setText(patientDrugItem.getPackageNum() != null ? patientDrugItem.getPackageNum() : "");
			// Both watchers are attached only when the item has amountPerPackage and dosePerUnit;
			// without them, edits never change the package count.
			if (patientDrugItem.getAmountPerPackage() != null
					&& patientDrugItem.getDosePerUnit() != null) {

				holder.et_medicineDoseNum.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						// The typed dose is kept on the item; empty or partial input such as "" or
						// "." fails to parse, leaving the package count as it was.
						try {
							patientDrugItem.setDoseNum(s.toString());
							patientDrugItem.setPackageNum(getPackageCount(Double.parseDouble(s.toString()), Double.parseDouble(AOTU_ARGS),
									patientDrugItem, Double.parseDouble(chinese_medicine_count.get(position))));
							holder.et_medicineNum.setText(patientDrugItem.getPackageNum());

						} catch (NumberFormatException e) {

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

				holder.et_chinese_medicine.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						if(s.toString().trim().equals("")){

						} else {
							// A count that parses to zero is replaced by "1", and setting that
							// text re-enters this watcher with the new value.
							if (Integer.parseInt(s.toString()) * 2016 == 0){
								holder.et_chinese_medicine.setText("1");
								Toast.makeText(context, "付数不能为0,已重置为1", Toast.LENGTH_SHORT).show();
							} else {

								try {

									holder.et_chinese_medicine.setSelection(s.length());
									// Each pass overwrites a stored count with the typed value
									// when that entry is in the class range; this row's package
									// count is recomputed from its current dose text afterwards.
									for(int i = 0;i < chinese_medicine_count.size();i++){
										if (Integer.parseInt(patientDrugItems.get(i).getOrderClassId()) >= 81 && Integer.parseInt(patientDrugItems.get(i).getOrderClassId()) < 90){
											chinese_medicine_count.set(i, s.toString());
										}
									}
									holder.et_chinese_medicine.setTextColor(context.getResources().getColor(R.color.black_dark));
									List<String> positionList = new ArrayList();
									positionList.add(Integer.toString(position));
									// 同步其他中药条目显示的付数
									for (int i = 0;i <chinese_medicine_count.size();i++){
										View child = the_list_view.getChildAt(i - the_list_view.getFirstVisiblePosition());
										if (child == null){
											continue;
										}
										EditText editText = (EditText) child.findViewById(R.id.et_chinese_medicine);
										if (!editText.getText().toString().equals(chinese_medicine_count.get(i))){
											if (Integer.parseInt(patientDrugItems.get(i).getOrderClassId()) >= 81 && Integer.parseInt(patientDrugItems.get(i).getOrderClassId()) < 90) {
												editText.setText(chinese_medicine_count.get(i));
											}
										}
									}
									patientDrugItem.setPackageNum(getPackageCount(Double.parseDouble(holder.et_medicineDoseNum.getText().toString()), Double.parseDouble(AOTU_ARGS),
											patientDrugItem, Double.parseDouble(chinese_medicine_count.get(position))));
									holder.et_medicineNum.setText(patientDrugItem.getPackageNum());
								} catch (final NumberFormatException e) {

								} catch (final Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			}


			holder.tv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removal itself is left to the listener, which receives the row position and
					// the delete view id.
					onAdapterClickInterface.onClick(position,R.id.tv_del,true);
				}
			});
		}

		return view;
	}
	private class ViewHolder {
		public EditText et_chinese_medicine;
		TextView tv_medicineName;
		TextView tv_medicineSpec;
		TextView tv_medicinePrice;
		TextView tv_packageUnit;
		TextView tv_doseUnit;
		TextView tv_del;
		EditText can_edit;
		EditText et_medicineNum;
		EditText et_medicineDoseNum;
		LinearLayout ll_medicineNum;
		LinearLayout ll_medicineDoseNum;
		LinearLayout chinese_medicine;
	}

	/**
	 * Turns a dose into whole packages: ceil(dose / dosePerUnit) times timeUnit, divided by
	 * amountPerPackage and rounded up, then times the count, with null item values read as 1. For
	 * example, dose 10, dosePerUnit 5, timeUnit 3, amountPerPackage 4 and count 2 give ceil(2*3/4)
	 * = 2, then 2*2, returned as "4.0" because the last product is a double. A dose of 0 returns
	 * an empty string.
	 */
	private String getPackageCount(double doseNum, double timeUnit, PatientDrugItem patientDrugItem, double chinese_medicine_count) throws Exception {
		if (doseNum == 0){
			return "";
		} else {
			return String.valueOf((int) Math.ceil((int) Math.ceil(doseNum / Double.parseDouble(patientDrugItem.getDosePerUnit() == null ? "1" : patientDrugItem.getDosePerUnit())) * timeUnit
					/ Double.parseDouble(patientDrugItem.getAmountPerPackage() != null ? patientDrugItem.getAmountPerPackage() : "1")) * chinese_medicine_count);
		}

	}
}
