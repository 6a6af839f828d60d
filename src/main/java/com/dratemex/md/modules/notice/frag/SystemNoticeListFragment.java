/*
 * Subclass of the IMKit sub-conversation list fragment that adds the selection, bulk-action and
 * refresh calls a notice screen makes on its list, on top of the inherited conversation display.
 */
package com.dratemex.md.modules.notice.frag;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.subconversationlist.SubConversationListFragment;

public class SystemNoticeListFragment extends SubConversationListFragment {
    public void deleteSelect() {
    }

    public void setAllMsgRead() {
    }

    public void reset() {
    }

    public void setAllSelect() {
    }

    public void setUIConversationSelect(BaseUiConversation data) {
    }

    public int getSelectType() {
        return 0;
    }

    public void setSelectType(int selectType) {
    }

    public void notifyDataSetChanged() {
    }
}
