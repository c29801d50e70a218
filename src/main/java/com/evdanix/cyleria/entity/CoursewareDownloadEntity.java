/*
 * Keeps a courseware file's server details and its local download details in one mutable,
 * Serializable bean, which lets it travel inside CourseBean's bigClassDataList when that bean is
 * serialized; setters only assign.
 */
package com.evdanix.cyleria.entity;

/**
 * A courseware file of a lesson (its big-class data): id, file name and size, url; and, once known,\nthe local download's state, url and file.
 */
public class CoursewareDownloadEntity implements java.io.Serializable {

    private long id;
    private String filename;
    /**
     * filesize is kept as text and is not parsed here.
     */
    private String filesize;
    private String url;
    /**
     * downState is 0 until set, and it, downUrl and downFile are independent of url: nothing here
     * copies url into downUrl or checks that downFile exists.
     */
    private int downState;
    private String downUrl;
    private String downFile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownFile() {
        return downFile;
    }

    public void setDownFile(String downFile) {
        this.downFile = downFile;
    }
}
