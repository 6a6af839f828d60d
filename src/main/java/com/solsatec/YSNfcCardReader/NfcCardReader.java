/*
 * Drives an NFC-B card read in which the native newnfcjni library talks to a remote server while
 * card commands are exchanged with the tag, and reports the outcome to the caller's Handler. The
 * host Activity first calls enabledNFCMessage to check the adapter and start foreground dispatch,
 * then passes each incoming intent to isNFC and CreateCard. CreateCard starts a thread that
 * connects the tag, runs the native connect, first and second steps in order, and turns their
 * codes into READ_NFC_* results and Handler messages. The Nfccallbacksousb* methods unwrap a
 * framed command, exchange it with the connected tag and record errorFlag, isConntected,
 * writeCount and dnCode, which the read steps and getMessage consult afterwards. The server
 * address is kept through SPUtil, and progress goes to two logs through LOGUtil.
 */
package com.solsatec.YSNfcCardReader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.NfcB;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ivsign.android.IDCReader.IdentityCard;
import com.solsatec.util.ByteUtil;
import com.solsatec.util.DataUtil;
import com.solsatec.util.LOGUtil;
import com.solsatec.util.SPUtil;

import java.io.IOException;

/**
 * 读取NFC卡
 *
 */
public class NfcCardReader {
    /**
     * Null until enabledNFCMessage runs; startNFCListener and endNFCListener do nothing while it
     * is null.
     */
    private NfcAdapter mAdapter;
    // 幅射接收
    private IntentFilter tagDetected = null;
    /**
     * Built in init_NFC together with tagDetected and mTechLists; all three stay null until then
     * and are passed as a set to foreground dispatch.
     */
    private PendingIntent pendingIntent;
    private String[][] mTechLists;
    // NFC操作
    private NfcB isodep = null;
    /**
     * Replaced with a fresh object by CreateCard and then by the parsed result in NfcReadCard; on
     * success it is the object sent to the Handler.
     */
    IdentityCard identityCard = null;
    private Context thisContext;
    private String rootPath;//root路径
    private String filename;//log路径
    /**
     * Holds the ERROR_* code of the last tag exchange and is overwritten on every exchange, so
     * getMessage reflects only the most recent one.
     */
    private int errorFlag;
    //提到外边的参数
    private static final int READ_NFC_OK = 90;
    /**
     * READ_NFC_* values are the results of the read chain that readCardWithNewIntent branches on.
     */
    private static final int READ_NFC_AUTHENTICATION_FAILED = 41;
    private static final int READ_NFC_SERVER_CONN_FAILED = 42;
    private static final int READ_NFC_SERVER_BUSY = 43;
    /**
     * Returned whenever the tag dropped during a native call, ahead of whatever that call
     * returned.
     */
    private static final int READ_NFC_CONNECTED_ERROR = 89;
    private static final int READ_NFC_AUTH_FAILED = 47;
    private Handler mHandler;
    private String userid = "000000";
    /**
     * Hex text of the first 32 bytes of the fourth tag reply, captured in NfccallbacksousbWrite
     * and handed to DataUtil.getData; nothing resets it, so it keeps the previous read's value
     * until a new matching reply arrives.
     */
    private String dnCode = "";
    private SPUtil spUtil;
    static {
        // The native methods at the end of the class resolve against this library, so it is loaded
        // once at class initialisation, before any instance can call them.
        System.loadLibrary("newnfcjni");
    }
    // 是否连接
    private boolean isConntected = true;
    // 连接耗时
    String time = "";
    /**
     * Set when a read starts and reset to 0 when it ends; NfcReadCard measures elapsed time
     * against it.
     */
    long startTime = 0;
    // 卡操作次数
    private int writeCount = 0;
    //读取的信息结果编码
    private static final int ERROR_OK = 78;    //读取成功
    /**
     * ERROR_* codes are set only by the tag exchange methods and turned into text by getMessage.
     */
    private static final int ERROR_6986 = 79;  //69 86：读取卡片错误
    private static final int ERROR_6982 = 80;  //69 82：读取卡片错误
    private static final int ERROR_TAGLOST = 81;  //卡片丢失，请重试
    private static final int ERROR_NULL = 82;  //未读取到卡片数据
    private static final int ERROR_IO = 83;  //读写卡片错误

    /**
     * Resolves the files directory only when a context is given, so rootPath stays null otherwise
     * and is passed as is to DataUtil.initImagePath. A default server is stored only when none is
     * saved yet, so an address set earlier through setTheServer is kept.
     */
    public NfcCardReader(Handler handler, Context thisContext) {
        this.mHandler = handler;
        this.thisContext = thisContext;
        if (thisContext != null)
            rootPath = thisContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/";

        filename = LOGUtil.getRootPath();

        spUtil = new SPUtil(thisContext);

        if ("".equals(getIp())) {  //如果没有获得new one ip地址
            setTheServer("203.0.113.78", 17278);
        }
        DataUtil.initImagePath(rootPath);

    }


    // 是否支持NFC
    public boolean enabledNFCMessage() {
        // Returns false without touching dispatch when the device lacks NFC or has it switched
        // off; only when enabled are the dispatch fields built and dispatch started, in that
        // order, since startNFCListener reads what init_NFC fills.
        writeFile("enter device nfc judge");
        mAdapter = NfcAdapter.getDefaultAdapter(this.thisContext);
        if (mAdapter == null) {
            writeFile("device has no nfc function");
            Log.i("NFC", "该设备无NFC功能");
            return false;
        } else if (!mAdapter.isEnabled()) {
            writeFile("device nfc function is closed");
            Log.i("NFC", "该设备未开启NFC功能");
            return false;
        } else {
            init_NFC();
            startNFCListener();
        }
        return true;
    }

    /**
     * 启动NFC监听
     */
    public void startNFCListener() {
        if (mAdapter != null) {
            writeFile("start nfc listener");
            // The cast requires thisContext to be an Activity; a plain Context throws
            // ClassCastException here.
            mAdapter.enableForegroundDispatch((Activity) thisContext, pendingIntent, new IntentFilter[]{tagDetected}, mTechLists);
        }
    }

    /**
     * 关闭NFC监听
     */
    public void endNFCListener() {
        if (mAdapter != null) {
            writeFile("close nfc listener");
            // Same Activity cast as in startNFCListener.
            mAdapter.disableForegroundDispatch((Activity) thisContext);
        }
    }

    /**
     * 设置服务器
     */
    public void setTheServer(String theIp, int thePort) {
        // Persisted through SPUtil, so NfcReadCardAct and NfcReadCard pick up the new address on
        // their next call through getIp and getPort.
        spUtil.putRemoteServer(theIp, thePort);
    }

    public String getIp() {
        return spUtil.getRemoteIp();
    }

    public int getPort() {
        return spUtil.getRemotePort();
    }

    /**
     * 判断是否发现NFC卡
     */

    public Boolean isNFC(Intent thisIntent) {
        writeFile("enter read card isOK method");
        // Only the action is compared; the tag inside the intent is not examined here.
        if ("android.nfc.action.TECH_DISCOVERED".equals(thisIntent
                .getAction())) {
            writeFile("read nfc card is successful");
            return true;
        }
        writeFile("read nfc card is failure");
        return false;
    }

    public void CreateCard(final Intent thisIntent) {
        // Resets the lost-connection flag and the card object before each read, so state from the
        // previous tag does not carry into this one. The read runs on its own thread because tag
        // transceive and the native calls block; results come back only through mHandler.
        this.thisIntent = thisIntent;

        new Thread() {
            @Override
            public void run() {
                synchronized (NfcCardReader.this) {
                    NfcCardReader.this.isConntected = true;
                    NfcCardReader.this.identityCard = new IdentityCard();
                    readCardWithNewIntent(thisIntent);
                }
            }
        }.start();
    }

    /**
     * Elapsed time of the last read as text such as "850ms", set after buildNFConnection returns;
     * empty before the first read.
     */
    public String getTime() {
        return time;
    }

    public int getErrorFlag() {
        return errorFlag;
    }

    public String getMessage() {
        // Any value not listed, including the initial 0 before any exchange, gives empty text.
        String message = "";
        switch (errorFlag) {
            case ERROR_OK:
                message = "读取成功";
                break;
            case ERROR_6986:
                message = "69 86：读取卡片错误";
                break;
            case ERROR_6982:
                message = "69 82：读取卡片错误";
                break;
            case ERROR_TAGLOST:
                message = "卡片丢失请重试";
                break;
            case ERROR_NULL:
                message = "未读取到卡片数据";
                break;
            case ERROR_IO:
                message = "读写卡片错误";
                break;
            default:
                break;
        }

        return message;
    }

    /**
     * Returns one of the READ_NFC_* codes. The native connect returns a signed code: -6000 and
     * -1000 map to authentication failure, -8 to server busy, 0 to connection failure, and any
     * other value is passed on as the connection index, so a return of 3 becomes
     * NfcReadCard(tempInput, imei, 3).
     */
    private int NfcReadCardAct(NfcB isodep) {

        int rnt = READ_NFC_SERVER_CONN_FAILED;
        String remoteIP = getIp();
        int remotePort = getPort();
        writeFile("enter nfcReadCardAct");
        writeFile("remoteIP:" + remoteIP);
        writeFile("remotePort:" + remotePort);
        byte[] tempInput = DataUtil.getTempInput();
        writeFile("LicenseData tempInput=" + ByteUtil.printHexString(tempInput));

        // 读取手机IMEI号
        TelephonyManager tm = (TelephonyManager) thisContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        String define_imei = "";
        writeFile("device imei=" + imei);
        // A missing IMEI becomes empty text, and the same value is passed for both identity
        // arguments of the native calls.
        if (imei == null)
            imei = define_imei;

        rnt = NfccallJNIconnectprocess(remoteIP, remotePort, tempInput,
                filename, imei, imei);
        writeFile("NfccallJNIconnectprocess result=" + rnt);
        // The tag exchange methods clear isConntected when the tag disconnects, so it is checked
        // after the native call returns, and a lost tag overrides whatever code came back.
        if (!this.isConntected) {
            return READ_NFC_CONNECTED_ERROR;
        }
        if (rnt == -6000 || rnt == -1000) {
            rnt = READ_NFC_AUTH_FAILED;
        } else if (rnt == -8) {
            rnt = READ_NFC_SERVER_BUSY;
        } else if (rnt == 0) {
            rnt = READ_NFC_SERVER_CONN_FAILED;
        } else {
            rnt = NfcReadCard(tempInput, imei, rnt);
        }
        return rnt;
    }

    /**
     * connidx is the index from the native connect. The first step must return a positive handle,
     * which is passed to the second step; that step's byte array is accepted only when its first
     * byte is 1.
     */
    private int NfcReadCard(byte[] tempInput, String imei, int connidx) {
        int rnt = READ_NFC_OK;
        int type = 0;

        String remoteIP = getIp();
        int remotePort = getPort();
        writeFile("enter nfc read card info from so");
        rnt = NfcPROfirstprocess(remoteIP, remotePort, tempInput, filename,
                connidx, type, imei, "11", "1111", "1111", "1111", "1111",
                "1111", 5);
        writeFile("NfcPROfirstprocess result=" + rnt);
        if (rnt <= 0) {
            rnt = READ_NFC_AUTHENTICATION_FAILED;
            return rnt;
        }
        // The handle from the first step, not connidx, identifies the session for the second step.
        byte[] nfcResult = NfcPROsecondprocess(rnt, 1);
        writeFile("NfcPROsecondprocess result length=" + nfcResult.length);
        writeFile("NfcPROsecondprocess result=" + ByteUtil.printHexString(nfcResult));
        if (!this.isConntected) {
            return READ_NFC_CONNECTED_ERROR;
        }
        // startTime was set just before the tag connect, so this span covers the connect and all
        // native steps so far.
        writeResultFile("交互耗时：" + (System.currentTimeMillis() - startTime) + "ms");
        if (nfcResult[0] != 1) {
            rnt = READ_NFC_AUTHENTICATION_FAILED;
            return rnt;
        } else {
            // Parsing uses the dnCode captured during the tag exchanges and writes under rootPath;
            // a null result counts as authentication failure, the same as a bad status byte.
            identityCard = DataUtil.getData(nfcResult, rootPath, dnCode);
            if (identityCard == null) {
                rnt = READ_NFC_AUTHENTICATION_FAILED;
                return rnt;
            } else {
                // 读取成功
                int type1 = 3;
                // Called only after a successful parse; its return value is ignored, so the read
                // is still reported as 90.
                callCDROut(remoteIP, type1, imei, imei);
            }
        }
        return READ_NFC_OK;
    }

    /**
     * Set by CreateCard; each worker thread reads the intent it was started with.
     */
    private Intent thisIntent;

    // 读卡并发送结果
    private void readCardWithNewIntent(Intent thisIntent) {
        writeFile("enter readCardWithNewIntent");
        // A start notice goes out first, so the Handler hears of the read before any blocking work
        // begins.
        Message readMessage = new Message();
        readMessage.what = 10000001;
        mHandler.sendMessage(readMessage);
        int rnt;
        this.startTime = System.currentTimeMillis();
        rnt = buildNFConnection(thisIntent);
        this.time = (System.currentTimeMillis() - startTime) + "ms";
        // writeCount is reset so the next read again finds its DN reply at the fourth exchange;
        // startTime is cleared only after time has been computed from it.
        this.writeCount = 0;
        this.startTime = 0;
        writeFile("readCardWithNewIntent rnt=" + rnt);
        // Success sends the card object; every failure uses the same what code and is told apart
        // by arg1 and the text in obj. Codes not matched below, such as
        // READ_NFC_AUTHENTICATION_FAILED or the 0 from a failed connect, fall to the final branch.
        if (rnt == READ_NFC_OK) {
            Message msg = new Message();
            msg.what = 30000003;
            msg.obj = this.identityCard;
            mHandler.sendMessage(msg);
            // getMessage here reports errorFlag from the last tag exchange, not the overall read
            // result.
            writeResultFile("NFC读取" + " ； " + time + " ；" + getMessage() + " ；");
        } else if (rnt == READ_NFC_SERVER_CONN_FAILED) {
            Message msg = new Message();
            msg.what = 90000009;
            msg.arg1 = -11;
            msg.obj = "服务器连接失败！";
            mHandler.sendMessage(msg);
            writeResultFile("NFC读取" + " ； " + time + " ；" + "服务器连接失败！ ；");
        } else if (rnt == READ_NFC_SERVER_BUSY) {
            Message msg = new Message();
            msg.what = 90000009;
            msg.arg1 = -12;
            msg.obj = "服务器忙！";
            mHandler.sendMessage(msg);
            writeResultFile("NFC读取" + " ； " + time + " ；" + "服务器忙！ ；");
        } else if (rnt == READ_NFC_AUTH_FAILED) {
            Message msg = new Message();
            msg.what = 90000009;
            // arg1 -7 is shared with the two branches below, so only the text in obj tells these
            // three apart.
            msg.arg1 = -7;
            msg.obj = "认证失败";
            mHandler.sendMessage(msg);
            writeResultFile("NFC读取" + " ； " + time + " ；" + "认证失败！ ；");
        } else if (rnt == READ_NFC_CONNECTED_ERROR) {
            Message msg = new Message();
            msg.what = 90000009;
            msg.arg1 = -7;
            msg.obj = "nfc性能较差，请重试";
            mHandler.sendMessage(msg);
            writeResultFile("NFC读取" + " ； " + time
                    + " ；nfc性能较差，请重试" + " ；");
        } else {
            Message msg = new Message();
            msg.what = 90000009;
            msg.arg1 = -7;
            msg.obj = "出现错误需要重试！";
            mHandler.sendMessage(msg);
            writeResultFile("NFC读取" + " ； " + time
                    + " ；出现错误需要重试！" + " ；");
        }
    }

    /**
     * Returns 0 when connect or the read throws, and that 0 reaches the final retry branch of
     * readCardWithNewIntent, since READ_NFC_SERVER_CONN_FAILED is 42. The connected tag is kept in
     * isodep so the exchange methods can use it during the native calls.
     */
    private int buildNFConnection(Intent thisIntent) {
        int rnt = 0;
        Tag tag = thisIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isodep = NfcB.get(tag);
        try {
            isodep.connect();
            rnt = NfcReadCardAct(isodep);
        } catch (Exception e) {
            Log.e("ConnException", "connection fialed");
            e.printStackTrace();
        } finally {
            if (isodep != null) {
                try {
                    isodep.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rnt;
    }

    // 初始化NFC参数
    private void init_NFC() {
        writeFile("enter nfc init");
        // FLAG_ACTIVITY_SINGLE_TOP delivers a tag found while the Activity is on top to that same
        // instance as a new intent instead of starting another copy.
        pendingIntent = PendingIntent.getActivity(thisContext, 0, new Intent(
                thisContext, thisContext.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        tagDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
        // Only NfcB is listed, so dispatch matches tags exposing that tech.
        mTechLists = new String[][]{{NfcB.class.getName()}};
    }

    /**
     * Unwraps a framed command, sends it to the tag and returns the reply or a filled 65-byte
     * error buffer. Byte 3 of the frame is the command length, read unsigned, and the command
     * starts at byte 4: a frame whose byte 3 is 0x05 yields bytes 4 to 8, so the frame must hold
     * at least that length plus 4 bytes.
     */
    private byte[] NfccallbacksousbWrite(byte[] encryptOutput1) {
        writeFile("enter NfccallbacksousbWrite");
        boolean errFlag = false;
        byte[] tempOutput1 = new byte[65];
        byte[] InputReport = new byte[65];

        int DataLen = encryptOutput1[3] & 0xff;
        byte[] CmdInput = new byte[DataLen];
        for (int i = 0; i < DataLen; i++) {
            CmdInput[i] = encryptOutput1[i + 4];
        }
        // Clearing isConntected here is what NfcReadCardAct and NfcReadCard detect after their
        // native calls.
        if (!isodep.isConnected()) {
            this.isConntected = false;
            errFlag = true;
            ByteUtil.setByteValue(tempOutput1);
        } else {
            try {
                InputReport = isodep.transceive(CmdInput);

                int nfcLen = InputReport.length;
                // A reply ending in status 90 00 gets one zero byte appended, so 32 data bytes
                // plus 90 00 (34 bytes) become 35; errorFlag is marked OK for any reply of two or
                // more bytes.
                if (nfcLen >= 2) {
                    if (InputReport[nfcLen - 1] == 0
                            && InputReport[nfcLen - 2] == (byte) 0x90) {
                        byte[] temp = new byte[nfcLen + 1];
                        for (int i = 0; i < nfcLen; i++) {
                            temp[i] = InputReport[i];
                        }
                        temp[nfcLen] = 0;

                        InputReport = temp;
                    }
                    this.errorFlag = ERROR_OK;
                }

                writeFile("NfccallbacksousbWrite InputReport="
                        + ByteUtil.printHexString(InputReport));
                this.writeCount++;
                // 获取DN码
                if (this.writeCount == 4 && InputReport.length == 35) {
                    byte[] bpac = new byte[32];
                    System.arraycopy(InputReport, 0, bpac, 0, 32);
                    String dnCode = ByteUtil.printHexString(bpac);
                    this.dnCode = dnCode;
                }
                // Status 69 86 or 69 82 at the front replaces the reply with the filled error
                // buffer and records the matching code.
                if (InputReport[0] == 0x69 && InputReport[1] == (byte) 0x86) {
                    writeFile("NfccallbacksousbWrite error with 69 86");
                    errFlag = true;
                    ByteUtil.setByteValue(tempOutput1);
                    this.errorFlag = ERROR_6986;
                } else if (InputReport[0] == 0x69 && InputReport[1] == (byte) 0x82) {
                    writeFile("NfccallbacksousbWrite error with 69 82");
                    errFlag = true;
                    ByteUtil.setByteValue(tempOutput1);
                    this.errorFlag = ERROR_6982;
                }

            } catch (TagLostException e) {
                writeFile("NfccallbacksousbWrite error with TagLostException");
                e.printStackTrace();
                // transceive threw before assigning, so this fills the original 65-byte buffer,
                // and since errFlag stays false that buffer is what is returned.
                ByteUtil.setByteValue(InputReport);
                this.errorFlag = ERROR_TAGLOST;

            } catch (NullPointerException e) {
                writeFile("NfccallbacksousbWrite error with NullPointerException");
                e.printStackTrace();
                ByteUtil.setByteValue(InputReport);
                this.errorFlag = ERROR_NULL;

            } catch (IOException e) {
                writeFile("NfccallbacksousbWrite error with IOException");
                e.printStackTrace();
                ByteUtil.setByteValue(InputReport);
                this.errorFlag = ERROR_IO;

            }
        }
        // Only the disconnected and 69 xx paths return tempOutput1; every other path returns
        // InputReport.
        if (!errFlag) {
            tempOutput1 = InputReport;
        }
        return tempOutput1;
    }

    /**
     * Same exchange as NfccallbacksousbWrite, but it neither counts calls nor captures dnCode, so
     * exchanges through it do not advance the fourth-call position.
     */
    private byte[] NfccallbacksousbWrite11(byte[] encryptOutput1) {
        writeFile("enter NfccallbacksousbWrite11");
        boolean errFlag = false;
        byte[] tempOutput1 = new byte[65];
        byte[] InputReport = new byte[65];

        int DataLen = encryptOutput1[3] & 0xff;
        byte[] CmdInput = new byte[DataLen];
        for (int i = 0; i < DataLen; i++) {
            CmdInput[i] = encryptOutput1[i + 4];
        }
        if (!isodep.isConnected()) {
            this.isConntected = false;
            errFlag = true;
            ByteUtil.setByteValue(tempOutput1);
        } else {
            try {
                InputReport = isodep.transceive(CmdInput);

                int nfcLen = InputReport.length;
                if (nfcLen >= 2) {
                    if (InputReport[nfcLen - 1] == 0
                            && InputReport[nfcLen - 2] == (byte) 0x90) {
                        byte[] temp = new byte[nfcLen + 1];
                        for (int i = 0; i < nfcLen; i++) {
                            temp[i] = InputReport[i];
                        }
                        temp[nfcLen] = 0;

                        InputReport = temp;
                    }
                    this.errorFlag = ERROR_OK;
                }
                writeFile("NfccallbacksousbWrite11 InputReport="
                        + ByteUtil.printHexString(InputReport));
                if (InputReport[0] == 0x69 && InputReport[1] == (byte) 0x86) {
                    writeFile("NfccallbacksousbWrite11 error with 69 86");
                    errFlag = true;
                    ByteUtil.setByteValue(tempOutput1);
                    this.errorFlag = ERROR_6986;
                } else if (InputReport[0] == 0x69 && InputReport[1] == (byte) 0x82) {
                    writeFile("NfccallbacksousbWrite11 error with 69 82");
                    errFlag = true;
                    ByteUtil.setByteValue(tempOutput1);
                    this.errorFlag = ERROR_6982;
                }

            } catch (TagLostException e) {
                writeFile("NfccallbacksousbWrite11 error with TagLostException");
                e.printStackTrace();
                ByteUtil.setByteValue(InputReport);
                this.errorFlag = ERROR_TAGLOST;

            } catch (NullPointerException e) {
                writeFile("NfccallbacksousbWrite11 error with NullPointerException");
                e.printStackTrace();
                ByteUtil.setByteValue(InputReport);
                this.errorFlag = ERROR_NULL;

            } catch (IOException e) {
                writeFile("NfccallbacksousbWrite11 error with IOException");
                e.printStackTrace();
                ByteUtil.setByteValue(InputReport);
                this.errorFlag = ERROR_IO;

            }
        }
        if (!errFlag) {
            tempOutput1 = InputReport;
        }
        return tempOutput1;
    }

    // 返回固定的读取响应
    private byte[] NfccallbacksousbRead(byte[] encryptOutput1) {
        // The tag is never read here: when connected, the reply is a 65-byte buffer whose first
        // four bytes are set below and whose rest stays zero; when disconnected, the buffer is
        // filled and isConntected is cleared.
        writeFile("enter NfccallbacksousbRead");
        byte[] InputReport = new byte[65];

        int DataLen = encryptOutput1[3] & 0xff;
        byte[] CmdInput = new byte[DataLen];
        for (int i = 0; i < DataLen; i++) {
            CmdInput[i] = encryptOutput1[i + 4];
        }
        if (!isodep.isConnected()) {
            this.isConntected = false;
            ByteUtil.setByteValue(InputReport);
        } else {
            try {
                InputReport[0] = (byte) 0xD1;
                InputReport[1] = (byte) 0x03;
                InputReport[2] = (byte) 0x86;
                InputReport[3] = (byte) 0x0C;

            } catch (NullPointerException e) {
                writeFile("NfccallbacksousbRead error with NullPointerException");
                e.printStackTrace();
                ByteUtil.setByteValue(InputReport);
            }
        }

        writeFile("NfccallbacksousbRead InputReport="
                + ByteUtil.printHexString(InputReport));
        return InputReport;
    }

    // 获取当前时间
    private long Nfccallbackgetcurrentmtime(byte[] encryptOutput1) {
        // The argument is ignored; the result is wall-clock milliseconds since the epoch.
        return System.currentTimeMillis();
    }

    private void writeFile(String text) {
        // Trace lines go to the running log, while writeResultFile sends one summary line per
        // read, with timing and outcome, to a separate result log.
        LOGUtil.writeLOG(text);
    }

    private void writeResultFile(String text) {
        LOGUtil.writeResultLog(text);
    }

    // JNI方法
    private native int NfcPROfirstprocess(String szIP, int port, byte[] sDevID,
                                          String plibpath, int nSmartCardID, int DevType, String value0,
                                          String value1, String value2, String value3, String value4,
                                          String value5, String value6, int NetType);

    /**
     * The Java side treats a returned array whose first byte is 1 as success and hands it to
     * DataUtil.getData; light is always passed as 1.
     */
    private native byte[] NfcPROsecondprocess(int connidx, int light);

    /**
     * A result other than 0, -8, -1000 or -6000 is used as the connection index for
     * NfcPROfirstprocess.
     */
    private native int NfccallJNIconnectprocess(String szIP, int nPort,
                                                byte[] sDevID, String plibpath, String value0, String value1);

    /**
     * Reached only after a card parses, with type 3 and the IMEI in both identity arguments.
     */
    private native int callCDROut(String url, int tag, String imei,
                                  String userid);

}
