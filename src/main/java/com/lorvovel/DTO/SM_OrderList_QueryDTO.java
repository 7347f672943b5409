package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 订单列表查询条件; 由 JSON.toJSONString 转为请求体 (键 orderStatus)
 */
public class SM_OrderList_QueryDTO implements Serializable {

    /**
     * 订单状态: 1 待付款, 2 待发货, 3 待收货, 4 待评价
     */
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
