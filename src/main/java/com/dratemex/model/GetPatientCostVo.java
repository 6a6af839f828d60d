/*
 * Holds one charge line for a patient: item name, specification, usage, quantity, price, ordering
 * and executing departments and total. All values except the numeric charge id are strings. It is
 * the child row under GetPatientCostByCreateTimeVo, and its string getters return an empty string
 * instead of null, so display code can bind them directly.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GetPatientCostVo implements MultiItemEntity {
    /**
     * Display name of the charged item, returned as an empty string when unset.
     */
    private String chargePriceName;
    /**
     * The only non-string field, and its getter passes null through unchanged.
     */
    private Long chargeId;
    private String spec;
    /**
     * 用法
     */
    private String dos;
    /**
     * 数量
     */
    private String quantity;
    /**
     * 价格
     */
    private String price;
    /**
     * Time of this single charge; the parent group keeps its own createTime for the grouping.
     */
    private String createTime;
    /**
     * 开单部门名称
     */
    private String orderDeptName;
    /**
     * 执行部门名称
     */
    private String execDeptName;
    /**
     * 合计
     */
    private String amount;

    public String getChargePriceName() {
        return chargePriceName == null ? "" : chargePriceName;
    }

    public void setChargePriceName(String chargePriceName) {
        this.chargePriceName = chargePriceName;
    }

    public Long getChargeId() {
        // Unlike the text getters this can return null, so callers that unbox it must check first.
        return chargeId;
    }

    public void setChargeId(Long chargeId) {
        this.chargeId = chargeId;
    }

    public String getSpec() {
        return spec == null ? "" : spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getDos() {
        return dos == null ? "" : dos;
    }

    public void setDos(String dos) {
        this.dos = dos;
    }

    public String getQuantity() {
        return quantity == null ? "" : quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderDeptName() {
        return orderDeptName == null ? "" : orderDeptName;
    }

    public void setOrderDeptName(String orderDeptName) {
        this.orderDeptName = orderDeptName;
    }

    public String getExecDeptName() {
        return execDeptName == null ? "" : execDeptName;
    }

    public void setExecDeptName(String execDeptName) {
        this.execDeptName = execDeptName;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int getItemType() {
        // Type 1 marks a child row, distinct from the parent group's type 0.
        return 1;
    }
}
