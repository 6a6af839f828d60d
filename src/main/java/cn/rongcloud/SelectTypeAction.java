package cn.rongcloud;

/**
 * What a contact picker offers: contacts, groups or both. The value is the constant's name, so
 * valueOf(getValue()) gives the constant back.
 */
public enum SelectTypeAction {
    ALL, CONTACT, GROUP;

    public String getValue() {
        return name();
    }
}
