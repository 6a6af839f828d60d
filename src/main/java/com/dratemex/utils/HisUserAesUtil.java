/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and an IV held as string
 * constants, and carries the ciphertext as single-line Base64 text. encrypt and decrypt each build
 * a fresh Cipher per call and share only the constants, so there is no state between calls.
 * encrypt returns the text unchanged when the HTTP layer reports third-party mode; decrypt has no
 * such check. Failures in either direction are logged and come back as null, not thrown.
 */
package com.dratemex.utils;

import android.util.Base64;

import com.dratemex.net.AppHttpUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xutils.common.util.LogUtil;

public class HisUserAesUtil {
    //算法名称		算法/模式/填充
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS7Padding";
    /**
     * The same charset must be used for the key, IV and text bytes in both directions, or a round
     * trip will not give back the original text.
     */
    public static final String CODE_TYPE = "UTF-8";
    private static final String AES = "AES";
    /**
     * Its UTF-8 bytes are the raw AES key, so there must be 16, 24 or 32 of them; any other length
     * makes init throw, and the method returns null.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";
    /**
     * Its 16 characters give the 16 IV bytes that CBC needs. The IV is the same on every call, so
     * equal plaintexts give equal ciphertexts.
     */
    public static final String VIPARA = "0000000000000000";

    /**
     * 加密
     */
    public static String encrypt(String content) {
        // In third-party mode the caller gets the plaintext back.
        if (AppHttpUtils.getInstance().isThirdParty()) {
            return content;
        }
        String base64return = null;
        if (content == null || "".equals(content)) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes(CODE_TYPE));
            byte[] encryptedData = content.getBytes(CODE_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(CODE_TYPE), AES), zeroIv);
            // Padding fills whole 16-byte blocks: "abc123" is 6 bytes and becomes one block, which
            // Base64 then turns into 24 characters.
            byte[] encryptedResult = cipher.doFinal(encryptedData);
            // NO_WRAP keeps the output on one line, which matches the NO_WRAP decode in decrypt.
            base64return = Base64.encodeToString(encryptedResult, Base64.NO_WRAP);
        } catch (Exception ex) {
            LogUtil.e("AESUtil--" + "encrypt" + " 系统异常，errMsg = 【{}】,stack = 【{}】" + ex.getMessage());
        }
        return base64return;
    }


    /**
     * 解密
     */
    public static String decrypt(String content) {
        String emptyReturn = null;
        if (content == null || "".equals(content)) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes(CODE_TYPE));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(CODE_TYPE), AES), zeroIv);
            // The input must be Base64 of ciphertext made with this key and IV. Malformed Base64
            // or bad padding throws, and the method returns null.
            byte[] encryptedData = Base64.decode(content, Base64.NO_WRAP);
            byte[] encryptedResult = cipher.doFinal(encryptedData);
            emptyReturn = new String(encryptedResult, CODE_TYPE);
        } catch (Exception e) {
            LogUtil.e("AESUtil--" + "decrypt" + " 系统异常，errMsg = 【{}】,stack = 【{}】" + e.getMessage());
        }

        return emptyReturn;
    }

    /**
     * Builds a 128-bit AES key from a KeyGenerator whose SecureRandom is seeded with the key
     * string's default-charset bytes. Returns null if any step throws.
     */
    private static SecretKeySpec getSecretKey(final String key) {
        //生成指定算法密钥生成器的 KeyGenerator 对象
        KeyGenerator kg = null;
        try {
            kg = KeyGenerator.getInstance(AES);
            SecureRandom random = new SecureRandom(key.getBytes());
            //初始化此密钥生成器，使其具有确定的密钥大小
            kg.init(128, random);
            //生成一个密钥
            SecretKey secretKey = kg.generateKey();
            return new SecretKeySpec(secretKey.getEncoded(), AES);
        } catch (Exception ex) {
            LogUtil.e("AESUtil--" + "getSecretKey" + " 系统异常，errMsg = 【{}】,stack = 【{}】" + ex.getMessage());
        }
        return null;
    }


    /**
     * In third-party mode encrypt returns "abc123" unchanged, decrypt throws on it, and result2
     * prints null.
     */
    public static void main(String[] args) {
        String plain = "abc123";
        System.out.println("content:" + plain);
        String encrypted = encrypt(plain);
        System.out.println("result1:" + encrypted);
        String decrypted = decrypt(encrypted);
        System.out.println("result2:" + decrypted);
        System.out.println("VIPARA" + VIPARA);
    }
}
