/*
 * Maps raw pressure into the learned range between minPressure and maxPressure, adjusting that
 * range after every window of samples and saving it through NoteDatabaseHelper.
 */
package indi.betty.note.core;

import android.content.Context;

/**
 * 使用滑动平均，计算局部的最大最小值，并将这些最大最小值缓慢的赋值给全局的最大最小值。
 * 使用这个做全局最大最小值的目的是使整个书写过程平滑，因为全局最大最小值可以缓慢收敛，而不是突变。
 */
class PressureNormalizer {
    public static final float ALPHA = 0.1f;//平滑系数
    public static final int SHORT_WINDOW = 100;//短窗口
    public static final int LONG_WINDOW = 1000;//长窗口
    private float minPressure = 0, maxPressure = 1;//全局的最大最小值
    private int window = LONG_WINDOW, countdown = LONG_WINDOW;
    private float currentMin = 1, currentMax = 0;//局部的最大最小值
    private Context context;
    private NoteDatabaseHelper dbHelper;

    public PressureNormalizer(Context context) {
        this.context = context;
        dbHelper = new NoteDatabaseHelper(this.context, "SignInfo.db", null, 1);
        loadSettings();
    }

    public void loadSettings() {
        dbHelper.load(dbHelper.getWritableDatabase());
        minPressure = dbHelper.getPressureMin();
        maxPressure = dbHelper.getPressureMax();
        resetWindow(dbHelper.isFirstRun());
    }

    public void saveSettings() {
        dbHelper.save(dbHelper.getWritableDatabase(), minPressure, maxPressure, false);
    }


    /**
     * @param pressure 本次的原始压感值
     * @return 归一化后的压感值
     */
    public float normalize(float pressure) {
        if (pressure < currentMin)
            currentMin = pressure;
        if (pressure > currentMax)
            currentMax = pressure;
        --countdown;
        // When a window ends, the global bounds move ALPHA of the way toward the window's
        // extremes, so min 0.2 with a window min of 0.1 becomes 0.19, and a short window grows
        // 1.5x per window: 100, 150, 225, 337, 505, 757, then capped at 1000.
        if (countdown == 0) {
            minPressure = minPressure * (1 - ALPHA) + ALPHA * currentMin;
            maxPressure = maxPressure * (1 - ALPHA) + ALPHA * currentMax;
            // Resetting to 1 and 0 lets the next sample set both extremes.
            currentMin = 1;
            currentMax = 0;
            if (window < LONG_WINDOW) {
                window = (int) (window * 1.5f);
                if (window > LONG_WINDOW)
                    window = LONG_WINDOW;
            }
            countdown = window;
            // Saving stores first run as false, so later launches keep the long window.
            saveSettings();
        }
        // The result is not clamped, so pressures outside the range give values below 0 or above
        // 1.
        return (pressure - minPressure) / (maxPressure - minPressure);
    }

    public void resetWindow(boolean useShortWindow) {
        if (useShortWindow) {
            window = SHORT_WINDOW;
            countdown = SHORT_WINDOW;
        }
    }
}
