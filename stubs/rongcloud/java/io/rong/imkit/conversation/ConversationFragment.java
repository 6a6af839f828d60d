/* Stand-in for the RongCloud IMKit UI SDK (not served): a plain local version that lets the app run. */
package io.rong.imkit.conversation;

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

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Locale;

/**
 * The chat screen: the messages of the conversation named by the activity's data URI
 * (rong://<package>/conversation/<type>?targetId=..) and the input bar (id rc_extension), laid out by
 * the layout rc_conversation_fragment (list rc_message_list).
 */
public class ConversationFragment extends Fragment {
    protected MessageViewModel mMessageViewModel;
    protected RecyclerView mList;
    protected MessageListAdapter mAdapter;

    private final RongIMClient.OnReceiveMessageListener receiveListener = (message, left) -> {
        if (mMessageViewModel != null && message.getConversationType() == mMessageViewModel.getCurConversationType()
                && message.getTargetId() != null && message.getTargetId().equals(mMessageViewModel.getCurTargetId())) {
            refreshMessages();
        }
        return false;
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(io.rong.imkit.R.layout.rc_conversation_fragment, container, false);
        mList = root.findViewById(io.rong.imkit.R.id.rc_message_list);
        mList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        String targetId = null;
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        if (data != null) {
            String last = data.getLastPathSegment();
            if (last != null) {
                try {
                    type = Conversation.ConversationType.valueOf(last.toUpperCase(Locale.US));
                } catch (IllegalArgumentException ignored) {
                }
            }
            targetId = data.getQueryParameter("targetId");
        }
        mMessageViewModel = new MessageViewModel(type, targetId);
        RongExtension extension = view.findViewById(io.rong.imkit.R.id.rc_extension);
        if (extension != null) {
            extension.bindToConversation(type, targetId);
        }
        mAdapter = new MessageListAdapter(new IViewProviderListener<UiMessage>() {
            @Override
            public void onViewClick(int position, UiMessage data) {
                ConversationClickListener l = RongIM.getConversationClickListener();
                if (l != null) {
                    l.onMessageClick(getActivity(), view, data.getMessage());
                }
            }

            @Override
            public boolean onViewLongClick(int position, UiMessage data) {
                ConversationClickListener l = RongIM.getConversationClickListener();
                return l != null && l.onMessageLongClick(getActivity(), view, data.getMessage());
            }
        });
        if (mList != null) {
            mList.setAdapter(mAdapter);
        }
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        refreshMessages();
    }

    private void refreshMessages() {
        if (mAdapter == null || mMessageViewModel == null) {
            return;
        }
        mAdapter.setDataCollection(mMessageViewModel.getUiMessages());
        RongIMClient.getInstance().clearMessagesUnreadStatus(mMessageViewModel.getCurConversationType(), mMessageViewModel.getCurTargetId());
        if (mList != null && mAdapter.getItemCount() > 0) {
            mList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        super.onDestroyView();
    }
}
