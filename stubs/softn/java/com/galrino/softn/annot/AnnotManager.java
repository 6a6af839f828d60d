/*
 * Stand-in for the PDF-signing SDK (not served): what a tap on the document does (State) and the
 * listeners for a tap (x, y in page coordinates) and for a drawn rectangle.
 */
package com.galrino.softn.annot;

import android.graphics.RectF;

public class AnnotManager {

    public enum State {
        CANCEL, SIGN, IMAGE, RECT
    }

    public enum Type {
        STAMP, SIGN, INK
    }

    public interface OnAddAnnotListener {
        void onAddAnnot(float x, float y, int pageNum);
    }

    public interface OnDrawRectListener {
        void onDrawRect(RectF docRect, int pageNum);
    }

    private State annotState = State.CANCEL;
    private OnAddAnnotListener addAnnotListener;
    private OnDrawRectListener drawRectListener;

    public State getAnnotState() {
        return annotState;
    }

    public void setAnnotState(State annotState) {
        this.annotState = annotState == null ? State.CANCEL : annotState;
    }

    public void setAddAnnotListener(OnAddAnnotListener listener) {
        this.addAnnotListener = listener;
    }

    public void setDrawRectListener(OnDrawRectListener listener) {
        this.drawRectListener = listener;
    }

    public OnAddAnnotListener getAddAnnotListener() {
        return addAnnotListener;
    }

    public OnDrawRectListener getDrawRectListener() {
        return drawRectListener;
    }
}
