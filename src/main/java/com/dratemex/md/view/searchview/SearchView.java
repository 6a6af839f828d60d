/* Search box: a text field with a search action (keyboard "search" or the button) reporting the text, and an optional listener for every edit. */
package com.dratemex.md.view.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

    public interface OnEditSearch {
        void edit(String text);
    }

    private final EditText et_search;
    private OnEditSearch onEditSearch;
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
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditSearch != null) onEditSearch.edit(s.toString().trim());
            }
        });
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

    /** Called with the text on every change. */
    public void setEditSearch(OnEditSearch onEditSearch) {
        this.onEditSearch = onEditSearch;
    }

    public void setTextHintSearch(String hint) {
        et_search.setHint(hint);
    }

    public EditText getEt_search() {
        return et_search;
    }
}
