/*
 * Feeds an expandable list of consultation meetings. Each group row is a MeetingModel shown with
 * its time, patient, department, consultation kind, host and a status label. Each child row shows
 * four integers from an int array in subList. The type string given at construction decides the
 * badge text, how the status label is derived and when edit and delete appear. Group-row buttons
 * open other activities with the MeetingModel as an extra; delete asks for confirmation, then
 * deleteDialog posts to the server and, on success, drops the group from both lists.
 */
package com.dratemex.md.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.DiagnosisBeginActivity;
import com.dratemex.md.activity.DiagnosisNoteShowActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.MeetingModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisAdapter extends BaseExpandableListAdapter {
    /**
     * Group rows. Index i pairs with subList index i, and deleteDialog removes from both together
     * to keep that pairing.
     */
    private ArrayList<MeetingModel> list;
    private Context context;
    /**
     * Children per group. Each int array must hold at least four values, because getChildView
     * reads indices 0 to 3.
     */
    private ArrayList<ArrayList<int[]>> subList;
    /**
     * Fixed at construction. "1", "2" and "3" select the status rules in getGroupView; any other
     * value sets neither the badge text nor a status.
     */
    private String type;

    public DiagnosisAdapter(Context context, ArrayList<MeetingModel> list, ArrayList<ArrayList<int[]>> subsecond, String type) {
        this.context = context;
        this.list = list;
        this.subList = subsecond;
        this.type = type;
    }

    /**
     * Returns a group's whole child list, unlike getChild, which returns one int array.
     */
    public Object getGroupList(int groupPosition) {
        return subList.get(groupPosition); // 取得Group下的子元素

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listitem_discusschild, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.dis_pic);
        // Concatenating with "" turns each int into its decimal text; passing a bare int to
        // setText would treat it as a string resource id instead.
        title.setText("" + subList.get(groupPosition).get(childPosition)[0]);
        TextView tv_number = (TextView) convertView.findViewById(R.id.dis_record);
        tv_number.setText("" + subList.get(groupPosition).get(childPosition)[1]);
        TextView dis_video = (TextView) convertView.findViewById(R.id.dis_video);
        dis_video.setText("" + subList.get(groupPosition).get(childPosition)[2]);
        TextView dis_word = (TextView) convertView.findViewById(R.id.dis_word);
        dis_word.setText("" + subList.get(groupPosition).get(childPosition)[3]);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return subList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragement_diagnosis, null);
        }

        LinearLayout groupDetail = (LinearLayout) convertView.findViewById(R.id.diagnoiss_ll_visit);
        TextView dg_time_diagnosis = (TextView) convertView.findViewById(R.id.dg_time_diagnosis);// 会诊时间
        TextView diagnoiss_ll_visit_tv = (TextView) convertView.findViewById(R.id.diagnoiss_ll_visit_tv);// 关于XXX的会诊
        Button group_diagnosis_modification = (Button) convertView.findViewById(R.id.dg_office_diagnosis_modification);//修改
        Button group_diagnosis_delete = (Button) convertView.findViewById(R.id.dg_office_diagnosis_delete);//删除
        TextView dg_time_diagnosis_room = (TextView) convertView.findViewById(R.id.dg_time_diagnosis_room);// 发起科室
        TextView dg_comperename_diagnosis_type = (TextView) convertView.findViewById(R.id.dg_comperename_diagnosis_type);
        TextView dg_comperename_diagnosis_type_p = (TextView) convertView.findViewById(R.id.dg_comperename_diagnosis_type_p);
        Button dg_office_diagnosis_detail = (Button) convertView.findViewById(R.id.dg_office_diagnosis_detail);
        TextView dg_office_diagnosis = (TextView) convertView.findViewById(R.id.dg_office_diagnosis);// 会诊类型
        TextView dg_comperename_diagnosis = (TextView) convertView.findViewById(R.id.dg_comperename_diagnosis);// 主持人
        TextView dg_state_diagnosis = (TextView) convertView.findViewById(R.id.dg_state_diagnosis);// 会诊状态

        // Starts empty, so any combination not matched below leaves the status label blank, for
        // example type "2" with status "2".
        String state = "";
        dg_time_diagnosis.setText(list.get(groupPosition).getCONSULTATION_TIME());
        diagnoiss_ll_visit_tv.setText("关于" + list.get(groupPosition).getPAT_IN_HOS_NAME() + "的会诊");
        dg_time_diagnosis_room.setText("发起科室:" + list.get(groupPosition).getDEPT_NAME());
        // Consultation type "1" and "2" each get their own label; every other value falls through
        // to the third label.
        dg_office_diagnosis.setText("会诊类型:" + (list.get(groupPosition).getCONSULTATION_TYPE().equals("1") ? "科间 " : (list.get(groupPosition).getCONSULTATION_TYPE().equals("2") ? "院内 " : "远程 ")));
        dg_comperename_diagnosis.setText("主持人: " + list.get(groupPosition).getCONSULTATION_HOST_NAME());

        // For type "1", the status comes only from ASSIGN_FLAG "0" or "1"; any other flag leaves
        // it blank.
        if (type.equals("1")) {
            dg_comperename_diagnosis_type.setText("派");
            if (list.get(groupPosition).getASSIGN_FLAG().equals("0")) {
                state = "待指派";
            } else if (list.get(groupPosition).getASSIGN_FLAG().equals("1")) {
                state = "已指派";
            }
        } else if (type.equals("2")) {
            dg_comperename_diagnosis_type.setText("发");
            //显示/隐藏修改、删除
            if (list.get(groupPosition).getCONSULTATION_STATUS().equals("0") || list.get(groupPosition).getCONSULTATION_STATUS().equals("1")) {
                group_diagnosis_modification.setVisibility(View.VISIBLE);
                group_diagnosis_delete.setVisibility(View.VISIBLE);
            } else {
                group_diagnosis_modification.setVisibility(View.GONE);
                group_diagnosis_delete.setVisibility(View.GONE);
            }
            // Checks three cases in order: the host is also the operating doctor, the host is the
            // current user, or the operating doctor is the current user. All three map statuses 0,
            // 1, 3 and 6 to the same labels, and only the second hides edit, delete and the badge.
            // If none match, the status stays blank.
            if (list.get(groupPosition).getCONSULTATION_HOST().equals(list.get(groupPosition).getOPER_DOC_ID())) {
                dg_comperename_diagnosis_type.setVisibility(View.VISIBLE);
                dg_comperename_diagnosis_type_p.setVisibility(View.VISIBLE);
                if (list.get(groupPosition).getCONSULTATION_STATUS().equals("0")) {
                    state = "未处理";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("1")) {
                    state = "已发起";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("3")) {
                    state = "已开始";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("6")) {
                    state = "结束";
                }
            } else if (list.get(groupPosition).getCONSULTATION_HOST().equals(EimApplication.getCurrentUser().getUserSysId())) {
                group_diagnosis_modification.setVisibility(View.GONE);
                group_diagnosis_delete.setVisibility(View.GONE);
                dg_comperename_diagnosis_type_p.setVisibility(View.VISIBLE);
                dg_comperename_diagnosis_type.setVisibility(View.GONE);
                if (list.get(groupPosition).getCONSULTATION_STATUS().equals("0")) {
                    state = "未处理";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("1")) {
                    state = "已发起";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("3")) {
                    state = "已开始";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("6")) {
                    state = "结束";
                }
            } else if (list.get(groupPosition).getOPER_DOC_ID().equals(EimApplication.getCurrentUser().getUserSysId())) {
                dg_comperename_diagnosis_type.setVisibility(View.VISIBLE);
                if (list.get(groupPosition).getCONSULTATION_STATUS().equals("0")) {
                    state = "未处理";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("1")) {
                    state = "已发起";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("3")) {
                    state = "已开始";
                } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("6")) {
                    state = "结束";
                }
            }

        } else if (type.equals("3")) {
            // For type "3", the label depends on both status and FLAG_JOIN: status "1" and status
            // "2" each give one label for flag "0" and a shared label for flag "1". Other statuses
            // leave it blank.
            dg_comperename_diagnosis_type.setText("参");
            if (list.get(groupPosition).getCONSULTATION_STATUS().equals("1")) {
                if (list.get(groupPosition).getFLAG_JOIN().equals("0")) {
                    state = "待参加";
                } else if (list.get(groupPosition).getFLAG_JOIN().equals("1")) {
                    state = "已参加";
                }
            } else if (list.get(groupPosition).getCONSULTATION_STATUS().equals("2")) {
                if (list.get(groupPosition).getFLAG_JOIN().equals("0")) {
                    state = "未参加";
                } else if (list.get(groupPosition).getFLAG_JOIN().equals("1")) {
                    state = "已参加";
                }
            }
        }

        dg_state_diagnosis.setText(state);

        // 设置修改的点击事件
        group_diagnosis_modification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DiagnosisBeginActivity with the meeting under "contendiagnosist", so
                // MeetingModel must be a type that Intent extras accept.
                Intent intent = new Intent();
                intent.setClass(context, DiagnosisBeginActivity.class);
                intent.putExtra("contendiagnosist", list.get(groupPosition));
                context.startActivity(intent);
            }
        });

        group_diagnosis_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status other than "0" or "1" makes the click do nothing. Otherwise the confirm
                // button passes the meeting id and group index to deleteDialog, and cancel only
                // closes the dialog.
                if (list.get(groupPosition).getCONSULTATION_STATUS().equals("0") || list.get(groupPosition).getCONSULTATION_STATUS().equals("1")) {//未处理 已发起才能删除
                    new AlertDialog.Builder(context)
                            .setTitle("消息确认").setMessage("确认删除该讨论")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteDialog(list.get(groupPosition).getCONSULTATION_ID(), groupPosition);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });


        // 设置看更多详情的点击事件
        dg_office_diagnosis_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the detail button and the whole header block open DiagnosisNoteShowActivity
                // with the meeting and the adapter type. Only this path adds "detail" = "1", so
                // the two entries differ by that extra.
                Intent intent = new Intent();
                intent.setClass(context, DiagnosisNoteShowActivity.class);
                intent.putExtra("DiagnosisContent", list.get(groupPosition));
                // Copies type into the extra only when it is "1", "2" or "3"; any other type sends
                // no "type" extra.
                if (type.equals("1")) {
                    intent.putExtra("type", "1");
                } else if (type.equals("2")) {
                    intent.putExtra("type", "2");
                } else if (type.equals("3")) {
                    intent.putExtra("type", "3");
                }
                intent.putExtra("detail", "1");//标志
                context.startActivity(intent);
            }
        });

        groupDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, DiagnosisNoteShowActivity.class);
                intent.putExtra("DiagnosisContent", list.get(groupPosition));
                if (type.equals("1")) {
                    intent.putExtra("type", "1");
                } else if (type.equals("2")) {
                    intent.putExtra("type", "2");
                } else if (type.equals("3")) {
                    intent.putExtra("type", "3");
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    protected void deleteDialog(String conDsultationid, final int position) {
        // Posts the form fields UserID, HospitalId and RequestParam to the RemoveConsultation
        // endpoint built from GlobalVar.HTTP and GlobalVar.IP. RequestParam is JSON text holding
        // consultationId, and each call creates a new client.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/RemoveConsultation.json";
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject object = new JSONObject();
        try {
            object.put("consultationId", conDsultationid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", object.toString());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Parses the reply only for HTTP 200. It must carry IsSucc and Message; a missing
                // key throws JSONException, which is printed without a toast.
                if (statusCode == 200) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        String issucc = object.getString("IsSucc");
                        String message = object.getString("Message");
                        // When IsSucc is "1", the group at the captured position is removed from
                        // both lists before the redraw, which keeps group and child indices
                        // aligned. The server message is shown whether or not the delete happened.
                        if (issucc.equals("1")) {
                            list.remove(position);
                            subList.remove(position);
                            DiagnosisAdapter.this.notifyDataSetChanged();
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(context, "服务器异常", Toast.LENGTH_LONG).show();
            }


            // Connection errors and error statuses arrive here with a generic toast and leave both
            // lists unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Ids are positions, and they shift when deleteDialog removes a group, so they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

}
