package com.telvator.client.app.base;

/**
 * Envelope of every /uc answer: {status, message, serverTime}.
 */
public class BaseData {
    private String status;
    private String message;
    private String serverTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
