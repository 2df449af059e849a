package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProblemService {
	private Context mDBContext = null;

	static private Database m_pubDbHandle = null;
	static private Database m_pubDbHandle_UpDB = null;

	public static int CHOICE_EXAM_TBL_INDEX_YEAR = 1;
	public static int CHOICE_EXAM_TBL_INDEX_BH = 2;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE = 3;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO = 4;
	public static int CHOICE_EXAM_TBL_INDEX_A = 5;
	public static int CHOICE_EXAM_TBL_INDEX_B = 6;
	public static int CHOICE_EXAM_TBL_INDEX_C = 7;
	public static int CHOICE_EXAM_TBL_INDEX_D = 8;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER = 9;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO = 10;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM = 12;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 13;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 14;
	public static int CHOICE_EXAM_TBL_INDEX_IS_BLOB = 15;
	public static int CHOICE_EXAM_TBL_INDEX_VERCODE = 18;
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME = 26;
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER = 27;

	/**
	 * One row of MyTestCountTbl, holding the count recorded for a test mode.
	 */
	public class ST_TestCount_ByMode {
		public int count;
		public int testMode;
		public int testTbl;

		public ST_TestCount_ByMode() {
			count = 0;
			testMode = 0;
			testTbl = 0;
		}
	};

	/**
	 * Number of TestRecord rows for one day, used by upDayCountEvent.
	 */
	public class ST_DayTestCount {
		public String daytime;
		public int dayTestCount;

		public ST_DayTestCount() {
			dayTestCount = 0;
		}
	}

	/**
	 * Returns null rather than an empty list when the table has no rows for tblType or the query
	 * fails.
	 */
	public List<ST_TestCount_ByMode> getTestModeCount(int tblType) {
		List<ST_TestCount_ByMode> examListData = null;
		if (!createPubDBHandle())
			return null;
		examListData = new ArrayList<ST_TestCount_ByMode>();

		try {
			String strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="
					+ tblType;
			Database dbHandle = m_pubDbHandle;

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			for (String[] rowData : tableResult.rows) {
				ST_TestCount_ByMode testCount = new ST_TestCount_ByMode();
				testCount.testMode = Integer.valueOf(rowData[0]);
				testCount.count = Integer.valueOf(rowData[1]);
				examListData.add(testCount);
			}
		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}
		return examListData;
	}

	/**
	 * @return 指南详解最大阅读数
	 */
	public int getMaxQAReadCount() {
		int maxReadCount = 0;
		if (!createPubDBHandle())
			return 0;
		try {
			String strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="
					+ TestRecordInfo.COLLECT_TBL_QUESTION;
			Database dbHandle = m_pubDbHandle;

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return 0;
			for (String[] rowData : tableResult.rows) {
				maxReadCount = Integer.valueOf(rowData[1]);
				break;
			}
		} catch (SQLite3.Exception e) {

			e.printStackTrace();
		}
		return maxReadCount;
	}

	/**
	 * Sums the counts over all test modes of the select table. The result is 0 when
	 * getTestModeCount returns null.
	 */
	public int getMaxSelTestCount() {
		int maxTest = 0;
		List<ST_TestCount_ByMode> list_testModeCount = getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		if (list_testModeCount != null && list_testModeCount.size() > 0) {
			for (int i = 0; i < list_testModeCount.size(); i++) {
				ST_TestCount_ByMode testModeCount = list_testModeCount.get(i);
				maxTest += testModeCount.count;
			}
		}
		return maxTest;
	}

	/**
	 * 从selectExam表中获取答题的总数
	 */
	public int getAllTestCountFromSelTbl(int examType) // type 1: select tbl
														// count
	{

		String strSql = "";
		// A question counts as answered if either its practice result or its simulated-test result
		// is non-zero.
		if (examType == 1) {
			strSql = "select count(*) from selectexam"
					+ " where testResult!=0 or "
					+ "simuResult!=0";
		}

		return base_getColumnVal_Integer(strSql);
	}

	/**
	 * Counts the questions whose answer explanation was opened. As above, only examType 1 builds a
	 * query.
	 */
	public int getAllAnsInfoCliNum(int examType) {
		String strSql = "";
		if (examType == 1) {
			strSql = "select count(*) from selectexam"
					+ " where ansInfoCli_Flag!=0 ";
		}
		return base_getColumnVal_Integer(strSql);
	}

	/**
	 * isFromUpDbFlag chooses which database both the handle check and the query use. The two
	 * checks must stay paired with the handle choice below.
	 */
	public List<ExamTblDataCfg> getExamCfgListData(int examTypeMode,
			boolean isFromUpDbFlag) {
		List<ExamTblDataCfg> examListData = null;
		if (isFromUpDbFlag) {
			if (!createPubDBHandle_ForUpDb())
				return null;
		} else {
			if (!createPubDBHandle())
				return null;
		}
		examListData = new ArrayList<ExamTblDataCfg>();

		try {
			String strSql = "SELECT typeExam, year, value,testExamMode "
					+ " FROM ExamDataCfg"
					+ " where testExamMode = " + examTypeMode;

			Database dbHandle = m_pubDbHandle;
			if (isFromUpDbFlag) {
				dbHandle = m_pubDbHandle_UpDB;
			}

			TableResult tableResult = dbHandle.get_table(strSql);
			// No matching config rows gives null, not an empty list.
			if (tableResult.nrows <= 0) {
				return null;
			}

			for (String[] rowData : tableResult.rows) {
				ExamTblDataCfg examDataCfg = new ExamTblDataCfg();
				examDataCfg.setTypeExam(Integer.valueOf(rowData[0]));
				examDataCfg.setYear(rowData[1]);
				examDataCfg.setVerValue(Integer.valueOf(rowData[2]));
				examDataCfg.setExamMode(Integer.valueOf(rowData[3]));
				examListData.add(examDataCfg);
			}
		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}
		return examListData;
	}

	/**
	 * Appends to the caller's list and never clears it.
	 */
	public void getNewSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,
			ExamTblDataCfg tblCfgData) {
		String strSql = "select * from SelectExam where " + "typeExam ="
				+ tblCfgData.getTypeExam() + " and year='"
				+ escapeSqlText(tblCfgData.getYear()) + "'";
		setSelExamListFromUpDb(strSql, mListNewSelExam);
	}

	public void getNewVerSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,
			int iVerCode) {
		String strSql = "select * from SelectExam where " + "verCode  ="
				+ iVerCode;
		setSelExamListFromUpDb(strSql, mListNewSelExam);
	}

	/**
	 * Rows come from select *, so the CHOICE_EXAM_TBL_INDEX_* positions must match the SelectExam
	 * column layout of the update database. Index 0 is id.
	 */
	private void setSelExamListFromUpDb(String strSql,
			List<ChoiceExamInfo> mListNewSelExam) {
		if (!createPubDBHandle_ForUpDb())
			return;
		Database dbHandle = m_pubDbHandle_UpDB;
		try {

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();
					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setYear(rowData[CHOICE_EXAM_TBL_INDEX_YEAR]);// year
					examInfo.setBianhao(Integer
							.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_BH]));// bianhao
					examInfo.setType(rowData[CHOICE_EXAM_TBL_INDEX_TYPE]);// type
					examInfo.setA(rowData[CHOICE_EXAM_TBL_INDEX_A]);
					examInfo.setB(rowData[CHOICE_EXAM_TBL_INDEX_B]);
					examInfo.setC(rowData[CHOICE_EXAM_TBL_INDEX_C]);
					examInfo.setD(rowData[CHOICE_EXAM_TBL_INDEX_D]);
					examInfo.setAnswer(rowData[CHOICE_EXAM_TBL_INDEX_ANSWER]);
					examInfo.setAnswer_info(rowData[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
					examInfo.setTypeExam(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));
					examInfo.setType1(rowData[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
					examInfo.setType2(rowData[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
					examInfo.setIsBlobFlag(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
					examInfo.setExamInfo(rowData[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					examInfo.setImgFileName(rowData[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);
					examInfo.setImgAnswerFileName(rowData[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);
					examInfo.setVerCode(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_VERCODE]));
					mListNewSelExam.add(examInfo);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a batch of questions from the update database, skipping the whole batch if its first
	 * item already exists.
	 */
	public void AddNewSelExam(List<ChoiceExamInfo> mListNewSelExam) {
		if (mListNewSelExam.size() <= 0)
			return;

		// Only the first item is checked. A batch is taken to be all-new or all-present, keyed by
		// year, bianhao and typeexam; a later duplicate in a new batch is still inserted.
		ChoiceExamInfo examFirst = mListNewSelExam.get(0);
		String execSql = "select * from SelectExam" + " where " + "year='"
				+ escapeSqlText(examFirst.getYear()) + "' and bianhao="
				+ examFirst.getBianhao() + " and typeexam="
				+ examFirst.getTypeExam();

		if (ExistsRecord(execSql))
			return;

		// strValues must list values in exactly the order of the INSERT column list below. The
		// opening quote of year comes from "VALUES ('", so strValues starts inside that literal.
		for (ChoiceExamInfo item : mListNewSelExam) {
			String strValues = escapeSqlText(item.getYear()) + "','";
			// bianhao is written as a quoted literal, while type, typeExam, type1ID and type2ID
			// are written unquoted as numbers.
			strValues += item.getBianhao() + "',";
			strValues += item.getType() + ",'";
			strValues += escapeSqlText(item.getExamInfo()) + "','";
			strValues += escapeSqlText(item.getA()) + "','";
			strValues += escapeSqlText(item.getB()) + "','";
			strValues += escapeSqlText(item.getC()) + "','";
			strValues += escapeSqlText(item.getD()) + "','";
			strValues += escapeSqlText(item.getAnswer()) + "','";
			strValues += escapeSqlText(item.getAnswer_info()) + "',";
			// testResult starts at 0, so a newly added question counts as unanswered in
			// getAllTestCountFromSelTbl.
			strValues += "0" + ",";
			strValues += item.getTypeExam() + ",";
			strValues += item.getType1() + ",";
			strValues += item.getType2() + ",";
			strValues += item.getIsBlobFlag() + ",";
			strValues += "'" + escapeSqlText(item.getExamInfo2()) + "',";
			strValues += "0,";
			strValues += item.getVerCode() + ",";
			// testFlag and yourAnswer start at 0. The "1,0,0,0" below fills test_result_type,
			// ansInfoCli_Flag, isCollect and isPreTestExam.
			strValues += "0,0,";
			strValues += item.getDisable() + ",";
			strValues += "1,0,0,0,'";
			strValues += escapeSqlText(item.getImgFileName()) + "','";
			strValues += escapeSqlText(item.getImgAnswerFileName()) + "'";

			execSql = "INSERT INTO SelectExam ("
					+ "year, bianhao,type,examInfo,"
					+ "selInfo1,selInfo2,selInfo3,selInfo4,"
					+ "answer,answerInfo,testResult,"
					+ "typeExam,type1ID,type2ID,isBlob_info,"
					+ "examInfo2,simuResult,verCode,"
					+ "testFlag,yourAnswer,disable,test_result_type,"
					+ "ansInfoCli_Flag,isCollect,isPreTestExam ,"
					+ "imgFileName,imgAnswerFileName"
					+ " ) VALUES ('" + strValues + ")";
			ExecuteSql(execSql);
		}
	}

	/**
	 * Every item gets the given iVerCode, not its own verCode. Rows are matched by id, and
	 * imgAnswerFileName is left unchanged.
	 */
	public void UpdateNewSelExam(List<ChoiceExamInfo> mListNewSelExam, int iVerCode) {
		for (ChoiceExamInfo item : mListNewSelExam) {
			String execSql = "update SelectExam "
					+ " set type = "
					+ item.getType()
					+ ",examInfo='"
					+ escapeSqlText(item.getExamInfo())
					+ "',"
					+ "selInfo1='" + escapeSqlText(item.getA()) + "',"
					+ "selInfo2='" + escapeSqlText(item.getB()) + "',"
					+ "selInfo3='" + escapeSqlText(item.getC()) + "',"
					+ "selInfo4='" + escapeSqlText(item.getD()) + "',"
					+ "answer='" + escapeSqlText(item.getAnswer()) + "',"
					+ "answerInfo='" + escapeSqlText(item.getAnswer_info()) + "',"
					+ "type1ID=" + item.getType1() + ","
					+ "type2ID = " + item.getType2() + ","
					+ "isBlob_info = " + item.getIsBlobFlag() + ","
					+ "examInfo2 = '" + escapeSqlText(item.getExamInfo2()) + "',"
					+ "verCode =" + iVerCode + ","
					+ "imgFileName = '" + escapeSqlText(item.getImgFileName()) + "'"
					+ "  where id=" + item.getId();
			ExecuteSql(execSql);
		}
	}

	/**
	 * isNew chooses between an insert and an update of the row keyed by typeExam, year and
	 * testExamMode. Only value is changed on update.
	 */
	public void UpdateExamDataCfg(ExamTblDataCfg examTblDataCfg) {
		String sqlStr = "";
		if (examTblDataCfg.isNew()) {
			sqlStr = "INSERT INTO  ExamDataCfg"
					+ " (typeExam ,year ,value"
					+ ",testExamMode " + " ) values("
					+ examTblDataCfg.getTypeExam() + ",'"
					+ escapeSqlText(examTblDataCfg.getYear()) + "',"
					+ examTblDataCfg.getVerValue() + ","
					+ examTblDataCfg.getExamMode() + ")";
		} else {
			sqlStr = "update ExamDataCfg set value ="
					+ examTblDataCfg.getVerValue() + "  where typeExam="
					+ examTblDataCfg.getTypeExam() + "  and year='"
					+ escapeSqlText(examTblDataCfg.getYear())
					+ "' and testExamMode="
					+ examTblDataCfg.getExamMode();
		}

		ExecuteSql(sqlStr);
	}

	/**
	 * Doubles single quotes so that text can sit inside a '...' SQL literal, for example it's
	 * becomes it''s. A null value stays null, and Java string concatenation then writes the four
	 * letters null between the quotes.
	 */
	private static String escapeSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void deleteTestRecord(int testType, String strSimuYear, int testMode) {
		String strSql = "delete from TestRecord where testMode=" + testMode
				+ " and testType=" + testType + " and simuYear='"
				+ escapeSqlText(strSimuYear) + "'";
		ExecuteSql(strSql);
	}

	public boolean IsExistsExamType(int id) {
		String strSql = "select * from ExamProbType  " + "where " + "_id="
				+ id;
		return ExistsRecord(strSql);
	}

	public void insertNewExamType(ExamType_Info type_new) {
		String strSql = "INSERT INTO  ExamProbType"
				+ " (_id,type1,type2,type3,typeInfo,typeExam,"
				+ "examCount,testCount,EQ_Count,Paper_Count,"
				+ "examCount2,testCount2,EQ_Count2,EQ_Read,EQ_Read2,Paper_Read"
				+ ") values(" + type_new.getId() + "," + type_new.getType1()
				+ "," + type_new.getType2() + "," + type_new.getType3() + ",'"
				+ escapeSqlText(type_new.getTypeInfo()) + "',0," + type_new.getProbCount()
				+ ",0," + type_new.getProbEQCount() + ","
				+ type_new.getProbPaperCount() + "," + type_new.getProbCount2()
				+ ",0," + type_new.getProbEQCount2() + ",0,0,0)";

		ExecuteSql(strSql);
	}

	/**
	 * When getExamProTypeID returns 1, the second set of count columns, examCount2, is written
	 * instead of examCount.
	 */
	public void updateExamTypeCount_Sel(int id, int iAllCount) {
		String strUpdField = "examCount";
		int id_type = getExamProTypeID();
		if (1 == id_type) {
			strUpdField = "examCount2";
		}

		String strSql = "update ExamProbType set  " + strUpdField + " = "
				+ iAllCount + "  where " + "_id=" + id;

		ExecuteSql(strSql);
	}

	/**
	 * Chooses between EQ_Count and EQ_Count2 the same way as updateExamTypeCount_Sel.
	 */
	public void updateExamTypeCount_QA(int id, int iAllCount) {
		String strUpdField = "EQ_Count";
		int id_type = getExamProTypeID();
		if (1 == id_type) {
			strUpdField = "EQ_Count2";
		}

		String strSql = "update ExamProbType set " + strUpdField + " = "
				+ iAllCount + " " + "where " + "_id=" + id;
		ExecuteSql(strSql);
	}

	public List<ExamType_Info> getAllExamTypeList_FromUpDB() {
		List<ExamType_Info> examListData = null;
		if (!createPubDBHandle_ForUpDb())
			return null;

		try {
			String strSql = "SELECT _id, type1,type2,type3,"
					+ "typeInfo,"
					+ "examCount,"
					+ "EQ_Count,"
					+ "examCount2,"
					+ "EQ_Count2,"
					+ "paper_count "
					+ " FROM ExamProbType ";

			Database dbHandle = m_pubDbHandle_UpDB;

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			examListData = new ArrayList<ExamType_Info>();
			for (String[] rowData : tableResult.rows) {
				ExamType_Info examDataCfg = new ExamType_Info();
				examDataCfg.setId(Integer.valueOf(rowData[0]));
				examDataCfg.setType1(Integer.valueOf(rowData[1]));
				examDataCfg.setType2(Integer.valueOf(rowData[2]));
				examDataCfg.setType3(Integer.valueOf(rowData[3]));
				examDataCfg.setTypeInfo(rowData[4]);
				examDataCfg.setProbCount(Integer.valueOf(rowData[5]));
				// Only EQ_Count may be NULL and still read as 0. Integer.valueOf throws
				// NumberFormatException on a null in the other numeric columns, and only
				// SQLite3.Exception is caught here.
				if (rowData[6] == null) {
					examDataCfg.setProbEQCount(0);
				} else {
					examDataCfg.setProbEQCount(Integer.valueOf(rowData[6]));
				}
				examDataCfg.setProbCount2(Integer.valueOf(rowData[7]));
				examDataCfg.setProbEQCount2(Integer.valueOf(rowData[8]));
				examDataCfg.setProbPaperCount(Integer.valueOf(rowData[9]));
				examListData.add(examDataCfg);
			}
		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}

		return examListData;
	}

	/**
	 * Lists only type levels 1 and 4, with names decrypted through secryUtil.
	 */
	public ArrayList<ExamProfessionType> getMyExamProTypeList() {
		ArrayList<ExamProfessionType> list = null;
		if (!createPubDBHandle())
			return null;
		String strSql = "select type2 as "
				+ "exam_type_level, "
				+ "typeName,"
				+ "person_num"
				+ " from ExamProfessionType ";

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			list = new ArrayList<ExamProfessionType>();
			for (String[] rowData : tableResult.rows) {
				int exam_type_level = Integer.valueOf(rowData[0]);
				// only type levels 1 and 4 are listed
				if (exam_type_level != 1
						&& exam_type_level != 4)
					continue;
				ExamProfessionType proTypeInfo = new ExamProfessionType();
				proTypeInfo.setType2ID(exam_type_level);
				proTypeInfo.setTypeName(secryUtil.decrypt3(rowData[1]));
				proTypeInfo.setPerson_num(Integer.valueOf(rowData[2]));
				list.add(proTypeInfo);
			}

		} catch (SQLite3.Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	private EncryptData secryUtil = null;

	public void delMyProTypeRecord(int myProTypeID) {
		String strSql = "delete from MyProfessionType where typeID = "
				+ myProTypeID;
		ExecuteSql(strSql);
	}

	/**
	 * A null examProfTypeInfo gives the top-level types (type2 = 0 and type3 = 0). Otherwise
	 * retChildFlag chooses the third-level children (type3 != 0) of the given type1/type2, or the
	 * second-level types (type3 = 0) under type1.
	 */
	public List<ExamProfessionType> getExamProfessionTypeListByPid(
			ExamProfessionType examProfTypeInfo, boolean retChildFlag) {
		String strSql = "";
		String tblField = "_id,"
				+ "type1," + "type2"
				+ "," + "type3" + ","
				+ "typeName" + ","
				+ "person_num" + ","
				+ "price";
		if (examProfTypeInfo == null) {
			strSql = "select " + tblField + " from "
					+ "ExamProfessionType" + " where " + "type1"
					+ " > 0 and " + "type2" + " = 0 and "
					+ "type3" + " =0";
		} else {
			if (retChildFlag) {
				strSql = "select " + tblField + " from "
						+ "ExamProfessionType" + " where "
						+ " type3" + " !=0 and "
						+ "type2" + "="
						+ examProfTypeInfo.getType2ID() + " and "
						+ "type1" + "="
						+ examProfTypeInfo.getType1ID();
			} else {
				strSql = "select " + tblField + " from "
						+ "ExamProfessionType" + " where "
						+ " type2" + " !=0 and "
						+ "  "
						+ "type3" + " =0 and "
						+ "type1" + "="
						+ examProfTypeInfo.getType1ID();
			}
		}
		return getExamProfessTypeListData(strSql);
	}

	/**
	 * Unlike the other readers, a query error here returns whatever rows were collected, or null.
	 * The price column is selected but not read.
	 */
	private List<ExamProfessionType> getExamProfessTypeListData(String strSql) {
		if (!createPubDBHandle())
			return null;
		List<ExamProfessionType> examListData = null;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			examListData = new ArrayList<ExamProfessionType>();
			for (String[] rowData : tableResult.rows) {
				ExamProfessionType examInfo = new ExamProfessionType();
				examInfo.setId(Integer.valueOf(rowData[0]));
				examInfo.setType1ID(Integer.valueOf(rowData[1]));
				examInfo.setType2ID(Integer.valueOf(rowData[2]));
				examInfo.setType3ID(Integer.valueOf(rowData[3]));
				examInfo.setTypeName(rowData[4]);
				examInfo.setPerson_num(Integer.valueOf(rowData[5]));
				examListData.add(examInfo);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}

	/**
	 * Checked before inserting so that each typeID is stored at most once.
	 */
	public void addMyProTypeRecord(int proTypeID) {
		String strSql = "select * from MyProfessionType where typeID = "
				+ proTypeID;
		if (ExistsRecord(strSql))
			return;
		strSql = "insert into MyProfessionType (typeID) values(" + proTypeID
				+ ")";
		ExecuteSql(strSql);
	}

	/**
	 * Today's date is excluded so that only completed days are counted. dayTestCnt_upFlag 0
	 * selects days not yet reported.
	 */
	public List<ST_DayTestCount> getSelectTestCount_day(int dayTestCnt_upFlag) {
		if (!createPubDBHandle())
			return null;
		List<ST_DayTestCount> examListData = new ArrayList<ST_DayTestCount>();
		try {
			String strSelectExamSql = "select datetime,count(*) from "
					+ "TestRecord" + " where datetime!='"
					+ DateUtils.getCurrentDayStr() + "' and dayCntUpdFlag = "
					+ dayTestCnt_upFlag + " group by datetime";

			Database dbHandle = m_pubDbHandle;
			TableResult tableResult = dbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			for (String[] rowData : tableResult.rows) {
				ST_DayTestCount dayTestCnt = new ST_DayTestCount();
				dayTestCnt.daytime = rowData[0];
				dayTestCnt.dayTestCount = Integer.valueOf(rowData[1]);
				examListData.add(dayTestCnt);
			}

		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}
		return examListData;
	}

	/**
	 * Each finished day is sent as an analytics event and then marked dayCntUpdFlag=1. This
	 * ensures a later call does not report that day again. If the update fails after the event is
	 * sent, the day is reported twice.
	 */
	public void upDayCountEvent() {
		List<ST_DayTestCount> listDayTestCnt = getSelectTestCount_day(0);
		if (listDayTestCnt != null) {
			for (int i = 0; i < listDayTestCnt.size(); i++) {
				ST_DayTestCount dayTestCnt = listDayTestCnt.get(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("day_test_count",
						String.valueOf(dayTestCnt.dayTestCount));
				MobclickAgent.onEvent(mDBContext, "day_exam_testcount", map);
				String strExecSql = "update " + "TestRecord"
						+ " set dayCntUpdFlag=1 where datetime='"
						+ escapeSqlText(dayTestCnt.daytime) + "'";
				ProblemService.this.ExecuteSql(strExecSql);
			}
		}
	}

}
