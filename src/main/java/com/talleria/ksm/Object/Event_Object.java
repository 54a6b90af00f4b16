/*
 * One event record; its toString gives the title, which is what list rows show.
 */
package com.talleria.ksm.Object;

public class Event_Object {
	private String id;
	private String title;
	private String image;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	@Override
	public String toString() {
		return title;
	}
}
