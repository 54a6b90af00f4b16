/*
 * A sabha location; toString puts the name above the address.
 */
package com.talleria.ksm.Object;

public class Sabha_Location_Object {
	private String name;
	private String address;

	@Override
	public String toString() {
		return name + "\n" + address;
	}
}
