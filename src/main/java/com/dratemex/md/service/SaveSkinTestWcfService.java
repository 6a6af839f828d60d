/*
 * Sends one string payload to a remote SOAP 1.1 operation and returns the response body. The
 * constructor stores the payload and the endpoint URL. LoadResult builds the request with a single
 * "DataInfo" property, wraps it in a .NET-style envelope, posts it with the fixed SOAP action, and
 * casts whatever came back.
 */
package com.dratemex.md.service;

import com.dratemex.md.inter.ISoapService;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**护理记录单提交wcf服务
 *
 */
@Deprecated
public class SaveSkinTestWcfService implements ISoapService {
    // 命名空间
    private static final String SAVENameSpace = "http://tempuri.org/";
    // 上标识服务的url
    private String url = "";
    // 调用的方法
    public static String SAVEMethodName = "SaveScdInfo";
    // soapAction
    public static String SAVESOAP_ACTION = "http://tempuri.org/IEmrService/SaveScdInfo";
    /**
     * Payload sent unchanged as the only request property.
     */
    private String words;

    /**
     * 插入数据接口构造方法
     * @param words
     */
    public SaveSkinTestWcfService(String words, String url) {
        this.url = url;
        this.words = words;
    }


    @Override
    public SoapObject LoadResult() {
        // 指定wsdl文档提供的命名空间和调用方法
        SoapObject soapObject = new SoapObject(SAVENameSpace, SAVEMethodName);

        soapObject.addProperty("DataInfo", words);
        // 生成调用WebService方法的SOAP请求信息,并指定SOAP版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.bodyOut = soapObject;
        // Makes ksoap2 write the request in the form .NET-style services read, including how
        // parameters are namespaced.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE ht = new HttpTransportSE(url);
        // Keeps the request and response dumps on the transport.
        ht.debug = true;
        // Failures are only printed, so on error the caller receives whatever bodyIn holds, which
        // is null when nothing was received.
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
