package com.ralnebex.model;

/**
 * A short message read from the phone (sender and body).
 */
public class SmsInfo {

	/**
	 * Only getters are offered, so callers outside the class cannot set these fields.
	 */
	private String phoneNumber;
	private String smsbody;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getSmsbody() {
		return smsbody;
	}
}
