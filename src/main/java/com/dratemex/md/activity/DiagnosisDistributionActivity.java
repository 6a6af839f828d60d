/*
 * Shows consultation assignment results in an expandable list and offers a menu action that opens
 * DiagnosisBeginActivity. onCreate only sets up the layout and the list view. The list is filled
 * only by assignDoc, which posts the assignment and, on success, turns the returned MeetingModel
 * list into a DiagnosisAdapter with three empty child groups, then expands every group. Failures
 * go through BaseTextHttpResponseHandler, built with the caller's type.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.DiagnosisAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.MeetingModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//指派医生；
public class DiagnosisDistributionActivity extends BaseActivity {
	private ExpandableListView diagnosisListview;
	/**
	 * Rebuilt on every assignDoc response and handed to the adapter.
	 */
	private ArrayList<MeetingModel> list;
	private DiagnosisAdapter adapter;
	/**
	 * Child data for the adapter: three empty int[] lists, rebuilt on each success.
	 */
	private ArrayList<ArrayList<int[]>> subList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle("指派医生 ");
		setContentView(R.layout.activity_diagnosis_distribution);
		diagnosisListview = (ExpandableListView) findViewById(R.id.diagnosisListview);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.casediscussmenumenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the add item starts an activity; every item is still passed to the superclass.
		if (id == R.id.action_adddiscussm) {
			startActivity(new Intent(DiagnosisDistributionActivity.this, DiagnosisBeginActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 指派医生
	 */
	public void assignDoc(String consultationId, String AssignIdStr, String InvertDeptId, final int type) {
		// Posts the consultation id, the assignee string and InvertDeptId together with the
		// current user's department id; type goes to the response handler.
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/AssignDocOfConsultation.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject RequestParamsJson = new JSONObject();
		try {
			RequestParamsJson.put("DeptId", EimApplication.getCurrentUser().getDeptId());
			RequestParamsJson.put("ConsultationId", consultationId);
			RequestParamsJson.put("AssignIdStr", AssignIdStr);
			RequestParamsJson.put("InvertDeptId", InvertDeptId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON body is sent as the string form field "RequestParam".
		params.add("RequestParam", RequestParamsJson.toString());
		client.post(url, params, new BaseTextHttpResponseHandler(DiagnosisDistributionActivity.this, type) {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failure handling is left entirely to the base handler.
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject json = new JSONObject(responseString);
					String isSucce = json.getString("IsSucc");
					meesage = json.getString("Message");
					String Result = json.getString("Result"); 
					// Reset before the status check; when IsSucc is not "1" the list stays empty
					// but the adapter is not rebuilt.
					list = new ArrayList<MeetingModel>();
					if ("1".equals(isSucce)) {
						list = gson.fromJson(Result, new TypeToken<ArrayList<MeetingModel>>() {
						}.getType());
						subList = new ArrayList<ArrayList<int[]>>();
						// Always exactly three groups of children, whatever the size of the parsed
						// list.
						for (int i = 0; i < 3; i++) {
							ArrayList<int[]> arr = new ArrayList<int[]>();
							subList.add(arr);
						}
						adapter = new DiagnosisAdapter(DiagnosisDistributionActivity.this, list, subList, "1");
						diagnosisListview.setAdapter(adapter);
						// Expands every group the adapter reports so all assignments show at once.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							diagnosisListview.expandGroup(i);
						}
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void outTime() {
				// A timeout shows the same network-error message used elsewhere.
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			// Left empty, so this callback from the base handler does nothing here.
			@Override
			public void overConnect() {
			}

		});
	}
}
