/*
 * Feeds an expandable list of case discussions: each group row is a CaseDiscussModel from list,
 * and its children are String[] rows from subList at the same index, so the two lists must stay
 * aligned by position. getGroupView fills in the row text and maps the status code to a label. It
 * also shows or hides the edit, delete and role markers by comparing the model's initiator and
 * host ids with the current user's system id. The edit button hands the model to
 * CaseDiscussBeginActivity and records the position in a static field. The delete button asks for
 * confirmation and then calls deleteDiscuss, which posts to the server and drops the group from
 * list only after the reply reports success.
 */
package com.dratemex.md.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.CaseDiscussActivity;
import com.dratemex.md.activity.CaseDiscussBeginActivity;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.CaseDiscussModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseDiscussAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group data, read by getGroupCount and getGroupView; deleteDiscuss removes entries from it
     * after a successful delete.
     */
    private ArrayList<CaseDiscussModel> list;
    /**
     * Child data indexed like list: entry i holds the child rows of group i, and each row is a
     * String[] of at least four texts.
     */
    private ArrayList<ArrayList<String[]>> subList;

    public CaseDiscussAdapter(Context context, ArrayList<CaseDiscussModel> list, ArrayList<ArrayList<String[]>> subList) {
        super();
        this.context = context;
        this.list = list;
        this.subList = subList;
    }

    /**
     * Returns the whole child row list of one group rather than a single child.
     */
    public Object getGroupList(int groupPosition) {
        return subList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw String[] for the child, not a model object.
        return subList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is supplied; no holder is cached, so each bind looks
        // up the four TextViews again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_discusschild, null);
        }

        TextView pic = view.findViewById(R.id.dis_pic);
        // Array slots 0 to 3 feed the picture, recording, video and text fields in that order; an
        // array shorter than four throws ArrayIndexOutOfBoundsException.
        pic.setText(subList.get(groupPosition).get(childPosition)[0]);


        TextView dis_record = view.findViewById(R.id.dis_record);
        dis_record.setText(subList.get(groupPosition).get(childPosition)[1]);

        TextView dis_video = view.findViewById(R.id.dis_video);
        dis_video.setText(subList.get(groupPosition).get(childPosition)[2]);

        TextView dis_word = view.findViewById(R.id.dis_word);
        dis_word.setText(subList.get(groupPosition).get(childPosition)[3]);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the count from subList, so a group that exists in list but has no entry in subList
        // throws IndexOutOfBoundsException.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the row and caches its views in a ViewHolder stored as the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragement_casediscuss, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the time is null, setText is skipped and the TextView keeps the text it already
        // had.
        if (list.get(groupPosition).getDiscussionTime() != null)
            holder.cd_time_casediscuss.setText(list.get(groupPosition).getDiscussionTime());

        // The word 讨论 ("discussion") is stripped because the template adds it again: a name of
        // 术前讨论 becomes 术前 and the line reads 关于<patient>的术前讨论, so the word appears once.
        String themename = list.get(groupPosition).getDiscussionName().replaceAll("讨论","");
        holder.cd_casetheme_casediscuss.setText("关于"+list.get(groupPosition).getPatInHosName() + "的" + themename + "讨论");
        holder.cd_comperename_casediscuss.setText(list.get(groupPosition).getDiscussionContent());

        // Status codes 0, 1, 3 and 6 map to unprocessed, initiated, started and discussion
        // complete; any other code leaves the label empty.
        String strDiss = "";
        if (list.get(groupPosition).getDiscussionStatus().equals("0")) {
            strDiss = "未处理";
        } else if (list.get(groupPosition).getDiscussionStatus().equals("1")) {
            strDiss = "已发起";
        } else if (list.get(groupPosition).getDiscussionStatus().equals("3")) {
            strDiss = "已开始";
        } else if (list.get(groupPosition).getDiscussionStatus().equals("6")) {
            strDiss = "讨论完成";
        }
        // Initiator branch, taken when the model's operDocId equals the current user's system id.
        // Only an initiator whose status is not 3 or 6 gets the edit and delete controls and the
        // creator icon.
        if (list.get(groupPosition).getOperDocId().equals(EimApplication.getCurrentUser().getUserSysId())) {//发起人
            if (list.get(groupPosition).getDiscussionStatus().equals("3") || list.get(groupPosition).getDiscussionStatus().equals("6")) {//已开始或讨论完成
                holder.tv_edit.setVisibility(View.GONE);
                holder.tv_chat_delete.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                holder.createicn.setVisibility(View.GONE);
                holder.participant.setVisibility(View.VISIBLE);
                holder.hosticn.setVisibility(View.GONE);
            } else {//未处理的和已发起的发起人可修改可删除
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_chat_delete.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
                holder.createicn.setVisibility(View.VISIBLE);
                holder.participant.setVisibility(View.GONE);
            }
        } else {//列席者
            // Users who did not initiate the discussion never see edit or delete and are marked as
            // participants.
            holder.tv_edit.setVisibility(View.GONE);
            holder.tv_chat_delete.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            holder.createicn.setVisibility(View.GONE);
            holder.participant.setVisibility(View.VISIBLE);
        }

        // Runs after the initiator checks, so its result wins: a host always shows the host icon
        // and hides the participant marker. For example, a host who is also the initiator of a
        // status 1 discussion sees edit, delete, the creator icon and the host icon, but not the
        // participant marker.
        if (list.get(groupPosition).getDiscussionHost().equals(EimApplication.getCurrentUser().getUserSysId())) {//主持人
            holder.hosticn.setVisibility(View.VISIBLE);
            holder.participant.setVisibility(View.GONE);
        } else {
            holder.hosticn.setVisibility(View.GONE);
        }


        holder.cd_state_casediscuss.setText(strDiss);

        // The listener is reattached on every bind, so the captured groupPosition matches the row
        // currently shown.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                Intent intent = new Intent(context, CaseDiscussBeginActivity.class);
                intent.putExtra("CaseDiscussionContext", list.get(groupPosition));
                // The position is written to CaseDiscussActivity's static field before the launch,
                // so it is already set when the result for request code 100 arrives. The context
                // must be a BaseActivity for the cast on the next line.
                CaseDiscussActivity.CASEDISCUSS_POSITION = groupPosition;
                ((BaseActivity) context).startActivityForResult(intent, 100);
            }
        });

        holder.tv_chat_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion runs only after the user confirms; cancel does nothing. The id is read
                // from list at the moment confirm is pressed.
                new AlertDialog.Builder(context)
                        .setTitle("消息确认")
                        .setMessage("确认删除该讨论")
                        .setPositiveButton("确认", (dialogInterface, i) -> {
                            deleteDiscuss(list.get(groupPosition).getCaseDiscussionId(), groupPosition);
                        })
                        .setNegativeButton("取消", null).show();
            }
        });


        return convertView;
    }

    /**
     * Posts the delete as form fields UserID, HospitalId and RequestParam, the last being a JSON
     * string such as {"caseDiscussionId":"<id>"}. postion is the group index to drop locally, and
     * the list changes only in the success callback.
     */
    protected void deleteDiscuss(String caseDiscussionId, int postion) {
        final String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DeleteCaseDiscussion.json";
        // A new client is created for each call.
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());//登录用户名称
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());//医院Id


        JSONObject requestParam = new JSONObject();
        // With a constant key and a String value this put does not throw; the catch only satisfies
        // the checked exception.
        try {
            requestParam.put("caseDiscussionId", caseDiscussionId);//病例讨论Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add("RequestParam", requestParam.toString());

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Besides the 200 status, the body must carry IsSucc equal to "1". getString
                // throws JSONException when IsSucc or Message is missing, which is caught and
                // leaves the list unchanged.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(responseString);
                        String IsSucc = jsonObject1.getString("IsSucc");
                        jsonObject1.getString("Message");
                        if (IsSucc.equals("1")) {
                            // Removes by the position captured when the row was bound;
                            // notifyDataSetChanged then redraws the groups.
                            list.remove(postion);
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches one group row's views, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView cd_time_casediscuss;
        TextView cd_casetheme_casediscuss;
        TextView cd_comperename_casediscuss;
        TextView cd_state_casediscuss;
        LinearLayout tv_edit;
        LinearLayout tv_chat_delete;
        View view1;
        TextView participant, createicn, hosticn;

        public ViewHolder(View view) {
            cd_time_casediscuss = view.findViewById(R.id.cd_time_casediscuss);
            cd_casetheme_casediscuss = view.findViewById(R.id.cd_casetheme_casediscuss);
            cd_comperename_casediscuss = view.findViewById(R.id.cd_comperename_casediscuss);
            cd_state_casediscuss = view.findViewById(R.id.cd_state_casediscuss);
            tv_edit = view.findViewById(R.id.ll_edit);
            tv_chat_delete = view.findViewById(R.id.ll_chat_delete);
            view1 = view.findViewById(R.id.view1);
            participant = view.findViewById(R.id.participant);
            createicn = view.findViewById(R.id.createicn);
            hosticn = view.findViewById(R.id.hosticn);
        }
    }
}
