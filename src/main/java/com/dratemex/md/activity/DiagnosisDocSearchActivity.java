/*
 * Lets the user find department doctors by name or pinyin initials, tick them in a checkbox list,
 * and hand the ticked doctors back to the caller. On start, getDoctor loads the whole department
 * once, and the intent supplies doctors chosen earlier (selectedlist). Each edit of five
 * characters or fewer first moves newly ticked doctors into selectedlist, then calls
 * getDocByIncode. Both response handlers drop fetched doctors that are already selected and
 * rebuild showdoctorlist with selected doctors first. Tick state lives in each MyDoctorModel's
 * selected flag, which Madapter's checkboxes write. The confirm button gathers the ticked entries
 * of showdoctorlist and returns them with RESULT_OK.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisDocSearchActivity extends BaseActivity {
    EditText et;
    ListView lv;
    CaseDiscussModel meeting;
    /**
     * Latest server result, minus doctors already selected; both response handlers replace it.
     */
    private List<MyDoctorModel> doctorlists = new ArrayList<>();
    /**
     * List currently bound to lv: the selected doctors first, then the latest results. The confirm
     * button reads it.
     */
    List<MyDoctorModel> showdoctorlist = new ArrayList<>();
    /**
     * Doctors chosen so far. It starts as the caller's list and grows as ticked doctors are
     * carried over on each keystroke.
     */
    List<MyDoctorModel> selectedlist = new ArrayList<>();
    /**
     * Collects the ticked doctors returned to the caller under "Selectedlist".
     */
    List<MyDoctorModel> selectedlist1 = new ArrayList<>();
    ListView lv_showlist;
    TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkboxpopupwindow);
        actionBar.setTitle("请输入简拼或姓名");
        showdoctorlist = new ArrayList<>();
        selectedlist = new ArrayList<>();
        // Only starts the request. Its callback runs after onCreate returns, so by then lv and the
        // caller's selectedlist below have been assigned.
        getDoctor();       /*    只初始化获取一次  */
        lv = (ListView) findViewById(R.id.lv_popwindow);
        et = (EditText) findViewById(R.id.et_popwindowe);
        lv_showlist = (ListView) findViewById(R.id.lv_showlist);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // Replaces the empty list created above with the doctors the caller passed as already
        // chosen. Both response handlers put these first and remove them from the fetched rows.
        selectedlist = (List<MyDoctorModel>) getIntent().getSerializableExtra("Showdoctorlist");

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Input longer than five characters is ignored: no request is sent and the list
                // keeps its last results.
                if (s.length() > 5) {

                } else {
                    for (int i = 0; i < doctorlists.size(); i++) {
                        // contains uses MyDoctorModel's equals, the same test the response
                        // handlers use, so a doctor ticked twice across searches is added once.
                        if (doctorlists.get(i).isSelected() && !selectedlist.contains(doctorlists.get(i))) {
                            selectedlist.add(doctorlists.get(i));/*  处理已选择的和未选择的列表
                            (未选择的列表要移除选择过的人员)  */
                        }
                    }
                    // Points showdoctorlist at a shallow copy. The rows are the same model
                    // objects, so their selected flags carry over until the response rebuilds the
                    // list.
                    showdoctorlist = new ArrayList<>(showdoctorlist);    /*  再次创建集合  */
                    // Also sent when the field is emptied, giving the empty code; each response
                    // replaces doctorlists and rebinds lv.
                    getDocByIncode(s.toString());


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();/*  进行传值  */
                Bundle bundle = new Bundle();
                // Only showdoctorlist is read here, and it begins with selectedlist, so earlier
                // choices that are still ticked are included with the newly ticked results.
                for (int i = 0; i < showdoctorlist.size(); i++) {   /*  对集合中已选中的进行处理然后传递 */
                    if (showdoctorlist.get(i).isSelected()) {
                        selectedlist1.add(showdoctorlist.get(i));/*  已选择的列表  */
                    }
                }
                // The cast holds because selectedlist1 is an ArrayList.
                bundle.putSerializable("Selectedlist", (Serializable) selectedlist1);
                intent.putExtras(bundle);
                DiagnosisDocSearchActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    /**
     * Fetches the doctors of the current user's department with an empty input code. It shows the
     * inherited progress dialog while waiting and dismisses it on both success and failure.
     */
    void getDoctor() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDeptDocInfoListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("UserID", EimApplication.getCurrentUser().getUserId());
        param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inputCode", "");
            jsonObject.put("deptId", EimApplication.getCurrentUser().getDeptId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The search criteria travel as one JSON string in the RequestParam form field, next to
        // the user and hospital ids.
        param.add("RequestParam", jsonObject.toString());
        client.post(url, param, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                dialog.show();
                super.onStart();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                try {
                    JSONObject jsonObjectT = new JSONObject(responseString);
                    // A missing IsSucc, Message or Result key throws JSONException. That is only
                    // printed below, so the list stays as it was.
                    String issuc = jsonObjectT.getString("IsSucc");
                    meesage = jsonObjectT.getString("Message");
                    String result = jsonObjectT.getString("Result");
                    // Only "1" counts as success; any other value shows the server's Message.
                    if ("1".equals(issuc)) {
                        doctorlists = gson.fromJson(result, new TypeToken<ArrayList<MyDoctorModel>>() {
                        }.getType());
                        // Drops fetched doctors that equal an already selected one, so a selected
                        // doctor appears only once, in the top block.
                        for (int i = 0; i < selectedlist.size(); i++) {
                            for (int j = 0; j < doctorlists.size(); j++) {
                                if (selectedlist.get(i).equals(doctorlists.get(j))) {
                                    doctorlists.remove(j);/*  移除中心人员列表已选择过的人员  */
                                }
                            }
                        }
                        // Builds a fresh list and a fresh adapter, so the earlier adapter's list
                        // is never changed in place.
                        showdoctorlist = new ArrayList<>();    /*  再次创建集合  */
                        showdoctorlist.addAll(selectedlist); /* 先将选择过的人添加进去，在添加没有选择的 */
                        showdoctorlist.addAll(doctorlists);
                        lv.setAdapter(new Madapter(showdoctorlist));
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same request and response handling as getDoctor, but it sends the typed text as inputCode to
     * the name/initials lookup, and it shows no progress dialog because it runs on every
     * keystroke.
     */
    void getDocByIncode(String input) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocInfoListByInput.json";    /* 根据姓名或拼音简码获取联系人列表 */
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("UserID", EimApplication.getCurrentUser().getUserId());
        param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inputCode", input);
            jsonObject.put("deptId", EimApplication.getCurrentUser().getDeptId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the JSON object itself is passed to put, not its string form as in getDoctor.
        param.put("RequestParam", jsonObject);
        client.post(url, param, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {

                super.onStart();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObjectT = new JSONObject(responseString);
                    String issuc = jsonObjectT.getString("IsSucc");
                    meesage = jsonObjectT.getString("Message");
                    String result = jsonObjectT.getString("Result");
                    if ("1".equals(issuc)) {
                        doctorlists = gson.fromJson(result, new TypeToken<ArrayList<MyDoctorModel>>() {
                        }.getType());
                        for (int i = 0; i < selectedlist.size(); i++) {
                            for (int j = 0; j < doctorlists.size(); j++) {
                                if (selectedlist.get(i).equals(doctorlists.get(j))) {
                                    doctorlists.remove(j);/*  移除中心人员列表已选择过的人员  */
                                }
                            }
                        }
                        showdoctorlist = new ArrayList<>();    /*  再次创建集合  */
                        showdoctorlist.addAll(selectedlist); /* 先将选择过的人添加进去，在添加没有选择的 */
                        showdoctorlist.addAll(doctorlists);
                        lv.setAdapter(new Madapter(showdoctorlist));
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows one checkbox per doctor. Its list is the one passed in, and the ticks are stored on
     * the model objects, not in the adapter.
     */
    class Madapter extends BaseAdapter {
        private List<MyDoctorModel> lists;
        /**
         * Holds the holder of the row most recently bound.
         */
        ViewHolder holder;

        public Madapter(List<MyDoctorModel> list) {
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent; the holder is cached in the view tag so recycled rows
                // skip findViewById.
                convertView = LayoutInflater.from(DiagnosisDocSearchActivity.this).inflate(R.layout.listitem_sample_checkbox, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Attached before setChecked below. A recycled row's old listener still points at its
            // previous position and would otherwise fire and overwrite that doctor's flag; the new
            // listener just writes the same value back to this position.
            holder.discuss_select_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        lists.get(position).setSelected(true);
                    } else {
                        lists.get(position).setSelected(false);
                    }
                }
            });

            holder.discuss_select_checkbox.setText(lists.get(position).getUESR_NAME());

            // Restores the stored tick, since a recycled checkbox still shows the state of the row
            // it last displayed.
            if (lists.get(position).isSelected()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else {
                holder.discuss_select_checkbox.setChecked(false);
            }
            return convertView;
        }


        class ViewHolder {

            private final CheckBox discuss_select_checkbox;

            public ViewHolder(View view) {
                discuss_select_checkbox = (CheckBox) view.findViewById(R.id.discuss_select_checkbox);


            }
        }
    }
}
