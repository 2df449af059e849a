package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps per-category test statistics in the ExamProbType table, which holds a type1/type2/type3
 * tree. It also aggregates TestRecord and SelectExam rows into per-category result lists.
 */
public class ProblemService {
	
	private static Database m_pubDbHandle = null;
		
	//type3   当前专类知识ID,实际上是最底层的ID
	/*
	 * examType  1001 选择题
	 *           1002 韩语题
	 *  typeExam     0 练习
	 *  			 1 模拟
	 *  typeID   题类ID
	 *  mode     操作方式  1 正常执行  2删除测试  4减少一次
	 *  iResultFlag 当前结果状态 0 正确  1 错误
	 * */
	public void  SetExamTypeCountByType3(int examType,int typeExam,int typeID,int mode,int iResultFlag){
		// Statistics are only written when the category has both type2 and type3 non-zero (see the
		// check further down), so other rows read here end up changing nothing.
		ExamType_Info type3Info = getTypeInfoByID(typeID);
		if(type3Info == null) return ;
		// For 1002 only the done count is tracked, so iWrongCount stays 0 and no wrong-count
		// column is written for that exam type.
		int iResetTypeCount = 0;
		int iWrongCount = 0;
		if(examType == 1001){//选择题
           if(typeExam == 1){
        	   iResetTypeCount = type3Info.getProbCount_done2();
        	   iWrongCount = type3Info.getiWrongCount2();
           }
           else{
        	   iResetTypeCount = type3Info.getProbCount_done();
        	   iWrongCount = type3Info.getiWrongCount();
           }
		}else if(examType == 1002){//韩语语法
			if(typeExam == 1){
			   iResetTypeCount = type3Info.getProbEQCount_done2();
			}
			else{	  
			   iResetTypeCount = type3Info.getProbEQCount_done();
			}
		}
		// These are the level's values before this call changes them. Mode 2 subtracts exactly
		// these amounts from the parent levels so the parents lose what this category contributed.
		int iResetWrongCount = iWrongCount;//回滚前的错误数
		// Slot 0 is this category, slot 1 its type2 parent and slot 2 its type1 root. A slot left
		// at -1 is skipped when the updates run.
		int array_id[] = new int[3];//保存将要更新的records的ID
		int array_countNum[] = new int[3];//保存将要更新的records字段值
		int array_countNum_Wrong[] = new int[3];
		array_id[0] = type3Info.getId();	
		
		if(1 == mode){//添加一条数据
			array_countNum[0] = iResetTypeCount + 1;		 
			if(1== iResultFlag){
			   iWrongCount ++ ;
			}		 
		}else if(4 == mode){//删除一条做题记录
			 // Mode 4 leaves the done count unchanged and only takes one off the wrong count.
			 array_countNum[0] = iResetTypeCount;		 
			 if(iWrongCount > 0){
			    iWrongCount --;
			 }		 
		}
		else if(2 == mode){//删除做题记录，回滚不仅包括该条试题的统计还要包括其在类别中的统计
			 array_countNum[0] = 0;
			 iWrongCount = 0;	
		 
		}
		// The wrong count never goes below zero. For example, mode 4 on a count of 0 stays 0.
		if(iWrongCount <= 0){
			iWrongCount = 0;
		}
		array_countNum_Wrong[0] = iWrongCount;
		array_id[1] = -1;
		array_id[2] = -1;
		
		
		   int type1 = type3Info.getType1();
		   int type2 = type3Info.getType2();
		   int type3 = type3Info.getType3();
		   ExamType_Info type2Info;		  
         // Parents are looked up by type1/type2 and by type1, so the rollup reaches both higher
         // levels in one call.
         if(type2 != 0 && type3 != 0){//有第四级,同时更新第二级和第一级
             type2Info = getType2InfoByType(type1, type2);
		     int type2Count_done = 0;
		     int type2Count_Wrong = 0;
		     if(type2Info != null){//更新utype2表 ， 根据type1,type2更新表里的第二级一级数目统计
		 		    array_id[1] = type2Info.getId();		 			 		   
		 		   if(examType == 1001){//选择题
		 		     if(typeExam == 1){//模拟
		 		    	type2Count_done = type2Info.getProbCount_done2();
		 		    	type2Count_Wrong = type2Info.getiWrongCount2();
		 		     }else{
		 		    	type2Count_done = type2Info.getProbCount_done();
		 		    	type2Count_Wrong = type2Info.getiWrongCount();
		 		     }
		 		   }else if(examType == 1002){//韩语
		 			  if(typeExam == 1){//模拟
		 				  type2Count_done = type2Info.getProbEQCount_done2();
		 			  }else{
		 				  type2Count_done = type2Info.getProbEQCount_done();
		 			  }
		 		   }
		 		  
		 		  
		 		  if(1 == mode){//添加一条数据
		 			 array_countNum[1] = type2Count_done + 1;	
		 			 if(1== iResultFlag){//错误
		  			    type2Count_Wrong ++ ;
		 			 }
		     	}else if(4 == mode){//删除一条数据
		    		// The parent's wrong count is decremented without a guard here, but it is
		    		// clamped to zero just below.
		    		array_countNum[1] = type2Count_done ;		
		    		type2Count_Wrong--;
		    	}
		 		else if(2 == mode){//删除测试记录
		 			// Example: the parent has done 20 and wrong 5, and this category has done 8
		 			// and wrong 3. After mode 2 the parent becomes done 12 and wrong 2.
		 			array_countNum[1] = type2Count_done - iResetTypeCount;	
		 			type2Count_Wrong = type2Count_Wrong - iResetWrongCount;
		 		}	
		 		 			
		 			if(type2Count_Wrong <= 0){
				 			type2Count_Wrong = 0;
			    	}
		 			array_countNum_Wrong[1] = type2Count_Wrong;
		     }
		     
		        ExamType_Info type1Info = getType1InfoByType(type1);
		        int type1Count_done = 0;
		        int type1Count_wrong =0;
			     if(type1Info != null){//更新type1的表
			 	
			 		    array_id[2] = type1Info.getId();		 
			 	
			 			   if(examType == 1001){//选择题
			 		          if(typeExam == 1){//模拟
			 		        	 type1Count_wrong = type1Info.getiWrongCount2();
			 		    	     type1Count_done = type1Info.getProbCount_done2();
			 		          }
			 		          else{
			 		             	 type1Count_done = type1Info.getProbCount_done();
			 		             	type1Count_wrong = type1Info.getiWrongCount();
			 		          }
			 	            }else if(examType == 1002){//韩语
			 	            	if(typeExam == 1){//模拟试卷
			 	            		type1Count_done = type1Info.getProbEQCount_done2();
			 	            	}
			 	            	else{
			 	            		type1Count_done = type1Info.getProbEQCount_done();
			 	            	}
			 		        }			 		  
			 		  
			 		  if(1 == mode){//添加一条数据
			 			array_countNum[2] = type1Count_done + 1;	
			 			 if(1== iResultFlag){//错误
			 				type1Count_wrong++;
			 			 }
			    	}else if(4 == mode){//删除一条数据
			    		array_countNum[2] = type1Count_done ;		
			    		type1Count_wrong--;
			    	}
			 		else if(2 == mode){//删除测试记录
			 			array_countNum[2] = type1Count_done - iResetTypeCount;	
			 			type1Count_wrong = type1Count_wrong - iResetWrongCount;
			 		}	
			 		 if(type1Count_wrong <= 0){
			 			 type1Count_wrong = 0;
				 	}
			 		 array_countNum_Wrong[2] = type1Count_wrong;
			     }
             
		      // The column pair depends on exam type and on practice (0) versus simulation (1).
		      // 1002 uses the EQ_Read columns and has no wrong column.
		      String strUpdField = "";//做题数字段
		      String strUpdWrongField = "";
		     if(examType == 1001){//选择题
		        if(typeExam == 1){//模拟
		         strUpdField = "testCount2";
		         strUpdWrongField = "wrongCount2";
		        }
		        else{
		          strUpdField = "testCount";
		          strUpdWrongField = "wrongCount";
		        }
		     }
		     else if(examType == 1002){//韩语
		    	 if(typeExam == 1){//模拟
			         strUpdField = "EQ_Read2";
			    }else{
					     strUpdField = "EQ_Read";
			    }		 
		     }
		     
		     String strSql = "";
		     for( int i=0;i<3;i++ ){
		      //判断是否存在
		   	      if(array_id[i] == -1) continue;	
		   	      // Done counts are clamped to zero before writing, because a mode 2 subtraction
		   	      // can go negative.
		   	      if(array_countNum[i] < 0){
		   	    	array_countNum[i] = 0;
		   	      }
		   	     if(examType == 1001){//选择题
		   	    	// Only 1001 writes a wrong-count column. For 1002, strUpdWrongField stays
		   	    	// empty.
		   	    	strSql = "update ExamProbType set " + strUpdField + " = " + array_countNum[i] + "," +strUpdWrongField + "=" +array_countNum_Wrong[i]
		   	    			+ " where _id=" + array_id[i];
		   	     }
		   	     else{
			   	    	strSql = "update ExamProbType set " + strUpdField + " = " + array_countNum[i] 
			   	    			
			   	    			+ " where _id=" + array_id[i];
			   	     }
   	   	    	
		   	     ExecuteSql(strSql);
		     }
         }
		}
	

	//设置二级的做题统计,更新她二级之下的试题总数
	private void SetExamTypeCountByType2(int typeExam,ExamType_Info typeIn){
		int type1 = typeIn.getType1();
		int type2 = typeIn.getType2();
		int type3 = typeIn.getType3();
		ExamType_Info type1InfoTmp;
		ExamType_Info typeTmpInfo ;
		String strSql;
		//如果第三级等于0
		if(type2 != 0 && type3 == 0){//直接更新二级类别
			 // This is captured before the zeroing so the same amount can be subtracted from the
			 // root afterwards.
			 int iResetCountDone = 0;
			  if(typeExam  == 1){//模拟
				  iResetCountDone = typeIn.getProbCount_done2();
			  }
			  else{
				  iResetCountDone = typeIn.getProbCount_done();
			  }
			    strSql = "select * from ExamProbType where type1=" + type1 + " and type2=" + type2;		
				
				List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
				
				String strUpdField = "testCount";
				  if(typeExam  == 1){//模拟
					
					   strUpdField = "testCount2";	
				   }
				   
				   int iExecCount = 0;
				
				 if(typeParamList != null){				
					  strSql = "update ExamProbType set " + strUpdField + " = 0  where _id in(";				
					  // The loop stops one short of the end. The last id is appended after the
					  // loop to close the IN list without a trailing comma.
					  for(int i=0;i< typeParamList.size()-1;i++){
						  typeTmpInfo = typeParamList.get(i);				
						 strSql += typeTmpInfo.getId();	
						  
						  iExecCount ++;
						  // The ids are sent in batches of 30. With 65 ids this gives two
						  // statements of 30 and a final one of 5.
						  if(iExecCount >= 30){//每30条执行一次
							  strSql += ")";
							  ExecuteSql(strSql);
							  iExecCount = 0;
							  strSql = "update ExamProbType set  " + strUpdField + " = 0  where _id in(";
						  }else{
							  strSql += ",";			
						  }		
					  
				 }
				 strSql += typeParamList.get(typeParamList.size() -1).getId() + ")";		 
				 
				 ExecuteSql(strSql);		 
				 type1InfoTmp = getType1InfoByType(type1);
				if(type1InfoTmp != null)
				{
					if(typeExam  == 1){//模拟
					    // Example: the root shows 50 done and this node had 12, so the root is set
					    // to 38.
					    iResetCountDone = type1InfoTmp.getProbCount_done2() - iResetCountDone;
					}
					else{
						iResetCountDone = type1InfoTmp.getProbCount_done() - iResetCountDone;
					}
					  strSql = "update ExamProbType set  " + strUpdField + "  =" + iResetCountDone + "  where _id =" + type1InfoTmp.getId();
					  ExecuteSql(strSql);
				}			
		    }
		}
	}

	//设置一级的做题统计,更新她一级之下的试题总数
	private   void SetExamTypeCountByType1(int typeExam,ExamType_Info typeIn){
	
			int type1 = typeIn.getType1();
			int type2 = typeIn.getType2();
			int type3 = typeIn.getType3();
			ExamType_Info typeTmpInfo ;
			String strSql;
			//如果第二级等于0
			if(type2 == 0 && type3 == 0){//只有第一级以及第一级本身
				strSql = "select * from ExamProbType where type1=" + type1;	
			
				List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);				
				String strUpdField = "testCount";
				  if(typeExam  == 1){//模拟					
					   strUpdField = "testCount2";					
				  }				  			  
				 if(typeParamList != null){
				     strSql = "update ExamProbType set  " + strUpdField + "  = 0  where _id in (";		
				     int iExecCount = 0;
					  for(int i=0;i< typeParamList.size()-1;i++){
						  typeTmpInfo = typeParamList.get(i);				
						 strSql += typeTmpInfo.getId();	
						 
						  iExecCount ++;
						  if(iExecCount >= 30){//每30条执行一次
							  strSql += ")";
							  ExecuteSql(strSql);
							  iExecCount = 0;
							  strSql = "update ExamProbType set  " + strUpdField + "  = 0  where _id in (";
						  }else{
							  strSql += ",";			
						  }				 							
					}
					 strSql +=typeParamList.get(typeParamList.size() -1).getId() + ")";					 
					 ExecuteSql(strSql);
				 }				 					 
		 }	
	}
		
		
			
	/*
	 *  typeExam     0 练习
	 *  			 1 模拟
	 *  typeInfo  模拟或者试卷的题类
	 *  mode     操作方式  1 正常执行  2删除测试  4 减少1次
	 *  iResultFlag 当前结果状态 0 正确  1 错误
	 * */
	public  void SetExamTypeCountByType(int typeExam,ExamType_Info typeInfo,int mode,int iResultFlag){
		
		// A node with type3 set is always rolled up as a 1001 choice category. Second-level and
		// first-level nodes are reset instead, and mode and iResultFlag are not used for them.
		if(typeInfo.getType3() != 0){//有第四级,按选择题更新
			SetExamTypeCountByType3(1001,typeExam,typeInfo.getId(),mode,iResultFlag);			
		}else if(typeInfo.getType2() != 0){
			
			//更新第二级
			SetExamTypeCountByType2(typeExam,typeInfo);	
		
		}else{//更新第一级			
			 SetExamTypeCountByType1(typeExam,typeInfo);		
		}		
	}

	//根据ID得到当前类型ID下的所有类型列表
	  public  List<ExamType_Info> getTypeListByID(int examTypeID){
		
		ExamType_Info typeInfo = getTypeInfoByID(examTypeID);
		List<ExamType_Info> list ;
		String strSql;	
		//存在第三级则只查询自己
		if(typeInfo.getType3() != 0){//全部是该条试题的
			 list = new ArrayList<ExamType_Info>();
			 list.add(typeInfo);
			 return list;
		}else if(typeInfo.getType2() != 0){//查询第二级下的所有试题
			strSql = "select * from ExamProbType where type1=" + typeInfo.getType1() + 
				" and type2=" + typeInfo.getType2();	
		}else{//查询第一级下的所有试题
			  strSql = "select * from ExamProbType where type1=" + typeInfo.getType1();			
		}
		return getTypeListDataFromExamType(strSql);
  }
		
	//回滚数据库中的当日做题统计
   private void  changeDayTestRecord(int testMode,String strDate){
	   // Records with testMode 7 are not counted in the daily totals, so there is nothing to roll
	   // back.
	   if(testMode == 7) return ;
		if(!createPubDBHandle()){
			return ;
		}
		try {
			 // Single quotes are doubled so the date fits inside a SQL string literal.
			 String strDateSql = String.valueOf(strDate).replace("'", "''");
			 String strSql = "SELECT right,wrong,rate FROM DayTestRecord where datetime= '" + 
			                strDateSql + "'";				
			 TableResult results = this.m_pubDbHandle.get_table(strSql);
					if(results.nrows >0){					
						for(String[] record : results.rows){							
							 int rightNum = Integer.valueOf(record[0]);
							 int errorNum = Integer.valueOf(record[1]);
							 // This moves one answer from wrong to right. Example: right 3 and
							 // wrong 1 become right 4 and wrong 0, with rate 4*100/4 = 100.
							 rightNum = rightNum +1;
							 errorNum = errorNum -1;
							 int rate = rightNum*100/(errorNum+ rightNum);
							strSql ="update DayTestRecord " + "set right = "  + rightNum + 
							",wrong=" + errorNum + ",rate=" + rate + " where datetime='" + strDateSql + "'";
							break;
						}					
					}
			ExecuteSql(strSql);
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}					
	}
			

   private TestRecordInfo getTestRecordByID(int exam_id,int testMode){
	
		if(!createPubDBHandle()){
			return null;
		}
		TestRecordInfo testRecord = null;			
		try {
			 String strSql = "select datetime,resultFlag from TestRecord where " +
					 " examID=" + exam_id + " and testMode=" + testMode;				
			 TableResult results = this.m_pubDbHandle.get_table(strSql);
					if(results.nrows <= 0){				
						return null;
					}	
					else{
						// Only the first matching row is used.
						for(String[] record : results.rows){
							testRecord = new TestRecordInfo();
							testRecord.setDate(record[0]);
							testRecord.setTestResult(Integer.valueOf(record[1]));
							break;
						}
					}								
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return testRecord;
		
	}
	/**
	 * 根据日期获取 记录数据
	 * typeInfo_In 获取以哪个类型为主的数据
	 * selType           TestRecordInfo.GROUP_WITH_WRONG  只统计错误
	 *                   其他 排除错题练习的记录
	 *                   
	 * */

	   public List<TestRecordInfo> getTestRecord_GroupByType(String strDate,int selType,int testMode,ExamType_Info typeInfo_In){
		   	if(!createPubDBHandle()){
					return null;
			}	
		
			try {
				 String strSql ;
				 boolean whereFlag = false;
				 // Mode 11 counts the SelectExam rows that have a simulation result. All other
				 // modes group TestRecord rows by category and result.
				 if(testMode == 11){//查询易错题库 所选择的题
					 strSql = "SELECT type,simuResult,count(*) FROM SelectExam where simuResult!=0 ";		
					 strSql = setTestExamTypeCondtion(strSql);
					 strSql =strSql + " group by type,simuResult";					 
				 }
				 else{
					 whereFlag = false;	
					 strSql = "SELECT examType,resultFlag,count( examID) FROM TestRecord  ";//统计类别
					 if(strDate != null){
						 whereFlag = true;
						 strSql +=  " where datetime= '" + strDate.replace("'", "''") + "' ";
					 }
					 // whereFlag records whether a WHERE clause has been opened, so later
					 // conditions join with "and". After this branch it is always true.
					 if(whereFlag){
						 strSql += " and testType=" + getExamProTypeID();
					 }
					 else{
						 whereFlag = true;
						 strSql += " where testType=" + getExamProTypeID();
					 }
					 
					// When a category is given, only records of that category, or of all
					// categories beneath it, are counted.
					if(typeInfo_In != null){
						 List<ExamType_Info> typeParamList = getTypeListByID(typeInfo_In.getId());
							if(typeParamList != null){	
								strSql += " and examType in (";
								  for(int iPos = 0;iPos< typeParamList.size()-1;iPos++){
									  ExamType_Info examTypeInfo = typeParamList.get(iPos);
									  strSql += examTypeInfo.getId() + ",";
								  }
								  strSql +=typeParamList.get(typeParamList.size() -1).getId() + ")";
							}
					 }
				  
				 if(selType == TestRecordInfo.GROUP_WITH_WRONG){
					 if(whereFlag){
						 strSql += " and resultFlag = " + 1;					 
					 }
					 else{
						 strSql += " where resultFlag = " + 1;	
					 }   
				 }else{
					 if(whereFlag){
						 // Outside the wrong-only view, records with testMode 7 are left out.
						 strSql += " and testMode != "  + 7;
					 }
					 else{
						 strSql += " where testMode != "  + 7;
					 }  
				 }								 
					 strSql += " group by examType,resultFlag";	
				 }
				 TableResult results = this.m_pubDbHandle.get_table(strSql);
						if(results.nrows >0){
							List<TestRecordInfo> examListData = new ArrayList<TestRecordInfo>();				
							 int iRightCount = 0;
							int iWrongCount = 0;
							
							int typeID;
							boolean isFound = false;
							ExamType_Info typeInfo;
							ExamType_Info type2Info;
							TestRecordInfo resultRecord ;
							for(String[] record : results.rows){
								resultRecord = null;
								// Without a given category, rows are merged into one entry per
								// type1/type2 pair. The entry is labelled with that pair's
								// second-level name.
								if(typeInfo_In == null){
								 typeID = Integer.valueOf(record[0]);
								 typeInfo = getTypeInfoByID(typeID);
					
									if(typeInfo == null) {
										continue;
									}
									
									isFound = false;
									
									for(int i=0;i<examListData.size();i++){
										resultRecord = examListData.get(i);
										
										if(resultRecord.getType1() == typeInfo.getType1() &&
											resultRecord.getType2() == typeInfo.getType2()	){
										
										      isFound = true;
										      break;
										}
									}
								
									if(isFound == false){
							
						
										resultRecord= new TestRecordInfo();
									
									    type2Info = getType2InfoByID(typeID);
										if(type2Info == null) continue;
										
										resultRecord.setId(type2Info.getId());
										resultRecord.setExamType(type2Info.getTypeInfo());

										resultRecord.setType1(typeInfo.getType1());
										resultRecord.setType2(typeInfo.getType2());
									}						
								}

								// resultFlag 1 counts as wrong and 2 as right. Any other value is
								// skipped, and the entry found for that row is not added.
								if(1 == Integer.valueOf(record[1])){
									if(typeInfo_In == null){
									   resultRecord.setiWrongCount(resultRecord.getiWrongCount() + Integer.valueOf(record[2]));
								    }
									iWrongCount += Integer.valueOf(record[2]);
								}
								else if(2 == Integer.valueOf(record[1])){
									iRightCount += Integer.valueOf(record[2]);
									if(typeInfo_In == null){
										resultRecord.setiRightCount(resultRecord.getiRightCount() + Integer.valueOf(record[2]));
									}
								}
								else {
									continue;
								}
								
								if(typeInfo_In == null){
								  // The rate is an integer percentage that is truncated. Example:
								  // 7 right and 3 wrong gives 70.
								  int iRate = resultRecord.getiRightCount() * 100/(resultRecord.getiRightCount() + resultRecord.getiWrongCount());
								  resultRecord.setiRate(iRate);									
								 if(!isFound){
										examListData.add(resultRecord);
									}		
								}

							}
							
							// The list is sorted before the summary is appended, so the summary
							// always stays last.
							sortTestRecordList(examListData);
							TestRecordInfo recAll = new TestRecordInfo();
					
							if(typeInfo_In == null){
								 recAll.setExamType("统计汇总");
								  // An id of 888 marks the overall summary entry.
								  recAll.setId(888);
							}
							else{
								recAll.setExamType(typeInfo_In.getTypeInfo());
								 recAll.setId(typeInfo_In.getId());
								 recAll.setType1(typeInfo_In.getType1());
								 recAll.setType2(typeInfo_In.getType2());
							}
							
							recAll.setiRightCount(iRightCount);
							recAll.setiWrongCount(iWrongCount);
							// The rate stays at its default when no answers were counted, which
							// avoids dividing by zero.
							if((iWrongCount + iRightCount) > 0){
								 recAll.setiRate(iRightCount*100/(iWrongCount + iRightCount));
							}
							
							examListData.add(recAll);
							return examListData;
						}	
				} catch (SQLite3.Exception e) {
					e.printStackTrace();
				}
			return null;
	
	}
	/**
	 * 根据正确率 排序
	 * 
	 * */
	public void sortTestRecordList(List<TestRecordInfo> examListData){
	
		Comparator<TestRecordInfo>	compartor_testRecord = new Comparator<TestRecordInfo>(){
	
			@Override
			public int compare(TestRecordInfo s1, TestRecordInfo s2) {				
				// Sorts in ascending order of rate, so the weakest categories come first. Equal
				// rates keep their relative order because Collections.sort is stable.
				if(s1.getiRate() != s2.getiRate())
				   return s1.getiRate() - s2.getiRate();
				 return 0;
			}

	};
	Collections.sort(examListData, compartor_testRecord);	
}
	
	
	 /**
	  * Sorts by exam type, then by year as a string, then by Bianhao, all ascending.
	  */
	 private void sortSelectExamList(List<ChoiceExamInfo> examListData){
			if(examListData == null) return ;
			Comparator<ChoiceExamInfo>	compartor_testRecord = new Comparator<ChoiceExamInfo>(){
	
				@Override
				public int compare(ChoiceExamInfo s1, ChoiceExamInfo s2) {			   
					   //优先比较考试类别
					   if(s1.getTypeExam() != s2.getTypeExam())
					      return s1.getTypeExam()  - s2.getTypeExam();
					   else if(!s1.getYear().equals(s2.getYear())){//比较年限
						  return s1.getYear().compareTo(s2.getYear());
					   }
					   else if(s1.getBianhao() != s2.getBianhao())
						   return s1.getBianhao() -s2.getBianhao();
					 return 0;
				}

		};
		Collections.sort(examListData, compartor_testRecord);	
	}
	 
   //依据按照题集题类来进行统计记录
   private List<TestRecordInfo> getRecord_GroupByType_Question(String strSql){

		   	if(!createPubDBHandle()){
					return null;
			}	
			try {				
			
				 strSql = setTestExamTypeCondtion(strSql);
			    
				 // Each row is expected to hold a type3 id and a count. Rows are then merged per
				 // type1/type2 pair.
				 strSql = strSql + " group by type3";	
				 TableResult results = this.m_pubDbHandle.get_table(strSql);
				 if(results.nrows >0){
					List<TestRecordInfo> examListData = new ArrayList<TestRecordInfo>();	
					 int typeID;
					 int iAllCount = 0;
					 ExamType_Info typeInfo;
					 ExamType_Info typeInfo2;
					 TestRecordInfo resultRecord ;					
					for(String[] record : results.rows){						
						 typeID = Integer.valueOf(record[0]);
						 typeInfo = getTypeInfoByID(typeID);
			
							if(typeInfo == null) {
								continue;
							}
							// Rows whose category, or whose second-level parent, cannot be
							// resolved are left out of both the entries and the total.
							typeInfo2 = getType2InfoByID(typeID);
							if(typeInfo2 == null){
								 continue;
							}
							
							boolean isFound = false;
							resultRecord = null;		
							for(int i=0;i<examListData.size();i++){
								resultRecord = examListData.get(i);							
								if(resultRecord.getType1() == typeInfo.getType1() &&
									resultRecord.getType2() == typeInfo.getType2()	){								
								      isFound = true;
								      break;
								}
							}
							
							if(isFound){
							     resultRecord.setiAllCount(resultRecord.getiAllCount() + Integer.valueOf(record[1]));
							}
							else{
								
								resultRecord= new TestRecordInfo();
							
								// The entry takes the id of the first type3 row that created it,
								// not the second-level id.
								resultRecord.setId(Integer.valueOf(typeID));
								resultRecord.setType1(typeInfo.getType1());
								resultRecord.setType2(typeInfo.getType2());
								resultRecord.setExamType(typeInfo2.getTypeInfo());

								resultRecord.setiAllCount(Integer.valueOf(record[1]));
											
								 examListData.add(resultRecord);
							}		
								
							iAllCount += Integer.valueOf(record[1]);							
						}								
					
						TestRecordInfo recAll = new TestRecordInfo();
							
							
						recAll.setExamType("统计汇总");
						// The summary carries id 888 and the total across all merged entries. It
						// is appended last, with no sorting.
						recAll.setId(888);	
						recAll.setiAllCount(iAllCount);
						
						examListData.add(recAll);
								
						return examListData;
					}					
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				return null;
			}
			return null;
	}
		
		
	
 }
