/*
 * NFC helper of the scanning screens. checkNFC registers the resumed activity for foreground
 * dispatch, so tapped tags arrive in its onNewIntent as ACTION_TECH_DISCOVERED. readMessage reads
 * the text stored on a MIFARE Classic wristband: the data blocks of the sectors that open with a
 * known key A, up to the first zero byte.
 */
package com.dratemex.md.modules.execute.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class NfcUtils {

    private static final byte[][] KEYS = {
            MifareClassic.KEY_DEFAULT,
            new byte[]{0, 0, 0, 0, 0, 0},
            MifareClassic.KEY_NFC_FORUM,
            MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY
    };

    private final Activity activity;

    public NfcUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends tag intents to this activity while it is in front. Does nothing on a device without
     * NFC or with NFC switched off.
     */
    public static void checkNFC(Activity activity) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
        // tags arrive as ACTION_TECH_DISCOVERED, which the screens' onNewIntent looks for
        IntentFilter[] filters = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
        String[][] techLists = {{MifareClassic.class.getName()}, {Ndef.class.getName()}, {NfcA.class.getName()}};
        try {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the wristband text, or "" when the tag can't be read
     */
    public String readMessage(Intent intent) {
        if (intent == null) {
            return "";
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return "";
        }
        MifareClassic mifareClassic = MifareClassic.get(tag);
        if (mifareClassic == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            mifareClassic.connect();
            int sectorCount = mifareClassic.getSectorCount();
            sectors:
            for (int sector = 1; sector < sectorCount; sector++) {
                if (!authenticate(mifareClassic, sector)) {
                    continue;
                }
                int first = mifareClassic.sectorToBlock(sector);
                int count = mifareClassic.getBlockCountInSector(sector);
                // the last block of a sector holds its keys, not data
                for (int b = first; b < first + count - 1; b++) {
                    byte[] data = mifareClassic.readBlock(b);
                    for (byte d : data) {
                        if (d == 0) {
                            if (out.size() > 0) break sectors;
                            continue;
                        }
                        out.write(d);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out.reset();
        } finally {
            try {
                mifareClassic.close();
            } catch (Exception ignored) {
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private boolean authenticate(MifareClassic mifareClassic, int sector) {
        for (byte[] key : KEYS) {
            try {
                if (mifareClassic.authenticateSectorWithKeyA(sector, key)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
