/*
 * Holds a member's profile, account and contact fields as a droidparts Entity that maps both to a
 * database table and to JSON. fromJson builds one from a JSON object.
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
public class Member extends Entity {
    private static final long serialVersionUID = 3818305106280579582L;

    /**
     * The JSON key memberId fills memberID and is the only key not marked optional. If
     * deserialization throws for any reason, fromJson returns null.
     */
    @Key(name = "memberId")
    @Column(nullable = true)
    public Long memberID;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberName;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberEcn;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberEcp;

    /**
     * A Boolean wrapper, so null means the value was not supplied, and unboxing it in a condition
     * throws.
     */
    @Key(optional = true)
    @Column(nullable = true)
    public Boolean memberCanSign;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberCoupon;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberAccount;

    /**
     * Balance, like coupon and account, is kept as a String, so any arithmetic on it needs parsing
     * first.
     */
    @Key(optional = true)
    @Column(nullable = true)
    public String memberBalance;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberUsual;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberType;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberHead;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberCarId;

    @Key(optional = true)
    @Column(nullable = true)
    public Long memberCompanyId;

    @Key(optional = true)
    @Column(nullable = true)
    public String memberGender;

    /**
     * Returns null when deserialization throws for any reason; the exception is logged, not
     * rethrown.
     */
    public static Member fromJson(JSONObject jo, Context context){
        Member result = null;
        JSONSerializer<Member> serializer = new JSONSerializer<>(Member.class,context);
        try {
            result = serializer.deserialize(jo);
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }
}
