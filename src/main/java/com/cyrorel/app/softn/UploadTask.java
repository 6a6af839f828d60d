/*
 * Uploads local files in the background as multipart HTTP POSTs, one request per file, with the
 * same text fields sent each time. A blocking spinner is shown on the main thread before the work
 * starts, then dismissed afterwards with a toast. Success is decided by the server's JSON reply,
 * and on success the Context is notified through UploadSuccessListener.
 */
package com.cyrorel.app.softn;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The String parameters are file paths, and the Boolean result is the upload outcome.
 */
public class UploadTask extends AsyncTask<String,Integer,Boolean> {

    private Context mContext;
    private String UPLOAD_REQUEST_URL ;
    private ProgressDialog mProgressDialog;
    private Map<String,String> mMap;

    /**
     * On success, showMessage casts mContext to UploadSuccessListener, so the Context must
     * implement it.
     */
    public UploadTask(Context mContext, Map<String, String> map, String urlStr) {
        this.mContext = mContext;
        this.mMap = map;
        this.UPLOAD_REQUEST_URL = urlStr;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("正在上传，请稍后。。。");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        mProgressDialog.show();

    }
    @Override
    protected Boolean doInBackground(String... params) {
        boolean isuploadSuccess = true;
        for (int i = 0;i<params.length;i++){
            isuploadSuccess = uploadFile(params[i],mMap) && isuploadSuccess;
        }
        return  isuploadSuccess;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }

        showMessage(result);
    }

    public void  showMessage(boolean success){
        if(success){
            Toast.makeText(mContext,"上传成功",Toast.LENGTH_SHORT).show();
            ((UploadSuccessListener)mContext).onUploadSuccess();
        }else {
            Toast.makeText(mContext,"上传失败",Toast.LENGTH_SHORT).show();
        }
    }

    public interface UploadSuccessListener{
        void onUploadSuccess();
    }

    /**
     * Builds one multipart body: a text part for each map entry, then the file part, then the
     * closing boundary. It returns true only when the reply's IsSucc field is "1". Any exception
     * along the way makes it return false.
     */
    private boolean uploadFile(String filePath,Map<String,String> map){
        HttpURLConnection connection = null;
        try {
            // 换行符
            final String newLine = "\r\n";
            final String boundaryPrefix = "--";
            // 定义数据分隔线
            String BOUNDARY = UUID.randomUUID().toString();
            URL url = new URL(UPLOAD_REQUEST_URL);
            connection = (HttpURLConnection) url.openConnection();
            //设置超时时间为80秒
            connection.setReadTimeout(80 * 1000);
            connection.setConnectTimeout(80 * 1000);
            // 设置输入参数
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // 设置请求方式
            connection.setRequestMethod("POST");
            // 保持连接
            connection.setRequestProperty("Connection", "Keep-Alive");
            // 设置编码集
            connection.setRequestProperty("Charset", "UTF-8");
            // 设置文件类型
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());

            StringBuilder paramContentBuilder = new StringBuilder();

            // For example, the entry a=1 adds "--B", a Content-Disposition line naming a, a
            // text/plain line, a blank line, the value passed through HttpUtil.encodeStr, and a
            // final CRLF.
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                paramContentBuilder.append(boundaryPrefix).append(BOUNDARY).append(newLine);
                paramContentBuilder.append("Content-Disposition: form-data; name=\"" + stringStringEntry.getKey() + "\"" + newLine);
                paramContentBuilder.append("Content-Type: text/plain; charset=" + "UTF-8" + newLine);
                paramContentBuilder.append(newLine);
                paramContentBuilder.append(HttpUtil.encodeStr(stringStringEntry.getValue()));
                paramContentBuilder.append(newLine);
            }
            dataOutputStream.writeBytes(paramContentBuilder.toString());

            String mimeType = HttpUtil.getMimeType(filePath);

            dataOutputStream.writeBytes(boundaryPrefix + BOUNDARY + newLine);

            // The file goes in the field "file1", and its filename is the full path exactly as it
            // was passed in.
            dataOutputStream.write((
                    "Content-Disposition: form-data; name=\"file1\";filename=\""
                            + filePath + "\"" + newLine).getBytes("UTF-8"));

            dataOutputStream.writeBytes("Content-Type: " + mimeType + newLine);
            dataOutputStream.writeBytes(newLine);

            // 开始写入具体内容
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int length = -1;
            // The file is copied in chunks of up to 1024 bytes, writing only the count that each
            // read returned.
            try {
                while ((length = fis.read(buffer)) != -1) {
                    dataOutputStream.write(buffer, 0, length);
                }
            } finally {
                fis.close();
            }
            dataOutputStream.writeBytes(newLine); // 文件内容结束后换行
            // The closing delimiter differs from the part delimiters by its trailing "--", which
            // ends the body.
            dataOutputStream.writeBytes(boundaryPrefix + BOUNDARY + boundaryPrefix + newLine); // 写入结束标志

            // 清空缓冲区,发送数据
            dataOutputStream.flush();

            // 获取返回内容
            InputStream inputStream = connection.getInputStream();

            int ss;
            StringBuffer sb = new StringBuffer();
            // The reply is collected one byte at a time, each byte becoming one char, until the
            // end of the stream.
            while ((ss = inputStream.read()) != -1) {
                sb.append((char) ss);
            }
            inputStream.close();

            // 关闭数据流
            dataOutputStream.close();
            String result = sb.toString();
            // A reply that is not JSON or has no IsSucc key throws here and ends up as false.
            JSONObject jsonObject = new JSONObject(result);

            String IsSucc = jsonObject.getString("IsSucc");
            if (IsSucc.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
        catch (Exception e){
            // Timeouts after 80 s, I/O errors and JSON errors are all printed and reported as a
            // failed upload.
            e.printStackTrace();
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }
}
