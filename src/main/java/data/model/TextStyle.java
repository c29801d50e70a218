/*
 * Serializable text and size pair. PlayerConfig holds one, so this class must stay Serializable
 * for that class's default serialization.
 */
package data.model;

import java.io.Serializable;

public class TextStyle implements Serializable {
	private int size;
	private String text;

	public String getText() {
		return text;
	}

	public int getSize() {
		return size;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
