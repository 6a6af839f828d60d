/*
 * Binds a list of friend models to contactiem rows for selection: each row shows a checkbox image,
 * an avatar loaded from the friend's avatar address, and the nickname. The constructor initialises
 * the ImageLoader singleton with a default configuration and builds the display options once, and
 * convert reuses them for every row.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.YXBaiLingFriendModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ContactAdapter extends
        BaseQuickAdapter<YXBaiLingFriendModel, BaseViewHolder> {

    DisplayImageOptions options;
    ImageLoader imageLoader;

    public ContactAdapter(Context context, List<YXBaiLingFriendModel> data) {
        super(R.layout.contactiem, data);
        imageLoader=ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The default head image covers an empty address, the loading period and a failed decode,
        // so the view holds it until this friend's avatar arrives.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                        //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.head_default)
                        //设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.head_default)
                        //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.head_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Called for each row; the checkbox is always made visible, only a check value of 2 shows the
     * checked image, and every other value, including 0, shows the unchecked one.
     */
    @Override
    protected void convert(BaseViewHolder helper, YXBaiLingFriendModel item) {
        ImageView checkBox = helper.getView(R.id.checkbox);
        ImageView imageView=helper.getView(R.id.imageview);
        TextView textView=helper.getView(R.id.textview);
        checkBox.setVisibility(View.VISIBLE);
        if (item.getCheck()==2) {
            checkBox.setImageResource(R.drawable.check_true);
        }else checkBox.setImageResource(R.drawable.check_false);
        imageLoader.displayImage(item.getFriendWxAvatar(), imageView, options);
        textView.setText(item.getFriendWxNickname());

    }
}
