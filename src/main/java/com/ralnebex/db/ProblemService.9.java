package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.tool.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProblemService {

	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";


	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;

	private static String mDBPathDir = "";
	
	
	 /**
	  * Inserts a set of master questions only if the set is not already stored. Only the first
	  * item's year, bianhao and typeexam are checked, so the whole list is either inserted or
	  * skipped. An empty list does nothing.
	  */
	 public void AddNewQAExam_M( List<ChoiceExamInfo> mListNewQAExam_M)
	 {	
		 if( mListNewQAExam_M.size()>0)
		 {
			 ChoiceExamInfo  examFirst = mListNewQAExam_M.get(0);
			 String execSql = "select * from EQuestion_M where year='" + escapeLiteral(examFirst.getYear()) + "' and bianhao=" + examFirst.getBianhao() + " and typeexam="
						+ examFirst.getTypeExam();			
			 
			// If any row matches the first item, none of the items are written, including ones
			// that differ from it.
			if( !ExistsRecord(execSql) )
			{
				 for (ChoiceExamInfo  item :  mListNewQAExam_M)
				 {   
					 execSql = "INSERT INTO EQuestion_M (id,year, bianhao,examInfo,isBlob_info,examInfo2,answerInfo,typeExam,verCode,star_level,collect_count,type1,type2,type3,readCnt,isCollect,score,ansCliFlag, read_Flag,imgFileName ) VALUES ("
		                        + item.getId() + ",'" + escapeLiteral(item.getYear()) + "',"
		                        + item.getBianhao() + ",'"
		                        + escapeLiteral(item.getExamInfo()) + "',"
		                        + item.getIsBlobFlag() + ",'"
		                        + escapeLiteral(item.getExamInfo2()) + "','"
		                        + escapeLiteral(item.getAnswer_info()) + "',"
		                        + item.getTypeExam() + ","
		        				+ item.getVerCode() + ","
		        				+ "1,"          //star_level	
		        				+ "0,"          //collect_count					
		        				+ item.getType1() + ","
								+ item.getType2() + "," 
								+ item.getType() + ","
		                        + "0," + "0," + item.getScore() + "," + "0," + "0,'" + escapeLiteral(item.getImgFileName()) + "')";
				    
					 ExecuteSql(execSql);
				 }
			}		 
		 }
	 }

	 
	 private void resetQuesMasterID( ChoiceExamInfo item )
	 {
		    String strSql = "select id from EQuestion_M where year='" + escapeLiteral(item.getYear()) + "' and bianhao=" + item.getBianhao() + " and typeExam="
					+ item.getTypeExam();	
		    
		    int masterID = base_getColumnVal_Integer(strSql);
		    item.setId( masterID );
	 }

	 /**
	  * For each master item, loads its child questions by the item's own id. It then re-reads the
	  * stored master id by year, bianhao and typeExam and links every child row to that stored id.
	  */
	 public void AddNewQAExam_S( List<ChoiceExamInfo> mListNewQAExam_M )
	 {	
		 if( mListNewQAExam_M.size()>0)
		 {
			for (ChoiceExamInfo  item_m :  mListNewQAExam_M)
			{	
				// The passed id is used only for the lookup. The rows written below use master_id
				// from the database.
				List<ChoiceExamInfo> listNewQAExam_S = this.getQuestions_Child(true, item_m.getId(), "");
				
				if( listNewQAExam_S != null )
				{					
					//取得id
					String execSql = "select id from EQuestion_M where year='" + escapeLiteral(item_m.getYear()) + "' and bianhao=" + item_m.getBianhao() + " and typeExam="
	       					+ item_m.getTypeExam();			
						
					// The id stored in EQuestion_M is what the child rows must reference, and it
					// need not equal item_m.getId().
					int master_id = base_getColumnVal_Integer(execSql);	
					
					//套题中的试题逐个入库
					for (ChoiceExamInfo item_s : listNewQAExam_S)
					{																			 
						    execSql = "INSERT INTO EQuestion_Info (master_id,bianhao2,type,examInfo,isBlob_info,examInfo2,answer,answerInfo,type1ID,type2ID,verCode,star_level,collect_count,readCnt,score,ansCliFlag,typeExam,imgFileName ) VALUES " 
									 + "("
							         + master_id + "," + item_s.getBianhao() + "," + item_s.getType() + ",'"
			               	                     + escapeLiteral(item_s.getExamInfo()) + "'," + item_s.getIsBlobFlag() + ",'"
			               	                     + escapeLiteral(item_s.getExamInfo2()) + "','" + escapeLiteral(item_s.getAnswer()) + "','"
			               	                     + escapeLiteral(item_s.getAnswer_info()) + "'," + item_s.getType1() + "," + item_s.getType2() + ","
			               	                     + item_s.getVerCode() + "," + "1," + "0," + "0," + item_s.getScore() + ","
			               	                     + "0," + item_s.getTypeExam() + ",'" + escapeLiteral(item_s.getImgFileName()) + "')";

							ExecuteSql( execSql );								         
					}															
				}			 
			} 
						 			 
		 }
	 }

	 /**
	  * The UserVipCtrl update has no WHERE, so every row gets the new level and both validity
	  * flags cleared. The life end date is then set to today.
	  */
	 public void updateUserAuthVipX(int vip_level, int reason)
	 {
		//修改会员级别
		 String strExeSql =  "update  UserVipCtrl set vip_level=" + vip_level +   ", isValid_Sel=0,isValid_QA=0" ;
		 ExecuteSql(strExeSql);	
		 
			//截止日设为当天
		    strExeSql =  "update  MyRunningInfo set run_value='" + escapeLiteral(DateUtils.getCurrentDayStr()) + "' where run_key='" +  escapeLiteral(RUNNING_TBL_KEY_LIFE_END_DATE_CTRL) +"'";
		    ExecuteSql(strExeSql);	 
		 }

	 public void updateUserPhoneSeq(String strAuthReqSeq)
	 {
		//修改绑定手机
		 String strExeSql =  "update  UserVipCtrl set phone_Seq='" + escapeLiteral(strAuthReqSeq)  + "'";
		 ExecuteSql(strExeSql);		
	 }

	 
	 /**
	  * Sets level 1002 with both validity flags on and the start date set to today. The end date
	  * is stored separately under the running-info key.
	  */
	 public void updateUserAuthVip1(String strAuthLife_Date, String strAuthReqSeq)
	 {
		//修改维护期
		 String strExeSql =  "update  UserVipCtrl set vip_level=1002, isValid_Sel=1,isValid_QA=1" + ",start_date='"+ escapeLiteral(DateUtils.getCurrentDayStr()) + "',phone_Seq='" + escapeLiteral(strAuthReqSeq)  +"'";
	     ExecuteSql(strExeSql);
	     
	     strExeSql =  "update  MyRunningInfo set run_value='" + escapeLiteral(strAuthLife_Date) + "' where run_key='" +  escapeLiteral(RUNNING_TBL_KEY_LIFE_END_DATE_CTRL) +"'";
	     ExecuteSql(strExeSql);	     
	 }
	 
	 /**
	  * Clears the answers for one simulated year of the current exam type. It then drops that
	  * year's records with testMode 7.
	  */
	 public void resetSimuExam(String strSimuYear)
	 {
			String strExecSql = "update SelectExam"
					 + " set ansInfoCli_Flag=0,yourAnswer=0,simuResult=0"
					 + " where typeExam=" + getExamProTypeID() + " and year='" + escapeLiteral(strSimuYear) + "'";
			ExecuteSql(strExecSql);	
			
			strExecSql ="delete from  TestRecord"
					+ " where testMode =7 and testType = " 
					+ getExamProTypeID() + " and simuYear ='" + escapeLiteral(strSimuYear) +"'";
		 	ExecuteSql(strExecSql);		
	 }


	/**
	 * Clears the once-through test state for the current exam type. Which ExamProbType counter
	 * gets reset depends on whether the type id is 1 or 4.
	 */
	public void redoOnceExamTest()
	{	
		 //清除试题标记
		 String strExecSql = "update SelectExam"
				              + " set ansInfoCli_Flag=0,testResult=0 " 
				              + " where typeExam=" + getExamProTypeID();
		 ExecuteSql(strExecSql);
		 
		if( 1 == getExamProTypeID() )
		{
			 //全面清除 各个类型的测试记录
			 strExecSql = "update ExamProbType set testCount2=0";
		}
		else if(4 == getExamProTypeID())
		{
			 //全面清除 各个类型的测试记录
			 strExecSql = "update ExamProbType set testCount=0";
		}	 
		 ExecuteSql(strExecSql);
		 
		 //清除试题记录
		 strExecSql ="delete from  TestRecord"
						+ " where testMode =1 and testType = " 
						+ getExamProTypeID();
		 ExecuteSql(strExecSql);	
		 
		 //清除收藏夹		 
		 strExecSql ="delete from  MyCollectExam where tblType =1001";
		 ExecuteSql(strExecSql);
		 
	}

	/**
	 * Resets answer flags at the most specific level the type defines. A non-zero type3 matches by
	 * id, otherwise a non-zero type2 matches type1 and type2, and otherwise the match is by type1
	 * alone.
	 */
	public void redoSelectExamByTypeID(ExamType_Info typeInfo)
	{	
		//清除标记
		 String strSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0 ";
		 if( 0 != typeInfo.getType3())
		{
			 strSql +=  " where type=" + typeInfo.getId();
		}
		else if( 0 != typeInfo.getType2())
		{
			 strSql +=  " where type1ID=" + typeInfo.getType1() + " and type2ID=" + typeInfo.getType2();
		}			
		else
		{
			 strSql +=  " where type1ID=" + typeInfo.getType1();
		}		
		// The extra conditions are appended after the WHERE built above, so a WHERE must already
		// be present here.
		strSql = setVip0Condtion(strSql);	
		strSql += " and disable=0 ";
		
		strSql = setTestExamTypeCondtion(strSql);		 	
		ExecuteSql(strSql);
	} 
	
	
	/**
	 * Deletes TestRecord rows in batches of at most 30 ids per IN list. The list must not be
	 * empty, since the last element is always read. For example, with 65 types the loop runs 30
	 * and 30, then 4 ids plus the last one make a final batch of 5.
	 */
	public void deleteTestRecord( List<ExamType_Info> typeParamList, int testMode, int examProTypeID)
	{
		int iExeCount = 0;
		//删除测试记录	
		 String strExecSql ="delete from  TestRecord"
				 + " where testMode =" + testMode + " and testType = " 
				 + examProTypeID +  " and examType in(";

		 // Stops one short of the end so the final id can close the list with ")" instead of ",".
		 for(int iPos=0; iPos< typeParamList.size()-1; iPos++)
		 {
				ExamType_Info typeInfo = typeParamList.get(iPos);
				strExecSql += typeInfo.getId();
				if(++iExeCount >=30)
				{	
					strExecSql += ")";	 	
					ExecuteSql(strExecSql);
					iExeCount = 0;
					// Starts a fresh statement after each flush, so no batch carries ids from an
					// earlier one.
					strExecSql= "delete from  TestRecord"
							       + " where testMode =" + testMode + " and testType = " + examProTypeID
							       + " and examType in (";
					
				}
				else
				{					
					strExecSql += ",";					
				}
		 }

		 ExamType_Info typeInfo = typeParamList.get( typeParamList.size()-1 );
		 strExecSql += typeInfo.getId() + ")";
		 		ExecuteSql(strExecSql);
	} 
	
    
    public   List<ClassicForm_Type> getClassicForm_TypeList( )
    {
    	return getBaseClassicTbl_Type("Classic_Form");
    }


    public   List<ClassicForm_Type> getClassicChart_Type3List( )
    {
    	return getBaseClassicTbl_Type("Classic_ChaptAnswer");
    }


    public   List<ClassicForm_Type> getClassicChart_Type2List( )
    {
    	return getBaseClassicTbl_Type2("Classic_ChaptAnswer");
    }
    
    
    /**
     * Lists counts grouped by type1 and type2 for top-level types only (type3=0), then appends a
     * summary row. Returns null when no handle can be opened, no rows match, or the query fails.
     */
    private List<ClassicForm_Type> getBaseClassicTbl_Type2( String tblName)
	{
		if (!createPubDBHandle()) 
		{
			return null;
		}
		
 		List<ClassicForm_Type> examListData = new ArrayList<ClassicForm_Type>();
		ClassicForm_Type formInfo;		
		String[] row;
		EncryptData desptCrt = new EncryptData();
		
		int iCount = 0;
		
		try {
			String strSql = "select ExamProbType.type1,ExamProbType.type2,typeInfo,count(*) as count from  " + tblName +",ExamProbType where " +tblName + ".type1=ExamProbType.type1 and  " +tblName +".type2=ExamProbType.type2 " 
						+ " and  ExamProbType.type3=0 group by ExamProbType.type1,ExamProbType.type2";
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) 
			{
				return null;
			}
			Iterator<String[]> iter = tableResult.rows.iterator();
			while (iter.hasNext()) 
			{
				row = iter.next();
				formInfo = new ClassicForm_Type();
				formInfo.setType1(Integer.valueOf(row[0]));
				formInfo.setType2(Integer.valueOf(row[1]));
				formInfo.setType3(0);
				formInfo.setTypeInfo(desptCrt.decrypt3(row[2]));
				formInfo.setFormCount( Integer.valueOf(row[3]));	
				examListData.add(formInfo);
				iCount += formInfo.getFormCount();
			}			

			//汇总
			formInfo = new ClassicForm_Type();
			formInfo.setTypeInfo( "汇总");
			formInfo.setType3(-1);
			formInfo.setFormCount( iCount);

			examListData.add(formInfo);
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			return null;
		}

		return examListData;
	}

	/**
	 * Same shape as the type2 listing, but grouped by type3 and joined on ExamProbType._id. The
	 * trailing summary row with type3 -1 carries the grand total.
	 */
	private List<ClassicForm_Type> getBaseClassicTbl_Type( String tblName)
	{
		if (!createPubDBHandle()) 
		{
			return null;
		}
		
 		List<ClassicForm_Type> examListData = new ArrayList<ClassicForm_Type>();
		ClassicForm_Type formInfo;
		
		String[] row;
		
		int iCount = 0;
		EncryptData desptCrt = new EncryptData();

					
		try {
			String strSql = "SELECT  "+ tblName +".type3 as type3, typeInfo,count(*) as count from " + tblName +",ExamProbType where " +tblName + ".type3=_id " 
			                     + " group by  " + tblName +".type3 " ;
		
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) 
			{
				return null;
			}
			Iterator<String[]> iter = tableResult.rows.iterator();
			while (iter.hasNext()) 
			{
				row = iter.next();
				formInfo = new ClassicForm_Type();
				formInfo.setType3( Integer.valueOf(row[0]) );
				formInfo.setTypeInfo(desptCrt.decrypt3( row[1] ) );
				formInfo.setFormCount( Integer.valueOf(row[2]) );			
				examListData.add(formInfo);
				iCount += formInfo.getFormCount();
			}			

			//汇总
			formInfo = new ClassicForm_Type();
			formInfo.setTypeInfo( "汇总");
			formInfo.setType3(-1);
			formInfo.setFormCount( iCount);

			examListData.add(formInfo);

		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			return null;
		}

		return examListData;
	}
	

	public   List<ClassicForm_Detail> getFormListByType3( int type3,boolean bIsInitDataFlag )
    {
    	return getBaseClassByType3("Classic_Form", type3, bIsInitDataFlag );
    }

	public   List<ClassicForm_Detail> getChartListByType2( int type1, int type2, int type3,boolean bIsInitDataFlag )
    {
    	return getBaseClassByType2("Classic_ChaptAnswer", type1, type2, type3, bIsInitDataFlag);
    }

    /**
     * Opens its own Database on every call and closes it before returning normally. The file
     * depends on the flag: RalneBex.db for normal reads, RalneBex_up.db for initial data. The key
     * comes from the empty Database object before open.
     */
    private List<ClassicForm_Detail> getBaseClassByType2( String tblName, int type1, int type2, int type3, boolean bIsInitDataFlag )
	{
 		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		ClassicForm_Detail formInfo;
		EptData desptCrt = new EptData();
		
		String[] row;
		
		//定义空数据库对象
		Database pkDB = new Database();
		//获取数据库密钥
		String dbKey = pkDB.getDBKey(); 
		
		File m_Sqlite_UpDB;
		if( bIsInitDataFlag == false )
		{
		 	m_Sqlite_UpDB = new File(mDBPathDir + "RalneBex.db");
		}
		else
		{
			m_Sqlite_UpDB = new File(mDBPathDir + "RalneBex_up.db");
		}				
				
 		try{
 			//打开
			pkDB.open( m_Sqlite_UpDB.getPath(), 1);
			pkDB.key_test(dbKey);
			
			String strSql;		
			// A type3 of -1 selects every row. Any other value filters by type1 and type2, and
			// type3 itself is not used in the filter.
			if( type3 == -1)
			{
				strSql = "SELECT  * from " + tblName + " order by type3,bianhao";
			}			
			else
			{
				strSql = "SELECT  * from " + tblName + " where  type1= " + type1 +" and type2=" + type2 +  " order by type3,bianhao";
			}

			TableResult tableResult = pkDB.get_table(strSql);
			// No rows gives null, not an empty list, so callers must handle null.
			if (tableResult.nrows <= 0) 
			{
				pkDB.close();
				return null;
			}
			Iterator<String[]> iter = tableResult.rows.iterator();
			while (iter.hasNext()) 
			{
				row = iter.next();
				formInfo = new ClassicForm_Detail();
				formInfo.setId(Integer.valueOf(row[0]));
				formInfo.setBianhao(Integer.valueOf(row[1]));
				formInfo.setName(row[2]);
				formInfo.setIsBlobInfo( Integer.valueOf(row[4]));
				
				// Rows with isBlob_info 1 keep their content as stored. Other rows are decrypted
				// only when reading the normal database, because the initial-data file is read as
				// stored.
				if( formInfo.getIsBlobInfo() == 1)
				{	
					formInfo.setContInfo(row[3]);
				}
				else
				{
					if (bIsInitDataFlag == false) 
					{					
						formInfo.setContInfo(desptCrt.decrypt3(row[3]));						
					} 
					else 
					{
						formInfo.setContInfo(row[3]);
					}
				}

				if(bIsInitDataFlag == false ) 
				{
					formInfo.setExamInfo2(desptCrt.decrypt3(row[5]));
					formInfo.setAnsInfo(desptCrt.decrypt3(row[6]));
				} 
				else 
				{
					formInfo.setExamInfo2(row[5]);
					formInfo.setAnsInfo(row[6]);
				}


				
				// Column positions follow the table's column order under SELECT *. Adding or
				// reordering columns shifts every index here.
				formInfo.setTypeExam(Integer.valueOf(row[7]));
				formInfo.setSelCount(Integer.valueOf(row[8]));
				
				formInfo.setType1(Integer.valueOf(row[9]));
				formInfo.setType2(Integer.valueOf(row[10]));
				formInfo.setType3(Integer.valueOf(row[11]));
				formInfo.setEqCount(Integer.valueOf(row[13]));

				formInfo.setImgFileName(row[16]);
				examListData.add(formInfo);
			}
			
			
			pkDB.close();
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			return null;
		}

		return examListData;
	}
    
    
    public   List<ClassicForm_Detail> getChartListByType3( int type3,boolean bIsInitDataFlag )
    {
    	return getBaseClassByType3("Classic_ChaptAnswer", type3, bIsInitDataFlag);
    }
		

 
    /**
     * Same row mapping as the type2 reader, but filtered by type3 and served from the shared
     * handles. The flag picks the handle for the initial-data database or the normal one.
     */
    private List<ClassicForm_Detail> getBaseClassByType3( String tblName, int type3, boolean bIsInitDataFlag )
	{
 		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		ClassicForm_Detail formInfo;
		EptData desptCrt = new EptData();
		
		String[] row;
		try {
			String strSql;		
			// Here -1 also means all rows, ordered by type3 and then bianhao.
			if( type3 == -1)
			{
				strSql = "SELECT  * from " + tblName + " order by type3,bianhao";
			}			
			else
			{
				strSql = "SELECT  * from " + tblName + " where  type3= " + type3 + " order by type3,bianhao";
			}			
			
			TableResult tableResult;
			if(bIsInitDataFlag == true )
			{
				if (!createPubDBHandle_ForUpDb()) 
				{
					return null;
				}
				
				tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			}
			else
			{
				if (!createPubDBHandle()) 
				{
					return null;
				}
				
				tableResult = m_pubDbHandle.get_table(strSql);
			}

			if (tableResult.nrows <= 0) 
			{
				return null;
			}
			Iterator<String[]> iter = tableResult.rows.iterator();
			while (iter.hasNext()) 
			{
				row = iter.next();
				formInfo = new ClassicForm_Detail();
				formInfo.setId(Integer.valueOf(row[0]));
				formInfo.setBianhao(Integer.valueOf(row[1]));
				formInfo.setName(row[2]);
				formInfo.setIsBlobInfo( Integer.valueOf(row[4]));
				
				if( formInfo.getIsBlobInfo() == 1)
				{	
					formInfo.setContInfo(row[3]);
				}
				else
				{
				if (bIsInitDataFlag == false) 
				{
					formInfo.setContInfo(desptCrt.decrypt3(row[3]));
				} 
				else 
				{
					formInfo.setContInfo(row[3]);
				}
				}

				if(bIsInitDataFlag == false ) 
				{
					formInfo.setExamInfo2(desptCrt.decrypt3(row[5]));
					formInfo.setAnsInfo(desptCrt.decrypt3(row[6]));
				} 
				else 
				{
					formInfo.setExamInfo2(row[5]);
					formInfo.setAnsInfo(row[6]);
				}


				
				formInfo.setTypeExam(Integer.valueOf(row[7]));
				formInfo.setSelCount(Integer.valueOf(row[8]));
				
				formInfo.setType1(Integer.valueOf(row[9]));
				formInfo.setType2(Integer.valueOf(row[10]));
				formInfo.setType3(Integer.valueOf(row[11]));
				formInfo.setEqCount(Integer.valueOf(row[13]));
				
				formInfo.setImgFileName(row[16]);
				examListData.add(formInfo);
			}
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			return null;
		}

		return examListData;
	}  

	
	/**
	 * The id and all other values are taken from the object as given. Text fields are escaped, and
	 * isCollect always starts at 0.
	 */
	public void insertNewForm( ClassicForm_Detail form_new, String strTblName)
	{

		String strSql = "INSERT INTO  " + strTblName + " (id,bianhao,name,examInfo,isBlob_info,examInfo2,answerInfo,typeExam,selCount,type1,type2,type3,isCollect,eqCount,year,verCode,imgFileName ) "
				        + "values("
				        + form_new.getId() + ","
				        + form_new.getBianhao() + ",'"
				        + escapeLiteral(form_new.getName()) + "','"
				        + escapeLiteral(form_new.getContInfo()) + "',"
				        + form_new.getIsBlobInfo() + ",'"
				        + escapeLiteral(form_new.getExamInfo2()) +"','"
				        + escapeLiteral(form_new.getAnsInfo()) + "',"
				        + form_new.getTypeExam() + ","
				        + form_new.getSelCount() + ","
				        + form_new.getType1() + ","
				        + form_new.getType2() + ","
				        + form_new.getType3() + ","
						+ "0,"//isCollect
						+ form_new.getEqCount() + ",'"
						+ escapeLiteral(form_new.getYear()) + "',"
						+ form_new.getVerCode() + ",'"
						+ escapeLiteral(form_new.getImgFileName()) + "')";
		
		ExecuteSql(strSql);		
	}		
	
	
	/**
	 * Returns -1 when no handle can be opened or the year has no rows. Returns 1 when at least one
	 * question still has testRst 0, and 0 otherwise. It also returns 0 when the query throws.
	 */
	public int isExistsClassicSimuProbByYear(String strSimuYear)
	{		
		if (!createPubDBHandle()) 
		{
			return -1;		
		}
		
		int iCount = 0;
		int iCount_rst_0 = 0;
		int res = -1;
		try {
			String strSelectExamSql = "select count(*)  as count,testRst from Classic_SelExam "
									   + "  where name= '"  + escapeLiteral(strSimuYear) +"'"
									   + " group by testRst";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0) 
			{
				return res;
			}
						

			for (String[] rowData : tableResult.rows) 
			{				
				iCount = Integer.valueOf(rowData[0]);
				// Only the group with testRst 0 matters. Its count is kept and the scan stops
				// there.
				if( Integer.valueOf(rowData[1]) == 0)
				{
					iCount_rst_0 = iCount;
					break;
				}
			}
			
			if(iCount_rst_0 > 0)
			{
				res = 1;
			}
			else
			{
				res = 0;
			}
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			return 0;
		}
		
		return res;
	}	

	public  List<ChoiceExamInfo>  getClassic_SimuProbsByYear(String strSimuYear)
	 {
			String strSql = "select selectExam.id,Classic_SelExam.name,Classic_SelExam.bianhao,selectExam.type,selectExam.examInfo,selectExam.selInfo1,selectExam.selInfo2" 
							+ ",selectExam.selInfo3,selectExam.selInfo4,selectExam.answer,selectExam.answerInfo,selectExam.testResult"
							+ ",selectExam.typeExam,selectExam.type1ID,selectExam.type2ID,selectExam.isBlob_info,selectExam.examInfo2,testRst"
							+ ",Classic_SelExam.yourAnswer,selectExam.year,selectExam.bianhao, selectExam.imgFileName "
							+ ",myBeizhu "
							+ "  from selectExam ,Classic_SelExam "
							+ " where Classic_SelExam.selID=selectExam.id and name='"  + escapeLiteral(strSimuYear) +"'"
							+ " order by Classic_SelExam.bianhao";

		 	List<ChoiceExamInfo>  choiceExamList = getListDataFromSelectProbs_Classic(strSql);	
		 	
		 	return choiceExamList;
	 } 

	 
	 public  void UpdateClassicTestRcd( List<ChoiceExamInfo>  probList)
	 {
		 String execSql;
		 DateUtils.getCurrentDayStr();
		 
		for (ChoiceExamInfo item : probList) 
		{   			
		    
	    	// Items lacking any type level are skipped so no partial record is written.
	    	if(item.getType()== null || item.getType1() == null || item.getType2() == null)
	        {	    		
	    		continue;
	    	}
	    	
		    // Only results 1 or 2 are recorded. Any other flag leaves the stored answer untouched.
		    if( 2 == item.getFlag_result() || 1 == item.getFlag_result())
		    {
		    	//标记正确性
		    	execSql = "update Classic_SelExam set yourAnswer =" + item.getYour_answer()
						+ ", testRst="
						+ item.getFlag_result() 
						+ " where selID="
						+ item.getId();
		    	ExecuteSql(execSql);
		    }
		}
	 }

	 /**
	  * Doubles each single quote so the value can sit inside a '...' SQL literal. A null argument
	  * becomes the text "null", because String.valueOf is applied first.
	  */
	 private static String escapeLiteral(Object value)
	 {
		 return String.valueOf(value).replace("'", "''");
	 }
	
}
