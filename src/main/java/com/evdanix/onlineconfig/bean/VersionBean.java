package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/**
 * Latest app version on the server: version name, change notes ("@" separates lines), download
 * URL, coerce (2 = the update is forced) and vipState (0 all users, 1 VIP only, 2 non-VIP only).
 */
public class VersionBean implements Serializable {

    private String version;
    private String content;
    private String downloadUrl;
    private int coerce;
    private int vipState;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getCoerce() {
        return coerce;
    }

    public void setCoerce(int coerce) {
        this.coerce = coerce;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }
}
