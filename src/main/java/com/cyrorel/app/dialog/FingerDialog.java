/*
 * Shows a bottom popup that opens a USB fingerprint reader, captures one fingerprint image and
 * hands it to the caller as a Bitmap. Device work runs on background tasks through HTaskUtils, and
 * results come back to the m_fEvent Handler on the main looper, which is the only code that
 * touches views. Control flows from onCreate to openFingerDevice and OpenDev, then through the
 * connect-success message to startFinger and the Enrollfinger polling loop, and finally through
 * the gen_bmp_show message to ShowFingerBitmap. The iscancle flag is shared between the UI thread
 * and the loop: setting it starts a capture, and clearing it stops one. onDismiss undoes what
 * onCreate registered and closes the device.
 */
package com.cyrorel.app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.finger.ZAAPI;
import com.cyrorel.app.softn.R;
import com.cyrorel.lib.core.utils.HTaskUtils;
import com.cyrorel.lib.xpopup.core.BottomPopupView;

public class FingerDialog extends BottomPopupView {

    public View rl_finger;

    TextView mHintTv;

    ImageView iv_finger;

    TextView tv_reconnect;

    OnUseFingerCallback mCallback;

    public interface OnUseFingerCallback {
        void onClickUseFinger(Bitmap bitmap);
    }

    /**
     * The callback is called only from the use-finger button, and only once a bitmap exists, so it
     * must be non-null by then.
     */
    public FingerDialog(Context context, OnUseFingerCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_finger;
    }

    @Override
    protected void onCreate() {
        iv_finger = findViewById(R.id.iv_finger);
        rl_finger = findViewById(R.id.rl_finger);
        tv_reconnect = findViewById(R.id.tv_reconnect);
        mHintTv = findViewById(R.id.tv_hint);
        // The tap does nothing until ShowFingerBitmap has stored a bitmap. After the bitmap is
        // handed over, dismiss runs onDismiss, which also closes the device.
        findViewById(R.id.tv_use_finger).setOnClickListener(v -> {
            if (fingerBitmap != null) {
                mCallback.onClickUseFinger(fingerBitmap);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tv_reconnect.setOnClickListener(v -> {
            openFingerDevice();
        });
        // When a USB device is attached, the flag is cleared so that any running capture loop
        // stops at its next check. The device close is then submitted as a background task and a
        // fresh open is queued.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                iscancle = false;
                HTaskUtils.getDefaultInstance().execute(() -> {
                    zaclient.ZAZCloseDeviceEx();
                });
                openFingerDevice();
            }
        };
        IntentFilter filter = new IntentFilter("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        // This is registered on the host activity, and onDismiss unregisters it, so the two calls
        // must stay paired.
        getActivity().registerReceiver(receiver, filter);
        openFingerDevice();
    }

    int DEV_ADDR = -1;// 设备地址
    public static final int msgshow = 101;

    public static final int gen_bmp_show = 102;

    public static final int alertshow = 103;

    public static final int enbtn = 104;

    public static final int disbtn = 105;

    public static final int finger_connect_success = 106;

    public static final int finger_reconnect_success = 107;

    public static final int finger_connect_fail = 108;

    private ZAAPI zaclient = new ZAAPI();
    BroadcastReceiver receiver;
    /**
     * Worker threads post here instead of touching views. For msgshow, alertshow and enbtn,
     * msg.obj must be non-null text, because it is shown in the hint view.
     */
    private final Handler m_fEvent = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgshow:
                case alertshow:
                case enbtn:
                    mHintTv.setText(msg.obj.toString());
                    break;
                case gen_bmp_show:
                    tv_reconnect.setVisibility(View.GONE);
                    // The width is fixed at 256 and the height comes from the byte count in arg1.
                    // For example, an arg1 of 512 gives a height of 2. An arg1 below 256 gives a
                    // height of 0, and ShowFingerBitmap then returns without drawing.
                    ShowFingerBitmap((byte[]) msg.obj, 256, msg.arg1 / 256);
                    break;
                case finger_connect_success:
                    tv_reconnect.setVisibility(View.GONE);
                    if (!dismissed) {
                        startFinger();
                    }
                    break;
                case finger_reconnect_success:
                    tv_reconnect.setVisibility(View.GONE);
                    // After a capture error this reopens the device, and a successful open
                    // restarts capture.
                    if (!dismissed) {
                        openFingerDevice();
                    }
                    break;
                case finger_connect_fail:
                    tv_reconnect.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private Bitmap fingerBitmap = null;

    /**
     * Reads nw*nh bytes as unsigned grey levels and turns them into ARGB pixels row by row. A null
     * buffer is treated as all zeros, which gives opaque pure red pixels.
     */
    private void ShowFingerBitmap(byte[] imagebuff, int nw, int nh) {
        if (nw == 0) {
            return;
        }
        if (nh == 0) {
            return;
        }
        int[] buffer = new int[nw * nh];
        int k = 0;
        int v;
        iv_finger.invalidate();
        zaclient.ZAZSetImageSize(92160);
        for (int i = 0; i < nw * nh; i++) {
            if (imagebuff != null) {
                v = imagebuff[i] & 0xff;
            } else {
                v = 0;
            }
            // For example, v=50 becomes the opaque pixel (255,255,50,50), while v=230 gets alpha
            // 0, so light background pixels are fully transparent.
            if (v < 200) {
                buffer[k] = Color.argb(0xff, 0xff, v, v);
            } else {
                buffer[k] = Color.argb(0x00, 0xff, v, v);
            }
            k++;
        }
        // This bitmap is replaced on every capture, and it is what the use-finger button passes to
        // the callback.
        fingerBitmap = Bitmap.createBitmap(buffer, nw, nh, Bitmap.Config.ARGB_8888);
        iv_finger.setImageBitmap(fingerBitmap);
    }

    void openFingerDevice() {
        // Queues OpenDev on HTaskUtils. OpenDev reports only through m_fEvent messages, so it
        // never touches views itself.
        dismissed = false;
        HTaskUtils.getDefaultInstance().execute(this::OpenDev, 300);
    }

    private void OpenDev() {
        int sg;
        int[] indexTable = new int[1024];
        int baudrate = 4;
        int packetsize = 6;
        int deviveAddr = 0;// 设备地址
        int com = 0;// 串口号
        if (dismissed) {
            return;
        }
        // Only a return of 1 counts as connected. Any other value is shown in the hint together
        // with its status, and the reconnect button is made visible.
        sg = zaclient.opendevice(getActivity(), 1, baudrate, packetsize, deviveAddr, com);
        if (sg == 1) {
            int tablelen;
            tablelen = zaclient.ZAZReadIndexTable(DEV_ADDR, indexTable);
            // If tablelen is 0, index -1 throws and fpno falls back to 0. If tablelen is 3 and
            // indexTable[2] is 7, fpno becomes 8.
            try {
                fpno = indexTable[tablelen - 1] + 1;
            } catch (Exception e) {
                fpno = 0;
            }
            m_fEvent.sendMessage(m_fEvent.obtainMessage(finger_connect_success, 0, 0, "连接指纹仪成功"));
        } else {
            m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, "连接指纹仪失败 status = " + sg));
            m_fEvent.sendMessage(m_fEvent.obtainMessage(finger_connect_fail, 0, 0, "连接指纹仪失败 status = " + sg));
        }
    }

    int fpno = 0;// fpno:索引表中的编号位置

    /**
     * This flag is true while a capture loop is running. Clearing it from any thread ends the loop
     * on its next pass.
     */
    volatile boolean iscancle = false;//是否打开中

    volatile boolean dismissed = false;

    /**
     * 注册指纹
     */
    protected void startFinger() {
        // This runs on the main thread from the handler. The flag is checked and then set before
        // the loop is submitted, so a second call while a loop is running only shows a hint.
        zaclient.ZAZSetImageSize(92160);
        if (iscancle) {
            m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, "请先取消"));
            return;
        }
        iscancle = true;
        HTaskUtils.getDefaultInstance().execute(this::Enrollfinger);
    }

    /**
     * Polls ZAZGetImage with no delay between calls. A return of 2 counts another attempt and
     * polls again, and 0 uploads and publishes the image. Any other value ends the loop and
     * schedules a device reopen.
     */
    private void Enrollfinger() {
        int sg = 0;
        int time = 0;// 尝试次数
        int[] im_lenght = new int[1];
        byte[] im_buff = new byte[92160];
        String oldstr = "";
        while (iscancle) {
            // 获得指纹图像
            sg = zaclient.ZAZGetImage(DEV_ADDR);
            if (sg == 0) {
                // 上传图像并显示
                if (zaclient.ZAZUpImage(DEV_ADDR, im_buff, im_lenght) != 0) {
                    m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, "上传图像失败"));
                    continue;
                }

                oldstr = "获取图像成功\r\n";
                m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, oldstr));

                // arg1 carries the length that ZAZUpImage reported, which the handler divides by
                // 256 to get the image height.
                m_fEvent.sendMessage(m_fEvent.obtainMessage(gen_bmp_show, im_lenght[0], 0, im_buff));
                // Clearing the flag and then continuing makes the loop stop after a single image.
                // The 500 ms sleep only delays the closing hint.
                iscancle = false;
                Sleep(500);
                continue;
            } else {
                if (sg == 2) {
                    time++;
                    String str = "注册指纹,获取图像中 time=" + time;
                    m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, str));
                    oldstr = str;
                } else {
                    String str = "获取图像异常 ret=" + sg + ", 重新连接设备中...";
                    m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, str));
                    // The reopen is delayed 300 ms through the Handler. The return that follows
                    // skips the trailing hint at the end of the method.
                    m_fEvent.sendMessageDelayed(m_fEvent.obtainMessage(finger_reconnect_success, 0, 0, str), 300);
                    iscancle = false;
                    return;
                }
            }
        }
        // On a normal exit this reposts the last hint, so it stays on screen after the image
        // update.
        m_fEvent.sendMessage(m_fEvent.obtainMessage(msgshow, 0, 0, oldstr));
        iscancle = false;
    }

    @Override
    protected void onDismiss() {
        // Stops any capture loop first, then releases the receiver and closes the device on a
        // background task.
        dismissed = true;
        m_fEvent.removeMessages(finger_reconnect_success);
        iscancle = false;
        getActivity().unregisterReceiver(receiver);
        HTaskUtils.getDefaultInstance().execute(() -> {
            zaclient.ZAZCloseDeviceEx();
        });
        super.onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The argument is passed straight to Thread.sleep, so it is in milliseconds. An interrupt is
     * only printed, and the caller carries on.
     */
    private void Sleep(int second) {
        try {
            Thread.sleep(second);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
