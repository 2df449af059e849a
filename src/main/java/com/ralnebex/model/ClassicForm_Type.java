/*
 * Holds a category key of three int levels, its display text and formCount through plain
 * accessors. The int levels line up with type1 to type3 of ClassicForm_Detail, so forms can be
 * matched to a category by those values.
 */
package com.ralnebex.model;

/**
 * A category of classic forms with the number of forms in it.
 */
public class ClassicForm_Type {

	private int type1;
	private int type2;
	private int type3;
	private String typeInfo;
	private int formCount;

	public int getType1() {
		return type1;
	}

	public void setType1(int type1) {
		this.type1 = type1;
	}

	public int getType2() {
		return type2;
	}

	public void setType2(int type2) {
		this.type2 = type2;
	}

	public int getType3() {
		return type3;
	}

	public void setType3(int type3) {
		this.type3 = type3;
	}

	public String getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}

	public int getFormCount() {
		return formCount;
	}

	public void setFormCount(int formCount) {
		this.formCount = formCount;
	}
}
