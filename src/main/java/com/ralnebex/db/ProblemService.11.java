package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {
	/** Shared DB Handle*/
	private static Database m_pubDbHandle = null;
	private Context mDBContext;
	
	/** 删除所有 AppUrlInfo 信息，重新添加*/
	public void UpdateAppUrlInfo(List<AppUrlInfo> appUrl_list) {
		if (appUrl_list.size() <= 0) return;
		
		if (!createPubDBHandle()) return;

		// Every existing row is deleted before the inserts, so the table ends up holding exactly
		// the given list; the empty-list check above keeps an empty input from wiping the table.
		String strSql = "delete from  MyAppUrl ";
		ExecuteSql(strSql);
		String appName;
		AppUrlInfo singleUrlInfo;
		
		for (int i = 0; i < appUrl_list.size(); i++) {
			singleUrlInfo = appUrl_list.get(i);
			// packet_name, app_name, app_level,app_url;
			appName = singleUrlInfo.getPackName();
			
			// Text columns are escaped and quoted, while level, free flag, version code and DB
			// version code are appended bare as numbers; the column list and the value order must
			// stay in step.
			strSql = new StringBuilder("insert into MyAppUrl ").
					append("(packet_name, app_name, app_level,app_url,app_icon,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name,appVerCode,appUrl_bd,verDB_NewCode,verDB_DownloadUrl)").
					append(" values('").
					append(escapeSqlText(appName)).append("','").
					append(escapeSqlText(singleUrlInfo.getAppName())).append("',").
					append(singleUrlInfo.getLevel()).append(",'").
					append(escapeSqlText(singleUrlInfo.getAppUrl())).append("','").
					append(escapeSqlText(singleUrlInfo.getAppIconUrl())).append("','").
					append(escapeSqlText(singleUrlInfo.getApp_market_date())).append("','").
					append(escapeSqlText(singleUrlInfo.getApp_free_date())).append("',").
					append(singleUrlInfo.getApp_free_flag()).append(",'").
					append(escapeSqlText(singleUrlInfo.getClassic_sel_date())).append("','").
					append(escapeSqlText(singleUrlInfo.getClassic_sel_name())).append("',").
					append(singleUrlInfo.getVerCode()).append(",'").
					append(escapeSqlText(singleUrlInfo.getAppUrl_bd())).append("',").
					append(singleUrlInfo.getVerDB_NewCode()).append(",'").
					append(escapeSqlText(singleUrlInfo.getVerDB_DownloadUrl())).append("')").toString();
			ExecuteSql(strSql);
		}
	}
	
	/** 单引号转义，用于拼接 SQL 字符串常量 */
	private static String escapeSqlText(Object value) {
		// Doubles every single quote so the value can sit inside a '...' SQL literal; a null value
		// becomes the text "null", not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}
	
	/** 返回数据库中 MyAppUrl 的记录*/
	public void getAppUrlInfoList(List<AppUrlInfo> appUrl_list) {
		if (!createPubDBHandle()) return;
		// These two offsets are tied to the column order of the SELECT below; reordering that list
		// shifts every index read in the loop.
		int start = 4;
		int end = 10;
		
		try {		
			String strTemp = null;
			String strSql = "SELECT packet_name,app_url,app_icon,app_level,app_name,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name, " +
							"appVerCode,appUrl_bd  " +	// 10,11
							" FROM MyAppUrl ";
			
			// packet_name, app_name, app_level,app_url,app_icon,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name,appVerCode,appUrl_bd,verDB_NewCode,verDB_DownloadUrl
			TableResult result = m_pubDbHandle.get_table(strSql);
			
			// When the table is empty the caller's list is left untouched, not cleared.
			if (0 >= result.nrows) return;

			// Replacing a null list only changes the local reference, so the caller receives
			// nothing in that case; results reach the caller only through a list it passed in.
			if (appUrl_list == null) appUrl_list = new ArrayList<AppUrlInfo>();
			appUrl_list.clear();	// clear List
			AppUrlInfo listDataInfo;
			
			String strVerName = ToolUtils.getVersionNameFromXml(mDBContext);
			
			for (String[] rowData : result.rows) {
				// rowData[0]:packet_name, rowData[1]:app_url;
				listDataInfo = new AppUrlInfo();
				listDataInfo.setPackName(rowData[0]);
				if (strVerName.contains("BD")) {
					// In the query, index 10 is appVerCode and index 11 is appUrl_bd, so end+1
					// picks the alternate URL column when the version name contains "BD".
					listDataInfo.setAppUrl(rowData[end+1]);
				}
				else {
					listDataInfo.setAppUrl(rowData[1]);
				}
				listDataInfo.setAppIconUrl(rowData[2]);
				// Integer.valueOf throws NumberFormatException on a null or non-numeric level;
				// only SQLite3.Exception is caught here.
				listDataInfo.setLevel(Integer.valueOf(rowData[3]));
				listDataInfo.setAppName(rowData[4]);
				// With start = 4, start+1 through start+6 are indexes 5 to 10: app_market_date,
				// app_free_date, app_free_flag, classic_sel_date, classic_sel_name and appVerCode,
				// in SELECT order.
				listDataInfo.setApp_market_date(rowData[start+1]);
				listDataInfo.setApp_free_date(rowData[start+2]);
				listDataInfo.setApp_free_flag(Integer.valueOf(rowData[start+3]));
				listDataInfo.setClassic_sel_date(rowData[start+4]);
				listDataInfo.setClassic_sel_name(rowData[start+5]);
				strTemp = rowData[start+6];
				// appVerCode may be empty, so it is parsed only when present and otherwise left at
				// the AppUrlInfo default.
				if (StringUtil.isNotEmpty(strTemp)) {
					listDataInfo.setVerCode(Integer.valueOf(strTemp));
				}
				appUrl_list.add(listDataInfo);
			}// for
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return ;
	}
	
	/** 通过 packname 来查找 appname*/
	public String getAppNameByPackName(String pack_name) {
		if (!createPubDBHandle()) return null;
		String strAppName = null;

		try {		
			String strSql = "SELECT app_name FROM MyAppUrl where packet_name ='" + escapeSqlText(pack_name) + "'";
			TableResult result = m_pubDbHandle.get_table(strSql);
			if (0 >= result.nrows) return null;
			for (String[] rowData : result.rows) {
				strAppName = rowData[0];
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return strAppName;
	}
	
	/** 通过 packname 来查找对应的 url */
	public String getAppUrlByPackName(String pack_name) {
		if (!createPubDBHandle()) return null;
		String strUrl = null;

		try {		
			String strSql = "SELECT app_url,appUrl_bd FROM MyAppUrl where packet_name ='" + escapeSqlText(pack_name) + "'";
			TableResult result = m_pubDbHandle.get_table(strSql);
			if (0 >= result.nrows) return null;
			for (String[] rowData : result.rows) {
				// The version name is read inside the loop, but the loop breaks after the first
				// row, so it is read once.
				String strVerName = ToolUtils.getVersionNameFromXml(mDBContext);
				if (strVerName.contains("BD")) {
					strUrl = rowData[1];
				}
				else {
					strUrl = rowData[0];
				}
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return strUrl;
	}
	
	/** 通过 packname 来查找对应的 App Url Info */
	public AppUrlInfo getAppUrlInfoByPackName(String pack_name) {
		if (!createPubDBHandle()) return null;
		AppUrlInfo appUrl_Info = null;

		try {		
			String strSql = "SELECT app_free_flag,app_free_date,classic_sel_date,classic_sel_name," +
							"appVerCode,verDB_NewCode,verDB_DownloadUrl FROM MyAppUrl where packet_name ='" + escapeSqlText(pack_name) + "'";
			TableResult result = m_pubDbHandle.get_table(strSql);
			if (0 >= result.nrows) return null;
			for (String[] rowData : result.rows) {
				appUrl_Info = new AppUrlInfo();
				appUrl_Info.setPackName(pack_name);
				
				appUrl_Info.setApp_free_flag(Integer.valueOf(rowData[0]));
				appUrl_Info.setApp_free_date(rowData[1]);
				appUrl_Info.setClassic_sel_date(rowData[2]);
				appUrl_Info.setClassic_sel_name(rowData[3]);

				String strTemp = rowData[4];
				if (StringUtil.isNotEmpty(strTemp)) {
					appUrl_Info.setVerCode(Integer.valueOf(strTemp));
				}
				
				strTemp = rowData[5];
				// The download URL is stored only when a new DB version code is present, so the
				// two stay paired.
				if (StringUtil.isNotEmpty(strTemp)) {
					appUrl_Info.setVerDB_NewCode(Integer.valueOf(strTemp));
					appUrl_Info.setVerDB_DownloadUrl(rowData[6]);
				}
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			// Unlike the sibling lookups, a query failure returns null here rather than a partly
			// filled result.
			return null;
		}
		return appUrl_Info;
	}
	/** 经典选择题 重置试卷 */
	public void resetClassicSimuExam(String strSimuYear) {
		String strExecSql = "update Classic_SelExam set testRst=0,yourAnswer=0  where  name='" + escapeSqlText(strSimuYear) + "'";
		ExecuteSql(strExecSql);
	}
	

	/** 经典选择题 清除记录*/
	public void clearClassicSelRecord(String strPrevYearParm) {
		String strSql = "delete   from  Classic_SelExam ";
		if (StringUtil.isNotEmpty(strPrevYearParm)) {
			// The parameter becomes a substring match, so any name that contains it is deleted;
			// with no parameter every row is removed.
			strSql = new StringBuilder(strSql).append(" where name like '%").append(escapeSqlText(strPrevYearParm)).append("%'").toString();
		}
		ExecuteSql(strSql);
	}
	
	/** 判断表中是否存在该列 */
	public boolean isColumnExists(String tblName, String tblColumnName) {
		// This is a text search of the stored CREATE statement, so a column whose name contains
		// the given name, or any other occurrence of that text in the statement, also counts as a
		// match.
		String strSql = "select * from sqlite_master where tbl_name='" + escapeSqlText(tblName) + "' and  sql like '%" + escapeSqlText(tblColumnName) + "%'";
		return ExistsRecord(strSql);
	}

	/** 所有试题simu 置零 */
	public void deleteAllWrongSelect(){
		// Only questions marked wrong (testResult=1) are reset, and their wrong test records are
		// removed with them.
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 where testResult=1";
		ExecuteSql(strExecSql);
		
		strExecSql = "delete from  TestRecord where resultFlag=1";
		ExecuteSql(strExecSql);
		
		// 经典选择题
		strExecSql = "update Classic_SelExam set testRst=0";
		ExecuteSql(strExecSql);
	}
	
	/** 阅读简答题 清除场数 */
	public void deleteAllReadExam(){
		String strExecSql = "update EQuestion_M set read_Flag =0 where read_Flag = 1";
		ExecuteSql(strExecSql);
	}
	
	/** 经典选择题 自动组卷 按小类 */
	public List<ExamType_Info> getClassicCount_GroupByType2(){
		String strSql;
		// 计算总数的时候，从大到小进行排序
		strSql = "select * from examprobtype where type2!=0 and type3=0 ";
		// Type IDs 4 and 2 sort by examCount and all others by examCount2;
		// getClassicCount_WithinType2 uses examCount only for 4.
		if(getExamProTypeID() == 4||getExamProTypeID() == 2){
			strSql = new StringBuilder(strSql).append(" order by examCount desc").toString();
		}else{
			strSql = new StringBuilder(strSql).append(" order by examCount2 desc").toString();
		}
		return getTypeListDataFromExamType(strSql);
	}
	/** 经典选择题 自动组卷 按小类 */
	public List<ExamType_Info> getClassicCount_GroupByType3(){
		String strSql;
		
		strSql = "select * from examprobtype where type2!=0 and type3!=0 ";
			
		if(getExamProTypeID() == 4||getExamProTypeID() == 2){
			strSql = new StringBuilder(strSql).append(" order by examCount desc").toString();
		}else{
			strSql = new StringBuilder(strSql).append(" order by examCount2 desc").toString();
		}
	
		return getTypeListDataFromExamType(strSql);
	}
	public List<ExamType_Info> getClassicCount_WithinType2(int type1Id,int type2Id){
		String strSql;
		
		strSql = "select * from examprobtype where type1=" + type1Id + "  and type2="+ type2Id+" and type3!=0 ";
			
		if(getExamProTypeID() == 4){
			strSql = new StringBuilder(strSql).append(" order by examCount desc").toString();
		}else{
			strSql = new StringBuilder(strSql).append(" order by examCount2 desc").toString();
		}
	
		return getTypeListDataFromExamType(strSql);
	}
	
	
	/** 所有错做试题的 题目 id*/
	public List<ChoiceExamInfo> getAllWrongProbs_FromSelTbl(){
		if(createPubDBHandle() == false) return null;
		String strSql = "select id,type,type1id,type2id from selectexam where testResult=1  and typeExam=" + getExamProTypeID();
		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		
		try {
			TableResult result = m_pubDbHandle.get_table(strSql);
			// An empty result returns null, not an empty list, so callers must check for null.
			if (0 >= result.nrows) {
				examListData = null;
			}else{
				
				ChoiceExamInfo singleExamInfo;
				for (String[] rowData : result.rows) {
					singleExamInfo = new ChoiceExamInfo();
					singleExamInfo.setId(Integer.valueOf(rowData[0]));
					singleExamInfo.setType(rowData[1]);
					singleExamInfo.setType1(rowData[2]);
					singleExamInfo.setType2(rowData[3]);
					examListData.add(singleExamInfo);
				}
			}// else 
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}
	
	/** 备注, 更新备注信息 */
	public int updateExamBeizhu(int id,String myBeizhu,int tblSelect) {
		String strTbl = "Selectexam";
		// 1001 selects Selectexam and any other value selects EQuestion_M; the initial assignment
		// is always overwritten.
		if(tblSelect == 1001){
			strTbl = "Selectexam";
		}else {
			strTbl = "EQuestion_M";
		}
		
		String strSql = null;
		// An empty note is stored as SQL NULL, which the "myBeizhu is not null" queries treat as
		// having no note.
		if (StringUtil.isNotEmpty(myBeizhu)) {
			// 单引号转义，避免备注内容破坏 SQL 语句
			strSql = new StringBuilder("update ").
				append(strTbl).append(" set  myBeizhu='").
				append(myBeizhu.replace("'", "''")).append("' where  id=").
				append(id).
				toString();
		}
		else {
			strSql = new StringBuilder("update ").
				append(strTbl).append(" set  myBeizhu=null where  id=").
				append(id).toString();
		}
		
		return ExecuteSql(strSql);
	}
	
	/** 根据 examID 来判断是否存在 TestRecord*/
	public boolean isExistsTestRecord(int examID) {
		String strSql = "select * from TestRecord where  examID= " + examID;
		return ExistsRecord(strSql);
	}

	/** 考题备注，按章节统计 */
	public List<TestRecordInfo> getBeizhuRecord_GroupByType(int tblSelect){
		if (!createPubDBHandle()) return null;
		
		List<TestRecordInfo> testList = null;
		int iAllCount = 0;
		
		try {	
			String strSql;
			if(1001 != tblSelect){
				strSql = "SELECT type3,count( id) FROM EQuestion_M  where myBeizhu is not null" + " and typeExam=" + getExamProTypeID();
				strSql = new StringBuilder(strSql).append(" group by type3").toString();
			} else{
				// 按类型统计
				strSql = "SELECT type,count( id) FROM SelectExam  where myBeizhu is not null" + " and typeExam=" + getExamProTypeID();
				strSql = new StringBuilder(strSql).append(" group by type").toString();
			}

			// type, count(Id)
			TableResult result = m_pubDbHandle.get_table(strSql);
			if (0 >= result.nrows) return null;
			
			testList = new ArrayList<TestRecordInfo>();
			int iTypeId, iType1Id, iType2Id;
			
			TestRecordInfo singleTestInfo = null;
			boolean bExist = false;
			for (String[] rowData : result.rows) {
				// rowData[0]:Type
				iTypeId = Integer.valueOf(rowData[0]);
				
				ExamType_Info type3Info = getTypeInfoByID(iTypeId);
				// Rows whose type has no type info, or no type2 info, are skipped and are also
				// left out of the grand total.
				if (type3Info == null) continue;
				iType1Id = type3Info.getType1();
				iType2Id = type3Info.getType2();
				// 查找 Type2
				ExamType_Info type2Info = getType2InfoByID(iTypeId);
				if (type2Info == null) continue;
					
				// 判断 type2 是否存在, 如果存在，根据 type2 累加备注试题总数，否则添加 type2
				bExist = false;
				// Rows are merged by their (type1, type2) pair, so several type3 counts fold into
				// one entry. The entry keeps the first type ID seen as its id.
				for (int i=0; i<testList.size(); i++) {
					singleTestInfo = testList.get(i);
					if(singleTestInfo.getType1() == iType1Id && singleTestInfo.getType2() == iType2Id)
					{
						bExist = true;
						break;
					}
				}

				if (!bExist) {
					singleTestInfo = new TestRecordInfo();
					
					singleTestInfo.setId(iTypeId);
					singleTestInfo.setType1(iType1Id);
					singleTestInfo.setType2(iType2Id);
					singleTestInfo.setExamType(type2Info.getTypeInfo());
					singleTestInfo.setiAllCount(Integer.valueOf(rowData[1]));
					testList.add(singleTestInfo);
				}
				else {
					int allCount = singleTestInfo.getiAllCount();
					allCount += Integer.valueOf(rowData[1]);
					singleTestInfo.setiAllCount(allCount);
				}
					
				iAllCount += Integer.valueOf(rowData[1]);
			}// for
			
			// 添加总计
			singleTestInfo = new TestRecordInfo();
			singleTestInfo.setExamType("统计汇总");
			singleTestInfo.setId(888);
			singleTestInfo.setiAllCount(iAllCount);
			testList.add(singleTestInfo);
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return testList;
	}
	/** 根据统计结果，获取该类笔记的总数
	 * @param iExamType COLLECT_TBL_QUESTION: EQuestion_M, other: Selectexam
	 *
	 */
	public int countAllSelBeizhu(int iExamType){
		int countNum = 0;
		if (!createPubDBHandle()) return countNum;
		try {		
			String strfroTbl;
			if(TestRecordInfo.COLLECT_TBL_QUESTION == iExamType)
			{
				strfroTbl ="EQuestion_M";
			}else{
				strfroTbl ="Selectexam";
			}
			String strSql = "SELECT count(*) FROM  " + strfroTbl + "  where myBeizhu is not null"+ " and  typeExam=" +getExamProTypeID();
			TableResult result = m_pubDbHandle.get_table(strSql);
			// count(*) always returns one row; the loop reads only that first value.
			for (String[] rowData : result.rows) {
				countNum = Integer.valueOf(rowData[0]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return  countNum;
	}
	
	/** 删除该类笔记的记录 */
	public void deleteAllExamBeizhu(int tblSelect) {
		String strTbl = null;
		if(1001 == tblSelect)
		{
			strTbl ="Selectexam";
		}else{
			strTbl ="EQuestion_M";
		}
		// Only notes for the current exam type are cleared.
		String strSql = "update   " + strTbl + "   set myBeizhu = null"
				+ " where myBeizhu is not null and  typeExam =" +getExamProTypeID();
		ExecuteSql(strSql);
	}		
	
	/** 查询EQ_Master, 用户笔记 */
	public List<Integer> getQuesID_MyBeizhu(TestModeInfoPar mTestRecordMode) {
		// 备注非空查询
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where myBeizhu is not null  ";
		
		return getEQ_MasterID(strSql, mTestRecordMode);
	}
	
	public class ST_DayTestCount{
		public String daytime;
		public int dayTestCount =0;
	}

	public class ST_TestCount_ByMode{
		public int count=0;
		public int testMode =0;
		public int testTbl =0;
	}
	
	/** SelectExam 按年份统计 */
	public class ST_SelectExamYear{
		public String strYear;
		public int allNum = 0;
		public int	examType = 0;
	}
		
	public class ST_TestCount{
		public int rightNum =0;
		public int errNum=0;
		public int allNum=0;
		public int undoNum =0;
		public int testMode =0;
	}
	
	public class STDayRetNum{
		public int rightNum =0;
		public int errNum=0;
	}
	
}
