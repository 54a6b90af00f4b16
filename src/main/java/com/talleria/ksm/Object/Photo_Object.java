/*
 * One photo record: its image URL and the category that ContentFragment filters on.
 */
package com.talleria.ksm.Object;

public class Photo_Object {
	private String image;
	private int category;

	public String getImage() {
		return image;
	}

	public int getCategory() {
		return category;
	}
}
