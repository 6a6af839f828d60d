/*
 * Callback that receives each smoothed point together with a flag.
 */
package indi.betty.note.core;

import indi.betty.note.entity.Point;

interface PointListener {
    void accept(Point point,boolean b);
}
