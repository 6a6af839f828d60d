/*
 * Lets a user pick a report type and one of its items from filtered drop-down popups, enter lower
 * and upper limits, and post them as an early warning for the patient whose id comes in the
 * launching intent's "patientId" extra. onCreate starts loadData, which fills names and reportlist
 * with report types. Picking a type in the popup stores rptID/rptName and calls loadItemDate,
 * which fills names2 and reportietmlist with that type's items. The namespositiontemp and
 * namespositiontemp2 arrays map each row a filtered popup shows back to its index in the full
 * model list. A template returned by WarningTempletActivity can fill every field at once, and
 * tv_save passes the fields to SaveMdPatEarlyWarning.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.WarningTempletModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EarlyWarningActivity extends BaseActivity  {
	/**
	 * Report type to save: set by a pick in the report popup or by a returned template, and read
	 * only when saving.
	 */
	String rptID;
	String rptName;
	/**
	 * Item to save: set by a pick in the item popup or by a returned template.
	 */
	String ITEM_ID;
	String ITEM_ENAME;
	EditText earlywarning_searchview_report,earlywarning_search_Item,superiorlimit,lowerlimit;
	ListView lv,reportItemListView;
	ArrayAdapter<Object> lvadapter;
	TextView tv_save;
	/**
	 * Report type names in the same order as reportlist, so index i here names reportlist.get(i);
	 * names is its array copy.
	 */
	ArrayList<String> mAllList = new ArrayList<String>();
	List<String> mList = new ArrayList<String>();
	List<ReportTypeModel> reportlist = new ArrayList<ReportTypeModel>();
	List<ReportTypeItem> reportietmlist = new ArrayList<ReportTypeItem>();
	/**
	 * names stays null until loadData succeeds, and the report field's touch and text handlers
	 * show a message and stop while it is null.
	 */
	Object[] names;
	/**
	 * Filtered report rows and their source indexes: with names {"A","BA","C"} and text "A",
	 * namestemp is {"A","BA"} and namespositiontemp is {0,1}.
	 */
	Object[] namestemp;
	/**
	 * Item names for the chosen report type: null until loadItemDate succeeds, and set back to
	 * null on each new report pick.
	 */
	Object[] names2;
	Object[] namestemp2;
	int[] namespositiontemp;
	int[] namespositiontemp2;
	/**
	 * One popup is shared by both selectors; each show method dismisses the one already showing
	 * before building a new one.
	 */
	private PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earlywarning);
		actionBar.setTitle("自定义预警");		
		// The request runs asynchronously and its handler is called back later, so the views found
		// below are in place before onSuccess sets lv's adapter.
		loadData(1);
		earlywarning_searchview_report=(EditText)findViewById(R.id.earlywarning_searchview_report);
		earlywarning_search_Item=(EditText)findViewById(R.id.earlywarning_search_Item);
		superiorlimit=(EditText)findViewById(R.id.superiorlimit);
		lowerlimit=(EditText)findViewById(R.id.lowerlimit);
		// Both lists are created here so loadData's onSuccess has a non-null lv to attach an
		// adapter to; the show methods replace them with fresh lists each time.
		lv=new ListView(EarlyWarningActivity.this);
		reportItemListView=new ListView(EarlyWarningActivity.this);
		tv_save=(TextView)findViewById(R.id.tv_save);
		earlywarning_searchview_report.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch-down opens the full unfiltered list; returning false lets the EditText
				// still take focus and place its cursor.
				if(event.getAction()==MotionEvent.ACTION_DOWN){			
					earlywarning_searchview_report.setEnabled(true);
					if(names==null){
						BaseNoActionbarActivity.showMessage("未获取到报告单类型");
						return false;
					}
					// With no filter applied, each row maps to its own index.
					namespositiontemp=new int[names.length];
					for(int i=0;i<names.length;i++){
						namespositiontemp[i]=i;
					}								
					showReportSelectDialog(earlywarning_searchview_report, names,namespositiontemp);
				}
				return false;
			}
          });
		earlywarning_searchview_report.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {				
								
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {						
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(names==null){
					BaseNoActionbarActivity.showMessage("未获取到报告单类型");
					return;
				}
				// Filtering takes two passes: the first counts matches so both arrays can be sized
				// exactly, and the second fills them. The match is a case-sensitive
				// String.contains, so empty text matches every name.
				int count=0;
				for (int i=0;i<names.length;i++){
					if(names[i].toString().contains(s.toString()))
						count++;					
				}
				namestemp=new Object[count];	
				namespositiontemp=new int[count];
				int j=0;
				for (int i=0;i<names.length;i++){
					if(names[i].toString().contains(s.toString())){
						namestemp[j]=names[i];
						namespositiontemp[j]=i;
						j++;
					}
				}				
				showReportSelectDialog(earlywarning_searchview_report, namestemp,namespositiontemp);
			}
		});
		
		earlywarning_search_Item.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When names2 is null, either no report type has been picked or its items have not
				// arrived yet, so the touch is ignored.
				earlywarning_search_Item.setEnabled(true);
				if(event.getAction()==MotionEvent.ACTION_DOWN){				
					if(names2==null){						
						return false;
					}
					namespositiontemp2=new int[names2.length];
					for(int i=0;i<names2.length;i++){
						namespositiontemp2[i]=i;
					}								
					showReportItemSelectDialog(earlywarning_search_Item, names2,namespositiontemp2);
				}
				return false;
			}
          });
		earlywarning_search_Item.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {			
				// Same two-pass filter as the report field, but it runs on onTextChanged, against
				// the item names of the current report type.
				if(names2==null){						
					return ;
				}
				int count1=0;
				for (int i=0;i<names2.length;i++){
					if(names2[i].toString().contains(s.toString()))
						count1++;					
				}
				namestemp2=new Object[count1];			
				namespositiontemp2=new int[count1];
				int j=0;
				for (int i=0;i<names2.length;i++){
					if(names2[i].toString().contains(s.toString())){
						namestemp2[j]=names2[i];			
						namespositiontemp2[j]=i;
						j++;
					}
				}				
				showReportItemSelectDialog(earlywarning_search_Item, namestemp2,namespositiontemp2);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {		
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});	
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The patient id is read again from the launching intent and the limits are
				// trimmed; SaveMdPatEarlyWarning does its own completeness check.
				SaveMdPatEarlyWarning(getIntent().getStringExtra("patientId"), rptID, rptName, ITEM_ID, lowerlimit.getText().toString().trim(), superiorlimit.getText().toString().trim(), ITEM_ENAME,1);
			}
		});
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.earlywarningmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// One item opens ExamineEarlyWarning for the same patient; the other starts
		// WarningTempletActivity with request code 1, and its result is handled in
		// onActivityResult.
		Intent intent=new Intent();
		switch (item.getItemId()) {
		case  R.id.menucheck_earlywarning:
			intent.setClass(getApplicationContext(), ExamineEarlyWarning.class);
			intent.putExtra("patientId", getIntent().getStringExtra("patientId"));
			startActivity(intent);
			break;
		case  R.id.select_warningtemplet:	
			intent.setClass(getApplicationContext(), WarningTempletActivity.class);				
			startActivityForResult(intent, 1);			
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Expects a WarningTempletModel under the "templet" extra and copies its ids straight into
		// the fields, so a save works without going through either popup.
		if(requestCode==1&&resultCode == RESULT_OK){
			WarningTempletModel t=(WarningTempletModel) data.getSerializableExtra("templet");
			rptID=t.getINDEX_CLASS_ID();
			rptName=t.getINDEX_CLASS_NAME();
			ITEM_ID=t.getINDEX_ITEM_ID();
			ITEM_ENAME=t.getINDEX_ITEM_NAME();
			lowerlimit.setText(t.getLOWER_LIMIT());
			superiorlimit.setText(t.getUPPER_LIMIT());
			earlywarning_searchview_report.setText(rptName);
			earlywarning_search_Item.setText(ITEM_ENAME);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and returns false instead of passing the key to the
		// base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return false;
		}else
			return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * Builds a fresh list over the given names and shows it under the anchor view. The click
	 * handler uses the final arrays passed in, which are the filtered rows actually shown, and
	 * maps the tapped position through namespositiontemp into reportlist. It then clears the item
	 * state and requests the chosen type's items.
	 */
	private void showReportSelectDialog(View view,final Object[] names,final int[] namespositiontemp){
		  lv = new ListView(EarlyWarningActivity.this);
	      lv.setBackgroundResource(R.color.white);
		  lv.setDividerHeight(1);
		  lvadapter=new ArrayAdapter<Object>(EarlyWarningActivity.this,R.layout.listitem_sample_textview,names);
		  lv.setAdapter(lvadapter);
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          @Override
              public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {	        		   
	               popupWindow.dismiss();
	               EarlyWarningActivity.this.earlywarning_searchview_report.setText(names[position].toString());
	               popupWindow.dismiss();
		           // Hides the soft keyboard opened by the search field, using the decor view's
		           // window token.
		           View view1 = EarlyWarningActivity.this.getWindow().peekDecorView();//关闭软键盘
		           if (view1 != null) {
		             InputMethodManager  imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		             imm.hideSoftInputFromWindow(view1.getWindowToken(),0);
		           }      
		           // Clearing names2 and the item text first keeps the item field inert until the
		           // new type's items arrive.
		           names2=null;
		           EarlyWarningActivity.this.earlywarning_search_Item.setText("");
		           // For example, filter text "B" over {"A","BA","C"} shows "BA" as row 0, and
		           // namespositiontemp[0]=1 selects reportlist.get(1).
		           loadItemDate(reportlist.get(namespositiontemp[position]).getRPTID(),2);	   
		           rptID=reportlist.get(namespositiontemp[position]).getRPTID();
		           rptName=reportlist.get(namespositiontemp[position]).getRPTNAME();
	          }
	       });   
		  // No matches shows a count message and no popup.
		  if(names.length==0){
			  showMessage("匹配到"+names.length+"个");
			  return ;
		  }
		  // The first row is measured with an unspecified spec so the popup can be sized to it: a
		  // 48 px row gives a height of 2*48+20 = 116 px. The width is the anchor width minus 120.
		  View view1=lvadapter.getView(0, null, lv);
		  view1.measure(0, 0);
		  if(popupWindow!=null&&popupWindow.isShowing()){
			  popupWindow.dismiss();
		  }
		  popupWindow = new PopupWindow(lv,view.getWidth()-120,2*view1.getMeasuredHeight()+20);		  
		  popupWindow.setOutsideTouchable(true); 
		  // A background drawable, together with outside touchability, lets a tap outside the
		  // popup dismiss it on older platform versions.
		  popupWindow.setBackgroundDrawable(new BitmapDrawable());
		  if(popupWindow.isShowing()){
			  popupWindow.dismiss();
		  }
	      // The x offset of 100 shifts the popup right, and the narrower width leaves it inside
	      // the anchor's right edge.
	      popupWindow.showAsDropDown(view, 100, -10);    
	}
	
	/**
	 * Item counterpart of showReportSelectDialog. A tap maps the row through namespositiontemp
	 * into reportietmlist and stores ITEM_ID and ITEM_ENAME. A null names array clears the item
	 * text, and an empty one shows a count message; neither opens a popup.
	 */
	private void showReportItemSelectDialog(View view,final Object[] names,final int[] namespositiontemp){
		  reportItemListView = new ListView(EarlyWarningActivity.this);
		  reportItemListView.setBackgroundResource(R.color.white);
		  reportItemListView.setVerticalScrollBarEnabled(false);
		  reportItemListView.setDividerHeight(1);
		  reportItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          @Override
              public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {	
	        	   popupWindow.dismiss();
	               EarlyWarningActivity.this.earlywarning_search_Item.setText(names[position].toString());
	               popupWindow.dismiss();	
	               ITEM_ENAME=reportietmlist.get(namespositiontemp[position]).getITEM_ENAME();
	               ITEM_ID=reportietmlist.get(namespositiontemp[position]).getITEM_ID();
	             }
	       });   
		  if(names==null){
			  EarlyWarningActivity.this.earlywarning_search_Item.getContext().getResources()
	                .getIdentifier("android:id/search_src_text", null, null);
			  earlywarning_search_Item.setText("");
			  return;
		  }
		  if(names.length==0){
			  showMessage("报告单"+names.length+"个");
			  EarlyWarningActivity.this.earlywarning_search_Item.getContext().getResources()
		                .getIdentifier("android:id/search_src_text", null, null);
			  return ;
		  } 
		  ArrayAdapter<Object> adapter=new ArrayAdapter<Object>(EarlyWarningActivity.this,R.layout.listitem_sample_textview,names);
		  reportItemListView.setAdapter(adapter);
		  View view1=adapter.getView(0, null, reportItemListView);
		  view1.measure(0, 0);
		  if(popupWindow!=null&&popupWindow.isShowing()){
			  popupWindow.dismiss();
		  }
		  // Sized the same way as the report popup, with a y offset of -20 instead of -10.
		  popupWindow = new PopupWindow(reportItemListView,view.getWidth()-120,2*view1.getMeasuredHeight()+20);		  
		  popupWindow.setOutsideTouchable(true); 
		  popupWindow.setBackgroundDrawable(new BitmapDrawable());
		  if(popupWindow.isShowing()){
			  popupWindow.dismiss();
		  }
	      popupWindow.showAsDropDown(view, 100, -20); 
	}
	
	/**
	 * Posts the user, nurse and hospital ids for the report-type list. The base handler shows the
	 * inherited dialog on start, and onSuccess and outTime dismiss it. If any of IsSucc, Message
	 * or Result is missing, the JSONException is only printed, and names keeps its previous value.
	 */
	public void loadData(int tag) {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocPatEarlyWarning/GetReportTypeList.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("NurseID", GlobalVar.NURSEID); // 护士的用户ID
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		client.post(url, params,
				new BaseTextHttpResponseHandler(EarlyWarningActivity.this, tag) {
					private String meesage = "";

					@Override
					public void onStart() {
						EarlyWarningActivity.this.dialog.show();
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,String responseString) {			
						EarlyWarningActivity.this.dialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							String ISSUCCESS = jsonObject.getString("IsSucc");
							meesage = jsonObject.getString("Message");
							String result = jsonObject.getString("Result");
							if ("1".equals(ISSUCCESS)) {
								// reportlist and mAllList are rebuilt together in one loop, which
								// keeps the name order equal to the model order that
								// namespositiontemp indexes into.
								mAllList = new ArrayList<String>();
								// Gson fills ReportTypeModel by matching JSON keys to its field
								// names, so keys such as RPTID and RPTNAME must match exactly.
								reportlist = gson.fromJson(result, new TypeToken<ArrayList<ReportTypeModel>>() {}.getType());
								for (int i = 0; i < reportlist.size(); i++) {
									 ReportTypeModel overallscore = reportlist.get(i);
									 mAllList.add(overallscore.getRPTNAME());
								}							
								names=mAllList.toArray();
								lvadapter=new ArrayAdapter<Object>(EarlyWarningActivity.this, android.R.layout.simple_expandable_list_item_1,names);
								lv.setAdapter(lvadapter);
							}
							else
								BaseNoActionbarActivity.showMessage(meesage);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void outTime() {
						EarlyWarningActivity.this.dialog.dismiss();
						BaseNoActionbarActivity.showMessage("网络异常");
					}
					@Override
					public void overConnect() {

					}
		});
	}
	
	/**
	 * Sends the chosen report id as RqtId inside a JSON RequestParam. On success it replaces
	 * reportietmlist and names2 in the same order, but it does not open the item popup; the user
	 * touches the item field to see the list.
	 */
	public void loadItemDate(String rptID,int tag){
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocPatEarlyWarning/GetItemListByRqtId.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("NurseID", GlobalVar.NURSEID);
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());		
		JSONObject object = new JSONObject();
		try {
			object.put("RqtId", rptID);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", object.toString());
		client.post(url, params,
				new BaseTextHttpResponseHandler(EarlyWarningActivity.this, tag) {
					private String meesage = "";
					@Override
					public void onStart() {
						EarlyWarningActivity.this.dialog.show();
						super.onStart();
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						EarlyWarningActivity.this.dialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							String ISSUCCESS = jsonObject.getString("IsSucc");
							meesage = jsonObject.getString("Message");
							String result = jsonObject.getString("Result");
							if ("1".equals(ISSUCCESS)){
								// mList is rebuilt from ITEM_ENAME in list order, so names2[i]
								// names reportietmlist.get(i).
								mList=new ArrayList<String>();
								reportietmlist=gson.fromJson(result, new TypeToken<ArrayList<ReportTypeItem>>() {}.getType());
								for (int i = 0; i < reportietmlist.size(); i++) 
									 mList.add(reportietmlist.get(i).getITEM_ENAME());								 
								 names2=mList.toArray();
							}
							else
								BaseNoActionbarActivity.showMessage(meesage);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void outTime() {
						EarlyWarningActivity.this.dialog.dismiss();
						BaseNoActionbarActivity.showMessage("网络异常");
					}

					@Override
					public void overConnect() {

					}
				});
	}
	
	/**
	 * Requests the patient's warning list, keyed by patient, doctor and department ids. On success
	 * it overwrites the shared mList with the returned ITEM_ENAME values.
	 */
	void loadPatEarlyWarning(int tag) {
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocPatEarlyWarning/GetPatEarlyWarningList.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("NurseID", GlobalVar.NURSEID); 
		JSONObject object = new JSONObject();
		try {
			object.put("patInHosId", getIntent().getStringExtra("patientId"));// 病人挂号id
			object.put("userSysId", EimApplication.getCurrentUser().getUserSysId());//医生id
			object.put("deptId", EimApplication.getCurrentUser().getDeptId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", object.toString());
		client.post(url, params,new BaseTextHttpResponseHandler(EarlyWarningActivity.this, tag) {
			private String meesage = "";

			@Override
			public void onStart() {
				EarlyWarningActivity.this.dialog.show();
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString,
						throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				EarlyWarningActivity.this.dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					String ISSUCCESS = jsonObject.getString("IsSucc");
					meesage = jsonObject.getString("Message");
					String result = jsonObject.getString("Result");
					if ("1".equals(ISSUCCESS)) {
						mList = new ArrayList<String>();
						List<ReportTypeItem> patlist = gson.fromJson(
								result,
								new TypeToken<ArrayList<ReportTypeItem>>() {
								}.getType());
						for (int i = 0; i < patlist.size(); i++) {
							ReportTypeItem lay = patlist.get(i);
							mList.add(lay.getITEM_ENAME());
						}
						
					} else
						BaseNoActionbarActivity.showMessage(meesage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void outTime() {
				EarlyWarningActivity.this.dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}
			@Override
			public void overConnect() {

			}
		});
	}
	
	/**
	 * The class id, item id and both limits must be non-empty; TextUtils.isEmpty is true for null
	 * or "", and either stops here with a message. Names are not checked, and the limits are sent
	 * as the entered text.
	 */
	void SaveMdPatEarlyWarning(String patInHosId,String classId,String className,String itemId,String lowerLimit,String upperLimit,String itemName,int tag) {
		if(TextUtils.isEmpty(classId)||TextUtils.isEmpty(itemId)||TextUtils.isEmpty(lowerLimit)||TextUtils.isEmpty(upperLimit)){
			showMessage("请填写完整");
			return ;
		}
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocPatEarlyWarning/SaveMdPatEarlyWarning.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("NurseID", GlobalVar.NURSEID); 
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		// The body combines the caller's arguments with doctor and department details from the
		// current user, serialised as the RequestParam string.
		JSONObject object = new JSONObject();
		try {
			object.put("patInHosId", patInHosId);// 病人挂号id
			object.put("userSysId", EimApplication.getCurrentUser().getUserSysId());//医生id
			object.put("deptId", EimApplication.getCurrentUser().getDeptId());
			object.put("indexClassId", classId);
			object.put("indexClassName", className);
			object.put("indexItemId", itemId);
			object.put("indexItemName", itemName);
			object.put("lowerLimit", lowerLimit);
			object.put("upperLimit", upperLimit);
			object.put("deptName", EimApplication.getCurrentUser().getDeptName());
			object.put("userSysName", EimApplication.getCurrentUser().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", object.toString());
		client.post(url, params,new BaseTextHttpResponseHandler(EarlyWarningActivity.this, tag) {
			private String meesage = "";

			@Override
			public void onStart() {
				EarlyWarningActivity.this.dialog.show();
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString,throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				EarlyWarningActivity.this.dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					String ISSUCCESS = jsonObject.getString("IsSucc");
					meesage = jsonObject.getString("Message");
					// Result is read even though its value is unused: a missing key throws
					// JSONException and skips the success branch.
					jsonObject.getString("Result");
					if ("1".equals(ISSUCCESS)) {
						// On success the server message is shown and ExamineEarlyWarning opens for
						// the same patient; this activity is not finished.
						BaseNoActionbarActivity.showMessage(meesage);	
						Intent intent=new Intent();
						intent.setClass(getApplicationContext(), ExamineEarlyWarning.class);
						intent.putExtra("patientId", getIntent().getStringExtra("patientId"));
						startActivity(intent);
					}
					else 
						BaseNoActionbarActivity.showMessage(meesage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void outTime() {
				EarlyWarningActivity.this.dialog.dismiss();
				BaseNoActionbarActivity.showMessage("网络异常");
			}
			@Override
			public void overConnect() {
			}
		});
	}
	
	/**
	 * Gson target for one report type; this activity reads only RPTID, for requests and saving,
	 * and RPTNAME, for display.
	 */
	class ReportTypeModel {
		private String RPTTYPE;

		public String getRPTTYPE() {
			return RPTTYPE;
		}

		public void setRPTTYPE(String RPTTYPE) {
			this.RPTTYPE = RPTTYPE;
		}
		private String RPTTITLE;
		private String RPTID;
		private String RPTNAME;
		private String BARCODEID;
		private String HOSPITAL_ID;
		private String ADDTIME;
		private String FLAGPRINTBARCODE;
		private String RPTTYPENAME;
		
		public String getRPTTITLE() {
			return RPTTITLE;
		}

		public void setRPTTITLE(String RPTTITLE) {
			this.RPTTITLE = RPTTITLE;
		}

		public String getRPTID() {
			return RPTID;
		}

		public void setRPTID(String RPTID) {
			this.RPTID = RPTID;
		}

		public String getRPTNAME() {
			return RPTNAME;
		}

		public void setRPTNAME(String RPTNAME) {
			this.RPTNAME = RPTNAME;
		}

		public String getBARCODEID() {
			return BARCODEID;
		}

		public void setBARCODEID(String BARCODEID) {
			this.BARCODEID = BARCODEID;
		}

		public String getHOSPITAL_ID() {
			return HOSPITAL_ID;
		}

		public void setHOSPITAL_ID(String HOSPITAL_ID) {
			this.HOSPITAL_ID = HOSPITAL_ID;
		}

		public String getADDTIME() {
			return ADDTIME;
		}

		public void setADDTIME(String ADDTIME) {
			this.ADDTIME = ADDTIME;
		}

		public String getFLAGPRINTBARCODE() {
			return FLAGPRINTBARCODE;
		}

		public void setFLAGPRINTBARCODE(String FLAGPRINTBARCODE) {
			this.FLAGPRINTBARCODE = FLAGPRINTBARCODE;
		}

		public String getRPTTYPENAME() {
			return RPTTYPENAME;
		}

		public void setRPTTYPENAME(String RPTTYPENAME) {
			this.RPTTYPENAME = RPTTYPENAME;
		}

		public String getFLAGPRINTREPORT() {
			return FLAGPRINTREPORT;
		}

		public void setFLAGPRINTREPORT(String FLAGPRINTREPORT) {
			this.FLAGPRINTREPORT = FLAGPRINTREPORT;
		}

		public String getUSERID() {
			return USERID;
		}

		public void setUSERID(String USERID) {
			this.USERID = USERID;
		}

		private String FLAGPRINTREPORT;
		private String USERID;
	}

	/**
	 * Gson target for one item of a report type; ITEM_ID is sent on save, and ITEM_ENAME is both
	 * the displayed name and the saved item name.
	 */
	class ReportTypeItem {
		private String ITEM_NAME;
		private String ITEM_ID;
		private String ITEM_ENAME;

		public String getITEM_NAME() {
			return ITEM_NAME;
		}

		public void setITEM_NAME(String ITEM_NAME) {
			this.ITEM_NAME = ITEM_NAME;
		}

		public String getITEM_ID() {
			return ITEM_ID;
		}

		public void setITEM_ID(String ITEM_ID) {
			this.ITEM_ID = ITEM_ID;
		}

		public String getITEM_ENAME() {
			return ITEM_ENAME;
		}

		public void setITEM_ENAME(String ITEM_ENAME) {
			this.ITEM_ENAME = ITEM_ENAME;
		}

	}
}
