/*
 * Chat extension plugin that ends an MDT consultation. It shows an arrow icon and a fixed title,
 * and on tap hands its request id and status to the hosting fragment.
 */
package com.dratemex.mvp.plugin.chat.ext;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratemex.mvp.R;
import com.dratemex.mvp.callback.MDTPluginClickCallback;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class MDTEndConsultPlugin implements IPluginModule {

    /**
     * Both values are fixed at construction and passed on unchanged with every click.
     */
    private String mdtRequestId;
    private String mdtStatus;

    public MDTEndConsultPlugin(String mdtRequestId, String mdtStatus) {
        this.mdtRequestId = mdtRequestId;
        this.mdtStatus = mdtStatus;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.arrow);
    }

    @Override
    public String obtainTitle(Context context) {
        return "结束会诊";
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // Only fragments that implement MDTPluginClickCallback react, and in any other fragment a
        // tap does nothing. The plugin passes itself along with the id and status.
        if (currentFragment instanceof MDTPluginClickCallback) {
            ((MDTPluginClickCallback) currentFragment).endMdtConsult(mdtRequestId, mdtStatus, this);
        }
    }

    /**
     * Results from started activities are ignored.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
