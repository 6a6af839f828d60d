/*
 * A FrameLayout that holds at most one child and writes error text into a descendant TextView with
 * id android.R.id.text1. getContentView returns the frame itself, so callers add this container,
 * not the inner child.
 */
package com.cyrorel.lib.views.state;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrorel.lib.views.def.IStateView;

/** 普通的ErrorView和ContentView实现 */
class SimpleStateView extends FrameLayout implements IStateView {

    public SimpleStateView(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutId) {
        // A layout id of 0 clears the frame instead of inflating.
        setContentView(layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    @Override
    public void setContentView(View view) {
        // Clearing first keeps only one child, even when null is passed.
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }

    TextView errorTextView;

    @Override
    public void setErrorText(CharSequence errorText) {
        try {
            // The lookup runs on every call because setContentView may have swapped the layout. If
            // nothing has that id, the null result throws on setText and the error is only logged.
            errorTextView = (TextView) findViewById(android.R.id.text1);
            errorTextView.setText(errorText);
        } catch (Exception e) {
            Log.e("SimpleStateView", "errorTextView 为空，至少在ERROR View layout里面有一个TextView/id=android:id/text1");
        }
    }

    @Override
    public View getContentView() {
        return this;
    }
}
