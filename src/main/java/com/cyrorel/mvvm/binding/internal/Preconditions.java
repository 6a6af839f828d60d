/*
 * Guards for view observables: subscribing must happen on the main thread.
 */
package com.cyrorel.mvvm.binding.internal;

import android.os.Looper;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * True on the main thread; otherwise the observer gets an error and false is returned.
     */
    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposable.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
