/*
 * Defines a centred XPopup error dialog with a title, a message and one button that closes it.
 * open builds the dialog and shows it through the XPopup builder. The layout comes from
 * getInnerLayoutId, and the constructor fills that layout's text views right after super.
 */
package com.dratemex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dratemex.mvp.R;
import com.cyrorel.lib.xpopup.XPopup;
import com.cyrorel.lib.xpopup.core.BasePopupView;

public class XErrDialog extends BasePopupView {


    /**
     * Used by UtilTips.showErrHintDialog to show the dialog.
     */
    public static void open(Activity activity,String title, String content,String sureStr){
        new XPopup.Builder(activity)
                .asCustom(new XErrDialog(activity,title,content,sureStr))
                .show();
    }

    /**
     * The three views are looked up right after super(context), so their ids must exist in
     * x_err_dialog. The confirm button only calls dismiss.
     */
    public XErrDialog(Context context,String title,String content,String sureStr){
        super(context);
        TextView tvTitle=findViewById(R.id.tvTitle);
        TextView tvContent=findViewById(R.id.tvContent);
        TextView tvSure=findViewById(R.id.tvSure);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvSure.setText(sureStr);
        tvSure.setOnClickListener(v->dismiss());
    }

    /**
     * Supplies the layout that the constructor's findViewById calls search.
     */
    @Override
    protected int getInnerLayoutId() {
        return R.layout.x_err_dialog;
    }

}
