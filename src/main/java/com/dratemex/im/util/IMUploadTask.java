/*
 * Uploads one local file together with a map of text fields as a single multipart/form-data POST,
 * keeping a non-cancelable spinner on screen while the request runs off the UI thread. Calling
 * execute with a file path runs onPreExecute on the UI thread to show the dialog, then
 * doInBackground passes that path and the map to uploadFile, and then onPostExecute dismisses the
 * dialog and prints the outcome. The upload counts as a success only when the server's JSON reply
 * has IsSucc equal to "1". Any exception along the way yields false.
 */
package com.dratemex.im.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpUtil;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @类描述 IM聊天上传文件task
 */
public class IMUploadTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * A field initializer, so GlobalVar.IP is read when each task instance is created, not when
     * the request is sent.
     */
    private String UPLOAD_REQUEST_URL = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Chat/SaveOfflineMessageFile.json";
    private Map<String, String> mMap = null;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * @param context 上下文
     * @param map     上传文件以外的内容值对应表
     */
    public IMUploadTask(Context context, Map<String, String> map) {
        mContext = context;
        mMap = map;
    }

    /**
     * @param context 上下文
     * @param map     上传文件以外的内容值对应表
     * @param url     上传地址
     */
    public IMUploadTask(Context context, Map<String, String> map, String url) {
        UPLOAD_REQUEST_URL = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Chat/SaveOfflineMessageFile.json";
        mContext = context;
        mMap = map;
        // The caller's url replaces the default and goes to new URL unchanged, so it must include
        // the scheme.
        UPLOAD_REQUEST_URL = url;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("正在上传，请稍后。。。");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.show();
    }

    protected Boolean doInBackground(String... params) {
        // Only the first execute argument is used; execute must be given at least one, and any
        // extra ones are ignored.
        return uploadFile(params[0], mMap);
    }

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected void onPostExecute(Boolean ret) {
        super.onPostExecute(ret);
        // Relies on the dialog created in onPreExecute, so the task has to be started through
        // execute rather than by calling doInBackground directly.
        mProgressDialog.dismiss();

        showMessage(ret);

    }

    private void showMessage(boolean msg) {
        if (msg) {
            System.out.println("上传成功");

        } else {
            System.out.println("上传失败");
        }
    }

    private boolean uploadFile(String filePath, Map<String, String> map) {
        boolean ret = false;
        // A fresh random boundary on each call makes it unlikely that the same text appears inside
        // the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";   //内容类型
        HttpURLConnection conn = null;
        try {
            System.out.println("uploadFile=========================");

            URL url = new URL(UPLOAD_REQUEST_URL);

            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false); // 不使用Cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The boundary in this header must match the one written between the parts below, or
            // the server cannot split the body.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder formFields = new StringBuilder();
            // Each entry becomes one text part, for example key "a" gives "--B", a
            // Content-Disposition line naming "a", a text/plain line, a blank line, the encoded
            // value, and a CRLF. A null map throws here and the catch returns false.
            for (Map.Entry<String, String> entry : map.entrySet())   //构建表单字段内容
            {
                formFields.append(PREFIX);
                formFields.append(BOUNDARY);
                formFields.append(LINE_END);

                formFields.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                formFields.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                formFields.append(LINE_END);
                formFields.append(HttpUtil.encodeStr(entry.getValue()));
                formFields.append(LINE_END);
                System.out.println(entry.getKey() + "==" + entry.getValue());
            }
            // writeBytes keeps only the low eight bits of each char, so headers and values go out
            // as one byte per character.
            dos.writeBytes(formFields.toString());

            String MINE_TYPE = HttpUtil.getMimeType(filePath);
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
            // The file part is always named "file1", and its filename is the path string exactly
            // as it was passed in.
            dos.write(("Content-Disposition: form-data; name=\"file1\";"
                    + "filename=\"" + filePath + "\"" + LINE_END).getBytes("UTF-8"));
            dos.writeBytes("Content-Type: " + MINE_TYPE + LINE_END);
            dos.writeBytes(LINE_END);

            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int count = 0;
            // 读取文件
            try {
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
            } finally {
                fis.close();
            }
            dos.writeBytes(LINE_END);
            // The closing boundary, which ends with an extra "--", marks the end of the multipart
            // body.
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();

            // Here the request is completed and the code waits for the reply. An error status or a
            // timeout after 10 seconds throws, and the catch turns that into false.
            InputStream ris = conn.getInputStream();
            StringBuffer responseBuilder = new StringBuffer();
            int ch;
            while ((ch = ris.read()) != -1) {
                responseBuilder.append((char) ch);
            }
            ris.close();
            dos.close();
            String response = responseBuilder.toString();
            JSONObject obj = new JSONObject(response);
            // getString throws if IsSucc is missing, which also ends in false through the catch.
            if (obj.getString("IsSucc").equals("1")) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ret;
    }

    public static interface UploadSuccessListener {
        public void onUploadSuccess();
    }

}
