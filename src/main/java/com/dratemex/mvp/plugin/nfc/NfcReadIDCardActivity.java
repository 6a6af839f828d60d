/*
 * Reads identity card data over NFC through the NfcCardReader library, shows the fields on screen,
 * and returns them to the caller as JSON. onResume enables foreground dispatch and onPause
 * disables it, so tag intents reach onNewIntent only while this screen is in front. The first tag
 * intent creates one NfcCardReader whose Handler is bound to the current looper, and every intent,
 * including that first one, calls CreateCard. The reader reports progress by sending messages that
 * the overridden handleMessage turns into screen updates. On a successful read, the card object is
 * serialized without its recvImgByByte field and set as the OK result under IDCardInfo, and finish
 * is scheduled after 800 ms.
 */
package com.dratemex.mvp.plugin.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ivsign.android.IDCReader.IdentityCard;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.R;
import com.dratemex.utils.UtilTips;
import com.solsatec.YSNfcCardReader.NfcCardReader;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

/**
 * 通过NFC读取身份证信息
 * */
public class NfcReadIDCardActivity extends BaseExtActivity {
	/**
	 * Created lazily on the first NFC intent and then kept, so one reader and its handler serve
	 * every later tap.
	 */
	private NfcCardReader NfcCardReaderAPI;
	private NfcAdapter mAdapter;
	/**
	 * Built once in checkNFC and reused on every later resume.
	 */
	private PendingIntent mPendingIntent;
	private TextView contentTV, personTV, genderTV, nationTV, birthTV, addressTV, idCardTV, authorityTV, durationTV, passPortTV;
    private ScrollView sv_card;
	private ImageView iv_img;
	private LinearLayout passPortLL;
	private ImageView headIV;
	private Activity mAct;
	
	@Override
	public void initViewAndData(Bundle bundle) {
		initView();
		// mAdapter stays null on devices without NFC, and checkNFC then shows a tip instead of
		// registering.
		initData();
		mAct=this;
	}
	@Override
	public int getLayoutResId() {
		return R.layout.activity_nfc_read_idcard;
	}
	@Override
	public void setListener() {
	}
	@Override
	protected BasePresenter createPresenter() {
		return null;
	}
	
	private void initView() {
		iv_img=findViewById(R.id.iv_img);
		sv_card=findViewById(R.id.sv_card);
		contentTV = (TextView) findViewById(R.id.title);
		personTV = (TextView) findViewById(R.id.person_name);
		genderTV = (TextView) findViewById(R.id.person_gender);
		nationTV = (TextView) findViewById(R.id.person_nation);
		birthTV = (TextView) findViewById(R.id.person_birth);
		addressTV = (TextView) findViewById(R.id.person_address);
		idCardTV = (TextView) findViewById(R.id.person_idCard);
		authorityTV = (TextView) findViewById(R.id.person_authority);
		durationTV = (TextView) findViewById(R.id.person_durationValidity);
		passPortTV = (TextView) findViewById(R.id.person_passPortNumber);
		passPortLL = (LinearLayout) findViewById(R.id.person_passPortNumberTxt);
		headIV = (ImageView) findViewById(R.id.person_headImage);

		initToolbar("身份证信息");
	}
	private void initData() {
		mAdapter = NfcAdapter.getDefaultAdapter(this);// 获取默认的NFC控制器
	}

	private void checkNFC(){
		if (mAdapter != null) {
			if (!mAdapter.isEnabled()) {
				UtilTips.showTips("NFC开关未打开,无法识别身份证!!!");
			} else {
				// 创建一个PendingIntent对象,这样NFC扫描到卡时会执行这个Intent
				if (mPendingIntent == null) {
					// SINGLE_TOP delivers the tag intent to this instance's onNewIntent, and the
					// null filters and tech lists let any tag be dispatched here.
					mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
					} mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
				}
		} else {
			UtilTips.showTips("NFC功能不可用,无法识别身份证！！！");
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the three NFC discovery actions start a read; any other intent delivered here is
		// ignored.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
		) {
			if(NfcCardReaderAPI == null){
				// The callback returns false, so every message falls through to the overridden
				// handleMessage below.
				NfcCardReaderAPI = new NfcCardReader(new Handler(Looper.myLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						return false;
					}
				}){
					@Override
					public void handleMessage(Message msg) {

						// Every message, including start and failure, first clears the previous
						// card's fields and photo, so old data never appears next to a new status.
						clearData();
						switch (msg.what) {

						// 开始读卡
						case 10000001:
							contentTV.setText("开始读卡，请不要移开卡片");
							LogUtil.i("enter READ_CARD_START");
							break;
						// 读卡失败
						case 90000009:
							LogUtil.i("enter READ_CARD_FAILED");
							contentTV.setText("读卡失败："+msg.obj);
							break;
						// 读卡成功
						case 30000003:
							LogUtil.i("enter READ_CARD_SUCCESS");
							iv_img.setVisibility(View.GONE);
							sv_card.setVisibility(View.VISIBLE);
							contentTV.setText("读卡成功！");
							// On success msg.obj is the IdentityCard; on failure it is the value
							// appended to the failure text above.
							IdentityCard identityCard = (IdentityCard)msg.obj;
							if (identityCard != null){
								String name = identityCard.getNameText();
								String gender = identityCard.getSexText();
								String brith = identityCard.getBirthdayText();
								String nation = identityCard.getMingZuText();
								String address = identityCard.getAddressText();
								String numbers = identityCard.getNumberText();
								String authority = identityCard.getQianfaText();
								String duration = identityCard.getEffectiveDate();
								Bitmap headImage = identityCard.getImage();
								// A missing photo only produces a tip; the text fields are still
								// shown and returned.
								if (headImage == null){
									UtilTips.showTips("头像读取失败");


								}
								personTV.setText(name);
								genderTV.setText(gender);
								nationTV.setText(nation);
								birthTV.setText(brith);
								addressTV.setText(address);
								idCardTV.setText(numbers);
								authorityTV.setText(authority);
								durationTV.setText(duration);

								if(headImage != null){
									headIV.setBackground(null);
									headIV.setImageBitmap(headImage);
								}
								// When isH_M_T is true, the passport-number row is shown and the
								// authority field is overwritten with getQianfaCounts. Otherwise
								// the row is hidden, so it does not stay visible from an earlier
								// card.
								if(identityCard.isH_M_T()){
									passPortLL.setVisibility(View.VISIBLE);
									passPortTV.setVisibility(View.VISIBLE);
									passPortTV.setText(identityCard.getPassPortNumber());

									authorityTV.setText(identityCard.getQianfaCounts());
								}else{
									passPortLL.setVisibility(View.GONE);
									passPortTV.setVisibility(View.GONE);
								}
								// Returning the launching intent sends its existing extras back
								// along with IDCardInfo.
								Intent intent =  getIntent();
								// Only the field named recvImgByByte is skipped; every other field
								// of msg.obj goes into the JSON.
								Gson gson = new GsonBuilder()
										.addSerializationExclusionStrategy(new ExclusionStrategy() {
											@Override
											public boolean shouldSkipField(FieldAttributes f) {
												return TextUtils.equals(f.getName(), "recvImgByByte");
											}
											@Override
											public boolean shouldSkipClass(Class<?> clazz) {
												return false;
											}

										})
										.create();
								String json = gson.toJson(msg.obj);
								intent.putExtra("IDCardInfo", json);
								setResult(RESULT_OK, intent);
								final Timer timer = new Timer();
								TimerTask timerTask = new TimerTask() {
									@Override
									public void run() {
										finish();
										timer.cancel();
									}
								};
								// finish runs 800 ms later on the Timer's thread, leaving the
								// success screen visible briefly.
								timer.schedule(timerTask, 800);

							}

							break;
						}
					}
				}, this);
			}
			// Runs for every matching intent, including the one that just created the reader.
			NfcCardReaderAPI.CreateCard(intent);//开始读卡
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		checkNFC();//检查NFC是否支持、打开
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter != null) {
			// Pairs with enableForegroundDispatch in onResume, and the null check covers devices
			// without NFC.
			mAdapter.disableForegroundDispatch(this);
		}
	}

	/**
	 * Empties every text field and restores the default avatar background, undoing the
	 * setBackground(null) applied when a photo is shown.
	 */
	private void clearData() {
		personTV.setText("");
		genderTV.setText("");
		nationTV.setText("");
		birthTV.setText("");
		addressTV.setText("");
		idCardTV.setText("");
		authorityTV.setText("");
		durationTV.setText("");
		passPortTV.setText("");

		headIV.setImageBitmap(null);
        headIV.setBackground(ContextCompat.getDrawable(this, com.dratemex.irongcloud.R.drawable.default_useravatar));
	}

}
