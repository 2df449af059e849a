/*
 * Plain bean with a default constructor and a getter and setter for every field, the shape a
 * name-based reader needs to fill it. Fields missing from the input keep 0 or null.
 */
package com.ralnebex.model;

/**
 * 课程信息（teacher_it_pm2.json 中 subInfoList 的一项，Jackson 解析）
 */
public class Subject_Info {
	private int id;
	private String name;
	/**
	 * Kept as text, not parsed into a date or time here.
	 */
	private String time;
	private int state;
	/**
	 * free and hot_flag are ints, not booleans, so callers compare them against numbers.
	 */
	private int free;
	private int hot_flag;
	private int auth_type;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public int getHot_flag() {
		return hot_flag;
	}

	public void setHot_flag(int hot_flag) {
		this.hot_flag = hot_flag;
	}

	public int getAuth_type() {
		return auth_type;
	}

	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
