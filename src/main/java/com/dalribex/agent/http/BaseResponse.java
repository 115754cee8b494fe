/*
 * Holds the status fields of a server reply: an error code, an error message and a cid. The
 * is-methods classify a reply by comparing those strings with fixed literals.
 */
package com.dalribex.agent.http;

public class BaseResponse {

    // 处理错误消息
    private String errorMessage;
    private int cid;
    private String errorCode;

    public boolean isOK() {
        // Success means errorCode is exactly "0". An unset (null) code gives false rather than
        // throwing, because the literal is the receiver of equals.
        return "0".equals(errorCode);
    }

    public boolean isExists() {
        return "exists".equals(errorMessage);
    }

    public boolean isNoExists() {
        return "noexists".equals(errorMessage);
    }

    public boolean isError() {
        return "error".equals(errorMessage);
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }


}
