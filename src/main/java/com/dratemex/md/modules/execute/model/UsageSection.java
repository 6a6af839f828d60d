/*
 * Section entry for a usage list: a header, optionally tagged with a group id, or an item wrapping
 * a UsageModel. It also defines two public type constants and a checkAll flag.
 */
package com.dratemex.md.modules.execute.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.dratemex.model.UsageModel;

public class UsageSection extends SectionMultiEntity<UsageModel> implements MultiItemEntity {

    public static final int TYPE_USAGE = 1;
    public static final int TYPE_FRENQUES = 2;
    private String usageGroupId;
    private int itemType;
    private boolean checkAll;

    public UsageSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * The group id is set only here; headers and items built with the other constructors report ""
     * from getUsageGroupId.
     */
    public UsageSection(boolean isHeader, String header, String usageGroupId) {
        super(isHeader, header);
        this.usageGroupId = usageGroupId;
    }

    public UsageSection(UsageModel model) {
        super(model);
    }

    public String getUsageGroupId() {
        return usageGroupId == null ? "" : usageGroupId;
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    @Override
    public int getItemType() {
        // Returns 0 for every instance, whether header or item.
        return 0;
    }
}
