/*
 * Defines the most general decoding contract: one Object in, one Object out, with failure reported
 * through the checked DecoderException.
 */
package com.cyrorel.lib.core.crypto;

import com.cyrorel.lib.core.exception.DecoderException;

public interface Decoder {

  /**
   * Decode an Object and return the decoded Object.
   * 
   * @param source
   *            the Object to decode
   * @return a decoded Object
   * @throws DecoderException
   *             A decoder exception can be thrown if decoding cannot be completed normally.
   */
  Object decode(Object source) throws DecoderException;
}
