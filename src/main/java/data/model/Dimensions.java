/*
 * Serializable pair of an int height and width; only setters are declared, so the values are
 * written here but not read back.
 */
package data.model;

import java.io.Serializable;

public class Dimensions implements Serializable {
	private int height;
	private int width;

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
