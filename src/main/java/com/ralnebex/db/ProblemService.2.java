package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Problem database access: the running-settings table, exam type lookups,
 * and the retrieval of undone and wrong questions.
 */
public class ProblemService {
	public static int EXAM_TYPE_TBL_TYPE1   = 1;
	public static int EXAM_TYPE_TBL_TYPE2   = 2;
	public static int EXAM_TYPE_TBL_TYPE3   = 3;
	public static int EXAM_TYPE_TBL_TYPEINFO= 4;
	public static int EXAM_TYPE_TBL_COUNT   = 6;
	public static int EXAM_TYPE_TBL_COUNT_DONE   = 7;
	public static int EXAM_TYPE_TBL_EQ_CNT  = 8;
	public static int EXAM_TYPE_TBL_COUNT2   = 10;
	public static int EXAM_TYPE_TBL_COUNT_DONE2   = 11;
	public static int EXAM_TYPE_TBL_EQ_CNT2  = 12;
	
	public static int EXAM_TYPE_TBL_EQ_READ  = 13;
	public static int EXAM_TYPE_TBL_EQ_READ2  = 14;
	
	public static int EXAM_TYPE_TBL_WRONG_COUNT  = 16;
	public static int EXAM_TYPE_TBL_WRONG_COUNT2  = 17;
	
	public static String RUNNING_TBL_VERCODE_KEY      = "VER_CODE";
	public static String RUNNING_TBL_VERNAME_KEY      = "VER_NAME_CODE";
	public static String RUNNING_TBL_KEY_EXAM_DATE    = "EXAM_DATE";
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN  = "TEST_TIME_DOWN";
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE = "RUNNING_TBL_KEY_TEST_EXAM_TYPE";
	
	static private Database m_pubDbHandle = null;
	
	private EncryptData secryUtil = null;

	private void initTestExamTypeSettings(int newExamType) {
		final int Exam_Type_Def_Kuai_Ji = 4;
  	    int new_exam_type_val = Exam_Type_Def_Kuai_Ji;
  	    // App list position 9 starts with exam type 1 instead of 4; a nonzero newExamType
  	    // overrides both.
  	    if(9 == AppInitCfg.getAppListPos())   {
  	        new_exam_type_val = 1;
  	    }
  	    if(0 != newExamType) {
  	        new_exam_type_val = newExamType;
  	    }
		// Inserts without checking for an existing key, so it is called only when the key is
		// absent.
		String execSql="insert into MyRunningInfo (run_key, run_value)  values ('"
				+RUNNING_TBL_KEY_TEST_EXAM_TYPE+"','"
				+new_exam_type_val +"' )";   
		
		ExecuteSql(execSql);
	}
	public void initExamTestDate(String strExamDate) {
		String strBegDate = DateUtils.getCurrentDayStr();
		if(DateUtils.getDisDays(strBegDate, strExamDate) > 0) {
			AddRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE, strExamDate);
		}
	}
	public void updateExamTestDate(String strExamDateNew) { 
		String strExamDate = strExamDateNew;
		if(null == strExamDateNew) {
			// With no argument the exam date comes from Globe; once that date has passed the next
			// exam date is used instead.
			if ((Globe.m_exam_date == null) && (Globe.m_exam_date_next == null))   {
	            return;
	        }
			strExamDate = Globe.m_exam_date;
	        // The minus one makes the exam day itself count as passed, so on that day the next
	        // date is chosen.
	        long diffDays = DateUtils.getDisDays(DateUtils.getCurrentDayStr(), 
					strExamDate)-1;
	        if(diffDays < 0) {
	        	strExamDate = Globe.m_exam_date_next;
	        	if(null == strExamDate)    {
                    return;
                }
	        }
		}
		String strBegDate = DateUtils.getCurrentDayStr();
		// Only future dates are stored; the row is inserted when absent and updated only when the
		// value changed.
		if(DateUtils.getDisDays(strBegDate, strExamDate) > 0) {
			 String strOldDate = getExamDateFromRunningTbl();
			 if(null == strOldDate) {
				initExamTestDate(strExamDate);
			 }else {
				if(!strOldDate.equals(strExamDate)) {
					UpdateRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE,strExamDate);
				}
			 }
		}
	}
	/**
	 * Values and keys are joined straight into the SQL text, so a single quote in them breaks the
	 * statement.
	 */
	private void AddRunningCfgTbl(String runTblKey, String codeValue) {
		final String execSql="insert into MyRunningInfo (run_key, run_value)  values ('"
				+runTblKey+"','"
				+codeValue+"' )";   
		ExecuteSql(execSql);
	}
	public void UpdateRunningCfgTbl(String runTblKey, String codeValue) {
	   final String execSql="update MyRunningInfo set run_value='"
				+codeValue+"' where  run_key='"+runTblKey+"'";  
	   ExecuteSql(execSql);
	}
	/**
	 * Returns the first matching value, or null when the key is missing, the handle can't be
	 * opened or the query fails.
	 */
	private String getRunningCfgTblInfo(String cfgKey) {
		String strValue = null;
		try{ 
				if(createPubDBHandle()){

					String strSql = "SELECT run_value " +
							" FROM MyRunningInfo where run_key='"+cfgKey+"'"; 
					TableResult tableResult = m_pubDbHandle.get_table(strSql); 
	                if(tableResult.nrows>0)    
	                {
	                	 for (String[] row : tableResult.rows)   
	                     {
	                		 strValue = row[0];
	                         break;
	                     }
	                }

				}
			}
			catch (SQLite3.Exception e)
			{
				e.printStackTrace();
				
			}
		
		return strValue;
	}
	public int getVersionCodeFromRunningTbl() {
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_VERCODE_KEY);
		if(null == strVerCode)  {
            return 0; 
        }else {
            // A stored value that is not an integer throws NumberFormatException here, and
            // likewise in the other numeric getters.
            return Integer.valueOf(strVerCode);
        }
	}
	/**
	 * When no exam type is stored, the passed value or the default 4 is written first and also
	 * returned, so later calls read it from the table.
	 */
	private int getTestExamTypeFromRunningTbl(int newExamType) {
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_EXAM_TYPE);
		final int Exam_Type_Def_Kuai_Ji = 4;
		if(!StringUtil.isNotEmpty(strVerCode)) {
            initTestExamTypeSettings(newExamType);
            if(0 == newExamType){
                newExamType =  Exam_Type_Def_Kuai_Ji;
            }
		}else {
            newExamType =  Integer.valueOf(strVerCode);
		}
		return newExamType;
	}
	public String getVersionNameFromRunningTbl() {
		return getRunningCfgTblInfo(RUNNING_TBL_VERNAME_KEY);
	}
	public int getTimeDownCountFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_TIME_DOWN);
		if(null == strCfgInfo)  {
            // With nothing stored the defaults are 80 for the countdown, 10 for questions per test
            // and 1002 for auto next.
            return 80;
        }else {
            return Integer.valueOf(strCfgInfo);
        }	
	}
	public int getOnceTestCountFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_ONCE_COUNT);
		if(null == strCfgInfo) {
            return 10;
        }else {
            return Integer.valueOf(strCfgInfo);
        }	
	}
	public int getTestAutoNextValFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL);
		if(null == strCfgInfo) {
            return 1002;
        }else {
            return Integer.valueOf(strCfgInfo);
        }	
	}
	public String getExamDateFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_EXAM_DATE); 
		
		return strCfgInfo;	
	}
	/**
     * 返回试题类型信息
     */
    private List<TypeListInfo> getTypeListData2FromExamType(
    		String strSqlTmp, int type_mode){
    	 String strSql = strSqlTmp;
        List<TypeListInfo> examListData = null;
        
        try{ 
        	if(!createPubDBHandle()){
                return null;
            }
            TableResult tableResult = m_pubDbHandle.get_table(strSql); 
            
            if(tableResult.nrows<=0)    
            {
                return null;
            }
            
            int id, type1, type2, type3;
            String content_text="";
            int count , count_done, eqCnt;
            int count2 , count_done2,eqCnt2;
            examListData = new ArrayList<TypeListInfo>(); 
            for (String[] row : tableResult.rows)    
            {
            	TypeListInfo examInfo = new TypeListInfo();
            	id = Integer.valueOf(row[0]);
            	type1 = Integer.valueOf(row[EXAM_TYPE_TBL_TYPE1]);
            	type2 = Integer.valueOf(row[EXAM_TYPE_TBL_TYPE2]);
            	type3 = Integer.valueOf(row[EXAM_TYPE_TBL_TYPE3]);
            	// Columns are read by fixed position, so a change to the ExamProbType column order
            	// must be matched in the EXAM_TYPE_TBL_* indices; index 5, 9 and 15 are never read
            	// here.
            	content_text = secryUtil.decrypt3(row[EXAM_TYPE_TBL_TYPEINFO]);
                count = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT]);
                count_done = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT_DONE]);
                count2 = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT2]);
                count_done2 = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT_DONE2]);
                eqCnt = Integer.valueOf(row[EXAM_TYPE_TBL_EQ_CNT]);
                eqCnt2 = Integer.valueOf(row[EXAM_TYPE_TBL_EQ_CNT2]);
                examInfo.setId(id);
                examInfo.setType1(type1);
                examInfo.setType2(type2);
                examInfo.setType3(type3);
                examInfo.setContentText(content_text);
                examInfo.setProbCount(count);
                examInfo.setProbCount2(count2);
                examInfo.setProbCount_done(count_done);
                examInfo.setProbCount_done2(count_done2);
                examInfo.setProbEQCount(eqCnt);
                examInfo.setProbEQCount2(eqCnt2);
                examInfo.setProbEQCount_done(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ]));
                examInfo.setProbEQCount_done2(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ2]));
                
                // A type3 of 0 marks a first or second level node, so it can hold children; only
                // third level nodes are leaves.
                if(type3==0){
                	examInfo.setHasChildren(true);
                } else {
                	examInfo.setHasChildren(false);
                }
                
                // 1001: uses problem counts, 1002: uses EQ counts
                if(1001 == type_mode) {
                	// When getExamProTypeID() returns 1 the second set of counters is used; every
                	// other value uses the first set. Example: ProbCount2 = 120 and
                	// ProbCount_done2 = 45 give Number_all 120 and Number_undo 75.
                	if(1 == getExamProTypeID()) {
                        examInfo.setNumber_all(examInfo.getProbCount2());
                        examInfo.setNumber_undo(examInfo.getProbCount2() - examInfo.getProbCount_done2());
                	} else {
                        examInfo.setNumber_all(examInfo.getProbCount());
                        examInfo.setNumber_undo(examInfo.getProbCount() - examInfo.getProbCount_done());
                	}
                	
                } else if (1002 == type_mode) {
                	if(1 == getExamProTypeID()) {
                        examInfo.setNumber_all(examInfo.getProbEQCount2());
                        examInfo.setNumber_undo(examInfo.getProbEQCount2() - examInfo.getProbEQCount_done2());
                	} else {
                        examInfo.setNumber_all(examInfo.getProbEQCount());
                        examInfo.setNumber_undo(examInfo.getProbEQCount() - examInfo.getProbEQCount_done());
                	}
                	
                } 
                // Types with no questions for the chosen counter are dropped, so the result can be
                // an empty list even when rows matched.
                if(examInfo.getNumber_all() > 0) {
                	examListData.add(examInfo);
                }
            }
            
        }
        catch (SQLite3.Exception e)
        {
            e.printStackTrace();
        }
        
        // Returns null when the handle can't be opened or nothing matched, but an empty or partial
        // list when a query error is caught.
        return examListData;
    }
    /*
     * typeInfo_In:输入父类id
     */
    public List<TypeListInfo> getTypeListWithCond(TypeListInfo typeInfo_In, 
    		int type_mode) {
        String strSql = "";
        ExamType_Info typeInfo;
        // An id of -1 asks for the top level, where type1 > 0 and type2 and type3 are 0.
        if(-1 == typeInfo_In.getId()) {
        	strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
        } else {
            typeInfo = getTypeInfoByID(typeInfo_In.getId());
            // Returns null when the parent id is not found or its type columns are null.
            if(typeInfo == null){
                return null;
            }   
            // A first level parent yields its second level children and a second level parent its
            // third level children; a third level id falls back to the top level list.
            if(typeInfo.getType2()==0 && typeInfo.getType3()==0 ) {
                strSql="select * from ExamProbType where  type3=0 and type2 !=0 and type1="+ typeInfo.getType1();
            }else if(typeInfo.getType2()!=0 && typeInfo.getType3()==0){
 
                strSql="select * from ExamProbType where type3!=0 and type2="+ typeInfo.getType2()+" and type1="+typeInfo.getType1();
            }else {
                strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
            	
            }
        }
        
        
        return getTypeListData2FromExamType(strSql,type_mode);
    }
	public List<ExamType_Info> getExamTypeListByPid(ExamType_Info typeInfo, 
    		boolean retChildFlag) {
        String strSql="";
        // A null typeInfo returns the top level; retChildFlag chooses third level children over
        // second level children.
        if(null == typeInfo ) {
            strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
        }else if(retChildFlag){  
			strSql="select * from ExamProbType where  type3 !=0 and type2="
					+ typeInfo.getType2()+" and type1="
					+ typeInfo.getType1();   
         }else{
        	 strSql="select * from ExamProbType where  type2 !=0 and   type3 =0 and type1="+typeInfo.getType1();
        	 
         }        
        
        return getTypeListDataFromExamType(strSql);
    }
	public ExamType_Info getType2InfoByID(Integer typeID) {
		ExamType_Info typeInfo = getTypeInfoByID(typeID);
		if(typeInfo == null) {
			return null;
		}
		// Resolves any type id to its second level parent by dropping type3.
		return getType2InfoByType(typeInfo.getType1(), typeInfo.getType2());
	}
	public ExamType_Info getType2InfoByType(int type1, int type2) {
		if(!createPubDBHandle()){
			return null;
		}
		ExamType_Info examInfo = new ExamType_Info();
    	try {
			String strSql = "select  * from ExamProbType where type1 = "+type1
					 +" and type2="+type2+" and type3=0";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if(tableResult.nrows<=0) {
				return null;	
			}
			setRecordInfo_TypeInfo(tableResult, examInfo);
				  
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		} 
		
		return examInfo;
	}
	public ExamType_Info getType1InfoByType(int type1) {
		if(!createPubDBHandle()){
			return null;
		}
		ExamType_Info examInfo = new ExamType_Info();
    	try {
			String strSql = "select  * from ExamProbType where type1 = "+type1
					 +" and type2=0  and type3=0";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if(tableResult.nrows<=0) {
				return null;	
			}
			setRecordInfo_TypeInfo(tableResult, examInfo);
				  
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		} 
		
		return examInfo;
	}
	public ExamType_Info getTypeInfoByID(int typeID) {
		if(!createPubDBHandle()){
			return null;
		}
		ExamType_Info examInfo = new ExamType_Info();
    	try {
			String strSql = "select  * from ExamProbType where _id = "+typeID;
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if(tableResult.nrows<=0) {
				return null;	
			}
			
			// setRecordInfo_TypeInfo returns true when a type column is null, which is treated as
			// not found.
			if( setRecordInfo_TypeInfo(tableResult, examInfo) ) {
				return null;
			}  
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		} 
		
		return examInfo;
	}
	/**
	 * Fills examInfo from the first row only and returns true if any of type1, type2 or type3 is
	 * null; the id is set before that check.
	 */
	private boolean setRecordInfo_TypeInfo(TableResult tableResult, 
			ExamType_Info examInfo) {
		boolean ret_null_flag = false;
	    for (String[] row : tableResult.rows)    
	    {  
	    	examInfo.setId(Integer.valueOf(row[0]));

	    	if((null == row[EXAM_TYPE_TBL_TYPE1]) ||
	    			(null == row[EXAM_TYPE_TBL_TYPE2]) || 
	    			(null ==row[EXAM_TYPE_TBL_TYPE3]) )  {
	    		ret_null_flag = true;
	    		break;
	    	}
	    	examInfo.setType1(Integer.valueOf(row[EXAM_TYPE_TBL_TYPE1]));
	    	examInfo.setType2(Integer.valueOf(row[EXAM_TYPE_TBL_TYPE2]));
	    	examInfo.setType3(Integer.valueOf(row[EXAM_TYPE_TBL_TYPE3]));
	    	examInfo.setTypeInfo(secryUtil.decrypt3(row[EXAM_TYPE_TBL_TYPEINFO]));
	        examInfo.setProbCount(Integer.valueOf(row[EXAM_TYPE_TBL_COUNT]));
	        examInfo.setProbCount_done(Integer.valueOf(row[EXAM_TYPE_TBL_COUNT_DONE]));
	        examInfo.setProbCount2(Integer.valueOf(row[EXAM_TYPE_TBL_COUNT2]));
			examInfo.setProbCount_done2(Integer.valueOf(row[EXAM_TYPE_TBL_COUNT_DONE2]));
			examInfo.setProbEQCount(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_CNT]));
			examInfo.setProbEQCount2(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_CNT2]));
			examInfo.setProbEQCount_done(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ]));
			examInfo.setProbEQCount_done2(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ2]));
			 // The wrong count columns may be empty, so they are parsed only when present and
			 // otherwise keep the default.
			 if(StringUtil.isNotEmpty(row[EXAM_TYPE_TBL_WRONG_COUNT])){
				 examInfo.setiWrongCount(Integer.valueOf(row[EXAM_TYPE_TBL_WRONG_COUNT]));
			 }
			 if(StringUtil.isNotEmpty(row[EXAM_TYPE_TBL_WRONG_COUNT2])){
				 examInfo.setiWrongCount2(Integer.valueOf((row[EXAM_TYPE_TBL_WRONG_COUNT2])));
			 }
	        break;
	    }
		return ret_null_flag;
	}
	private List<ExamType_Info> getTypeListDataFromExamType(String strSqlTmp){
		String strSql = strSqlTmp;
		List<ExamType_Info> examListData = null; 
		try{ 
			if(!createPubDBHandle()){
				return null;
			}
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if(tableResult.nrows<=0)    
			{
				return null;
			}

			int id, type1, type2, type3;
			String content_text="";
			int count , count_done, eqCnt;
			int count2 , count_done2,eqCnt2;
			
			examListData = new ArrayList<ExamType_Info>(); 
			for (String[] row : tableResult.rows)    
			{
				ExamType_Info examInfo = new ExamType_Info();
				id = Integer.valueOf(row[0]);
				type1 = Integer.valueOf(row[EXAM_TYPE_TBL_TYPE1]);
				type2 = Integer.valueOf(row[EXAM_TYPE_TBL_TYPE2]);
				type3 = Integer.valueOf(row[EXAM_TYPE_TBL_TYPE3]);
				content_text = secryUtil.decrypt3(row[EXAM_TYPE_TBL_TYPEINFO]);
				count = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT]);
				count_done = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT_DONE]);
				count2 = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT2]);
				count_done2 = Integer.valueOf(row[EXAM_TYPE_TBL_COUNT_DONE2]);
				eqCnt = Integer.valueOf(row[EXAM_TYPE_TBL_EQ_CNT]);
				eqCnt2 = Integer.valueOf(row[EXAM_TYPE_TBL_EQ_CNT2]);
				
				examInfo.setId(id);
				examInfo.setType1(type1);
				examInfo.setType2(type2);
				examInfo.setType3(type3);
				examInfo.setTypeInfo(content_text);
				examInfo.setProbCount(count);
				examInfo.setProbCount2(count2);
				examInfo.setProbCount_done(count_done);
				examInfo.setProbCount_done2(count_done2);
				examInfo.setProbEQCount(eqCnt);
				examInfo.setProbEQCount2(eqCnt2);
				examInfo.setProbEQCount_done(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ]));
				examInfo.setProbEQCount_done2(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ2]));
				
				if(StringUtil.isNotEmpty(row[EXAM_TYPE_TBL_WRONG_COUNT])){
					 examInfo.setiWrongCount(Integer.valueOf(row[EXAM_TYPE_TBL_WRONG_COUNT]));
				 }
				if(StringUtil.isNotEmpty(row[EXAM_TYPE_TBL_WRONG_COUNT2])){
					 examInfo.setiWrongCount2(Integer.valueOf((row[EXAM_TYPE_TBL_WRONG_COUNT2])));
				 }
				
				examListData.add(examInfo);
			}

		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}

		return examListData;
	}
    public List<Integer> getAllUndoProbsIndex_Brief(boolean bNeedSetVip0Flag)   
    {
        // Only enabled and not yet tested questions are counted, filtered by exam type and capped
        // at 50000 rows.
        String strSql = "select distinct  id from SelectExam where disable = 0 and testResult = 0";  
        if(bNeedSetVip0Flag) {
        	// The VIP filter is applied before the exam type filter because both append AND
        	// clauses to the same statement.
        	strSql = setVip0Condtion(strSql);
        }
    	
    	strSql = setTestExamTypeCondtion(strSql);    	
    	strSql += " limit " + 50000;
        
        return this.getListIndexDataFromSelectProbs(strSql);
    }
    public List<ChoiceExamInfo> getAllUndoProbs_Brief(boolean bNeedSetVip0Flag)   
    {
        String strSql = "select distinct  * from SelectExam where disable = 0 and testResult = 0";  
        if(bNeedSetVip0Flag) {
        	strSql = setVip0Condtion(strSql);
        }
    	
    	strSql = setTestExamTypeCondtion(strSql);    	
    	strSql += " limit " + 50000;
        
        return this.getListDataFromSelectProbs(strSql);
    }
    /**
     * Builds an IN list from the ids in order, with no comma after the last one; an empty vector
     * returns null instead of running a query.
     */
    public List<ChoiceExamInfo> getSelExamDataByListIdx(Vector<Integer> vectorIdx) {
    	if(vectorIdx.size()>0) {
    		String strSql = "select  * from SelectExam where id in ( ";
        	for(int i=0; i<vectorIdx.size()-1;i++)   {
                strSql = strSql+vectorIdx.get(i)+",";
            }
        	strSql = strSql+vectorIdx.get(vectorIdx.size()-1)+")";
        	
        	return this.getListDataFromSelectProbs(strSql);
    	}else {
    		return null;
    	}
    }
    private String setVip0Condtion(String strSql) {
    	String strRet = strSql;
    	ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
    	int iRet = this.getUserPrivate(userCtrlInfo);
    	if(iRet > 0) {
    		// Only VIP level 1001 limits questions to one year; any other level or a failed lookup
    		// leaves the query unchanged.
    		if(userCtrlInfo.getVip_level() == 1001) {
    			strRet = strSql + " and year  in("
	        			+"'2015上半年'  "+") "; 
    		}
    	}
        return strRet;
    }
    
    
    public boolean getAllProbs_Brief()    
    {
        // Reports only whether any enabled question exists, not the questions themselves.
        String strSql = "select distinct  * from SelectExam where disable = 0  ";   
        return this.ExistsRecord(strSql) ;
    }
    
    public List<ChoiceExamInfo> getAllWrongProbs(TestModeInfoPar testRecordMode) {
    	return getProbsFromTestRecord(testRecordMode);
    }
    
    
}
