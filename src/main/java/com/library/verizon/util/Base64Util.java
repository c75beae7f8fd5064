package com.library.verizon.util;

import android.util.Base64;
import android.util.Log;

/**
 * Utility for encode and Decode.
 *
 */
public class Base64Util {

    public final static String TAG = Base64Util.class.getName();

    /**
     * Encodes the bytes as URL-safe Base64 without line wrapping
     *
     * @param value byte array to encode
     * @return encoded data as array
     */
    public static byte[] decodeBase64AsByte(byte[] value) {

        return Base64.encode(value, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Decode
     *
     * @param value string to decode
     * @return decoded string
     */
    public static String decodeBase64AsString(String value) {

        // Expects the URL-safe alphabet. Malformed input throws IllegalArgumentException. Bytes
        // become text in the platform default charset.
        String decoded = new String(Base64.decode(value, Base64.NO_WRAP | Base64.URL_SAFE));
        Log.d(TAG,"$$$ cert size decoded string " + decoded);
        return decoded;
    }

    /**
     * Base 64 Auth Header
     *
     * @param uname user name
     * @param upass password
     * @return Basic authorization header value
     */
    public static String getB64Auth(String uname, String upass) {
        // Example: "a" and "b" give "Basic YTpi". Uses the standard Base64 alphabet with '+' and
        // '/'.
        String source = uname + ":" + upass;
        String ret = "Basic " + Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
        return (ret);
    }

    /**
     * Encode
     *
     * @param value string to encode
     * @return encoded string
     */
    public static String getStringAsBase64(String value) {
        // getBytes uses the platform default charset. A null value throws.
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
