/*
 * Message list adapter for the Rong IM conversation view. It gives items no click action, leaves
 * long clicks unconsumed, and collects the messages the user has checked.
 */
package com.dratemex.mvp.plugin.chat.adapter;

import android.content.Context;

import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPluginAdapter extends MessageListAdapter {
    public MessageListPluginAdapter(Context context) {
        // Click does nothing, and the long click returns false, so neither event is consumed here.
        super(new IViewProviderListener<UiMessage>() {
            @Override
            public void onViewClick(int position, UiMessage data) {

            }

            @Override
            public boolean onViewLongClick(int position, UiMessage data) {
                return false;
            }
        });
    }

    /**
     * Only text and image messages get a check box. A null message or null content returns false.
     */
    protected boolean allowShowCheckButton(Message message) {
        if(message == null) return false;
        if(message.getContent() == null) return false;
        if(message.getContent() instanceof TextMessage){
            return true;
        }
        if(message.getContent() instanceof ImageMessage){
            return true;
        }
        return false;
    }

    /**
     * Walks every item in order and keeps the selected ones, so the result follows list order. An
     * empty list yields an empty result.
     */
    public List<UiMessage> getCheckedUIMessage(){
        List<UiMessage> result = new ArrayList<>();
        for(int i = 0; i < getItemCount();i++){
            UiMessage uiMessage = getItem(i);
            if(uiMessage.isSelected()){
                result.add(uiMessage);
            }
        }
        return result;
    }
}
