/*
 * A view that fills itself with moving sine waves (e.g. the liquid in an infusion drip). Colour,
 * amplitude, wave count, speeds, direction and refresh interval come from the WaveView attributes;
 * start() sets the waves moving, stop() halts them.
 */
package com.king.view.waveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class WaveView extends View {

    public static final int LEFT_TO_RIGHT = 0;
    public static final int RIGHT_TO_LEFT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int waveColor = Color.parseColor("#8033B5E5");
    private float waveAmplitude;
    private int waveCount = 2;
    private float waveMaxSpeed;
    private float waveMinSpeed;
    private int waveDirection = LEFT_TO_RIGHT;
    private boolean waveInverted;
    private boolean waveVertical;
    private boolean waveAutoAnim = true;
    private int refreshInterval = 30;
    private float[] offsets;
    private float[] speeds;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            float length = waveVertical ? getHeight() : getWidth();
            for (int i = 0; i < waveCount; i++) {
                offsets[i] = length <= 0 ? 0 : (offsets[i] + speeds[i]) % length;
            }
            invalidate();
            postDelayed(this, refreshInterval);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        waveAmplitude = 6 * density;
        waveMaxSpeed = 4 * density;
        waveMinSpeed = 1 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
            waveColor = a.getColor(R.styleable.WaveView_waveColor, waveColor);
            waveAmplitude = a.getDimension(R.styleable.WaveView_waveAmplitude, waveAmplitude);
            waveCount = Math.max(1, a.getInt(R.styleable.WaveView_waveCount, waveCount));
            waveMaxSpeed = a.getDimension(R.styleable.WaveView_waveMaxSpeed, waveMaxSpeed);
            waveMinSpeed = a.getDimension(R.styleable.WaveView_waveMinSpeed, waveMinSpeed);
            waveDirection = a.getInt(R.styleable.WaveView_waveDirection, waveDirection);
            waveInverted = a.getBoolean(R.styleable.WaveView_waveInverted, false);
            waveVertical = a.getBoolean(R.styleable.WaveView_waveVertical, false);
            waveAutoAnim = a.getBoolean(R.styleable.WaveView_waveAutoAnim, true);
            refreshInterval = Math.max(1, a.getInt(R.styleable.WaveView_waveRefreshInterval, refreshInterval));
            a.recycle();
        }
        paint.setStyle(Paint.Style.FILL);
        initWaves();
    }

    private void initWaves() {
        offsets = new float[waveCount];
        speeds = new float[waveCount];
        Random random = new Random();
        for (int i = 0; i < waveCount; i++) {
            speeds[i] = waveMinSpeed + random.nextFloat() * Math.max(0f, waveMaxSpeed - waveMinSpeed);
            offsets[i] = random.nextFloat() * 100;
        }
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setWaveColorResource(int colorRes) {
        setWaveColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void start() {
        if (!running) {
            running = true;
            removeCallbacks(tick);
            post(tick);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waveAutoAnim) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minH = (int) (waveAmplitude * 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int alpha = Color.alpha(waveColor);
        for (int i = 0; i < waveCount; i++) {
            paint.setColor(waveColor);
            paint.setAlpha(Math.max(30, alpha / (i + 1)));
            drawWave(canvas, w, h, i);
        }
    }

    private void drawWave(Canvas canvas, int w, int h, int index) {
        path.reset();
        float length = waveVertical ? h : w;
        float across = waveVertical ? w : h;
        float base = waveAmplitude * (1 + index * 0.5f);
        float phase = waveDirection == RIGHT_TO_LEFT ? offsets[index] : -offsets[index];
        float wavelength = length / (1 + index * 0.3f);
        for (int p = 0; p <= length; p += 4) {
            float d = (float) (waveAmplitude * Math.sin(2 * Math.PI * (p + phase) / wavelength)) + base;
            if (waveInverted) {
                d = across - d;
            }
            float x = waveVertical ? d : p;
            float y = waveVertical ? p : d;
            if (p == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (waveVertical) {
            float edge = waveInverted ? 0 : w;
            path.lineTo(edge, h);
            path.lineTo(edge, 0);
        } else {
            float edge = waveInverted ? 0 : h;
            path.lineTo(w, edge);
            path.lineTo(0, edge);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
