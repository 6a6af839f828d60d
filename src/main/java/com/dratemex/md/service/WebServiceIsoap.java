/*
 * Makes a general SOAP 1.1 call whose operation name, parameter list and SOAP action come from the
 * caller. Either constructor derives the SOAP action from a namespace and the method name.
 * LoadResult adds each PropertyInfo in list order, posts a .NET-style envelope and returns the
 * parsed response body. The namespace is a static field, so it is shared by every instance.
 */
package com.dratemex.md.service;

import com.dratemex.md.inter.ISoapService;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceIsoap implements ISoapService {
    // 命名空间
    private static String NameSpace = "http://tempuri.org/";
    // 上标识服务的url
    private String url = "";
    // 调用的方法
    public String MethodName;
    // soapAction
    public String SOAP_ACTION = "";
    /**
     * Sent as request properties in list order; LoadResult iterates it, so it must not be null.
     */
    private List<PropertyInfo> propertys;
    private String Service;

    /**
     * 插入数据接口构造方法
     */

    public WebServiceIsoap(String url, String methodName, List<PropertyInfo> propertys, String Service) {
        this.url = url;
        this.MethodName = methodName;
        this.propertys = propertys;
        this.Service = Service;
        // Without a service name, the action is the namespace plus the method name. With service
        // "S" and method "M", it is the namespace followed by "S/M".
        if (Service == null) {
            SOAP_ACTION = NameSpace + methodName;
        } else {
            SOAP_ACTION = NameSpace + Service + "/" + methodName;
        }
    }

    public WebServiceIsoap(String url, String methodName, List<PropertyInfo> propertys, String Service, String nameSpace) {
        this.url = url;
        this.MethodName = methodName;
        this.propertys = propertys;
        this.Service = Service;
        // Overwrites the shared static namespace, so every instance built afterwards, including
        // those from the other constructor, uses it. Here the action is always the namespace plus
        // the method name, with no service segment.
        SOAP_ACTION = nameSpace + methodName;
        NameSpace = nameSpace;
    }

    @Override
    public SoapObject LoadResult() {
        SoapObject soapObject = new SoapObject(NameSpace, MethodName);

        for (PropertyInfo info : propertys) {
            soapObject.addProperty(info);
        }
        // Prints the request object before sending, for inspection in the log.
        System.out.println(soapObject);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE ht = new HttpTransportSE(url);
        ht.debug = true;
        // All exceptions are only printed, so a failed call returns whatever bodyIn holds, null
        // when nothing was parsed or the body is not a SoapObject (such as a SOAP fault).
        try {
            ht.call(SOAP_ACTION, envelope);
            System.out.println("Call Successful!");
        } catch (IOException e) {
            System.out.println("IOException");
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            System.out.println("XmlPullParserException");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
    }
}
