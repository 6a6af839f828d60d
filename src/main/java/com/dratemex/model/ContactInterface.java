/*
 * A contact list row for the sectioned adapter: a letter header, or one contact (t).
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactInterface extends SectionEntity<ContactModel> {

    public ContactInterface(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ContactInterface(ContactModel contactModel) {
        super(contactModel);
    }

    public String getName() {
        return t == null ? header : t.getFriendName();
    }

    public String getAvatar() {
        return t == null ? null : t.getRealAvatar();
    }
}
