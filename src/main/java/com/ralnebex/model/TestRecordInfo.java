package com.ralnebex.model;

import java.util.ArrayList;

/**
 * A grouped line of the answer records (TestRecord): per type, per day or per mock year, with the
 * right and wrong counts, the rate and its trend against the line before.
 */
public class TestRecordInfo {

	// tblType of MyCollectExam and MyTestCountTbl: choice questions (SelectExam) or case questions (EQuestion_M)
	public static final int COLLECT_TBL_SELECT = 1001;
	/**
	 * These are the same numbers as examMode in BitmapWorkerTask: 1001 for choice questions and
	 * 1002 for question-and-answer.
	 */
	public static final int COLLECT_TBL_QUESTION = 1002;

	// selType of ProblemService.getTestRecord_GroupByType: all records by type, or only the wrong ones
	public static final int GROUP_WITH_TYPE = 1;
	/**
	 * The values start at 1, so 0, the int default, is neither grouping.
	 */
	public static final int GROUP_WITH_WRONG = 2;

	// iTread: rate unchanged, up or down against the record before
	public static final int TREAD_LINE = 0;
	public static final int TREAD_UP = 1;
	public static final int TREAD_DOWN = 2;

	private int id;
	private String examType;
	private int type1;
	private int type2;
	private int testType;
	private int testResult;
	private String date;
	private String simuYearDate;
	private int iAllCount;
	private int iRightCount;
	private int iWrongCount;
	private int iRate;
	/**
	 * Holds one of the TREAD_ values. A new object holds 0, which is TREAD_LINE, so a trend that
	 * was never set reads as unchanged.
	 */
	private int iTread;
	/**
	 * There is no initializer, so the list stays null until setExamID_List is called.
	 */
	private ArrayList<Integer> examID_List;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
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

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public void setTestResult(int testResult) {
		this.testResult = testResult;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSimuYearDate() {
		return simuYearDate;
	}

	public void setSimuYearDate(String simuYearDate) {
		this.simuYearDate = simuYearDate;
	}

	public int getiAllCount() {
		return iAllCount;
	}

	public void setiAllCount(int iAllCount) {
		this.iAllCount = iAllCount;
	}

	public int getiRightCount() {
		return iRightCount;
	}

	public void setiRightCount(int iRightCount) {
		this.iRightCount = iRightCount;
	}

	public int getiWrongCount() {
		return iWrongCount;
	}

	public void setiWrongCount(int iWrongCount) {
		this.iWrongCount = iWrongCount;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}

	public int getiTread() {
		return iTread;
	}

	public void setiTread(int iTread) {
		this.iTread = iTread;
	}

	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}

	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}
}
