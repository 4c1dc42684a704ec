package com.privevia.assemble.contact;

import app.contact.ContactListItem;

/**
 * One contact row of the picker: id, name, its first letter and one phone number.
 */
public class ContactModel implements ContactListItem, java.io.Serializable {
    public final int contactId;
    public final String name;
    public final String firstLetter;
    public final String number;

    public ContactModel(int contactId, String name, String firstLetter, String number) {
        this.contactId = contactId;
        this.name = name;
        this.firstLetter = firstLetter;
        this.number = number;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public int getType() {
        return 0;
    }
}
