package com.library.verizon.util;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The buffer size comes from available(), filled by one read call. Bytes beyond that count are
     * not read.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        int avalaibles = inputStream.available();
        byte[] bytes = new byte[avalaibles];
        inputStream.read(bytes, 0, avalaibles);
        return bytes;
    }

    public static String readCertFromAppInternal(Context mContext, InputStream inputStream) {
        String certData = null;
        try {

            byte[] readBuf = getBytes(inputStream);
            // Flag 0 is DEFAULT: the standard alphabet with line breaks. Returns null if reading
            // throws.
            certData = Base64.encodeToString(readBuf, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return certData;
    }

}
