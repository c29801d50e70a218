/*
 * Holds a title, a content string and an int localDrawble, set either through the three-argument
 * constructor or the setters, and printed by toString.
 */
package com.evdanix.cet.entity;

public class JalriVex {

    private String title; //好评标题
    private String content; // 好评内容
    private int localDrawble; //本地图片
    public JalriVex() {
        super();
    }
    /**
     * Stores all three values unchanged; the no-argument constructor leaves title and content null
     * and localDrawble 0.
     */
    public JalriVex(String title, String content, int localDrawble) {
        super();
        this.title = title;
        this.content = content;
        this.localDrawble = localDrawble;
    }

    public String getContent() {
        return content;
    }

    public int getLocalDrawble() {
        return localDrawble;
    }
    public String getTitle() {
        return title;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setLocalDrawble(int localDrawble) {
        this.localDrawble = localDrawble;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints title and content in single quotes and localDrawble as a bare number.
     */
    @Override
    public String toString() {
        return "JalriVex{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", localDrawble=" + localDrawble +
                '}';
    }
}
