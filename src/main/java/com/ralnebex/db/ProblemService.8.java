package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Database queries and updates for exam questions, collect and read lists,
// year and type counts, and the question read counters.
public class ProblemService {
	
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;
	
	private static String mDBPathDir = "";
	
	public class ST_SelectExamYear {      
		public String strYear;
		public int allNum=0;
		public int examType=0;

	}
	
	/**
	 * Runs each stored CREATE statement whose verCode is newer than iCurrVerCode. Rows at or below
	 * the current version are skipped, and rows run in the order the table returns them.
	 */
	public void execCrtTblSqlInfo(int iCurrVerCode){
		if( !createPubDBHandle_ForUpDb() ){			
			return;
		}
		
		try {
			String strSql = "SELECT createTblSql, verCode FROM CreateTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {

				for (String[] ss : tableResult.rows) {
					// verCode must parse as an integer. Otherwise a NumberFormatException escapes,
					// because only SQLite3.Exception is caught.
					int crtVerCode = Integer.valueOf(ss[1]);
					if(iCurrVerCode < crtVerCode){
						String strExecSql = ss[0];
						ExecuteSql(strExecSql);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Same version rule as execCrtTblSqlInfo, but applied to the stored UPDATE statements.
	 */
	public void execUpTblSqlInfo(int iCurrVerCode){
		if( !createPubDBHandle_ForUpDb() ){			
			return;
		}
		
		try {
			String strSql = "SELECT upTblSql, verCode FROM UpTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {

				for (String[] ss : tableResult.rows) {
					int crtVerCode = Integer.valueOf(ss[1]);
					if(iCurrVerCode < crtVerCode){
						String strExecSql = ss[0];
						ExecuteSql(strExecSql);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Returns unread master ids that have at least one child row in EQuestion_Info. Returns null
	 * when no master row matches, or on error, never an empty list.
	 */
	public List<Integer> getAllUndoIdx_MQ(boolean bIsNeedVip0Flag) {
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}

		idxList = new ArrayList<Integer>();
		String strSql;
		try {
			strSql = "select distinct id from EQuestion_M where   read_Flag=0 ";
			strSql = setTestExamTypeCondtion(strSql);

			if(bIsNeedVip0Flag)
				strSql = setVip0Condtion(strSql);
			
		
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				idxList = null;
			} else {
				for (String[] ss : tableResult.rows) {

					int masterid = Integer.valueOf(ss[0]);

					strSql = "select * from EQuestion_Info where master_id = "
							+ masterid;

					// This runs one extra query per master id, so the cost grows with the number
					// of unread questions.
					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}

			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			idxList = null;
		}

		return idxList;
	}
	
	public boolean getAllProbs_Brief_MQ(){
		return false;
	}
	
	/**
	 * Returns null if no rows match or a query fails.
	 */
	public List<ChoiceExamInfo> getQuestions_Master(List<Integer> probIndexList,
			boolean bIsNeedExamTypeFlag) {
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();

		try {

			String strSql = "select * from EQuestion_M   ";

			boolean bWhereFlag = false;

			if (bIsNeedExamTypeFlag) {
				bWhereFlag = true;
				strSql = setTestExamTypeCondtion(strSql);
			}

			// With an empty id list no id filter is added, so every row is returned, subject only
			// to the exam-type filter.
			if (probIndexList.size() > 0) {

				if (bWhereFlag)
					strSql = strSql + "  and id in(";
				else
					strSql = strSql + "  where id in(";

				// All ids except the last get a trailing comma. For example, [3,7,9] builds "id
				// in(3,7,9)".
				for (int i = 0; i < probIndexList.size() - 1; i++) {
					strSql = strSql + probIndexList.get(i) + ",";
				}

				strSql = strSql + probIndexList.get(probIndexList.size() - 1)
						+ ")";
			}

			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				examListData = null;
			} else {
				for (String[] ss : tableResult.rows) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();

					// Columns are read by position from "select *", so EQuestion_M must keep this
					// column order. Indices 9, 10, 15 and 17 are skipped here.
					examInfo.setId(Integer.valueOf(ss[0]));
					examInfo.setYear(ss[1]);
					examInfo.setBianhao(Integer.valueOf(ss[2]));

					examInfo.setExamInfo(ss[3]);

					if (StringUtil.isNotEmpty(ss[4]))
						examInfo.setIsBlobFlag(Integer.valueOf(ss[4]));

					examInfo.setExamInfo2(ss[5]);
					examInfo.setAnswer_info(ss[6]);
					examInfo.setTypeExam(Integer.valueOf(ss[7]));

					examInfo.setType1(ss[11]);
					examInfo.setType2(ss[12]);
					examInfo.setType(ss[13]);

					examInfo.setReadCnt(Integer.valueOf(ss[14]));
					examInfo.setScore(Float.valueOf(ss[16]));

					examInfo.setBianhao2(0);
					// A null read_Flag is taken as unread, 0.
					if (ss[18] == null)
						examInfo.setRead_Flag(0);
					else
						examInfo.setRead_Flag(Integer.valueOf(ss[18]));

					examInfo.setInfo_type(1002);
					examInfo.setImgFileName(ss[19]);
					
					examInfo.setImgAnswerFileName(ss[20]);
					examInfo.setMyBeizhuInfo(ss[21]);
					
					
					examListData.add(examInfo);

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}
	
	/**
	 * Children are ordered by bianhao2. The year comes from the caller because the child rows are
	 * not read for it.
	 */
	public List<ChoiceExamInfo> getQuestions_Child(boolean isFromUpDB, int master_id,
			String strYear) {
		List<ChoiceExamInfo> examListData;

		examListData = new ArrayList<ChoiceExamInfo>();

		Database ppDb = new Database();
		String str = ppDb.getDBKey();

		// The update database is opened on its own handle and closed at the end, but only when the
		// query succeeds. The shared handle is used otherwise.
		if(isFromUpDB){
			File infoFile = new File(mDBPathDir + "RalneBex_up.db");
			
			try {
				ppDb.open(infoFile.getPath(), 1);
				ppDb.key_test(str);
			} catch (SQLite3.Exception e) {
				e.printStackTrace();				
				return null;
			}				
		}else{
			if (!createPubDBHandle()) {
				return null;
			}
		}

		try {

			String strSql = "select * from EQuestion_Info where master_id = "
					+ master_id + "  order by bianhao2";

			TableResult tableResult;
			if(isFromUpDB)
				tableResult = ppDb.get_table(strSql);
			else
				tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				examListData = null;
			} else {
				for (String[] ss : tableResult.rows) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();

					// Every column is read by position from "select *", so a change to the
					// EQuestion_Info column order shifts these indices.
					examInfo.setId(Integer.valueOf(ss[0]));
					examInfo.setBianhao(Integer.valueOf(ss[2]));

					examInfo.setType(ss[3]);
					examInfo.setExamInfo(ss[4]);

					if (StringUtil.isNotEmpty(ss[5]))
						examInfo.setIsBlobFlag(Integer.valueOf(ss[5]));

					examInfo.setExamInfo2(ss[6]);
					examInfo.setYear(strYear);
					
					examInfo.setAnswer(ss[7]);
					examInfo.setAnswer_info(ss[8]);

					examInfo.setType1(ss[9]);
					examInfo.setType2(ss[10]);

					examInfo.setScore(Float.valueOf(ss[15]));
					examInfo.setTypeExam(Integer.valueOf(ss[17]));

					examInfo.setImgFileName(ss[18]);
					examInfo.setImgAnswerFileName(ss[19]);

					examInfo.setMaster_id(master_id);
					examInfo.setInfo_type(1002);

					examListData.add(examInfo);
				}
			}
			if(isFromUpDB)
				ppDb.close();

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}
	
	/**
	 * Year rows are grouped by year for the current exam type, newest first.
	 */
	public List<ST_SelectExamYear> getQuestionExamYearByProType() {
		List<ST_SelectExamYear> examListData;

		if (!createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ST_SelectExamYear>();

		try {
			String strSql = "SELECT year,typeExam,count(*) FROM EQuestion_M where typeExam = "
					+ getExamProTypeID()
					+ " group by year,typeExam  order by year desc";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				examListData = null;
			} else {
				int iYearCnt = 0;
				int iCount = 0;
				for (String[] ss : tableResult.rows) {
					ST_SelectExamYear info = new ST_SelectExamYear();
					info.strYear = ss[0];
					info.examType = Integer.valueOf(ss[1]);

					info.allNum = Integer.valueOf(ss[2]);
					examListData.add(info);

					iYearCnt++;
					iCount += info.allNum;
				}

				ST_SelectExamYear info = new ST_SelectExamYear();
				// A summary row always goes last: allNum is the total question count over all
				// years, and examType holds the number of year rows, not an exam type. For
				// example, year rows of 40 and 35 give allNum 75 and examType 2.
				info.strYear = "汇总";
				info.allNum = iCount;
				info.examType = iYearCnt; // 这里保存总共年份数！！！！！

				examListData.add(info);

			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}

	
	public boolean isExistsSimuProbByYear_Question(
			int testType, String strSimuYear) {

		String strSql = "select * from EQuestion_M where typeExam = "
				+ testType + "  and year='" + strSimuYear + "'";

		return ExistsRecord(strSql);
	}
	
	public List<Integer> getSimuProbsByYear_Question(
			int testType, String strSimuYear, boolean bIsNeedVip0Flag) {
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}

		idxList = new ArrayList<Integer>();
		String strSql;
		try {
			strSql = "select distinct  id from EQuestion_M where  year='"
					+ strSimuYear + "'";
			strSql = setTestExamTypeCondtion(strSql);			
			
			if(bIsNeedVip0Flag)
				strSql = setVip0Condtion(strSql);
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				idxList = null;
			} else {
				for (String[] ss : tableResult.rows) {

					int masterid = Integer.valueOf(ss[0]);
					strSql = "select * from EQuestion_Info where master_id = "
							+ masterid;

					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			idxList = null;
		}

		return idxList;
	}
	
	public void updateExamAnsCliFlag(int exam_id) {
		String strSql = "update SelectExam set ansInfoCli_Flag=1 where id = "
				+ exam_id;
		ExecuteSql(strSql);
	}
	
	public void setIsCollect(int examID, int isCollectedFlag) {
		String strSql = "update EQuestion_M set isCollect =" + isCollectedFlag
				+ " where id = " + examID;

		ExecuteSql(strSql);
	}
	
	
	/**
	 * The ids come back ordered by year and then bianhao. Only masters that have child rows are
	 * included.
	 */
	public List<Integer> getMyCollectIdx_MQ(TestModeInfoPar mTestRecordMode) {
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where isCollect=1 ";
		return getEQ_MasterID(strSql,mTestRecordMode);
	}
	
	public List<Integer> getMyReadIdx_MQ(TestModeInfoPar mTestRecordMode) {
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where read_Flag=1 ";
		return getEQ_MasterID(strSql,mTestRecordMode);
	}
	
	private List<Integer> getEQ_MasterID(String strSql,
			TestModeInfoPar mTestRecordMode) {
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}

		strSql = setTestExamTypeCondtion(strSql);
		strSql = strSql + " order by year, bianhao";
		
		
		idxList = new ArrayList<Integer>();
		String strSql2;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				idxList = null;
			} else {
				for (String[] ss : tableResult.rows) {

					int iType1 = Integer.valueOf(ss[1]);
					int iType2 = Integer.valueOf(ss[2]);
					
					// Rows are filtered here in Java, not in SQL, and only in grouped-by-type2
					// test modes.
					if (IsGroupByType2(mTestRecordMode.getTestMode())) {
						// Probe type 888 turns off the type1/type2 match, so every row the query
						// returns is kept.
						if (!(mTestRecordMode.getProbType() == 888)) {
							if ((!(iType1 == mTestRecordMode.getProbType1()))
									|| (!(iType2 == mTestRecordMode.getProbType2())))
								continue;
						}
					}
					int masterid = Integer.valueOf(ss[0]);
					strSql2 = "select * from EQuestion_Info where master_id = "
							+ masterid;

					if (ExistsRecord(strSql2)) {
						idxList.add(masterid);
					}

				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			idxList = null;
		}

		return idxList;
	}
	
	
	/**
	 * Returns the first column of the first row, or 0 if there is no handle, no row, or an error.
	 */
	public int countAllQA(String strSql) {

		int iCount = 0;
		if (!createPubDBHandle()) {
			return iCount;
		}

		try {

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			for (String[] ss : tableResult.rows) {
				iCount = Integer.valueOf(ss[0]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();

		}

		return iCount;
	}
	
	
	public int countAllCollect_QA() {
		String strSql = "SELECT count(*) FROM EQuestion_M where isCollect = 1";

		strSql = setTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}
	
	public int countAllRead_QA() {
		String strSql = "SELECT count(*) FROM EQuestion_M where  read_Flag = 1";

		strSql = setTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}
	
	public void getQAProbCntInfoByType_FromTypeTbl(ExamType_Info examTypeInfo) {

		examTypeInfo.setProbCount_undo(0);
		examTypeInfo.setProbCount_done(0);

		if (!createPubDBHandle()) {
			return;
		}

		try {
			String strSelectExamSql = "select examCount from ExamProbType where _id="
					+ examTypeInfo.getId();
			TableResult tableResult2 = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult2.nrows > 0) {
				for (String[] ss : tableResult2.rows) {
					
					examTypeInfo.setProbCount_done(Integer.valueOf(ss[0]));
					
					// Only examCount is selected, so the row has a single column and ss[1] is
					// outside it.
					int iExamInfoTotal = Integer.valueOf(ss[1]); //现有试题总数
					int iDoneCnt = Integer.valueOf(ss[0]);

					// The undo count is clamped so it never goes negative.
					if (iExamInfoTotal - iDoneCnt > 0)
						examTypeInfo.setProbCount_undo(iExamInfoTotal - iDoneCnt);
					else
						examTypeInfo.setProbCount_undo(0);
					
					examTypeInfo.setProbCount(iExamInfoTotal);
					break;					
					
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<Integer> getQuesIDx_ByType(int probType, 
			boolean bNeedExamTypeFlag, boolean bNeedVip0Flag,
			boolean bNeedReadFlag) {
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}

		String strSql = "select distinct  * from ExamProbType where _id = "
				+ probType;

		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null)
			return null;

		// Only the first matching type row is used. The most specific level that is set picks the
		// filter: type3 matches on the type's own id, otherwise type1 and type2, otherwise type1
		// alone.
		ExamType_Info typeParam = typeParamList.get(0);

		if (typeParam.getType3() != 0)
			strSql = "select distinct  id  from EQuestion_M where type3="
					+ typeParam.getId();
		else if (typeParam.getType2() != 0)
			strSql = "select distinct  id  from EQuestion_M where  type1="
					+ typeParam.getType1() + " and type2="
					+ typeParam.getType2();
		else
			strSql = "select distinct  id  from EQuestion_M where type1="
					+ typeParam.getType1();

		if (bNeedExamTypeFlag)
			strSql = setTestExamTypeCondtion(strSql);
		
		if(bNeedReadFlag)
			strSql = strSql + "  and read_Flag=0  ";

		if(bNeedVip0Flag)
			strSql = setVip0Condtion(strSql);
		
		// This caps the candidate ids at 50000 before each one is checked for child rows.
		strSql = strSql +" limit " + 50000;
				

		idxList = new ArrayList<Integer>();
		String strSql2;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {

				idxList = null;
			} else {
				for (String[] ss : tableResult.rows) {

					int masterid = Integer.valueOf(ss[0]);
					strSql2 = "select * from EQuestion_Info where master_id = "
							+ masterid;

					if (ExistsRecord(strSql2)) {
						idxList.add(masterid);
					}
				}

			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			idxList = null;
		}

		return idxList;
	}
	
	
	private List<Integer> getSelExamIDWithCond(String strSql){
		List<Integer> list=null ;

		if (!createPubDBHandle()){
			return list;
		}

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				list=null;
			} else {
				list=new ArrayList<Integer>();
				for (String[] ss : tableResult.rows) {
					list.add(Integer.valueOf(ss[0]));
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			list=null;
		}	
		
		return list;
	}
	
	public int SetCollectRecord_selTbl(int id,int iCollectFlag) {

		String strSql = "update SelectExam   set isCollect="+iCollectFlag+" where id="+id;	

		return ExecuteSql(strSql);
	}
	
	
	public int countAll_QA_M() {
		String strSql = "SELECT count(*) FROM EQuestion_M ";
		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}
	

	public int countAll_QA_S() {
		
		String strSql = "SELECT count(*) FROM EQuestion_Info ";
		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}
	
	/**
	 * The count is the number of distinct years for the current exam type, with 0 on an empty
	 * result or an error.
	 */
	public int countAllSimu_QA() {
		int iCount = 0;

		if (!createPubDBHandle()) {
			return iCount;
		}
		
		try {
			String strSql = "select year from EQuestion_M where typeExam = "+getExamProTypeID()
					+ " group by year";
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if(tableResult.nrows>0){
				iCount = tableResult.nrows;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	
		return iCount;
	}
	
	
	public int updateQAExamAnsCli_S(int id) {
		
		int iResultCnt = 0;
		
		if(!createPubDBHandle_WriteAble())
			return iResultCnt;
		
		// This is a read followed by a separate write, so two calls at the same time can both
		// write the same count. The new count is returned, or 0 if no writable handle could be
		// opened.
		String strSql = "select readCnt from EQuestion_Info where id="+id;		
		iResultCnt = base_getColumnVal_Integer(strSql);

		iResultCnt++;
		
		strSql = "update EQuestion_Info set readCnt="+iResultCnt+"  where id="+id;
		ExecuteSql(strSql);		

		return iResultCnt;
	}

	public int updateQAExamAnsCli_M(int id) {
		
		int iResultCnt = 0;
		
		if(!createPubDBHandle_WriteAble())
			return iResultCnt;

		String strSql = "select readCnt from EQuestion_M where id="+id;
		iResultCnt = base_getColumnVal_Integer(strSql);
		
		iResultCnt++;
		
		strSql = "update EQuestion_M set readCnt="+iResultCnt+"  where id="+id;
		ExecuteSql(strSql);
		
		return iResultCnt;
	}
	
		
	/**
	 * Appends to the caller's list rather than replacing it. Nothing is added if the update
	 * database cannot be opened.
	 */
	public void getNewQAExams_M_FromUpDbFile(List<ChoiceExamInfo> mListNewQAExam_M, ExamTblDataCfg tblCfgData ){
		
		if(!createPubDBHandle_ForUpDb())
			return ;
		
		
		String strSql = "select * from EQuestion_M where typeExam ="+tblCfgData.getTypeExam()+
				" and year='"+tblCfgData.getYear()+"'" ;
		
		try {			

			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] ss : tableResult.rows) {

					ChoiceExamInfo examInfo = new ChoiceExamInfo();

					examInfo.setId(Integer.valueOf(ss[0]));

					examInfo.setYear(ss[1]);
					examInfo.setBianhao(Integer.valueOf(ss[2]));

					examInfo.setExamInfo(ss[3]);

					// Unlike the master query, this column is parsed without an empty check, and
					// the second text is kept only when the blob flag is 1.
					examInfo.setIsBlobFlag(Integer.valueOf(ss[4]));
					if(examInfo.getIsBlobFlag() == 1)
						examInfo.setExamInfo2(ss[5]);
					examInfo.setAnswer_info(ss[6]);

					examInfo.setTypeExam(Integer.valueOf(ss[7]));
					// The version column, index 8, is read only from the update database.
					examInfo.setVerCode(Integer.valueOf(ss[8]));
					examInfo.setType1(ss[11]);
					examInfo.setType2(ss[12]);
					examInfo.setType(ss[13]);

					examInfo.setScore(Float.valueOf(ss[16]));
					examInfo.setImgFileName(ss[19]);

					mListNewQAExam_M.add(examInfo);
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}
	
}
