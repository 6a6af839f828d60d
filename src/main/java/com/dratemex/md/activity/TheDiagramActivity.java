/*
 * Lists the stakeholders of one patient, with a post title, name and phone for each. onCreate
 * inflates a bare ListView and calls getData. getData posts the patient id, taken from the intent
 * extra "patientId", together with the user, nurse and hospital ids. While the request runs, a
 * progress dialog is shown. On success, the Result JSON array is parsed with Gson into
 * theDiagramList, which the inner adapter reads for every row.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dratemex.nurseinternet.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TheDiagramActivity extends BaseActivity{
	ListView listview;
	/**
	 * Starts empty and is replaced wholesale, never modified in place, each time a successful
	 * reply arrives.
	 */
	List<theDiagram> theDiagramList = new ArrayList<TheDiagramActivity.theDiagram>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.actionBar.setTitle("干系图");
		// The layout's root must be a ListView, or this cast fails.
		listview = (ListView)LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.thediagram, null);
		setContentView(listview);
		getData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tehdiagrammenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	void getData(){
		String url = GlobalVar.HTTP+GlobalVar.IP+"/MobileDoctorBackStage/DocPatInfo/GetPatStakeholders.json";
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.add("UserID", EimApplication.getCurrentUser().getUserId());
				// NurseID comes from GlobalVar, unlike the other ids, which come from the current
				// user.
				params.add("NurseID", GlobalVar.NURSEID);
				params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
				JSONObject reqParam = new JSONObject();
				try {
					// If the extra is absent, getStringExtra returns null, and org.json's put with
					// a null value removes the key, so RequestParam is sent as "{}".
					reqParam.put("PatInHosId", getIntent().getStringExtra("patientId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				params.add("RequestParam", reqParam.toString());
				client.post(url, params, new TextHttpResponseHandler(){

					private String meesage = "";
					@Override
					public void onStart() {
						// The dialog is dismissed first thing in both onSuccess and onFailure, so
						// it closes even when parsing later throws. In that case the list stays as
						// it was.
						dialog.show();
						super.onStart();
					}
					
					@Override
					public void onFailure(int s, Header[] h, String res, Throwable t) {
						dialog.dismiss();
						BaseNoActionbarActivity.showMessage("网络异常");
					}
					@Override
					public void onSuccess(int s, Header[] h, String res) {
						dialog.dismiss();
						JSONObject object;
						try {
							object = new JSONObject(res);
							String isSucc = object.getString("IsSucc");
							meesage = object.getString("Message");
							String result = object.getString("Result");
							
							// Only the exact string "1" fills the list; any other IsSucc value
							// shows the server's Message instead.
							if("1".equals(isSucc)){
								// The anonymous TypeToken subclass keeps the generic element type,
								// so Gson builds theDiagram objects rather than maps.
								Type type = new TypeToken<ArrayList<theDiagram>>(){}.getType();
								theDiagramList = gson.fromJson(result,type);
								// A fresh adapter is attached on each success, so the ListView
								// picks up the newly assigned list.
								Madapter madapter = new Madapter();
								listview.setAdapter(madapter);
							}else{
								BaseNoActionbarActivity.showMessage(meesage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});	
	}
	
	class Madapter extends BaseAdapter{

		@Override
		public int getCount() {
			return theDiagramList.size();
		}

		@Override
		public Object getItem(int position) {
			return theDiagramList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids only stay stable until the list is
			// replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Recycled rows carry their ViewHolder as a tag, so the three findViewById lookups run
			// only when a row is first inflated.
			if(null==convertView){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_thediagram, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder)convertView.getTag();
			}
			
			vh.tv_thediagram_posttitletext.setText(theDiagramList.get(position).getPostTitleText());
			vh.tv_thediagram_StakeholdersName.setText(theDiagramList.get(position).getStakeholdersName());
			vh.tv_thediagram_StakeholdersPhone.setText(theDiagramList.get(position).getStakeholdersPhone());
			return convertView;
		}
		class ViewHolder{
			public TextView tv_thediagram_posttitletext;
			public TextView tv_thediagram_StakeholdersName;
			public TextView tv_thediagram_StakeholdersPhone;

			public ViewHolder(View view){
				this.tv_thediagram_posttitletext = (TextView)view.findViewById(R.id.tv_thediagram_posttitletext);
				this.tv_thediagram_StakeholdersName = (TextView)view.findViewById(R.id.tv_thediagram_StakeholdersName);
				this.tv_thediagram_StakeholdersPhone = (TextView)view.findViewById(R.id.tv_thediagram_StakeholdersPhone);
			}

		}
		
	}
	
	/**
	 * Gson fills these private fields by name, so the capitalised names must match the JSON keys
	 * PostTitleText, StakeholdersName and StakeholdersPhone exactly.
	 */
	class theDiagram{
		private String PostTitleText;
		private String StakeholdersName;
		private String StakeholdersPhone;
		public String getPostTitleText() {
			return PostTitleText;
		}
		public void setPostTitleText(String postTitleText) {
			PostTitleText = postTitleText;
		}
		public String getStakeholdersName() {
			return StakeholdersName;
		}
		public void setStakeholdersName(String stakeholdersName) {
			StakeholdersName = stakeholdersName;
		}
		public String getStakeholdersPhone() {
			return StakeholdersPhone;
		}
		public void setStakeholdersPhone(String stakeholdersPhone) {
			StakeholdersPhone = stakeholdersPhone;
		}
		
	}
}
