package com.litesuits.http.data;

import com.google.gson.Gson;

/**
 * Stand-in for the LiteHttp JSON helper: maps JSON text to objects and back through Gson.
 */
public class Json {

    private static final Json instance = new Json();
    private final Gson gson = new Gson();

    public static Json get() {
        return instance;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T toObject(String json, Class<T> claxx) {
        return gson.fromJson(json, claxx);
    }
}
