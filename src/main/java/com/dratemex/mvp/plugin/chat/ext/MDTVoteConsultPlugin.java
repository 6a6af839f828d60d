/*
 * Chat extension plugin for voting on an MDT consultation plan, with a fixed title. On tap it asks
 * the hosting fragment to open the vote.
 */
package com.dratemex.mvp.plugin.chat.ext;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratemex.mvp.callback.MDTPluginClickCallback;

import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class MDTVoteConsultPlugin implements IPluginModule {

    private String mdtRequestId;
    private String mdtStatus;

    public MDTVoteConsultPlugin(String mdtRequestId, String mdtStatus) {
        this.mdtRequestId = mdtRequestId;
        this.mdtStatus = mdtStatus;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // This drawable comes from io.rong.imkit.R, per the import, not from this module's
        // resources.
        return ContextCompat.getDrawable(context, R.drawable.u261d);
    }

    @Override
    public String obtainTitle(Context context) {
        return "方案投票";
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // Fragments that do not implement MDTPluginClickCallback ignore the tap. The call passes
        // no arguments.
        if (currentFragment instanceof MDTPluginClickCallback) {
            ((MDTPluginClickCallback) currentFragment).voteMDTConsult();
        }
    }

    /**
     * Results from started activities are ignored.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
