/*
 * Serializable snapshot of one driver: id, name, head, status, position, star rating and counts.
 * Distance is given both as text in driverDistance and as a number in driverMeter.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

public class Driver implements Serializable {

    private static final long serialVersionUID = 3802049567248720050L;

    public Long driverId;
    public String driverName;
    public String driverHead;
    public int driverStatus;
    public Double driverLng;
    public Double driverLat;
    public double driverStar;

    public int driverJialing;
    public int driverTimes;
    public String driverDistance;
    public double driverMeter;
    public String driverUserName;
}
