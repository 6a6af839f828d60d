package cn.rongcloud;

/**
 * Which doctors a doctor search covers: the user's own hospital, or the hospital and the internet
 * (BaiLing) platform.
 */
public enum HospitalAction {
    INHOS("inHos"), INHOSANDINTNET("inHosAndIntnet");

    private final String value;

    HospitalAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
