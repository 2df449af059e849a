/*
 * Holds the level code, the bound device string, a start date and two parallel sets of counters
 * with a validity flag, one set suffixed _Sel and one _QA.
 */
package com.ralnebex.model;

/**
 * The user's row of UserVipCtrl: VIP level (1001 unregistered, 1002 registered, 1003 black-listed,
 * 1044 revoked), bound device and the free-use counters.
 */
public class ST_UserCtrlInfo {

	/**
	 * Stored as given; no check here limits it to the listed codes.
	 */
	private int vip_level;
	private String phone_seq;
	/**
	 * Kept as text and never parsed here.
	 */
	private String start_date;
	private int testCnt_Sel;
	private int ansCnt_Sel;
	/**
	 * Both valid flags start false, so a new object reports neither set as valid until a caller
	 * sets them.
	 */
	private boolean valid_Sel;
	private int testCnt_QA;
	private int ansCnt_QA;
	private boolean valid_QA;

	public int getVip_level() {
		return vip_level;
	}

	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}

	public String getPhone_seq() {
		return phone_seq;
	}

	public void setPhone_seq(String phone_seq) {
		this.phone_seq = phone_seq;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setTestCnt_Sel(int testCnt_Sel) {
		this.testCnt_Sel = testCnt_Sel;
	}

	public void setAnsCnt_Sel(int ansCnt_Sel) {
		this.ansCnt_Sel = ansCnt_Sel;
	}

	public boolean isValid_Sel() {
		return valid_Sel;
	}

	public void setValid_Sel(boolean valid_Sel) {
		this.valid_Sel = valid_Sel;
	}

	public void setTestCnt_QA(int testCnt_QA) {
		this.testCnt_QA = testCnt_QA;
	}

	public void setAnsCnt_QA(int ansCnt_QA) {
		this.ansCnt_QA = ansCnt_QA;
	}

	public void setValid_QA(boolean valid_QA) {
		this.valid_QA = valid_QA;
	}
}
