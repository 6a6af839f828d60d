/*
 * Runs one HTTP request per call on its own worker thread and returns the response body as a
 * string. sendGetRequest or sendPostRequest builds a WorkingThread. The thread opens the
 * connection, reads the whole body into its data field, then posts an empty message with the
 * caller's msgId to the given Handler. Call getData or getDataJson only after that message
 * arrives. Both read only the most recently started thread, so a new request replaces the one
 * whose result is read.
 */
package com.dratemex.md.util;

import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    //请求类型
    private enum Method {
        post,
        get
    };

    //wcf接口url
    public static String URL = GlobalVar.HTTP + GlobalVar.IP + "/WcfServiceMNS/ServiceMNS.svc?wsdl";
    public static String UPLOAD_REQUEST_URL = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Upload/UploadReciver.json";

    /**
     * Holds the thread of the latest send call. Each send overwrites it, and getData and
     * getDataJson read from it.
     */
    private WorkingThread workThread = null;

    /**
     * 工作线程类，处理请求
     */
    class WorkingThread extends Thread {
        public static final int BUF_SIZE = 4096;
        private String urlString;
        private Map<String, String> paramMap;
        private Handler handler;
        private int msgId;
        private Method method;
        private String data = "";
        private IOException readError;

        public WorkingThread(Handler handler, String urlString,
                             Map<String, String> paramMap, int msgId, Method method) {

            this.handler = handler;
            this.urlString = urlString;
            this.paramMap = paramMap;
            this.msgId = msgId;
            this.method = method;
        }
        
        public String getData() {
			return data;
		}

        @Override
        public void run() {
            HttpURLConnection urlConn = null;

            try {
            	
                URL url = new URL(urlString);
                urlConn = (HttpURLConnection) url.openConnection();


                if(this.method == Method.get) {
                	getGetData(urlConn);
                } else {
                	getPostData(urlConn);
                }
                
                // 处理完毕，从工作线程发送消息到UI线程通知它信息处理完毕
                Message message = handler.obtainMessage(msgId);

                // The message carries only msgId and no body, so the receiver must fetch the text
                // through getData. On an IOException the same msgId is sent with the exception as
                // obj and data cleared.
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                this.data = "";
                handler.sendMessage(handler.obtainMessage(msgId, e));
            } finally {
                // Runs after both success and failure, so the connection is released either way.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }

            super.run();
        }

        private void getPostData(HttpURLConnection connection) throws IOException{
        	
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
			            
            connection.connect();

            //把键值对形式的参数输出到输出流
            if(paramMap != null && paramMap.isEmpty() == false) {
                // A body is written only when there are parameters. With a null or empty map the
                // POST goes out with no body.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());

                Iterator<String> iter = paramMap.keySet().iterator();
                String data = "";
                while(iter.hasNext()) {
                    String key = iter.next();
                    // Values are URL-encoded as UTF-8 and keys are written unchanged. For the map
                    // {name: "a b"} the body is name=a+b. Pairs follow the map's iteration order,
                    // joined by '&'.
                    data += (key + "=" + URLEncoder.encode(paramMap.get(key), "utf-8"));

                    if(iter.hasNext()) {
                        data += "&";
                    }
                }
                out.writeBytes(data);
                out.flush();
                out.close();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String lines;
			while ((lines = reader.readLine()) != null) {
			    // readLine strips line breaks, so a multi-line response is joined into one line in
			    // data.
			    this.data += lines;
			}
			reader.close();
		}

        private void getGetData(HttpURLConnection connection) throws ProtocolException, IOException {
            // Read timeout in milliseconds. paramMap is not used on the GET path, so any query
            // must already be part of urlString.
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");

            // Any status other than 200 throws an IOException instead of returning a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("request failed");
            }
            
            InputStream in = connection.getInputStream();

            readStream(in);
            
            in.close();
            if (readError != null) {
                throw readError;
            }
		}

        private void readStream(InputStream in) {
            char[] buf = new char[BUF_SIZE];
            this.data = new String();
            InputStreamReader isReader = new InputStreamReader(in);

            try {
                int readLen;
                // read returns -1 at end of stream, which ends the loop. Each chunk of up to
                // BUF_SIZE chars is appended to data, which was reset just above.
                while ((readLen = isReader.read(buf, 0, BUF_SIZE)) > 0) {
                    String appender = String.copyValueOf(buf, 0, readLen);
                    this.data = this.data + appender;
                }
            } catch (IOException e) {
                e.printStackTrace();
                readError = e;
            }
        }

    };

    /**
     * 发送GET请求
     *
     * @param urlString
     * @param paramMap
     * @param handler
     * @param msgId
     */
    public void sendGetRequest(final String urlString, final Map<String, String> paramMap, Handler handler, int msgId) {
        workThread = new WorkingThread(handler, urlString, paramMap, msgId, Method.get);
        // 开启工作线程
        workThread.start();
    }

    /**
     * 发送POST请求
     *
     * @param urlString
     * @param paramMap
     * @param handler
     * @param msgId
     */
    public void sendPostRequest(final String urlString, final Map<String, String> paramMap, Handler handler, int msgId) {
    	workThread = new WorkingThread(handler, urlString, paramMap, msgId, Method.post);
    	// 开启工作线程  
    	workThread.start();
    }

    /**
     * Valid only after a send method has started a thread, and complete only once the handler
     * message for that request has arrived.
     */
    public String getData() {
    	return workThread.getData();
    }

    /**
     * Returns null when the body is not a JSON object, for example while it is still empty.
     */
    public JSONObject getDataJson() {
    	JSONObject json = null;
		try {
			json = new JSONObject(workThread.getData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return json;
    }

    /**
     * Looks the type up by extension: "report.pdf" gives "pdf" and then "application/pdf". Null is
     * returned when the extension has no known type.
     */
    public static String getMimeType(String filename){
        String ext = filename.substring(filename.lastIndexOf('.') + 1);
        String mmt = null;
        if(ext != null)
            mmt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mmt;
    }
    /**
     * Form-encodes the value in UTF-8, so spaces become '+'. If encoding throws, the raw value is
     * returned.
     */
    public static String encodeStr(String value){
        try {

                return URLEncoder.encode(value, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
