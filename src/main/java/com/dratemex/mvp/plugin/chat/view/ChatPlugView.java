package com.dratemex.mvp.plugin.chat.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.ChatMenuModel;

public interface ChatPlugView extends IBaseView {
    void onSuccessChatMenu(ChatMenuModel baseChatModel);

    void onSuccessCollection(String info);
}
