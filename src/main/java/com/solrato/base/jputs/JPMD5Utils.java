/*
 * Hashes text to a lowercase hex MD5 string, as used for device ids.
 */
package com.solrato.base.jputs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JPMD5Utils {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String stringToMD5(String plainText) {
        try {
            // UTF-8 keeps the digest independent of the platform charset; a null plainText throws
            // here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the 16 bytes give 32 digits; a byte of -1 prints as
                // ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
