/*
 * Plain holder for one category node and its counters. Each counter is an independent int that
 * callers set, and nothing here keeps them consistent: done plus undo need not equal probCount.
 */
package com.ralnebex.model;

/**
 * A category of the three-level type tree (ExamType) with its question counts: the plain names
 * count choice questions, the EQ names case questions, the 2 suffix the second counter set.
 */
public class ExamType_Info {

	private int id;
	/**
	 * The three levels are ints and together identify the node's position in the tree.
	 */
	private int type1;
	private int type2;
	private int type3;
	private String typeInfo;
	/**
	 * Counters start at 0, so an unset count looks the same as an empty category. A rate such as
	 * probCount_done / probCount must guard probCount of 0, which is the default.
	 */
	private int probCount;
	private int probCount2;
	private int probCount_done;
	private int probCount_done2;
	private int probCount_undo;
	/**
	 * The EQ counters mirror the plain ones field for field but are set separately; setting
	 * probCount does not touch probEQCount.
	 */
	private int probEQCount;
	private int probEQCount2;
	private int probEQCount_done;
	private int probEQCount_done2;
	/**
	 * A separate paper counter, set on its own and unrelated to the question counts here.
	 */
	private int probPaperCount;
	/**
	 * The accessors keep the i prefix (getiWrongCount, setiWrongCount), the spelling callers must
	 * use.
	 */
	private int iWrongCount;
	private int iWrongCount2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public void setProbCount_undo(int probCount_undo) {
		this.probCount_undo = probCount_undo;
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

	public int getProbPaperCount() {
		return probPaperCount;
	}

	public void setProbPaperCount(int probPaperCount) {
		this.probPaperCount = probPaperCount;
	}

	public int getiWrongCount() {
		return iWrongCount;
	}

	public void setiWrongCount(int iWrongCount) {
		this.iWrongCount = iWrongCount;
	}

	public int getiWrongCount2() {
		return iWrongCount2;
	}

	public void setiWrongCount2(int iWrongCount2) {
		this.iWrongCount2 = iWrongCount2;
	}
}
