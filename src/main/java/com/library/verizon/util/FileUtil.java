/*
 * Reads an InputStream to its end and returns its bytes, or Base64 text of those bytes.
 * readCertFromAppInternal catches any failure and returns null in that case.
 */
package com.library.verizon.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Reads the stream to its end; available() only sizes the initial output buffer.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        int avalaibles = inputStream.available();
        ByteArrayOutputStream out = new ByteArrayOutputStream(avalaibles);
        // Reads in 4096-byte chunks; read returns -1 only at end of stream, and each chunk writes
        // only the n bytes actually read.
        byte[] bytes = new byte[4096];
        int n;
        while ((n = inputStream.read(bytes, 0, bytes.length)) != -1) {
            out.write(bytes, 0, n);
        }
        return out.toByteArray();
    }

    public static String readCertFromAppInternal(Context mContext, InputStream inputStream) {
        String certData = null;
        try {

            byte[] readBuf = getBytes(inputStream);
            // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
            certData = Base64.encodeToString(readBuf, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return certData;
    }

}
