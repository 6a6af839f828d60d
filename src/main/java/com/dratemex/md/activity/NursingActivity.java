/*
 * Shows a hospitalized patient's nursing measurements (temperature, blood pressure or blood sugar)
 * in a pull-to-refresh list, fetching the records for the patient ID passed in the launching
 * intent. The options menu sets nursingType and calls setListViewData, which posts a request whose
 * handler parses the reply into a type-specific model list. The handler then flattens that list
 * into NursingModel rows of name, content and time for Nursingadapter. nursingType is shared
 * between the request builder and the response handler, so it decides both what is asked for and
 * how the reply is parsed.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NursingActivity extends BaseActivity {
    /**
     * Record type sent as the request's Type value and used to pick the parser: "1" temperature,
     * "2" blood pressure, "3" blood sugar; the default matches the title set in onCreate.
     */
    String nursingType = "1";
    ListView lv_nursing;
    Nursingadapter adapter;

    /**
     * Rows actually displayed; rebuilt from scratch on every successful response.
     */
    List<NursingModel> nursinglist = new ArrayList<NursingModel>();
    /**
     * Last parsed typed results; only the branch matching the current type is refreshed per
     * response.
     */
    List<TemModel> temlist = new ArrayList<TemModel>();
    List<BloodModel> bloodlist = new ArrayList<BloodModel>();
    List<BloodSugarModel> bloodsugarlist = new ArrayList<BloodSugarModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title starts as temperature because nursingType defaults to "1" and initView loads that
        // type first.
        actionBar.setTitle("体温");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the values onOptionsItemSelected switches on.
        menu.add(0, 0, 0, "体温");
        menu.add(0, 1, 0, "血压");
        menu.add(0, 2, 0, "血糖");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch updates the title, switches nursingType and reloads page 1, so the title
        // always names the type being fetched.
        switch (item.getItemId()) {
            case 0:
                //体温
                actionBar.setTitle("体温");
                nursingType = "1";
                setListViewData(1);
                break;
            case 1:
                //血压
                actionBar.setTitle("血压");
                nursingType = "2";
                setListViewData(1);
                break;
            case 2:
                //血糖
                actionBar.setTitle("血糖");
                nursingType = "3";
                setListViewData(1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before any request, since onSuccess writes into lv_nursing.
     */
    void initView() {
        setContentView(R.layout.activity_nursing);
        // The layout holds a RefreshListView; the plain ListView inside it is what receives the
        // adapter.
        lv_nursing = ((com.dratemex.im.view.RefreshListView) findViewById(R.id.lv_nursing)).getRefreshableView();
        setListViewData(1);
    }

    /**
     * Posts the current nursingType for this patient; page is only forwarded to the handler and is
     * 1 at every call site here.
     */
    void setListViewData(int page) {
        String url;
        url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/PatNursingSigns/GetPatNursingSignsByType.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // User, nurse and hospital IDs go as separate form fields, while the patient and type go
        // inside the JSON RequestParam.
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("NurseID", GlobalVar.NURSEID);
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject object = new JSONObject();
        try {
            // A missing "patientId" extra gives null here, which JSONObject.put drops rather than
            // storing.
            object.put("PatInHosID",getIntent().getStringExtra("patientId"));
            object.put("Type", nursingType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", object.toString());
        // Snapshot of the type this request asked for, compared on arrival so a reply for an
        // earlier menu choice is not shown under a newer title.
        final String requestType = nursingType;

        client.post(url, params, new BaseTextHttpResponseHandler(this, page) {
            private String meesage = "";
            @Override
            public void onStart() {
                // The progress dialog is shown for every request and dismissed in onSuccess or
                // outTime.
                NursingActivity.this.dialog.show();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure handling is left entirely to BaseTextHttpResponseHandler.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Example: the user picks blood pressure while a temperature request is pending;
                // the temperature reply sees "1" versus "2" and returns before touching the list.
                if (!requestType.equals(nursingType)) {
                    return;
                }
                NursingActivity.this.dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseString);
                    // getString throws JSONException if IsSucc, Message or Result is absent, which
                    // lands in the "data error" branch below.
                    String isSucc = object.getString("IsSucc");
                    //接受返回请求状态
                    meesage = object.getString("Message");
                    String result = object.getString("Result");
                    // Fresh list for every reply, so rows from a previous type never mix in.
                    nursinglist = new ArrayList<NursingModel>();
                    // Only IsSucc "1" is treated as success; any other value shows the server
                    // Message and leaves the list empty.
                    if ("1".equals(isSucc)) {
                        if (nursingType.equals("1")) {
                            // Gson turns the Result text into typed records; the loops below then
                            // keep only the fields shown on screen.
                            temlist = gson.fromJson(result, new TypeToken<ArrayList<TemModel>>() {
                            }.getType());
                            for (int i = 0; i < temlist.size(); i++) {
                                // Temperature rows have no name, with tw as content and datetime
                                // as time.
                                nursinglist.add(i, new NursingModel("", temlist.get(i).getTw(), temlist.get(i).getDatetime()));
                            }
                        } else if (nursingType.equals("2")) {
                            bloodlist = gson.fromJson(result, new TypeToken<ArrayList<BloodModel>>() {
                            }.getType());
                            for (int i = 0; i < bloodlist.size(); i++) {
                                // Content joins diastolic (szy) then systolic (ssy); with szy "80"
                                // and ssy "120" it reads "舒张压 80收缩压 120", with no space before the
                                // second label.
                                nursinglist.add(i, new NursingModel(bloodlist.get(i).getHsxm(), "舒张压 " + bloodlist.get(i).getSzy() + "收缩压 " + bloodlist.get(i).getSsy(), bloodlist.get(i).getZxsj()));
                            }
                        } else if (nursingType.equals("3")) {
                            bloodsugarlist = gson.fromJson(result, new TypeToken<ArrayList<BloodSugarModel>>() {
                            }.getType());
                            for (int i = 0; i < bloodsugarlist.size(); i++) {
                                // Blood sugar rows take the nurse name, the xt reading and the
                                // measurement time.
                                nursinglist.add(i, new NursingModel(bloodsugarlist.get(i).getHsxm(), bloodsugarlist.get(i).getXt(), bloodsugarlist.get(i).getDatetime()));
                            }
                        }
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                    // A new adapter is set even when the server reported failure, which clears the
                    // list on screen.
                    adapter = new Nursingadapter(nursinglist);
                    lv_nursing.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shows "data error" for any malformed or incomplete JSON reply.
                    BaseNoActionbarActivity.showMessage("数据异常");
                }
            }

            @Override
            public void outTime() {
                // On timeout the dialog is closed and a "network error" message shown; the list
                // keeps its previous rows.
                NursingActivity.this.dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {
            }
        });
    }

    /**
     * Shows one NursingModel per row; it reads the list it was given and is replaced, never
     * updated, on reload.
     */
    class Nursingadapter extends BaseAdapter {
        List<NursingModel> list;

        public Nursingadapter(List<NursingModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated with no parent, so the item layout's root layout params are not
            // applied.
            LayoutInflater inflater = getLayoutInflater();
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in their tag, avoiding repeated
            // findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_nursing, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name, content and time map to the three text views in that order.
            holder.nursing_name.setText(list.get(position).getName());
            holder.nursing_tem.setText(list.get(position).getCotent());
            holder.nursing_time.setText(list.get(position).getTime());
            return convertView;
        }

        /**
         * Caches the three TextViews of one row; created only when a row is first inflated.
         */
        class ViewHolder {
            private TextView nursing_name, nursing_tem, nursing_time;

            ViewHolder(View convertView) {
                nursing_name = (TextView) convertView.findViewById(R.id.nursing_name);
                nursing_tem = (TextView) convertView.findViewById(R.id.nursing_tem);
                nursing_time = (TextView) convertView.findViewById(R.id.nursing_time);
            }
        }
    }

    /**
     * Display row shared by all three measurement types; each parser fills name, content and time
     * from its own fields.
     */
    class NursingModel {
        private String name, cotent, time;

        /**
         * Any argument may be null or empty; temperature rows pass "" as the name.
         */
        public NursingModel(String name, String cotent, String time) {
            this.name = name;
            this.cotent = cotent;
            this.time = time;
        }

        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getCotent() {
            return cotent;
        }
        public void setCotent(String cotent) {
            this.cotent = cotent;
        }
        public String getTime() {
            return time;
        }
        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Gson fills one blood sugar record from the Result array; hsxm, xt and datetime are shown in
     * the list.
     */
    public class BloodSugarModel {
        private String  ID,       //	String	//血糖记录ID
                hsxm,     //	String	//护士姓名
                datetime,    //	String	//测量时间
                xt;          //血糖
        /**
         * Not read when building list rows.
         */
        private String bz;

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getHsxm() {
            return hsxm;
        }

        public void setHsxm(String hsxm) {
            this.hsxm = hsxm;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getXt() {
            return xt;
        }

        public void setXt(String xt) {
            this.xt = xt;
        }
    }

    /**
     * Gson fills one temperature record; only tw and datetime reach the displayed rows.
     */
    public class TemModel {
        /**
         * xl, mb and hx are parsed but not used in the list.
         */
        private String xl, tw, mb, hx,datetime;

        public String getXl() {
            return xl;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public String getTw() {
            return tw;
        }

        public void setTw(String tw) {
            this.tw = tw;
        }

        public String getMb() {
            return mb;
        }

        public void setMb(String mb) {
            this.mb = mb;
        }

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }

    /**
     * Gson fills one blood pressure record; hsxm, szy, ssy and zxsj are shown, with zxsj used as
     * the row time.
     */
    public class BloodModel {
        private String zyh,         //	String	//住院号
                hsbh,        //	String	//护士编号
                hsxm,        //	String	//护士姓名
                szy,         //	String	//舒张压
                ssy,         //	String	//收缩压
                id,
                zxsj,
                bz;          //	String	//备注

        /**
         * Only hsxm, szy, ssy and zxsj are read when rows are built; these accessors serve no list
         * display.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getZxsj() {
            return zxsj;
        }

        public void setZxsj(String zxsj) {
            this.zxsj = zxsj;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getZyh() {
            return zyh;
        }

        public void setZyh(String zyh) {
            this.zyh = zyh;
        }

        public String getHsbh() {
            return hsbh;
        }

        public void setHsbh(String hsbh) {
            this.hsbh = hsbh;
        }

        public String getHsxm() {
            return hsxm;
        }

        public void setHsxm(String hsxm) {
            this.hsxm = hsxm;
        }

        public String getSzy() {
            return szy;
        }

        public void setSzy(String szy) {
            this.szy = szy;
        }

        public String getSsy() {
            return ssy;
        }

        public void setSsy(String ssy) {
            this.ssy = ssy;
        }
    }

}
