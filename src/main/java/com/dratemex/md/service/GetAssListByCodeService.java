/*
 * Makes one blocking SOAP call to GetSavedList at the given URL, sending patId and assCode, and
 * returns the response body.
 */
package com.dratemex.md.service;

import com.dratemex.md.inter.ISoapService;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public class GetAssListByCodeService implements ISoapService {
	// 参数
	private String patId;
	private String assCode;
	private String url;

	// 待调用的服务的接口的类型和名称，用于调用的服务的名称空间、方法名和参数
	private static final String SAVENameSpace = "http://tempuri.org/";
	public static String SAVEMethodName = "GetSavedList";
	public static String SAVESOAP_ACTION = "http://tempuri.org/IEmrService/GetSavedList";

	public GetAssListByCodeService(String patId, String assCode, String url) {
		this.patId = patId;
		this.assCode = assCode;
		this.url = url;
	}

	@Override
	public SoapObject LoadResult() {
		SoapObject request = new SoapObject(SAVENameSpace, SAVEMethodName);
		// 参数
		request.addProperty("patId", patId);
		request.addProperty("assCode", assCode);

		// 绑定soap
		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(110);
		// The envelope uses ksoap2's SOAP 1.1 version code 110; bodyOut and setOutputSoapObject
		// both set the same request.
		envelop.bodyOut = request;

		// dotNet makes ksoap2 write the parameters in the form .NET services expect.
		envelop.dotNet = true;
		envelop.setOutputSoapObject(request);

		HttpTransportSE httpTransportSE = new HttpTransportSE(url);
		// debug keeps the request and response dumps on the transport for inspection.
		httpTransportSE.debug = true;

		// Errors are only printed, and bodyIn is still returned, so it may be null and callers
		// must check it.
		try {
			httpTransportSE.call(SAVESOAP_ACTION, envelop);

			System.out.println("Call Successful!");
		} catch (IOException e) {
			System.out.println("IOException");
			e.printStackTrace();

		} catch (XmlPullParserException e) {
			System.out.println("XmlPullParserException");
			e.printStackTrace();
		}

		// 返回结果
		return (SoapObject) envelop.bodyIn;
	}
}
