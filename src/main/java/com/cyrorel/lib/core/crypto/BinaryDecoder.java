/*
 * Adds a byte-array decode to the generic Decoder contract, so implementations decode raw bytes
 * directly while also inheriting the Object-based decode that accepts any input type.
 */
package com.cyrorel.lib.core.crypto;

import com.cyrorel.lib.core.exception.DecoderException;

public interface BinaryDecoder extends Decoder {

  /**
   * Decode an array of <code>byte</code>s into an array of <code>byte</code>s.
   * 
   * @param array
   *            An array of <code>byte</code>s to decode into an array of <code>byte</code>s.
   * @return An array of <code>byte</code>s decoded from the supplied <code>byte</code> array.
   * @throws DecoderException
   *             A decoder exception can be thrown if decoding cannot be completed normally.
   */
  byte[] decode(byte[] array) throws DecoderException;
}
