/*
 * Submits an assessment form to a remote SOAP 1.1 operation and returns the response body. The
 * constructor stores the endpoint and four string fields. LoadResult sends them as properties
 * "patId", "userId", "code" and "xml" in a .NET-style envelope with a fixed SOAP action, then
 * casts whatever response body was parsed.
 */
package com.dratemex.md.service;

import com.dratemex.md.inter.ISoapService;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**提交评估单启动wcf服务
 *
 */
@Deprecated
public class SubmitEvaluateSingleData implements ISoapService {
    // 命名空间
    private static final String SAVENameSpace = "http://tempuri.org/";
    // 上标识服务的url
    private String url = "";
    // 调用的方法
    public static String SAVEMethodName = "SetAss";
    // soapAction
    public static String SAVESOAP_ACTION = "http://tempuri.org/IEmrService/SetAss";
    private String xml;
    private String code;
    private String userId;
    private String patId;

    /**
     * 插入数据接口构造方法
     */
    public SubmitEvaluateSingleData(String url, String patId, String userId, String code, String xml) {
        // Constructor arguments come in the order url, patId, userId, code, xml; callers must
        // match that order because all are plain strings.
        this.url = url;
        this.patId = patId;
        this.userId = userId;
        this.code = code;
        this.xml = xml;
    }


    @Override
    public SoapObject LoadResult() {
        // 指定wsdl文档提供的命名空间和调用方法
        SoapObject soapObject = new SoapObject(SAVENameSpace, SAVEMethodName);

        // The properties are sent in the order they are added here.
        soapObject.addProperty("patId", patId);
        soapObject.addProperty("userId", userId);
        soapObject.addProperty("code", code);
        soapObject.addProperty("xml", xml);
        // 生成调用WebService方法的SOAP请求信息,并指定SOAP版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.bodyOut = soapObject;
        // Makes ksoap2 write the request in the form .NET-style services read.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug = true;
        // I/O and XML errors are only printed; on failure the method still returns bodyIn, which
        // is null if no response was parsed.
        try {
            // 调用webService,SoapAction
            ht.call(SAVESOAP_ACTION, envelope);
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
