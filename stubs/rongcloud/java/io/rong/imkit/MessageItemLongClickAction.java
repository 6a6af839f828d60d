/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

/** An entry of the long-press menu on a chat message. */
public class MessageItemLongClickAction {

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UiMessage uiMessage);
    }

    public interface MessageItemLongClickFilter {
        boolean filter(UiMessage uiMessage);
    }

    private final int titleResId;
    private final MessageItemLongClickListener listener;
    private final MessageItemLongClickFilter filter;

    private MessageItemLongClickAction(Builder b) {
        titleResId = b.titleResId;
        listener = b.listener;
        filter = b.filter;
    }

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public boolean filter(UiMessage message) {
        return filter == null || filter.filter(message);
    }

    public boolean onClick(Context context, UiMessage message) {
        return listener != null && listener.onMessageItemLongClick(context, message);
    }

    public static class Builder {
        private int titleResId;
        private MessageItemLongClickListener listener;
        private MessageItemLongClickFilter filter;

        public Builder titleResId(int resId) {
            titleResId = resId;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener l) {
            listener = l;
            return this;
        }

        public Builder showFilter(MessageItemLongClickFilter f) {
            filter = f;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
