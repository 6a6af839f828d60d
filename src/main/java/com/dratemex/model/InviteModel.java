/*
 * A row of the department/doctor invite tree: departments (InviteDeptModel) expand into doctors.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class InviteModel extends AbstractExpandableItem<Object> implements MultiItemEntity, Serializable {

    @Override
    public int getLevel() {
        return getItemType();
    }
}
