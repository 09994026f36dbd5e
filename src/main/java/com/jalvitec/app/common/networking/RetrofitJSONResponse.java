/*
 * Extends JSONObject with typed lookups that return a default instead of throwing. Every overload
 * goes through one of two static get methods. A value already of the requested type is returned as
 * is. A String, JSONObject or JSONArray is converted to the target type by the shared Gson. Parse
 * errors are logged and produce the default. message() and status() read the server's Message and
 * Status fields.
 */
package com.jalvitec.app.common.networking;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrofitJSONResponse extends JSONObject {
    public static <T> T get(JSONObject o, String key, Class<? extends T> cls) {
        return RetrofitJSONResponse.get(o, key, null, cls);
    }

    public static <T> T get(JSONObject o, String key, Type cls) {
        return RetrofitJSONResponse.get(o, key, null, cls);
    }

    public static <T> T get(JSONObject o, String key, T defaultValue, Type cls) {
        try {
            // A missing key is treated like a null value, so both return the default.
            Object someValue = o.has(key) ? o.get(key) : null;
            if (someValue == null) return defaultValue;

            // The Type overload needs an exact class match, so a subclass value falls through to
            // conversion or the default.
            if (someValue.getClass() == cls) return (T) someValue;

            if (someValue instanceof String ||
                    someValue instanceof JSONObject ||
                    someValue instanceof JSONArray) {
                // For example, a String "42" requested as Integer is parsed by Gson into 42. A
                // Number of another class is not converted and yields the default.
                return RetrofitConfigurator.GSON.fromJson(someValue.toString(), cls);
            }
        } catch (JSONException | JsonSyntaxException e) {
            RetrofitConfigurator.LOG(e.getMessage());
        }
        return defaultValue;
    }

    public static <T> T get(JSONObject o, String key, T defaultValue, Class<? extends T> cls) {
        try {
            Object someValue = o.has(key) ? o.get(key) : null;
            if (someValue == null)
                return defaultValue;

            // Unlike the Type overload, subclasses and implementations of cls are accepted here.
            if (cls.isAssignableFrom(someValue.getClass()))
                return cls.cast(someValue);

            if (someValue instanceof String ||
                    someValue instanceof JSONObject ||
                    someValue instanceof JSONArray) {
                return RetrofitConfigurator.GSON.fromJson(someValue.toString(), cls);
            }
        } catch (JSONException | JsonSyntaxException e) {
            RetrofitConfigurator.LOG(e.getMessage());
        }
        return defaultValue;
    }

    public RetrofitJSONResponse(String jsonString) throws JSONException {
        super(jsonString);
    }

    public <T> T get(String key, Type cls) {
        return RetrofitJSONResponse.get(this, key, null, cls);
    }

    public <T> T get(String key, T defaultValue, Type cls) {
        return RetrofitJSONResponse.get(this, key, defaultValue, cls);
    }

    public <T> T get(String key, Class<? extends T> cls) {
        return RetrofitJSONResponse.get(this, key, null, cls);
    }

    public <T> T get(String key, T defaultValue, Class<? extends T> cls) {
        return RetrofitJSONResponse.get(this, key, defaultValue, cls);
    }

    public String message() {
        return RetrofitJSONResponse.get(this, "Message", "Invalid response from server", String.class);
    }

    public Boolean status() {
        // A missing Status reads as 0 and gives false; any non-zero value gives true, including a
        // String "1" that Gson converts to 1.
        return RetrofitJSONResponse.<Integer>get(this, "Status", 0, Integer.class) != 0;
    }
}
