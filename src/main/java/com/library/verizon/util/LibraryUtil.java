/*
 * Stateless string helpers: HTML entity escaping, Gson serialization to text, formatting the
 * current time, building a transaction id from a random UUID, and replacing characters that are
 * not ASCII letters or digits.
 */
package com.library.verizon.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.UUID;

public class LibraryUtil {

    /**
     * Replacing the special character
     */
    public static String encodeSpecialCharacters(String content) {
        StringBuilder result = new StringBuilder();
        final StringCharacterIterator iterator = new StringCharacterIterator(content);
        char c = iterator.current();
        // The iterator returns DONE at the end, and at once for an empty string, which then yields
        // "". Example: a<b becomes a&lt;b.
        while (c != CharacterIterator.DONE) {

            if (c == '<') {
                result.append("&lt;");
            } else if (c == '>') {
                result.append("&gt;");
            } else if (c == '\"') {
                result.append("&quot;");
            } else if (c == '\'') {
                result.append("&#039;");
            } else if (c == '&') {
                // Ampersands are escaped like the others, so text that is already escaped is
                // escaped again: &lt; becomes &amp;lt;.
                result.append("&amp;");
            } else {
                result.append(c);
            }

            c = iterator.next();
        }

        return result.toString();
    }

    /**
     * get string representation of an object
     */
    public static String getStringFromObject(Object object) {
        // Stays "" when the object is null or serialization throws.
        String JSON = "";
        try {
            if (null != object) {
                Gson gson = new Gson();

                JSON = gson.toJson(object);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return JSON;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeByFormat(String format) {
        Date currentTime = new Date();
        // The pattern follows SimpleDateFormat syntax; an invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
        String convertedTime = simpleFormat.format(currentTime);
        return convertedTime;
    }

    public static String getTransactionId() {
        String id = UUID.randomUUID().toString();
        // A UUID string holds only hex digits and four hyphens, so this pass keeps every character
        // and the next one strips the hyphens, leaving 32 hex characters.
        String tranId = id.replaceAll("[^\\w\\s\\-_]", "");
        tranId = tranId.replaceAll("-", "");
        // The 32-character string is cut to its first 30 characters.
        if (tranId.length() > 30) {
            tranId = tranId.substring(0, 30);
        }
        return tranId;
    }

    public static String removeSpecialCharacters(String token) {
        // Each character that is not an ASCII letter or digit becomes a space, so the length is
        // unchanged; a-b_c becomes a b c.
        String replaceString = token.replaceAll("[^a-zA-Z0-9]", " ");
        return replaceString;
    }
}
