/*
 * Captures a view's on-screen pixels into a Bitmap and reports it through a ScreenCallBack.
 * createBitmapFromView passes the shared isFastTime throttle first. On Android O and later it
 * copies the view's window region with PixelCopy through convertLayoutToBitmap; on older versions
 * it copies the view's drawing cache. Both paths run from a post to the view, so the result always
 * arrives asynchronously.
 */
package com.dratemex.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import java.util.concurrent.atomic.AtomicReference;

public class PhotoUtils {

    /**
     * Time of the most recent isFastTime call, shared by every caller of this class.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 获取当前页面的显示的视图
     */
    public static void createBitmapFromView(Window window,View v, ScreenCallBack call) {
        // A throttled call returns without calling either callback method, so the caller gets no
        // result at all.
        if(!isFastTime()){
            return;
        }
        // 为了布局显示完毕 view 才创建 Bitmap
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Posting defers the capture until the view has been laid out, so getWidth and
            // getHeight give its real size.
            v.post(() -> {
                Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888,true);
                convertLayoutToBitmap(window, v, bitmap, result -> {
                    if (result == PixelCopy.SUCCESS) {
                        // 成功 bitmap
                        call.suceess(bitmap);
                    } else {
                        call.fail("");
                    }
                });
            });
        } else {
            AtomicReference<Bitmap> finalBitmap = new AtomicReference<>();
            //    用 DrawingCache 比较消耗内存
            v.setDrawingCacheEnabled(true);
            v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            v.post(() -> {
                Bitmap drawingCache = v.getDrawingCache();
                if (drawingCache != null){
                    if(!drawingCache.isRecycled()){
                        // The copy is taken before the cache is destroyed below, so the bitmap
                        // passed to suceess does not depend on the cache.
                        Bitmap bitmapCopy = Bitmap.createBitmap(drawingCache);
                        finalBitmap.set(bitmapCopy);
                    }
                }
                v.destroyDrawingCache();
                v.setDrawingCacheEnabled(false);
                if (finalBitmap.get() != null){
                    // 成功 bitmap
                    call.suceess(finalBitmap.get());
                }else {
                    call.fail("");
                }
            });
        }
    }



    /**
     * 用 PixelCopy 将当前view在窗口中的区域复制到bitmap
     */
    private static void convertLayoutToBitmap(Window window, View view, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener callback){
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // For a view at window position (0, 150) sized 1080x1920, the rect is (0, 150, 1080,
        // 2070).
        Rect rect = new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
        PixelCopy.request(window, rect, bitmap,  callback, new Handler(Looper.getMainLooper()));


    }

    public static boolean isFastTime() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // Example: calls at 5000, 5600, 6400 and 7500 ms return true, false, false and true,
        // because every call, even a rejected one, resets lastClickTime.
        if(currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
