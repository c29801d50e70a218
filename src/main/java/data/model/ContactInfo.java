/*
 * Serializable holder of an email address and phone number, read through getters only.
 */
package data.model;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	private String email;
	private String phone;

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}
}
