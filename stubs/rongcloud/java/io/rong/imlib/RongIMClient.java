/* Stand-in for the RongCloud IM SDK (not served): a plain local version that lets the app run.
 * Connecting succeeds with any non-empty token the backend hands out (the user id is the part of the token before
 * the first @, or the whole token); messages sent are kept in memory, marked sent and delivered to the receive
 * listeners; conversations and unread counts are worked out from the kept messages. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_SEND_FAIL(30003, "not connected"), PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_CONN_USER_BLOCKED, RC_CONNECT_TIMEOUT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    /** Called with each message that arrives in a conversation. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notifyStatus = new LinkedHashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private int nextId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) {
                handler.post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            }
            return;
        }
        int at = token.indexOf('@');
        currentUserId = at > 0 ? token.substring(0, at) : token;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            final String uid = currentUserId;
            handler.post(() -> {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(uid);
            });
        }
    }

    public void disconnect() {
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    /** Keeps the message, marks it sent and hands it to the receive listeners. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || TextUtils.isEmpty(message.getTargetId())) {
            if (callback != null) {
                handler.post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        message.setMessageId(nextId++);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (callback != null) {
            callback.onAttached(message);
        }
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            messages.add(message);
            if (callback != null) {
                handler.post(() -> callback.onError(message, ErrorCode.RC_MSG_SEND_FAIL));
            }
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        messages.add(message);
        handler.post(() -> {
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
            deliver(message);
        });
    }

    /** A message that came in from someone else: kept unread and handed to the receive listeners. */
    public void receive(Message message) {
        message.setMessageId(nextId++);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        messages.add(message);
        handler.post(() -> deliver(message));
    }

    private void deliver(Message message) {
        for (OnReceiveMessageListener l : receiveListeners) {
            l.onReceived(message, 0);
        }
    }

    /** The kept messages of one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && TextUtils.equals(m.getTargetId(), targetId)) {
                result.add(m);
            }
        }
        return result;
    }

    /** Conversations of the given types (all types when none given), latest first. */
    public List<Conversation> getConversations(Conversation.ConversationType... types) {
        Map<String, Conversation> map = new LinkedHashMap<>();
        for (Message m : messages) {
            if (types != null && types.length > 0 && !contains(types, m.getConversationType())) {
                continue;
            }
            String key = m.getConversationType().getValue() + "/" + m.getTargetId();
            Conversation c = map.get(key);
            if (c == null) {
                c = new Conversation(m.getConversationType(), m.getTargetId());
                Conversation.ConversationNotificationStatus s = notifyStatus.get(key);
                if (s != null) {
                    c.setNotificationStatus(s);
                }
                map.put(key, c);
            }
            c.setLatestMessage(m);
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead()) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        List<Conversation> list = new ArrayList<>(map.values());
        list.sort((a, b) -> Long.compare(b.getLatestMessage().getSentTime(), a.getLatestMessage().getSentTime()));
        return list;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType t) {
        for (Conversation.ConversationType x : types) {
            if (x == t) {
                return true;
            }
        }
        return false;
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : getConversations(types)) {
            n += c.getUnreadMessageCount();
        }
        return n;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        for (Message m : getHistoryMessages(type, targetId)) {
            m.setRead(true);
        }
        return true;
    }

    public Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus s = notifyStatus.get(type.getValue() + "/" + targetId);
        return s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s;
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status) {
        notifyStatus.put(type.getValue() + "/" + targetId, status);
    }

    /** Runs a callback on the main thread, as the SDK does. */
    public void post(Runnable r) {
        handler.post(r);
    }
}
