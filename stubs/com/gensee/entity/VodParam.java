// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; VOD lookup parameters.
package com.gensee.entity;

public class VodParam {
    private String vodId;
    private String domain;
    private String number;

    public VodParam() {}

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
