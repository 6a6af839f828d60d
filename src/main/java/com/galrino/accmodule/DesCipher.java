/*
 * DES decryption of hex text. The constructor builds an 8-byte key from a string, then creates and
 * initializes one Cipher in decrypt mode, which decryptHex and decryptBytes reuse. The no-argument
 * constructor uses defaultKey. Plaintext bytes become a string in the platform default charset.
 */
package com.galrino.accmodule;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class DesCipher {

    private static String defaultKey = "YOUR_DES_KEY";
    private Cipher cipher = null;

    public DesCipher(String key) throws Exception {

        Key deskey;

        //key需要满足8字节
        deskey = buildKey(key.getBytes());
        // Plain "DES" uses the provider's default mode and padding.
        cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, deskey);
    }

    public DesCipher() throws Exception {
        this(defaultKey);
    }

    /**
     * Converts pairs of hex digits to bytes: "0aFF" gives 0x0A and 0xFF, stored as -1. An
     * odd-length string throws when it reaches the last single character.
     */
    public static byte[] hexToBytes(String hex) throws Exception {
        byte[] bytes = hex.getBytes();

        int iLen = bytes.length;
        byte[] buf = new byte[iLen / 2];
        for (int i = 0; i < iLen; i += 2) {
            String val = new String(bytes, i, 2);
            buf[i / 2] = (byte) Integer.parseInt(val, 16);
        }

        return buf;
    }

    public String decryptHex(String hexTxt) throws Exception {
        byte[] buf = hexToBytes(hexTxt);
        byte[] decrypt = decryptBytes(buf);
        return new String(decrypt);
    }

    public byte[] decryptBytes(byte[] buf) throws Exception {
        // doFinal completes the operation and resets the cipher, so the same instance can decrypt
        // again.
        byte[] decrypt = cipher.doFinal(buf);
        return decrypt;
    }

    private Key buildKey(byte[] key) throws Exception {
        byte[] tmpKey = new byte[8];

        for (int i = 0; i < key.length && i < 8; i++) {
            tmpKey[i] = key[i];
        }

        Key deskey = new SecretKeySpec(tmpKey, "DES");

        return deskey;
    }

}
