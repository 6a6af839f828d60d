package com.cyrorel.lib.views.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface enabling custom region decoding, for use with {@link CompatTransformLayout#setRegionDecoderFactory(DecoderFactory)}.
 * A {@link ImageRegionDecoder} should have an empty constructor and will be instantiated using ReflectionUtils. It should
 * expect to be called from multiple worker threads at the same time, and should therefore be thread safe.
 *
 */
public interface ImageRegionDecoder {

    /**
     * Called once when the image is initialised. This method should create or obtain an instance of the
     * decoder class, using the provided context and URI if required, and return the image dimensions.
     * @param context the current context.
     * @param uri     a URI pointing to the image.
     * @return        the dimensions of the image.
     * @throws Exception if initialisation fails, throwing an error will result in {@link CompatTransformLayout.OnIImageEventListener#onImageLoadError(Exception)} being called.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image on a worker thread. The image URI will have been obtained in
     * a prior call to {@link #init(Context, Uri)}.
     * @param sRect       the area to decode.
     * @param sampleSize  the subsample size to use when decoding.
     * @return            a {@link Bitmap} containing the decoded region.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Whether the decoder has finished initialising and is ready to decode. Because we can't
     * guarantee that {@link #init(Context, Uri)} and {@link #decodeRegion(Rect, int)} won't be called
     * at the same time, this may need to block until {@link #init(Context, Uri)} has completed and
     * returned.
     * @return true if the decoder has finished initialising and is ready to decode.
     */
    boolean isReady();

    /**
     * Called when no more decoding will be requested, and allows the decoder to close the file and
     * perform any other cleanup. Since {@link #isReady()} may need to block until initialisation is
     * complete, this method must do the same. Once this method has been called it is ok for other
     * methods to throw exceptions. The view will not call this method until
     * {@link #init(Context, Uri)} has returned and any calls to {@link #decodeRegion(Rect, int)}
     * have returned.
     */
    void recycle();
}
