/*
 * Converts any object into an org.json JSONObject by serializing it with Gson and parsing the text
 * again, and logs the payload. It returns null when the JSON is not an object, such as a list,
 * which serializes to an array and makes the JSONObject constructor throw JSONException.
 */
package com.library.verizon.util;

import com.google.gson.Gson;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/*Util class for serialization*/
public class SerializerUtil {


    public static LibraryLogger mLogger = LibraryLoggerFactory.getInstance(SerializerUtil.class);

    /**
     * get json object
     */
    public static JSONObject getBody(Object bodyObj) {
        Gson gson = new Gson();
        String content = gson.toJson(bodyObj);

        JSONObject contentObject = null;
        try {
            contentObject = new JSONObject(content);

            // Logged only after a successful parse.
            mLogger.info("RequestPayLoad : " + content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentObject;
    }


}
