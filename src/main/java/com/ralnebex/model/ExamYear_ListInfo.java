package com.ralnebex.model;

/**
 * A row of the past-paper list: year, level and the done counts of its mock test.
 */
public class ExamYear_ListInfo {

	private int id;
	private String year;
	private int testType;
	// Starts at 1, not 0: the year list divides the done count by it, and a case-question year
	// without a read record never sets it.
	private int allExamCount = 1;
	/**
	 * The right and error counts are kept apart, and each is 0 until set.
	 */
	private int doneCount_Right;
	private int doneCount_Error;
	/**
	 * An int, so a rate stored here carries no fraction. Round it before setting it.
	 */
	private int iDoneRate;

	public int getId() {
		return id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public int getAllExamCount() {
		return allExamCount;
	}

	public void setAllExamCount(int allExamCount) {
		this.allExamCount = allExamCount;
	}

	public int getDoneCount_Right() {
		return doneCount_Right;
	}

	public void setDoneCount_Right(int doneCount_Right) {
		this.doneCount_Right = doneCount_Right;
	}

	public int getDoneCount_Error() {
		return doneCount_Error;
	}

	public void setDoneCount_Error(int doneCount_Error) {
		this.doneCount_Error = doneCount_Error;
	}

	public int getiDoneRate() {
		return iDoneRate;
	}

	public void setiDoneRate(int iDoneRate) {
		this.iDoneRate = iDoneRate;
	}
}
