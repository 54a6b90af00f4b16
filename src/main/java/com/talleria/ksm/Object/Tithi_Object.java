/*
 * A tithi record; toString joins the date and the tithi with two spaces.
 */
package com.talleria.ksm.Object;

public class Tithi_Object {
	private String date;
	private String tithi;

	@Override
	public String toString() {
		return date + "  " + tithi;
	}
}
