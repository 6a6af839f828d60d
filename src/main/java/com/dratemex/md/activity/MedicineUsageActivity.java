/*
 * Lets the user pick a drug usage from a grid, narrowed by a letter index, and returns the choice
 * to the calling activity. onCreate loads the full usage list from the backend once and fills both
 * lists. drugUsages is the list the grid adapter shows, and drugUsages_all is the unfiltered copy
 * that filtering rebuilds from. Tapping a letter in the side list comes back through onClick with
 * a viewId, and tapping a grid cell finishes with the chosen DrugUsage.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.LvSearchAdapter;
import com.dratemex.md.adapter.MedicineUsageAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DrugUsage;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineUsageActivity extends BaseActivity implements
		OnAdapterClickInterface {

	private GridView gridView;
	private MedicineUsageAdapter medicineUsageAdapter;
	private ListView listView;

	/**
	 * This same instance is handed to MedicineUsageAdapter, so filtering changes it in place and
	 * then notifies the adapter.
	 */
	private List<DrugUsage> drugUsages = new ArrayList<DrugUsage>();
	/**
	 * Unfiltered copy, filled once after loading; filtering reads from it and never changes it.
	 */
	private List<DrugUsage> drugUsages_all = new ArrayList<DrugUsage>();
	List<Map<String, String>> drugList = new ArrayList<Map<String,String>>();
	/**
	 * Position 0 ("#") means show everything; positions 1 to 26 are the letters, and the tapped
	 * position arrives as result in onClick.
	 */
	private String[] indexs = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBar.setTitle("药品用法");
		setContentView(R.layout.simple_gridview);
		gridView = (GridView) findViewById(R.id.gridView);
		listView = (ListView) findViewById(R.id.listView);

		// Passing this as the click interface routes letter taps to onClick below.
		listView.setAdapter(new LvSearchAdapter(this,indexs,
				this));

		getDrugUsageInfo();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// position refers to drugUsages, the currently filtered list that the grid shows,
				// so the returned item matches the tapped cell.
				bundle.putSerializable("drugUsage", drugUsages.get(position));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}
	
	@Override
	protected void onResume() {
		
		super.onResume();

	
	}

	private void getDrugUsageInfo() {
		final String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/Doctor/GetOrderUsageList.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.add("UserID", EimApplication.getCurrentUser()
				.getUserId());
		requestParams.add("HospitalId", EimApplication.getCurrentUser()
				.getHospitalId());
		JSONObject param = new JSONObject();
		// The request carries an empty JSON object as RequestParam.
		requestParams.add("RequestParam", param.toString());
		client.setTimeout(20000);
		client.post(url, requestParams, new TextHttpResponseHandler() {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String resultString) {
				try {
					JSONObject result = new JSONObject(resultString);
					String isSucc = result.getString("IsSucc");
					meesage = result.getString("Message");
					String resultObject = result.getString("Result");
					if (isSucc.equals("1")) {
						try {
							JSONArray array = new JSONArray(resultObject);
							// Every entry needs otherCode, USAGENAME and USAGEID. A missing key
							// jumps to the inner catch, so items added before it stay in
							// drugUsages, but no adapter is set and filtering stays off.
							for (int k = 0; k < array.length(); k++) {
								JSONObject jo = array.getJSONObject(k);
								DrugUsage drugUsage = new DrugUsage(
										jo.getString("otherCode"),
										jo.getString("USAGENAME"),
										jo.getString("USAGEID"));
								drugUsages.add(drugUsage);
							}
							// Copied only after the whole array has parsed.
							drugUsages_all.addAll(drugUsages);
							medicineUsageAdapter = new MedicineUsageAdapter(
									MedicineUsageActivity.this, drugUsages);
							gridView.setAdapter(medicineUsageAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// A failed request shows a message, leaving the grid empty and the filter inactive.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				BaseNoActionbarActivity.showMessage("加载药品用法失败，请检查网络后重试");
			}
		});

	}

	@Override
	public void onClick(int result, boolean isPullUp) {

	}

	@Override
	public void onClick(int result, int viewId, boolean isPullUp) {
		// 检索; the adapter exists only after the usage list has loaded
		if (viewId == R.id.ll_search && medicineUsageAdapter != null) {
			drugUsages.clear();
			// Index 0 restores the full list. Any other index keeps entries whose code or name
			// starts with that letter in either case; for example result 3 keeps entries starting
			// with "C" or "c", in their original order.
			if ((result) == 0) {
				drugUsages.addAll(drugUsages_all);
				medicineUsageAdapter.notifyDataSetChanged();
			} else {
				for (DrugUsage drugUsage : drugUsages_all) {
					if (drugUsage.getUSAGE_CODE().startsWith(indexs[result])
							|| drugUsage
									.getUSAGE_CODE()
									.startsWith(
											indexs[(result)].toLowerCase(Locale
													.ENGLISH))
							|| drugUsage.getUSAGE_NAME().startsWith(indexs[result])|| drugUsage
									.getUSAGE_NAME()
									.startsWith(
											indexs[result].toLowerCase(Locale
													.ENGLISH))) {
						drugUsages.add(drugUsage);
					}
				}
				medicineUsageAdapter.notifyDataSetChanged();
			}
		}
	}

}
