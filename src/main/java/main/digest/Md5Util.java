/*
 * Returns the MD5 digest as hex and wraps any exception, a null text included, in
 * IllegalStateException.
 */
package main.digest;

import java.security.MessageDigest;

public class Md5Util {
    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // & 0xFF maps byte -1 to 255, which prints as "ff". %02x pads 10 to "0a", so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
