/*
 * Builds a digest of request parameters.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;

public class SecurityUtils {

    /**
     * MD5, in lower-case hex, of the parameters joined as name=value pairs with "&", in their
     * order.
     */
    public static String getToken(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            // A separator goes only between pairs, so [a=1, b=2] gives a=1&b=2.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Names and values are not URL-encoded, and a null value appears as the text null.
            sb.append(pair.getName()).append('=').append(pair.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, printed as two lower-case digits, for example 0x0a as
                // 0a, which makes 32 characters for MD5's 16 bytes.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
