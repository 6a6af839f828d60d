/*
 * Builds a signed authorization string from a stored token and secret. The shared instance from
 * getInstance should receive assign before genAuthCode runs; until then both credentials are empty
 * strings and are signed as such. Each call stamps the current millisecond time, adds a fresh
 * 16-character random string, signs everything with MD5 and Base64-encodes each piece.
 */
package com.dratemex.net.auth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AuthHeaderGen {
    private long timestamp;

    private String token = "";
    private String once = "";
    private String secret = "";

    private static AuthHeaderGen mInstance;

    public static AuthHeaderGen getInstance() {
        if (mInstance == null)
            synchronized (AuthHeaderGen.class) {
                if (mInstance == null) {
                    return mInstance = new AuthHeaderGen();
                }
            }
        return mInstance;
    }

    public void assign(String token, String secret) {
        this.secret = secret;
        this.token = token;
    }

    public String genAuthCode(String content) {
        String time = String.valueOf(System.currentTimeMillis());
        String randomStr = getRandomString(16);
        // The signature covers token, time, random string, content and secret in exactly this
        // order, as 32 uppercase hex characters.
        String sign = MD5(this.token + time + randomStr + content + this.secret).toUpperCase();
        try {
            // NO_WRAP keeps line breaks out of the dot-joined token.time.random.sign result
            // built below.
            String tokenPart = Base64.encodeToString(this.token.getBytes("UTF-8"), Base64.NO_WRAP);
            String timePart = Base64.encodeToString(time.getBytes("UTF-8"), Base64.NO_WRAP);
            String randomPart = Base64.encodeToString(randomStr.getBytes("UTF-8"), Base64.NO_WRAP);
            String signPart = Base64.encodeToString(sign.getBytes("UTF-8"), Base64.NO_WRAP);
            StringBuilder sb = new StringBuilder();
            sb.append(tokenPart);
            sb.append(".");
            sb.append(timePart);
            sb.append(".");
            sb.append(randomPart);
            sb.append(".");
            sb.append(signPart);
            return sb.toString();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, exactly the alphabet's indices; e.g. 26 picks 'A' and 61
            // picks '9'.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String MD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] input = digest.digest(s.getBytes("UTF-8"));

            //Converts message digest value in base 16 (hex)

            StringBuilder sb = new StringBuilder(input.length * 2);
            for (byte b : input) {
                // Masking maps a signed byte to 0-255, e.g. -1 becomes 255 and prints "ff"; values
                // below 16 get a leading zero, so 10 prints "0a" and every byte takes two
                // characters.
                int v = b & 0xFF;
                if (v < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(v));
            }

            return sb.toString();

        }
        catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }
        catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }
        // Any failure returns an empty string, so genAuthCode would then send an empty signature
        // part.
        return "";

    }
}
