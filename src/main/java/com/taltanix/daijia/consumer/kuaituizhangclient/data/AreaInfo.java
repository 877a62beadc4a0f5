/*
 * Serializable holder for an area's id, name and memo, plus its list of PriceInfo entries under
 * chargeStartTimes.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;
import java.util.List;

public class AreaInfo implements Serializable {

    private static final long serialVersionUID = 7452688402145952441L;

    public long id;

    public String name;

    public String memo;

    public List<PriceInfo> chargeStartTimes;
}
