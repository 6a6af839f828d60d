/*
 * ViewModel base that exposes the toolbar background, navigation icon and title as observable
 * fields for layout binding, plus a back-click command that calls the inherited finish().
 */
package com.cyrorel.mvvm.base.vm;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.cyrorel.mvvm.binding.command.BindingCommand;

/**
 * 支持toolbar的ViewModel基类。
 * 提供了通用的ViewModel的功能方法（背景、标题、点击返回按钮）
 * @param <M>
 */
public class BaseToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {
    /**
     * These initializers call overridable methods before a subclass's own fields are set, so
     * overrides must not read subclass fields; values are read once, and later changes go through
     * set().
     */
    public ObservableField<Drawable> toolbarBackResDrawable = new ObservableField<>(getToolbarBackground());
    public ObservableField<Integer> navigationIcon = new ObservableField<>(navigationIconResId());
    public ObservableField<CharSequence> toolbarTitleText = new ObservableField<>(getToolbarTitle());

    public BaseToolbarViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
    }


    protected Drawable getToolbarBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    protected CharSequence getToolbarTitle() {
        return "";
    }

    public int navigationIconResId() {
        return android.R.drawable.arrow_up_float;
    }


    /**
     * The click argument is ignored; any click simply calls finish().
     */
    public BindingCommand clickBackCommand = new BindingCommand<>((o) -> {
        finish();
    });

}
