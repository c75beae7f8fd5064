/*
 * A Gson deserializer that copies the top-level members of a JSON object into a new object with
 * lowercased keys. It then binds that copy to the configured class with a fresh Gson that
 * registers GsonNullStringAdapterFactory. Nested objects keep their original key casing, and Gson
 * matches field names exactly by default, so top-level target fields must be lowercase to receive
 * values.
 */
package com.library.verizon.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Custom deserializer for jsonElement, this class lowercases the keys of the
 * jsonObject before converting it
 */
public class GsonCaseInsensitiveDeserializer<T> implements JsonDeserializer {

    public Class<T> convertionData;

    public GsonCaseInsensitiveDeserializer(Class<T> convertionData) {
        this.convertionData = convertionData;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T deserialize(JsonElement json, Type typeOfT,
                         JsonDeserializationContext context) {

        // getAsJsonObject throws IllegalStateException when the element is an array, primitive or
        // null.
        JsonObject jsonObject = json.getAsJsonObject();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement element = jsonObject.get(key);
            // Keys that differ only by case collapse into one; JsonObject.add replaces the earlier
            // value, so with "Name" and "name" the one iterated last wins.
            o.add(key.toLowerCase(), element);
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonNullStringAdapterFactory())
                .create();

        return gson.fromJson(o, convertionData);
    }

}
