/*
 * A social link: rows show its title, and a tap opens the link.
 */
package com.talleria.ksm.Object;

public class Social_Object {
	private String title;
	private String link;

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return title;
	}
}
