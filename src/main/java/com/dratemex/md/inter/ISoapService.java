/*
 * Declares one callback, LoadResult, that returns a ksoap2 SoapObject.
 */
package com.dratemex.md.inter;

import org.ksoap2.serialization.SoapObject;

public interface ISoapService {
	public SoapObject LoadResult();
}
