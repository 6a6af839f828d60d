/*
 * Probes up to three server addresses in parallel by timing an HTTP request to the same path on
 * each, and reports the fastest one to a caller's Handler as IP_IN, IP_MB or IP_UN, or as
 * IP_OUT_TIME when none answers. checkIp resets the shared USE_TIME array and posts a 15-second
 * AutoCheckRunnable on the caller's handler. It then starts one thread per address, and each
 * thread posts a CheckIpResult with its elapsed milliseconds (30000 on failure) to the internal
 * mHandler. That handler stores the time in the slot for its address and calls check, which waits
 * until all three slots are filled, picks the smallest and cancels the timeout. When all three
 * addresses are equal, a single probe answers the caller directly instead.
 */
package com.dratemex.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.common.util.LogUtil;

public class IPCheckUtils {

    /**
     * Internal handler created in initHandler; the probe threads post their results here, so
     * handleMessage and check run on the looper of the thread that called checkIp.
     */
    private Handler mHandler;
    /**
     * Result codes sent to the caller's handler; IP_IN, IP_MB and IP_UN are each one more than the
     * USE_TIME index they stand for, which check relies on when it sends index + 1.
     */
    public static final int IP_IN = 1;
    public static final int IP_MB = 2;
    public static final int IP_UN = 3;
    /**
     * Sent when no address answered, either by check or by the 15-second AutoCheckRunnable.
     */
    public static final int IP_OUT_TIME = 0;
    /**
     * When the internal handler receives this code it copies one time into all three slots, so
     * check sees a full array at once.
     */
    public static final int IP_SAME = 4;
    /**
     * 记录连接时间
     */
    private final long[] USE_TIME = new long[3];

    /**
     * Returns a new instance on each call, so every check gets its own USE_TIME array, handler and
     * timeout runnable.
     */
    public static IPCheckUtils getInstance() {
        return new IPCheckUtils();
    }

    private void initHandler(Handler handler) {
        // -1 marks a slot that has no result yet; check counts only slots that are not -1.
        USE_TIME[0] = -1;
        USE_TIME[1] = -1;
        USE_TIME[2] = -1;
        // A no-argument Handler binds to the current thread's Looper, so checkIp must be called on
        // a thread that has one, such as the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The CheckIpResult time is elapsed milliseconds, 30000 after a failed probe, or
                // Integer.MAX_VALUE for an empty address.
                CheckIpResult result = (CheckIpResult) msg.obj;
                switch (msg.what) {
                    case IP_IN:
                        USE_TIME[0] = result.time;
                        break;
                    case IP_MB:
                        USE_TIME[1] = result.time;
                        break;
                    case IP_UN:
                        USE_TIME[2] = result.time;
                        break;
                    case IP_SAME:
                        USE_TIME[0] = result.time;
                        USE_TIME[1] = result.time;
                        USE_TIME[2] = result.time;
                        break;
                }
                // Re-evaluates after every result, so the decision is made when the message that
                // fills the last slot arrives.
                check(handler, true);
            }
        };
    }

    private void check(Handler handler, boolean state) {
        // Once the timeout has run, the caller already has IP_OUT_TIME, so nothing more is sent.
        if (autoCheck != null && autoCheck.fired)
            return;
        int useTimeLength = 0;
        for (long useTime : USE_TIME) {
            if (useTime != -1)
                useTimeLength++;
        }
        int index = 0;
        if (state) {
            // With state true, nothing happens until all three slots hold a time.
            if (useTimeLength == 3) {
                long time = USE_TIME[0];
                // Example: times {30000, 30000, Integer.MAX_VALUE} (two failures and one empty
                // address) all meet the bound, so IP_OUT_TIME is sent.
                if (time >= 30000 && USE_TIME[1] >= 30000 && USE_TIME[2] >= 30000) {
                    handler.sendEmptyMessage(IP_OUT_TIME);
                    return;
                }
                // Strict greater-than keeps the earlier slot on ties: {120, 80, 80} selects index
                // 1 and sends IP_MB (2).
                for (int i = 1; i < USE_TIME.length; i++) {
                    long useTime = USE_TIME[i];
                    if (time > useTime) {
                        time = useTime;
                        index = i;
                    }
                }
                handler.sendEmptyMessage(index + 1);
                // Removing the pending runnable keeps a later IP_OUT_TIME from reaching the caller
                // after a result has been sent.
                handler.removeCallbacks(autoCheck);
            }
        } else {
            if (USE_TIME[0] != -1) {
                handler.sendEmptyMessage(IP_IN);
                handler.removeCallbacks(autoCheck);
            } else if (USE_TIME[1] != 1) {
                handler.sendEmptyMessage(IP_MB);
                handler.removeCallbacks(autoCheck);
            } else if (USE_TIME[2] != 1) {
                handler.sendEmptyMessage(IP_UN);
                handler.removeCallbacks(autoCheck);
            } else {
                handler.sendEmptyMessage(IP_OUT_TIME);
                handler.removeCallbacks(autoCheck);
            }
        }
    }

    /**
     * Payload each probe posts to the internal handler; handleMessage reads only time and stores
     * it under the slot given by the message code.
     */
    public class CheckIpResult {
        public String ip;
        public long time;
        public boolean isCheckIpTime = true;
    }

    /**
     * 检测各IP的连接速度
     *
     * @param inIp    内网IP
     * @param mobilIp 移动外网IP
     * @param unIp    联通外网IP
     * @param handler 监听
     */
    public final void
    checkIp(final String inIp, final String mobilIp, final String unIp, final Handler handler) {
        // initHandler must run first, because it resets USE_TIME and creates mHandler before any
        // thread can post to it, and autoCheck must exist before check or the same-address probe
        // reads its fired flag.
        initHandler(handler);
        autoCheck = new AutoCheckRunnable();
        autoCheck.setHandler(handler);
        // After 15 seconds the caller receives IP_OUT_TIME unless check or the same-address probe
        // removes this runnable first; connect and read timeouts are also 15 seconds each, so one
        // slow probe can outlast it.
        handler.postDelayed(autoCheck, 15000);


        //内网IP连接线程
        Thread in = new Thread("inIp") {
            @Override
            public void run() {
                try {
                    // The measured time covers connection setup up to the response headers, since
                    // getInputStream waits for the response; the body is never read.
                    long time = System.currentTimeMillis();
                    URL url = new URL("http://" + inIp + "/MobileMTBackstage/Update/test.txt");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(15 * 1000);
                    connection.setConnectTimeout(15 * 1000);

                    connection.connect();
                    // For an error status HttpURLConnection.getInputStream throws, so an error
                    // page counts as a failure rather than a success.
                    InputStream is = connection.getInputStream();

                    time = System.currentTimeMillis() - time;
                    Message msg = Message.obtain();
                    msg.what = IP_IN;
                    CheckIpResult result = new CheckIpResult();
                    result.ip = inIp;
                    result.time = time;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    is.close();
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = IP_IN;
                    CheckIpResult result = new CheckIpResult();
                    result.time = 30 * 1000;
                    result.ip = inIp;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

            }
        };

        //移动外网IP连接线程
        Thread mobil = new Thread("mobileIp") {
            @Override
            public void run() {
                try {
                    long time = System.currentTimeMillis();
                    URL url = new URL("http://" + mobilIp + "/MobileMTBackstage/Update/test.txt");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(15 * 1000);
                    connection.setConnectTimeout(15 * 1000);
                    connection.connect();
                    InputStream is = connection.getInputStream();
                    time = System.currentTimeMillis() - time;
                    Message msg = Message.obtain();
                    msg.what = IP_MB;
                    CheckIpResult result = new CheckIpResult();
                    result.time = time;
                    result.ip = mobilIp;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    is.close();
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = IP_MB;
                    CheckIpResult result = new CheckIpResult();
                    result.time = 30 * 1000;
                    result.ip = mobilIp;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

            }
        };

        //联通外网IP检验线程
        Thread un = new Thread("unIp") {
            @Override
            public void run() {
                try {
                    long time = System.currentTimeMillis();
                    URL url = new URL("http://" + unIp + "/MobileMTBackstage/Update/test.txt");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(15 * 1000);
                    connection.setConnectTimeout(15 * 1000);
                    connection.connect();
                    InputStream is = connection.getInputStream();

                    time = System.currentTimeMillis() - time;
                    Message msg = Message.obtain();
                    msg.what = IP_UN;
                    CheckIpResult result = new CheckIpResult();
                    result.time = time;
                    result.ip = unIp;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    is.close();
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = IP_UN;
                    CheckIpResult result = new CheckIpResult();
                    result.time = 30 * 1000;
                    result.ip = unIp;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        };

        // When all three strings are equal, one probe is made and its answer goes straight to the
        // caller's handler without USE_TIME or check; the three threads built above are never
        // started.
        if (TextUtils.equals(inIp, mobilIp) && TextUtils.equals(mobilIp, unIp)) {
            new Thread("sameIp") {
                @Override
                public void run() {
                    try {
                        long start = System.currentTimeMillis();
                        URL url = new URL("http://" + inIp + "/MobileMTBackstage/Update/test.txt");
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setReadTimeout(15 * 1000);
                        connection.setConnectTimeout(15 * 1000);
                        connection.connect();
                        InputStream is = connection.getInputStream();
                        LogUtil.e("----------使用时长：" + (System.currentTimeMillis() - start));
                        // The fired test keeps a late answer from following an IP_OUT_TIME already
                        // sent by the timeout; removeCallbacks runs in either case so the timeout
                        // cannot fire afterwards.
                        if (!autoCheck.fired)
                            handler.sendEmptyMessage(IP_IN);
                        handler.removeCallbacks(autoCheck);
                        is.close();
                    } catch (Exception e) {
                        if (!autoCheck.fired)
                            handler.sendEmptyMessage(IP_OUT_TIME);
                        handler.removeCallbacks(autoCheck);
                        LogUtil.e("----------连接超时：");
                    }
                }
            }.start();
            return;
        }

        // An empty address is not probed; its slot gets Integer.MAX_VALUE and the same value is
        // posted, so check still sees three slots and prefers any real time over it.
        if (!TextUtils.isEmpty(inIp))
            in.start();
        else {
            // The slot is filled here directly as well as through the message, so it is already
            // set before the handler processes that message.
            USE_TIME[0] = Integer.MAX_VALUE;
            Message msg = Message.obtain();
            msg.what = IP_IN;
            CheckIpResult result = new CheckIpResult();
            result.time = Integer.MAX_VALUE;
            result.ip = inIp;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }

        if (!TextUtils.isEmpty(mobilIp))
            mobil.start();
        else {
            USE_TIME[1] = Integer.MAX_VALUE;
            Message msg = Message.obtain();
            msg.what = IP_MB;
            CheckIpResult result = new CheckIpResult();
            result.time = Integer.MAX_VALUE;
            result.ip = mobilIp;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }

        if (!TextUtils.isEmpty(unIp))
            un.start();
        else {
            USE_TIME[2] = Integer.MAX_VALUE;
            Message msg = Message.obtain();
            msg.what = IP_UN;
            CheckIpResult result = new CheckIpResult();
            result.time = Integer.MAX_VALUE;
            result.ip = unIp;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Timeout for the current check; check and the same-address probe read its fired flag.
     */
    private AutoCheckRunnable autoCheck = null;

    /**
     * When the runnable runs on the caller's handler it first sets fired, which stops check and
     * the same-address probe from sending, and then sends IP_OUT_TIME itself.
     */
    public class AutoCheckRunnable implements Runnable {
        Handler mHandler;
        /**
         * volatile because the same-address probe thread reads it while the handler's thread
         * writes it.
         */
        volatile boolean fired;

        public void setHandler(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void run() {
            fired = true;
            if (null != mHandler) {
                mHandler.sendEmptyMessage(IP_OUT_TIME);
            }
        }
    }
}
