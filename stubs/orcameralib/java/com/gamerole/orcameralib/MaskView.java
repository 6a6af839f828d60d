// Stand-in for the OCR camera library (com.gamerole.orcameralib): dims the picture outside a card-shaped window
// (an ID card or bank card is about 1.58 times as wide as it is high).
package com.gamerole.orcameralib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

    private final Paint paint = new Paint();
    private boolean showCard;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.argb(0x66, 0, 0, 0));
    }

    /** true: dim around a card window; false: no mask. */
    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCard) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int cw = w * 9 / 10;
        int ch = (int) (cw / 1.58f);
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top + ch, w, h, paint);
        canvas.drawRect(0, top, left, top + ch, paint);
        canvas.drawRect(left + cw, top, w, top + ch, paint);
    }
}
