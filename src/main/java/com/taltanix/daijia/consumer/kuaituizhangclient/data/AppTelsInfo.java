/*
 * Describes one phone entry (company id, city, main flag and number) as a droidparts Entity.
 * @Table and @Column map it to a database table, and @Key maps it to JSON. Static helpers convert
 * from a JSON object and to a JSON array.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import android.content.Context;

import java.util.List;

import org.droidparts.annotation.json.Key;
import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;
import org.droidparts.persist.json.JSONSerializer;
import org.droidparts.util.L;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table
public class AppTelsInfo extends Entity {
    private static final long serialVersionUID = -5056438119771685724L;
    /**
     * The JSON key companyId fills the differently capitalised field companyID. It is the only key
     * not marked optional.
     */
    @Key(name = "companyId")
    @Column(nullable = true)
    public Long companyID;

    @Key(optional = true)
    @Column(nullable = true)
    public String city;

    /**
     * A primitive boolean, so it can never hold null despite the nullable column.
     */
    @Key(optional = true)
    @Column(nullable = true)
    public boolean isMain;

    @Key(optional = true)
    @Column(nullable = true)
    public String tel;

    /**
     * Returns null instead of throwing when deserialization fails for any reason. The error is
     * only logged, so callers must check for null.
     */
    public static AppTelsInfo fromJson(JSONObject jo, Context context){
        AppTelsInfo result = null;
        JSONSerializer<AppTelsInfo> serializer = new JSONSerializer<>(AppTelsInfo.class,context);
        try {
            result = serializer.deserialize(jo);
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }

    /**
     * Serializes the whole list into one JSONArray. On JSONException it logs and returns null.
     */
    public static JSONArray toJson(List<AppTelsInfo> appTelsInfos, Context context){
        JSONArray result = null;
        JSONSerializer<AppTelsInfo> serializer = new JSONSerializer<>(AppTelsInfo.class,context);
        try {
            result = serializer.serialize(appTelsInfos);
        } catch (JSONException e) {
            L.e(e);
        }
        return result;
    }
}
