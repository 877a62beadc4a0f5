/*
 * Keeps a page's items loosely typed and converts them only when asked.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import com.litesuits.http.data.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: the total count and the page's items.
 */
public class PaoTuiPage {

    public long total;
    public List<Object> content;

    public <T> List<T> getContent(Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (content != null) {
            for (Object item : content) {
                // Each item is written back to JSON and parsed as clazz, and a null content gives
                // an empty list, never null.
                result.add(Json.get().toObject(Json.get().toJson(item), clazz));
            }
        }
        return result;
    }
}
