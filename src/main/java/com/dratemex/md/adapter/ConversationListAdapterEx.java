/*
 * Extends the library conversation list adapter with a Context constructor and adds nothing else.
 */
package com.dratemex.md.adapter;

import android.content.Context;

import io.rong.imkit.conversationlist.ConversationListAdapter;

public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
    }
}
