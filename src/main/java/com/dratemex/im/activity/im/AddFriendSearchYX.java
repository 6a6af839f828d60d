/*
 * Lets the user pick doctors to add as friends, either by browsing departments or by typing a
 * search code, and returns the picks to the caller as a serializable list. On start, getPat loads
 * the department groups into the expandable list, and expanding a group calls getDoctor to fill
 * that group's doctors. Typing into the search box calls getDocByIncode, which swaps the
 * department tree for a flat ListView whose rows start with the doctors already selected. Both
 * adapters toggle the isSelected flag on shared MyDoctorModel objects, and selectedlist gathers
 * the picks that the confirm button or a scanned QR code turns into the "Selectedlist" result.
 * Doctors already in the stored roster, and the logged-in user, are filtered out of every doctor
 * response.
 */
package com.dratemex.im.activity.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.HospitalAction;
import cn.rongcloud.YXBaiLingModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.md.activity.CreateQRCodeAction;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.nurseinternet.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendSearchYX extends BaseActivity {

    EditText et;
    ExpandableListView elv_showlist;

    /**
     * Latest filtered result of the search-by-code request; checked entries from it are merged
     * into selectedlist before the next search replaces it.
     */
    List<MyDoctorModel> doctorlists = new ArrayList<>();
    /**
     * Rows of the flat search list: selectedlist first, then doctorlists. It is empty until a
     * search response arrives, and the confirm button picks its source depending on whether it is
     * empty.
     */
    List<MyDoctorModel> showdoctorlist = new ArrayList<>();
    ListView lv;
    Madapter mAdapter;
    MExpandListVIewAdapter expandAdapter;

    /**
     * Doctors chosen so far. It starts as the caller's "Showdoctorlist" extra and grows as tree
     * children are checked or a new search is typed; the getBailingBind callback writes into its
     * entries by index.
     */
    List<MyDoctorModel> selectedlist = new ArrayList<>();
    /**
     * Collects the list handed back by the confirm button.
     */
    List<MyDoctorModel> selectedlist1 = new ArrayList<>();
    CaseDiscussModel meeting;
    /**
     * Department groups for the tree; getPat replaces this list as a whole, and each group's
     * doctors are loaded when it is expanded.
     */
    List<ExpandList> expandlist = new ArrayList<>();
    ImageView ivClearText;
    TextView tv_sure;
    /**
     * Read from the intent; 0 means no cap, otherwise the check count is held to at most
     * petsionLimit-2.
     */
    private int petsionLimit = 0;//视频通话最大人数
    /**
     * Number of the latest search request; only that request's response is shown.
     */
    private int searchSeq = 0;

    /**
     * Wires views and listeners. The tree adapter is created over the still-empty expandlist and
     * only gets real groups when getPat's response replaces its list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkboxpopupwindow);
        actionBar.setTitle("请输入简拼或姓名");
        petsionLimit = getIntent().getIntExtra("petsionLimit",0);
        showdoctorlist = new ArrayList<>();
        selectedlist = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lv_popwindow);
        et = (EditText) findViewById(R.id.et_popwindow);
        elv_showlist = (ExpandableListView) findViewById(R.id.elv_showlist);
        expandAdapter = new MExpandListVIewAdapter(expandlist);
        elv_showlist.setAdapter(expandAdapter);
        // Starts the department request at once; the expand listener below works on the groups it
        // delivers.
        getPat();
        // Every expansion requests that group's doctors again and replaces its children with
        // freshly parsed objects, so earlier checks in the group persist only through
        // selectedlist.
        elv_showlist.setOnGroupExpandListener(groupPosition -> {
            getDoctor(groupPosition, ((ExpandList) expandAdapter.getGroup(groupPosition)).getDeptID(), ((ExpandList) expandAdapter.getGroup(groupPosition)).getDeptType(), 1);
        });
        ivClearText = (ImageView) findViewById(R.id.ivClearText);
        // Clearing the text fires onTextChanged with an empty string, which only hides this icon;
        // a flat list already shown stays visible.
        ivClearText.setOnClickListener(view -> et.setText(""));
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et.setOnClickListener(view -> {
        });
        // Replaces the empty list created above with the caller's preselected doctors; a missing
        // extra gives null, handled next.
        selectedlist = (List<MyDoctorModel>) getIntent().getSerializableExtra("Showdoctorlist");

        if (selectedlist == null) {
            selectedlist = new ArrayList<>();
        }
        mAdapter = new Madapter(selectedlist);
        lv.setAdapter(mAdapter);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text starts no search and only hides the clear icon.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Input longer than five characters is ignored: no search starts and the icon
                    // visibility is left as it is.
                    if (s.length()>5){
                        return;
                    }
                    // Before a new search replaces doctorlists, any doctor checked in the current
                    // results is carried into selectedlist so the pick survives the refresh;
                    // contains keeps the same entry from being added twice.
                    for (int i = 0; i < doctorlists.size(); i++) {
                        if (doctorlists.get(i).isSelected() && !selectedlist.contains(doctorlists.get(i))) {
                            selectedlist.add(doctorlists.get(i));
                        }
                    }
                    // Emptied so a confirm tap before the response arrives falls back to
                    // selectedlist.
                    showdoctorlist = new ArrayList<>();
                    getDocByIncode(s.toString(), 1);
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // With no search results, confirm returns everything in selectedlist; otherwise only the
        // checked rows of the flat list, which already begins with selectedlist. Example: the
        // caller passed two doctors and nothing was searched, so both are returned. An empty pick
        // shows a toast and keeps the screen open.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                if (showdoctorlist == null || showdoctorlist.size() == 0) {
                    for (int i = 0; i < selectedlist.size(); i++) {
                        selectedlist1.add(selectedlist.get(i));

                    }
                } else {
                    for (int i = 0; i < showdoctorlist.size(); i++) {
                        if (showdoctorlist.get(i).isSelected()) {
                            selectedlist1.add(showdoctorlist.get(i));
                        }
                    }
                }
                if (!selectedlist1.isEmpty()) {
                    b.putSerializable("Selectedlist", (Serializable) selectedlist1);
                    intent.putExtras(b);
                    // The caller reads the list under the key "Selectedlist".
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddFriendSearchYX.this, "请选择需要添加的好友。", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * createQRCode shows this user's own code as "HY" plus the user code, the same prefix
     * onActivityResult strips from a scanned code; scanQRCode asks for the camera permission and
     * then opens the scanner for a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in = new Intent();
        switch (item.getItemId()) {
            case R.id.createQRCode:
                in.setClass(this, CreateQRCodeAction.class);
                in.putExtra("QRCode", "HY" + GlobalVar.LOGINUSER.getUserCode());
                startActivity(in);
                break;
            case R.id.scanQRCode:
                RxPermissions rxPermissions = new RxPermissions(this);
                // The scanner is started once the camera permission is granted, with request code
                // 1073; its answer comes back through onActivityResult.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        in.setClass(this, CaptureActivity.class);
                        startActivityForResult(in, 1073);
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a scanned friend code, whatever the request code;
        // only codes starting with "HY" are used, and substring(2) drops that prefix.
        if (resultCode == RESULT_OK) {
            String encoderesult = data.getStringExtra("encoderesult");
            if (!encoderesult.startsWith("HY")) {
                return;
            }
            // 去掉二维码的"HY"前缀
            encoderesult = encoderesult.substring(2);
            Intent in = new Intent();
            Bundle b = new Bundle();
            // The returned model carries only the user code and the selected flag, with no name or
            // department. Example: a scan of "HY1001" returns one doctor with USER_CODE "1001".
            MyDoctorModel m = new MyDoctorModel();
            m.setUSER_CODE(encoderesult);
            m.setSelected(true);
            List<MyDoctorModel> list = new ArrayList<>();
            list.add(m);
            b.putSerializable("Selectedlist", (Serializable) list);
            in.putExtras(b);
            setResult(RESULT_OK, in);
            finish();
        }
    }

    /**
     * Loads the department list with an empty inputCode and turns each DeptModel into an
     * ExpandList group with an empty doctor list, so getChildrenCount is 0 until the group is
     * expanded and getDoctor fills it.
     */
    void getPat() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDeptListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", GlobalVar.LOGINUSER.getUserId());
        params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inputCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body travels as a string form field named RequestParam.
        params.add("RequestParam", jsonObject.toString());
        client.post(url, params, new TextHttpResponseHandler() {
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
                    JSONObject jo = new JSONObject(responseString);
                    String success = jo.getString("IsSucc");
                    meesage = jo.getString("Message");
                    String result = jo.getString("Result");

                    // The server signals success with IsSucc "1"; any other value shows its
                    // Message. A response missing IsSucc, Message or Result throws JSONException,
                    // which is only printed.
                    if ("1".equals(success)) {  //请求成功
                        List<DeptModel> arraylist = gson.fromJson(result, new TypeToken<ArrayList<DeptModel>>() {
                        }.getType());
                        // The new list is given to the adapter too, so the activity's expandlist
                        // and the adapter's list stay the same object.
                        expandlist = new ArrayList<>();
                        for (int i = 0; i < arraylist.size(); i++) {
                            ExpandList e = new ExpandList();
                            e.setDeptName(arraylist.get(i).getDEPT_NAME());
                            e.setDeptID(arraylist.get(i).getDEPT_ID());
                            e.setDeptType(arraylist.get(i).getDEPT_CLASS_ID());
                            e.setDocs(new ArrayList<MyDoctorModel>());
                            expandlist.add(e);
                            // The adapter is refreshed after each added group; an empty response
                            // leaves the adapter with its previous list.
                            expandAdapter.expandlist = expandlist;
                            expandAdapter.notifyDataSetChanged();
                        }
                    } else {  //请求失败用Toast提示一下信息
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the doctors of one department and replaces the children of the group at
     * groupPosition; flag is passed to BaseTextHttpResponseHandler unchanged.
     */
    void getDoctor(int groupPosition, String deptID, String deptType, int flag) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocInfoListByWhere.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", GlobalVar.LOGINUSER.getUserId());
        params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataSourceType", "-1");
            jsonObject.put("inputCode", "");
            jsonObject.put("isDept", "1");
            jsonObject.put("deptId", deptID);
            // deptType "3" sends searchType "1" and "9" sends "2"; any other or empty deptType
            // omits searchType.
            if (!TextUtils.isEmpty(deptType) && deptType.equals("3")) {
                jsonObject.put("searchType", "1");
            } else if (!TextUtils.isEmpty(deptType) && deptType.equals("9")) {
                jsonObject.put("searchType", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", jsonObject.toString());
        client.post(url, params, new BaseTextHttpResponseHandler(AddFriendSearchYX.this,flag) {
            private String meesage = "";

            @Override
            public void onStart() {
                dialog.show();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                try {
                    JSONObject jo = new JSONObject(responseString);
                    String success = jo.getString("IsSucc");
                    meesage = jo.getString("Message");
                    String result = jo.getString("Result");
                    if ("1".equals(success)) {  //请求成功
                        List<MyDoctorModel> list = gson.fromJson(result, new TypeToken<ArrayList<MyDoctorModel>>() {
                        }.getType());
                        // The roster comes from the preferences file "roster" plus the user code,
                        // key "strUser", defaulting to "" so nothing is filtered when it is
                        // absent.
                        SharedPreferences sp = getSharedPreferences("roster" + GlobalVar.LOGINUSER.getUserCode(), Context.MODE_PRIVATE);
                        String users = sp.getString("strUser", "");
                        List<MyDoctorModel> removelist = new ArrayList<>();
                        for (MyDoctorModel d : list) {
                            // Codes are matched with surrounding single quotes: with strUser
                            // "'A01','B02'", code "A01" matches but "A0" does not. Matches and the
                            // logged-in user are collected first and removed afterwards, so the
                            // list is not changed while being iterated.
                            if (users.contains("'" + d.getUSER_CODE() + "'")) {
                                removelist.add(d);
                            } else if (d.getUSER_CODE().equals(GlobalVar.LOGINUSER.getUserCode())) {
                                removelist.add(d);
                            }
                        }
                        for (MyDoctorModel d : removelist) {
                            list.remove(d);
                        }
                        // groupPosition is the index captured when the request started; the
                        // adapter's list must still hold that group when the response arrives.
                        expandAdapter.expandlist.get(groupPosition).setDocs(list);
                        expandAdapter.notifyDataSetChanged();
                    } else {  //请求失败用Toast提示一下信息
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A timeout closes the dialog shown in onStart and reports a network error.
            @Override
            public void outTime() {
                dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {

            }
        });
    }

    /**
     * Searches doctors by input code; on success it filters the response into doctorlists and
     * shows selectedlist followed by the remaining hits in the flat list, hiding the department
     * tree.
     */
    void getDocByIncode(String inputCode, int flag) {
        final int seq = ++searchSeq;
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocInfoListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", GlobalVar.LOGINUSER.getUserId());
        params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        params.add("UserSysId", GlobalVar.LOGINUSER.getUserSysId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inputCode", inputCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the JSON object itself is given to RequestParams.put instead of its string form, as
        // the other two requests do.
        params.put("RequestParam", jsonObject);
        client.post(url, params, new BaseTextHttpResponseHandler(AddFriendSearchYX.this,flag) {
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (seq != searchSeq) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(responseString);
                    String success = jo.getString("IsSucc");
                    meesage = jo.getString("Message");
                    String result = jo.getString("Result");
                    if ("1".equals(success)) {  //请求成功
                        // doctorlists is replaced, so checks on the previous results survive only
                        // if onTextChanged already moved them into selectedlist.
                        doctorlists = gson.fromJson(result, new TypeToken<ArrayList<MyDoctorModel>>() {
                        }.getType());
                        SharedPreferences sp = getSharedPreferences("roster" + GlobalVar.LOGINUSER.getUserCode(), Context.MODE_PRIVATE);
                        String users = sp.getString("strUser", "");
                        List<MyDoctorModel> removelist = new ArrayList<>();
                        for (MyDoctorModel d : doctorlists) {
                            if (users.contains("'" + d.getUSER_CODE() + "'")) {
                                removelist.add(d);
                            } else if (d.getUSER_CODE().equals(GlobalVar.LOGINUSER.getUserCode())) {
                                removelist.add(d);
                            }
                        }
                        // With the FLAG_INVITE extra equal to "SHOW_FRIEND", every collected entry
                        // that is not the logged-in user is skipped and stays in the results;
                        // without the extra, or with another value, every collected entry is
                        // removed.
                        for (MyDoctorModel d : removelist) {
                            if (getIntent().getStringExtra("FLAG_INVITE")!=null) {
                                if (!d.getUSER_CODE().equals(GlobalVar.LOGINUSER.getUserCode()) &&
                                        getIntent().getStringExtra("FLAG_INVITE").equals("SHOW_FRIEND")) {
                                    continue;
                                }
                            }
                            doctorlists.remove(d);
                        }
                        // Drops hits already in selectedlist (List.contains, so equality is
                        // MyDoctorModel.equals), since those are prepended below and would
                        // otherwise show twice.
                        for (int i = 0; i < selectedlist.size(); i++) {
                            if (doctorlists.contains(selectedlist.get(i))) {
                                doctorlists.remove(selectedlist.get(i));
                            }
                        }
                        // Built anew each time with selectedlist entries first, so their rows sit
                        // at the top.
                        showdoctorlist = new ArrayList<>();
                        showdoctorlist.addAll(selectedlist);
                        showdoctorlist.addAll(doctorlists);
                        mAdapter.showdoctorlist = showdoctorlist;
                        mAdapter.notifyDataSetChanged();
                        // Switches the screen from the department tree to the search results;
                        // nothing here switches back.
                        elv_showlist.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    } else {  //请求失败用Toast提示一下信息
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // No dialog is shown for this request, so a timeout only reports the error.
            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {
            }
        });
    }

    /**
     * Adapter for the flat search list, working on whatever list is assigned to its field;
     * getDocByIncode swaps in each new result. Clicking a row's checkbox toggles isSelected on its
     * model.
     */
    class Madapter extends BaseAdapter {
        /**
         * At first the same object as selectedlist, later the showdoctorlist built by each search.
         */
        List<MyDoctorModel> showdoctorlist;

        public Madapter(List<MyDoctorModel> showdoctorlist) {
            this.showdoctorlist = showdoctorlist;
        }

        @Override
        public int getCount() {
            return showdoctorlist.size();
        }

        @Override
        public Object getItem(int position) {
            return showdoctorlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder field shared across calls; getView assigns it before every use.
         */
        ViewHolder holder;

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            if (converView == null) {
                converView = LayoutInflater.from(AddFriendSearchYX.this).inflate(R.layout.listitem_sample_checkbox, null);
                holder = new ViewHolder(converView);
                converView.setTag(holder);
            } else {
                holder = (ViewHolder) converView.getTag();
            }
            // A new listener is set on every bind, so it always captures the row's current
            // position.
            holder.discuss_select_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!showdoctorlist.get(position).isSelected()) {
                        showdoctorlist.get(position).setSelected(true);
                        // The click is applied first and then counted: with petsionLimit 5 the
                        // threshold is 3, so with three rows checked a fourth click makes checkNum
                        // reach 4 and is undone with a message.
                        if (petsionLimit>0){
                            int checkNum=0;
                            for (int i=0;i<showdoctorlist.size();i++){
                                if (showdoctorlist.get(i).isSelected()){
                                    checkNum++;
                                    if (checkNum>petsionLimit-2){
                                        showdoctorlist.get(position).setSelected(false);
                                        mAdapter.notifyDataSetChanged();
                                        BaseNoActionbarActivity.showMessage("视频通话最大人数为 "+petsionLimit+" 人");
                                        return;
                                    }
                                }
                            }
                        }
                        // Only for the hospital type equal to HospitalAction.INHOSANDINTNET's
                        // value is the doctor's code looked up; the doctor is added to
                        // selectedlist when missing, and the found id is written to its entry
                        // there.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("hospital_type")) &&
                                getIntent().getStringExtra("hospital_type").equals(HospitalAction.INHOSANDINTNET.getValue())){
                            if (!selectedlist.contains(showdoctorlist.get(position))) {
                                selectedlist.add(showdoctorlist.get(position));
                            }
                            getBailingBind(showdoctorlist.get(position).getUSER_CODE(),selectedlist.indexOf(showdoctorlist.get(position)));
                        }
                    } else {
                        // Unchecking only clears the flag; the model is not taken out of
                        // selectedlist here.
                        showdoctorlist.get(position).setSelected(false);
                    }
                }
            });
            // 与上一项同科室时不重复显示科室名
            holder.tv_depat.setText(showdoctorlist.get(position).getDEPT_NAME());
            // The first row always shows its department; later rows show it only when their
            // DEPT_ID differs from the row above, a comparison made only when both IDs are
            // non-empty.
            if ((position == 0)) {
                holder.tv_depat.setVisibility(View.VISIBLE);
            } else {
                if (position > 0 && !TextUtils.isEmpty(showdoctorlist.get(position).getDEPT_ID())
                        && !TextUtils.isEmpty(showdoctorlist.get(position - 1).getDEPT_ID())) {
                    if (showdoctorlist.get(position).getDEPT_ID().equals(showdoctorlist.get(position - 1).getDEPT_ID())) {
                        holder.tv_depat.setVisibility(View.GONE);
                    } else {
                        holder.tv_depat.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Label format: name, department in parentheses, then user code.
            holder.discuss_select_checkbox.setText(showdoctorlist.get(position).getUESR_NAME()
                    + " (" + showdoctorlist.get(position).getDEPT_NAME()
                    + ") " + showdoctorlist.get(position).getUSER_CODE()
            );
            // The check state is always set from the model, so a recycled row never keeps the
            // previous row's check.
            if (showdoctorlist.get(position).isSelected()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else {
                holder.discuss_select_checkbox.setChecked(false);
            }
            return converView;
        }

        /**
         * Caches the row's checkbox and department label; stored as the view's tag.
         */
        class ViewHolder {
            private final CheckBox discuss_select_checkbox;
            private TextView tv_depat;

            public ViewHolder(View v) {
                discuss_select_checkbox = (CheckBox) v.findViewById(R.id.discuss_select_checkbox);
                tv_depat= (TextView) v.findViewById(R.id.tv_depat);
            }

        }
    }

    /**
     * Adapter for the department tree: groups are ExpandList entries and children are each group's
     * docs list. Checking a child adds it to selectedlist once and unchecking removes it, so the
     * tree and the flat list share picks through that list.
     */
    class MExpandListVIewAdapter extends BaseExpandableListAdapter {
        List<ExpandList> expandlist;
        LayoutInflater inflater;

        /**
         * Keeps the given list as-is; getPat later swaps groups by assigning the field directly.
         */
        public MExpandListVIewAdapter(List<ExpandList> selectedlist) {
            expandlist = selectedlist;
            inflater = LayoutInflater.from(AddFriendSearchYX.this);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return expandlist.get(groupPosition).getDocs().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        ViewHolder holder;

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Same row layout as the flat list.
                convertView = LayoutInflater.from(AddFriendSearchYX.this).inflate(R.layout.listitem_sample_checkbox, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.discuss_select_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!expandlist.get(groupPosition).getDocs().get(childPosition).isSelected()) {
                        expandlist.get(groupPosition).getDocs().get(childPosition).setSelected(true);
                        if (!selectedlist.contains(expandlist.get(groupPosition).getDocs().get(childPosition))) {
                            selectedlist.add(expandlist.get(groupPosition).getDocs().get(childPosition));
                            // Unlike the flat adapter, this counts every selectedlist entry,
                            // including the one just added, whatever its flag; with petsionLimit
                            // 5, adding a fourth entry makes the count 4, above 3, so its flag is
                            // cleared, it is taken out of selectedlist again and a message is shown.
                            if (petsionLimit>0){
                                int checkNum=0;
                                for (int i=0;i<selectedlist.size();i++){
                                    checkNum++;
                                    if (checkNum>petsionLimit-2){
                                        selectedlist.remove(expandlist.get(groupPosition).getDocs().get(childPosition));
                                        expandlist.get(groupPosition).getDocs().get(childPosition).setSelected(false);
                                        expandAdapter.notifyDataSetChanged();
                                        BaseNoActionbarActivity.showMessage("视频通话最大人数为 "+petsionLimit+" 人");
                                        return;
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("hospital_type")) &&
                                    getIntent().getStringExtra("hospital_type").equals(HospitalAction.INHOSANDINTNET.getValue())){
                                // The doctor was just appended, so selectedlist.size()-1 is its
                                // own index and the looked-up id lands on it.
                                getBailingBind(expandlist.get(groupPosition).getDocs().get(childPosition).getUSER_CODE(),selectedlist.size()-1);
                            }
                        }
                    } else {
                        // Unchecking clears the flag and removes the model from selectedlist when
                        // present.
                        expandlist.get(groupPosition).getDocs().get(childPosition).setSelected(false);
                        if (selectedlist.contains(expandlist.get(groupPosition).getDocs().get(childPosition))) {
                            selectedlist.remove(expandlist.get(groupPosition).getDocs().get(childPosition));
                        }
                    }
                }
            });
            // Unlike the flat list, every child shows its department label.
            holder.tv_depat.setText(expandlist.get(groupPosition).getDocs().get(childPosition).getDEPT_NAME());
            holder.discuss_select_checkbox.setText(expandlist.get(groupPosition).getDocs().get(childPosition).getUESR_NAME()
                    + " (" + expandlist.get(groupPosition).getDocs().get(childPosition).getDEPT_NAME()
                    + ") " + expandlist.get(groupPosition).getDocs().get(childPosition).getUSER_CODE()
            );
            if (expandlist.get(groupPosition).getDocs().get(childPosition).isSelected()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else {
                holder.discuss_select_checkbox.setChecked(false);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int i) {
            // Needs docs to be non-null, which getPat ensures by giving each group an empty list.
            return expandlist.get(i).getDocs().size();
        }

        @Override
        public Object getGroup(int i) {
            return expandlist.get(i);
        }

        @Override
        public int getGroupCount() {
            return expandlist.size();
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            // Group rows are recycled by reusing the view and finding the label again on each
            // bind.
            if (view == null) {
                view = inflater.inflate(R.layout.friendsearchgroupitem, null);
            }
            TextView groupname = (TextView) view.findViewById(R.id.groupname);
            groupname.setText(expandlist.get(i).getDeptName());
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Children are not selectable as list items; picking happens only through the checkbox
         * click listener.
         */
        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }

        class ViewHolder {
            private CheckBox discuss_select_checkbox;
            private TextView tv_depat;

            public ViewHolder(View v) {
                discuss_select_checkbox = (CheckBox) v.findViewById(R.id.discuss_select_checkbox);
                tv_depat= (TextView) v.findViewById(R.id.tv_depat);
            }

        }
    }

    /**
     * One department group: id, name and type from the department list, plus the doctors getDoctor
     * loads on expansion; deptType decides which searchType is sent.
     */
    class ExpandList {
        String deptID;
        String deptName;
        List<MyDoctorModel> docs;
        String deptType;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public List<MyDoctorModel> getDocs() {
            return docs;
        }

        public void setDocs(List<MyDoctorModel> docs) {
            this.docs = docs;
        }

        public String getDeptID() {
            return deptID;
        }

        public void setDeptID(String deptID) {
            this.deptID = deptID;
        }

        public String getDeptType() {
            return deptType;
        }

        public void setDeptType(String deptType) {
            this.deptType = deptType;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 获取百灵医生id
     * @param jobNumber
     */
    private void getBailingBind(String jobNumber, final int position){
        // Looks up the doctor with this job number under the logged-in user's hospital code on the
        // online-doctor service and stores the doctorId of any bound match on selectedlist at
        // position.
        String url = GlobalVar.OnLineDoctor + "/personCenter/queryDoctorByJobNumberAndHosCode.html";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("hospitalCode", GlobalVar.LOGINUSER.getBailingHospitalCode());
        params.put("jobNumber", jobNumber); //医生职工号
        client.post(url, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try{
                            JSONObject jo = new JSONObject(arg2);
                            // This service answers with a boolean success and msg/result fields,
                            // unlike the IsSucc format used above; a false success changes
                            // nothing.
                            boolean success = jo.getBoolean("success");
                            String message = jo.getString("msg");
                            String result = jo.getString("result");
                            if(success){  //请求成功
                                Gson gson = new Gson();
                                List<YXBaiLingModel> docs = gson.fromJson(result,
                                        new TypeToken<List<YXBaiLingModel>>() {}.getType());

                                String[] strTypes = new String[docs.size()];
                                Integer[] dataIds = new Integer[docs.size()];
                                // Every entry whose isBind is "1" writes its doctorId, so with
                                // several bound entries the last one wins; any exception, such as
                                // a position of -1, is printed and dropped.
                                for(int i=0;i<docs.size();i++){
                                    if(!TextUtils.isEmpty(docs.get(i).getIsBind()) && docs.get(i).getIsBind().equals("1") ){
                                        selectedlist.get(position).setBAILING_DOC_ID(docs.get(i).getDoctorId());
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored; the selected doctor simply stays without a bound id.
                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                    }
                });
    }
}
