/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.MessageItemLongClickAction;

/** The chat screen's settings: the entries of a message's long-press menu. */
public class ConversationConfig {

    private final List<MessageItemLongClickAction> longClickActions = new ArrayList<>();

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        longClickActions.add(action);
    }

    public void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        longClickActions.remove(action);
    }
}
