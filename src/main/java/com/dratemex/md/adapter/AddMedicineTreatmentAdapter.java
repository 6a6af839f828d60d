/*
 * Backs a ListView of treatment drug rows, each showing a name, a price and a delete action. The
 * item's flag decides how the name is shown. With "1", the TextView is swapped for an editable
 * field whose EditName watcher writes every change back into patientDrugItems at that position.
 * With "0" or a null flag, the name is only displayed. Deletion is passed to
 * onAdapterClickInterface with the row position.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.PatientDrugItem;
import com.dratemex.nurseinternet.R;

import java.util.List;

/**
 * 添加治疗药品的adapter
 */
public class AddMedicineTreatmentAdapter extends BaseAdapter {


	private Context context;
	/**
	 * 药品model列表
	 */
	public List<PatientDrugItem> patientDrugItems;

	private OnAdapterClickInterface onAdapterClickInterface ;
	public String nameTmp;
	/**
	 * Holds the name field of the most recently inflated row; each getView call replaces it.
	 */
	EditText edit_name;




	public AddMedicineTreatmentAdapter(Context context,
			List<PatientDrugItem> treatmentOrderLongItems,OnAdapterClickInterface onAdapterClickInterface) {
		this.context = context;
		this.patientDrugItems = treatmentOrderLongItems;
		this.onAdapterClickInterface = onAdapterClickInterface;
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
		ViewHolder holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_addmedicinestreatment, null);
			holder.tv_medicineName = (TextView) view
					.findViewById(R.id.tv_medicineName);
			holder.tv_medicinePrice = (TextView) view
					.findViewById(R.id.tv_medicinePrice);
			holder.tv_del = (TextView) view.findViewById(R.id.tv_del);
			edit_name = (EditText) view
					.findViewById(R.id.edit_name);



			view.setTag(holder);
		if(patientDrugItems.size() > 0){
		final PatientDrugItem patientDrugItem = patientDrugItems.get(position);
			if(patientDrugItem.getFlag_nancom() != null){
				// 判断标志位
				if(patientDrugItem.getFlag_nancom().equals("0")){
					// With flag "0", the displayed name is written back to the item unchanged.
					holder.tv_medicineName.setText(patientDrugItem.getDrugName());
					String med_name = holder.tv_medicineName.getText().toString();
					patientDrugItems.get(position).setDrugName(med_name);
				} else if(patientDrugItem.getFlag_nancom().equals("1")){
					//为1时药品名称可编辑
					holder.tv_medicineName.setVisibility(View.GONE);
					edit_name.setVisibility(View.VISIBLE);
					edit_name.setText(patientDrugItem.getDrugName());
					// Puts the cursor after the existing name; getDrugName must be non-null here
					// or this line throws.
					edit_name.setSelection(patientDrugItem.getDrugName().length());
					// Each editable row gets its own watcher bound to its position, because every
					// call inflates a new view.
					edit_name.addTextChangedListener(new EditName(position));
					String med_name = edit_name.getText().toString();
					patientDrugItems.get(position).setDrugName(med_name);
				}
			} else {
				holder.tv_medicineName.setText(patientDrugItem.getDrugName());
			}

			// A price starting with "." gets a leading zero, so ".8" shows as "0.8元".
			holder.tv_medicinePrice.setText((patientDrugItem.getPrice()
					.startsWith(".") ? "0" + patientDrugItem.getPrice()
					: patientDrugItem.getPrice())
					+ "元");
			holder.tv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removal is left to the listener, which gets the position and the delete view
					// id.
					onAdapterClickInterface.onClick(position,R.id.tv_del,true);
				}
			});


			}
		return view;
	}
	private class ViewHolder {
		TextView tv_medicineName;
		TextView tv_medicinePrice;
		TextView tv_del;
	}
	//文本输入框监听
	private class EditName implements TextWatcher{
		private int position;
		public EditName(int position){
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			patientDrugItems.get(position).setDrugName(str.toString());
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

}
