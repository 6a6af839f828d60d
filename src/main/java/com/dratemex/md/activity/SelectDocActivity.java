/*
 * Shows a list of places to pick a doctor from. It starts with one fixed "friends" row and then
 * appends the platforms the signed-in doctor has joined, fetched by an HTTPS POST. Tapping a row
 * or the search view opens SelectDocFriendActivity with a "type" number, merging in the intent
 * this screen was opened with. Both launches use request code 0. When that screen returns
 * RESULT_OK, this one also finishes with RESULT_OK, passing the result back up the chain.
 * SelectDocModile holds each row's data, and SelectDocAdapter binds it to the item layout.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

public class SelectDocActivity extends BaseExtActivity implements
		BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
	@Override
	public int getLayoutResId() {
		return R.layout.activity_selectdoc;
	}

	@Override
	public void onSuccess(BaseModel model) {
		super.onSuccess(model);
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void initViewAndData(Bundle savedInstanceState) {
		TextView tv_search = (TextView) findViewById(R.id.tv_search);
		RecyclerView rv_doc_list = (RecyclerView) findViewById(R.id.rv_doc_list);
		rv_doc_list.addItemDecoration(new SpaceItemDecoration(1));
		tv_search.setOnClickListener(this);
		// The adapter starts with no data; initData fills it right after wiring, so a click can
		// never arrive before rows exist.
		SelectDocAdapter adapter = new SelectDocAdapter(null);
		rv_doc_list.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
		rv_doc_list.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		initToolbar("选择医生");

		initData(adapter);
	}

	void initData(SelectDocAdapter adapter) {
		// This one list instance is captured by the response callback, so the fixed row stays at
		// index 0 and server rows are appended after it rather than replacing it.
		List<SelectDocModile> lists = new ArrayList<>();
		lists.add(new SelectDocModile("0", "我的朋友", R.drawable.ic_icon_pengyou, 1));
		// The fixed row is shown at once, so the screen is usable even if the request fails or
		// never returns.
		adapter.setNewData(lists);

		AsyncHttpClient httpClient = HttpsUtil.getHttpsClient();
		httpClient.addHeader("content-Type", "application/json;charset=UTF-8");
		RequestParams params = new RequestParams();
		params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
		httpClient.post(GlobalVar.SpecialistPlatformServer + "doctorManage/getJoinedPlatformsByDoctorId", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e(responseString);

				try {
					// An empty body leaves only the fixed row.
					if(TextUtils.isEmpty(responseString))return;
					Gson gson = new Gson();
					BaseModel<List<SelectDocModile>> model = gson.fromJson(responseString, new TypeToken<BaseModel<List<SelectDocModile>>>() {
					}.getType());

					// Only code "1" counts as success; any other code, or a body Gson turns into
					// null, keeps the list unchanged.
					if (model == null || !TextUtils.equals(model.getCode(), "1")) {
						return;
					}
					// Each server row gets the same icon, and its subtitle is copied from its
					// platform name, as the constructor does for the fixed row.
					for (int i = 0; i < model.getData().size(); i++) {
						model.getData().get(i).setImgRes(com.dratemex.mvp.R.drawable.ic_icon_zhongliu);
						model.getData().get(i).setSubStr(model.getData().get(i).getPlatformName());
					}

					// For example, two platforms returned give three rows at positions 0, 1 and 2.
					lists.addAll(model.getData());
					adapter.setNewData(lists);
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				}
			}
		});
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onFailure(String firstType, String bottomType) {

	}

	class SelectDocAdapter extends BaseQuickAdapter<SelectDocModile, BaseViewHolder> {
		public SelectDocAdapter(List<SelectDocModile> city_list) {
			super(R.layout.sample_list_item_content_descition, city_list);
		}

		@Override
		protected void convert(BaseViewHolder helper, SelectDocModile item) {
			helper.setText(R.id.tv_title, item.getPlatformName());
			helper.setText(R.id.tv_substr, item.getSubStr());
			helper.setImageResource(R.id.iv_icon, item.getImgRes());
		}
	}

	/**
	 * Row model; the constructor defaults subStr to platformName, and imgRes must be a drawable id
	 * because convert passes it to setImageResource.
	 */
	class SelectDocModile {
		public SelectDocModile(String platformId, String platformName, int imgRes, int type) {
			this.platformId = platformId;
			this.platformName = platformName;
			this.imgRes = imgRes;
			this.type = type;
			this.subStr = platformName;
		}

		String subStr;
		String platformId;
		String platformName;
		int type;
		int imgRes;

		public String getSubStr() {
			return subStr;
		}

		public void setSubStr(String subStr) {
			this.subStr = subStr;
		}

		public String getPlatformId() {
			return platformId;
		}

		public void setPlatformId(String platformId) {
			this.platformId = platformId;
		}

		public String getPlatformName() {
			return platformName;
		}

		public void setPlatformName(String platformName) {
			this.platformName = platformName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getImgRes() {
			return imgRes;
		}

		public void setImgRes(int imgRes) {
			this.imgRes = imgRes;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 0 is used by both launches below, so a successful result from either closes this
		// screen with RESULT_OK.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		SelectDocModile item = (SelectDocModile) adapter.getItem(position);
		Intent intent = new Intent(SelectDocActivity.this, SelectDocFriendActivity.class);
		// The type is the row position plus one: the fixed row sends 1, the first platform 2, and
		// so on, while the search view sends 0.
		intent.putExtra("type", position + 1);
		intent.putExtra("platformId", item.getPlatformId());

		// fillIn merges the launching intent's extras and data into the new intent, so whatever
		// the caller passed here reaches the next screen too.
		intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(SelectDocActivity.this, SelectDocFriendActivity.class);
		intent.putExtra("type", 0);
		intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
		startActivityForResult(intent, 0);
		// Passing 0 for both animations suppresses the transition for the search launch only.
		overridePendingTransition(0, 0);
	}
}
