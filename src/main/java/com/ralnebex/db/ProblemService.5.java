package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {

    private static Database m_pubDbHandle = null;

	public List<TestRecordInfo> getCollectRecord_GroupByType_Question() {

		String strSql = "SELECT type3,count( id) FROM EQuestion_M  where isCollect =1";
		return getRecord_GroupByType_Question(strSql);
	}

	public List<TestRecordInfo> getReadRecord_GroupByType_Question() {

		String strSql = "SELECT type3,count( id) FROM EQuestion_M  where read_Flag =1";
		return getRecord_GroupByType_Question(strSql);
	}

	/**
	 * 获取题考试记录
	 * 
	 * @param mTestRecordMode
	 *            包含试题记录查询相关信息【入参】
	 * @return 返回ChoiceExamInfo类型的List结构
	 */
	public List<ChoiceExamInfo> getProbsFromTestRecord(
			TestModeInfoPar mTestRecordMode) {

		if (!createPubDBHandle()) {
			return null;
		}

		boolean isOnceRptFlag = false; // 是否是重做本次考试试题
		String strSql;

		List<ChoiceExamInfo> examListData = null;

		if (mTestRecordMode.getTestMode() == 6) { // 收藏试题
			// Column order matters here. The row loop reads fields by position (index 12 is the
			// result flag, 15 the simulation result, 21 your answer, 26 the note), so the three
			// SELECT lists must keep the same 27-column layout.
			strSql = "SELECT id ,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,yourAnswer ,testFlag ,isBlob_info,examInfo2,testResult,type1ID,type2ID,testResult,testResult,typeExam,yourAnswer, ansInfoCli_Flag,isCollect,type,imgFileName,myBeizhu  FROM SelectExam,MyCollectExam  where id=examID and exam_level="+ getExamProTypeID();
		}
		else if (mTestRecordMode.getTestMode() == 30) { // 带备注的试题
			strSql = "SELECT id ,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,yourAnswer ,testFlag ,isBlob_info,examInfo2,testResult,type1ID,type2ID,testResult,testResult,typeExam,yourAnswer, ansInfoCli_Flag,isCollect,type,imgFileName,myBeizhu  FROM SelectExam   where typeExam=" + getExamProTypeID();
		} else {
			// The record query joins each test record to its question. Its indexes 12, 15 and 19
			// carry resultFlag, simuResult and testMode, where the other two queries carry
			// different columns in those slots.
			strSql = "SELECT examID ,year,bianhao,examType,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,sel_answer,resultFlag,isBlob_info,examInfo2,simuResult,type1ID,type2ID,testResult,testMode,typeExam,yourAnswer,ansInfoCli_Flag,isCollect,type,imgFileName ,myBeizhu  FROM TestRecord ,SelectExam  where TestRecord.examID = SelectExam.id ";
			strSql = setTestExamTypeCondtion(strSql);
		}

		ArrayList<Integer> examID_Array = mTestRecordMode.getExamID_List(); 
		if (examID_Array.size() > 0) { // 本次考试试题

			int i;
			isOnceRptFlag = true;

			// This builds a list such as " and SelectExam.id in (3,7,9) ". The loop writes every
			// id but the last followed by a comma, and the last one closes the bracket.
			strSql += " and SelectExam.id in (";
			for (i = 0; i < examID_Array.size() - 1; i++) {

				strSql += examID_Array.get(i);
				strSql += ",";
			}

			// It only runs when the list is non-empty, so i ends at size-1 and get(i) is in range.
			strSql += examID_Array.get(i) + ") ";
		}

		if (mTestRecordMode.getStrTestDate() != null) { // 某日考试试题

			// Doubling single quotes keeps a quote inside the date from closing the SQL string
			// literal.
			strSql += " and datetime='"
					+ mTestRecordMode.getStrTestDate().replace("'", "''") + "'";
		}

		// The category is added to the SQL only when not redoing one exam and the mode is not in
		// IsGroupByType2. Otherwise category matching happens in the row loop below.
		if (!isOnceRptFlag && !IsGroupByType2(mTestRecordMode.getTestMode())) {

			// A prob type of -1 or 888 adds no category condition.
			if (-1 != mTestRecordMode.getProbType()
					&& 888 != mTestRecordMode.getProbType()) {
				strSql += " and examType="
						+ mTestRecordMode.getProbType();
			}
		}

		// This uses 0 for all, 1 for wrong and 2 for right, compared against resultFlag.
		if (mTestRecordMode.getTestResult() != 0) { //	/测试结果：0==全部；1==错题；2==对题

			strSql += " and resultFlag="
					+ mTestRecordMode.getTestResult();
		}

		if (mTestRecordMode.getTestMode() == 5) {

			strSql += " and resultFlag=" + 1;
		} else if (mTestRecordMode.getTestMode() == 10
				|| mTestRecordMode.getTestMode() == 3) {

			// Modes 10 and 3 only see records made in test modes 1, 2 and 5. Mode 11 only sees
			// modes 7 and 5.
			strSql += " and testMode in(1,2,5)";
		} 
		else if (mTestRecordMode.getTestMode() == 11) {
			strSql += " and testMode in(7,5)";
		}
		else if (mTestRecordMode.getTestMode() == 30) {

			strSql += " and myBeizhu is not null";
		}

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				examListData = new ArrayList<ChoiceExamInfo>();
			} else {
				return null;
			}
			int iResultFlag, iType1, iSimuResult;
			int yourAnswer=0;
			// A null result means no category was given, and the Java-side category filter is
			// skipped.
			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode
					.getProbType());

			for (String[] rowData : tableResult.rows) {

				iResultFlag = Integer.valueOf(rowData[12]);
				iSimuResult = Integer.valueOf(rowData[15]);
				iType1 = Integer.valueOf(rowData[16]);
				int iType2 = Integer.valueOf(rowData[17]);
				int iTestResult = Integer.valueOf(rowData[18]);
				int iTestMode = Integer.valueOf(rowData[19]);
				int typeExam = Integer.valueOf(rowData[20]);
				if (rowData[21]!= null)
				{
					yourAnswer = Integer.valueOf(rowData[21]);
				}

				int typeID = Integer.valueOf(rowData[24]);

				// 按测试模式和测试结果过滤
				if ((mTestRecordMode.getTestMode() == 11 && iSimuResult != 1 && iSimuResult != 2)
						|| (iResultFlag == 1 && ((mTestRecordMode.getTestMode() == 11 && iSimuResult <= 0)
								|| (mTestRecordMode.getTestMode() != 6 && mTestRecordMode
										.getTestMode() == 10
										&& iTestResult <= 0)))) {
					continue;
				} else if (isOnceRptFlag
						|| !IsGroupByType2(mTestRecordMode.getTestMode())
				// 重做本次考试试题 || 不需要按分类过滤
				) {
					;
				} else {
					if (typeInfo_In == null) {
						// 未指定分类，不再过滤
					} else {
						int type1ID = Integer.valueOf(rowData[16]);
						int type2ID = Integer.valueOf(rowData[17]);
						// Mode 10 matches at the level of the chosen category. A third-level type
						// compares the question's type id, a second-level type compares type1 and
						// type2, and a first-level type compares only type1. Other grouped modes
						// always compare both type1 and type2.
						if (mTestRecordMode.getTestMode() == 10) {
							if (typeInfo_In.getType3() != 0) { // 原分类是三级分类

								if (typeInfo_In.getId() != typeID) {
									continue;
								}
							} else if (typeInfo_In.getType2() != 0) { // 原分类是二级分类

								if (type1ID != mTestRecordMode.getProbType1()
										|| type2ID != mTestRecordMode
												.getProbType2()) {
									continue;
								}

							} else { // 原分类是一级分类

								if (type1ID != mTestRecordMode.getProbType1()) {
									continue;
								}
							}

						} else if (type1ID != mTestRecordMode.getProbType1()
								|| type2ID != mTestRecordMode.getProbType2()) {
							continue;
						}
					}
				}

				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(rowData[0]));
				examInfo.setYear(rowData[1]);
				examInfo.setBianhao(Integer.valueOf(rowData[2]));
				examInfo.setType(rowData[3]);
				examInfo.setType1(String.valueOf(iType1));
				examInfo.setType2(String.valueOf(iType2));
				examInfo.setExamInfo(rowData[4]);
				examInfo.setA(rowData[5]);
				examInfo.setB(rowData[6]);
				examInfo.setC(rowData[7]);
				examInfo.setD(rowData[8]);
				examInfo.setAnswer(rowData[9]);
				examInfo.setAnswer_info(rowData[10]);
				examInfo.setTypeExam(typeExam);
				examInfo.setTest_result(iTestResult);
				examInfo.setSimu_result(iSimuResult);
				examInfo.setYour_answer(yourAnswer);
				examInfo.setTestMode(iTestMode);
				examInfo.setSel_answer(Integer.valueOf(rowData[11]));
				examInfo.setFlag_result(Integer.valueOf(rowData[12]));
				examInfo.setIsBlobFlag(Integer.valueOf(rowData[13]));
				examInfo.setExamInfo2(rowData[14]);
				// The answer-info flag is true only for the value 1.
				if (Integer.valueOf(rowData[22]) == 1) {
					examInfo.setAnsInfoCli_Flag(true);
				} else {
					examInfo.setAnsInfoCli_Flag(false);
				}
				examInfo.setIsCollect_flag(Integer.valueOf(rowData[23]));
				examInfo.setImgFileName(rowData[25]);
				examInfo.setMyBeizhuInfo (rowData[26]);
				examInfo.setInfo_type(1001);

				examListData.add(examInfo);
			}

		} catch (SQLite3.Exception e) {

			e.printStackTrace();
			return null;
		}

		// The list is sorted before returning. An empty result already returned null above.
		sortSelectExamList(examListData);

		return examListData;
	}

	/**
	 * These test modes filter by category in Java rather than in the SQL.
	 */
	private boolean IsGroupByType2(int testMode) {

		if (testMode == 11
				|| testMode == 10
				|| testMode == 5
				|| testMode == 22
				|| testMode == 6
				|| testMode == 9
				|| testMode == 30
		) {
			return true;
		}
		return false;
	}

	/**
	 * Builds per-day accuracy for test mode 1, newest day first, with a summary row last. It
	 * returns null when there are no records.
	 */
	public List<TestRecordInfo> getDayTestRecord() {
		if (!createPubDBHandle()) {
			return null;
		}
		try {
			// Rows are ordered by date, so both result-flag rows of one day arrive next to each
			// other. There is at most one row per date and flag.
			String strSql = "select datetime,resultFlag,count(*) from testRecord where testMode=1 and testType="
					+ getExamProTypeID() + " group by datetime,resultFlag order by datetime";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			List<TestRecordInfo> examListData = null;
			if (tableResult.nrows > 0) {
				examListData = new ArrayList<TestRecordInfo>();
			} else {
				return null;
			}

			int i = 0;
			TestRecordInfo testRecord;
			int iRate, iRightCount = 0, iWrongCount = 0;
			int iPrevRate_Last = -1, iPrevRate_First = -1;
			boolean bIsFirst = true;

			boolean bIsFound = false;
			for (String[] rowData : tableResult.rows) {
				testRecord = null;
				bIsFound = false;
				for (i = 0; i < examListData.size(); i++) {

					testRecord = examListData.get(i);
					// A second row for the same date updates the existing entry instead of adding
					// a new one.
					if (testRecord.getDate().equals(rowData[0])) {

						bIsFound = true;
						break;
					}
				}

				if (!bIsFound) {
					testRecord = new TestRecordInfo();
					testRecord.setDate(rowData[0]);
					examListData.add(testRecord);
				}
				// Flag 2 counts as right. Any other flag counts as wrong.
				if (Integer.valueOf(rowData[1]) == 2) {
					iRightCount += Integer.valueOf(rowData[2]);
					testRecord.setiRightCount(Integer.valueOf(rowData[2]));
				} else {
					iWrongCount += Integer.valueOf(rowData[2]);
					testRecord.setiWrongCount(Integer.valueOf(rowData[2]));
				}

				// The rate is recomputed after each row. For example, 7 right and 3 wrong gives
				// 7*100/10 = 70.
				iRate = testRecord.getiRightCount()
						* 100
						/ (testRecord.getiRightCount() + testRecord
								.getiWrongCount());

				testRecord.setiRate(iRate);
				// The trend compares each day's final rate with the previous day's.
				// iPrevRate_First holds the rate of a day whose second row may still come, and
				// iPrevRate_Last holds the settled rate of the day before. The first day is always
				// drawn as a flat line.
				if (bIsFirst) {
					testRecord.setiTread(TestRecordInfo.TREAD_LINE);
					if (!bIsFound) {

						if (iPrevRate_First == -1) {
							iPrevRate_Last = iPrevRate_First = iRate;

						} else {
							iPrevRate_Last = iPrevRate_First;
							iPrevRate_First = iRate;
							bIsFirst = false;
							setThreadLine(iPrevRate_Last, testRecord);

						}
					} else {

						iPrevRate_Last = iRate;
						iPrevRate_First = -1;
						bIsFirst = false;
					}

				} else {

					if (!bIsFound) {

						if (iPrevRate_First == -1) {
							iPrevRate_First = iRate;
							setThreadLine(iPrevRate_Last, testRecord);
						} else {

							iPrevRate_Last = iPrevRate_First;
							setThreadLine(iPrevRate_Last, testRecord);
							iPrevRate_First = iRate;

						}

					} else {
						// The day's second row completes its rate. The trend is re-evaluated
						// against the earlier day, and this day becomes the new baseline.
						setThreadLine(iPrevRate_Last, testRecord);
						iPrevRate_Last = iRate;
						iPrevRate_First = -1;

					}

				}
			}

			// 统计汇总
			TestRecordInfo recAll = new TestRecordInfo();
			recAll.setDate("统计汇总");
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);

			// Guards against dividing by zero when there are no counts.
			if ((iWrongCount + iRightCount) > 0) {
				recAll.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
			} else {
				recAll.setiRate(0);
			}
			recAll.setiTread(TestRecordInfo.TREAD_LINE);
			examListData.add(recAll);

			List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();

			// Entries are copied in reverse, skipping the summary. For example, [d1,d2,d3,sum]
			// becomes [d3,d2,d1,sum], so the newest day comes first and the summary stays last.
			for (i = examListData.size() - 2; i >= 0; i--) {

				testRecord = examListData.get(i);
				examListData_sortOut.add(testRecord);
			}

			examListData_sortOut.add(examListData.get(examListData.size() - 1));
			return examListData_sortOut;

		} catch (SQLite3.Exception e) {

			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sets the trend mark: flat when the rate is unchanged from iPrevRate, up when it rises, and
	 * down when it falls.
	 */
	private void setThreadLine(int iPrevRate, TestRecordInfo testRecord) {

		if (iPrevRate == testRecord.getiRate()) {

			testRecord.setiTread(TestRecordInfo.TREAD_LINE);
		} else if (iPrevRate < testRecord.getiRate()) {
			testRecord.setiTread(TestRecordInfo.TREAD_UP);
		} else if (iPrevRate > testRecord.getiRate()) {
			testRecord.setiTread(TestRecordInfo.TREAD_DOWN);
		}
	}

	public List<TestRecordInfo> getSimuTestRecord(String strSimuYear,
			int testMode) {
		if (!createPubDBHandle()) {
			return null;
		}

		try {
			String strSql;
			// Mode 20 reads the Classic_SelExam table. The mode number is selected as the second
			// column so that rowData[1] still parses as the test type.
			if (20 == testMode) {
				strSql = "SELECT name," + testMode
						+ ",testRst,count(*) as count FROM Classic_SelExam ";
				if (strSimuYear != null) {
					strSql += " where name='"
							+ strSimuYear.replace("'", "''") + "'";
				}
				strSql += " group by  name,testRst";
			} else {
				strSql = "SELECT simuYear,testType,resultFlag,count(*) as count FROM TestRecord where testMode=7 and testType="
						+ getExamProTypeID();
				if (strSimuYear != null) {
					strSql += " and simuYear='"
							+ strSimuYear.replace("'", "''") + "'";
				}

				strSql += " group by  simuYear,testType,resultFlag";
			}

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			List<TestRecordInfo> examListData = null;
			if (tableResult.nrows > 0) {
				examListData = new ArrayList<TestRecordInfo>();
			} else {
				return null;
			}

			int i = 0;

			TestRecordInfo testRecord;
			int  iRightCount = 0, iWrongCount = 0;
			boolean bIsFound = false;
			String strTmp;

			String examTypeName = RalneBexApplication.getExamYearTitleByType(getExamProTypeID());

			for (String[] rowData : tableResult.rows) {

				testRecord = null;
				bIsFound = false;

				for (i = 0; i < examListData.size(); i++) {

					testRecord = examListData.get(i);
					// This matches with startsWith because the stored label has a suffix appended
					// below.
					if (testRecord.getSimuYearDate().startsWith(rowData[0])
							&& testRecord.getTestType() == Integer
									.valueOf(rowData[1])) {

						bIsFound = true;
						break;
					}
				}

				if (!bIsFound) {
					testRecord = new TestRecordInfo();
				}

				testRecord.setTestType(Integer.valueOf(rowData[1]));
				strTmp = rowData[0];

				// Apps at list position 2 or higher label rows with the exam title. Lower
				// positions use a fixed label.
				if (AppInitCfg.getAppListPos() >= 2) {
					strTmp += "_" + examTypeName;
				} else {
					strTmp += "_项目管理师";
				}
				testRecord.setSimuYearDate(strTmp);

				// Result 2 counts as right and 1 as wrong. Other values change neither count.
				if (Integer.valueOf(rowData[2]) == 2) {// 对

					testRecord.setiRightCount(Integer.valueOf(rowData[3]));
					iRightCount += testRecord.getiRightCount();
				} else if (Integer.valueOf(rowData[2]) == 1) {

					testRecord.setiWrongCount(Integer.valueOf(rowData[3]));
					iWrongCount += testRecord.getiWrongCount();
				}

				testRecord.setiRate(testRecord.getiRightCount()
						* 100
						/ (testRecord.getiRightCount() + testRecord
								.getiWrongCount()));

				if (!bIsFound) {
					examListData.add(testRecord);
				}
			}

			// 统计汇总
			TestRecordInfo recAll = new TestRecordInfo();
			recAll.setSimuYearDate("统计汇总");
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);
			recAll.setiRate(iRightCount * 100 / (iRightCount + iWrongCount));
			examListData.add(recAll);

			List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();

			// This reverses like getDayTestRecord, keeping the summary as the last entry.
			for (i = examListData.size() - 2; i >= 0; i--) {

				testRecord = examListData.get(i);
				examListData_sortOut.add(testRecord);
			}

			examListData_sortOut.add(examListData.get(examListData.size() - 1));
			return examListData_sortOut;

		} catch (SQLite3.Exception e) {

			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按年份统计E题阅读记录
	 * 
	 * @param strSimuYear
	 *            [入参]年份，为null时统计全部年份
	 * @return 统计列表，最后一项为汇总；无记录时返回null
	 */
	public List<TestRecordInfo> getSimuEQReadRecord(String strSimuYear) {
		if (!createPubDBHandle()) {
			return null;
		}
		try {
			String strSql = "SELECT year,typeExam,read_flag,count(*) as count FROM EQuestion_M  where typeExam ="
					+ getExamProTypeID();
			if (strSimuYear != null) {
				strSql += " and year='" + strSimuYear.replace("'", "''")
						+ "'";
			}

			strSql += " group by  year,typeExam,read_flag";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			List<TestRecordInfo> examListData = null;
			if (tableResult.nrows > 0) {
				examListData = new ArrayList<TestRecordInfo>();
			} else {
				return null;
			}

			int i = 0;

			TestRecordInfo testRecord;
			int  iRightCount = 0, iWrongCount = 0, iAllCnt = 0;
			boolean bIsFound = false;

			for (String[] rowData : tableResult.rows) {

				testRecord = null;
				bIsFound = false;

				for (i = 0; i < examListData.size(); i++) {

					testRecord = examListData.get(i);
					if (testRecord.getSimuYearDate().startsWith(rowData[0])
							&& testRecord.getTestType() == Integer
									.valueOf(rowData[1])) {

						bIsFound = true;
						break;
					}
				}

				if (!bIsFound) {
					testRecord = new TestRecordInfo();
				}

				testRecord.setTestType(Integer.valueOf(rowData[1]));
				testRecord.setSimuYearDate(rowData[0]);
				// A null, empty or 0 read flag counts as unread. Any other number counts as read.
				if (rowData[2] != null && !rowData[2].equals("")
						&& Integer.valueOf(rowData[2]) != 0) {// 已阅读

					testRecord.setiRightCount(Integer.valueOf(rowData[3]));
					iRightCount += testRecord.getiRightCount();
				}

				// A year can arrive as two rows, read and unread, so the total accumulates across
				// them. The rate is read over total, for example 30 of 120 giving 25.
				testRecord.setiAllCount(testRecord.getiAllCount()
						+ Integer.valueOf(rowData[3]));

				testRecord.setiRate(testRecord.getiRightCount() * 100
						/ testRecord.getiAllCount());
				iAllCnt += testRecord.getiAllCount();

				if (!bIsFound) {
					examListData.add(testRecord);
				}
			}

			// 统计汇总
			TestRecordInfo recAll = new TestRecordInfo();
			recAll.setSimuYearDate("统计汇总");
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);
			recAll.setiRate(iRightCount * 100 / iAllCnt);
			examListData.add(recAll);

			List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();

			for (i = examListData.size() - 2; i >= 0; i--) {
				testRecord = examListData.get(i);
				examListData_sortOut.add(testRecord);
			}

			examListData_sortOut.add(examListData.get(examListData.size() - 1));
			return examListData_sortOut;
		} catch (SQLite3.Exception e) {

			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取指定题型的sql查询语句
	 * 
	 * @param probType
	 *            [入参]指定题型
	 * @param bJustUndoFlag
	 *            [入参]是否只考未实训考过的题目
	 * @param bNeedExamTypeFlag
	 *            [入参]是否需要加上 验证试题类型条件
	 * @param bNeedVip0Cond
	 *            [入参]不参与查询条件
	 * @param bJustIdxFlag
	 *            [入参]是否只查询题目id
	 * @return 返回sql语句 ，如果未找到返回null
	 */
	private String getSql_ProbByType(int probType, boolean bJustUndoFlag,
			boolean bNeedExamTypeFlag, boolean bNeedVip0Cond, boolean bJustIdxFlag) {
		String strSql, strObj;

		if (bJustIdxFlag) {
			strObj = "id";
		} else {
			strObj = "*";
		}
		// probType is the _id in ExamProbType. Only the first matching row is used, and a null
		// list means the type was not found.
		strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);

		if (typeParamList == null) {
			return null;
		}

		ExamType_Info typeParam = typeParamList.get(0);

		// The most specific non-zero level decides the filter. Type3 matches the type id, type2
		// matches type1 and type2, and otherwise only type1 is matched.
		if (typeParam.getType3() != 0) { // 原分类是三级分类

			strSql = "select  " + strObj + "  from SelectExam where  type="
					+ typeParam.getId();
		} else if (typeParam.getType2() != 0) { // 原分类是二级分类

			strSql = "select   " + strObj + "  from SelectExam where type1ID="
					+ typeParam.getType1() + " and type2ID="
					+ typeParam.getType2();
		} else { // 原分类是一级分类

			strSql = "select  " + strObj + "  from SelectExam where  type1ID="
					+ typeParam.getType1();
		}

		// Only questions with testResult 0 are kept.
		if (bJustUndoFlag) {
			strSql += " and testResult=" + 0;
		}

		// Disabled questions are always excluded.
		strSql += " and disable=0 ";

		if (bNeedExamTypeFlag) {
			strSql = setTestExamTypeCondtion(strSql);
		}

		// The result is capped at 50000 rows.
		strSql += " limit " + 50000;

		return strSql;
	}

	/**
	 * 获取指定题型的题目索引id
	 * 
	 * @param probType
	 *            [入参]指定题型
	 * @param bJustUndoFlag
	 *            [入参]是否只考未实训考过的题目
	 * @param bNeedExamTypeFlag
	 *            [入参]是否需要加上 验证试题类型条件
	 * @param bNeedVip0Cond
	 *            [入参]不参与查询条件
	 * @return 返回题目索引id list，未找到题型时返回null
	 */
	public List<Integer> getProbIdxByType(int probType, boolean bJustUndoFlag, boolean bNeedExamTypeFlag, boolean bNeedVip0Cond) {

		String strSql = getSql_ProbByType(probType, bJustUndoFlag,
				bNeedExamTypeFlag, bNeedVip0Cond, true);

		// A null SQL string, meaning an unknown type, is passed back as null.
		return (strSql == null ? null : getListIndexDataFromSelectProbs(strSql));
	}
}
