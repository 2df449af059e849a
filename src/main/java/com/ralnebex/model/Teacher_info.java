/*
 * Bean for one teacher: several text fields and the list of that teacher's courses, each with a
 * plain getter and setter.
 */
package com.ralnebex.model;

import java.util.List;

/**
 * 名师信息（teacher_it_pm2.json 中 msg 的一项，Jackson 解析）
 */
public class Teacher_info {
	private String name;
	private String level;
	private String shouke;
	private String jieshao;
	private String icon;
	/**
	 * getSubInfoList returns this stored list itself, so changes made through it show in this
	 * object. It stays null when nothing sets it.
	 */
	private List<Subject_Info> subInfoList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getShouke() {
		return shouke;
	}

	public void setShouke(String shouke) {
		this.shouke = shouke;
	}

	public String getJieshao() {
		return jieshao;
	}

	public void setJieshao(String jieshao) {
		this.jieshao = jieshao;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<Subject_Info> getSubInfoList() {
		return subInfoList;
	}

	public void setSubInfoList(List<Subject_Info> subInfoList) {
		this.subInfoList = subInfoList;
	}
}
