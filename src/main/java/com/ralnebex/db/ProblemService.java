package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;

import java.io.File;
import java.io.IOException;

public class ProblemService
{
	public static final int EXAMTYPE_SET_MODE_ADD = 1;		// 设置考试类别信息 1-- 增量
	public static final int EXAMTYPE_SET_MODE_RESET = 2;		// 设置考试类别信息 2 -- 初始化 -- 所有考试清零
	public static final int EXAMTYPE_SET_MODE_EQ_CLEAR = 3;		// 设置考试类别信息 3 -- 所有考试近期记录清零

	public static final int EXAMTYPE_SET_MODE_SEL_REDO_RIGHT = 4;

	public static final int TYPE_MODE_SELECT = 1001;		// 模块模式1-选择题目 -----------------------------------
	public static final int TYPE_MODE_QA = 1002;				// 模块模式2-问答题
	public static final int TYPE_MODE_FORM = 1003;			// 模块模式3-填表题
	public static final int TYPE_MODE_CHART = 1004;			// 模块模式4-作图题
	public static final int TYPE_MODE_CLASSIC = 1005;			// 模块模式5
	
	public static final String m_strFreeVip0ExamYear = "'2015上半年'  ";
	public static final String m_strFreeVip0ExamYear_ShowAns = "'2015上半年'  ";

	/**
	 * Both message types share the value 10101.
	 */
	public static int MSG_TYPE_VERSION_UPD = 10101;		// 提示版本更新系统
	public static int MSG_TYPE_VERSION_PRE = 10101;		// 提示版本更新系统
	public static int MSG_TYPE_IMPORT_AD_DAY = 10201;
	
	private static ProblemService m_probServSingle = null;
	
	// 选择题表
	public static int CHOICE_EXAM_TBL_INDEX_ID     	= 0;    // ID
	public static int CHOICE_EXAM_TBL_INDEX_YEAR   	= 1;    // 年份
	public static int CHOICE_EXAM_TBL_INDEX_BH 		= 2;    // 题号
	public static int CHOICE_EXAM_TBL_INDEX_TYPE   	= 3;    // 题型
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO= 4;	// 题目内容
	public static int CHOICE_EXAM_TBL_INDEX_A      	= 5;    // 问题选项A
	public static int CHOICE_EXAM_TBL_INDEX_B		= 6;	// 问题选项B
	public static int CHOICE_EXAM_TBL_INDEX_C		= 7;	// 问题选项C
	public static int CHOICE_EXAM_TBL_INDEX_D		= 8;	// 问题选项D
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER		= 9;	// 问题答案
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO	= 10;	// 答案提示
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT	= 11;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM		= 12;	// 新考试类别1
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM	= 13;	// 新考试类别2
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM		= 14;	// 新考试类别3
	public static int CHOICE_EXAM_TBL_INDEX_IS_BLOB			= 15;	// 是否是blob数据，如果是blob数据将会放在 ImgInfoTblSelect 表里
	public static int CHOICE_EXAM_TBL_INDEX_EXAM_INFO2		= 16;	// 题目内容2
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT		= 17;
	public static int CHOICE_EXAM_TBL_INDEX_VERCODE			= 18;
	public static int CHOICE_EXAM_TBL_INDEX_TESTFLAG		= 19;	// 测试成功
	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER		= 20;	// 你的答案
	public static int CHOICE_EXAM_TBL_INDEX_DISABLE			= 21;	// 题目是否有效
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME     = 26;   // 图片文件名
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER     =27;   // 答案图片文件名
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU			= 28;	// 备注
		
	// 考试类别表
	public static int EXAM_TYPE_TBL_INDEX_ID = 0;				// ID
	public static int EXAM_TYPE_TBL_TYPE1 = 1;				// 类型1 --
	public static int EXAM_TYPE_TBL_TYPE2 = 2;				// 类型2 --
	public static int EXAM_TYPE_TBL_TYPE3 = 3;				// 类型3 -- 显示用
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
	/**
	 * Column positions in the exam type table.
	 */
	public static int EXAM_TYPE_TBL_EXAMTYPE = 5;			// 10 - 选择题，20-问答题 30-填表题 40-作图题
	public static int EXAM_TYPE_TBL_COUNT = 6;			// 做题个数
	public static int EXAM_TYPE_TBL_COUNT_DONE = 7;			// 做对个数
	public static int EXAM_TYPE_TBL_EQ_CNT = 8;				// 等价考试类别数
	public static int EXAM_TYPE_TBL_PAPER_CNT = 9;		// 真卷个数
	public static int EXAM_TYPE_TBL_COUNT2 = 10;				// 做题个数
	public static int EXAM_TYPE_TBL_COUNT_DONE2 = 11;			// 做对个数
	public static int EXAM_TYPE_TBL_EQ_CNT2 = 12;			// 等价考试类别数
	public static int EXAM_TYPE_TBL_EQ_READ = 13;				// 读文件的次数记录
	public static int EXAM_TYPE_TBL_EQ_READ2 = 14;			// 读文件的次数记录
	public static int EXAM_TYPE_TBL_PAPER_READ = 15;		// 是否读了试卷数据 0-没读  1-已经读了
	public static int EXAM_TYPE_TBL_WRONG_COUNT = 16;		// 做错个数
	public static int EXAM_TYPE_TBL_WRONG_COUNT2 = 17;		// 做错个数
	
	public static int EXAM_TEST_RECORD_TBL_INDEX_ID = 0;				// ID
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;				// ID
	
	private Context mDBContext = null;

	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;	// 可写用的
	private static Database m_pubDbHandle_UpDB = null;	// 可写更新用的
	
	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";	
	public static String RUNNING_TBL_VERNAME_KEY = "VER_NAME_CODE";	
	public static String RUNNING_TBL_KEY_EXAM_DATE = "EXAM_DATE";	// 考试日期
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN = "TEST_TIME_DOWN";	// 考试倒计时
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";		// 一次考试的个数
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";		// 是否自动切换下一题
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE = "RUNNING_TBL_KEY_TEST_EXAM_TYPE";		// 当前考试类别
	public static String RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL 	= "RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL";	// 考试做题 总人数更新控制
	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL 		= "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";			// 版本持续时间限制
	public static String RUNNING_TBL_KEY_APP_DATE_CTRL	 			= "RUNNING_TBL_KEY_APP_DATE_CTRL";			// 客户端时间更新防止回退
	public static String RUNNING_TBL_KEY_CLASSIC_PREV_NAME 		= "RUNNING_TBL_KEY_CLASSIC_PREV_NAME";
	public static String RUNNING_TBL_KEY_DBFILE_VERCODE 			= "RUNNING_TBL_KEY_DBFILE_VERCODE";			// db升级需要
	public static String RUNNING_TBL_KEY_ALL_DEVICEIDS 			= "RUNNING_TBL_KEY_ALL_DEVICEIDS";			// 设备ID列表
	
	// db store path
	private static String mDBPathDir = "";
		
	private EncryptData secryUtil = null;
	/**
	 * The private constructor opens the writable handle first and then points the read handle at
	 * it.
	 */
	private ProblemService()
	{
		if( secryUtil == null )
		{
			secryUtil = new EncryptData();
		}
		getDBPathDir();
		
		createPubDBHandle_WriteAble();
		createPubDBHandle();	// 这个是WriteAble的
		// 两个句柄使用同一个

	}

	public ProblemService(Context context)
	{
		mDBContext = context;
		ExamDBHelper dbHelper = new ExamDBHelper( mDBContext );
		if( secryUtil == null )
		{
			secryUtil = new EncryptData();
		}
		// 数据库文件不存在时导入并初始化
		if( !ExamDBHelper.checkDataBase() )
		{
			if( mDBContext == null )
			{
				mDBPathDir = "/data/data/" + RalneBexApplication.getGlbContext().getPackageName() + "/databases/";
			}else
			{
				mDBPathDir = "/data/data/" + mDBContext.getPackageName() + "/databases/";
			}
			try
			{
				dbHelper.createDataBase();
			} catch (IOException e)
			{
				e.printStackTrace();
				// When the copy fails the constructor returns early, leaving no open handles and
				// no initialised tables.
				return;
			}
			// When a rebuild is flagged, the old handles are dropped so the next two calls open
			// the newly created file instead of keeping the previous connection.
			if( Globe.mIsNeedrRebuildDB )
			{
				m_pubDbHandle_Writeable = null;
				m_pubDbHandle = null;
			}
			createPubDBHandle_WriteAble();
			createPubDBHandle();
			initServiceDbTbl();
			// VIP data and device IDs are written back only after initServiceDbTbl has inserted
			// the default rows, because these updates change existing rows.
			if( Globe.mIsNeedUpdVipInfo )
			{
				Globe.createSingle();
				String strVipLifeDate = Globe.getmVipLifeDate();
				Globe.createSingle();
				updateUserAuthVip1( strVipLifeDate, Globe.getmUserPhoneSeq() );
				Globe.createSingle();
				Globe.mIsNeedUpdVipInfo = false;
				updateApp_AllDeviceIDs( DeviceUtility.getAllDeviceID( mDBContext ) );
			}
			// The rebuild flag is cleared only after the handles have been reopened and the tables
			// set up.
			if( Globe.mIsNeedrRebuildDB )
			{
				Globe.mIsNeedrRebuildDB = false;
				new Globe();
				Globe.createSingle();
				Globe.setmIsDbUpdateFlag( false );
			}
		}
	}

	private ACache mCache;

	public Context getmDBContext() {
		return mDBContext;
	}

	public void setmDBContext(Context mDBContext) {
		this.mDBContext = mDBContext;
	}

	public String getDBPathDir()
	{
		// The path is worked out once and stored in a static field, so every instance shares the
		// directory of the first context that sets it.
		if( StringUtil.isNotEmpty( mDBPathDir ) )
		{
			return mDBPathDir;
		}
		
		if( mDBContext == null )
		{
			mDBPathDir = "/data/data/" + RalneBexApplication.getGlbContext().getPackageName() + "/databases/";
		}else
		{
			mDBPathDir = "/data/data/" + mDBContext.getPackageName() + "/databases/";
		}
		return mDBPathDir;
	}

	public static ProblemService createSingleDB(Context context)
	{
		m_probServSingle = RalneBexApplication.getSingleDBInstance( context );
		return m_probServSingle;
	}
	

		
	public boolean createPubDBHandle_ForUpDb( )
	{
		File m_UpdbFile = null;
		if( m_pubDbHandle_UpDB == null )
		{
			m_pubDbHandle_UpDB = new Database();				
			try
			{ 
				m_UpdbFile = new File(mDBPathDir + "RalneBex_up.db");
				// The update database is opened only once. Later calls return true without
				// checking the open handle, even if an earlier key_test had failed.
				m_pubDbHandle_UpDB.open(m_UpdbFile.getPath(), 2);
				
				m_pubDbHandle_UpDB.key_test( m_pubDbHandle_UpDB.getDBKey() );
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	private boolean createPubDBHandle_WriteAble( )
	{
		File dbFile = null;

		if( m_pubDbHandle_Writeable == null )
		{
			m_pubDbHandle_Writeable = new Database();				
			try {
				if( !StringUtil.isNotEmpty( mDBPathDir ) )
				{
					getDBPathDir();
				}
				dbFile =  new File(mDBPathDir + "RalneBex.db");
				m_pubDbHandle_Writeable.open(dbFile.getPath(), 2);
				
				// A null key leaves no usable handle, so the field is reset to null. The next call
				// then tries to open the file again instead of keeping a half-opened handle.
				m_strDBKey = m_pubDbHandle_Writeable.getDBKey();
				if(m_strDBKey == null)
				{
					m_pubDbHandle_Writeable = null;
					return false;
				}
				m_pubDbHandle_Writeable.key_test( m_strDBKey );
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				// Clearing the handle on failure lets a later call retry. A non-null handle is
				// always reused as it is.
				m_pubDbHandle_Writeable = null;
				return false;
			}
			
		}
		return true;
	}
	private static String m_strDBKey = null;

	private boolean createPubDBHandle( )
	{
		boolean bIsOK = true;
		if( m_pubDbHandle_Writeable == null )
		{
			bIsOK = createPubDBHandle_WriteAble();
		}
		// The read handle is the same object as the writable one. Closing or clearing one affects
		// both, which is why they are rebuilt together.
		m_pubDbHandle = m_pubDbHandle_Writeable ;		
		return bIsOK;
	}


	/**
	 * Inserts the default MyRunningInfo and UserVipCtrl rows for a newly created database. The
	 * update and get methods in this class depend on these rows existing.
	 */
	private void initServiceDbTbl()
	{
		// part 1 ：db版本信息
		PackageInfo myVerInfo = DeviceUtility.getVersionCodeFromXml( mDBContext );
		AddRunningCfgTbl( RUNNING_TBL_VERNAME_KEY, myVerInfo.versionName);
		AddRunningCfgTbl( RUNNING_TBL_VERCODE_KEY, String.valueOf(myVerInfo.versionCode) ) ;		
		updateExamTestDate( Globe.m_exam_date ); // 更新考试日期
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_TIME_DOWN, "80"); // 考试倒计时
		// part 2 - 客观题分类表初始化
		initTestExamTypeSettings(0);			
		// part 3 - 初始化用户控制信息
		initUserCtrlInfo();
		// part 4 - 做题考试总人数更新控制
		initUserTestCountCtrlFlag(); 
		// part 5 - 初始化截止日期
		initVersionLifeDate();
	
		// part 6 - 客户日期防退换
		initAppDateCheck();
		// part 7 -
		initOnceTestSettings();
		

		// part 8 -
		initClassicPrevName();
		
		// 数据库版本控制
		initDBFileVerCode();

		// 设备ID s 系列
		initAllDeviceIDs();
	}

	public void initAllDeviceIDs( )
	{
		// Starts with an empty value, which updateApp_AllDeviceIDs fills in later.
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_ALL_DEVICEIDS + "','')";
		
		ExecuteSql(strExecSql);
	}

	public void updateApp_AllDeviceIDs( String strAllDeviceIDs )
	{
		// The value is joined directly into the SQL text, so a single quote in the input breaks
		// the statement.
		String strSql= "update MyRunningInfo set run_value = '" + strAllDeviceIDs + "' where run_key='" + RUNNING_TBL_KEY_ALL_DEVICEIDS + "'";

		ExecuteSql( strSql );

	}

	public String getAppAllDevices( )
	{
		return getRunningCfgTblInfo( RUNNING_TBL_KEY_ALL_DEVICEIDS );
	}


	public void initDBFileVerCode( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_DBFILE_VERCODE + "','100')";

		ExecuteSql(strExecSql);
	}

	public String getCurrDBFileVerCode( )
	{
		return getRunningCfgTblInfo( RUNNING_TBL_KEY_DBFILE_VERCODE );
	}

	public void updateDBFileVerCode( String strDBFileVerCode )
	{
		String strSql= "update MyRunningInfo set run_value = '" + strDBFileVerCode + "' where run_key='" + RUNNING_TBL_KEY_DBFILE_VERCODE + "'";

		ExecuteSql( strSql );

	}


	public void initOnceTestSettings()
	{
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_ONCE_COUNT, "10" ) ;
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL, String.valueOf(1001) ) ;
	}
	
	public void initAppDateCheck( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_APP_DATE_CTRL + "','2018-05-15')";
		
		ExecuteSql(strExecSql);
	}

	public void initClassicPrevName( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_CLASSIC_PREV_NAME + "','2018年')";

		ExecuteSql(strExecSql);
	}

	public String getCurrClassicPrevName( )
	{
		return getRunningCfgTblInfo( RUNNING_TBL_KEY_CLASSIC_PREV_NAME );
	}

	public void updateClassicPrevName( String strClassicPrevName )
	{
		String strSql= "update MyRunningInfo set run_value = '" + strClassicPrevName + "' where run_key='" + RUNNING_TBL_KEY_CLASSIC_PREV_NAME + "'";

		ExecuteSql( strSql );

	}

	public boolean updateAppDateFlag( )
	{
		boolean bUpdResult = true;
		
		String  strSelectExamSql = "select run_value ";
		strSelectExamSql += " from MyRunningInfo where run_key='" + RUNNING_TBL_KEY_APP_DATE_CTRL +"'" ;		
		String strSrcDate = base_getColumnVal_String( strSelectExamSql );
		// Null means the key row is missing or the query failed. The row is then inserted with its
		// fixed starting date and the method reports true without comparing dates.
		if( strSrcDate == null )
		{
			initAppDateCheck();
		}else
		{
			// 计算当前日期和上次日期
			long lDisDay = DateUtils.getDisDays( strSrcDate, DateUtils.getCurrentDayStr());
			// A zero or negative gap means today is the same as or earlier than the stored date.
			// The stored date is then left alone and false is returned, so the saved date never
			// moves backwards.
			if( lDisDay <= 0)
			{
				// 返回
				return false;
			}
			// 否则更新上次时间
			bUpdResult = createPubDBHandle_WriteAble();
			if( !bUpdResult ) return false;

			String strExecSql = "update MyRunningInfo set run_value='" + 
					DateUtils.getCurrentDayStr() +"' where " +
					"run_key='" + RUNNING_TBL_KEY_APP_DATE_CTRL + "'";
			
			ExecuteSql(strExecSql);
			
			return bUpdResult;
		}
		
		return bUpdResult;
	}

	private int base_getColumnVal_Integer( String strSelectExamSql )
	{		
		TableResult tresult;
		int iResult = 0;
		if( !createPubDBHandle() ) return iResult;	
		try {						
			tresult = m_pubDbHandle.get_table(strSelectExamSql);
			// Zero rows leave the result at 0, so "no row" and a stored 0 look the same to the
			// caller. Only the first row's first column is read.
			if( tresult.nrows <= 0 ) return iResult;
			for(Object row : tresult.rows){
				String[] strValue = (String[]) row;
				iResult = Integer.valueOf( strValue[0] );
				break;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iResult = 0;
		}
		
		return iResult;		
	}

	private String base_getColumnVal_String( String strSelectExamSql )
	{		
		TableResult tresult;
		String strResult = "";
		if( !createPubDBHandle() ) return null;			
		try {
			tresult = m_pubDbHandle.get_table(strSelectExamSql);
			// Null separates "no row or error" from a real value. Callers such as
			// updateAppDateFlag use null to decide whether to insert the row.
			if( tresult == null || tresult.nrows <= 0 ) return null;
			for(Object row : tresult.rows){
				String[] strValue = (String[]) row;
				strResult = strValue[0];
				break;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			strResult = null;
		}
		
		return strResult;		
	}	

	public void initVersionLifeDate( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "','')";
		
		ExecuteSql(strExecSql);
	}
	
	public String getVersionLifeDate()
	{
		String strSql = "select run_value from MyRunningInfo where run_key='" + RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "'";
		return base_getColumnVal_String( strSql );	
	}

	public int getUserPrivate(ST_UserCtrlInfo pUserCtrlInfo)
	{
		TableResult tresult;
		int iResult = -1;        	        	
		if( !createPubDBHandle() ) return iResult;
		
		try {
			String strSql = "select vip_level, isValid_Sel, isValid_QA, testCnt_Sel, ansCnt_Sel,testCnt_QA,ansCnt_QA,start_date,phone_Seq from UserVipCtrl";
			tresult = m_pubDbHandle.get_table(strSql);	
			// Returns -1 when the table is empty or no handle can be opened, and 1 once the first
			// row has been copied into the info object. A failed query also leaves -1.
			if( tresult.nrows <= 0 )
			{
				return iResult;
				
			}else
			{
				// 更新Vip类别
				for(Object row : tresult.rows){	
					String[] strValue = (String[]) row;
					
					// Columns are read by position, in the order of the select list above. The two
					// isValid columns map to true only when they hold exactly 1.
					pUserCtrlInfo.setVip_level( Integer.valueOf(strValue[0]) );
					
					if( Integer.valueOf(strValue[1]) == 1 )
					{
						pUserCtrlInfo.setValid_Sel( true );
					}else
					{
						pUserCtrlInfo.setValid_Sel( false );
					}

					if( Integer.valueOf(strValue[2]) == 1 )
					{
						pUserCtrlInfo.setValid_QA( true );
					}else
					{
						pUserCtrlInfo.setValid_QA( false );
					}

					pUserCtrlInfo.setTestCnt_Sel( Integer.valueOf(strValue[3]) );
					pUserCtrlInfo.setAnsCnt_Sel( Integer.valueOf(strValue[4]) );
					pUserCtrlInfo.setTestCnt_QA( Integer.valueOf(strValue[5]) );
					pUserCtrlInfo.setAnsCnt_QA( Integer.valueOf(strValue[6]) );
					pUserCtrlInfo.setStart_date( strValue[7] );
					pUserCtrlInfo.setPhone_seq( strValue[8] );
					break;
				}
				iResult = 1;
			}
			
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
		}
		
		return iResult;
	}
	
	public void updateUserCtrlFlag(int examType, boolean bFlag)
	{
		int iFlagVal = 0;
		if( bFlag )
		{
			iFlagVal = 1;
		}
		
		String strSql= "";
		// Type 1 sets the select-question flag. Every other type sets only isValid_QA, which is
		// named twice with the same value. The update has no where clause, so it changes every
		// row.
		if( examType == 1 )
		{
			strSql = "update UserVipCtrl set isValid_Sel= " + iFlagVal ;
		}else {
			strSql = "update UserVipCtrl set isValid_QA = " + iFlagVal + ",isValid_QA= " + iFlagVal;
		}
		ExecuteSql( strSql ) ;
	}

	public boolean updateExamTestCountCtrlFlag( int iCurrTestCount )
	{
		boolean isUpdatedFlag = false;
		int testCountFlag_db = 0;
		
		// 0 - 先看内存是否有保存
		Globe.createSingle();		
		// Zero in memory is taken to mean not loaded yet, so the database is read once and the
		// result is cached in Globe. Every later call uses the cached value until it changes.
		if( Globe.getExamTestCountCtrlFlag() == 0 )
		{
			// 从数据库读取
			testCountFlag_db = getExamTestCountCtrlFlag();
			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(testCountFlag_db);
		}else
		{
			Globe.createSingle();
			testCountFlag_db = Globe.getExamTestCountCtrlFlag();
		}
		
		// Reached once the saved threshold is at or below the current count. It then rises in
		// steps of 50 until it is at least that count. Example: threshold 50, count 130 gives 100
		// and then 150, so 150 is stored.
		if( iCurrTestCount >= testCountFlag_db )
		{
			// When the count equals the threshold the loop does not run, and the same value is
			// written back and true is still returned.
			while(  testCountFlag_db < iCurrTestCount )
			{
				testCountFlag_db += 50;
			}
			// 做了更新
			updateUserTestCountCtrlFlag(testCountFlag_db);
			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag( testCountFlag_db );
			return true;
		}
		
		return isUpdatedFlag;
	}

	private void initUserTestCountCtrlFlag( )
	{
		String execSql = "insert into MyRunningInfo "+
				"   (run_key, run_value) "+
				" values ('" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "','50"+
				"' )";		
		ExecuteSql(execSql);
	}

	private int getExamTestCountCtrlFlag( )
	{
		// Default threshold of 50, returned when no handle can be opened or the query fails. When
		// the key row is missing, the row is inserted and 50 is returned as well.
		int iFlagVal = 50;
		if( !createPubDBHandle() ) return iFlagVal;		
		
		try {

			String strSql = "SELECT run_value FROM MyRunningInfo where run_key ='"+ RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL+"'";
			TableResult tresult = m_pubDbHandle.get_table(strSql);
			if( tresult.nrows <= 0 )
			{
				initUserTestCountCtrlFlag();
			}else
			{
				for(Object row : tresult.rows){
					String[] strValue = (String[]) row;
					iFlagVal = Integer.valueOf(strValue[0]);				
					break;
				}
			}			

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iFlagVal = 50;
		}
		
		return iFlagVal;		
	}	

	// 做了50次后更新
	private void updateUserTestCountCtrlFlag( int iNewCountVal)
	{		
		String strSql = "";
		int iTargetVal = 0;
		
		// The stored value is read here, but any positive argument replaces the read-plus-50
		// target. Only a zero or negative argument falls back to stored value + 50.
		int iCurrVal = getExamTestCountCtrlFlag();
		iTargetVal = iCurrVal + 50;
		if( iNewCountVal > 0 )
		{
			iTargetVal = iNewCountVal;
		}
		
		strSql = "update MyRunningInfo set run_value = '" + String.valueOf(iTargetVal) + "' where run_key='" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
		
		ExecuteSql( strSql ) ;
	}

	public void initUserCtrlInfo()
	{
		// Writes a single control row dated today with an empty phone sequence. getUserPrivate
		// reads only the first row.
		String execSql = "insert into UserVipCtrl "+
				"  (vip_level, isValid_Sel,  isValid_QA,  testCnt_Sel, ansCnt_Sel,testCnt_QA , ansCnt_QA ,start_date, phone_Seq) "+
				" values (" +
				"1001" + ",1,1,150,150,4,20,'" +
				DateUtils.getCurrentDayStr() + "','" +
				"' )";
		
		ExecuteSql(execSql);
	}
	
}
