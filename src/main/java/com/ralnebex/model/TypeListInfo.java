/*
 * Holds the data of one row of the category list as plain fields with getters and setters. It
 * computes nothing, so every count and the hasChildren flag are exactly what the code filling the
 * row sets. A fresh object has all counts at 0, no text and hasChildren false.
 */
package com.ralnebex.model;

/**
 * A row of the category list: the category, its text, whether it has children and its counts.
 */
public class TypeListInfo {

	private int id;
	private int type1;
	private int type2;
	private int type3;
	private String contentText;
	/**
	 * Stored, not derived: it does not follow from any count here, so the code building the row
	 * must set it for the list to show children.
	 */
	private boolean hasChildren;
	private int number_all;
	private int number_undo;
	/**
	 * Four plain counts and four done counts, each with a 2 twin; the class keeps no link between
	 * them, so nothing here holds a done count at or below its total.
	 */
	private int probCount;
	private int probCount2;
	private int probCount_done;
	private int probCount_done2;
	/**
	 * The EQ block mirrors the block above field for field, as separate values.
	 */
	private int probEQCount;
	private int probEQCount2;
	private int probEQCount_done;
	private int probEQCount_done2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType1(int type1) {
		this.type1 = type1;
	}

	public void setType2(int type2) {
		this.type2 = type2;
	}

	public void setType3(int type3) {
		this.type3 = type3;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public int getNumber_all() {
		return number_all;
	}

	public void setNumber_all(int number_all) {
		this.number_all = number_all;
	}

	public int getNumber_undo() {
		return number_undo;
	}

	public void setNumber_undo(int number_undo) {
		this.number_undo = number_undo;
	}

	public int getProbCount() {
		return probCount;
	}

	public void setProbCount(int probCount) {
		this.probCount = probCount;
	}

	public int getProbCount2() {
		return probCount2;
	}

	public void setProbCount2(int probCount2) {
		this.probCount2 = probCount2;
	}

	public int getProbCount_done() {
		return probCount_done;
	}

	public void setProbCount_done(int probCount_done) {
		this.probCount_done = probCount_done;
	}

	public int getProbCount_done2() {
		return probCount_done2;
	}

	public void setProbCount_done2(int probCount_done2) {
		this.probCount_done2 = probCount_done2;
	}

	public int getProbEQCount() {
		return probEQCount;
	}

	public void setProbEQCount(int probEQCount) {
		this.probEQCount = probEQCount;
	}

	public int getProbEQCount2() {
		return probEQCount2;
	}

	public void setProbEQCount2(int probEQCount2) {
		this.probEQCount2 = probEQCount2;
	}

	public int getProbEQCount_done() {
		return probEQCount_done;
	}

	public void setProbEQCount_done(int probEQCount_done) {
		this.probEQCount_done = probEQCount_done;
	}

	public int getProbEQCount_done2() {
		return probEQCount_done2;
	}

	public void setProbEQCount_done2(int probEQCount_done2) {
		this.probEQCount_done2 = probEQCount_done2;
	}
}
