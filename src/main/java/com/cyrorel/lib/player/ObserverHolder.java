/*
 * Keeps a duplicate-free list of observers and hands each one to a callback, while the
 * copy-on-write list lets foreach run as observers are added or removed.
 */
package com.cyrorel.lib.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Functional Describe: 存放观察者的回调
 */

class ObserverHolder<T> {
    private final List<T> mList = new CopyOnWriteArrayList<>();

    public void add(T t) {
        if (t == null) {
            return;
        }
        if (mList.contains(t)) {
            return;
        }
        mList.add(t);
    }

    public void remove(T t) {
        mList.remove(t);
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * Iterates a snapshot of the list, so an observer removed during the loop may still be called
     * in that pass.
     */
    public void foreach(ForeachCallback<T> callback) {
        for (T t : mList) {
            callback.onNext(t);
        }
    }

    public interface ForeachCallback<T> {
        void onNext(T t);
    }
}
