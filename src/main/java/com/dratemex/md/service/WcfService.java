/*
 * Requests one record from a remote SOAP 1.1 operation using an inpatient id and an "rq" value,
 * and returns the parsed response body. The constructor stores both values and the endpoint URL.
 * LoadResult sends them as "zyh" and "rq" in a .NET-style envelope with a fixed SOAP action.
 */
package com.dratemex.md.service;

import com.dratemex.md.inter.ISoapService;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**护理记录单wcf服务
 *
 */
@Deprecated
public class WcfService implements ISoapService {
    // 命名空间
    private static final String NameSpace = "http://tempuri.org/";
    // 上标识服务的url
    private String url = "";
    // 调用的方法
    public static String MethodName = "SaveScdInfo";
    // soapAction
    public static String SOAP_ACTION = "http://tempuri.org/IEmrService/SaveScdInfo";
    private String patInHosId;
    private String rq;

    /**
     * 插入数据接口构造方法
     *
     * @param patInHosId
     */

    public WcfService(String rq, String patInHosId, String url) {
        // Argument order is rq, patInHosId, url, unlike the order of the fields; swapping the
        // first two strings still compiles but sends the wrong values.
        this.url = url;
        this.patInHosId = patInHosId;
        this.rq = rq;
    }


    @Override
    public SoapObject LoadResult() {
        // 指定wsdl文档提供的命名空间和调用方法
        SoapObject soapObject = new SoapObject(NameSpace, MethodName);

        // The inpatient id goes out under the property name "zyh".
        soapObject.addProperty("zyh", patInHosId);
        soapObject.addProperty("rq", rq);
        // 生成调用WebService方法的SOAP请求信息,并指定SOAP版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        // The envelope also carries the .NET flag, which changes how ksoap2 serializes these
        // properties.
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug = true;
        // Errors are only printed, so on failure the returned body is whatever bodyIn held, null
        // when nothing was parsed.
        try {
            // 调用webService,SoapAction
            ht.call(SOAP_ACTION, envelope);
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
