/*
 * Section entry for a frequency list: either a header built from a title string or an item
 * wrapping a FrequencyModel. It adds a checkAll flag that callers set and read themselves.
 */
package com.dratemex.md.modules.execute.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.dratemex.model.FrequencyModel;

public class FrequencySection extends SectionMultiEntity<FrequencyModel> {

    private boolean checkAll;
    public FrequencySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FrequencySection(FrequencyModel model) {
        super(model);
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    @Override
    public int getItemType() {
        // Returns 1 for every instance, whether it was built as a header or as an item.
        return 1;
    }
}
