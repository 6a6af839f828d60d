/*
 * AES/CBC/PKCS5Padding encryption and decryption of strings, with the ciphertext carried as
 * Base64. The key comes from a keyword padded or cut to 16 bytes. encrypt and decrypt use the
 * built-in mPass as the keyword, and the IV bytes always come from mPass.
 */
package com.galrino.accmodule;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes算法的工具集
 */
class AesUtil {

    private static final String mPass = "b";

    public static String encrypt(String raw) throws Exception {
        // Null or empty input is returned unchanged without touching the cipher.
        if (TextUtils.isEmpty(raw)) return raw;
        return encryptWithKey(mPass, raw);
    }

    public static String decrypt(String encrypted) throws Exception {
        if (TextUtils.isEmpty(encrypted)) return encrypted;
        return decryptWithKey(mPass, encrypted);
    }

    public static String encryptWithKey(String keyword, String raw) throws Exception {
        final SecretKeySpec key = buildKeySpec(keyword);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is built from mPass whatever keyword was passed.
        IvParameterSpec iv = new IvParameterSpec(mPass.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // getBytes and new String below use the platform default charset, so both sides must share
        // it.
        final byte[] encrypted = cipher.doFinal(raw.getBytes());

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptWithKey(String keyword, String encrypted) throws Exception {
        final SecretKeySpec key = buildKeySpec(keyword);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(mPass.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // The input must be Base64 without line breaks, matching what encryptWithKey produces.
        final byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));

        return new String(decrypted);
    }

    /**
     * Copies at most 16 bytes of the keyword into a zero-filled buffer. A 3-byte keyword gives 3
     * bytes plus 13 zeros, and a 20-byte keyword loses its last 4 bytes.
     */
    private static SecretKeySpec buildKeySpec(String keyword) throws Exception {
        final byte[] raw = keyword.getBytes();
        final byte[] keyBuf = new byte[16];
        for (int i = 0; i < raw.length && i < 16; i++) {
            keyBuf[i] = raw[i];
        }
        return new SecretKeySpec(keyBuf, "AES");
    }

}
