/*
 * Serializable holder for one notice's id, text, publisher, and creation and update times. The
 * times are primitive longs that default to 0.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

public class ActiveNoticeInfo implements Serializable {
    private static final long serialVersionUID = 9046557173866348780L;

    public Long id;                 //id
    public String content;          //公告内容
    public long created;            //创建时间
    public long updated;            //更新时间
    public String publisher;     //发布者
}
