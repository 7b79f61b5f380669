/*
 * Computes a lowercase hex MD5 digest of a string, and offers two char-wise XOR transforms with
 * 0x74 that perform identical steps, so applying either one twice restores the input.
 */
package com.dalmevex.subscribe.tools;

import android.text.TextUtils;

import java.security.MessageDigest;

public class MD5Tool {
    public static String getMD5(String str) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // An empty string is returned if the MD5 algorithm is unavailable.
            return "";
        }
        char[] tempBytes = str.toCharArray();
        byte[] md5Bytes = new byte[tempBytes.length];
        for (int i = 0; i < tempBytes.length; i++) {
            md5Bytes[i] = (byte) tempBytes[i];
        }
        byte[] digestBytes = messageDigest.digest(md5Bytes);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digestBytes.length; i++) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255, printed as "ff".
            int val = digestBytes[i] & 0xff;
            // Padding keeps two hex digits per byte, so 10 gives "0a".
            if (val < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    // XORs every char with 0x74
    public static String KL(String paramString)
    {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(paramString))
            return paramString;
        char[] arrayOfChar = paramString.toCharArray();
        int i = 0;
        while (true)
        {
            int j = arrayOfChar.length;
            if (i >= j)
            {
                String str = new String(arrayOfChar);
                return str;
            }
            // For example, 'A' (0x41) becomes 0x35, which is '5'.
            arrayOfChar[i] = ((char)(arrayOfChar[i] ^ 0x74));
            i += 1;
        }
    }

    // XORs every char with 0x74, reversing KL
    public static String JM(String paramString)
    {
        if (TextUtils.isEmpty(paramString))
            return paramString;
        char[] arrayOfChar = paramString.toCharArray();
        int i = 0;
        while (true)
        {
            int j = arrayOfChar.length;
            if (i >= j)
            {
                String str = new String(arrayOfChar);
                return str;
            }
            arrayOfChar[i] = ((char)(arrayOfChar[i] ^ 0x74));
            i += 1;
        }
    }


}
