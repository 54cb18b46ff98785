package com.alnoro.wrenda.commonlibrary.retrofit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Reads response bodies as org.json JSONObject/JSONArray, and writes them as request bodies. */
final class JSONObjectConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return (Converter<ResponseBody, JSONObject>) body -> {
                String text = body.string();
                try {
                    return text.isEmpty() ? new JSONObject() : new JSONObject(text);
                } catch (Exception e) {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("result", false);
                        error.put("server_json_error", text);
                    } catch (Exception ignored) {
                    }
                    return error;
                }
            };
        }
        if (type == JSONArray.class) {
            return (Converter<ResponseBody, JSONArray>) body -> {
                try {
                    return new JSONArray(body.string());
                } catch (Exception e) {
                    return new JSONArray();
                }
            };
        }
        if (type == String.class) {
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == JSONObject.class || type == JSONArray.class) {
            return (Converter<Object, RequestBody>) value -> RequestBody.create(value.toString(), JSON);
        }
        return null;
    }
}
