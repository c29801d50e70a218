package com.evdanix.qbank.bean;

/**
 * The answer of a PDF export request: code 1 gives the file's url and name (and the export's start
 * time), -1 a failure.
 */
public class ExportPdfVo {

    private int code;
    private String url;
    private String name;
    private String startDateTime;
    /** the exported paper as a QR code carries it (QbankRouterHelper.getQrCodePaper): its owner, expiry (ms), paper id */
    private long userId;
    private long endDateTime;
    private long userPaperId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(long userPaperId) {
        this.userPaperId = userPaperId;
    }
}
