/*
 * RecyclerView adapter that shows a list of top menu entries. Each row shows the entry's text,
 * plus an image that is shown or hidden according to the entry's isShow flag. The adapter keeps
 * the caller's list by reference. addData and removeData change that list in place and send
 * single-item notifications, while updateData swaps in a new list and refreshes every row. Click
 * and long-click handlers are attached while a row is bound, and only if a listener has been set
 * by then.
 */
package com.dratemex.md.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.model.TopMenuModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

@Deprecated
public class ReAdapter_TopMenuSelect extends RecyclerView.Adapter<ReAdapter_TopMenuSelect.ViewHolder> {
    /**
     * Shared with whoever passed it in, so changes the caller makes directly to this list reach
     * the rows only after one of this adapter's notify calls.
     */
    public List<TopMenuModel> menus;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public List<TopMenuModel> getMenus() {
        return menus;
    }

    public void setMenus(List<TopMenuModel> menus) {
        this.menus = menus;
    }


    public ReAdapter_TopMenuSelect(List<TopMenuModel> menus){
        this.menus=menus;
    }
    /**
     * The list must be non-null and modifiable, and position must lie in 0..size; for example,
     * with 3 items, position 3 appends at the end.
     */
    public void addData(int position,TopMenuModel ttMenu) {
        menus.add(position,ttMenu );
        //添加动画
        notifyItemInserted(position);
    }

    /**
     * An out-of-range position throws from remove before any notification is sent.
     */
    public void removeData(int position) {
        menus.remove(position);
        //删除动画
        notifyItemRemoved(position);
    }
    public void updateData(List<TopMenuModel> menus){
        this.menus=menus;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View  view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_viewpage_topmenuselect, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReAdapter_TopMenuSelect.ViewHolder holder,  int i) {
        // Set on every bind, so a recycled row never keeps another state for this container.
        holder.rl_title.setVisibility(View.VISIBLE);
        holder.title.setText(menus.get(i).getMenuString());
        if (menus.get(i).isShow()){
            holder.item_img.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE, so the image still takes its space in the layout.
            holder.item_img.setVisibility(View.INVISIBLE);
        }
        // Rows bound before a listener is set get no handlers until they are bound again.
        if(mOnItemClickLitener!=null){
            holder. itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the click happens rather than taken from i, so the index stays
                    // right after inserts or removes since this row was bound.
                    int position =holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,position);
                }
            });
            holder. itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView,position);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver a normal click afterwards.
                    return false;
                }
            });
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return menus == null ? 0 : menus.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView item_img;
        private RelativeLayout rl_title;
        public ViewHolder(View view){
            super(view);
            title = (TextView)view.findViewById (R.id.item_text_select);
            item_img =(ImageView)view.findViewById (R.id.item_img_select);
            rl_title =(RelativeLayout) view.findViewById(R.id.rl_title);
        }
    }
}
