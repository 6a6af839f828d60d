/*
 * Captures a freehand signature as one Path and can write it out as an image file in the app's
 * disk cache. Touch-down starts a new sub-path; each move adds a quadratic curve that ends halfway
 * between the previous and current touch points, which smooths the stroke. The touched flag
 * records whether any stroke was drawn, so callers can reject an empty signature. saveToGallery
 * renders the view through getChartBitmap and compresses the result to a file, whose path getPath
 * returns afterwards.
 */
package com.dratemex.widget;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratemex.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SingerView extends View {
    private Paint mPaint;
    private Path mPath;
    private float mPreX, mPreY;
    /**
     * Set only on ACTION_MOVE, so a tap with no movement does not count as a signature; cleared by
     * clearPait.
     */
    private boolean isTouched;
    /**
     * Null until saveToGallery has built a file path.
     */
    private String mFilePath;

    public SingerView(Context context) {
        super(context);
        init(context);
    }

    public SingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(12);
        mPaint.setAntiAlias(true);
        mPath = new Path();
        isTouched = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN is what makes the view receive the later
                // ACTION_MOVE events of the same gesture.
                mPath.moveTo(event.getX(), event.getY());
                mPreX = event.getX();
                mPreY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                isTouched = true;
                // Curve end is the midpoint of the previous and current points, with the previous
                // point as control: from (10,10) to (30,20) the curve ends at (20,15).
                float endX = (event.getX() + mPreX) / 2;
                float endY = (event.getY() + mPreY) / 2;
                mPath.quadTo(mPreX, mPreY, endX, endY);
                mPreX = event.getX();
                mPreY = event.getY();
                invalidate();
        }
        // ACTION_MOVE falls through to here; other actions, such as ACTION_UP, add nothing to the
        // path.
        return super.onTouchEvent(event);

    }


    public void clearPait() {
        isTouched = false;
        mPath.reset();
    }

    /**
     * Quality outside 0..100 becomes 50; the file name gets the extension that matches format
     * unless it already has it, so "sign" with PNG becomes "sign.png". Returns false if writing
     * fails, otherwise whether the written path is a regular file.
     */
    public boolean saveToGallery(String path, String description, Bitmap.CompressFormat format, int quality) {
        String mimeType = "image/jpeg";

        if (quality < 0 || quality > 100) {
            quality = 50;
        }

        long currentTime = System.currentTimeMillis();
        File storageDir = new File(FileUtil.getDiskCacheDir(getContext()));
        // Creates the cache directory, with any missing parents, before the file is opened in it.
        if (!storageDir.exists() && !storageDir.isDirectory()) {
            storageDir.mkdirs(); // 创建文件夹
        }

        switch (format) {
            case PNG:
                mimeType = "image/png";
                if (!path.endsWith(".png")) {
                    path += ".png";
                }
                break;
            case WEBP:
                mimeType = "image/webp";
                if (!path.endsWith(".webp")) {
                    path += ".webp";
                }
                break;
            case JPEG:
            default:
                mimeType = "image/jpeg";
                if (!path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
                    path += ".jpg";
                }
        }

        // The file always goes into the disk cache directory, whatever directory path names.
        mFilePath = storageDir.getAbsolutePath() + "/" + path;

        try {
            // 输出文件
            FileOutputStream out = new FileOutputStream(mFilePath);
            getChartBitmap().compress(format, quality, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        File file = new File(mFilePath);
        long size = file.length();

        ContentValues values = new ContentValues(8);
        values.put(MediaStore.Images.Media.TITLE, path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, path);
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTime);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATA, mFilePath);
        values.put(MediaStore.Images.Media.SIZE, size);
        // The result comes only from the file check; the ContentValues built above do not affect
        // it.
        return file.isFile();

    }

    /**
     * Draws the background, or white if none is set, and then the view, into an RGB_565 bitmap of
     * the view's size; the view must have a non-zero size from layout, since createBitmap rejects
     * zero width or height.
     */
    public Bitmap getChartBitmap() {
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = getBackground();

        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);

        draw(canvas);
        return returnedBitmap;
    }

    public String getPath() {
        return mFilePath;
    }

    public boolean getTouched(){
        return isTouched;
    }
}
