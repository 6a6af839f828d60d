/*
 * Makes one blocking SOAP call to GetAssList at the given URL, sending patId and userId, and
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
public class GetAssListService implements ISoapService {
	// 参数
	private String patId;
	private String userId;
	private String url;

	// 待调用的服务的接口的类型和名称，用于调用的服务的名称空间、方法名和参数
	private static final String SAVENameSpace = "http://tempuri.org/";
	public static String SAVEMethodName = "GetAssList";
	public static String SAVESOAP_ACTION = "http://tempuri.org/IEmrService/GetAssList";

	public GetAssListService(String patId, String userId, String url) {
		this.patId = patId;
		this.userId = userId;
		this.url = url;
	}

	@Override
	public SoapObject LoadResult() {
		SoapObject request = new SoapObject(SAVENameSpace, SAVEMethodName);
		// 参数
		request.addProperty("patId", patId);
		request.addProperty("userId", userId);

		// 绑定soap
		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(110);
		// The envelope uses ksoap2's SOAP 1.1 version code 110; bodyOut and setOutputSoapObject
		// both attach the same request.
		envelop.bodyOut = request;

		// dotNet makes ksoap2 serialize the parameters the way .NET services expect.
		envelop.dotNet = true;
		envelop.setOutputSoapObject(request);

		HttpTransportSE httpTransportSE = new HttpTransportSE(url);
		// debug retains the raw request and response on the transport.
		httpTransportSE.debug = true;

		// Failures are only printed, and bodyIn is still returned, so the result may be null and
		// callers must check it.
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
