/*
 * Serializable holder for one coupon: code, money amount kept as text, title, status, and start
 * and end times as longs.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

public class MyCoupon implements Serializable {
    private static final long serialVersionUID = 2002380327851699067L;
    public String couponCode;
    public String couponMoney;
    public String couponTitle;
    public int couponStatus;
    public long startTime;
    public long endTime;

}
