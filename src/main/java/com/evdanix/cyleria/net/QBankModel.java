package com.evdanix.cyleria.net;

/**
 * Reply envelope of the rule/api services: status (200 = success), message and the payload data.
 */
public class QBankModel<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QBankModel{status=" + status + ", message='" + message + "', data=" + data + '}';
    }
}
