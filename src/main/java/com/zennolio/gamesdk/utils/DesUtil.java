/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, carrying ciphertext as
 * single-line Base64, and builds random alphanumeric keys. encryptByDes and decyptByDes undo each
 * other when given the same key string, and each returns null for empty input or on any exception.
 * getDoubleKeyLength and decodeRandomKey deal with a two-digit length number placed at the end of
 * a message.
 */
package com.zennolio.gamesdk.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
     private static final String ALGORITHM = "des";
    // 算法/模式/补码方式
     private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    // 加解密统一使用的编码方式
     private static final String CHARSET_NAME = "UTF-8";

    private static final String SOURCES = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    public static final String STATIC_KEY = "STATIC_KEY_PLACEHOLDER";

    public static final String RESPONSE_KEY = "RESPONSE_KEY_PLACEHOLDER";

     public static String encryptByDes(String content,String key) {
        String result = null;
        try {
            if (!TextUtils.isEmpty(content)){
                byte[] tempData = content.getBytes(CHARSET_NAME);

                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
                // DESKeySpec takes only the first 8 bytes of key.getBytes() in the platform
                // default charset; a key shorter than 8 bytes or a null key throws, and the catch
                // turns that into a null result.
                DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);

                byte[] encryptData = cipher.doFinal(tempData);
                if (null != encryptData) {
                    // NO_WRAP keeps the Base64 on one line, matching the flag decyptByDes uses to
                    // decode it.
                    result = Base64.encodeToString(encryptData, Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            Log.e("fuck",e.getMessage());
        }
        return result;
    }

    public static String decyptByDes(String content ,String key) {
        String result = null;
        try {
            if (!TextUtils.isEmpty(content)){
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
                DESKeySpec keySpec = new DESKeySpec(key.getBytes());
                SecretKey secretKey = keyFactory.generateSecret(keySpec);

                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                // Malformed Base64 or a wrong key makes decode or doFinal throw, which also ends
                // in a null result.
                byte[] tempData = Base64.decode(content, Base64.NO_WRAP);
                byte[] decryptData = cipher.doFinal(tempData);
                if (null != decryptData) {
                    result = new String(decryptData, CHARSET_NAME);
                }
            }
        } catch (Exception e) {
            Log.e("fuck",e.getMessage());
        }
        return result;
    }

    public static String createKey(){
        //固定key
        return STATIC_KEY;
    }

    private static int createKeyLength() {
        // nextInt(92) yields 0 to 91, so the key length falls between 8 and 99.
        return new Random().nextInt(92)+8;
    }

    public static String randomKey() {
        int length = createKeyLength();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // SOURCES holds 62 characters, and each position is drawn from them independently.
            chars[i] = SOURCES.charAt(new SecureRandom().nextInt(SOURCES.length()));
        }
        return new String(chars);
    }

    public static String getDoubleKeyLength(String key) {
        // Formats the key length minus 32 as at least two digits, so a 40-character key gives
        // "08".
        return String.format("%02d",key.length()-32);
    }

    public static String decodeRandomKey(String message) {
        // The last two characters give the length of the text just before them, so "abcXYZ03"
        // reads 3 and returns "XYZ".
        int length = Integer.parseInt(message.substring(message.length()-2));
        return message.substring(message.length()-2-length, message.length()-2);
    }
}
