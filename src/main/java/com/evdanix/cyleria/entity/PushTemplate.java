/*
 * Builds the body of a WeChat push as plain fields whose names match the API's JSON keys, so the
 * bean can be serialized as it stands.
 */
package com.evdanix.cyleria.entity;

import java.util.Map;

/** Body of the WeChat subscription-message push: receiver, template, link and data. */
public class PushTemplate {
    private String touser;
    /**
     * The snake_case name is kept so that the serialized key matches the one the API expects.
     */
    private String template_id;
    private String url;
    /**
     * Values are Objects, so nothing here checks the shape of each template entry; the caller
     * builds it.
     */
    private Map<String,Object> data;

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String,Object> getData() {
        return data;
    }

    public void setData(Map<String,Object> data) {
        this.data = data;
    }
}
