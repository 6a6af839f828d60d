/*
 * Calls the remote GetAss SOAP operation for one patient, sending the patient id and code given to
 * the constructor to the URL also given there. The caller builds an instance and then calls
 * LoadResult, which blocks on the network call and returns the response body.
 */
package com.dratemex.md.service;

import com.dratemex.md.inter.ISoapService;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public class GetAssService implements ISoapService {
	public static String SAVEMethodName = "GetAss";
	private static final String SAVENameSpace = "http://tempuri.org/";
	/**
	 * Computed once at class load, so assigning a new SAVEMethodName later does not change the
	 * action header.
	 */
	public static String SAVESOAP_ACTION = SAVENameSpace + "IEmrService/" + SAVEMethodName;
	private String patId;
	private String patCode;
	private String url;

	public GetAssService(String patId, String patcode, String url) {
		this.patId = patId;
		this.patCode = patcode;
		this.url = url;

	}

	@Override
	public SoapObject LoadResult() {
		SoapObject soapObject = new SoapObject(SAVENameSpace, SAVEMethodName);

		soapObject.addProperty("patId", patId);
		soapObject.addProperty("code", patCode);

		// 110 is ksoap2's SOAP 1.1 version code, and dotNet below makes the serializer use the
		// encoding .NET services expect.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE transportSE = new HttpTransportSE(url);
		transportSE.debug = true;

		try {

			transportSE.call(SAVESOAP_ACTION, envelope);
			System.out.println("Call Successful!");

		} catch (IOException e) {
			System.out.println("IOException");
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			System.out.println("XmlPullParserException");
			e.printStackTrace();
		}

		return (SoapObject) envelope.bodyIn;
	}
}
