/*
 * Static binding adapters that wire Android views to BindingCommand objects. Click and long-click
 * events come from RxViews streams that run the command on each emission. Focus, visibility and
 * text methods call view setters or install plain listeners instead. Every listener checks for a
 * null command before executing, so a missing command turns the event into a no-op. Each call
 * installs a fresh listener or subscription on the view it is given.
 */
package com.cyrorel.mvvm.binding.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cyrorel.mvvm.binding.click.RxViews;
import com.cyrorel.mvvm.binding.command.BindingCommand;

import java.util.concurrent.TimeUnit;

/**
 * 定义View的属性和事件
 */
public class ViewAdapter {

    /**
     * 一个全局控制频繁点击的间隔（单位为秒）
     */
    public static final int CLICK_INTERVAL = 1;

    /**
     * 点击事件
     *  @param view         需要绑定的View
     * @param clickCommand 绑定的命令
     * @param isThrottle   为true时不做防止快速点击，为false时应用全局的防止快速点击
     */
    public static void onClickCommand(View view, BindingCommand clickCommand, boolean isThrottle) {
        // When isThrottle is true, every click reaches the command. When false, throttleFirst
        // passes the first click and drops the rest for CLICK_INTERVAL seconds, e.g. taps at 0 s,
        // 0.4 s and 1.2 s run the command at 0 s and 1.2 s.
        if (isThrottle) {
            RxViews.clicks(view)
                    .subscribe(o -> {
                        if (clickCommand != null) {
                            clickCommand.execute();
                        }
                    });
        } else {
            RxViews.clicks(view)
                    .throttleFirst(CLICK_INTERVAL, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (clickCommand != null) {
                            clickCommand.execute();
                        }
                    });
        }
    }

    /**
     * 长按事件
     * @param view                need to bind View
     * @param longClickCommand bind command
     */
    public static void onLongClickCommand(View view, BindingCommand longClickCommand) {
        // Uses the always-handled long-click stream, so each long press is consumed and runs the
        // no-argument execute().
        RxViews.longClicks(view)
                .subscribe(o -> {
                    if (longClickCommand != null) {
                        longClickCommand.execute();
                    }
                });
    }

    public static void replyCurrentView(final View view, final BindingCommand bindingCommand) {
        // Passes the view itself to the command's consumer once, at bind time, not in response to
        // any event.
        if (bindingCommand != null) bindingCommand.execute(view);
    }

    /**
     * 控制控件是否获取焦点。
     *
     * @param view
     * @param requestFocus
     */
    public static void requestFocusCommand(View view, Boolean requestFocus) {
        // requestFocus is unboxed, so it must not be null. Touch-mode focusability is enabled
        // first so that requestFocus can take effect on touch devices.
        if (requestFocus) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        } else {
            view.clearFocus();
        }
    }

    /**
     * 控件是否获得了焦点。
     *
     * @param view        需要绑定的View
     * @param hasFocusCmd 绑定的命令
     */
    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> hasFocusCmd) {
        // Forwards each focus gain (true) or loss (false) to the command's one-argument consumer.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocusCmd != null) {
                hasFocusCmd.execute(hasFocus);
            }
        });
    }


    /**
     * control visibility
     *
     * @param view
     * @param visibility
     */
    public static void isVisible(View view, Boolean visibility) {
        // false hides the view with INVISIBLE, so it still occupies its layout space, unlike the
        // GONE used by isGone.
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There are two states for controlling view: VISIBLE / GONE
     *
     * @param view       need bind view
     * @param isGoneView The goal is to control that class visible is false will cause the control state to be GONE
     */
    public static void isGone(View view, Boolean isGoneView) {
        // true shows the view and false sets GONE, removing it from layout. The Boolean is unboxed
        // and must not be null.
        if (isGoneView) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }


    /**
     * Monitor input box, used to monitor input box typing, text changes, content deletion, etc.
     *
     * @param editText
     * @param afterTextChanged
     * @param onInputTextChanged
     * @param beforeTextChanged
     */
    public static void onTextChangedCommand(EditText editText, final BindingCommand afterTextChanged
            , final BindingCommand onInputTextChanged
            , final BindingCommand beforeTextChanged
    ) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (beforeTextChanged != null) {
                    // The before and during callbacks pack the four raw TextWatcher arguments into
                    // an Object[] in callback order, so their commands must accept an Object[]
                    // parameter.
                    beforeTextChanged.execute(new Object[]{s, start, count, after});
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onInputTextChanged != null) {
                    onInputTextChanged.execute(new Object[]{s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChanged != null) {
                    // Only the final text is passed on, converted to a String.
                    afterTextChanged.execute(s.toString());
                }

            }
        });
    }


}
