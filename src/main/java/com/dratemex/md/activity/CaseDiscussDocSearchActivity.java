/*
 * Lets the user pick doctors for a case discussion, either by browsing departments in an
 * expandable list or by typing a search code that fills a flat checkbox list. Department groups
 * are loaded once in onCreate, and each group's doctors are fetched the first time it is expanded.
 * Both adapters, the search callback and the confirm button all read and write the one shared
 * selectedlist, which starts as the list passed in under "Showdoctorlist". Tapping the confirm
 * view returns that list under "Selectedlist" with RESULT_OK and closes the screen.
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
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.model.DeptModel;
import com.dratemex.model.MyDoctorModel;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病例讨论搜索参会人员
 */
public class CaseDiscussDocSearchActivity extends BaseActivity {


    EditText et;
    ListView lv;
    ExpandableListView elv_showlist;
    TextView tv_sure;
    Madapter mAdapter;
    ImageView ivClearText;
    /**
     * 搜索匹配出的医生
     */
    List<MyDoctorModel> doctorlists = new ArrayList<MyDoctorModel>();
    /**
     * 展示的医生
     */
    List<MyDoctorModel> showdoctorlist = new ArrayList<MyDoctorModel>();
    /**
     * 打开界面前已经选择的医生
     */
    List<MyDoctorModel> selectedlist = new ArrayList<MyDoctorModel>();
    /**
     * Set to the same object as selectedlist just before the result is returned; it is not a copy.
     */
    List<MyDoctorModel> selectedlist1 = new ArrayList<MyDoctorModel>();

    CaseDiscussModel meeting;
    /**
     * One entry per department, each holding its doctors. getPat replaces this field and the
     * adapter's own reference with a new list.
     */
    List<ExpandList> expandlist = new ArrayList<ExpandList>();
    /**
     * Must exist before getPat runs, because the department callback writes its list straight into
     * this adapter.
     */
    MExpandListVIewAdapter expandAdapter;

    boolean isnoShow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkboxpopupwindow);
        actionBar.setTitle("请输入简拼或姓名");
        showdoctorlist = new ArrayList<MyDoctorModel>();
        selectedlist = new ArrayList<MyDoctorModel>();
        lv = (ListView) findViewById(R.id.lv_popwindow);
        et = (EditText) findViewById(R.id.et_popwindow);

        elv_showlist = (ExpandableListView) findViewById(R.id.elv_showlist);

        // The adapter starts on the empty expandlist and shows groups once getPat's response
        // arrives.
        expandAdapter = new MExpandListVIewAdapter(expandlist);
        elv_showlist.setAdapter(expandAdapter);
        getPat();
        elv_showlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // An empty docs list marks a department whose doctors have not been fetched yet,
                // so the request goes out only on the first expand that finds it empty.
                ExpandList item = (ExpandList) expandAdapter.getGroup(groupPosition);
                if (item.getDocs().isEmpty()) {
                    getDoctor(groupPosition, item.getDeptID(), 1);
                }
            }
        });
        // Clearing the text goes through the TextWatcher below, which then only hides this icon
        // and sends no search.
        ivClearText = (ImageView) findViewById(R.id.ivClearText);
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Replaces the empty list made above with the caller's existing selection, falling back to
        // a new list when no extra was passed.
        selectedlist = (List<MyDoctorModel>) getIntent().getSerializableExtra("Showdoctorlist");
        if(selectedlist==null){
            selectedlist = new ArrayList<MyDoctorModel>();
        }
        // The flat list first shows the incoming selection itself, so rows unchecked here drop out
        // of both the selection and the display.
        mAdapter = new Madapter(selectedlist);
        lv.setAdapter(mAdapter);
        // 自动搜索
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each non-empty change sends its own search request; the reply check in
                // getDocByIncode drops answers for text that has since changed.
                if (!TextUtils.isEmpty(s.toString())) {
                    isnoShow = false;
                    // Copies doctors marked selected in the previous search results into
                    // selectedlist before they are replaced, skipping ones already present.
                    for (int i = 0; i < doctorlists.size(); i++) {
                        if (doctorlists.get(i).isSelected() && !selectedlist.contains(doctorlists.get(i))) {
                            selectedlist.add(doctorlists.get(i));
                        }
                    }
                    showdoctorlist = new ArrayList<MyDoctorModel>();
                    getDocByIncode(s.toString(), 1);
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    // An empty field leaves the current flat list and its rows as they are; only
                    // the clear icon is hidden.
                    ivClearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //关闭提交
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // Same merge as in the TextWatcher, so selections from the latest search results
                // are included even if no further text change happened.
                for (int i = 0; i < doctorlists.size(); i++) {
                    if (doctorlists.get(i).isSelected() && !selectedlist.contains(doctorlists.get(i))) {
                        selectedlist.add(doctorlists.get(i));
                    }
                }
                // The list returned is the live shared selection, holding incoming doctors not
                // unchecked plus all checked here.
                selectedlist1 = selectedlist;
                mBundle.putSerializable("Selectedlist",
                        (Serializable) selectedlist1);
                intent.putExtras(mBundle);
                // 设置返回状态
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Loads every department, sending an empty inputCode, and turns each into a group with an
     * empty doctor list that onGroupExpand fills later.
     */
    void getPat() {
        // 获取所有科室
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/GetDeptListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

        JSONObject obj = new JSONObject();
        try {
            obj.put("inputCode", "");
            obj.put("searchType", "1");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        params.add("RequestParam", obj.toString());
        // Shows the activity's progress dialog for the request; both failure and success dismiss
        // it.
        client.post(url, params, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                dialog.show();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                dialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    String result = jobj.getString("IsSucc");
                    meesage = jobj.getString("Message");
                    String data = jobj.getString("Result");
                    // The response carries IsSucc, Message and Result as strings; only IsSucc
                    // equal to "1" is parsed, otherwise Message is shown to the user.
                    if ("1".equals(result)) {
                        List<DeptModel> meetings = gson.fromJson(
                                data,
                                new TypeToken<ArrayList<DeptModel>>() {
                                }.getType());

                        expandlist = new ArrayList<ExpandList>();
                        for (int i = 0; i < meetings.size(); i++) {
                            ExpandList item = new ExpandList();
                            item.setDeptName(meetings.get(i).getDEPT_NAME());
                            item.setDeptID(meetings.get(i).getDEPT_ID());

                            // Each group starts with an empty, non-null list, which
                            // getChildrenCount needs and onGroupExpand reads as "not loaded".
                            List<MyDoctorModel> value = new ArrayList<MyDoctorModel>();
                            item.setDocs(value);
                            expandlist.add(item);
                            // The adapter is pointed at the new list and refreshed on every pass,
                            // so after the loop it holds all departments in server order.
                            expandAdapter.expandlist = expandlist;
                            expandAdapter.notifyDataSetChanged();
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

    /**
     * 根据科室获取医生
     */
    void getDoctor(final int grouppositon, String deptID, int searchType) {
        // Fetches the doctors of one department and stores them in the group at grouppositon, the
        // position captured when the group was expanded.
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/GetDocInfoListByWhere.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());

        // Filters by department with isDept "1" and the given deptId; inputCode stays empty so no
        // name filter applies.
        JSONObject obj = new JSONObject();
        try {
            obj.put("dataSourceType", "-1");
            obj.put("inputCode", "");
            obj.put("isDept", "1");
            obj.put("deptId", deptID);
            obj.put("searchType", "1");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        params.add("RequestParam", obj.toString());
        // Failures go to BaseTextHttpResponseHandler's own onFailure; searchType is handed to that
        // base handler unchanged.
        client.post(url, params, new BaseTextHttpResponseHandler(this, searchType) {
            private String meesage = "";

            @Override
            public void onStart() {
                dialog.show();
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                dialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    String result = jobj.getString("IsSucc");
                    meesage = jobj.getString("Message");
                    String data = jobj.getString("Result");
                    if ("1".equals(result)) {
                        List<MyDoctorModel> meetings = gson.fromJson(
                                data,
                                new TypeToken<ArrayList<MyDoctorModel>>() {
                                }.getType());
                        // A department that comes back with "[]" keeps an empty list, so expanding
                        // it again sends another request.
                        expandAdapter.expandlist.get(grouppositon).setDocs(meetings);
                        expandAdapter.notifyDataSetChanged();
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

            // The base handler's outTime hook is used here to close the progress dialog and report
            // a network error.
            @Override
            public void outTime() {
                dialog.dismiss();
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

    /**
     * 根据搜索词获取医生
     */
    void getDocByIncode(final String inputCode, int searchType) {
        // Searches doctors by the typed code and shows matches in the flat list, with current
        // selections pinned to the top.
        String url = GlobalVar.HTTP + GlobalVar.IP
                + "/MobileDoctorBackStage/GetDocInfoListByInput.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("UserSysId", EimApplication.getCurrentUser().getUserSysId());

        JSONObject obj = new JSONObject();
        try {
            obj.put("inputCode", inputCode);
            obj.put("searchType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other two requests, the JSON object is put into the params directly rather
        // than added as a string.
        params.put("RequestParam", obj);

        client.post(url, params, new BaseTextHttpResponseHandler(this, searchType) {
            private String meesage = "";

            // No progress dialog is shown for searches, so typing is not interrupted by one per
            // key.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // Drops replies for text that has since changed: typing "z" then "zh" sends two
                // requests, and a late "z" reply arriving while the field reads "zh" is ignored.
                if (!inputCode.equals(et.getText().toString())) {
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    String result = jobj.getString("IsSucc");
                    meesage = jobj.getString("Message");
                    String data = jobj.getString("Result");
                    if ("1".equals(result)) {
                        // Kept as the latest search results so the TextWatcher and confirm button
                        // can collect doctors checked among them.
                        doctorlists = gson.fromJson(
                                data,
                                new TypeToken<ArrayList<MyDoctorModel>>() {
                                }.getType());

                        // 已选择的人员从搜索结果中去掉，统一排在展示列表前面
                        for (int i = 0; i < selectedlist.size(); i++) {
                            // Removal relies on MyDoctorModel equality, so a selected doctor
                            // returned again by the search is listed once, from selectedlist.
                            if (doctorlists.contains(selectedlist.get(i))) {
                                doctorlists.remove(selectedlist.get(i));
                            }
                        }
                        // Builds the rows as selectedlist first, then the remaining results; with
                        // 2 selected and 5 further matches the list has 7 rows, selections at 0
                        // and 1.
                        showdoctorlist = new ArrayList<MyDoctorModel>();
                        showdoctorlist.addAll(selectedlist);
                        showdoctorlist.addAll(doctorlists);
                        mAdapter.showdoctorlist = showdoctorlist;
                        mAdapter.notifyDataSetChanged();
                            // Searching switches from the department view to the flat list;
                            // clearing the text does not switch back.
                            elv_showlist.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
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

            // Timeouts only show a message here, since no dialog was opened for searches.
            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Flat checkbox list of doctors used for the initial selection and for search results;
     * checking a row updates the model's selected flag and selectedlist.
     */
    class Madapter extends BaseAdapter {
        List<MyDoctorModel> showdoctorlist;
        ViewHolder holder;

        /**
         * The list passed in is used as is, so changes to it show after notifyDataSetChanged.
         */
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

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Rows reuse convertView, keeping their views in a ViewHolder stored as the view's
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        CaseDiscussDocSearchActivity.this).inflate(
                        R.layout.listitem_sample_checkbox,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced before setChecked below, so the callback setChecked fires
            // on a reused view acts on this row's doctor, not the one the view showed before.
            holder.discuss_select_checkbox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // position is captured per bind, so the doctor looked up is the one
                            // this row was last bound to.
                            MyDoctorModel doc = showdoctorlist.get(position);
                            if (isChecked) {
                                doc.setSelected(true);
                                if (!selectedlist.contains(doc)) {
                                    selectedlist.add(doc);
                                }
                            } else {
                                // Only a doctor marked selected is removed, so setChecked(false)
                                // on an unselected row changes nothing; the refresh is needed when
                                // the adapter shows selectedlist itself and the row vanishes.
                                if (doc.isSelected()) {
                                    selectedlist.remove(doc);
                                    notifyDataSetChanged();
                                }
                                doc.setSelected(false);
                            }
                        }
                    });
            // 一个顶部--大标头，显示第一个科室，两个相同的科室相邻时，避免显示
            holder.tv_depat.setText(showdoctorlist.get(position).getDEPT_NAME());
            // The first row always shows its department header.
            if (position == 0) {// 因为有可能后台数据部带回科室信息，所以要判断
                holder.tv_depat.setVisibility(View.VISIBLE);
            } else if (position > 0) {
                // A header is hidden when the department ID matches the row above: IDs A, A, B
                // show, hide, show. When either ID is empty no visibility is set, so the row keeps
                // the state its view already had.
                if (!TextUtils.isEmpty(showdoctorlist.get(position)
                        .getDEPT_ID())) {
                    if (!TextUtils.isEmpty(showdoctorlist.get(position - 1)
                            .getDEPT_ID())) {
                        if (showdoctorlist.get(position)
                                .getDEPT_ID()
                                .equals(showdoctorlist.get(position - 1)
                                        .getDEPT_ID())) {
                            holder.tv_depat.setVisibility(View.GONE);
                        } else {
                            holder.tv_depat.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Label is name, department in brackets, then user code.
            holder.discuss_select_checkbox.setText(showdoctorlist.get(position).getUESR_NAME() + " ("
                    + showdoctorlist.get(position).getDEPT_NAME() + ") "
                    + showdoctorlist.get(position).getUSER_CODE());
            // The checkbox always mirrors the model's selected flag, which is the value kept
            // across searches and rebinds.
            if (showdoctorlist.get(position).isSelected()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else {
                holder.discuss_select_checkbox.setChecked(false);
            }
            return convertView;
        }

        class ViewHolder {
            private final CheckBox discuss_select_checkbox;

            private TextView tv_depat;

            public ViewHolder(View view) {
                discuss_select_checkbox = (CheckBox) view
                        .findViewById(R.id.discuss_select_checkbox);
                tv_depat = (TextView) view.findViewById(R.id.tv_depat);
            }
        }

    }

    /**
     * 按科室分组展示医生
     */
    class MExpandListVIewAdapter extends BaseExpandableListAdapter {
        /**
         * Groups of departments with their lazily loaded doctors; getPat swaps this reference when
         * departments arrive.
         */
        List<ExpandList> expandlist;
        LayoutInflater inflater;
        ViewHolder holder;

        public MExpandListVIewAdapter(List<ExpandList> data) {
            this.expandlist = data;
            inflater = LayoutInflater.from(CaseDiscussDocSearchActivity.this);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Each child is a doctor in the group's docs list, indexed by position.
            return expandlist.get(groupPosition).getDocs().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Same row layout and reuse as the flat list; the listener is again set before setChecked
         * so its callback targets this child.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        CaseDiscussDocSearchActivity.this).inflate(
                        R.layout.listitem_sample_checkbox,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.discuss_select_checkbox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Checking marks the doctor selected and adds it to the shared
                            // selectedlist once, so the same doctor checked in both views is not
                            // added twice.
                            if (isChecked) {
                                expandlist.get(groupPosition).getDocs().get(childPosition)
                                        .setSelected(true);
                                if (!selectedlist.contains(expandlist.get(groupPosition).getDocs().get(childPosition))) {
                                    selectedlist.add(expandlist.get(groupPosition).getDocs().get(childPosition));
                                }
                            } else {
                                // Unchecking clears the flag and removes the doctor from
                                // selectedlist when present, by equality.
                                expandlist.get(groupPosition).getDocs().get(childPosition)
                                        .setSelected(false);
                                if (selectedlist.contains(expandlist.get(groupPosition).getDocs().get(childPosition))) {
                                    selectedlist.remove(expandlist.get(groupPosition).getDocs().get(childPosition));
                                }

                            }
                        }
                    });
            // Visibility is not set here, so the department label shows on every child row as the
            // layout defines it.
            holder.tv_depat.setText(expandlist.get(groupPosition).getDocs().get(childPosition).getDEPT_NAME());
            holder.discuss_select_checkbox.setText(expandlist.get(groupPosition).getDocs().get(childPosition).getUESR_NAME() + " ("
                    + expandlist.get(groupPosition).getDocs().get(childPosition).getDEPT_NAME() + ") "
                    + expandlist.get(groupPosition).getDocs().get(childPosition).getUSER_CODE());
            if (expandlist.get(groupPosition).getDocs().get(childPosition).isSelected()) {
                holder.discuss_select_checkbox.setChecked(true);
            } else {
                holder.discuss_select_checkbox.setChecked(false);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on docs never being null, which getPat ensures by giving each group an empty
            // list.
            return expandlist.get(groupPosition).getDocs().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return expandlist.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return expandlist.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Group rows only show the department name; the indicator and expand handling come from
         * ExpandableListView.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.im_chat_group, null);
            }
            ((TextView) convertView.findViewById(R.id.groupname))
                    .setText(expandlist.get(groupPosition).getDeptName());

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // IDs are plain positions, which change when the list is replaced, so they are not
            // reported as stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows do not report clicks as selections; toggling happens only through the
            // checkbox.
            return false;
        }

        /**
         * 放入缓存类中
         */
        class ViewHolder {
            private CheckBox discuss_select_checkbox;

            private TextView tv_depat;

            public ViewHolder(View view) {
                discuss_select_checkbox = (CheckBox) view
                        .findViewById(R.id.discuss_select_checkbox);
                tv_depat = (TextView) view.findViewById(R.id.tv_depat);
            }
        }
    }

    /**
     * One department group: its name shown as the header, its ID sent when fetching doctors, and
     * its doctors, empty until fetched.
     */
    class ExpandList {
        /*
        * 组内容
        */
        String deptName;
        /*
        *用于提交的数据，必提交
        * ID根据ID查询人员信息，需要
         */
        String deptID;
        /*
        * 组内容对应的小的内容
         */
        List<MyDoctorModel> docs;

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


    }
}
