/* FlowLayout of tags from a TagAdapter; tapping a tag toggles its selection and reports the selected set. */
package com.dratemex.md.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener l) {
        onSelectListener = l;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int pos = i;
            final View v = adapter.getView(this, i, adapter.getItem(i));
            v.setOnClickListener(x -> {
                if (selected.remove(pos)) {
                    adapter.unSelected(pos, v);
                } else {
                    selected.add(pos);
                    adapter.onSelected(pos, v);
                }
                if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
            });
            addView(v);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
