/*
 * Lists consultations for the current user under three tabs, coded "2", "3" and "1", each bound to
 * one label. The chosen code is kept in the type field and in GlobalVar.DiagnosisType. onResume
 * picks the tab from the global and then clears it, while onClick sets both. getData posts a query
 * and splits the response into three lists. It shows the list that matches the tab in an
 * ExpandableListView, with an empty child slot per group. Tapping a collapsed group calls
 * doGetAttachNum, which fetches attachment info, fills that group's single child row, and then
 * expands the group.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.DiagnosisAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.MeetingModel;
import com.dratemex.model.MeetingShowModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会诊
 */
public class DiagnosisActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tab labels: the selected one is colored skybluetext and the other two black.
     */
    private TextView mTextView1, mTextView2,mTextView3;
    private ExpandableListView diagnosisListview1;
    private DiagnosisAdapter adapter;
    /**
     * The director, host-or-operator and invited-doctor lists from the latest successful response.
     * The group click handler reads whichever one matches type.
     */
    private ArrayList<MeetingModel> directorList;
    private ArrayList<MeetingModel> hostOrOperList;
    private ArrayList<MeetingModel> inviteDocList;
    /**
     * Current tab code: "2" for the send label, "3" for the join label, "1" for the p label. It
     * starts at "2".
     */
    private String type = "2";
    private int pos;
    /**
     * One child list per shown group, index-aligned with the displayed list. Each starts empty and
     * gets a single int[4] when its group is expanded.
     */
    private ArrayList<ArrayList<int[]>> subList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("会诊");
        setContentView(R.layout.activity_diagnosis);

        mTextView1 = (TextView) findViewById(R.id.diagnosis_tv_send);
        mTextView2 = (TextView)findViewById(R.id.diagnosis_tv_join);
        mTextView3 = (TextView)findViewById(R.id.diagnosis_tv_p);
        diagnosisListview1 = (ExpandableListView) findViewById(R.id.diagnosisListview1);

        mTextView1.setOnClickListener(this);
        mTextView2.setOnClickListener(this);
        mTextView3.setOnClickListener(this);
    }

    @Override
    protected void onResume() {

        // An empty code selects tab "2". A non-empty code other than "1", "2" or "3" matches no
        // branch, so no request is sent.
        if (GlobalVar.DiagnosisType.equals("2") || TextUtils.isEmpty(GlobalVar.DiagnosisType)) {
            type = "2";
            mTextView1.setTextColor(getResources().getColor(R.color.skybluetext));
            mTextView2.setTextColor(getResources().getColor(R.color.black));
            mTextView3.setTextColor(getResources().getColor(R.color.black));
            getData(null, null, EimApplication.getCurrentUser().getUserSysId(), null, Util.getToday("yyyy-MM-dd"), "2", 1);
        } else if (GlobalVar.DiagnosisType.equals("3")) {
            type = "3";
            mTextView2.setTextColor(getResources().getColor(R.color.skybluetext));
            mTextView1.setTextColor(getResources().getColor(R.color.black));
            mTextView3.setTextColor(getResources().getColor(R.color.black));
            getData(null, null, EimApplication.getCurrentUser().getUserSysId(), null, Util.getToday("yyyy-MM-dd"), "3", 1);
        } else if (GlobalVar.DiagnosisType.equals("1")) {
            type = "1";
            mTextView3.setTextColor(getResources().getColor(R.color.skybluetext));
            mTextView2.setTextColor(getResources().getColor(R.color.black));
            mTextView1.setTextColor(getResources().getColor(R.color.black));
            getData(null, null, EimApplication.getCurrentUser().getUserSysId(), null, Util.getToday("yyyy-MM-dd"), "1", 1);
        }
        // Cleared after use, so a code set by onClick survives exactly one return to this screen.
        // For example, tapping the join tab and coming back reopens "3", but the resume after that
        // shows "2".
        GlobalVar.DiagnosisType = "";
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.casediscussmenumenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item opens DiagnosisBeginActivity. The list is reloaded when this screen
        // resumes.
        if (item.getItemId() == R.id.action_adddiscussm) {
            DiagnosisActivity.this.startActivity(new Intent(DiagnosisActivity.this, DiagnosisBeginActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts UserID and HospitalId as form fields, plus a RequestParam JSON string. types is
     * captured for the response handler and decides which list is shown. flag is passed to the
     * base response handler.
     */
    public void getData(String consultationType, String consultationStatus, String docId, final String hospitalId, String time, final String types, int flag) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/selectConsultation.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject obj = new JSONObject();
        try {
            // Android's JSONObject.put with a null value removes the key. With the null arguments
            // every caller here passes, RequestParam becomes just {"DocId": <user sys id>}.
            obj.put("consultationType", consultationType);
            obj.put("consultationStatus", consultationStatus);
            obj.put("DocId", EimApplication.getCurrentUser().getUserSysId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", obj.toString());

        client.post(url, params, new BaseTextHttpResponseHandler(this, flag) {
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
            public void onSuccess(int statusCode, Header[] headers, String jsonObjres) {
                try {
                    JSONObject result = new JSONObject(jsonObjres);
                    // The response envelope is IsSucc, Message and Result. getString throws if any
                    // of them is missing, and that exception is only printed.
                    String IsSucc = result.getString("IsSucc");
                    meesage = result.getString("Message");
                    String Result = result.getString("Result");
                    if ("1".equals(IsSucc)) {
                        directorList = new ArrayList<>();
                        hostOrOperList = new ArrayList<>();
                        inviteDocList = new ArrayList<>();
                        JSONObject array = new JSONObject(Result);
                        // Result is parsed a second time into MeetingShowModel, whose three lists
                        // replace the empty ones created just above.
                        MeetingShowModel casedis = gson.fromJson(Result, new TypeToken<MeetingShowModel>() {
                        }.getType());
                        directorList = casedis.getIsDirector();
                        hostOrOperList = casedis.getIsHostOrOper();
                        inviteDocList = casedis.getIsInviteDoc();
                        subList = new ArrayList<>();
                        // Uses the types captured when the request was sent, not the current type
                        // field, to choose the list.
                        if (types.equals("2")) {
                            if (hostOrOperList != null && hostOrOperList.size() > 0) {
                                // Adds one empty child slot per consultation. For example, three
                                // consultations give a subList of three empty lists.
                                for (int i = 0; i < hostOrOperList.size(); i++) {
                                    ArrayList<int[]> nums = new ArrayList<>();
                                    subList.add(nums);
                                }

                                adapter = new DiagnosisAdapter(DiagnosisActivity.this, hostOrOperList, subList, "2");
                                diagnosisListview1.setVisibility(View.VISIBLE);
                                diagnosisListview1.setAdapter(adapter);
                            } else {
                                // A missing or empty list hides the list view instead of showing
                                // an empty adapter.
                                diagnosisListview1.setVisibility(View.GONE);

                            }

                        }
                        if (types.equals("3")) {
                            if (inviteDocList != null && inviteDocList.size() > 0) {
                                for (int i = 0; i < inviteDocList.size(); i++) {
                                    ArrayList<int[]> nums = new ArrayList<>();
                                    subList.add(nums);
                                }
                                adapter = new DiagnosisAdapter(DiagnosisActivity.this, inviteDocList, subList, "3");
                                diagnosisListview1.setVisibility(View.VISIBLE);
                                diagnosisListview1.setAdapter(adapter);
                            } else {
                                diagnosisListview1.setVisibility(View.GONE);

                            }

                        }
                        if (types.equals("1")) {
                            if (directorList != null && directorList.size() > 0) {
                                for (int i = 0; i < directorList.size(); i++) {
                                    ArrayList<int[]> nums = new ArrayList<>();
                                    subList.add(nums);
                                }
                                adapter = new DiagnosisAdapter(DiagnosisActivity.this, directorList, subList, "1");
                                diagnosisListview1.setVisibility(View.VISIBLE);
                                diagnosisListview1.setAdapter(adapter);
                            } else {
                                diagnosisListview1.setVisibility(View.GONE);

                            }

                        }
                    } else {
                        // When IsSucc is not "1", the server's Message is shown and the previous
                        // list stays on screen.
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {
            }
        });
        // Called on every getData call, replacing the previous listener. It reads type and the
        // list fields when the click happens.
        diagnosisListview1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean expanded = parent.isGroupExpanded(groupPosition);
                String meetingid = "";
                if (type.equals("2")) {
                    meetingid = hostOrOperList.get(groupPosition).getCONSULTATION_ID();
                }
                if (type.equals("3")) {
                    meetingid = inviteDocList.get(groupPosition).getCONSULTATION_ID();
                }
                if (type.equals("1")) {
                    meetingid = directorList.get(groupPosition).getCONSULTATION_ID();
                }
                // A collapsed group returns true, which consumes the click, and its expansion
                // waits for doGetAttachNum to succeed. An expanded group returns false, letting
                // the list collapse it normally.
                if (!expanded) {
                    doGetAttachNum(meetingid, groupPosition, 1);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Posts the consultation id as CaseDiscussionId and on success writes four markers into the
     * group's child slot through the adapter.
     */
    private void doGetAttachNum(String casediscussid, final int groupPosition, int mark) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetFileNumByConsultationID.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        params.add("CaseDiscussionId", casediscussid);

        client.post(url, params, new BaseTextHttpResponseHandler(this, mark) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String jsonObjres) {
                try {
                    JSONObject result = new JSONObject(jsonObjres);
                    String IsSucc = result.getString("IsSucc");
                    String meesage = result.getString("Message");
                    String Result = result.getString("Result");
                    System.out.println(Result);
                    if ("1".equals(IsSucc)) {
                        int answer = 0;
                        int stringbook = 0;
                        int syllabus = 0;
                        int ppt = 0;
                        // Rows are read only when Message is empty. Otherwise all four markers
                        // stay 0, and the group still expands with {0,0,0,0}.
                        if (meesage.equals("")) {
                            JSONArray array = new JSONArray(Result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonobj1 = array.getJSONObject(i);
                                String type = jsonobj1.getString("FILE_TYPE");
                                String num = jsonobj1.getString("COUNTS");
                                // Each slot holds its type number when at least one row has that
                                // FILE_TYPE, and 0 otherwise. For example, rows of type "2" and
                                // "4" give {0,2,0,4}.
                                if ("1".equals(type)) {
                                    answer = 1;

                                } else if ("2".equals(type)) {
                                    stringbook = 2;
                                } else if ("3".equals(type)) {
                                    syllabus = 3;
                                } else if ("4".equals(type)) {
                                    ppt = 4;
                                }
                            }

                        }
                        // The adapter set by the latest getData call, so groupPosition refers to
                        // the list currently shown.
                        DiagnosisAdapter expandableListAdapter = (DiagnosisAdapter) diagnosisListview1.getExpandableListAdapter();
                        ArrayList<int[]> subList = (ArrayList<int[]>) expandableListAdapter.getGroupList(groupPosition);
                        // Clearing first keeps exactly one child row per group, even when the
                        // group is expanded again later.
                        subList.clear();
                        int[] nums = {answer, stringbook, syllabus, ppt};
                        subList.add(nums);
                        expandableListAdapter.notifyDataSetChanged();
                        // Expands only after the data change is notified, so the child row draws
                        // the new markers. If IsSucc is not "1", the group stays collapsed and no
                        // message is shown.
                        diagnosisListview1.expandGroup(groupPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void outTime() {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void overConnect() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab sets both type and GlobalVar.DiagnosisType, so the choice also holds on the
        // next resume. It recolors the labels and reloads the list.
        switch (v.getId()) {
            case R.id.diagnosis_tv_send:
                type = "2";
                GlobalVar.DiagnosisType = "2";
                mTextView1.setTextColor(getResources().getColor(R.color.skybluetext));
                mTextView2.setTextColor(getResources().getColor(R.color.black));
                mTextView3.setTextColor(getResources().getColor(R.color.black));
                getData(null, null, EimApplication.getCurrentUser().getUserSysId(), null, Util.getToday("yyyy-MM-dd"), "2", 1);
                break;
            case R.id.diagnosis_tv_join:
                type = "3";
                GlobalVar.DiagnosisType = "3";
                mTextView2.setTextColor(getResources().getColor(R.color.skybluetext));
                mTextView1.setTextColor(getResources().getColor(R.color.black));
                mTextView3.setTextColor(getResources().getColor(R.color.black));
                getData(null, null, EimApplication.getCurrentUser().getUserSysId(), null, Util.getToday("yyyy-MM-dd"), "3", 1);
                break;
            case R.id.diagnosis_tv_p:
                type = "1";
                GlobalVar.DiagnosisType = "1";
                mTextView3.setTextColor(getResources().getColor(R.color.skybluetext));
                mTextView2.setTextColor(getResources().getColor(R.color.black));
                mTextView1.setTextColor(getResources().getColor(R.color.black));
                getData(null, null, EimApplication.getCurrentUser().getUserSysId(), null, Util.getToday("yyyy-MM-dd"), "1", 1);
                break;
        }
    }
}
