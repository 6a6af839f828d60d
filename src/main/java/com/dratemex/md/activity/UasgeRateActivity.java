/*
 * Shows a grid of medication frequencies fetched from the server and returns the tapped one to the
 * caller as the serializable "drugRate" extra with RESULT_OK. onCreate binds an index list of "#"
 * and A to Z, then starts the asynchronous fetch, whose response fills drugRates and a second
 * copy, drugRates_all. Tapping an index entry calls onClick with the ll_search view id, which
 * refills drugRates from drugRates_all by first letter, or with everything for "#". The grid and
 * the filter share the drugRates list, so filtering changes that list in place and then notifies
 * the adapter.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.LvSearchAdapter;
import com.dratemex.md.adapter.UasgeRateAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DrugRate;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：select the drug's rate
 */

public class UasgeRateActivity extends BaseActivity implements OnAdapterClickInterface{

	private GridView gridView;
	/**
	 * drugRates is what the grid shows and what tap positions index into, while drugRates_all
	 * keeps every fetched entry so a filter can be undone.
	 */
	private List<DrugRate> drugRates = new ArrayList<DrugRate>();
	private List<DrugRate> drugRates_all = new ArrayList<DrugRate>();
	/**
	 * Position 0 ("#") means show all, and positions 1 to 26 map to letters; for example, position
	 * 3 is "C".
	 */
	private String[] indexs={"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private ListView listView;
	private LvSearchAdapter LvSearchAdapter;
	private UasgeRateAdapter uasgeRateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle("请选择用药频率");
		setContentView(R.layout.simple_gridview);
		gridView = (GridView) findViewById(R.id.gridView);
		listView = (ListView) findViewById(R.id.listView);
		getUasgeRateInfo();
		final LvSearchAdapter lvSearchAdapter = new LvSearchAdapter(UasgeRateActivity.this,indexs,this);
		listView.setAdapter(lvSearchAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The position indexes the current, possibly filtered, drugRates, so it matches
				// the cell that is visible.
				bundle.putSerializable("drugRate", drugRates.get(position));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 获取医院用法列表
	 */
	private void getUasgeRateInfo(){
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Doctor/GetOrderFrequencyList.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject object = new JSONObject();
        // The request body is an empty JSON object; only the user and hospital ids select the
        // list.
        params.add("RequestParam", object.toString());
        client.setTimeout(20000);
        client.post(url, params,new TextHttpResponseHandler() {
            private String meesage = "";
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
                BaseNoActionbarActivity.showMessage("获取用药频率失败");
            }
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    String Result = jsonObject.getString("Result");
                    // Only IsSucc "1" counts as success; otherwise the server's Message is shown
                    // and the grid stays unset.
                    if ("1".equals(IsSucc)) {
                        try {
                            JSONArray jsonArray = new JSONArray(Result);
							for (int i = 0; i < jsonArray.length(); i++) {
								jsonArray.getJSONObject(i);
								drugRates = gson.fromJson(Result, new TypeToken<ArrayList<DrugRate>>() {}.getType());
							}
							// Copying the entries into a separate list keeps them after onClick
							// calls drugRates.clear().
							drugRates_all.addAll(drugRates);
							uasgeRateAdapter = new UasgeRateAdapter(UasgeRateActivity.this, drugRates);
							// onClick later changes this same drugRates object and calls
							// notifyDataSetChanged instead of building a new adapter.
							gridView.setAdapter(uasgeRateAdapter);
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
        });
    }

	@Override
	public void onClick(int position, boolean select) {
		
	}

	@Override
	public void onClick(int position, int vId, boolean select) {
		switch (vId) {
		case R.id.ll_search:
			// Until the fetch succeeds there is no adapter and nothing to filter, so index taps
			// are ignored.
			if (uasgeRateAdapter == null) {
				break;
			}
			drugRates.clear();
			if (position == 0) {
				drugRates.addAll(drugRates_all);
				uasgeRateAdapter.notifyDataSetChanged();
			}else {
				String str = indexs[position];
				// Matching both cases: for position 2, "B" keeps entries whose FrequencyName or
				// Memo starts with "B" or "b".
				String str_ = str.toLowerCase(Locale.getDefault());
				for (DrugRate drugRate : drugRates_all) {
					if (drugRate.getFrequencyName().startsWith(str)||drugRate.getFrequencyName().startsWith(str_)||drugRate.getMemo().startsWith(str)||drugRate.getMemo().startsWith(str_)) {
						drugRates.add(drugRate);
					}
				}
				uasgeRateAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
