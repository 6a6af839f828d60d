/*
 * Lets the user pick departments from a server-supplied list and hands the checked ones back to
 * the calling screen. onCreate takes the caller's earlier picks from the "ShowdDept" extra and
 * loads the full list. Each search edit of at most five characters first folds checked rows into
 * selectedlist, then re-queries by input code. Both responses drop server entries whose name
 * matches a picked one and show picked entries first, then the rest. Madapter's checkboxes write
 * selection straight into the DeptModel objects, and the confirm button returns the checked rows
 * under "Selectedlist" with RESULT_OK.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.DeptModel;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//选择指派科室
public class DiagnosisDeptSearchActivity extends BaseActivity {

	EditText et;
	ListView lv;
	CaseDiscussModel meeting;
	/**
	 * Departments passed in by the caller plus those checked before each search; every response
	 * lists them ahead of the server results.
	 */
	List<DeptModel> selectedlist;   
	/**
	 * Collects what the confirm button returns; it is only appended to and never cleared.
	 */
	List<DeptModel> selectedlist1;   
	ListView lv_showlist;
	/**
	 * The list currently bound to lv; the confirm button reads the checked state from it.
	 */
	List<DeptModel> showdoctorlist;
	TextView tv_sure;
	/**
	 * Latest server result after entries already in selectedlist were removed; the search box
	 * scans it for newly checked rows.
	 */
	private List<DeptModel> deptlist = new ArrayList<DeptModel>();
	/**
	 * Counts search requests so that only the response to the newest one is rendered.
	 */
	private int deptSearchSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkboxpopupwindowa);
		actionBar.setTitle("指派科室");
		showdoctorlist = new ArrayList<DeptModel>();
		selectedlist = new ArrayList<DeptModel>();
		selectedlist1 = new ArrayList<DeptModel>();
		// The response is delivered after onCreate returns, so its callback sees selectedlist as
		// replaced from the intent extra below.
		getDept();
		lv = (ListView) findViewById(R.id.lv_popwindow);
		et = (EditText) findViewById(R.id.et_popwindowe);
		lv_showlist = (ListView) findViewById(R.id.lv_showlist);
		tv_sure= (TextView) findViewById(R.id.tv_sure);
 
		et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Replaces the empty list with the caller's selection; later code calls contains() and
		// size() on it, so the caller must supply this extra.
		selectedlist = (List<DeptModel>) getIntent().getSerializableExtra("ShowdDept"); 
		et.addTextChangedListener(new TextWatcher() {
			// Text longer than five characters does nothing: no merge and no request, so a sixth
			// letter leaves the list as it was for the first five.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s随着textview内容的变化会更新
				if (s.length() > 5) {
					// 表明超过了5个字
					return;
				} else {
					// Moves checked rows of the current result into selectedlist, skipping entries
					// contains() already finds, so the checks survive the new result.
					for (int i = 0; i < deptlist.size(); i++) {
						if (deptlist.get(i).isSelected() && !selectedlist.contains(deptlist.get(i))) {
							selectedlist.add(deptlist.get(i));  
						}
					}
					// Swaps in a copy of the shown list; a successful response replaces it again.
					showdoctorlist = new ArrayList<DeptModel>(showdoctorlist); 
					// Every accepted keystroke starts a request; the sequence check in
					// getDeptByIncode keeps older responses from overwriting newer ones.
					getDeptByIncode(s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,

			int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();  
				Bundle bundle = new Bundle(); 
				// Checked state comes from the models, set by the adapter's checkbox listener, and
				// includes picked entries shown at the top.
				for (int i = 0; i < showdoctorlist.size(); i++) {
					if (showdoctorlist.get(i).isSelected()) {
						selectedlist1.add( showdoctorlist.get(i));
					}
				}
				// The ArrayList is cast to Serializable; the caller reads it back under
				// "Selectedlist".
				bundle.putSerializable("Selectedlist", (Serializable)  selectedlist1);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent); 
				finish();
			}
		});
	}

	/**
	 * Loads the unfiltered list with a progress dialog; unlike getDeptByIncode it has no sequence
	 * check.
	 */
	void getDept() {
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDeptListByInput.json";

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject RequestParamsJson = new JSONObject();
		try {
			// An empty input code, unlike the typed code in getDeptByIncode.
			RequestParamsJson.put("inputCode", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON body travels as the string form field "RequestParam".
		params.add("RequestParam", RequestParamsJson.toString());
		client.post(url, params, new TextHttpResponseHandler() {
			private String meesage = "";

			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				dialog.dismiss();
				try {
					JSONObject json = new JSONObject(responseString);
					String isSucce = json.getString("IsSucc");
					meesage = json.getString("Message");
					String Result = json.getString("Result");
					// Only IsSucc "1" counts as success, otherwise Message is shown; a missing key
					// makes getString throw, caught below.
					if ("1".equals(isSucce)) { 
						deptlist = gson.fromJson(Result, new TypeToken<ArrayList<DeptModel>>() {}.getType());  
						// Matches by DEPT_NAME so a picked department is not listed twice.
						for (int i = 0; i <  selectedlist.size(); i++) {
							for (int j = 0; j < deptlist.size(); j++) { 
								if ( selectedlist.get(i).getDEPT_NAME().equals(deptlist.get(j).getDEPT_NAME())) {
									deptlist.remove(j); 
								}
							}
						}
						// Example: selected [A] and server [A, B, C] leave deptlist [B, C], so the
						// list shows A, B, C with A first.
						showdoctorlist = new ArrayList<DeptModel>();
						if (selectedlist != null && selectedlist.size() > 0) { 
							showdoctorlist.addAll(selectedlist);
						} 
						showdoctorlist.addAll(deptlist);  
						// A new adapter is built for each result, resetting the list's scroll
						// position.
						lv.setAdapter(new Madapter(showdoctorlist));   
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	
	/**
	 * 根据输入码获取科室列表
	 */
	void getDeptByIncode(String inputCode) {
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDeptListByInput.json";

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

		JSONObject RequestParamsJson = new JSONObject();
		try {
			RequestParamsJson.put("inputCode", inputCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("RequestParam", RequestParamsJson);
		// Example: typing "a" then "ab" sends seq 1 and 2; if the reply to 1 arrives after 2 was
		// sent, deptSearchSeq is 2 and that reply is dropped.
		final int seq = ++deptSearchSeq;
		client.post(url, params, new TextHttpResponseHandler() {
			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures show a message whatever their sequence number; no dialog is involved
				// here.
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (seq != deptSearchSeq) {
					return;
				}
				try {
					JSONObject json = new JSONObject(responseString);
					String isSucce = json.getString("IsSucc");
					meesage = json.getString("Message");
					String Result = json.getString("Result");
					if ("1".equals(isSucce)) { 
						deptlist = gson.fromJson(Result, new TypeToken<ArrayList<DeptModel>>() {
						}.getType());  
						for (int i = 0; i <  selectedlist.size(); i++) {
							for (int j = 0; j < deptlist.size(); j++) { 
								if ( selectedlist.get(i).getDEPT_NAME().equals(deptlist.get(j).getDEPT_NAME())) {
									deptlist.remove(j); 
								}
							}
						}
						showdoctorlist = new ArrayList<DeptModel>();
						if (selectedlist != null && selectedlist.size() > 0) { 
							showdoctorlist.addAll(selectedlist);
						} 
						showdoctorlist.addAll(deptlist);  
						lv.setAdapter(new Madapter(showdoctorlist)); 
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Binds DeptModel rows to checkboxes; selection is stored in the models, not in the views.
	 */
	class Madapter extends BaseAdapter {
		ViewHolder holder;
		private List<DeptModel> lists;

		public Madapter(List<DeptModel> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(DiagnosisDeptSearchActivity.this).inflate(R.layout.listitem_sample_checkbox, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is replaced before setChecked below, so a recycled row no longer writes
			// into the model at its previous position.
			holder.discuss_select_checkbox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						lists.get(position).setSelected(true);
					} else {
						lists.get(position).setSelected(false);
					}
				}
			});
			holder.discuss_select_checkbox.setText(lists.get(position).getDEPT_NAME());  
			if (lists.get(position).isSelected()) {
				holder.discuss_select_checkbox.setChecked(true);
			} else {
				holder.discuss_select_checkbox.setChecked(false);
			} 
			return convertView;
		}

		/**
		 * Caches the checkbox lookup for rows reused through convertView.
		 */
		class ViewHolder {
			private final CheckBox discuss_select_checkbox;
			public ViewHolder(View rootview) {
				discuss_select_checkbox = (CheckBox) rootview.findViewById(R.id.discuss_select_checkbox); 
			}
		}
	} 
}
