package com.ralnebex.model;

/**
 * A row of ExamDataCfg: the data version of one year and mode of a level, and whether the
 * update database brings it new.
 */
public class ExamTblDataCfg {

	private int typeExam;
	/**
	 * year is text, so years compare as strings.
	 */
	private String year;
	private int examMode;
	private int verValue;
	private int update_state;
	/**
	 * The accessors are isNew and setNew, following the bean convention for booleans. This flag is
	 * separate from update_state and starts false.
	 */
	private boolean isNew;

	public int getTypeExam() {
		return typeExam;
	}

	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getExamMode() {
		return examMode;
	}

	public void setExamMode(int examMode) {
		this.examMode = examMode;
	}

	public int getVerValue() {
		return verValue;
	}

	public void setVerValue(int verValue) {
		this.verValue = verValue;
	}

	public int getUpdate_state() {
		return update_state;
	}

	public void setUpdate_state(int update_state) {
		this.update_state = update_state;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
