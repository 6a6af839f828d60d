/*
 * Holds the views of one group row, found once by id when the holder is built, so the adapter can
 * bind text, icons, the child grid and the header click without searching the layout again.
 */
package com.dratemex.im.activity.group.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.im.view.AutoGridView;

public class GroupChatViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public AutoGridView agv;
    public ImageView iv_logo;
    public ImageView iv_arrow;
    public TextView tv_num;
    public View rl_header;

    /**
     * Each field is looked up by id in the inflated row; a field stays null if the layout has no
     * view with that id.
     */
    public GroupChatViewHolder(View itemView) {
        super(itemView);

        tv_name = itemView.findViewById(com.dratemex.nurseinternet.R.id.tv_name);
        agv = itemView.findViewById(com.dratemex.nurseinternet.R.id.agv);
        iv_logo = itemView.findViewById(com.dratemex.nurseinternet.R.id.iv_logo);
        iv_arrow = itemView.findViewById(com.dratemex.nurseinternet.R.id.iv_arrow);
        tv_num = itemView.findViewById(com.dratemex.nurseinternet.R.id.tv_num);
        rl_header = itemView.findViewById(com.dratemex.nurseinternet.R.id.rl_header);



    }
}
