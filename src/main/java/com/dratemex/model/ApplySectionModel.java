/*
 * An app-menu row for the sectioned menu adapters: a group title, or one menu (t).
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ApplySectionModel extends SectionEntity<GroupMenuModel> {

    public ApplySectionModel(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ApplySectionModel(GroupMenuModel groupMenuModel) {
        super(groupMenuModel);
    }
}
