/*
 * Holds a row id, three int type levels, a name and a person count. Readers can get only type1ID
 * and type2ID back, so any lookup built on this class works on the first two levels.
 */
package com.ralnebex.model;

/**
 * A profession category row (type1/type2/type3 ids, name and number of people).
 */
public class ExamProfessionType {

	private int id;
	private int type1ID;
	private int type2ID;
	private int type3ID;
	private String typeName;
	private int person_num;

	public void setId(int id) {
		this.id = id;
	}

	public int getType1ID() {
		return type1ID;
	}

	public void setType1ID(int type1ID) {
		this.type1ID = type1ID;
	}

	public int getType2ID() {
		return type2ID;
	}

	public void setType2ID(int type2ID) {
		this.type2ID = type2ID;
	}

	public void setType3ID(int type3ID) {
		this.type3ID = type3ID;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}
}
