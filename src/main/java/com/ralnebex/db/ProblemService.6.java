package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import com.ralnebex.AppInitCfg;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProblemService {
	private static Database m_pubDbHandle = null;
	
	public  class ST_SelectExamYear{
		public String strYear;
		public int allNum=0;
		public int examType=0;	

		public ST_SelectExamYear(){
			allNum=0;
			examType=0;
		}
	}
	
	public  class ST_TestCount{
		public int rightNum=0;
		public int errNum=0;
		public int allNum=0;
		public int undoNum=0;
		public int testMode=0;

		public ST_TestCount(){
			rightNum=0;
			errNum=0;
			allNum=0;
			undoNum=0;
			testMode=0;
		}
	}
	
	public List<ChoiceExamInfo> getProbsByType(int probType,boolean bJustUndoFlag,boolean bNeedExamTypeFlag,boolean bNeedVip0Cond){
		List<ChoiceExamInfo>  examInfoList = null;
		
		String  strSql = getSql_ProbByType(probType,bJustUndoFlag,bNeedExamTypeFlag,bNeedVip0Cond,false);
		if(strSql == null){
			return examInfoList;
		}
		
		examInfoList = getListDataFromSelectProbs(strSql);
		sortSelectExamList(examInfoList);
		return 	examInfoList;
	}
	
	private String setTestExamTypeCondtion(String strSql){
		String str = strSql;
		if(str.contains("where")){
			str += ("  and typeExam ="+ getExamProTypeID());
		}else{
			str += ("  where typeExam ="+ getExamProTypeID());
		}
		
		return str;
	}
	private String addTestExamTypeCondtion(String strSql){
		String str = strSql;
			str += (" where typeExam ="+ getExamProTypeID());	
		return str;
	}
	public boolean ExistsProbsByType(int probType){
		boolean bExistFlag=false;
		String  strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info>  typeParamList;
		typeParamList = getTypeListDataFromExamType(strSql);
		if(typeParamList!= null)
		{
			ExamType_Info typeParam = typeParamList.get(0);
			if ( 0 != typeParam.getType3()){
				strSql = "select * from SelectExam where  "+ "type="+typeParam.getId() ;
			}else if( 0 != typeParam.getType2()){
				strSql = "select * from SelectExam where "+ "type1ID="+typeParam.getType1() +
				           " and type2ID=" + typeParam.getType2() ;
			}else {
				strSql = "select * from SelectExam where "+ "type1ID="+typeParam.getType1()  ;
			}
			bExistFlag = ExistsRecord(strSql);
		}
		

		return 	bExistFlag;
	}

	public void ReUndoProbsByType(int probType){		
		String  strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info>  typeParamList;
		typeParamList = getTypeListDataFromExamType(strSql);
		if(typeParamList!=null)
		{
			ExamType_Info typeParam = typeParamList.get(0);
			if ( 0 != typeParam.getType3()){
				strSql = "update SelectExam set testResult=0  where "+ "type="+typeParam.getId() ;
			}else if(0 != typeParam.getType2()){
				strSql = "update SelectExam set testResult=0  where "+ "type1ID="+typeParam.getType1() +
				           " and type2ID=" + typeParam.getType2() ;
			}else {
				strSql = "update SelectExam set testResult=0  where "+ "type1ID="+typeParam.getType1()  ;
			}
			ExecuteSql(strSql);
		}
	}
	
	public void getProbCntInfoFromTypeTbl(ExamType_Info typeInfo,int typeMode){
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		
		if(!createPubDBHandle())
			return;			
		
		try {
			List<String[]> listData = null;
			String strSelectExamSql ="";
	    	if(1001== typeMode){
	    		if(1==getExamProTypeID()){
		    		strSelectExamSql = "select examCount2,testCount2 from ExamProbType where _id="+typeInfo.getId();
		    	}else {
		    		strSelectExamSql = "select examCount,testCount from ExamProbType where _id="+typeInfo.getId();
		    	}
	    		
	    	}else if(1002== typeMode){
	    		if(1==getExamProTypeID()){
		    		strSelectExamSql = "select EQ_Count2,EQ_Read2 from ExamProbType where _id="+typeInfo.getId();
		    	}else{
		    		strSelectExamSql = "select EQ_Count,EQ_Read from ExamProbType where _id="+typeInfo.getId();
		    	}
	    		
	    	}
		    TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
		    if (tableResult.nrows > 0)
		    {
		    	listData = tableResult.rows;
		    	Iterator iterator=listData.iterator();
		    	while (iterator.hasNext()) {
		    				
		    		String[] row = (String[]) iterator.next();
		    		typeInfo.setProbCount(Integer.valueOf(row[0]));
		    		if(Integer.valueOf(row[1])>typeInfo.getProbCount()){
		    			typeInfo.setProbCount_done(typeInfo.getProbCount());
		    		}else{
		    			typeInfo.setProbCount_done(Integer.valueOf(row[1]));
		    		}
		    		
		    		typeInfo.setProbCount_undo(typeInfo.getProbCount()-typeInfo.getProbCount_done());
		    		break;
		    	}
		    }				
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}

	}
	public void getProbCntInfoByType(ExamType_Info typeInfo,int tblType){
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		typeInfo.setProbCount(0);
		if(!createPubDBHandle())
			return;			
		
		try {
			List<String[]> listData = null;
			String strSelectExamSql ="";

			if(typeInfo.getType3()!=0){
				if(tblType==1001){
					strSelectExamSql = "select testResult,count(*)";
		    		strSelectExamSql +=" from SelectExam where ";
		    		strSelectExamSql +=("type="+typeInfo.getId()) ;
		    		strSelectExamSql =	setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by testResult";
		    		
		    	}else if(tblType==1002){
		    		strSelectExamSql = "select readCnt, count(*)";
		    		strSelectExamSql +=" from EQuestion_M where ";
		    		strSelectExamSql +=("type3="+typeInfo.getId()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		
		    	}
			}else if(typeInfo.getType2()!=0)
			{
				if(tblType==1001){
					strSelectExamSql = "select testResult,count(*)";
		    		strSelectExamSql +=" from SelectExam where ";
		    		strSelectExamSql +=("type1ID="+typeInfo.getType1()+" and type2ID="+typeInfo.getType2()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by testResult";
		    	}else if(tblType==1002){
		    		strSelectExamSql = "select readCnt,count(*)";
		    		strSelectExamSql +=" from EQuestion_M where ";
		    		strSelectExamSql +=("type1="+typeInfo.getType1()+" and type2="+typeInfo.getType2()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    	}
			}else{
				if(tblType==1001){
					strSelectExamSql = "select testResult,count(*)";
		    		strSelectExamSql +=" from SelectExam where ";
		    		strSelectExamSql +=("type1ID="+typeInfo.getType1()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by testResult";
		    	}else if(tblType==1002){
		    		strSelectExamSql = "select readCnt,count(*)";
		    		strSelectExamSql +=" from EQuestion_M where ";
		    		strSelectExamSql +=("type1="+typeInfo.getType1()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		
		    	}
			}

		    TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
		    if (tableResult.nrows > 0)
		    {
		    	listData = tableResult.rows;
		    	int iTestRes;
		    	int undoCount = 0;
		    	int doneCount = 0;
		    	Iterator iterator=listData.iterator();
		    	while (iterator.hasNext()) {
		    				
		    		String[] row = (String[]) iterator.next();
		    		if(row[0]!=null && row[1]!=null){
		    			iTestRes = Integer.valueOf(row[0]);
		    			
		    			if(tblType==1002 
		    					&& iTestRes < 5){
		    				iTestRes = 0;
		    			}
		    			if(iTestRes == 0 ){
		    				undoCount += Integer.valueOf(row[1]);
		    			}
		    			else{
		    				doneCount += Integer.valueOf(row[1]);
		    			}
		    		}
		    	}
		    	
		    	typeInfo.setProbCount_undo(undoCount);
		    	typeInfo.setProbCount_done(doneCount);
		    	
			}			
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}

	}
	
	public List<ChoiceExamInfo> getSimuProbsByYear(int iTestType,String strSimuYear){
		List<ChoiceExamInfo>  examInfoList = null;
		
		String  strSql = "select distinct  * from selectExam  where ";
			strSql += " typeExam=";
			strSql += iTestType;
			strSql += " and year=";
			strSql += ("'"+strSimuYear+"'");
		examInfoList = getListDataFromSelectProbs(strSql);
		sortSelectExamList(examInfoList);
		return 	examInfoList;
	}

	// 1: a problem of the year is not done yet, 0: all done, -1: no problems or no database
	public int isExistsSimuProbByYear(int iTestType,String strSimuYear){
		if(!createPubDBHandle())
			return -1;			
		int iRet=0;
		try {
			List<String[]> listData = null;
			String strSelectExamSql = "select count(*)  as count,simuResult from selectExam  ";
			strSelectExamSql +=" where typeExam= ";
			strSelectExamSql += iTestType;
			strSelectExamSql += " and year=";
			strSelectExamSql += ("'"+strSimuYear+"'");
			strSelectExamSql +=" group by simuResult";
			
		    TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
		    if (tableResult.nrows > 0)
		    {
		    	listData = tableResult.rows;
		    	Iterator iterator=listData.iterator();
		    	while (iterator.hasNext()) {
		    				
		    		String[] row = (String[]) iterator.next();
		    		if(Integer.valueOf(row[0])>0)
		    			if(Integer.valueOf(row[1])==0)
		    				return 1;
		    	}
			}else{
				iRet = -1;
			}
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}
		
		return iRet;
	}
	
	public void ReUndoSimuProbsByYear(int iTestType,String strSimuYear){		
		String  strSql = "update SelectExam set ";
		strSql += "simuResult=0 where " ;
		
		strSql += ("year='"+strSimuYear+"'") ;
		strSql += (" and typeExam=" +iTestType) ;
		

		ExecuteSql(strSql);		

	}
	
	/**
	 * 从test表获得各模式数量统计
	 */
	public List<ST_TestCount> getFragSelectTestCount_FromTestTbl(){
		
		if(!createPubDBHandle())
			return null;			
		List<ST_TestCount> retList = new ArrayList<ST_TestCount>();
		ST_TestCount _testCount = new ST_TestCount();			//常规
		ST_TestCount _simuCount = new ST_TestCount();			//模拟
		int iSelectCount =0;
		if(getExamProTypeID() ==1)
		{
			if(9==AppInitCfg.getAppListPos()){
				iSelectCount = AppInitCfg.getExamCnt_highPmpNum();
			}else{
				iSelectCount = AppInitCfg.getExamCnt_highSelNum();
			}
		}else{
			iSelectCount = AppInitCfg.getExamCnt_midSelNum();
		}
		_testCount.allNum = iSelectCount;
		_testCount.testMode=1;
		
		_simuCount.allNum = iSelectCount;
		_simuCount.testMode=7;
		
		_testCount.undoNum = _testCount.allNum - _testCount.errNum - _testCount.rightNum;
		_simuCount.undoNum = _simuCount.allNum - _simuCount.errNum - _simuCount.rightNum;
		
		
		List<String[]> listData = null;
		retList.add(_testCount);
		retList.add(_simuCount);
		if(createPubDBHandle()){
			try {
					String strSelectExamSql = "SELECT resultFlag,count(*)  as count,testMode FROM TestRecord";
			    	strSelectExamSql +=" where testType=";
			    	strSelectExamSql +=getExamProTypeID();
			    	
			    	strSelectExamSql +="  group by resultFlag,testMode";
			    	TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			    	if (tableResult.nrows <= 0){
			    			return retList;
			    	}
			    	listData = tableResult.rows;
			    	Iterator iterator=listData.iterator();
			    	ST_TestCount testCount;
			    	while (iterator.hasNext()) {
			    			String[] row = (String[]) iterator.next();
			    			 testCount=null;
			    			boolean bIsFound =false;
			    			for(int i=0;i<retList.size();i++)
			    			{
			    				testCount = retList.get(i);
			    				if(testCount.testMode == Integer.valueOf(row[2])){
			    					bIsFound = true;
			    					break;
			    				}
			    			}
			    			
			    			if(!bIsFound){
			    				testCount = new ST_TestCount();
			    				testCount.testMode = Integer.valueOf(row[2]);
			    			}
			    			int testResult = Integer.valueOf(row[0]);
			    			int count = Integer.valueOf(row[1]);
			    			
			    			if(testResult ==2){
			    				testCount.rightNum+=count;
			    			}else if(testResult==1){
			    				testCount.errNum+=count;
			    			}
			    	}
			} catch (SQLite3.Exception e) {
					
					e.printStackTrace();
			}
			
			_testCount.undoNum = _testCount.allNum - _testCount.errNum - _testCount.rightNum;
			_simuCount.undoNum = _simuCount.allNum - _simuCount.errNum - _simuCount.rightNum;
			
			if(_testCount.undoNum < 0){
				_testCount.undoNum = 0;
			}
			
			if(_simuCount.undoNum < 0){
				_simuCount.undoNum = 0;
			}
		}
		return retList;
	}
	
	public void getSelectTestCount_FromTestTbl(ST_TestCount testCount){

		
		if(!createPubDBHandle())
			return ;			
			
		List<String[]> listData = null;

		try {
				String strSelectExamSql = "SELECT resultFlag,count(*)  as count FROM TestRecord";
		    	strSelectExamSql +=" where testType=";
		    	strSelectExamSql +=getExamProTypeID();
		    	strSelectExamSql +=" and testMode = ";
		    	strSelectExamSql +=1;
		    	strSelectExamSql +="  group by resultFlag";
		    	
		    	TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
		    	if (tableResult.nrows > 0)
		    	{
		    			listData = tableResult.rows;
		    			Iterator iterator=listData.iterator();
		    			while (iterator.hasNext()) {
		    				
		    					String[] row = (String[]) iterator.next();
		    					int testResult = Integer.valueOf(row[0]);
		    					int count = Integer.valueOf(row[1]);
		    					if(testResult ==2){
									testCount.rightNum+=count;
		    					}else if(testResult==1){
		    						testCount.errNum+=count;
		    					}

		    			}
		    			if(getExamProTypeID()==1){
		    				testCount.allNum = AppInitCfg.getExamCnt_highSelNum();
		    			}else{
		    				testCount.allNum = AppInitCfg.getExamCnt_midSelNum();
		    			}
		    			
		    			testCount.undoNum = testCount.allNum - testCount.errNum - testCount.rightNum;
		    	}
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}
	}


	public int AddCollectRecord_toCollectTbl(int exam_id,String exam_type,int tblType){
		String strSql;

		int iRet=-1;
		if(!createPubDBHandle())
		{
			return iRet;			
		}
		try {
				strSql = "SELECT * FROM MyCollectExam where examID= "+exam_id+" and tblType="+tblType;
				TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    	if (tableResult.nrows <= 0)
		    	{
		    			strSql = "insert into MyCollectExam (examID, examType, tblType,exam_level ) ";
		    	    	strSql += " values (" + exam_id + "," + Integer.valueOf(exam_type);
		    	    	strSql += "," + tblType; 
		    	    	strSql +=  ("," + getExamProTypeID());
		    	    	
		    	    	strSql += ")";
		    	    	iRet = ExecuteSql(strSql);
		    	}else{
		    		iRet=2;
		    	}
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}
	
		return  iRet;
	}
	
	public int deleteCollectRecord_collecTbl(int exam_id,int tblType)
	{
		String execSql = "delete from MyCollectExam ";
		execSql += " where  ";
		execSql += ("examID=") + exam_id;
		execSql += " and tblType=" + tblType;
		execSql += " and " +"exam_level="+ getExamProTypeID();

		
		return  ExecuteSql(execSql);
	}

	public int countAllSelCollect(int tblType){
		int iRet =0;
		if(!createPubDBHandle())
			return iRet;			
		try {
				String strSql ="SELECT count(*) FROM MyCollectExam";
				strSql +="  where  ";
				strSql +="exam_level=";
				strSql +=getExamProTypeID();
				
				TableResult tableResult = m_pubDbHandle.get_table(strSql);
				Iterator iterator=tableResult.rows.iterator();
				while (iterator.hasNext()) {	
					String[] row = (String[]) iterator.next();
					iRet=Integer.valueOf(row[0]);
					break;
				}
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}
		return iRet;
	}	
	public List<TestRecordInfo> getSelCollectRecord_GroupByType(int tblType){
		
		int iAllCount=0;
		
		if(!createPubDBHandle())
			return null;			
		List<TestRecordInfo> examListData = null;
		TestRecordInfo resultRecord;
		try {
				String strSql ="SELECT examType,count( examID)";
				strSql +=" FROM MyCollectExam  ";
				strSql +="where ";
		    	strSql +="tblType=";
		    	strSql += tblType;
		    	strSql +="  and  ";
		    	strSql +=" exam_level=";
		    	strSql +=getExamProTypeID();
		    	
		    	strSql +=" group by examType";
		    	
		    	TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    	
		    	if (tableResult.nrows <= 0){
		    			return examListData;
		    	}
		    	examListData =new ArrayList<TestRecordInfo>();
		    	Iterator iterator=tableResult.rows.iterator();
		    			while (iterator.hasNext()) {			    				
		    					String[] row = (String[]) iterator.next();
		    					int typeID = Integer.valueOf(row[0]);
		    					ExamType_Info mytypeInfo = getTypeInfoByID(typeID);
		    					if(mytypeInfo == null){
		    					}else{
		    						ExamType_Info type2Info = getType2InfoByID(typeID);
		    						if(type2Info == null){
			    						continue;
			    					}
		    						boolean bIsFound =false;
		    						resultRecord=null;
		    						for(int i=0;i<examListData.size();i++){
		    							resultRecord = examListData.get(i);
		    							if(resultRecord.getType1() == mytypeInfo.getType1()
		    									&& resultRecord.getType2() == mytypeInfo.getType2()){
		    								bIsFound = true;
		    								break;
		    							}
		    						}
		    						if(!bIsFound ){
		    							resultRecord = new TestRecordInfo();
		    							resultRecord.setId(typeID);
		    							resultRecord.setType1(mytypeInfo.getType1());
		    							resultRecord.setType2(mytypeInfo.getType2());
		    							resultRecord.setExamType(type2Info.getTypeInfo());
		    							resultRecord.setiAllCount(Integer.valueOf(row[1]));
		    							examListData.add(resultRecord);
		    						}else{
		    							resultRecord.setiAllCount(resultRecord.getiAllCount()+Integer.valueOf(row[1]) );
		    						}
		    						iAllCount +=  Integer.valueOf(row[1]);
		    					}
		    			}
		    			
		    			resultRecord = new TestRecordInfo();
		    			resultRecord.setExamType("统计汇总");
		    			resultRecord.setId(888);
		    			resultRecord.setiAllCount(iAllCount);
		    			
		    			examListData.add(resultRecord);
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}
		return examListData;
	}
	
	
	public List<ChoiceExamInfo> getAllCollectProbs(TestModeInfoPar testRecordMode){
		List<ChoiceExamInfo>  examInfoList = null;
		
		examInfoList = getProbsFromTestRecord(testRecordMode);
		return 	examInfoList;
	}
	
	public List<ST_SelectExamYear> getSelExamYearByProType(){
		
		if(!createPubDBHandle())
			return null;			
		List<ST_SelectExamYear> examListData = null;
		try {
				
				String strSql = "select  year,typeexam,";
				strSql +=75;
				strSql +=" from  ExamDataCfg where typeexam=";
				strSql += getExamProTypeID();
				strSql += " and testExamMode =1";
						 
		    	if(8==AppInitCfg.getAppListPos()||9==AppInitCfg.getAppListPos()){
		    		strSql += "  order by year";
		    	}else{
		    		strSql += "  order by year desc";
		    	}
		    	TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    	if (tableResult.nrows > 0)
		    	{
		    		
		    			ST_SelectExamYear yearInfo;
		    			examListData =new ArrayList<ST_SelectExamYear>();
		    			int iYearCnt=0;
		    			int iCount =0;
		    			Iterator iterator=tableResult.rows.iterator();
		    			while (iterator.hasNext()) {			    				
		    					String[] row = (String[]) iterator.next();
		    					yearInfo = new ST_SelectExamYear();
		    					yearInfo.strYear = row[0];
		    					yearInfo.examType = Integer.valueOf(row[1]) ;
		    			    	yearInfo.allNum  = Integer.valueOf(row[2]) ;
		    			    	
		    			    	examListData.add(yearInfo);
		    			    	iYearCnt+=1;
		    			    	iCount += yearInfo.allNum ;
		    			}
		    			
		    			yearInfo = new ST_SelectExamYear();
		    			yearInfo.strYear  = "汇总";
		    			yearInfo.allNum  = iCount;
		    			yearInfo.examType =iYearCnt;
		    			
		    			examListData.add(yearInfo);
		    			
		    	}
		} catch (SQLite3.Exception e) {
				e.printStackTrace();
				examListData = null;
		}
		return examListData;
	}
	
	
	public boolean isNeedUpdTestCnt(ChoiceExamInfo currChoiceInfo){
		String unuseYear;
		boolean bRet=false;
		unuseYear ="'2015上半年'  ";
		if(!unuseYear.contains(currChoiceInfo.getYear())){
			if(!isExistsTestRecord(currChoiceInfo.getId())){
				bRet=true;
			}
		}
		return bRet;
	}
	
	
	public  void UpdateTestCnt(int tblType,int testMode,int count){
		if(!createPubDBHandle())
			return;			
		try {
				String strSql = "SELECT count FROM MyTestCountTbl where tblType= "+tblType + " and testMode="+testMode;
				TableResult tableResult = m_pubDbHandle.get_table(strSql);
				if (tableResult.nrows <= 0){
					strSql = "insert into MyTestCountTbl (tblType, testMode, count) ";
	    	    	strSql += " values (" + tblType + "," + testMode + ","; 
	    	    	strSql +=   count;
	    	    	
	    	    	strSql += ")";
				}else{
					
					Iterator iterator=tableResult.rows.iterator();
					while (iterator.hasNext()) {
						String[] row = (String[]) iterator.next();
						int countOld= Integer.valueOf(row[0])+count;
						strSql = "update MyTestCountTbl set count= "+countOld ;
						strSql += " where tblType= "+tblType + " and testMode="+testMode;
						break;
					}
				}
				
				ExecuteSql(strSql); 
		} catch (SQLite3.Exception e) {
				
				e.printStackTrace();
		}
	}

}
