/*
 * Shows a patient's medical orders in a list, loaded from the back-end server and reloaded
 * whenever the long/short radio choice or the options-menu range changes. Each change updates the
 * OrderType or OrderRange field and calls setdata. setdata posts the user, nurse and hospital IDs
 * plus a JSON RequestParam, and on success replaces doctoradvicelist and rebinds mAdapter to the
 * ListView. A per-request sequence number keeps an older response from overwriting a newer one.
 * The adapter reads doctoradvicelist directly, so that field is state shared between the network
 * callback and row rendering.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DoctorAdviceInfo;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAdviceActivity extends BaseActivity {

    private ListView lv;
    private RadioGroup time;
    /**
     * Rows the adapter renders; each load assigns a new list rather than changing this one, so
     * getCount and getView read whichever list was assigned last.
     */
    private List<DoctorAdviceInfo> doctoradvicelist = new ArrayList<>();
    /**
     * Current query filters. OndutyDate is sent as OrderDate and stays "All" in this code,
     * OrderType is "1" or "2" from the radio buttons, and OrderRange "0" to "9" is the index of
     * the chosen menu item.
     */
    private String OndutyDate = "All", OrderType = "1", OrderRange = "0";

    String path = "";
    /**
     * Incremented by every setdata call; a response is applied only if its captured seq still
     * equals this, so the most recent request wins.
     */
    private int requestSeq = 0;
    /**
     * Labels for the range menu; each entry's index is the OrderRange value sent to the server, so
     * their order must stay in step with onOptionsItemSelected.
     */
    private final String[] orderRangeArr = {"全部", "当日医嘱", "当日停止", "所有医疗", "所有药品", "有效医疗", "有效药品", "已停医疗",
            "已停药品", "所有暂停"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctoradvice_ui);
        actionBar.setTitle("医嘱");
        new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, orderRangeArr)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        time = (RadioGroup) findViewById(R.id.doctoradvice_rg_time);
        lv = (ListView) findViewById(R.id.doctoradvice_lv);
        // Initial load with long-term orders and range "0", before the user picks anything.
        setdata(OndutyDate, OrderType, OrderRange);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Gives the checked button the black_light background and resets every other child
                // to white, so only one looks selected.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        group.getChildAt(i).setBackgroundColor(
                                getResources().getColor(R.color.black_light));
                    } else {
                        group.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                // Long orders map to "1" and short to "2"; any other checkedId leaves OrderType
                // unchanged but still reloads below.
                if (checkedId == R.id.doctoradvice_long) {
                    OrderType = "1";
                } else if (checkedId == R.id.doctoradvice_short) {
                    OrderType = "2";
                }
                setdata(OndutyDate, OrderType, OrderRange);
            }
        });
    }

    /**
     * 加载医嘱列表
     */
    void setdata(String ondutyDate, String orderType, String orderRange) {
        // Starts from an empty list, so a response whose IsSucc isn't "1" rebinds the adapter with
        // zero rows.
        doctoradvicelist = new ArrayList<>();
        // Captures this request's number for the stale-response check in onSuccess.
        final int seq = ++requestSeq;
        // Endpoint is built from the GlobalVar host settings with a fixed port of 8080.
        String url = GlobalVar.HTTP + GlobalVar.IP + ":8080/MobileDoctorBackStage/PatDocOrder/GetDocOrderListByType.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("NurseID", GlobalVar.NURSEID);
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        // The order query travels as one JSON string in RequestParam, next to the plain form
        // fields; patientId comes from the launching Intent's extra.
        JSONObject object = new JSONObject();
        try {
            object.put("PatientId", getIntent().getStringExtra("patientId"));
            object.put("OrderDate", ondutyDate);
            // Reads the OrderType field rather than the orderType argument; every caller shown
            // passes the field, so the two agree.
            object.put("OrderType", OrderType);
            object.put("OrderRange", orderRange);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", object.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
                // The dialog comes from BaseActivity; it is shown for each request and dismissed
                // in onFailure or onSuccess.
                dialog.show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
                // A failure leaves doctoradvicelist and the adapter untouched.
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A newer setdata call has started since this one, so this response is dropped and
                // the dialog stays up for the newer request to dismiss.
                if (seq != requestSeq) {
                    return;
                }
                dialog.dismiss();
                try {
                    JSONObject resultObject = new JSONObject(responseString);
                    // The response envelope carries IsSucc, Message and Result; getString throws
                    // JSONException if any of them is missing, which skips setAdapter and shows
                    // the data-error message.
                    String isSucc = resultObject.getString("IsSucc");
                    meesage = resultObject.getString("Message");
                    String result = resultObject.getString("Result");
                    if ("1".equals(isSucc)) {
                        // Result is itself a JSON array string that the inherited Gson instance
                        // turns into DoctorAdviceInfo objects. Gson returns null for an empty
                        // string, which is replaced with an empty list so that getCount never sees
                        // null.
                        doctoradvicelist = gson.fromJson(result,
                                new TypeToken<ArrayList<DoctorAdviceInfo>>() {
                                }.getType());
                        if (doctoradvicelist == null) {
                            doctoradvicelist = new ArrayList<>();
                        }
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                    // Setting the adapter again makes the ListView re-read the count and rows from
                    // the newly assigned list.
                    lv.setAdapter(mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("数据异常");
                }
            }
        });
    }

    /**
     * Parses the dosage text to a number only to decide whether to show it: "2.5" gives 2.5, while
     * null or "abc" gives 0.
     */
    private static double parseDosage(String dosage) {
        if (dosage == null) {
            return 0;
        }
        try {
            return Double.parseDouble(dosage);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Row adapter over doctoradvicelist that recycles views through ViewHolder and colours each
     * row by its order status.
     */
    private ListAdapter mAdapter = new BaseAdapter() {
        // Caches the five TextViews of a row so that a recycled row skips findViewById.
        class ViewHolder {
            private TextView tv_doctoradvice_date;
            private TextView tv_doctoradvice_advicename;
            private TextView tv_doctoradvice_doc;
            private TextView tv_doctoradvice_use;
            private TextView tv_doctoradvice_groupstr;

            ViewHolder(View view) {
                tv_doctoradvice_date = (TextView) view
                        .findViewById(R.id.tv_doctoradvice_date);
                tv_doctoradvice_advicename = (TextView) view
                        .findViewById(R.id.tv_doctoradvice_advicename);
                tv_doctoradvice_doc = (TextView) view
                        .findViewById(R.id.tv_doctoradvice_doc);
                tv_doctoradvice_use = (TextView) view.findViewById(R.id.tv_doctoradvice_use);
                tv_doctoradvice_groupstr = (TextView) view
                        .findViewById(R.id.tv_doctoradvice_groupstr);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A fresh row is inflated and its holder stored as the view tag; a recycled row gets
            // its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.adapter_doctoradvice_new, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_doctoradvice_advicename
                    .setText(doctoradvicelist.get(position).getORDER_SHOW());
            // The date column shows the order's STOP_TIME.
            mViewHolder.tv_doctoradvice_date.setText(doctoradvicelist.get(position).getSTOP_TIME());
            mViewHolder.tv_doctoradvice_doc.setText(doctoradvicelist.get(position).getDOC_NAME());
            mViewHolder.tv_doctoradvice_groupstr.setText(doctoradvicelist.get(position)
                    .getGROUP_STR());


            // Dosage text appears only when it parses to a positive number, e.g. DOSAGE "2" with
            // unit "片" gives "2片", while "0" or "" gives an empty prefix.
            String str;
            if (parseDosage(doctoradvicelist.get(position).getDOSAGE()) > 0) {
                str = doctoradvicelist.get(position).getDOSAGE()
                        + doctoradvicelist.get(position).getDOSAGE_UNIT();
            } else {
                str = "";
            }
            // The usage line is the dosage, then two spaces, then the price and quantity, e.g. "2片
            // ￥3.5*10".
            mViewHolder.tv_doctoradvice_use.setText(str + "  ￥"
                    + doctoradvicelist.get(position).getPRICE() + "*"
                    + doctoradvicelist.get(position).getQUANTITY());

            // ORDER_STATUS must be an integer string, because parseInt throws
            // NumberFormatException otherwise. Statuses 9 and 18 are red, 1 is blue, 3, 5 and 7
            // are green, and all others are black; each branch sets a colour, so a recycled row
            // never keeps a previous row's colour.
            int orderStatus = Integer.parseInt(doctoradvicelist.get(position).getORDER_STATUS());
            if (orderStatus == 9) {
                setColor(mViewHolder, R.color.red);
            } else if (orderStatus == 1) {
                setColor(mViewHolder, R.color.backgroup_blue);
            } else if (orderStatus == 3) {
                setColor(mViewHolder, R.color.greentext);
            } else if (orderStatus == 5) {
                setColor(mViewHolder, R.color.greentext);
            } else if (orderStatus == 7) {
                setColor(mViewHolder, R.color.greentext);
            } else if (orderStatus == 18) {
                setColor(mViewHolder, R.color.red);
            } else {
                setColor(mViewHolder, R.color.black);
            }
            return convertView;
        }

        // Applies one colour resource to all five text fields of the row.
        void setColor(ViewHolder holder, int RId) {
            holder.tv_doctoradvice_date.setTextColor(getResources().getColor(RId));
            holder.tv_doctoradvice_advicename.setTextColor(getResources().getColor(RId));
            holder.tv_doctoradvice_use.setTextColor(getResources().getColor(RId));
            holder.tv_doctoradvice_doc.setTextColor(getResources().getColor(RId));
            holder.tv_doctoradvice_groupstr.setTextColor(getResources().getColor(RId));
        }

        @Override
        public Object getItem(int position) {
            return doctoradvicelist.get(position);
        }

        @Override
        public int getCount() {
            return doctoradvicelist.size();
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its ID.
            return position;
        }
    };

    /**
     * Adds ten items whose item IDs 0 to 9 equal their indexes in orderRangeArr.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, orderRangeArr[0]);
        menu.add(0, 1, 0, orderRangeArr[1]);
        menu.add(0, 2, 0, orderRangeArr[2]);
        menu.add(0, 3, 0, orderRangeArr[3]);
        menu.add(0, 4, 0, orderRangeArr[4]);
        menu.add(0, 5, 0, orderRangeArr[5]);
        menu.add(0, 6, 0, orderRangeArr[6]);
        menu.add(0, 7, 0, orderRangeArr[7]);
        menu.add(0, 8, 0, orderRangeArr[8]);
        menu.add(0, 9, 0, orderRangeArr[9]);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item ID becomes the OrderRange string of the same digit; an ID outside 0 to 9
        // leaves OrderRange as it is, yet setdata below still runs.
        switch (item.getItemId()) {
            case 0:
                OrderRange = "0";
                break;
            case 1:
                OrderRange = "1";
                break;
            case 2:
                OrderRange = "2";
                break;
            case 3:
                OrderRange = "3";
                break;
            case 4:
                OrderRange = "4";
                break;
            case 5:
                OrderRange = "5";
                break;
            case 6:
                OrderRange = "6";
                break;
            case 7:
                OrderRange = "7";
                break;
            case 8:
                OrderRange = "8";
                break;
            case 9:
                OrderRange = "9";
                break;
        }
        setdata(OndutyDate, OrderType, OrderRange);
        return super.onOptionsItemSelected(item);
    }
}
