/*
 * Shows the doctors attached to one patient as a selectable list and asks the server to remove the
 * chosen ones. onCreate reads the MyPatient passed under "pat" and calls
 * GetInvitationAttentionPatInfo, whose success handler replaces the list inside Madapter. Tapping
 * a row flips that MyPatient's selected flag, and the submit button gathers the flagged entries
 * and hands them to cancelPat. A successful delete returns RESULT_OK and closes the screen; a
 * server-side refusal is shown as a message and the screen stays open. Clearing the search box
 * empties the list and fetches it again for the same patient.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.dratemex.model.MyPatient;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentioinPatListActivtiy extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
    TextView et_search;
    TextView submit;
    ImageView ivClearText;
    ListView listview;
    /**
     * Holds the list currently shown; the submit handler and row taps both read selection state
     * from its MyPatient objects, so that is the only place selections live.
     */
    Madapter aMadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attentionpatsearch);
        et_search = (TextView) findViewById(R.id.et_search);
        submit = (TextView) findViewById(R.id.submit);
        ivClearText = (ImageView) findViewById(R.id.ivClearText);
        listview = (ListView) findViewById(R.id.listview);
        aMadapter = new Madapter(new ArrayList<MyPatient>());
        listview.setAdapter(aMadapter);
        et_search.addTextChangedListener(this);//给搜索框添加监听
        ivClearText.setOnClickListener(this);//给删除键添加监听
        actionBar.setTitle("选择要取消的医生");
        // The launching Intent must carry a serialized MyPatient under "pat"; its in-hospital id
        // chooses whose doctor list is loaded.
        MyPatient myPatient = (MyPatient) getIntent().getSerializableExtra("pat");
        GetInvitationAttentionPatInfo(myPatient.getPAT_IN_HOS_ID(), 1);
        submit.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    /**
     * Sends one delete request covering every entry in patlist. Each entry becomes a JSON object
     * with its ids and names plus sou as "sourseDoc", and the whole set is wrapped as
     * {"List":[...]} in the RequestParam form field. An empty patlist still posts {"List":[]}, and
     * two selected rows produce a two-element List array in a single POST.
     */
    public void cancelPat(List<MyPatient> patlist, final String sou, final int tag) {
        String serviceRul = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/AttentionPatVsDoc/DeleteAttentionPatVsDocById.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONArray jsonArray = new JSONArray();
        JSONObject arrayObject = new JSONObject();
        try {
            for (int i = 0; i < patlist.size(); i++) {
                MyPatient myPatient = patlist.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("autoId", myPatient.getAutoId());
                jsonObject.put("patInHosId", myPatient.getPAT_IN_HOS_ID());
                jsonObject.put("userSysId", myPatient.getUserSysId());
                jsonObject.put("userSysName", myPatient.getUserSysName());
                jsonObject.put("userDeptId", myPatient.getUserDeptId());
                jsonObject.put("userDeptName", myPatient.getUserDeptName());
                jsonObject.put("invitationDocSysId", myPatient.getInvitationDocSysId());
                jsonObject.put("invitationDocSysName", myPatient.getInvitationDocSysName());
                jsonObject.put("invitationDocDeptId", myPatient.getInvitationDocDeptId());
                jsonObject.put("invitationDocDeptName", myPatient.getInvitationDocDeptName());
                jsonObject.put("sourseDoc", sou);
                jsonArray.put(jsonObject);
            }
            arrayObject.put("List", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.add("RequestParam", arrayObject.toString());
        // tag is passed through to the shared handler base, which also handles the failure path
        // through super.onFailure.
        httpClient.post(serviceRul, params, new BaseTextHttpResponseHandler(this, tag) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            // A timeout does nothing on this request, whereas the fetch request shows a
            // network-error message.
            @Override
            public void outTime() {

            }

            // The body must contain string fields IsSucc and Message; a missing field throws
            // JSONException, which is only printed, so the user sees nothing. Only an IsSucc of
            // "1" counts as success: the screen returns RESULT_OK with an empty Intent and closes.
            // Any other value shows Message and leaves the list as it is.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    if ("1".equals(IsSucc)) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void overConnect() {

            }
        });
    }

    /**
     * Loads the doctors linked to patInHosId for the current user, posting DocId and PatInHosId as
     * a JSON RequestParam. On success the parsed list replaces the adapter's list wholesale, so
     * any earlier selection flags are dropped along with the old objects.
     */
    void GetInvitationAttentionPatInfo(String patInHosId, final int tag) {
        String serviceRul = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetInvitationAttentionPatInfo.json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserSysId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocId", EimApplication.getCurrentUser().getUserSysId());
            jsonObject.put("PatInHosId", patInHosId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        httpClient.post(serviceRul, params, new BaseTextHttpResponseHandler(this, tag) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void outTime() {
                // A timeout on this request shows "网络异常" (network error).
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String IsSucc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    // A missing Result field falls back to "[]", so a success response without
                    // data shows an empty list instead of failing the parse.
                    String result = jsonObject.optString("Result", "[]");
                    if ("1".equals(IsSucc)) {
                        List<MyPatient> pacslist = gson.fromJson(result, new TypeToken<ArrayList<MyPatient>>() {
                        }.getType());
                        aMadapter.list = pacslist;
                        aMadapter.notifyDataSetChanged();
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing IsSucc or Message field ends here and is
                    // reported with the same network-error text as a timeout.
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("网络异常");
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only the empty-text branch changes data. When the box becomes empty, the list is cleared at
     * once and then reloaded from the server, so the user briefly sees an empty list. Non-empty
     * text only reveals the clear button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //在这个方法里面修改,s为输入的字符串
        if (!TextUtils.isEmpty(s.toString())) {//搜索框不为空的时候
            ivClearText.setVisibility(View.VISIBLE);//设置清除按钮为可见
        } else {
            ivClearText.setVisibility(View.GONE);
            aMadapter.list = new ArrayList<>();
            aMadapter.notifyDataSetChanged();
            MyPatient myPatient = (MyPatient) getIntent().getSerializableExtra("pat");
            GetInvitationAttentionPatInfo(myPatient.getPAT_IN_HOS_ID(), 1);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClearText) {
            // Setting empty text fires onTextChanged, which hides this button and triggers the
            // reload.
            et_search.setText("");
        } else if (id == R.id.submit) {
            // Walks the adapter list in order and keeps every flagged entry; with nothing
            // selected, an empty list is still sent. The source value "0" and tag 1 are passed
            // through unchanged.
            List<MyPatient> myPatients = new ArrayList<>();
            for (int i = 0; i < aMadapter.list.size(); i++) {
                if (aMadapter.list.get(i).isSeleted())
                    myPatients.add(aMadapter.list.get(i));
            }
            cancelPat(myPatients, "0", 1);
        }
    }

    /**
     * Adapter over a replaceable list of MyPatient. Callers assign list directly and must call
     * notifyDataSetChanged afterwards, as every assignment in this class does.
     */
    class Madapter extends BaseAdapter {
        LayoutInflater inflater;
        List<MyPatient> list;

        public Madapter(List<MyPatient> pdlist) {
            this.list = pdlist;
            inflater = LayoutInflater.from(AttentioinPatListActivtiy.this);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, so ids do not stay with an entry when the list is
            // replaced.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated only when none is supplied, and its
            // ViewHolder is stored in the tag so later reuse skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.attentioninpatchitem, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The label is the department name, three spaces, then the doctor's name.
            viewHolder.textview.setText(list.get(i).getUserDeptName() + "   " + list.get(i).getUserSysName());
            // The checkbox is drawn by swapping the background drawable, so each bind sets it in
            // both branches; otherwise a recycled row would keep the previous row's state.
            if (list.get(i).isSeleted()) {
                viewHolder.cbChecked.setBackgroundResource(R.drawable.check_true);
            } else {
                viewHolder.cbChecked.setBackgroundResource(R.drawable.check_false);
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the flag on the model object itself, then refreshes all rows so the drawable
        // follows the new state.
        if (aMadapter.list.get(position).isSeleted()) {
            aMadapter.list.get(position).setSeleted(false);
        } else {
            aMadapter.list.get(position).setSeleted(true);
        }
        aMadapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's two child views; cbChecked is a TextView that acts as a checkbox only through
     * its background.
     */
    class ViewHolder {
        private TextView textview;
        private TextView cbChecked;

        ViewHolder(View view) {
            textview = (TextView) view.findViewById(R.id.textview);
            cbChecked = (TextView) view.findViewById(R.id.cbChecked);
        }
    }

    /**
     * Plain holder of five String fields, each with a getter and setter.
     */
    class DrugExplainSearchModel {
        private String FULL_CODE;
        private String DRUG_CODE;
        private String DRUG_ID;
        private String INPUT_CODE;
        private String DRUG_NAME;

        public String getFULL_CODE() {
            return FULL_CODE;
        }

        public void setFULL_CODE(String FULL_CODE) {
            this.FULL_CODE = FULL_CODE;
        }

        public String getDRUG_CODE() {
            return DRUG_CODE;
        }

        public void setDRUG_CODE(String DRUG_CODE) {
            this.DRUG_CODE = DRUG_CODE;
        }

        public String getDRUG_ID() {
            return DRUG_ID;
        }

        public void setDRUG_ID(String DRUG_ID) {
            this.DRUG_ID = DRUG_ID;
        }

        public String getINPUT_CODE() {
            return INPUT_CODE;
        }

        public void setINPUT_CODE(String INPUT_CODE) {
            this.INPUT_CODE = INPUT_CODE;
        }

        public String getDRUG_NAME() {
            return DRUG_NAME;
        }

        public void setDRUG_NAME(String DRUG_NAME) {
            this.DRUG_NAME = DRUG_NAME;
        }
    }
}
