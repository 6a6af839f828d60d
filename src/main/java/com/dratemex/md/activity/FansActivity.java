/*
 * Shows one follower's profile from the "fanMember" extra and lets the doctor rename them, move
 * them to another group, delete them, or open their visit and health records. onCreate reads the
 * extras, wires the click targets and calls initdata to fill the views; onClick then sends each
 * action to a method that posts with AsyncHttpClient and acts in the response callback. The
 * exam-report path runs getBaiLingPat, then getPatNewInfo, then toPatientView; the health-record
 * path runs getBaiLingPat, then toCiTiZhen. The fields member, groupId and groupName are shared
 * state, and itemdialog holds whichever patient picker is currently open.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.RounderDisplay;
import com.dratemex.model.BaiLingPat;
import com.dratemex.model.FansMember;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatHisModel;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FansActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "fanMember" parcelable in onCreate and dereferenced right away, so the
	 * launching intent must supply it.
	 */
	FansMember member;
	/**
	 * Current group label; it starts from the intent and is replaced by onActivityResult after a
	 * group change.
	 */
	String groupName;
	/**
	 * Passed to SelectFansGroupActivity so the picker knows the current group, and replaced when
	 * the picker returns a new one.
	 */
	String groupId;
	
	/**
	 * Kept in a field so the picker's item listener, created before the dialog exists, can dismiss
	 * it; both picker flows reuse it.
	 */
	AlertDialog itemdialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getIntent().getExtras();
		member=(FansMember)bundle.getParcelable("fanMember");
		groupName=getIntent().getStringExtra("groupName");
		groupId=getIntent().getStringExtra("groupId");
		getSupportActionBar().setTitle(member.getName());
		setContentView(R.layout.fansactivity);
		findViewById(R.id.rl_1).setOnClickListener(this);
		findViewById(R.id.rl_2).setOnClickListener(this);
		findViewById(R.id.ll_3).setOnClickListener(this);
		findViewById(R.id.ll_1).setOnClickListener(this);
		findViewById(R.id.ll_2).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		// Must run after setContentView, because initdata looks up views in the inflated layout.
		initdata();
	}

	void initdata(){
		TextView tv_fansname=(TextView)findViewById(R.id.tv_fansname);
		ImageView iv_fansex=(ImageView)findViewById(R.id.iv_fansex);
		TextView tv_age=(TextView)findViewById(R.id.tv_age);
		ImageView iv_head=(ImageView)findViewById(R.id.iv_head);
		TextView tv_groupset=(TextView)findViewById(R.id.tv_groupset);
		// Only a non-empty sex equal to the male literal gets the male icon; null, empty or any
		// other value shows the female icon.
		if(!TextUtils.isEmpty(member.getSex()) && member.getSex().equals("男")){
			iv_fansex.setImageResource(R.drawable.sex_man);
		}else{
			iv_fansex.setImageResource(R.drawable.sex_woman);
		}
		// With no group name, the label keeps the text from the layout.
		if(!TextUtils.isEmpty(groupName)){
			tv_groupset.setText("设置分组("+groupName+")");
		}
		tv_fansname.setText(member.getName());
		// The age is concatenated as-is, e.g. age 30 renders as the prefix, then "30", then the
		// unit suffix.
		tv_age.setText("年龄:  "+member.getAge()+"岁");
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true) 
                .imageScaleType(ImageScaleType.EXACTLY) 
                .bitmapConfig(Bitmap.Config.RGB_565) 
                .considerExifParams(true)
                .displayer(new RounderDisplay(0))
                .displayer(new SimpleBitmapDisplayer())
                .build(); 
        // The avatar URL is the base URL followed by member.getOtherdes(); an empty URI or a
        // failed load shows head_default, and results are cached in memory and on disk.
        imageLoader.displayImage(GlobalVar.BaiLingWangYiImagUrl+member.getOtherdes(), iv_head, options);
	}
	@Override
	public void onClick(View v) {
		// Branches on the clicked view's id; each id set in onCreate maps to one action.
		if(v.getId()==R.id.ll_3){//问诊记录
			Intent intent=new Intent(this,TheWebViewBailing.class);
			intent.putExtra("title", "问诊记录");
			startActivity(intent);
		}else if(v.getId()==R.id.rl_1){//修改备注
			final EditText et=new EditText(this);
			// Pre-fills with the name currently displayed, so a nickname changed earlier in this
			// session is shown rather than the original member name.
			et.setText(((TextView)findViewById(R.id.tv_fansname)).getText());
			new AlertDialog.Builder(this).setTitle("修改备注")
						.setView(et)
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String friendNick=et.getText().toString();
								// The request is asynchronous, so the dialog closes before the
								// server answers; the label changes only in the success callback.
								modifyFriendNick(friendNick);
								dialog.dismiss();
								
							}
						}).setNegativeButton("取消", null).show();
		}else if(v.getId()==R.id.rl_2){//设置分组
			Intent intent=new Intent(this,SelectFansGroupActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("userId", member.getUserid());
			// Request code 100 is the one onActivityResult checks for.
			startActivityForResult(intent, 100);
		}else if(v.getId()==R.id.ll_1){//体检报告
			// The third argument selects the follow-up: 0 is the exam report through
			// getPatNewInfo, and 1 is the health record through toCiTiZhen.
			getBaiLingPat(EimApplication.getCurrentUser().getDoctorId(),member.getUserid(),0);
			
		}else if(v.getId()==R.id.ll_2){//健康档案
			getBaiLingPat(EimApplication.getCurrentUser().getDoctorId(),member.getUserid(),1);
		}else if(v.getId()==R.id.btn_delete){//删除联系人
			// Deletes by the member's record id (getId), not by the user id used by the other
			// actions.
			deleteMember(member.getId());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Ignores cancelled results; on success it updates both the label and the fields, so the
		// next group change sends the new groupId.
		if(requestCode==100&&resultCode==RESULT_OK){
			((TextView)findViewById(R.id.tv_groupset)).setText("设置分组("+data.getStringExtra("groupName")+")"); 
			groupId=data.getStringExtra("groupId");
			groupName=data.getStringExtra("groupName");
		}
	
	}
	
	/**
	 * 修改备注
	 * @param friendNick
	 */
	private void modifyFriendNick(final String friendNick){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		// The server identifies the entry by the member record id, and the new display name goes
		// in "name".
		params.add("id", member.getId());
		params.add("name", friendNick);
		client.post(GlobalVar.OnLineDoctor + "blAttenTionDoctor/modifyGroupMember.action", params, new TextHttpResponseHandler(){
		private String meesage = "";

		public void onStart() 
		{
			super.onStart();
		}
		
		@Override
		public void onFailure(int statusCode, Header[] h, String response,
				Throwable arg3) 
		{
			BaseNoActionbarActivity.showMessage("网络异常");
		}

		@Override
		public void onSuccess(int statusCode, Header[] heads, String response) 
		{
			try 
			{
				JSONObject json=new JSONObject(response);
				// getString throws if "msg" is absent; the catch then shows the generic failure
				// text.
				meesage=json.getString("msg");
				String result=json.optString("result"); 
				// Only the on-screen label changes on success; member and the action bar title
				// keep the old name.
				if(json.getBoolean("success")){
					((TextView)findViewById(R.id.tv_fansname)).setText(friendNick);
				}else{
					// Falls back to a fixed failure text when the server's msg is empty.
					BaseNoActionbarActivity.showMessage(TextUtils.isEmpty(meesage) ? "修改备注失败" : meesage);
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				BaseNoActionbarActivity.showMessage("修改备注失败");
				System.out.println("GET CONFERENCE CONNECTION ERROR");
			}
		}
	 });
	}
	
	/**
	 * 获取百灵成员信息
	 * @param doctorId
	 * @param userId
	 * @param type：0体检，1健康档案
	 */
	private void getBaiLingPat(String doctorId,String userId,final int type){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.add("doctorId", doctorId);
		params.add("userId", userId);
		// The response's "result" field is expected to hold a JSON array of BaiLingPat for this
		// doctor and user.
		client.post(GlobalVar.OnLineDoctor + "personCenter/getPatientList.html", params, new TextHttpResponseHandler()
		{
			private String meesage = "";

			public void onStart() 
			{
				super.onStart();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] h, String response,
					Throwable arg3) 
			{
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void onSuccess(int statusCode, Header[] heads, String response) 
			{
				try 
				{
					JSONObject json=new JSONObject(response);
					meesage=json.getString("msg");
					String result=json.getString("result"); 
					// When success is false, nothing is shown to the user.
					if(json.getBoolean("success")){
						final List<BaiLingPat> baiLingPats = new Gson().fromJson(result, 
								new TypeToken<ArrayList<BaiLingPat>>() {}.getType());
						
						// Stops here with a message, so neither follow-up runs for an empty or
						// null list.
						if(baiLingPats == null || baiLingPats.isEmpty()) {
							BaseNoActionbarActivity.showMessage("无就诊信息");
							return;
						}
						//HIS门诊号逗号拼接
						String outPatIds = "";
						// Joins every HIS outpatient id with commas and no trailing separator; for
						// example, ids A, B and C give "A,B,C".
						for(int i = 0; i < baiLingPats.size(); i++) {
							if(i == 0) {
								outPatIds = outPatIds + baiLingPats.get(i).getHisOutPatId();
							} else {
								outPatIds = outPatIds + "," + baiLingPats.get(i).getHisOutPatId();
							}
						}
						// For type 0 all ids go out in one request, and getPatNewInfo decides
						// whether a picker is needed.
						if(type==0){
							getPatNewInfo(outPatIds);
						}else if(type==1){
							// One patient opens the record directly; with several, names are
							// listed in list order, so the picked position indexes baiLingPats
							// directly.
							if(baiLingPats != null && baiLingPats.size() == 1) {
								BaiLingPat baiLingPat = baiLingPats.get(0);
								toCiTiZhen(baiLingPat.getCardNo());
							} else if(baiLingPats != null){
								String[] patNames = new String[baiLingPats.size()];
								for(int i = 0; i < baiLingPats.size(); i++) {
									patNames[i] = baiLingPats.get(i).getPatientName();
								}
								itemdialog = Util.getDialog(FansActivity.this, "选择就诊人", new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										itemdialog.dismiss();
										BaiLingPat baiLingPat = baiLingPats.get(position);
										toCiTiZhen(baiLingPat.getCardNo());
									}
								}, patNames);
								itemdialog.show();
							}
						}
					}
				} 
				catch (Exception e) 
				{
					// Parse and type errors are only logged, so the user sees no message in that
					// case.
					e.printStackTrace();
					System.out.println("GET CONFERENCE CONNECTION ERROR");
				}
			}

		 });
	}
	
	/**
	 * 获取his就诊人
	 */
	private void getPatNewInfo(String outPatIds){
		// This request goes to the host built from GlobalVar.HTTP and GlobalVar.IP, not the
		// OnLineDoctor base used by the other requests.
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/getPatNewInfo.json";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("outpatid", outPatIds);
		
		client.post(url, params, new TextHttpResponseHandler()
		{
			private String meesage = "";

			public void onStart() 
			{
				super.onStart();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] h, String response,
					Throwable arg3) 
			{
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void onSuccess(int statusCode, Header[] heads, String response) 
			{
				try 
				{
					JSONObject json = new JSONObject(response);

					// The patient list arrives as a JSON string under "mapList"; a missing key
					// throws and ends in the catch.
					String mapList = json.getString("mapList");
					
					final List<PatHisModel> pats = new Gson().fromJson(mapList, 
							new TypeToken<List<PatHisModel>>() {}.getType());
					
					// Exactly one record opens the patient view directly, more than one opens a
					// picker, and null or empty shows the no-records message.
					if(pats != null && pats.size() == 1) {
						PatHisModel patHisModel = pats.get(0);
						// getPatInHosId fills both the patientId and the hospital number
						// parameters, and age is passed empty.
						toPatientView(patHisModel.getPatInHosId(),
								patHisModel.getSex(), patHisModel.getPatInHosId(), patHisModel.getPatName(),"", 
								patHisModel.getOutPatId(), patHisModel.getRegisterId(), patHisModel.getIsMZ());
					}else if(pats != null && pats.size() > 1) {
						
						String[] patNames = new String[pats.size()];
						for(int i = 0; i < pats.size(); i++) {
							patNames[i] = pats.get(i).getPatName();
						}
						
						itemdialog = Util.getDialog(FansActivity.this, "选择就诊人", new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								itemdialog.dismiss();
								PatHisModel patHisModel = pats.get(position);
								// Same call as the single-record branch, applied to the entry at
								// the picked position; picker order matches pats order.
								toPatientView(patHisModel.getPatInHosId(),
										patHisModel.getSex(), patHisModel.getPatInHosId(), patHisModel.getPatName(),"", 
										patHisModel.getOutPatId(), patHisModel.getRegisterId(), patHisModel.getIsMZ());
							}
						}, patNames);
						itemdialog.show();
					} else {
						BaseNoActionbarActivity.showMessage("无就诊信息");
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					System.out.println("GET CONFERENCE CONNECTION ERROR");
				} 
			}

		 });
	}
	
	/**
	 * 删除联系人
	 * @param id
	 */
	private void deleteMember(String id){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.add("id", id);
		client.post(GlobalVar.OnLineDoctor + "blAttenTionDoctor/delGroupMember.action", params, new TextHttpResponseHandler(){
		private String meesage = "";

		public void onStart() 
		{
			super.onStart();
		}
		
		@Override
		public void onFailure(int statusCode, Header[] h, String response,
				Throwable arg3) 
		{
			BaseNoActionbarActivity.showMessage("网络异常");
		}

		@Override
		public void onSuccess(int statusCode, Header[] heads, String response) 
		{
			try 
			{
				JSONObject json=new JSONObject(response);
				meesage=json.getString("msg");
				String result=json.getString("result"); 
				// On success the server's result text is shown and the screen closes; when success
				// is false, nothing happens.
				if(json.getBoolean("success")){
					BaseNoActionbarActivity.showMessage(result);
					finish();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				System.out.println("GET CONFERENCE CONNECTION ERROR");
			}
		}
	 });
	}
	
	/**
	 * 跳转到就诊人详细页面 
	 * 
	 * @param patientId
	 * @param sexname
	 * @param hopsiatlNo
	 * @param inpatname 在院名
	 * @param patage 年龄
	 * @param outHospitalId 
	 * @param REGISTER_ID 
	 * @param ISMZ 住院门诊标志：M门诊
	 */
	private void toPatientView(String patientId, String sexname,
			String hopsiatlNo, String inpatname, String patage, String outHospitalId, String REGISTER_ID, String ISMZ) {
		Intent intent = new Intent();
		intent.setClass(this, MenuMainActivity.class);
		intent.putExtra("patientId", patientId);
		intent.putExtra("patmaindiagnoseid", "-1");
		Bundle bundle=new Bundle();
		MyPatient patient=new MyPatient();
		patient.setISMZ(ISMZ);
		patient.setSEX_NAME(sexname);
		patient.setPAT_IN_HOS_ID(hopsiatlNo);
		patient.setOUT_PAT_ID(outHospitalId);
		patient.setIN_PAT_NAME(inpatname);
		patient.setPAT_AGE(patage);
		patient.setREGISTER_ID(REGISTER_ID);
		bundle.putSerializable("patient", patient);
		intent.putExtras(bundle);
		// Also stored in GlobalVar.myPatient so later screens can read the patient without the
		// intent bundle.
		GlobalVar.myPatient=patient;
		startActivity(intent);
	}
	
	/**
	 * 进入健康档案
	 */
	private void toCiTiZhen(String cardNo){
		// A card number of "-1" is cleared, so certCode is sent empty instead of with that value.
		if(!TextUtils.isEmpty(cardNo) && cardNo.equals("-1")) {
			cardNo = "";
		}
		// For example, a card number X gives the base URL plus
		// "citizen/getCitizen.action?certCode=X&&certType=01".
		String url = GlobalVar.BaiLingWangYipinfoUrl + "citizen/getCitizen.action?certCode="+cardNo+"&&certType=01";
		Intent intent = new Intent();
		intent.setClass(this, TheWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "健康档案");
		startActivity(intent);
	}
}
