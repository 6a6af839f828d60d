/*
 * A small message bus: receivers register actions under a token (optionally for a type), senders
 * deliver a token or a value; unregister(owner) drops everything an owner registered.
 */
package com.cyrorel.mvvm.bus;

import com.cyrorel.mvvm.binding.BindingAction;
import com.cyrorel.mvvm.binding.BindingConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Messenger {

    private static final Messenger DEFAULT = new Messenger();

    private static final class Registration {
        final Object owner;
        final Object token;
        final BindingAction action;
        final BindingConsumer<Object> consumer;
        final Class<?> type;

        Registration(Object owner, Object token, BindingAction action, BindingConsumer<Object> consumer, Class<?> type) {
            this.owner = owner;
            this.token = token;
            this.action = action;
            this.consumer = consumer;
            this.type = type;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object owner, Object token, BindingAction action) {
        registrations.add(new Registration(owner, token, action, null, null));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void register(Object owner, Object token, Class<T> type, BindingConsumer<T> consumer) {
        registrations.add(new Registration(owner, token, null, (BindingConsumer<Object>) consumer, type));
    }

    public void sendNoMsg(Object token) {
        for (Registration r : snapshot()) {
            if (r.action != null && equalsToken(r.token, token)) {
                r.action.call();
            }
        }
    }

    public <T> void send(T value, Object token) {
        for (Registration r : snapshot()) {
            if (r.consumer != null && equalsToken(r.token, token) && (value == null || r.type.isInstance(value))) {
                r.consumer.call(value);
            }
        }
    }

    public synchronized void unregister(Object owner) {
        if (owner == null) {
            return;
        }
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            if (it.next().owner == owner) {
                it.remove();
            }
        }
    }

    private synchronized List<Registration> snapshot() {
        return new ArrayList<>(registrations);
    }

    private static boolean equalsToken(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
