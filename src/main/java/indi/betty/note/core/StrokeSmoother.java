/*
 * Smooths a stroke by keeping the last six input points, newest first, and sending the listener an
 * exponentially weighted average after every new point. Colour, state and pen type come from the
 * latest point added; flush drains the queue so the stroke's tail catches up to its final point.
 */
package indi.betty.note.core;

import indi.betty.note.entity.Point;

import java.util.Iterator;
import java.util.LinkedList;

class StrokeSmoother {

    private LinkedList<Point> points;
    private float positionDecay = 0.9f;
    private float pressureDecay = 0.9f;
    private int capacity = 6;
    private PointListener listener;
    private int state,penType,color;

    public StrokeSmoother(PointListener listener) {
        points = new LinkedList<>();
        this.listener = listener;
    }

    /**
     * Weights fall by 0.9 per step back in time: with x=10 newest and x=20 before it, x is (10 +
     * 20*0.9)/1.9 ≈ 14.7. The list must hold at least one point, as points.get(0) requires.
     */
    public Point smooth() {
        float x = 0, y = 0, weightSum = 0,shapePressure=0;
        float pressure = 0, pressureSum = 0, pressureDecayPow = 1;
        float weight = 1;
        double time = 0;
        Iterator<Point> iterator = points.iterator();
        while (iterator.hasNext()){
            Point next = iterator.next();
            x += next.getX() * weight;
            y += next.getY() * weight;
            time += next.getTime() * (double) weight;
            pressure += next.getPressure() * pressureDecayPow ;
            shapePressure += next.getSize() * pressureDecayPow ;
            weightSum += weight;
            weight *= positionDecay;
            pressureSum += pressureDecayPow ;
            pressureDecayPow *= pressureDecay ;
            // averaging stops at a point with tool type 2
            if (next.getTool() == 2) {
                // The tool-2 point itself is already summed, so it is the oldest point counted.
                break;
            }
        }
        return new Point(x / weightSum, y / weightSum, shapePressure/pressureSum,pressure / pressureSum, Math.round(time / weightSum), points.get(0).getTool(),color,state,penType);
    }

    public void addPoint(Point point) {
        pushPoint(point);
    }

    protected void pushPoint(Point point) {
        // Dropping the oldest point before inserting at the front keeps at most capacity points.
        if (points.size() == capacity) {
            points.removeLast();
        }
        points.add(0, point);
        color = point.getColor();
        state = point.getState();
        penType = point.getPenType();
        Point p = smooth();
        listener.accept(p,true);
    }

    /**
     * Removing the oldest point on each pass pulls the average toward the newest one; only the
     * final emission, made from a single point, carries the flag false.
     */
    public void flush() {
        while (points.size() > 0) {
            Point p = smooth();
            if(points.size()==1){
                listener.accept(p,false);
            }else{
                listener.accept(p,true);
            }
            points.removeLast();
        }
        points.clear();
    }
}
