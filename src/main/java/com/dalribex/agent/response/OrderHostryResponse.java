/*
 * Response wrapper whose only addition to BaseResponse is a data field holding one
 * OrderItemHostry, null until setData is called.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class OrderHostryResponse extends BaseResponse {

    private OrderItemHostry data;

    public OrderItemHostry getData() {
        return data;
    }

    public void setData(OrderItemHostry data) {
        this.data = data;
    }

}
