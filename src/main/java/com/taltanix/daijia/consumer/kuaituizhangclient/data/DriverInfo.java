/*
 * Plain holder for a star level and a position; latitude and longitude are wrappers, so they may
 * be null.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

public class DriverInfo {

    public double starLevel;
    public Double longitude;
    public Double latitude;
}
