/*
 * A department in the invite tree; its doctors are attached once loaded (setExtraChildData) and
 * become its expandable children.
 */
package com.dratemex.model;

import java.util.List;

public class InviteDeptModel extends InviteModel {

    private InviteUserModel dept;
    private List<InviteUserModel> extraChildData;

    public InviteDeptModel(InviteUserModel dept) {
        this.dept = dept;
    }

    public InviteUserModel getDept() {
        return dept;
    }

    public List<InviteUserModel> getExtraChildData() {
        return extraChildData;
    }

    public void setExtraChildData(List<InviteUserModel> extraChildData) {
        this.extraChildData = extraChildData;
        if (getSubItems() != null) {
            getSubItems().clear();
        }
        if (extraChildData != null) {
            for (InviteUserModel user : extraChildData) {
                addSubItem(user);
            }
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
