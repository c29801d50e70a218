package com.evdanix.qbank.bean;

/**
 * A reply of the older question-bank API: status 200 carries data; any other status carries the
 * reason (exception) and, when the login has expired, the sign-on page (sso_url).
 */
public class OldQbankBaseModle<T> {
    private int status;
    private T data;
    private String exception;
    private String sso_url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getSso_url() {
        return sso_url;
    }

    public void setSso_url(String sso_url) {
        this.sso_url = sso_url;
    }
}
