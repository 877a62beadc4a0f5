/*
 * Holds a brand id and name as a droidparts Entity that works both as a table row and as JSON.
 * fromJson builds one from a JSON object.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import android.content.Context;

import org.droidparts.annotation.json.Key;
import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;
import org.droidparts.persist.json.JSONSerializer;
import org.droidparts.util.L;
import org.json.JSONObject;

@Table
public class Brand extends Entity {
    private static final long serialVersionUID = 4762524301711568157L;

    /**
     * id is a primitive long, so it cannot carry null even though the column is declared nullable.
     */
    @Key(name = "id")
    @Column(nullable = true)
    public long id;

    @Key(name = "name")
    @Column(nullable = true)
    public String name;

    /**
     * Any deserialization error is logged and yields null rather than an exception.
     */
    public static Brand fromJson(JSONObject jo, Context context){
        Brand result = null;
        JSONSerializer<Brand> serializer = new JSONSerializer<>(Brand.class,context);
        try {
            result = serializer.deserialize(jo);
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }
}
