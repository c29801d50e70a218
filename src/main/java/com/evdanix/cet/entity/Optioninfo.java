/*
 * Holds an answer option: its content and whether it is correct, as public fields that also have
 * accessors.
 */
package com.evdanix.cet.entity;

public class Optioninfo {
    public String content;
    public boolean iscorrect;
    public String getContent() {
        return content;
    }
    /**
     * The reader shares the field's name; Java keeps methods and fields apart, so both iscorrect
     * and iscorrect() compile.
     */
    public boolean iscorrect() {
        return iscorrect;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setIscorrect(boolean iscorrect) {
        this.iscorrect = iscorrect;
    }
    @Override
    public String toString() {
        return "Optioninfo{" +
                "content='" + content + '\'' +
                ", iscorrect=" + iscorrect +
                '}';
    }
}
