package com.evdanix.cyleria.ui.mycertificate.bean;

/**
 * A certificate the user earned in a class: its title and the url of its picture.
 */
public class CertificateEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
