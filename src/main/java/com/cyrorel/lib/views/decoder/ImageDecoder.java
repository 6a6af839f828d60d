package com.cyrorel.lib.views.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface enabling custom bitmap decoding, for use with {@link CompatTransformLayout#setBitmapDecoderFactory(DecoderFactory)}.
 * An {@link ImageDecoder} should have an empty constructor and will be instantiated using ReflectionUtils. It may be used from multiple
 * threads but the decoder itself does not need to be thread safe as it will only be used from one thread.
 *
 */
public interface ImageDecoder {

    /**
     * Decode an image on a background thread. This method should get an instance of the decoder
     * class and return the result of calling {@link BitmapFactory#decodeStream(InputStream,
     * Rect, BitmapFactory.Options)}.
     * @param context    the current context.
     * @param uri        a URI pointing to the image.
     * @return   a {@link Bitmap} containing the decoded image.
     * @throws Exception if decoding fails, throwing an error will result in {@link CompatTransformLayout.OnIImageEventListener#onImageLoadError(Exception)} being called.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
