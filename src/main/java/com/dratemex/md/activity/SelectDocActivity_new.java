/*
 * Shows options for consulting another doctor about a patient. Three fixed rows ("friend",
 * "group", "weixin") come first, followed by options fetched for the user's district. The patient
 * and share data arrive as intent extras and are reused by every path that leaves this screen.
 * onItemClick dispatches on each row's optType string: it can open a web page, run a pay-status
 * check before sharing, or launch the group or friend picker. Request codes tie
 * startActivityForResult launches to onActivityResult, which either closes this screen with
 * RESULT_OK or continues a flow once a child returns.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.interfaces.PayInterface;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.OptDocModile;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.orhanobut.hawk.Hawk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SelectDocActivity_new extends BaseExtActivity implements
		BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
	/**
	 * Request codes matched in onActivityResult; REQUEST_BACK_CODE is what startJiGou launches
	 * with.
	 */
	private static final int REQUEST_WEIXIN_CODE = 1;
	private static final int REQUEST_BACK_CODE = 0;
	private static final int REQUEST_GROUP_CODE = 3;
	private static final int REQUEST_JIGOOU_CODE = 4;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_selectdoc;
	}

	@Override
	public void onSuccess(BaseModel model) {
		super.onSuccess(model);
	}

	@Override
	public void initViewAndData(Bundle savedInstanceState) {
		initToolbar("选择医生");
		
		tv_search = (TextView) findViewById(R.id.tv_search);
		// Both extras are expected from the caller: the item-click, pay, share and web paths
		// dereference myPatient and shareModel without null checks.
		myPatient=(PatientModel) getIntent().getSerializableExtra("myPatient");
		shareModel=(ShareModel) getIntent().getSerializableExtra("shareModel");
		RecyclerView rv_doc_list = (RecyclerView) findViewById(R.id.rv_doc_list);
		rv_doc_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		// Kept in a field because the network callback in getConsultOptList calls setNewData on it
		// later.
		adapter = new SelectDocAdapter(null);

		rv_doc_list.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
		rv_doc_list.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		initData();
	}
	SelectDocAdapter adapter;
	TextView tv_search;
	void initData() {
		// These optType strings are the keys onItemClick compares against; "friend" has no branch
		// of its own and falls through to startFriend.
		List<OptDocModile> lists = new ArrayList<>();
		lists.add(new OptDocModile("friend", "我的朋友", R.drawable.ic_icon_pengyou));
		lists.add(new OptDocModile("group", "我的群组", R.drawable.ic_icon_group));
		lists.add(new OptDocModile("weixin", "微信好友", R.drawable.ic_icon_weixin));

		adapter.setNewData(lists);

		getConsultOptList(lists);
	}

	public void getConsultOptList( final List<OptDocModile> list) {
		
		// The query passes an empty first argument and the signed-in user's district; the callback
		// receives a parsed list of OptDocModile.
		CommonInterface.requestSelectConsultOptList("", EimApplication.getCurrentUser().getDistrict(), new AppResultCallback<OptDocModile>(
				OptDocModile.class, false) {
			@Override
			public void onRespListSuccess(BaseModel<List<OptDocModile>> model) {
				if (model == null) {
					return;
				}

				// Only code "1" is accepted; otherwise the three fixed rows remain.
				if (!TextUtils.equals(model.getCode(), "1")) {

					return;
				}
				// optType "1" gets the shared icon; "2" and any other value get ic_icon_jigou.
				for (int i = 0; i < model.getData().size(); i++) {
					if (TextUtils.equals("1", model.getData().get(i).getOptType())) {
						model.getData().get(i).setImgRes(com.dratemex.mvp.R.drawable.ic_icon_zhongliu);
					} else  if (TextUtils.equals("2", model.getData().get(i).getOptType())) {
						model.getData().get(i).setImgRes(R.drawable.ic_icon_jigou);
					} else{
						model.getData().get(i).setImgRes(R.drawable.ic_icon_jigou);
					}

				}
				// Appends to the same list shown by initData, so the fixed rows stay first and
				// server options follow.
				list.addAll(model.getData());
				adapter.setNewData(list);
			}
		});
	}

	
	PatientModel myPatient;
	ShareModel shareModel;
	private String mTmpOptType;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child launched with REQUEST_BACK_CODE that returns OK makes this screen return OK and
		// close.
		if (requestCode == REQUEST_BACK_CODE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else  if (requestCode == REQUEST_WEIXIN_CODE && resultCode == RESULT_OK) {
			// Reached after the pay page returns OK; the share runs with an empty trade number and
			// isfree false.
			Util.WXShare(this,shareModel,myPatient,"",false);
		} else  if (requestCode == REQUEST_GROUP_CODE && resultCode == RESULT_OK) {
			// Uses the optType, "OrderNO" and "isfree" extras from the returned intent, with
			// isfree defaulting to false.
			startGroup(data.getStringExtra("optType"),data.getStringExtra("OrderNO"),data.getBooleanExtra("isfree",false));
		} else  if (requestCode == REQUEST_JIGOOU_CODE && resultCode == RESULT_OK) {
			startJiGou();
		}
	}


	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Checks run in a fixed order: "2", "weixin", "1", "group", then everything else goes to
		// the friend picker.
		final OptDocModile optDocModile = (OptDocModile) adapter.getItem(position);
		if (TextUtils.equals(optDocModile.getOptType(), "2")) {
			startJiGou();
			return;
		}

		if (TextUtils.equals(optDocModile.getOptType(), "weixin")) {
			// sucesse opens the pay page first, and sharing happens later in onActivityResult;
			// sucesseStatus1 shares at once with the trade number and free flag it receives.
			Util.getSharePayStatus(myPatient,this,new PayInterface() {
				@Override
				public void sucesse(final String outTradeNo) {
					startPayWeb(optDocModile.getOptType(),REQUEST_WEIXIN_CODE,outTradeNo);
				}

				@Override
				public void sucesseStatus1(String outTradeNo, boolean isfree) {
					Util.WXShare(SelectDocActivity_new.this,shareModel,myPatient,outTradeNo,isfree);
				}
			});
		
			return;
		}

		if (TextUtils.equals(optDocModile.getOptType(), "1")) {
			// The patient is stored in Hawk both as an object and as JSON before the web page
			// opens, so code reading either key finds it.
			Hawk.put("patientinfo",myPatient);
			Hawk.put("patientinfoStr", GsonUtils.bean2Json(myPatient));
			String flagSourceTmp="";
			if(TextUtils.equals("1",myPatient.getIsMz())){
				flagSourceTmp="4";//门诊
			}else{
				flagSourceTmp="3";//住院
			}
			// The flagSource is "4" when getIsMz() equals "1"; any other value, including null,
			// gives "3".
			String url=GlobalVar.SpecialistPlatformServer+"/web/tumour/askHelp/platFormList.html?doctorId="+EimApplication.getCurrentUser().getDoctorId()+"&district="+EimApplication.getCurrentUser().getDistrict()+"&requestType="+shareModel.getRequestType()+"&hospitalCode="+EimApplication.getCurrentUser().getHospitalCode()+"&ipAddress="+EimApplication.getCurrentUser().getFrontEndIpAddr()+"&flagSource="+flagSourceTmp+"&sourceAppType=2&doctorName="+EimApplication.getCurrentUser().getDocName();
			WebViewActivity.open(this,"",url);
			return;
		}
		if (TextUtils.equals(optDocModile.getOptType(), "group")) {
			startGroup(optDocModile.getOptType(),"",false);
			return;
		}
		startFriend(optDocModile.getOptType());

	}

	/**
	 * Opens the pay page with the given request code; the patient travels in a Bundle, and optType
	 * and orderNo travel as separate extras.
	 */
	void startPayWeb(String optType, int requestCode, String outTradeNo) {
		Intent intent = new Intent(SelectDocActivity_new.this, TheWebViewBailing.class);

	
		// Only the patient name is URL-encoded, using the platform default charset; the other
		// values are concatenated as they are.
		String PayUrl = GlobalVar.WXShareConfig.getYXMiniServerIP() + "BLPay/BLPay.html?blDoctorId=" + EimApplication.getCurrentUser().getDoctorId()+ "&patInHosId=" +  myPatient.getPatInHosId() + "&patName=" + URLEncoder.encode(myPatient.getInPatName()) + "&remark=";
		intent.putExtra("title", "付款二维码");
		intent.putExtra("url", PayUrl);

		Bundle bundle = new Bundle();

		bundle.putSerializable("myPatient", myPatient);
		intent.putExtra("optType", optType);
		intent.putExtra("orderNo", outTradeNo);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	void startJiGou() {
		String flagInHos="";
		// This reads the signed-in user's isMz: "0" gives flagInHos "1", anything else gives "2".
		if(TextUtils.equals(EimApplication.getCurrentUser().getIsMz(),"0")){
			flagInHos="1";
		}else {
			flagInHos="2";
		}
		String patientSex="";
		// Only a sex name exactly equal to "男" gives "1"; any other value, including null, gives
		// "2".
		if(!TextUtils.equals(myPatient.getSexName(),"男")){
			patientSex="2";
		}else{
			patientSex="1";
		}
		Intent intent=new Intent(SelectDocActivity_new.this,TheWebView.class);
		intent.putExtra("url",GlobalVar.BaiLingonlineUrl+"TurnConsulation/turnConsulation.html?doctorName="+EimApplication.getCurrentUser().getDocName()+
				"&patientName="+URLEncoder.encode(myPatient.getInPatName())+
				"&patientSex="+patientSex+
				"&patientAge="+myPatient.getPatAge()+
				"&patientDiagnose="+URLEncoder.encode(String.valueOf(myPatient.getDiagnosisName()))+
				"&district="+EimApplication.getCurrentUser().getDistrict()+
				"&doctorId="+EimApplication.getCurrentUser().getDoctorId()+
				"&doctorName="+EimApplication.getCurrentUser().getDocName()+
				"&hospitalCode="+EimApplication.getCurrentUser().getHospitalCode()+
				"&patientName="+URLEncoder.encode(myPatient.getInPatName())+
				"&patInHosId="+ myPatient.getPatInHosId()+
				"&outPatId="+myPatient.getOutPatId()+
				"&ipAddress="+GlobalVar.IP+
				"&flagZy=0&flagInHos="+flagInHos+
				"&shareUrl="+shareModel.getUrl()
				);
		// Launched with REQUEST_BACK_CODE, so an OK result from the web page closes this screen as
		// well.
		startActivityForResult(intent,REQUEST_BACK_CODE);
	}

	/**
	 * Uses startActivity, so no result comes back to onActivityResult from this launch.
	 */
	void startGroup(String optType,String outTradeNo,boolean isfree) {
		Intent intent = new Intent(SelectDocActivity_new.this, SelectDocGroupActivity_new.class);
		intent.putExtra("optType", optType);
		intent.putExtra("shareModel", shareModel);
		intent.putExtra("myPatient", myPatient);
		intent.putExtra("outTradeNo", outTradeNo);
		intent.putExtra("isfree", isfree);
		startActivity(intent);
	}

	void startFriend(String optType) {
		Intent intent = new Intent(SelectDocActivity_new.this, SelectDocFriendActivity_new.class);
		intent.putExtra("optType", optType);
		intent.putExtra("shareModel", shareModel);
		intent.putExtra("myPatient", myPatient);

		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The search view reuses the friend picker with optType "search".
		startFriend("search");
	}


	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onFailure(String firstType, String bottomType) {

	}

	class SelectDocAdapter extends BaseQuickAdapter<OptDocModile, BaseViewHolder> {
		public SelectDocAdapter(List<OptDocModile> city_list) {
			super(R.layout.sample_list_item_content_descition, city_list);
		}

		@Override
		protected void convert(BaseViewHolder helper, OptDocModile item) {
			// The option name fills both the title and the subtitle, and the icon loads through
			// GlideUtils with ic_icon_jigou as its extra drawable argument.
			helper.setText(R.id.tv_title, item.getOptName());
			helper.setText(R.id.tv_substr, item.getOptName());
			GlideUtils.loadImage((ImageView) helper.itemView.findViewById(R.id.iv_icon), item.getImgRes(), R.drawable.ic_icon_jigou);
		}
	}


}
