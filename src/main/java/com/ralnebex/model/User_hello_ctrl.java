package com.ralnebex.model;

/**
 * An entry of the network user lists (Gson reads the fields by name): device id, result
 * (10001 white), where the user comes from and the end date.
 */
public class User_hello_ctrl {

	/**
	 * Gson binds by field name, so these names must match the JSON keys. A renamed field silently
	 * stays at null or 0.
	 */
	private String device_id;
	private int life_result;
	private String src_from;
	private String end_date;

	public String getDevice_id() {
		return device_id;
	}

	public int getLife_result() {
		return life_result;
	}

	public String getSrc_from() {
		return src_from;
	}

	public String getEnd_date() {
		return end_date;
	}
}
