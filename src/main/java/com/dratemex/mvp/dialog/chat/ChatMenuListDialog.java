/*
 * Shows a list of group chat menu entries in a transparent, full-screen dialog and reports the
 * tapped entry to a listener. The constructor configures the window, inflates the layout, and
 * wires an inner BaseAdapter over the given list into the AutoListView. The dialog itself handles
 * item clicks. On a click the dialog closes first and then passes the adapter's item at that
 * position to the OnClickChatMenuListener, if one was set.
 */
package com.dratemex.mvp.dialog.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;
import com.dratemex.widget.AutoListView;
import com.cyrorel.lib.dialog.impl.HDialoger;

import java.util.ArrayList;
import java.util.List;

//聊天菜单列表弹出框
public class ChatMenuListDialog extends HDialoger implements AdapterView.OnItemClickListener {

    AutoListView alv;
    private List<GroupMenuModel> dataList;
    ChatMenuListAdapter listAdapter;
    public ChatMenuListDialog(Activity activity, List<GroupMenuModel> dataList) {
        super(activity);
        // Clears translucent status and lets content draw under a transparent status bar, so the
        // dialog can extend behind it.
        Window dialogWondow = this.getWindow();
        dialogWondow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWondow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialogWondow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWondow.setStatusBarColor(Color.TRANSPARENT);

        this.setContentView(R.layout.dialog_chat_menu_list);
        alv = (AutoListView) findViewById(R.id.alv);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setCanceledOnTouchOutside(true);

        this.dataList = dataList;
        // The adapter holds the same list reference as dataList, so it reads the caller's list
        // directly. A null list becomes a separate empty list inside the adapter.
        listAdapter =  new ChatMenuListAdapter(dataList,activity);
        alv.setAdapter(listAdapter);
        alv.setOnItemClickListener(this);
    }

    class ChatMenuListAdapter extends BaseAdapter {

        List<GroupMenuModel> list;

        private Context ctx;

        public ChatMenuListAdapter(List<GroupMenuModel> list, Context ctx) {
            this.list = list==null?new ArrayList<>():list;
            this.ctx = ctx;

        }

        public List<GroupMenuModel> getList() {
            return list==null?new ArrayList<>():list;
        }

        public void setList(List<GroupMenuModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GroupMenuModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as IDs, so an ID is not tied to an entry once the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Reuses recycled rows through the ViewHolder stored in the tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_chat_menu, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GroupMenuModel m = getItem(position);
            // A non-empty remote icon wins over a local resource. With no icon, an imgRes below 1
            // (for example 0) hides the image, while a positive resource ID is loaded instead.
            if(!TextUtils.isEmpty(m.getMenuIcon())){
                viewHolder.iv_head.setVisibility(View.VISIBLE);
                GlideUtils.loadMineAppMenuImage(ctx,m.getMenuIcon(),viewHolder.iv_head);
            }else{
                //没有图片的话隐藏控件
                if(m.getImgRes()<1){
                    viewHolder.iv_head.setVisibility(View.GONE);
                }else{
                    viewHolder.iv_head.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageView(viewHolder.iv_head,m.getImgRes());
                }
            }
            viewHolder.tv_title.setText(m.getMenuName());
            return convertView;
        }

        class ViewHolder {
            ImageView iv_head;
            TextView tv_title;

            public ViewHolder(View itemView) {
                iv_head = itemView.findViewById(R.id.iv_mvp_head);
                tv_title = itemView.findViewById(R.id.tv_mvp_title);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Dismisses before notifying; the item is still read from the adapter afterwards, because
        // the adapter keeps its list.
        dismiss();
        if (mOnClickChatMenuListener != null) {
            mOnClickChatMenuListener.onClickChatMenu(listAdapter.getItem(index));
        }
    }

    public interface OnClickChatMenuListener {
        void onClickChatMenu(GroupMenuModel menuModel);
    }

    /**
     * Optional; when null, clicks only close the dialog.
     */
    private OnClickChatMenuListener mOnClickChatMenuListener;

    public void setOnClickChatMenuListener(OnClickChatMenuListener listener) {
        this.mOnClickChatMenuListener = listener;
    }

}
