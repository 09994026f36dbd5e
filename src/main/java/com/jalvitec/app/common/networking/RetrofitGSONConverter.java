/*
 * Picks a reply parser by the declared return type. A RetrofitJSONResponse is built from the raw
 * body text, a generic type whose first argument is RetrofitJSONResponse is read as a JSON array
 * of objects, and any other type goes through the shared Gson. A JSONException is rethrown as
 * IOException, which Retrofit hands to the callback's onFailure.
 */
package com.jalvitec.app.common.networking;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts replies to RetrofitJSONResponse (a JSONObject) or lists of them, and everything else
 * with Gson; request bodies are written as JSON by Gson.
 */
public class RetrofitGSONConverter extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    public static RetrofitGSONConverter create() {
        return new RetrofitGSONConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == RetrofitJSONResponse.class) {
            return (Converter<ResponseBody, RetrofitJSONResponse>) body -> {
                try {
                    return new RetrofitJSONResponse(body.string());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            };
        }
        // Only the first type argument is checked, so ArrayList<RetrofitJSONResponse> matches here
        // while ArrayList<LaboratoryLab> or BaseResponse<String> fall through to Gson.
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == RetrofitJSONResponse.class) {
            return (Converter<ResponseBody, ArrayList<RetrofitJSONResponse>>) body -> {
                try {
                    JSONArray array = new JSONArray(body.string());
                    ArrayList<RetrofitJSONResponse> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object, which fails the
                        // whole list. Each element is written back to text and parsed again by the
                        // RetrofitJSONResponse constructor.
                        list.add(new RetrofitJSONResponse(array.getJSONObject(i).toString()));
                    }
                    return list;
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            };
        }
        // Gson returns null for an empty body, and CustomCallback then reports onFailure with
        // completed true.
        return (Converter<ResponseBody, Object>) body ->
                RetrofitConfigurator.GSON.fromJson(body.string(), TypeToken.get(type).getType());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // By default Gson leaves out null map entries and null fields, so they are never sent as
        // JSON null.
        return (Converter<Object, RequestBody>) value ->
                RequestBody.create(JSON, RetrofitConfigurator.GSON.toJson(value, type));
    }
}
