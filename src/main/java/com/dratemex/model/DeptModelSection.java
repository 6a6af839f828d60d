/*
 * A row of the department chooser: a hospital (type 0), a group (type 1) or a department.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface DeptModelSection extends MultiItemEntity {
}
