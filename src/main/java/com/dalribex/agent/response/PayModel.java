/*
 * Carries one WXPayResponse as payInfo, stored and returned as the same object and null until set.
 */
package com.dalribex.agent.response;

public class PayModel {

    private WXPayResponse payInfo;

    public WXPayResponse getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(WXPayResponse payInfo) {
        this.payInfo = payInfo;
    }

}
