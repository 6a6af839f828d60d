// Stand-in for PatternLocker (com.github.ihsg.patternlocker): one of the nine cells: its index, centre and radius,
// and whether the finger has passed over it.
package com.github.ihsg.patternlocker;

public class CellBean {
    public final int id;
    public final float x;
    public final float y;
    public final float centerX;
    public final float centerY;
    public final float radius;
    public boolean isHit;

    public CellBean(int id, float x, float y, float radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.centerX = x;
        this.centerY = y;
        this.radius = radius;
    }

    boolean of(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
