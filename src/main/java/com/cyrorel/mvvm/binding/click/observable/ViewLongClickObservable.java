/*
 * An Observable that emits the pressed view on each long press its callback accepts. Subscribing
 * first checks the main thread, then creates a Listener that is both the subscription's Disposable
 * and the view's OnLongClickListener. Disposing the Listener removes it from the view. Because
 * setOnLongClickListener replaces any earlier listener, a second subscription on the same view
 * silences the first.
 */
package com.cyrorel.mvvm.binding.click.observable;

import android.view.View;

import com.cyrorel.mvvm.binding.internal.Preconditions;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * ViewLongClickObservable
 */
public class ViewLongClickObservable extends Observable<Object> {


    private View view;

    OnHandledCallback mCallback;

    public ViewLongClickObservable(View view, OnHandledCallback mCallback) {
        this.view = view;
        this.mCallback = mCallback;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // If the main-thread check fails, nothing is attached to the view.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, mCallback, (Observer) observer);
        // onSubscribe runs before the listener is attached, so the observer holds the Disposable
        // before any event can arrive.
        observer.onSubscribe(listener);
        view.setOnLongClickListener(listener);
    }


    public interface OnHandledCallback {
        boolean handled();
    }

    private class Listener extends MainThreadDisposable implements View.OnLongClickListener {
        private View view;
        private Observer<Object> observer;
        OnHandledCallback callback;

        public Listener(View view, OnHandledCallback callback, Observer<Object> observer) {
            this.view = view;
            this.observer = observer;
            this.callback = callback;
        }

        @Override
        protected void onDispose() {
            // Clearing the listener detaches the view, so it no longer references this observer.
            view.setOnLongClickListener(null);
        }

        @Override
        public boolean onLongClick(View v) {
            if (!isDisposed()) {
                try {
                    // Returning true consumes the long press. When the callback declines or the
                    // listener is disposed, false leaves the press unconsumed and nothing is
                    // emitted.
                    if (callback.handled()) {
                        observer.onNext(v);
                        return true;
                    }
                } catch (Exception e) {
                    // A throwing callback ends the stream with onError and disposes, detaching the
                    // listener so later presses are ignored.
                    observer.onError(e);
                    dispose();
                }

            }
            return false;
        }
    }
}
