/*
 * Plain serializable record of one errand order, passed between screens as the "paotuiOrder"
 * Intent extra and read back with getSerializableExtra.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

/**
 * An errand order as the server lists it.
 */
public class PaoTuiOrder implements Serializable {

    /**
     * A fixed value, so a serialized order reads back only into a class that declares the same
     * version.
     */
    private static final long serialVersionUID = 1L;

    public String orderNo;
    /** qusong, daimai, paidui or other */
    public String orderType;
    public String title;
    public String content;
    /** 0 and 1 wait for a runner, 2 and 3 are running, 4 is done */
    public int status;
    public boolean review;
    /**
     * The order list shows this with one decimal place and 元.
     */
    public double shouldPay;
    public double realPay;
    public String startAddress;
    public String startPhone;
    public long startTime;
    public String deliverAddress;
    public String endPhone;
    public long deliverTime;
    public String employName;
    public double score;
    public String reviewContent;
    /** comma-separated "big-small" image name pairs */
    public String imgs;
}
