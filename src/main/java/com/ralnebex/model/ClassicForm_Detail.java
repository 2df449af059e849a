/*
 * Mutable record of one form row: identity, three type levels, content and answer text, image data
 * and two counters, each reached through plain accessors with no checks.
 */
package com.ralnebex.model;

/**
 * One classic form, chart or goods page of the exam zone.
 */
public class ClassicForm_Detail {

	private int id;
	private String year;
	private int bianhao;
	private String name;
	private int typeExam;
	/**
	 * type1 to type3 are ints, the same as in ClassicForm_Type, so a detail can be matched to its
	 * category by comparing the three values directly.
	 */
	private int type1;
	private int type2;
	private int type3;
	/**
	 * contInfo and ansInfo are separate texts; neither is built from the other.
	 */
	private String contInfo;
	private String ansInfo;
	private String examInfo2;
	/**
	 * Int flag kept beside imgFileName; both are only stored here and not interpreted.
	 */
	private int isBlobInfo;
	private String imgFileName;
	/**
	 * eqCount and selCount are two independent counters, set by callers and never derived from the
	 * content.
	 */
	private int eqCount;
	private int selCount;
	/**
	 * Stored as given, with no comparison against other versions here.
	 */
	private int verCode;
	private int isCollect;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getBianhao() {
		return bianhao;
	}

	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTypeExam() {
		return typeExam;
	}

	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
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

	public String getContInfo() {
		return contInfo;
	}

	public void setContInfo(String contInfo) {
		this.contInfo = contInfo;
	}

	public String getAnsInfo() {
		return ansInfo;
	}

	public void setAnsInfo(String ansInfo) {
		this.ansInfo = ansInfo;
	}

	public String getExamInfo2() {
		return examInfo2;
	}

	public void setExamInfo2(String examInfo2) {
		this.examInfo2 = examInfo2;
	}

	public int getIsBlobInfo() {
		return isBlobInfo;
	}

	public void setIsBlobInfo(int isBlobInfo) {
		this.isBlobInfo = isBlobInfo;
	}

	public String getImgFileName() {
		return imgFileName;
	}

	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}

	public int getEqCount() {
		return eqCount;
	}

	public void setEqCount(int eqCount) {
		this.eqCount = eqCount;
	}

	public int getSelCount() {
		return selCount;
	}

	public void setSelCount(int selCount) {
		this.selCount = selCount;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
}
