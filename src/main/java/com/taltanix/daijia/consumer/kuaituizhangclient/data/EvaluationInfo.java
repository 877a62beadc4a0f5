/*
 * Plain holder for one evaluation of a driver by a member on an order. Unlike most holders here it
 * is not Serializable, and created and updated are primitive longs that default to 0.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.data;

public class EvaluationInfo {
    public Long id;                 //ID
    public Long orderId;            //订单id
    public String orderNumber;      //订单号
    public long created;            //创建时间
    public long updated;           //更新时间
    public Long driverId;          //司机id
    public String content;         //内容
    public String title;           //标题
    public Double starLevel;       //司机评星
    public Long memberId;              //用户id
    public String memberName;           //用户姓名
    public String memberPhone;           //用户电话
    public String driverName; //司机名字
}
