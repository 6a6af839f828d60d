/*
 * Factory methods that wrap a view in a click or long-click Observable; the view's listener is
 * installed only when the result is subscribed. The one-argument longClicks supplies a callback
 * that always reports handled, so every long press is emitted and consumed. The two-argument form
 * lets the caller decide per press whether to emit and consume it.
 */
package com.cyrorel.mvvm.binding.click;

import android.view.View;

import com.cyrorel.mvvm.binding.click.observable.ViewClickObservable;
import com.cyrorel.mvvm.binding.click.observable.ViewLongClickObservable;

import io.reactivex.rxjava3.core.Observable;

/**
 * Add BindingCommand to support RxJava
 */
public class RxViews {


    /***
     * Creates a disposable observable which will emit {@link android.view.View.OnClickListener#onClick(View v)}
     *with no conditions
     *
     * @param view source view
     * @return unRelation observable
     */
    public static Observable<Object> clicks(View view) {

        return new ViewClickObservable(view);
    }


    /***
     * Creates a disposable observable which will emit {@link android.view.View.OnLongClickListener#onLongClick(View v)}
     *with no conditions
     *
     * @param view source view
     * @return unRelation observable
     */
    public static Observable<Object> longClicks(View view) {
        return new ViewLongClickObservable(view, () -> true);
    }


    /***
     * Creates a disposable observable which will emit {@link android.view.View.OnLongClickListener#onLongClick(View v)}
     *with conditions
     *
     * @param view     source view
     * @param callback callback success condition
     * @return unRelation observable
     */
    public static Observable<Object> longClicks(View view, ViewLongClickObservable.OnHandledCallback callback) {
        return new ViewLongClickObservable(view, callback);
    }


}
