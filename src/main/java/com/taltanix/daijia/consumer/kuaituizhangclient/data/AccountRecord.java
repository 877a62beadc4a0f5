/*
 * Plain Serializable record of one account entry: id and creation time as nullable Longs, the
 * amount as a double, and the balance, pay type and memo as text.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

public class AccountRecord implements Serializable {
    private static final long serialVersionUID = 3443253535366L;
    public Long recordId;
    public Long recordCreated;
    public String recordFollowNo;
    public String recirdOrderNo;
    public String recordBalance;
    public double recordMoney;
    public int recordType;
    public String recordPayType;
    public String recordMemo;

}
