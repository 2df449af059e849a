package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.Globe;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {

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
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT = 11;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM = 12;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 13;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 14;
	public static int CHOICE_EXAM_TBL_INDEX_IS_BLOB = 15;
	public static int CHOICE_EXAM_TBL_INDEX_EXAM_INFO2 = 16;
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT = 17;

	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER = 20;

	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME = 26;
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER = 27;

	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU = 28;

	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;

	private Context mDBContext;
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;

	public List<ChoiceExamInfo> getAllClassicWrongProbs(
			TestModeInfoPar mTestRecordMode) {
		List<ChoiceExamInfo> examListData = null;

		// If no handle can be opened, null is returned, the same as for an empty result.
		if (false == createPubDBHandle()) {
			return null;
		}

		String strSql = "SELECT " + " selID ," + " name,"
				+ " Classic_SelExam.bianhao," + " type1ID," + " type2ID,"
				+ " type," + " examInfo," + " selInfo1," + " selInfo2,"
				+ " selInfo3," + " selInfo4," + " answer," + " answerInfo,"
				+ " isBlob_info," + " examInfo2 ,"
				+ " Classic_SelExam.yourAnswer," + " testRst," + " isCollect,"
				+ " imgFileName," + " SelectExam.bianhao,myBeizhu   ";

		strSql += " FROM Classic_SelExam ,SelectExam  where  Classic_SelExam.selID = SelectExam.id and testRst=1";

		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// An empty result gives null, not an empty list, so callers must check for null. A
			// database error also returns null.
			if (tableResult.nrows <= 0) {
				return null;
			}

			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode
					.getProbType()); 

			for (String[] ssVals : tableResult.rows) {

				int iType1 = Integer.valueOf(ssVals[3]);
				int iType2 = Integer.valueOf(ssVals[4]);
				int typeID = Integer.valueOf(ssVals[5]);
				// The column positions here follow the SELECT list above, not the
				// CHOICE_EXAM_TBL_INDEX constants. Adding a column to the query shifts every index
				// after it.
				int yourAnswer = Integer.valueOf(ssVals[15]);
				int iResultFlag = Integer.valueOf(ssVals[16]);

				// Without type info no filtering is done
				if (typeInfo_In != null) {
					// In mode 10 the filter depends on how deep the selected type is. A type3
					// entry matches the exact type id, a type2 entry matches type1 and type2, and
					// anything else matches type1 only. Every other mode matches type1 and type2.
					if (10 == mTestRecordMode.getTestMode()) {
						if (typeInfo_In.getType3() != 0) {

							if (typeInfo_In.getId() != typeID) {
								continue;
							}
						} else if (typeInfo_In.getType2() != 0) {
							if (iType1 != mTestRecordMode.getProbType1()
									|| iType2 != mTestRecordMode.getProbType2()) {
								continue;
							}
						} else if (iType1 != mTestRecordMode.getProbType1()) {
							continue;
						}
					} else if (iType1 != mTestRecordMode.getProbType1()
							|| iType2 != mTestRecordMode.getProbType2()) {
						continue;
					}
				}

				ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
				currChoiceInfo.setId(Integer.valueOf((ssVals[0])));
				currChoiceInfo.setYear(ssVals[1]);

				currChoiceInfo.setBianhao(Integer.valueOf((ssVals[2])));

				currChoiceInfo.setType1(String.valueOf(iType1));

				currChoiceInfo.setType2(String.valueOf(iType2));

				currChoiceInfo.setType(ssVals[5]);

				currChoiceInfo.setExamInfo(ssVals[6]);

				currChoiceInfo.setA(ssVals[7]);

				currChoiceInfo.setB(ssVals[8]);

				currChoiceInfo.setC(ssVals[9]);

				currChoiceInfo.setD(ssVals[10]);

				currChoiceInfo.setAnswer(ssVals[11]);

				currChoiceInfo.setAnswer_info(ssVals[12]);

				currChoiceInfo.setTest_result(iResultFlag);

				currChoiceInfo.setYour_answer(yourAnswer);

				// The stored answer starts at 1 while the selection starts at 0. For example, a
				// stored 3 becomes selection 2.
				currChoiceInfo.setSel_answer(yourAnswer - 1);

				currChoiceInfo.setFlag_result(iResultFlag);

				if (StringUtil.isNotEmpty(ssVals[13])) {
					currChoiceInfo.setIsBlobFlag(Integer.valueOf(ssVals[13]));
				}

				currChoiceInfo.setExamInfo2(ssVals[14]);

				currChoiceInfo.setIsCollect_flag(Integer.valueOf((ssVals[17])));

				currChoiceInfo.setImgFileName(ssVals[18]);
				currChoiceInfo.setInfo_type(1001);
				currChoiceInfo.setSrc_bianhao(Integer.valueOf(ssVals[19]));
				currChoiceInfo.setMyBeizhuInfo(ssVals[20]);

				examListData.add(currChoiceInfo);
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		sortSelectExamList(examListData);

		return examListData;
	}

	private List<ChoiceExamInfo> getListExamFromTestAttrs(String strSql) {
		List<ChoiceExamInfo> examListData;
		if (false == createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			} else {

				// This builds an IN list from column 2 of each record row. For example, ids 4, 9
				// and 12 give "id in (4,9,12)". The closing parenthesis is added only after the
				// last row, so the row count must match the rows that are iterated.
				String strSelectExamSql = "select * from SelectExam where id in (";

				int iSel = 0;
				for (String[] arr : tableResult.rows) {
					strSelectExamSql += arr[EXAM_TEST_RECORD_TBL_PROB_ID];
					if (iSel < tableResult.nrows - 1) {
						strSelectExamSql += ",";
					} else {
						strSelectExamSql += ")";
					}
					iSel++;
				}

				TableResult tableResultExam = m_pubDbHandle
						.get_table(strSelectExamSql);

				// If no matching problems are found, null is returned. A query error instead
				// returns whatever list was built up to that point.
				if (tableResultExam.nrows <= 0) {
					return null;
				} else {
					for (String[] ssVals : tableResultExam.rows) {

						ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
						currChoiceInfo.setId(Integer.valueOf((ssVals[0])));
						currChoiceInfo.setYear(ssVals[CHOICE_EXAM_TBL_INDEX_YEAR]);

						currChoiceInfo.setBianhao(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_BH])));

						currChoiceInfo.setType(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE]);

						currChoiceInfo.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);

						currChoiceInfo.setA(ssVals[CHOICE_EXAM_TBL_INDEX_A]);

						currChoiceInfo.setB(ssVals[CHOICE_EXAM_TBL_INDEX_B]);

						currChoiceInfo.setC(ssVals[CHOICE_EXAM_TBL_INDEX_C]);

						currChoiceInfo.setD(ssVals[CHOICE_EXAM_TBL_INDEX_D]);

						currChoiceInfo.setAnswer(ssVals[CHOICE_EXAM_TBL_INDEX_ANSWER]);

						currChoiceInfo.setAnswer_info(ssVals[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);

						examListData.add(currChoiceInfo);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	private List<Integer> getListIndexDataFromSelectProbs(String strSql) {
		List<Integer> examListData;
		if (false == createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<Integer>();
		m_pubDbHandle.setmCont(mDBContext);

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			} else {
				for (String[] arr : tableResult.rows) {
					examListData.add(Integer.valueOf(arr[0]));
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	private List<ChoiceExamInfo> getListDataFromSelectProbs(String strSql) {
		List<ChoiceExamInfo> examListData;
		if (false == createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		m_pubDbHandle.setmCont(mDBContext);

		int currRow = 0;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			} else {
				for (String[] ssVals : tableResult.rows) {
					ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
					currChoiceInfo.setId(Integer.valueOf((ssVals[0])));
					currChoiceInfo.setYear(ssVals[CHOICE_EXAM_TBL_INDEX_YEAR]);

					currChoiceInfo.setBianhao(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_BH])));

					currChoiceInfo.setType(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE]);

					currChoiceInfo.setType1(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);

					currChoiceInfo.setType2(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);

					currChoiceInfo.setA(ssVals[CHOICE_EXAM_TBL_INDEX_A]);

					currChoiceInfo.setB(ssVals[CHOICE_EXAM_TBL_INDEX_B]);

					currChoiceInfo.setC(ssVals[CHOICE_EXAM_TBL_INDEX_C]);

					currChoiceInfo.setD(ssVals[CHOICE_EXAM_TBL_INDEX_D]);

					currChoiceInfo.setAnswer(ssVals[CHOICE_EXAM_TBL_INDEX_ANSWER]);

					currChoiceInfo.setAnswer_info(ssVals[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);

					currChoiceInfo.setFlag_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TEST_RESULT])));

					currChoiceInfo.setTest_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TEST_RESULT])));

					currChoiceInfo.setTypeExam(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM])));

					currChoiceInfo.setIsBlobFlag(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_IS_BLOB])));

					currChoiceInfo.setExamInfo2(ssVals[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
					currChoiceInfo.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);

					currChoiceInfo.setSimu_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_SIMU_RESULT])));

					// A missing yourAnswer column is read as 0, so that Integer.valueOf never
					// receives null.
					if (ssVals[CHOICE_EXAM_TBL_INDEX_YOURANSWER] == null) {
						currChoiceInfo.setYour_answer(0);
					} else {
						currChoiceInfo.setYour_answer(Integer.valueOf(ssVals[CHOICE_EXAM_TBL_INDEX_YOURANSWER]));
					}

					currChoiceInfo.setImgFileName(ssVals[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);

					currChoiceInfo.setImgAnswerFileName(ssVals[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);

					currChoiceInfo.setMyBeizhuInfo(ssVals[CHOICE_EXAM_TBL_INDEX_BEIZHU]);

					currChoiceInfo.setTestCnt(0);
					currChoiceInfo.setInfo_type(1001);

					examListData.add(currChoiceInfo);
					currRow++;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	private List<ChoiceExamInfo> getListDataFromSelectProbs_Classic(String strSql) {
		List<ChoiceExamInfo> examListData;
		if (false == createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();

		int currRow = 0;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			} else {
				for (String[] ssVals : tableResult.rows) {
					ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
					currChoiceInfo.setId(Integer.valueOf((ssVals[0])));
					currChoiceInfo.setYear(ssVals[CHOICE_EXAM_TBL_INDEX_YEAR]);

					currChoiceInfo.setBianhao(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_BH])));

					currChoiceInfo.setType(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE]);

					currChoiceInfo.setType1(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);

					currChoiceInfo.setType2(ssVals[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);

					currChoiceInfo.setA(ssVals[CHOICE_EXAM_TBL_INDEX_A]);

					currChoiceInfo.setB(ssVals[CHOICE_EXAM_TBL_INDEX_B]);

					currChoiceInfo.setC(ssVals[CHOICE_EXAM_TBL_INDEX_C]);

					currChoiceInfo.setD(ssVals[CHOICE_EXAM_TBL_INDEX_D]);

					currChoiceInfo.setAnswer(ssVals[CHOICE_EXAM_TBL_INDEX_ANSWER]);

					currChoiceInfo.setAnswer_info(ssVals[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);

					currChoiceInfo.setFlag_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TEST_RESULT])));

					currChoiceInfo.setTest_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TEST_RESULT])));

					currChoiceInfo.setTypeExam(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM])));

					currChoiceInfo.setIsBlobFlag(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_IS_BLOB])));

					// examInfo2 is read only when the blob flag is 1. Otherwise it keeps its
					// default value.
					if (currChoiceInfo.getIsBlobFlag() == 1) {

						currChoiceInfo
								.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);

						currChoiceInfo
								.setExamInfo2(ssVals[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
					} else {
						currChoiceInfo
								.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					}

					// Columns from 17 onward are read by fixed position. This matches a query that
					// puts the simulation result, answer, source year and source number after the
					// usual columns.
					currChoiceInfo.setSimu_result(Integer.valueOf((ssVals[17])));

					currChoiceInfo.setYour_answer(Integer.valueOf((ssVals[18])));

					currChoiceInfo.setSrc_year(ssVals[19]);

					currChoiceInfo.setSrc_bianhao(Integer.valueOf(ssVals[20]));

					currChoiceInfo.setImgFileName(ssVals[21]);

					currChoiceInfo.setMyBeizhuInfo(ssVals[22]);

					// If there is no simulation result, any stored answer is cleared, so an old
					// answer does not show as chosen.
					if (currChoiceInfo.getSimu_result() == 0) {
						currChoiceInfo.setYour_answer(0);
					}

					currChoiceInfo.setAnsInfoCli_Flag(true);
					currChoiceInfo.setInfo_type(1001);

					examListData.add(currChoiceInfo);
					currRow++;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}

	public static String BLOB2String(Object value) throws SQLException {
		byte in[] = null;
		String str = null;
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			if (blob != null) {
				in = blob.getBytes(1, (int) blob.length());
			}
			// If the value is not a Blob, null is returned.
			str = new String(in);
		}
		return str;
	}

	public boolean ExistsRecord(String select) {
		boolean bRet = false;
		if (false == createPubDBHandle()) {
			return false;
		}
		try {
			TableResult Result = m_pubDbHandle.get_table(select);
			if (Result.nrows > 0) {
				bRet = true;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return false;
		}
		return bRet;
	}

	public int getProbCntByType(int typeID) {
		int nRet = 0;
		if (false == createPubDBHandle()) {
			return 0;
		}

		try {
			String strSelectExamSql = "select testResult,count(*) from SelectExam where type="
					+ typeID + "  group by testResult";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0) {
				return nRet;
			} else {
				for (String[] arr : tableResult.rows) {
					// Only the first group's testResult value is returned, not a count. It is the
					// first row SQLite returns from the GROUP BY.
					nRet = Integer.valueOf(arr[0]);
					break;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return nRet;
	}

	private void UpdateProbFlag(int id, int testMode, int iOldTestMode,
			int iResultFlag, int yourAnswer)
	{
		// Mode 7 writes simuResult and never testResult, so that mode's answers are kept apart
		// from the practice result.
		if (testMode == 7)
		{

			String sqlStr = "update SelectExam set ansInfoCli_Flag = 0 , yourAnswer="
					+ yourAnswer + " ,simuResult=" + iResultFlag + " where id =  " + id;

			ExecuteSql(sqlStr);
			return;
		}

		// In mode 5 the columns written depend on the mode the item was answered in: 7 goes to
		// simuResult and 1 goes to testResult. Any other old mode writes nothing.
		if (testMode == 5)
		{
			if (iOldTestMode == 7) {

				String sqlStr = "update SelectExam set yourAnswer ="
						+ yourAnswer + " ,simuResult=" + iResultFlag + " where id =  " + id;

				ExecuteSql(sqlStr);
			} else if (iOldTestMode == 1){

				String sqlStr = "update SelectExam set testResult =" + iResultFlag
						+ ", yourAnswer= " + yourAnswer 
						+ " where id =  " + id;
				ExecuteSql(sqlStr);
			}
		} else {

			String sqlStr = "update SelectExam set ansInfoCli_Flag =0 , testResult ="
					+ iResultFlag + ", yourAnswer=" + yourAnswer + "  where id =  " + id;
			ExecuteSql(sqlStr);
		}
	}

	private ChoiceExamInfo getSelectExamInfoByID(int id) {
		ChoiceExamInfo retChoiceInfo = null;

		String strSql = "select * from SelectExam where id=" + id;
		List<ChoiceExamInfo> examInfoList = getListDataFromSelectProbs(strSql);
		if (examInfoList == null) {
			retChoiceInfo = null;
		} else {
			// Only the first row is used. A null list means no row matched this id.
			retChoiceInfo = examInfoList.get(0);
		}
		return retChoiceInfo;
	}

	public int ExecuteSql(String sqlStr) {
		int nRet = -1;
		try {
			if (createPubDBHandle_WriteAble()) {
				// The global written-flag is set before the statement runs, so it is set even if
				// execution then throws. A return of 1 means the statement ran. -1 means there was
				// no handle or the statement failed.
				Globe.createSingle();
				Globe.setGlb_IsDBWritedFlag(true);
				m_pubDbHandle_Writeable.exec(sqlStr, null);
				nRet = 1;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return nRet;
	}

	public void ReUndoProbs() {
		// This resets testResult on every problem without any filter. simuResult and yourAnswer
		// are left as they are.
		String sqlStr = "update SelectExam set testResult=0 ";
		ExecuteSql(sqlStr);
	}

	public void AddTestRecord(List<ChoiceExamInfo> probList, int testMode)
	{
		// Modes 2, 21 and 8 are stored as mode 1, so they take the mode 1 branch in UpdateProbFlag
		// and update the type counts like mode 1 does.
		if (2 == testMode || 21 == testMode || 8 == testMode)
			testMode = 1;

		String strDate = DateUtils.getCurrentDayStr();
		for (ChoiceExamInfo item : probList)
		{

			// Items already written are skipped, so calling this twice on the same list inserts
			// each record only once.
			if (item.isbIsAddTestRecordFlag()) continue;

			boolean addFlag = false;

			// Only items with type, type1 and type2 all set and a result flag of 1 or 2 are
			// recorded. Unanswered items are skipped, and so are items with any other flag.
			if (item.getType() != null && item.getType1() != null
					&& item.getType2() != null &&
					(2 == item.getFlag_result() || 1 == item.getFlag_result())) {
				addFlag = true;

			}
			else {
				continue;
			}

			if (!addFlag) {
				continue;
			}

			if (isNeedUpdTestCnt(item)) {
				UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, testMode, 1);
			}

			UpdateProbFlag(item.getId(), testMode, item.getTestMode(),
					item.getFlag_result(), item.getYour_answer());

			if (testMode == 1) {
				SetExamTypeCountByType3(1001,
						item.getTypeExam(), Integer.valueOf(item.getType()),
						1, item.getFlag_result());
			}

			if (testMode == 5) {
				// This reassignment lasts for the rest of the loop: once an item is reached with
				// mode 5, later items see whatever mode that item carried, not 5.
				testMode = item.getTestMode();
				// In mode 5 only items whose result flag is 2 get their old record replaced and a
				// new record inserted. The other items still had their problem flags updated
				// above.
				if (2 != item.getFlag_result()) {

					continue;
				}
				String execSql = "delete from TestRecord where  examID="
						+ item.getId() + " and testMode=" + testMode;
				ExecuteSql(execSql);

				SetExamTypeCountByType3(1001,
						item.getTypeExam(), Integer.valueOf(item.getType()),
						4, item.getFlag_result());
			} else if (item.getTestCnt() > 1) 
			{
				String execSql = "delete from TestRecord where  examID="
						+ item.getId() + " and testMode=" + testMode;

				ExecuteSql(execSql);
			}

			String execSql = 
					"insert into TestRecord (datetime, examID, examType,sel_answer, resultFlag, testMode,simuYear,testType,dayCntUpdFlag ) "
							+ " values ('"
							+ strDate
							+ "',"
							+ item.getId()
							+ ","
							+ item.getType()
							+ ","
							+ item.getSel_answer()
							+ ","
							+ item.getFlag_result()
							+ ","
							+ testMode
							+ ",'"
							+ item.getYear()
							+ "',"
							+ item.getTypeExam()
							+ ",0 )";
			ExecuteSql(execSql);
			item.setbIsAddTestRecordFlag(true);
		}
	}

}
