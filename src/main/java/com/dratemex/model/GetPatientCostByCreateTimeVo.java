/*
 * Groups patient cost entries that share one creation time and carries their total amount, acting
 * as the expandable parent row whose children are GetPatientCostVo items. Getters never hand back
 * null: an empty string, zero or an empty list stands in for an unset field.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GetPatientCostByCreateTimeVo implements MultiItemEntity, IExpandable<GetPatientCostVo> {

    private String createTime;
    private BigDecimal totalAmount;
    /**
     * Child entries for this time group; getSubItems returns this same list to the expandable
     * adapter.
     */
    private List<GetPatientCostVo> ptientCostVoList;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getTotalAmount() {
        if (totalAmount == null) {
            // The zero is stored in the field, so later calls return the same BigDecimal instance
            // instead of a new one.
            totalAmount = new BigDecimal(0);
        }
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<GetPatientCostVo> getPtientCostVoList() {
        // When unset, a fresh empty list is returned on each call and is not kept, so items added
        // to it are lost; use the setter to attach children.
        return ptientCostVoList == null ? new ArrayList<>() : ptientCostVoList;
    }

    public void setPtientCostVoList(List<GetPatientCostVo> ptientCostVoList) {
        this.ptientCostVoList = ptientCostVoList;
    }

    /**
     * Expansion state kept per group object, false until setExpanded changes it.
     */
    private boolean isExpanded = false;

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    public List<GetPatientCostVo> getSubItems() {
        return getPtientCostVoList();
    }

    @Override
    public int getItemType() {
        // Type 0 marks the parent row; GetPatientCostVo reports type 1, and the two values must
        // differ for the adapter to tell rows apart.
        return 0;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
