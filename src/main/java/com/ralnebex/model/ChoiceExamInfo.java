/*
 * Plain mutable holder with one field per column or answer-state value. Each field has a getter, a
 * setter or both, and no method checks or derives anything. A new instance holds Java defaults
 * until a caller fills it: 0 for numbers, null for text and false for the two booleans.
 */
package com.ralnebex.model;

/**
 * One choice question (SelectExam) or case question (EQuestion_M / EQuestion_S) row, with the
 * user's answer state as ProblemService reads it.
 */
public class ChoiceExamInfo {

	private int id;
	/**
	 * Held as text, not a number, so comparisons on it are string comparisons.
	 */
	private String year;
	/**
	 * bianhao and bianhao2 are separate ints; neither is computed from the other here.
	 */
	private int bianhao;
	private int bianhao2;
	/**
	 * type, type1 and type2 are Strings here, while ClassicForm_Detail keeps type1 and type2 as
	 * ints, so values must be converted when moving between the two.
	 */
	private String type;
	private String type1;
	private String type2;
	private int typeExam;
	private String examInfo;
	private String examInfo2;
	/**
	 * Exactly four option slots, a to d; an option that is never set stays null.
	 */
	private String a;
	private String b;
	private String c;
	private String d;
	/**
	 * The correct answer is a String while your_answer and sel_answer are ints, so any comparison
	 * between them needs a conversion outside this class.
	 */
	private String answer;
	private String answer_info;
	private int your_answer;
	private int sel_answer;
	/**
	 * Three result values are kept apart; setting one never changes the others.
	 */
	private int flag_result;
	private int simu_result;
	private int test_result;
	private int testMode;
	private int testCnt;
	/**
	 * Flag stored as an int like read_Flag and isCollect_flag. Only ansInfoCli_Flag and
	 * bIsAddTestRecordFlag are real booleans.
	 */
	private int isBlobFlag;
	private String imgFileName;
	private String imgAnswerFileName;
	/**
	 * The only float field; it reads 0.0 until set.
	 */
	private float score;
	private int verCode;
	private int disable;
	/**
	 * Stays null when no annotation text has been set.
	 */
	private String myBeizhuInfo;
	private int read_Flag;
	private int readCnt;
	private int master_id;
	/**
	 * src_bianhao and src_year repeat the typing of bianhao and year: an int and a String.
	 */
	private int src_bianhao;
	private String src_year;
	private int info_type;
	private int isCollect_flag;
	/**
	 * Both booleans start false on a new instance.
	 */
	private boolean ansInfoCli_Flag;
	private boolean bIsAddTestRecordFlag;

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

	public int getBianhao2() {
		return bianhao2;
	}

	public void setBianhao2(int bianhao2) {
		this.bianhao2 = bianhao2;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public int getTypeExam() {
		return typeExam;
	}

	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}

	public String getExamInfo() {
		return examInfo;
	}

	public void setExamInfo(String examInfo) {
		this.examInfo = examInfo;
	}

	public String getExamInfo2() {
		return examInfo2;
	}

	public void setExamInfo2(String examInfo2) {
		this.examInfo2 = examInfo2;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer_info() {
		return answer_info;
	}

	public void setAnswer_info(String answer_info) {
		this.answer_info = answer_info;
	}

	public int getYour_answer() {
		return your_answer;
	}

	public void setYour_answer(int your_answer) {
		this.your_answer = your_answer;
	}

	public int getSel_answer() {
		return sel_answer;
	}

	public void setSel_answer(int sel_answer) {
		this.sel_answer = sel_answer;
	}

	public int getFlag_result() {
		return flag_result;
	}

	public void setFlag_result(int flag_result) {
		this.flag_result = flag_result;
	}

	public int getSimu_result() {
		return simu_result;
	}

	public void setSimu_result(int simu_result) {
		this.simu_result = simu_result;
	}

	public void setTest_result(int test_result) {
		this.test_result = test_result;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getTestCnt() {
		return testCnt;
	}

	public void setTestCnt(int testCnt) {
		this.testCnt = testCnt;
	}

	public int getIsBlobFlag() {
		return isBlobFlag;
	}

	public void setIsBlobFlag(int isBlobFlag) {
		this.isBlobFlag = isBlobFlag;
	}

	public String getImgFileName() {
		return imgFileName;
	}

	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}

	public String getImgAnswerFileName() {
		return imgAnswerFileName;
	}

	public void setImgAnswerFileName(String imgAnswerFileName) {
		this.imgAnswerFileName = imgAnswerFileName;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public int getDisable() {
		return disable;
	}

	public String getMyBeizhuInfo() {
		return myBeizhuInfo;
	}

	public void setMyBeizhuInfo(String myBeizhuInfo) {
		this.myBeizhuInfo = myBeizhuInfo;
	}

	public int getRead_Flag() {
		return read_Flag;
	}

	public void setRead_Flag(int read_Flag) {
		this.read_Flag = read_Flag;
	}

	public void setReadCnt(int readCnt) {
		this.readCnt = readCnt;
	}

	public int getMaster_id() {
		return master_id;
	}

	public void setMaster_id(int master_id) {
		this.master_id = master_id;
	}

	public int getSrc_bianhao() {
		return src_bianhao;
	}

	public void setSrc_bianhao(int src_bianhao) {
		this.src_bianhao = src_bianhao;
	}

	public void setSrc_year(String src_year) {
		this.src_year = src_year;
	}

	public int getInfo_type() {
		return info_type;
	}

	public void setInfo_type(int info_type) {
		this.info_type = info_type;
	}

	public void setIsCollect_flag(int isCollect_flag) {
		this.isCollect_flag = isCollect_flag;
	}

	public void setAnsInfoCli_Flag(boolean ansInfoCli_Flag) {
		this.ansInfoCli_Flag = ansInfoCli_Flag;
	}

	/**
	 * Accessor names keep the field's b prefix (isbIsAddTestRecordFlag, setbIsAddTestRecordFlag),
	 * and callers must use this exact spelling.
	 */
	public boolean isbIsAddTestRecordFlag() {
		return bIsAddTestRecordFlag;
	}

	public void setbIsAddTestRecordFlag(boolean bIsAddTestRecordFlag) {
		this.bIsAddTestRecordFlag = bIsAddTestRecordFlag;
	}
}
