/*
 * Reads a MIFARE Classic visit card through Android NFC foreground dispatch and returns its card
 * number to the calling activity. Each time the activity resumes, onResume registers it to receive
 * tag intents, so a tapped card arrives in onNewIntent on this same instance. onNewIntent
 * connects, authenticates sector 0 with key A, reads that sector's first block, and reverses the
 * block's first four bytes before converting them to a decimal number. The number is shown on
 * screen, wrapped in a DiagnosisCardModel as JSON under the IDCardInfo extra, and set as the OK
 * result, and finish is scheduled shortly after.
 */
package com.dratemex.mvp.plugin.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.DiagnosisCardModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.UtilTips;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过NFC读取就诊卡(MifareClassic)卡号
 * */
public class IdataNfcActivity extends BaseExtActivity {



    /**
     * Receives only the decimal card number, never the tag ID or type summary.
     */
    TextView person_idCard;
    /**
     * Made visible only after a successful read in onNewIntent.
     */
    private ScrollView sv_card;


    @Override
    public void initViewAndData(Bundle bundle) {
        initToolbar("就诊卡信息");

        person_idCard = (TextView) findViewById(R.id.person_idCard);
        sv_card = (ScrollView) findViewById(R.id.sv_card);


    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idata_nfc_card;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch works only while the activity is in front, so registration is
        // repeated on every resume.
        checkNFC();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    private void checkNFC() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            if (!nfcAdapter.isEnabled()) {
                UtilTips.showTips("NFC开关未打开,无法识别！！！");
            } else {
                // FLAG_ACTIVITY_SINGLE_TOP makes the tag intent reach this existing instance
                // through onNewIntent instead of starting a new copy, and the null filters and
                // tech lists below let every tag type be dispatched here.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);

            }
        }else {
            UtilTips.showTips("NFC功能不可用,无法识别！！！");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


            // The tag ID is used only in the log text; the returned number comes from block data.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String idCard =  "卡片ID:"+ByteArrayToHexString(tag.getId());

            String[] techList = tag.getTechList();
            for (String tech : techList) {
                System.out.println(tech);
            }
            MifareClassic mifareClassic = MifareClassic.get(tag);
            String LOG = "";
            // Any exception from connect through readBlock ends up in the catch below, where it is
            // only logged and the activity stays open for another tap.
            try {

                mifareClassic.connect();
                //获取tag类型
                int type = mifareClassic.getType();
                String typeDetail = "";
                // The type name goes into the log summary only and does not affect the read.
                if (type == MifareClassic.TYPE_CLASSIC) {
                    typeDetail = "TYPE_CLASSIC";
                } else if (type == MifareClassic.TYPE_PLUS) {
                    typeDetail = "TYPE_PLUS";
                } else if (type == MifareClassic.TYPE_PRO) {
                    typeDetail = "TYPE_PRO";
                } else if (type == MifareClassic.TYPE_UNKNOWN) {
                    typeDetail = "TYPE_UNKNOWN";
                }


                int sectorCount = mifareClassic.getSectorCount();
                int blockCount = mifareClassic.getBlockCount();

                idCard += "\n卡片类型："+typeDetail+"\n共"+sectorCount+"个扇区\n共"+blockCount+"个块\n存储空间: "+mifareClassic.getSize()+"B\n";

                //key A 验证
                byte[] pwd = new byte[]{(byte) Integer.parseInt("00", 16), (byte) Integer.parseInt("00", 16), (byte) Integer.parseInt("00", 16), (byte) Integer.parseInt("00", 16), (byte) Integer.parseInt("00", 16), (byte) Integer.parseInt("00", 16)};
                // Sector 0 must be authenticated before its blocks can be read; a false result
                // skips the read and leaves the activity waiting.
                boolean isA = mifareClassic.authenticateSectorWithKeyA(0, pwd);

                if (isA) {
                    LOG = idCard + "Sector 0:验证成功\n";
                    // 读取扇区中的块
                    mifareClassic.getBlockCountInSector(0);
                    String sb ="";
                    // sectorToBlock(0) is the first block of sector 0, so this reads the card's
                    // first 16-byte block.
                    byte[] bytes = mifareClassic.readBlock(mifareClassic.sectorToBlock(0));
                    // bytesToHexString puts "0x" in front, so splitting on it and taking element 1
                    // leaves only the hex digits.
                    sb = bytesToHexString(bytes).toLowerCase().split("0x")[1];
                    // Swaps the first four bytes into reverse order, for example "12345678…"
                    // becomes "78563412", so the bytes are read least significant first.
                    sb = sb.substring(6,8)+sb.substring(4,6)+sb.substring(2,4)+sb.substring(0,2);
                    sv_card.setVisibility(View.VISIBLE);
                    // Parsing as an unsigned hex value keeps numbers above 0x7FFFFFFF positive;
                    // "78563412" gives 2018915346.
                    BigInteger bigInteger = new BigInteger(sb, 16);
                    idCard=bigInteger.toString();
                    person_idCard.setText(idCard);
                    DiagnosisCardModel diagnosisCard = new DiagnosisCardModel();
                    diagnosisCard.setCardNo(idCard);
                    String json = new Gson().toJson(diagnosisCard);
                    // Returning the launching intent sends its existing extras back along with
                    // IDCardInfo.
                    Intent intent1 = getIntent();
                    intent1.putExtra("IDCardInfo", json);
                    setResult(RESULT_OK, intent1);
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            finish();
                        }
                    };
                    // finish runs 800 ms later on the Timer's thread, leaving the number on screen
                    // briefly.
                    timer.schedule(timerTask, 800);
                } else {
                    LOG = idCard + "Sector 0:验证失败\n";
                }

                Log.i("-------------------", LOG);

            } catch (Exception e) {
                Log.i("--------------", e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    mifareClassic.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    /**
     * Returns "0x" followed by two lowercase hex digits per byte, or null for a null or empty
     * array. The & 0x0F after >>> keeps just the high nibble even for negative bytes, so
     * (byte)0xAB gives "ab".
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("0x");
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds uppercase hex with no prefix, masking each byte with 0xff first; {0x0A, (byte)0xFF}
     * gives "0AFF" and an empty array gives "".
     */
    private String ByteArrayToHexString(byte[] inarray) {
        String out = "";
        int i, j, in;
        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

        for (j = 0; j < inarray.length; ++j) {
            in = inarray[j] & 0xff;
            i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out += hex[i];
        }
        return out;
    }
}
