/*
 * Expandable list adapter for uploaded files. Each group is one FileInfoModel, showing a user name
 * and suggestion, and its children are the entries of that model's file list. Each child row shows
 * a numbered "附件" label, the file name and a button. The button's label and target activity depend
 * on the file's type code, and it passes the file address wrapped in File1 to the activity it
 * starts.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dratemex.md.activity.PlayFileActivity;
import com.dratemex.md.activity.ViewFileActivity;
import com.dratemex.model.File1;
import com.dratemex.model.FileInfoModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class UploadFileListAdapter extends BaseExpandableListAdapter {
    private List<FileInfoModel> list;
    private Context context;
    private LayoutInflater mInflater;

    public UploadFileListAdapter(Context mContext, List<FileInfoModel> mList) {
        this.context=mContext;
        this.list=mList;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getFileList must be non-null here, even though getChildView itself checks for a null or
        // empty list.
        return list.get(groupPosition).getFileList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getFileList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as ids, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored; inflating with a null
        // parent drops the layout's root layout params.
        View view=mInflater.inflate(R.layout.list_group_uploadfile, null);
        String userName = list.get(groupPosition).getUserName();
        TextView tv_user_name=(TextView)view.findViewById(R.id.tv_file_user_name);
        TextView tv_user_suggess=(TextView)view.findViewById(R.id.tv_file_user_suggess);
        tv_user_name.setText(userName);
        tv_user_suggess.setText(list.get(groupPosition).getUserSuggestion());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse convertView when one is passed in, so every field below is set again on
        // each call.
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.list_item_uploadfile, null);
        }
        // With no files, the view is returned without filling it.
        if (list.get(groupPosition).getFileList()==null|| list.get(groupPosition).getFileList().size()==0) {
            return convertView;
        }
        FileInfoModel.File file = list.get(groupPosition).getFileList().get(childPosition);
        String type = file.getFileType();
        TextView tv_num=(TextView)convertView.findViewById(R.id.tv_file_num);
        TextView tv_fileName=(TextView)convertView.findViewById(R.id.tv_upload_file_name);
        TextView tv_play=(TextView)convertView.findViewById(R.id.tv_play);
        // childPosition counts from zero, so the first file is labeled "附件1: ".
        tv_num.setText("附件"+(childPosition+1)+": ");
        tv_fileName.setText(list.get(groupPosition).getFileList().get(childPosition).getFileName());
        // Type "1" shows "查看"; every other type shows "播放".
        tv_play.setText(type.equals("1")?"查看":"播放");
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Type "1" opens ViewFileActivity. Type "2" opens PlayFileActivity with extra type
                // 2, and type "3" opens it with extra type 1.
                if (type.equals("1")){
                    intent.setClass(context, ViewFileActivity.class);
                }else if (type.equals("2")){
                    intent.putExtra("type",2);
                    intent.setClass(context, PlayFileActivity.class);
                }else if (type.equals("3")){
                    intent.putExtra("type",1);
                    intent.setClass(context, PlayFileActivity.class);
                }
                // file and type are locals captured from this bind, so each button opens the file
                // of the row it was bound for.
                File1 fileobj = new File1(file.getFileAddress());
                fileobj.setFileName(file.getFileName()); // the players show the file's name
                intent.putExtra("fileobj",fileobj);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves as not selectable, so only the tv_play listener reacts to
        // taps on them.
        return false;
    }
}
