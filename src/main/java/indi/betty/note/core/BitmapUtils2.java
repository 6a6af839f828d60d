/*
 * Loads bitmaps from app assets and joins two bitmaps into one new ARGB bitmap, either one above
 * the other or side by side.
 */
package indi.betty.note.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

class BitmapUtils2 {

    public static Bitmap loadAsset(Context context,String path){
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream;
        Bitmap bitmap=null;
        try {
            inputStream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            // On a read failure the error is printed and null is returned.
            e.printStackTrace();
        }
        return bitmap;
    }


    public static Bitmap stackVertically(Bitmap bitmap1, Bitmap bitmap2, boolean background) {
        // The result is as wide as the wider input and as tall as both together; the narrower one
        // is left-aligned and the rest stays transparent unless background fills it white.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap1.getWidth()>bitmap2.getWidth()?bitmap1.getWidth():bitmap2.getWidth(), bitmap1.getHeight() + bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        if(background){
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, 0,
                bitmap1.getHeight(), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Both inputs are recycled, so callers must not use them after this call.
        bitmap1.recycle();
        bitmap2.recycle();
        return newBitmap;
    }

    public static Bitmap stackHorizontally(Bitmap bitmap1, Bitmap bitmap2, boolean background) {
        // Widths add and the height is the taller input's; bitmap2 starts at bitmap1's right edge,
        // top-aligned.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth(), bitmap1.getHeight()>bitmap2.getHeight()?bitmap1.getHeight():bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        if(background){
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        bitmap1.recycle();
        bitmap2.recycle();
        return newBitmap;
    }
}
