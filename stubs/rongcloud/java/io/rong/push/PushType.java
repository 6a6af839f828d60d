/* Stand-in for the RongCloud Push SDK (not served): a plain local version; no push server, so nothing arrives. */
package io.rong.push;

public enum PushType {
    RONG("RONG"), XIAOMI("MI"), HUAWEI("HW"), MEIZU("MEIZU"), VIVO("VIVO"), OPPO("OPPO"), GOOGLE_FCM("FCM");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
