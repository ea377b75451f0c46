package com.ixsario.housekeeping.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing: only the hash is sent to the server.
 */
public class MD5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes (32 characters); null counts as "".
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
