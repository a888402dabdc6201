package com.zendatra.lsfbbasetemplate.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts POST data when Config.setPOSTSecretkey has set the 16-character key.
 */
public class AES {
    public static String keyBytes;

    /**
     * AES/ECB/PKCS5Padding with keyBytes, as Base64 without line breaks. Returns "" when it
     * fails.
     */
    public static String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LsfbLog.e(e);
            return "";
        }
    }
}
