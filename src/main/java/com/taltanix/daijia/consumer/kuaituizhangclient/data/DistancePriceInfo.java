/*
 * Serializable holder for one distance price row: its own id, a priceID, a start distance, a
 * distance and a money amount.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

public class DistancePriceInfo implements Serializable {

    private static final long serialVersionUID = 5671714731290195718L;

    public long id;

    public long priceID;

    public double startdistance;

    public double distance;

    public double money;
}
