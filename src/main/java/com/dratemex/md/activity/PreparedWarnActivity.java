/*
 * Shows a fixed list of three sample warning entries, built in getData, through
 * PreparedWarnPatientAdapter. Nothing is loaded from elsewhere, and the list is set once in
 * onCreate and never refreshed.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dratemex.md.adapter.PreparedWarnPatientAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.model.PreparedWarnPatientInfo;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class PreparedWarnActivity extends BaseActivity{

	private ListView preparedwarnListview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparedwarn);
		preparedwarnListview = (ListView) findViewById(R.id.preparedwarnListview);
		// The adapter gets a new list from getData each time the activity is created.
		PreparedWarnPatientAdapter adapter = new PreparedWarnPatientAdapter(this ,getData());
		preparedwarnListview.setAdapter(adapter);
	}
	
	public List<PreparedWarnPatientInfo> getData() {
		// Each entry is built from six strings in the order the constructor takes them; all three
		// share the first three values and differ only in the last three.
		PreparedWarnPatientInfo pre1 = new PreparedWarnPatientInfo("11-12  10:00", "12床", "张**", "体征监测", "血压130超120", "护士站");
		PreparedWarnPatientInfo pre2 = new PreparedWarnPatientInfo("11-12  10:00", "12床", "张**", "危急值", "白细胞5低于10", "检验科");
		PreparedWarnPatientInfo pre3 = new PreparedWarnPatientInfo("11-12  10:00", "12床", "张**", "医嘱执行", "头孢超2小时未执行", "护士站");

		List<PreparedWarnPatientInfo> list = new ArrayList<PreparedWarnPatientInfo>();
		list.add(pre1);
		list.add(pre2);
		list.add(pre3);
		// Returns a new mutable list on every call, so callers can change it without affecting
		// later calls.
		return list;
	}
	
}
