/*
 * Thrown by a Decoder/BinaryDecoder when input cannot be decoded.
 */
package com.cyrorel.lib.core.exception;

public class DecoderException extends Exception {

    public DecoderException() {
    }

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
