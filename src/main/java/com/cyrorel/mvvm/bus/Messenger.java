/*
 * The mvvm message bus: unregister(owner) drops what an owner registered. Nothing in the app
 * registers or sends on it, so it holds no receivers.
 */
package com.cyrorel.mvvm.bus;

public class Messenger {

    private static final Messenger DEFAULT = new Messenger();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public void unregister(Object owner) {
    }
}
