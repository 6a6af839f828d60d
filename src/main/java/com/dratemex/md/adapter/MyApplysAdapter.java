/*
 * Shows menu entries grouped under section headers, using BaseSectionQuickAdapter's two layouts.
 * Header rows go through convertHead; content rows go through convert, which unpacks the MenuModel
 * wrapped in each MyApplysSection. A content row's icon is a bundled drawable when the model
 * carries a positive resource id. Otherwise the icon is fetched over HTTP from the host in
 * GlobalVar.IP through the shared Universal Image Loader instance.
 */
package com.dratemex.md.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.MenuModel;
import com.dratemex.model.MyApplysSection;
import com.dratemex.nurseinternet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MyApplysAdapter extends BaseSectionQuickAdapter<MyApplysSection, BaseViewHolder> {
    public MyApplysAdapter(List data) {
        super(R.layout.myapplyitem,R.layout.myapplyitemhead,data);
    }
    /**
     * Shared singleton; it must be initialized with a configuration before convert loads the first
     * remote icon.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Icons are cached in memory and on disk and drawn with corners of radius 50. The default
     * image shows while loading, on failure and for an empty URI. resetViewBeforeLoading clears a
     * recycled ImageView first so it does not briefly show another row's icon.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.img_defalt)
            .showImageOnFail(R.drawable.img_defalt)
            .showImageOnLoading(R.drawable.img_defalt)
            .resetViewBeforeLoading(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(50))
            .build();
    @Override
    protected void convertHead(BaseViewHolder helper, MyApplysSection item) {
        helper.setText(R.id.text_header,item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyApplysSection item) {
        MenuModel menuModel=item.t;
        helper.setText(R.id.text_content,menuModel.getMENU_NAME());
        ImageView imageView=(ImageView) helper.getView(R.id.iv_menu);
        // A resId of 0 or less marks an entry without a bundled icon, which falls through to the
        // remote load.
        if(menuModel.getResId()>0){
            imageView.setImageResource(menuModel.getResId());
        }
        else {
            imageLoader.displayImage(GlobalVar.HTTP+ GlobalVar.IP +menuModel.getMENU_ICON_URL(),imageView,options);
        }

    }
}
