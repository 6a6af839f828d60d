/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit.conversation;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/** Chat message list: one text row a message. */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.Holder> {
    private final List<UiMessage> data = new ArrayList<>();
    private final IViewProviderListener<UiMessage> listener;

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.listener = listener;
    }

    public void setDataCollection(List<UiMessage> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public UiMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(24, 16, 24, 16);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final UiMessage m = data.get(position);
        ((TextView) holder.itemView).setText(describe(m.getContent()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick(holder.getAdapterPosition(), m);
            }
        });
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onViewLongClick(holder.getAdapterPosition(), m));
    }

    static String describe(MessageContent c) {
        if (c instanceof TextMessage) {
            return ((TextMessage) c).getContent();
        }
        if (c instanceof RichContentMessage) {
            return ((RichContentMessage) c).getTitle();
        }
        if (c instanceof ImageMessage) {
            return "[图片]";
        }
        return c == null ? "" : "[" + c.getClass().getSimpleName() + "]";
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }
}
