/*
 * Shows skin-test result choices as single-select chips. The selected flag is stored on each
 * model: setSelect clears every flag and sets one, and getSelectValue reads back the first flagged
 * entry. Rows draw their background from that flag.
 */
package com.dratemex.md.modules.execute.adapter;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.SkinTestResultModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class SkinResultItemAdapter extends BaseQuickAdapter<SkinTestResultModel,BaseViewHolder> {

    public SkinResultItemAdapter(List<SkinTestResultModel> data){
        super(R.layout.skinresultitem,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinTestResultModel item) {
        helper.setText(R.id.textview,item.getName());
        // shape_39 marks the selected chip and shape_40 an unselected one; both branches set a
        // background, so recycled views never keep a stale state.
        if (item.isSelected())
        helper.setBackgroundRes(R.id.textview, com.dratemex.mvp.R.drawable.shape_39);
        else
        helper.setBackgroundRes(R.id.textview, com.dratemex.mvp.R.drawable.shape_40);
    }

    public SkinTestResultModel getSelectValue() {
        Optional<SkinTestResultModel> first = Stream.of(getData())
                .filter(value -> value.isSelected())
                .findFirst();
        // Returns null when nothing is flagged; if several were flagged, the earliest in the list
        // wins.
        return first.isEmpty() ? null : first.get();
    }

    public void setSelect(int position) {
        // 先把所有改为未选中
        Stream.of(getData())
                .forEach(value -> value.setSelected(false));
        // 选中当前
        getData().get(position).setSelected(true);
        // Passing the same list back to setNewData makes the whole list redraw with the new flags;
        // the position must be a valid data index or get throws.
        setNewData(getData()); // 刷新数据
    }
}
