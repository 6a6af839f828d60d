package com.cyrorel.mvvm.binding;

/**
 * 对 {@link Action} 的简单封装
 * 返回 void
 */
public interface BindingAction {
    /**
     * Runs the action.
     */
    void call();
}
