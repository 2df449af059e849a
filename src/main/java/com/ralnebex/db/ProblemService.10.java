package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.ralnebex.Globe;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.ToolUtils;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {
	public static int MSG_TYPE_VERSION_UPD = 10101;
	public static int MSG_TYPE_VERSION_PRE = 10101;
	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE = "RUNNING_TBL_KEY_TEST_EXAM_TYPE";
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;
	private ACache mCache;
	private Context mDBContext;

	public class ST_TestCount {
		public int rightNum = 0;
		public int errNum = 0;
		public int allNum = 0;
		public int undoNum = 0;
		public int testMode = 0;

		public ST_TestCount() {
			rightNum=0;
			errNum=0;
			allNum=0;
			undoNum=0;
			testMode=0;
		}
	}

	
	public List<TestRecordInfo> getClassicTestRecord_GroupByType() {
		if (!createPubDBHandle()) {
			return null;
		}
		try {
		
			// Only answers stored with testRst=1 are joined in; getClassicTestCnt treats 1 as a
			// wrong answer and 2 as a right one.
			String strSql = "SELECT selectExam.type,count( *) FROM selectExam " + "," + "Classic_SelExam"
					+ " where Classic_SelExam.selID=selectExam.id  and testRst=1";

			strSql += " group by selectExam.type";

			TableResult tableResult = null;
		
			tableResult = m_pubDbHandle.get_table(strSql);
		
			
			ArrayList<TestRecordInfo> listData = null;
			listData = null;
			// With no matching rows the result is null, not an empty list.
			if (tableResult.nrows > 0) {
				listData = new ArrayList<TestRecordInfo>();
				int iRightCount=0;
				int iWrongCount=0;
				for (String[] row : tableResult.rows) {
					TestRecordInfo listDataInfo = null;
					int typeID = Integer.valueOf(row[0]);
					ExamType_Info examTypeInfo = getTypeInfoByID(typeID);
					if (examTypeInfo != null) {
						boolean isFind = false;
						for (int i = 0; i < listData.size(); i++) {
							listDataInfo = listData.get(i);
							// Entries are matched on the type1/type2 pair, not on the raw
							// selectExam.type id, so several type ids can share one entry.
							if (listDataInfo.getType1() == examTypeInfo
									.getType1()
									&& listDataInfo.getType2() == examTypeInfo
											.getType2()) {
								isFind = true;
								break;
							}
						}
						if (!isFind) {									    
							listDataInfo = new TestRecordInfo();
							// A row whose type has no level-2 info is dropped entirely, and its
							// count is left out of the summary too.
							ExamType_Info type2_Info = getType2InfoByID(typeID);
							if (type2_Info == null) {
									continue;
							}
							
							listDataInfo.setId(type2_Info.getId());
							listDataInfo.setExamType(type2_Info.getTypeInfo());
							listDataInfo.setType1(examTypeInfo.getType1());
							listDataInfo.setType2(examTypeInfo.getType2());
							listData.add(listDataInfo);
						}
 
						// Rows whose ids map to the same type1/type2 pair fold into one entry, so
						// its count is the sum of their group counts.
						listDataInfo.setiWrongCount(listDataInfo.getiWrongCount()+Integer.valueOf(row[1]) );
						iWrongCount=iWrongCount+Integer.valueOf(row[1]);

					}
				}//end for
				// The summary row is appended last with id 888, so callers can tell it apart from
				// per-type entries.
				TestRecordInfo TestRecordInfoAll = new TestRecordInfo();
				TestRecordInfoAll.setExamType("统计汇总");
				TestRecordInfoAll.setId(888);
				TestRecordInfoAll.setiRightCount(iRightCount);
				TestRecordInfoAll.setiWrongCount(iWrongCount);		
				// Only error counts are added in the loop, so iRightCount stays 0 and the rate is
				// 0 whenever any row was counted; if every row was skipped for lacking type info,
				// both counts are 0 and this divides by zero with an uncaught ArithmeticException.
				TestRecordInfoAll.setiRate((iRightCount*100) / (iRightCount + iWrongCount));
				listData.add(TestRecordInfoAll);		
				
			}
			return listData;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
	
	}
	
	/**
	 * Always returns a counter object; on a missing handle or a query failure its fields stay at
	 * zero.
	 */
	public ST_TestCount getClassicTestCnt() {
		ST_TestCount	st_TestCount= new ST_TestCount();	

		if (!createPubDBHandle()) {
			return st_TestCount;
		}
		
		try	{
			//对/错分组：1为已经做题目 (答题错误,2为答题正确)
			String strSql = "SELECT testRst,count( *)  FROM  Classic_SelExam group by testRst "; 
			TableResult tableResult = null;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) 
			{
				for (String[] row : tableResult.rows)
				{
					if(1==Integer.valueOf(row[0])) //test wrong anser 
					{
						st_TestCount.errNum += Integer.valueOf(row[1]);
					}
					else if(2==Integer.valueOf(row[0])) //testRight
					{
						st_TestCount.rightNum += Integer.valueOf(row[1]);
					}				
				}	
			
			}		
		}catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return st_TestCount;
	}   
	
	public List<ClassicSelExam> getAllClassicSelExam_FromSrc(String strNameCond) {  
		if (!createPubDBHandle_ForUpDb()) {
			return null;
		}
		
		List<ClassicSelExam> listData = new ArrayList<ClassicSelExam>();
		try {

			// Single quotes are doubled so the name filter stays inside the SQL string literal; a
			// null argument becomes the text "null".
			String strSql = "SELECT  * from Classic_SelExam where name like '%"
					+ String.valueOf(strNameCond).replace("'", "''") + "%' order by id";

			TableResult tableResult = null;

			tableResult = m_pubDbHandle_UpDB.get_table(strSql);

			// No match gives null rather than an empty list, which is the same result as a failed
			// handle or query.
			if (tableResult.nrows <= 0) {
				return null;
			} else {
				for (String[] row : tableResult.rows) {
					ClassicSelExam listDataInfo = new ClassicSelExam();

					listDataInfo.setId(Integer.valueOf(row[0]));
					listDataInfo.setName(row[1]);
					listDataInfo.setBianhao(Integer.valueOf(row[2]));
					listDataInfo.setSelID(Integer.valueOf(row[3]));  

					listData.add(listDataInfo);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		return listData;
	}
	
	public void insertNewClassicSelExam(ClassicSelExam form_new) {		
		// New rows start with testRst and yourAnswer at 0, meaning not yet attempted.
		String strSql ="INSERT INTO Classic_SelExam (name,bianhao,selID,testRst,yourAnswer) values('" +
				String.valueOf(form_new.getName()).replace("'", "''") +"'" +
				"," + form_new.getBianhao() +
				"," + form_new.getSelID() +
				",0" +
				",0)";		
		ExecuteSql(strSql);
	}
	
	public List<ClassicForm_Type> getClassicGoods_TypeList() {	
		
		if (!createPubDBHandle()) {
			return null;
		}
		
		List<ClassicForm_Type> listData = new ArrayList<ClassicForm_Type>();
		boolean bIsReadTxtFlag = false;

		if (!bIsReadTxtFlag) {
			new EncryptData();
		}
		
		try {
				String strSql = "SELECT type1,type2,count(*) as count FROM Classic_Goods group by type1,type2  order by id ";
				
				TableResult tableResult = null;	
				
				tableResult = m_pubDbHandle.get_table(strSql);

				if (tableResult.nrows <= 0) {
					return null;
				} else {
					int iCount = 0;
					for (String[] row : tableResult.rows) {
						ClassicForm_Type listDataInfo = new ClassicForm_Type();
						listDataInfo.setType1(Integer.valueOf(row[0]));
						listDataInfo.setType2(Integer.valueOf(row[1]));
						ExamType_Info dept_d = getType2InfoByType(
								listDataInfo.getType1(), listDataInfo.getType2());
						if (dept_d != null) {
							listDataInfo.setTypeInfo(dept_d.getTypeInfo());
						} else {
							// Type pairs with no level-2 info are still listed, under a generic
							// label.
							listDataInfo.setTypeInfo("通用");
						}
						listDataInfo.setFormCount(Integer.valueOf(row[2]));
						listData.add(listDataInfo);
						iCount += listDataInfo.getFormCount();
					}
					
					// The summary entry uses type2 -1, the same value getGoodsListByType takes to
					// mean all types, and its count is the sum of all groups; e.g. groups of 3 and
					// 5 give 8.
					ClassicForm_Type listDataAll = new ClassicForm_Type();
					listDataAll.setTypeInfo("汇总");
					listDataAll.setType2(-1);
					listDataAll.setFormCount(iCount);
					listData.add(listDataAll);
				}
		
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		return listData;
	}
	
  
	/**
	 * probType2 == -1 selects every row of the table and ignores probType1; updateVerCode above 1
	 * limits rows to that verCode, and 0 or 1 means no filter.
	 */
	public List<ClassicForm_Detail> getGoodsListByType(String strClassicTblName,
			int probType1, int probType2, boolean bIsForGlobalUpd,int updateVerCode) {
	
		List<ClassicForm_Detail> listData = new ArrayList<ClassicForm_Detail>();
		EptData desptCrt = new EptData();
		try {
			TableResult tableResult = null;

			String strSql = "";
			if (probType2 == -1) 
			{
				// The table name is joined in unescaped, so it must come from code, not from
				// input.
				strSql = "SELECT  * from " + strClassicTblName;
				if(updateVerCode>1)
				{
					strSql=strSql+"  where verCode ="+updateVerCode;
				}
				strSql=strSql+" order by type2,bianhao";
								

			} else {
				strSql = "SELECT  * from " + strClassicTblName + " where  type1= " + probType1;
				strSql = strSql + " and type2=" + probType2;
				if(updateVerCode>1)
				{
					strSql=strSql+"  and verCode ="+updateVerCode;
				}
				strSql = strSql + " order by type2,bianhao";
			}
			// data for a global update is read from the update database and kept encrypted
			if(bIsForGlobalUpd)
			{
				if(!createPubDBHandle_ForUpDb())
					return null;
				tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			}
			else
			{
				if(!createPubDBHandle())
					return null;
				tableResult = m_pubDbHandle.get_table(strSql);
			}
		
			

			if (tableResult.nrows <= 0) {
				return null;
			} else {
				for (String[] row : tableResult.rows) {
					ClassicForm_Detail listDataInfo = new ClassicForm_Detail();
					// Columns are read by position, so this relies on SELECT * returning the
					// table's column order from id to column 16.
					listDataInfo.setId(Integer.valueOf(row[0]));
					listDataInfo.setBianhao(Integer.valueOf(row[1]));
					listDataInfo.setName(row[2]);

					listDataInfo.setIsBlobInfo(Integer.valueOf(row[4]));

					// Blob rows keep column 3 as stored; other rows have it decrypted only when
					// read from the main database.
					if (listDataInfo.getIsBlobInfo() == 1) {
						listDataInfo.setContInfo(row[3]);
					}

					else {
						if(!bIsForGlobalUpd)
						{
							listDataInfo.setContInfo(desptCrt.decrypt3(row[3]));
						}							
						else
						{
							listDataInfo.setContInfo(row[3]);
						}							
					
					}
					// Update rows keep their stored text so insertNewForm receives it exactly as
					// it was in the update database.
					if(!bIsForGlobalUpd)
					{
						listDataInfo.setExamInfo2(desptCrt.decrypt3(row[5]));	
						listDataInfo.setAnsInfo(desptCrt.decrypt3(row[6]));					
					}
					else
					{
						listDataInfo.setExamInfo2(row[5]);
						listDataInfo.setAnsInfo(row[6]);				
					}

					listDataInfo.setTypeExam(Integer.valueOf(row[7]));
					listDataInfo.setSelCount(Integer.valueOf(row[8]));
					listDataInfo.setType1(Integer.valueOf(row[9]));
					listDataInfo.setType2(Integer.valueOf(row[10]));
					listDataInfo.setType3(Integer.valueOf(row[11]));

					listDataInfo.setIsCollect(Integer.valueOf(row[12]));
					listDataInfo.setEqCount(Integer.valueOf(row[13]));
					listDataInfo.setYear(row[14]);
					listDataInfo.setVerCode(Integer.valueOf(row[15]));
					listDataInfo.setImgFileName(row[16]);
					

					listData.add(listDataInfo);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return listData;
	}
	
	public int getAllQAReadFlag() {		
		String strSql = "select count(*) from EQuestion_M where readCnt >=5";
		int iClollectCnt = base_getColumnVal_Integer(strSql);
		return iClollectCnt;
	}
	
	public void updateExamTypeCount(ExamType_Info type_new) {
		String strSql = "update ExamProbType set examCount= "
				+ type_new.getProbCount()
				+ "  ,EQ_Count="				
				+ type_new.getProbEQCount()				
				+ ",examCount2= "			 
				+ type_new.getProbCount2()
				+ "  ,EQ_Count2="
				+ type_new.getProbEQCount2()
				+ "  ,Paper_Count="
				+ type_new.getProbPaperCount()
				+"  where _id=" + type_new.getId();
		ExecuteSql(strSql);
	}
	
	public void setEQ_ReadFlag(int exam_id,int readFlag,int type3ID) {
		// The global write flag is set before the update, so it is raised even if the statement
		// then fails.
		Globe.createSingle();
		Globe.setGlb_IsDBWritedFlag(true);
		String strSql = "update EQuestion_M set read_Flag ="+ readFlag+" where id = " + exam_id;
		ExecuteSql(strSql);
		if(readFlag==1)
		{
			// The 1002 table is adjusted with mode 1 when the item is marked read and mode 3
			// otherwise, using the current exam type from MyRunningInfo.
			SetExamTypeCountByType3(1002, getExamProTypeID(), type3ID, 1, 2);
		}
		else
		{
			SetExamTypeCountByType3(1002, getExamProTypeID(), type3ID, 3, 2);
		}
	}

  

	/**
	 * Rebuilds MyCollectExam from the SelectExam collect flags, so any earlier contents of that
	 * table are lost first.
	 */
	public void backCollect_FromSelTbl() {
		if (createPubDBHandle()) {
			String strExeSql = "drop table IF EXISTS  MyCollectExam";
			ExecuteSql(strExeSql);
			
			strExeSql = "create table  IF NOT EXISTS  MyCollectExam(_id integer primary key autoincrement, "
					+ "examID integer," 
					+ "examType integer," 
					+ "tblType integer,"
					+ "exam_level  integer)";
			ExecuteSql(strExeSql);
			
		

		try {
			strExeSql = "select id,type,typeExam from SelectExam where isCollect=1";
			TableResult tableResult = m_pubDbHandle.get_table(strExeSql);
			if (tableResult.nrows <= 0) {
				return;
			} else {
				List<ChoiceExamInfo> listData = new ArrayList<ChoiceExamInfo>();
				for (String[] row : tableResult.rows) {
					ChoiceExamInfo listDataInfo = new ChoiceExamInfo();
					listDataInfo.setId(Integer.valueOf(row[0]));
					listDataInfo.setType(row[1]);
					listDataInfo.setTypeExam(Integer.valueOf(row[2]));
					listData.add(listDataInfo);
				}
			
				for (int i = 0; i < listData.size(); i++) {
					ChoiceExamInfo listDataInfo = listData.get(i);
					strExeSql = "insert into MyCollectExam (examID, examType, tblType,exam_level )  values ("
							+ listDataInfo.getId()
							+ ","
							+ Integer.valueOf(listDataInfo.getType())
							+ ","
							+ 1001
							+ ","
							+ listDataInfo.getTypeExam() + ")";
					ExecuteSql(strExeSql);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}
	  }
	}		
	
	/**
	 * Returns 1 when there is no handle, no row, no start date or a query error; otherwise it is
	 * the day count to today from the first row's start_date.
	 */
	public int getDaysOfUser() {
			if (createPubDBHandle()) {
				
				String start_date="";
				try {
					String strSql = "select start_date from UserVipCtrl";
					TableResult tableResult = m_pubDbHandle.get_table(strSql);
					if (tableResult.nrows <= 0) {
						return 1;
					} else {
						for (String[] row : tableResult.rows) {
						
							start_date=row[0];
							break;
						}
				}
				} catch (SQLite3.Exception e) {
					e.printStackTrace();
					return 1;
				}
				
				if(start_date==null)
				{
					return 1;
				}
				
			
				long iDays=DateUtils.getDisDays(start_date,DateUtils.getCurrentDayStr()); 			
				return (int)iDays;
		}
		return 1;
	}
		 
	public boolean isLastedVersion(Context cont) {
		int verCode = 0;
		// The cached version code is used first; 0 or a missing value falls back to the running
		// table.
		mCache = ACache.get(mDBContext.getApplicationContext());
		String verCode_cache = mCache.getAsString(RUNNING_TBL_VERCODE_KEY);
	
			
		if (verCode_cache != null && !verCode_cache.equals("")) 
		{
			verCode = Integer.valueOf(verCode_cache);
		}
		if (verCode <= 0) {
			verCode = getVersionCodeFromRunningTbl();
		}
		
		PackageInfo packageInfo = DeviceUtility.getVersionCodeFromXml(cont);
		if(packageInfo==null)
		{
			return false;
		}
		
		// A missing package info counts as not latest, just like a version mismatch.
		if (  verCode != packageInfo.versionCode) 
		{
			return false; 
		}
	
		return true;
	}

	public boolean isBlackUser() {
		ST_UserCtrlInfo m_userCtrlInfo = new ST_UserCtrlInfo();
		getUserPrivate(m_userCtrlInfo);		
		// vip_level 1003 marks the user as blacklisted.
		if(1003 == m_userCtrlInfo.getVip_level() )
		{
			return true;
		}
		return false;
	}
	
	public void reInitTestRec_Select() {
		if (createPubDBHandle()) {
			String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 "; 
			ExecuteSql(strExecSql);
			
			strExecSql = "update ExamProbType set testCount=0, testCount2=0"; 
			ExecuteSql(strExecSql);
			
			strExecSql = "delete from  TestRecord ";			
			ExecuteSql(strExecSql);
			
		
			// Only collections of type 1001 are cleared here, since this reset covers choice
			// questions.
			deleteAllCollectExam(1001);			
			
			strExecSql = "update Classic_SelExam set testRst=0";
			ExecuteSql(strExecSql);
		}
	}

	public void deleteAllCollectExam(int collType) {
		String strExecSql="";
		// Any type other than 1001 clears the collect flags in EQuestion_M instead of deleting
		// rows.
		if(1001==collType)
		{
			strExecSql = "delete from  MyCollectExam where tblType ="+collType;
		}
		else
		{
			strExecSql = "update EQuestion_M set isCollect =0 where isCollect = 1";
		}
		ExecuteSql(strExecSql);
		
	}
	public void reInitTestRec_Question() {
		if (createPubDBHandle()) {
			String strExecSql = "update EQuestion_M set read_Flag =0 ,isCollect=0";
			ExecuteSql(strExecSql);
			
			strExecSql = "update ExamProbType set eq_read=0, eq_read2=0";
			ExecuteSql(strExecSql);
		
		}
	}

	public void updateMessageRec(List<Message_NetInfo> msg_sections) {
		if (createPubDBHandle()) {
			if (msg_sections == null )
			{
				return;
			}
			if (msg_sections.size() <= 0) {
				return;
			}

			int versionVal = ToolUtils.getVersionValFromXml(mDBContext);

			for (int i = 0; i < msg_sections.size(); i++) 
			{
				Message_NetInfo msgInfo = msg_sections.get(i);

				String strSql="select * from Message_NetPublish where msg_id = "+ msgInfo.getMsg_id();
				int iRead_flag=msgInfo.getRead_flag();
				// An existing row is deleted and inserted again, keeping the read flag set; if the
				// message is now disabled or expired, the row is simply removed.
				if(ExistsRecord(strSql)) // 如果存在，则已读标志保持置位
				{
					iRead_flag=1;
					deleteNetMsgRecord(msgInfo.getMsg_id());
				}

				if(1==msgInfo.getEnable()) {			
					// Only messages whose end date is still ahead of today are stored; a distance
					// of 0 days, meaning it ends today, is dropped.
					long disDay=DateUtils.getDisDays(DateUtils.getCurrentDayStr(), msgInfo.getEnd_date());					
					if(disDay>0)
					{
						// version messages are only kept when they announce a newer version
						if (MSG_TYPE_VERSION_UPD == msgInfo.getMsg_type()
								|| MSG_TYPE_VERSION_PRE == msgInfo.getMsg_type()) {
							// A version message that is not newer than the installed version is
							// skipped, and its old row, if any, is already gone.
							if (versionVal >= msgInfo.getVersion_val()) {
								continue;
							}

						}						
					
						strSql = "insert into Message_NetPublish"
								+ " (msg_id,version_val"
								+ " ,msg_type"
								+ ",read_flag"
								+ ", enable"  
								+ ",end_date"
								+",msg_Title"
								+",msg_Info"
								+ ",img_url"
								+")"
								+" values( "
								+ msgInfo.getMsg_id()
								+ ","+ msgInfo.getVersion_val()
								+ ","+ msgInfo.getMsg_type()
								+ ","  + iRead_flag
								+ ","+ msgInfo.getEnable()
								+",'"+ String.valueOf(msgInfo.getEnd_date()).replace("'", "''") +"'"
								+",'"+ String.valueOf(msgInfo.getMsg_Title()).replace("'", "''") +"'"
								+",'"+ String.valueOf(msgInfo.getMsg_Info()).replace("'", "''") +"'"
								+",'"+ String.valueOf(msgInfo.getImg_url()).replace("'", "''") +"'"								
								+ ")";		
						ExecuteSql(strSql);
					} //end if
				}
		
			} //end for

		} // end createDB
	}
	

	public int getAllNewNetMessage() {
		if (!createPubDBHandle()) {
			return 0;
		}
		
		String strSql = "select count(*) from Message_NetPublish where read_flag =0 and enable = 1";
		int iClollectCnt = base_getColumnVal_Integer(strSql);		
		return iClollectCnt;
	}
		
	
	public List<Message_NetInfo> getNetMsgInfo() {    
		
		if (!createPubDBHandle()) {
			return null;
		}
		
		
		
		List<Message_NetInfo> listData = null;		
		try {
			
			String strSql = "SELECT msg_id,version_val,msg_type, read_flag, enable,end_date,msg_Title,msg_Info,img_url" + " "
					+ " FROM Message_NetPublish order by msg_id  desc";
			
			TableResult tableResult = null;
			tableResult = m_pubDbHandle.get_table(strSql);
				
			if (tableResult.nrows <= 0) {
				return null;
			} else {
					listData = new ArrayList<Message_NetInfo>();
					
					for (String[] row : tableResult.rows) {
						Message_NetInfo listDataInfo = new Message_NetInfo();
					
						listDataInfo.setMsg_id(Integer.valueOf(row[0]));
						listDataInfo.setVersion_val(Integer.valueOf(row[1]));
						listDataInfo.setMsg_type(Integer.valueOf(row[2]));
						listDataInfo.setRead_flag(Integer.valueOf(row[3]));
						listDataInfo.setEnable(Integer.valueOf(row[4]));
						
						listDataInfo.setEnd_date(row[5]);
						listDataInfo.setMsg_Title(row[6]);
						listDataInfo.setMsg_Info(row[7]);
						listDataInfo.setImg_url(row[8]);
						
						
						
						listData.add(listDataInfo);
					}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return listData;
	}
	
	public void setMessageReadFlag(int msg_id) {
		String strSql = "update Message_NetPublish set read_flag=1 where  msg_id= "
				+ msg_id+"";
		ExecuteSql(strSql);
	}
	
	public void deleteNetMsgRecord(int msg_id) {
		String strSql = "delete from  Message_NetPublish  where  msg_id= "
				+ msg_id+"";
		ExecuteSql(strSql);
	}
	
	public void setNetMsgDisable(int msg_id) {
		String strSql = "update Message_NetPublish set enable=0  where  msg_id= "
				+ msg_id+"";
		ExecuteSql(strSql);
	}

	public void AddClassicPubTbl(String strClassicTblName,int updateVerCode) {
		if (!createPubDBHandle()) {
			return;
		}
		
		List<ClassicForm_Detail> m_listDraw;
		// Rows are read from the update database in their stored form and then inserted into the
		// main database.
		m_listDraw = getGoodsListByType(strClassicTblName,-1, -1, true, updateVerCode);
		if (m_listDraw != null && m_listDraw.size() > 0) {
			for (int iPos = 0; iPos < m_listDraw.size(); iPos++) {
				ClassicForm_Detail form_new = m_listDraw.get(iPos);
				insertNewForm(form_new,strClassicTblName);
			}
		}
		return ;
	}
	
	
	public void redoPrevExamTest(String strSimuYear){
		if (createPubDBHandle()) {
			String strSql = "update Classic_SelExam set testRst=0, yourAnswer =0 where  name='"
					+ String.valueOf(strSimuYear).replace("'", "''") + "'";

			ExecuteSql(strSql);
		}
	}
   
	public void setExamProTypeID(int examProType) {
		// 先验证是否一致
		int currExamType = getTestExamTypeFromRunningTbl(examProType);
		if (currExamType != examProType) {
			String strExecSql = "update MyRunningInfo set run_value='" + String.valueOf(examProType)
					+ "' where run_key='" + RUNNING_TBL_KEY_TEST_EXAM_TYPE + "'";
			ExecuteSql(strExecSql);
		}

	}
	
	 
	/**
	 * 0 is the fallback when no exam type is stored.
	 */
	public int getExamProTypeID() {
		return getTestExamTypeFromRunningTbl(0);
	}
 
	


}
