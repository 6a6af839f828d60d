/*
 * Supplies the collect entry of the chat's more-actions panel: it shows the collect icon and, when
 * clicked inside a ConversationPluginFragment, hands the work to that fragment's collectMessages.
 */
package com.dratemex.model.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.chat.frag.ConversationPluginFragment;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.model.UiMessage;

public class CollectIMAction implements IClickActions {
    /**
     * Answers false for every message without looking at it.
     */
    @Override
    public boolean filter(UiMessage uiMessage) {
        return false;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context,R.drawable.ic_mvp_plugin_collect);
    }

    @Override
    public void onClick(Fragment fragment) {
        // Any other fragment type is ignored, so the click does nothing there.
        if(fragment instanceof ConversationPluginFragment){
            ((ConversationPluginFragment)fragment).collectMessages();
        }
    }
}
