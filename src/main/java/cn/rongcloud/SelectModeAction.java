package cn.rongcloud;

/**
 * Whether a picker takes one entry or several; the value is the constant's name.
 */
public enum SelectModeAction {
    SINGLE, MULTI;

    public String getValue() {
        return name();
    }
}
