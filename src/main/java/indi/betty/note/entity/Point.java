/*
 * One stylus sample: position, contact size, pressure, time, tool type, and the pen colour,
 * stroke state and pen type it was drawn with.
 */
package indi.betty.note.entity;

public class Point {
    private final float x;
    private final float y;
    private final float size;
    private final float pressure;
    private final long time;
    private final int tool;
    private final int color;
    private final int state;
    private final int penType;

    public Point(float x, float y, float size, float pressure, long time, int tool, int color, int state, int penType) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.pressure = pressure;
        this.time = time;
        this.tool = tool;
        this.color = color;
        this.state = state;
        this.penType = penType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getSize() {
        return size;
    }

    public float getPressure() {
        return pressure;
    }

    public long getTime() {
        return time;
    }

    public int getTool() {
        return tool;
    }

    public int getColor() {
        return color;
    }

    public int getState() {
        return state;
    }

    public int getPenType() {
        return penType;
    }
}
