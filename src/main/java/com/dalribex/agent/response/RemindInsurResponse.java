/*
 * Adds a single String, initial, to BaseResponse; it is null until setInitial stores a value.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class RemindInsurResponse extends BaseResponse {

    private String initial;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
