/*
 * Shows check-type tabs as a list where the selected model gets a red label and a visible
 * underline, and every other model a black label. setIndex changes the selection by rewriting
 * every model's flag, then redraws, scrolls to the tab and reports through the callback, so
 * setCallBack must run before the first setIndex call; getIndex reads the selection back from the
 * flags.
 */
package com.dratemex.md.modules.execute.adapter;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.listener.TabSelectCallBack;
import com.dratemex.model.CheckTypeModel;
import com.dratemex.nurseinternet.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TabCheckAdapter extends BaseQuickAdapter<CheckTypeModel, BaseViewHolder> {

    TabSelectCallBack callBack;

    public TabCheckAdapter(List<CheckTypeModel> data) {
        super(R.layout.check_type,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CheckTypeModel item) {
        helper.setText(R.id.tv_check_type,item.getName());
        helper.setTextColor(R.id.tv_check_type,mContext.getResources().getColor(item.getHasSelected() ? R.color.redtext6 : R.color.blacktext4));
        helper.setVisible(R.id.iv_line,item.getHasSelected());


    }

    public void setCallBack(TabSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Clears every flag and sets only the one at position index, so exactly one tab ends up
     * selected when index is in range; an out-of-range index leaves none selected.
     */
    public void setIndex(int index){
        Stream.of(getData()).forEachIndexed((i,t)->{
            t.setHasSelected(false);
            if (index==i){
                t.setHasSelected(true);
            }
        });
        notifyDataSetChanged();
        getRecyclerView().scrollToPosition(index);
        callBack.onTabClick(index);
    }
    /**
     * findFirst stops the lazy scan at the first selected model, leaving its position in index;
     * e.g. flags [false, true, false] give 1. With none selected the scan runs to the end and
     * returns the last position, and an empty list returns 0.
     */
    public int getIndex(){
        AtomicInteger index=new AtomicInteger();
        Stream.of(getData()).filterIndexed((i,t)->{
            index.set(i);
            return t.getHasSelected();
        }).findFirst();
        return index.get();
    }



}
