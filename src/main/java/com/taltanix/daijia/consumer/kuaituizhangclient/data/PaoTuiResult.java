/*
 * Keeps the payload untyped; getData turns it into clazz through a JSON round trip with Json.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import com.litesuits.http.data.Json;

/**
 * The server's answer: a code, 0 for success, and its data.
 */
public class PaoTuiResult {

    public int code;
    public Object data;

    public <T> T getData(Class<T> clazz) {
        return Json.get().toObject(Json.get().toJson(data), clazz);
    }
}
