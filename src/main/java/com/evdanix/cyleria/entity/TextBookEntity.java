/*
 * Holds one textbook's data as plain fields, each with a getter and a setter and no checks, so any
 * value, null included, is stored as given. An instance is built either empty, which leaves the
 * strings null and id and packId at 0, or through the ten-argument constructor, which fills every
 * field at once.
 */
package com.evdanix.cyleria.entity;

/**
 * A textbook of a class type (title, editor, cover, file url and length, pack, unlock state).
 * Stored by {@link com.evdanix.cyleria.dao.TextBookEntityDao}.
 */
public class TextBookEntity {

    /**
     * Primitive long, so an entity made with the empty constructor reads 0 here until setId is
     * called.
     */
    private long id;
    private String classesTypeId;
    private String skuId;
    private String title;
    private String chiefEditor;
    private String coverUrl;
    private String fileUrl;
    /**
     * Kept as a String rather than a number, so a caller that needs a size must parse it itself.
     */
    private String fileLength;
    private int packId;
    private String courseUnlock;

    public TextBookEntity() {
    }

    /**
     * Arguments are assigned in declaration order, and the Strings from classesTypeId through
     * fileLength sit side by side, so swapping two of them at a call site still compiles but
     * stores each value in the wrong field.
     */
    public TextBookEntity(long id, String classesTypeId, String skuId, String title, String chiefEditor, String coverUrl, String fileUrl, String fileLength, int packId, String courseUnlock) {
        this.id = id;
        this.classesTypeId = classesTypeId;
        this.skuId = skuId;
        this.title = title;
        this.chiefEditor = chiefEditor;
        this.coverUrl = coverUrl;
        this.fileUrl = fileUrl;
        this.fileLength = fileLength;
        this.packId = packId;
        this.courseUnlock = courseUnlock;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClassesTypeId() {
        return classesTypeId;
    }

    public void setClassesTypeId(String classesTypeId) {
        this.classesTypeId = classesTypeId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChiefEditor() {
        return chiefEditor;
    }

    public void setChiefEditor(String chiefEditor) {
        this.chiefEditor = chiefEditor;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public String getCourseUnlock() {
        return courseUnlock;
    }

    public void setCourseUnlock(String courseUnlock) {
        this.courseUnlock = courseUnlock;
    }
}
