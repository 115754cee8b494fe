/*
 * Wraps a list of PushCustomModel entries. The list is stored and returned as the same reference,
 * so callers share it, and it is null until set.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.push.PushCustomModel;

import java.util.List;

public class OrderItemHostry {

    private List<PushCustomModel> orderTimerHistorys;

    public List<PushCustomModel> getOrderTimerHistorys() {
        return orderTimerHistorys;
    }

    public void setOrderTimerHistorys(List<PushCustomModel> orderTimerHistorys) {
        this.orderTimerHistorys = orderTimerHistorys;
    }

}
