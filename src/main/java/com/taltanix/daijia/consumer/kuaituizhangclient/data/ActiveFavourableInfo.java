/*
 * Serializable holder for one activity's id, title, content, picture, publisher, status, and start
 * and end times. The times are primitive longs, so a missing value reads as 0, while the id can be
 * null.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

import java.io.Serializable;

public class ActiveFavourableInfo implements Serializable {

    private static final long serialVersionUID = -2589523125459529855L;

    public Long activityId;                 //活动id
    public String activityContent;          //活动内容
    public String activityTitle;            //活动标题
    public String activityPicture;          //活动图
    public String publisher;                //发布者
    public long startTime;                  //开始时间
    public long endTime;                    //结束时间
    public int activityStatus;              //活动状态
}
