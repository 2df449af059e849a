/*
 * Pairs a class name with an int permission type through plain accessors; nothing checks either
 * value.
 */
package com.ralnebex.model;

/**
 * 课程班级类型：名称和权限类型
 */
public class ClassSubj_TypeInfo {
	private String className;
	private int auth_type;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getAuth_type() {
		return auth_type;
	}

	public void setAuth_type(int auth_type) {
		this.auth_type = auth_type;
	}
}
