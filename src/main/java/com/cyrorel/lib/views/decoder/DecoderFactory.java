package com.cyrorel.lib.views.decoder;

import java.lang.reflect.InvocationTargetException;

/**
 * A {@link DecoderFactory} can be passed to {@link CompatTransformLayout} to customise image decoding.
 * The factory should produce instances of classes implementing {@link ImageDecoder} or {@link
 * ImageRegionDecoder}, as appropriate.
 *
 */
public interface DecoderFactory<T> {

    /**
     * Produce a new instance of a decoder with type {@link T}.
     *
     * @return A new instance of your decoder with type {@link T}. This is not the implementation class,
     *         but the interface it implements: {@link ImageDecoder} or {@link ImageRegionDecoder}.
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
