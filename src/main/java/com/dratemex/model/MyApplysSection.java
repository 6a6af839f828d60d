/*
 * A row of the "my applications" list: a group title, or one menu (t).
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyApplysSection extends SectionEntity<MenuModel> {

    public MyApplysSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MyApplysSection(MenuModel menuModel) {
        super(menuModel);
    }
}
