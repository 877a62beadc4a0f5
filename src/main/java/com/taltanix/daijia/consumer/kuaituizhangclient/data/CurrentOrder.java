/*
 * Holds one order's booking, client, driver and status details as a droidparts Entity. It is read
 * from and written to JSON through @Key and stored as a table row through @Column, with static
 * fromJson and toJson helpers. Almost every field is a wrapper type or a Date, so any of them may
 * be null after reading partial JSON. The ORDER_STATUS constants name status values 0 to 6.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import android.content.Context;

import java.util.Date;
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
public class CurrentOrder extends Entity {
    @Key(optional = true)
    @Column(nullable = true)
    public static final long serialVersionUID = 1L;

    /**
     * The JSON key orderId fills the field orderID. It is the only key here not marked optional.
     */
    @Key(name="orderId")
    @Column(nullable = true)
    public Long orderID;

    @Key(optional = true)
    @Column(nullable = true)
    public String orderNumber;

    @Key(optional = true)
    @Column(nullable = true)
    public Long clientId;

    @Key(optional = true)
    @Column(nullable = true)
    public Date orderBookTime;

    @Key(optional = true)
    @Column(nullable = true)
    public String orderBookAddress;

    @Key(optional = true)
    @Column(nullable = true)
    public Double orderBookLng;

    @Key(optional = true)
    @Column(nullable = true)
    public Double orderBookLat;

    @Key(optional = true)
    @Column(nullable = true)
    public String clientName;

    @Key(optional = true)
    @Column(nullable = true)
    public String clientPhone;

    @Key(optional = true)
    @Column(nullable = true)
    public String orderDriverAccount;

    @Key(optional = true)
    @Column(nullable = true)
    public String driverPhone;

    @Key(optional = true)
    @Column(nullable = true)
    public Long orderDriverId;

    @Key(optional = true)
    @Column(nullable = true)
    public Double orderDriverStar;

    @Key(optional = true)
    @Column(nullable = true)
    public String orderDriverName;

    @Key(optional = true)
    @Column(nullable = true)
    public String orderDriverHead;

    @Key(optional = true)
    @Column(nullable = true)
    public Integer orderDriverTimes;

    @Key(optional = true)
    @Column(nullable = true)
    public Integer orderDriverJialing;

    @Key(optional = true)
    @Column(nullable = true)
    public Date orderDriverAccept;

    @Key(optional = true)
    @Column(nullable = true)
    public Double orderDriverLat;

    @Key(optional = true)
    @Column(nullable = true)
    public Double orderDriverLng;

    @Key(optional = true)
    @Column(nullable = true)
    public Date orderDriverArrived;

    /**
     * A nullable Integer. Comparing it with an int constant via == unboxes it and throws
     * NullPointerException when it is null, so check for null first.
     */
    @Key(optional = true)
    @Column(nullable = true)
    public Integer status;

    /**
     * Named status values run from 0 (new) to 6. They do not match the numbers PaoTuiOrder2Adapter
     * checks on PaoTuiOrder.status, where 4 means done and 2 or 3 mean running, so the two scales
     * must not be mixed.
     */
    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_NEW = 0;

    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_YIPAIDAN = 1;

    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_BUSY = 2;

    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_FINISHED = 3;

    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_REFUSED = 4;

    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_CANCELED = 5;

    @Key(optional = true)
    @Column(nullable = true)
    public static final int ORDER_STATUS_BAODAN = 6;

    /**
     * Returns null after logging if deserialization throws for any reason.
     */
    public static CurrentOrder fromJson(JSONObject jo, Context context){
        CurrentOrder result = null;
        JSONSerializer<CurrentOrder> serializer = new JSONSerializer<>(CurrentOrder.class,context);
        try {
            result = serializer.deserialize(jo);
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }

    /**
     * Converts the list to one JSONArray, returning null after logging if a JSONException occurs.
     */
    public static JSONArray toJson(List<CurrentOrder> orders, Context context){
        JSONArray result = null;
        JSONSerializer<CurrentOrder> serializer = new JSONSerializer<>(CurrentOrder.class,context);
        try {
            result = serializer.serialize(orders);
        } catch (JSONException e) {
            L.e(e);
        }
        return result;
    }
}
