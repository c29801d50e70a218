/*
 * Plain key/value pair with no checks: both fields stay null until set, and Serializable lets a
 * list of them travel in a Bundle or Intent.
 */
package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/**
 * One online parameter: key and value.
 */
public class ParamListBean implements Serializable {

    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
