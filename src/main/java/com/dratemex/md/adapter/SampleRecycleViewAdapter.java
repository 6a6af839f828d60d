/*
 * RecyclerView adapter that lists FansMember entries as a name and a head image. The image is
 * loaded through Universal Image Loader from GlobalVar.BaiLingWangYiImagUrl followed by the
 * entry's getOtherdes value. When the list is empty, getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder together show a single placeholder row built from
 * custom_empty_view. Taps on real rows reach mOnItemClickListener through the holder, using the
 * holder's adapter position.
 */
package com.dratemex.md.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.RounderDisplay;
import com.dratemex.model.FansMember;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class SampleRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FansMember> list;
    /**
     * Differs from the 0 that super.getItemViewType returns, which lets onCreateViewHolder tell
     * the placeholder apart from normal rows.
     */
    private static final int EMPTY_VIEW = 1;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public SampleRecycleViewAdapter(List<FansMember> list) {
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        // Built once here and reused for every row's image load, so all heads share the same
        // caching and fallback drawable.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .showImageForEmptyUri(R.drawable.head_default) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.head_default) //设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true)//是否在加载图片之前重置ImageView
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RounderDisplay(0)) //是否设置为圆角，弧度为多少
                .displayer(new SimpleBitmapDisplayer()) // normal
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (i) {
            case EMPTY_VIEW: //空数据布局
                //自定义的EmptyView
                View errorView = mLayoutInflater.inflate(R.layout.custom_empty_view, viewGroup, false);
                return new EmptyViewHolder(errorView);
            default:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranksitem, viewGroup, false);
                return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Skips the placeholder holder, because when the list is empty, position 0 has no
        // FansMember to read.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mText.setText(list.get(i).getName());
            // Because the options reset the view before loading, a recycled row does not show the
            // previous person's head while the new image loads.
            imageLoader.displayImage(GlobalVar.BaiLingWangYiImagUrl + list.get(i).getOtherdes(), holder.iv_head, options);//图片加载及显示
        }
    }


    @Override
    public int getItemCount() {
        // The list must be non-null. Example: 0 entries gives 1 (the placeholder) and 3 entries
        // gives 3.
        return (list.size() > 0) ? list.size() : 1;
    }



    /**
     * Replaces the list and redraws everything; passing an empty list switches the display to the
     * single placeholder row.
     */
    public void updateView(List<FansMember> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mText;//主标题
        TextView subtextview;//副标题
        ImageView iv_head;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder registers itself once, when it is created, so rebinding does not add new
            // listeners.
            itemView.setOnClickListener(this);
            mText = itemView.findViewById(R.id.textView);
            iv_head = itemView.findViewById(R.id.iv_head);
            subtextview = itemView.findViewById(R.id.subtextview);
        }

        @Override
        public void onClick(View v) {
            // The position is taken when the tap happens. mOnItemClickListener must have been set
            // through setOnItemClickLitsener before any row is tapped.
            mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }

    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    onItemClickListener mOnItemClickListener;

    public void setOnItemClickLitsener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the placeholder type when the list is empty; in that state
        // getItemCount makes 0 the only position.
        if (list.size() == 0) {
            return EMPTY_VIEW;//数据源为空时显示emptyView
        }
        return super.getItemViewType(position);
    }
}
