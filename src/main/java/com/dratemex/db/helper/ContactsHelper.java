/*
 * Reads the phone's address book (name and number of every phone entry) through the contacts
 * provider; the caller needs READ_CONTACTS.
 */
package com.dratemex.db.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsHelper {

    public static class ContactInfo {
        public String name;
        public String phone;

        public ContactInfo(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    public static List<ContactInfo> selectContactsInfo(ContentResolver resolver) {
        List<ContactInfo> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                list.add(new ContactInfo(cursor.getString(0), number.replace(" ", "").replace("-", "")));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return list;
    }
}
