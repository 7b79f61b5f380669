package com.dalmevex.subscribe.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for the UserSettings "param"/"result" strings: DES/CBC/PKCS5Padding, the 8-byte key (UTF-8)
 * also serving as the IV, with the cipher text as Base64 (no line breaks).
 */
public class DesTool {
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, encryptKey);
        byte[] encrypted = cipher.doFinal(encryptString.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, decryptKey);
        byte[] decrypted = cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is the first 8 key bytes, as DESKeySpec uses.
        cipher.init(mode, secretKey, new IvParameterSpec(keyBytes, 0, 8));
        return cipher;
    }
}
