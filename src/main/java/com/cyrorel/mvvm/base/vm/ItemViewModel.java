/*
 * Holds the owning page ViewModel, so an item can call back into it.
 */
package com.cyrorel.mvvm.base.vm;

/**
 * ItemViewModel基类，封装了ItemViewModel的通用方法
 * @param <VM> ViewModel的子类
 */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
