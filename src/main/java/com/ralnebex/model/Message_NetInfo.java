/*
 * Carries one message's id, version value, type, read and enable flags, end date, title, body and
 * image address through plain accessors. Field names must stay exactly as written, including mixed
 * case such as msg_Title, because a name-based reader fills them; renaming a field would leave it
 * empty.
 */
package com.ralnebex.model;

/**
 * A message of the message file (Gson reads the fields by name) and of table Message_NetPublish.
 * msg_type 10101 is a version notice, 10201 a daily popup.
 */
public class Message_NetInfo {

	private int msg_id;
	/**
	 * Kept as an int, so version comparisons are numeric.
	 */
	private int version_val;
	private int msg_type;
	/**
	 * read_flag and enable are ints, not booleans, so callers compare them against numbers.
	 */
	private int read_flag;
	private int enable;
	/**
	 * Kept as text; no date parsing or expiry check happens here.
	 */
	private String end_date;
	private String msg_Title;
	private String msg_Info;
	/**
	 * Stored as given and may be null when the input has no image.
	 */
	private String img_url;

	public int getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	public int getVersion_val() {
		return version_val;
	}

	public void setVersion_val(int version_val) {
		this.version_val = version_val;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public int getRead_flag() {
		return read_flag;
	}

	public void setRead_flag(int read_flag) {
		this.read_flag = read_flag;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getMsg_Title() {
		return msg_Title;
	}

	public void setMsg_Title(String msg_Title) {
		this.msg_Title = msg_Title;
	}

	public String getMsg_Info() {
		return msg_Info;
	}

	public void setMsg_Info(String msg_Info) {
		this.msg_Info = msg_Info;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
