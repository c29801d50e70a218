/*
 * Holds one option's content String and an iscorrect flag, reachable both as public fields and
 * through accessors; toString prints both, and unset values read as null and false.
 */
package com.evdanix.cet4.entity;

public class Optioninfo {
	
	public String content ;
    public boolean iscorrect ;

	public String getContent() {
		return content;
	}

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
