package com.evdanix.downtool.duia.entity;

/**
 * The live state of one download of the download tool: which file (fileName, the task's key) from\nwhich url (and, for recorded lessons, vodId), its status, the bytes loaded (start) of the total (end)\nand the percent done.
 */
public class DownloadInfo {

    private String fileName;
    private String downloadUrl;
    private String vodId;
    private int status;
    private long start;
    private long end;
    private int progress;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "DownloadInfo{fileName='" + fileName + "', status=" + status + ", start=" + start + ", end=" + end + '}';
    }
}
