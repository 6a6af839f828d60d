/*
 * Lists today's check-ward records for the signed-in doctor and adds a patient to them by scanning
 * a code. Each time the screen resumes, init requests the record list for today's date and binds
 * it to the list through Madapter. The button opens CaptureActivity, and a successful scan result
 * flows into getPatInHosId, which looks the code up on the server. insertData then saves a record
 * for the first matching patient and, on success, calls init again so the list refreshes. All
 * three requests post the user id and hospital id as form fields plus a JSON string in
 * RequestParam, and each reads IsSucc and Message from the reply.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.GetPatInHosModel;
import com.dratemex.model.WardsRecordModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GoRoundsActivity extends BaseActivity{
	ListView view;
	/**
	 * Replaced as a whole by each successful list response. The adapter keeps a reference to the
	 * list it was given.
	 */
	List<WardsRecordModel> wardsRecordlist = new ArrayList<WardsRecordModel>();
	TextView text_btn;
	/**
	 * Date string of the last list request, set by init.
	 */
	private String actualExecuteTime;
	/**
	 * Patients returned by the last code lookup. Only the first is used.
	 */
	private List< GetPatInHosModel> getPatInHosModels = new ArrayList< GetPatInHosModel>();
	 @Override  
	    protected void onCreate(Bundle savedInstanceState) { 
	        super.onCreate(savedInstanceState); 
	        actionBar.setTitle("我要查房");
	        this.setContentView(R.layout.activity_gorounds);
	        view=(ListView) findViewById(R.id.ground_listview);
	        text_btn=(TextView) findViewById(R.id.text_btn);
	        text_btn.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
            		intent.setClass(GoRoundsActivity.this, CaptureActivity.class);
            		// The result comes back to onActivityResult, which reacts to any OK result
            		// without checking the request code.
            		startActivityForResult(intent,CaptureActivity.INTENT_REQUEST_CODE_FROMGOROUNSADD);
				}
			});
	    }
	 @Override
	protected void onResume() {
		init(view);
		super.onResume();
	}
	void init(ListView view){
		// Today's date in yyyy-MM-dd form is sent as actualExecuteTime.
		String day=Util.getToday("yyyy-MM-dd");
		actualExecuteTime=day;
		setData(view,day,1);
	}
	/**
	 * Posts the user and hospital ids plus a JSON body holding the doctor's system id and the
	 * date. On success, the reply's Result is a JSON array parsed into WardsRecordModel objects.
	 * requestCode is only passed on to the base handler.
	 */
	void setData(final ListView listview,String actualExecuteTime,final int requestCode){
		String URL = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocCheckWards/GetCheckWardsRecordList.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        // A JSONException here is printed, and the request still goes out with whatever keys were
        // already added.
        try {
        	json.put("docUserSysId", EimApplication.getCurrentUser().getUserSysId());
        	json.put("actualExecuteTime", actualExecuteTime);
        } catch (JSONException e) {
                e.printStackTrace();
        }
        params.add("RequestParam", json.toString());
        client.post(URL, params, new BaseTextHttpResponseHandler(this,requestCode) {
        	private String meesage = "";
        	@Override
        	public void onStart() {
        		super.onStart();
        	}
        	@Override
        	public void onFailure(int statusCode, Header[] headers,
        			String responseString, Throwable throwable) {
        		super.onFailure(statusCode, headers, responseString, throwable);
        	}
        	@Override
        	public void onSuccess(int statusCode, Header[] headers, String responseString) {
        		try {
        			// getString throws when a key is missing. Result is read before IsSucc is
        			// checked, so a reply without Result only prints the stack trace, shows no
        			// message and leaves the list unchanged.
        			JSONObject response = new JSONObject(responseString);
        			String isSucc = response.getString("IsSucc");
                	meesage = response.getString("Message");
        			String result = response.getString("Result");
        			// IsSucc "1" replaces the list field and sets a new adapter on the list view.
        			// Any other value shows the server's Message.
        			if ("1".equals(isSucc)) {
        				wardsRecordlist  = gson.fromJson(
                                        result, new TypeToken<ArrayList<WardsRecordModel>>() {
                                        }.getType());
        				Madapter ma = new Madapter(GoRoundsActivity.this,wardsRecordlist);
        				listview.setAdapter(ma);
        			} else {
        				BaseNoActionbarActivity.showMessage(meesage);
        			}
				} catch (JSONException e) {
					e.printStackTrace();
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
	 * Saves a record for one patient id and does not read Result. On success, init reloads today's
	 * list so the new row appears.
	 */
	void insertData(String patInHosId,final int requestCode){
		String URL = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocCheckWards/SaveCheckWardsRecord.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        try {
        	json.put("docUserSysId", EimApplication.getCurrentUser().getUserSysId());
        	json.put("patInHosId", patInHosId);
        } catch (JSONException e) {
                e.printStackTrace();
        }
        params.add("RequestParam", json.toString());
        client.post(URL, params, new BaseTextHttpResponseHandler(this,requestCode) {
        	private String meesage = "";
        	@Override
        	public void onStart() {
        		super.onStart();
        	}
        	@Override
        	public void onFailure(int statusCode, Header[] headers,
        			String responseString, Throwable throwable) {
        		super.onFailure(statusCode, headers, responseString, throwable);
        	}
        	@Override
        	public void onSuccess(int statusCode, Header[] headers, String responseString) {
        		try {
        			JSONObject response = new JSONObject(responseString);
        			String isSucc = response.getString("IsSucc");
                	meesage = response.getString("Message");
        			if ("1".equals(isSucc)) {
        				init(view);
        			} 
        			// The server's Message is shown after both success and failure.
        			BaseNoActionbarActivity.showMessage(meesage);
				} catch (JSONException e) {
					e.printStackTrace();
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
	 * Each row shows the bed number with the 床 suffix, the patient name and the execution time
	 * text.
	 */
	class Madapter extends BaseAdapter{
		private Context context;
		private List<WardsRecordModel> wardrecordlist;
		public Madapter(Context context,List<WardsRecordModel> wardrecordlist){
			super();
			this.context = context;
			this.wardrecordlist = wardrecordlist;
		}
		@Override
		public int getCount() {
			// A null list counts as empty.
			return wardrecordlist==null?0:wardrecordlist.size();
		}
		@Override
		public Object getItem(int position) {
			return wardrecordlist ==null?null: wardrecordlist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_goround,null);
			TextView bedNo=(TextView) convertView.findViewById(R.id.tv_goround_bedno_aa);
			TextView name=(TextView) convertView.findViewById(R.id.tv_goround_name_aa);
			TextView time=(TextView) convertView.findViewById(R.id.tv_goround_time);
			if(wardrecordlist!=null && wardrecordlist.size()>0){
					bedNo.setText(wardrecordlist.get(position).getBED_NO()+"床");
					name.setText(wardrecordlist.get(position).getPAT_IN_HOS_NAME());
					time.setText(wardrecordlist.get(position).getACTUAL_EXECUTE_TIME_TEXT());
			}
			return convertView;
		}
		class ViewHolder{
			
		}
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result is handled: the scanned text in encoderesult is looked up, with
		// request code 1 passed to the handler.
		if(resultCode==RESULT_OK){
			String encoderesult = data.getStringExtra("encoderesult");
			getPatInHosId(encoderesult,1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up patients by the scanned code and, if at least one comes back, saves a record for
	 * the first one's patInHosId.
	 */
	private void getPatInHosId(String code,final int requestCode){
		String URL = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocPatInfo/GetPatInfoByCode.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject json = new JSONObject();
        try {
        	json.put("patInHosCode", code);
        } catch (JSONException e) {
                e.printStackTrace();
        }
        params.add("RequestParam", json.toString());
        client.post(URL, params, new BaseTextHttpResponseHandler(this,requestCode) {
                @Override
                public void onStart() {
                	
                	// dialog is shown when the request starts and dismissed in onSuccess and in
                	// outTime.
                	dialog.show();
                    super.onStart();
                }
 
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
 
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString_json) {
                	dialog.dismiss();
                    // A non-200 status that reaches onSuccess shows a server error message instead
                    // of being parsed.
                    if (statusCode == 200) {
                            try {
                                    JSONObject jsonObject = new JSONObject(responseString_json);
                                    String issucc = jsonObject.getString("IsSucc");
                                    String msg = jsonObject.getString("Message");
                                    String result = jsonObject.getString("Result");
                                    if (issucc.equals("1")) {
                                    	getPatInHosModels = gson.fromJson(result, new TypeToken<ArrayList<GetPatInHosModel>>() {}.getType());
                                    	// A null or empty list despite IsSucc "1" shows the
                                    	// server's message and saves nothing. With two matches,
                                    	// only the first is saved.
                                    	if (getPatInHosModels != null && !getPatInHosModels.isEmpty()) {
                                    		insertData(getPatInHosModels.get(0).getPatInHosId(),1);
                                    	} else {
                                    		BaseNoActionbarActivity.showMessage(msg);
                                    	}
                                    } else {
                                    	BaseNoActionbarActivity.showMessage(msg);
                                    }
                            } catch (JSONException e) {
                                    e.printStackTrace();
                            }
                    }else{
                    	BaseNoActionbarActivity.showMessage("服务器异常");
                    }
                }
 
			@Override
			public void outTime() {
				dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void overConnect() {
				
			}
        });
	}
}
