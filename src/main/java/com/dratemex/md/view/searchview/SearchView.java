/* Search box: a text field with a search action (keyboard "search" or the button) reporting the text. */
package com.dratemex.md.view.searchview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchView extends LinearLayout {

    public interface OnClickSearch {
        void search(String text);
    }

    private final EditText et_search;
    private OnClickSearch onClickSearch;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        et_search = new EditText(context);
        et_search.setSingleLine(true);
        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(et_search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView btn = new TextView(context);
        btn.setText("搜索");
        btn.setPadding(24, 12, 24, 12);
        addView(btn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btn.setOnClickListener(v -> fire());
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fire();
                return true;
            }
            return false;
        });
    }

    private void fire() {
        if (onClickSearch != null) onClickSearch.search(et_search.getText().toString().trim());
    }

    public void setOnClickSearch(OnClickSearch onClickSearch) {
        this.onClickSearch = onClickSearch;
    }

    public void setTextHintSearch(String hint) {
        et_search.setHint(hint);
    }

    public EditText getEt_search() {
        return et_search;
    }
}
