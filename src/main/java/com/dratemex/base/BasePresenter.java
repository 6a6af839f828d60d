/*
 * Presenter base: holds the view it reports to.
 */
package com.dratemex.base;

public class BasePresenter<V extends IBaseView> {

    protected V baseView;

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public V getBaseView() {
        return baseView;
    }
}
