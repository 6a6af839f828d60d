/*
 * Tells whether and how the device is online in two ways: by asking ConnectivityManager about the
 * active network, and by reaching a fixed public host with a socket, the ping command or an HTTP
 * request. The ConnectivityManager checks only read system state. ping and isOnline block the
 * caller for up to the process run time or their timeouts, so they belong off the main thread.
 * checkNetworkByHttp runs its probe on its own pool and reports through a listener.
 */
package com.dratemex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dratemex.utils.networkmonitor.NetStateConnectListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.common.util.LogUtil;

public class NetStateUtils {

    /**
     * 获取当前网络连接模式
     */
    public static int getAPNType(Context context) {
        // Result codes: 0 for no active network or another transport such as Ethernet, 1 for
        // Wi-Fi, 4 for LTE, 3 for UMTS, HSDPA or EVDO_0, and 2 for any other mobile subtype.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The 4 and 3 codes need the phone not to be roaming; a roaming LTE or UMTS connection
            // falls through to 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = 2;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean iConnected(Context context) {
        // True only when the active network has a Wi-Fi, cellular or Ethernet transport; this says
        // nothing about whether a server can actually be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));

        }
        return false;
    }

    /**
     * Each of these checks looks at the active network only, so with Wi-Fi and mobile data both
     * up, just the one the system is using reports true.
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkCapabilities nwc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return nwc != null && (nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
        }else {
            return false;
        }
    }

    public static boolean isMobileData(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkCapabilities nwc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return nwc != null && (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }else {
            return false;
        }
    }

    /**
     * Returns at once; the listener gets one onConnected call from a pool thread, true if a TCP
     * connection opened within 500 ms, otherwise false.
     */
    public static void checkNetworkByHttp(NetStateConnectListener listener){
        AtomicBoolean result = new AtomicBoolean(false);
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(50));
        poolExecutor.execute(()->{
            Socket socket = new Socket();
            try {
                // 创建一个URL对象
                URL url = new URL("https://www.baidu.com");
                String host = url.getHost();
                // The URL has no explicit port, so getPort returns -1 and port 80 is used even
                // though the scheme is https.
                int port = url.getPort();
                if (port == -1) {
                    port = 80;
                }
                // 设定超时时间为500毫秒
                SocketAddress socAddress = new InetSocketAddress(InetAddress.getByName(host), port);
                // Only the TCP handshake is tested; no HTTP request is sent, and the DNS lookup
                // before it is not counted in the 500 ms.
                socket.connect(socAddress, 500);
                if (socket.isConnected()) {
                    result.set(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Called from finally so that a failed lookup or connect still reaches the
                // listener, with false.
                listener.onConnected(result.get());
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the queued task finish and then lets the pool's threads end, since the
        // pool is used only once.
        poolExecutor.shutdown();
    }

    /**
     * Runs the system ping with 3 packets and a 100-second deadline, and returns true only when
     * the process exits with status 0; the output is only logged.
     */
    public static final boolean ping() {
        String result = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 www.baidu.com");
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            // ping成功 结果集有内容
            String content = "";
            // The output is read to the end before waitFor, so the process cannot stall on a full
            // output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            LogUtil.d("result content : " + stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            // result is kept only for the log line in finally.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            if (p != null) {
                // destroy runs on every path, including the success return, so the ping process
                // never outlives this call.
                p.destroy();
            }
            LogUtil.d("result = " + result);
        }
        return false;
    }

    public static boolean isOnline() {
        // Uses the same fixed host as ping and checkNetworkByHttp.
        return isOnline("https://www.baidu.com");
    }

    /**
     * Online means the input stream opened within 1 s to connect and 1 s to read; for HTTP an
     * error status throws IOException, so that case and a malformed URL both return false.
     */
    public static boolean isOnline(String httpUrl) {
        try {

            URL url= new URL(httpUrl);
            URLConnection connection=url.openConnection();
            //设置超时时间
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.getInputStream().close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
