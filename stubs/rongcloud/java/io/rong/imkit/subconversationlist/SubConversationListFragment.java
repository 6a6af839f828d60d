/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit.subconversationlist;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Lists the conversations of one type (the "type" query parameter of the activity's data URI). */
public class SubConversationListFragment extends Fragment {
    protected ConversationListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new ConversationListAdapter();
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        Conversation.ConversationType type = Conversation.ConversationType.SYSTEM;
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        if (data != null && data.getQueryParameter("type") != null) {
            try {
                type = Conversation.ConversationType.valueOf(data.getQueryParameter("type").toUpperCase(Locale.US));
            } catch (IllegalArgumentException ignored) {
            }
        }
        List<BaseUiConversation> ui = new ArrayList<>();
        for (Conversation c : RongIMClient.getInstance().getConversations(type)) {
            ui.add(new BaseUiConversation(c));
        }
        if (mAdapter != null) {
            mAdapter.setDataCollection(ui);
        }
    }
}
