/*
 * Presenter for the message group screen, bound to a ContactGroupView through the base presenter's
 * constructor.
 */
package com.dratemex.md.modules.modules.friend.group.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.modules.friend.group.vew.ContactGroupView;

/**
 * 消息群组
 */
public class ContactGroupPresenter extends BasePresenter<ContactGroupView> {
    public ContactGroupPresenter(ContactGroupView baseView) {
        super(baseView);
    }

    public void getGroupMember(String originalGroupId) {
    }
}
