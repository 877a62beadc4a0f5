/*
 * Stream-reading helper.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies 4096-byte chunks until read returns -1.
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closes the stream even when a read throws.
            in.close();
        }
        // Decodes only after the whole stream is in memory, so a multi-byte character split across
        // chunks stays whole.
        return out.toString("UTF-8");
    }
}
