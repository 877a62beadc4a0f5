/*
 * Serializable with no fields, so an instance carries no data.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

/**
 * One charging period of an area's price list.
 */
public class PriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
