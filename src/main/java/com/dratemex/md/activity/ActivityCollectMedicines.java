/*
 * Titled 我的收藏, this screen shows a ListView and relays a result. When the screen it started with
 * request code DoctorDrugItemList returns RESULT_OK, it hands that Intent back to its own caller
 * and closes.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dratemex.md.adapter.CollectDrugsAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.DoctorDrugListModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectMedicines extends BaseActivity implements OnAdapterClickInterface {
	private ListView CollectMedicinesList;
	private List<DoctorDrugListModel> CollectDrugs = new ArrayList<DoctorDrugListModel>();
	/**
	 * Request code that onActivityResult checks.
	 */
	private static final int DoctorDrugItemList = 0;
	private Intent intent;
	private CollectDrugsAdapter collectDrugsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle("我的收藏");
		setContentView(R.layout.activity_collectmedicines);
		CollectMedicinesList = (ListView) findViewById(R.id.CollectMedicinesList);
		getCollectMedicinesInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Other request codes and non-OK results are ignored, and this screen stays open.
		if (requestCode == DoctorDrugItemList && resultCode == RESULT_OK) {
			// The returned Intent is forwarded unchanged, so the caller receives the same extras
			// that came back from the child screen.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void getCollectMedicinesInfo() {
	}

	@Override
	public void onClick(int resultCode, int id, boolean isUpdate) {
	}

	@Override
	public void onClick(int resultCode, boolean isUpdate) {
	}



}
