/*
 * Hashes strings with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 * md5OfSalted first appends a fixed suffix to the decimal text of the integer.
 */
package com.renratia.ygw.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * MD5加salt加密
     */
    public static String md5OfSalted(int salt) {
        String salt_str = salt+"SALT_PLACEHOLDER";
        return md5(salt_str);
    }
    /**
     * MD5加密
     * @return  String
     */
    public static String md5(String str) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            digest = md.digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int s = b & 0xFF;
            if (s < 0x10) {
                // 保证两位长度
                sb.append(0);
            }
            sb.append(Integer.toHexString(s));
        }
        return sb.toString();
    }
}
