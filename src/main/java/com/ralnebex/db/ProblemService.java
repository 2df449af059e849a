/*
 * Keeps the exam-practice data in a local SQLite file, RalneBex.db in the app's databases
 * directory, and reads new questions, types and schema statements from RalneBex_up.db during
 * updates. Each method builds an SQL string. Reads map get_table string rows onto model objects,
 * and writes go through ExecuteSql. The static read handle is the same object as the writable one,
 * so all instances share one lazily opened connection. On a fresh install the Context constructor
 * must run first: it copies the file and seeds the MyRunningInfo and UserVipCtrl rows that later
 * updates assume. Most queries are scoped by the exam level from getExamProTypeID.
 */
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
import com.ralnebex.AppInitCfg;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TypeListInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import com.ralnebex.model.TestRecordInfo;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamTblDataCfg;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import com.ralnebex.dept.EptData;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.model.AppUrlInfo;

public class ProblemService {
	public static final int EXAMTYPE_SET_MODE_ADD = 1;		// 设置考试类别信息 1-- 增量
	public static final int EXAMTYPE_SET_MODE_RESET = 2;		// 设置考试类别信息 2 -- 初始化 -- 所有考试清零
	public static final int EXAMTYPE_SET_MODE_EQ_CLEAR = 3;		// 设置考试类别信息 3 -- 所有考试近期记录清零

	public static final int EXAMTYPE_SET_MODE_SEL_REDO_RIGHT = 4;

	/**
	 * Module modes. TYPE_MODE_SELECT and TYPE_MODE_QA choose which ExamProbType counters
	 * getTypeListData2FromExamType and SetExamTypeCountByType3 use, and readers stamp one of them
	 * onto each ChoiceExamInfo as its info type.
	 */
	public static final int TYPE_MODE_SELECT = 1001;		// 模块模式1-选择题目 -----------------------------------
	public static final int TYPE_MODE_QA = 1002;				// 模块模式2-问答题
	public static final int TYPE_MODE_FORM = 1003;			// 模块模式3-填表题
	public static final int TYPE_MODE_CHART = 1004;			// 模块模式4-作图题
	public static final int TYPE_MODE_CLASSIC = 1005;			// 模块模式5
	
	/**
	 * A ready-made SQL string literal, quotes included, meant to be dropped into an IN (...) list.
	 * setVip0Condtion and isNeedUpdTestCnt write the same literal inline, so any change here must
	 * be repeated there.
	 */
	public static final String m_strFreeVip0ExamYear = "'2015上半年'  ";
	public static final String m_strFreeVip0ExamYear_ShowAns = "'2015上半年'  ";

	/**
	 * Both version message types carry the same value 10101, so updateMessageRec applies the same
	 * version check whichever of the two a message uses.
	 */
	public static int MSG_TYPE_VERSION_UPD = 10101;		// 提示版本更新系统
	public static int MSG_TYPE_VERSION_PRE = 10101;		// 提示版本更新系统
	public static int MSG_TYPE_IMPORT_AD_DAY = 10201;
	
	/**
	 * Holds the instance last returned by createSingleDB; the application object decides which
	 * instance that is.
	 */
	private static ProblemService m_probServSingle = null;
	
	// 选择题表
	public static int CHOICE_EXAM_TBL_INDEX_ID     	= 0;    // ID
	/**
	 * Column positions inside a 'select * from SelectExam' row, used by
	 * getListDataFromSelectProbs, setSelExamListFromUpDb and the classic reader. They must follow
	 * the table's physical column order; positions 22 to 25 have no named index here.
	 */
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
	/**
	 * Column positions inside a 'select * from ExamProbType' row. The columns ending in 2 hold the
	 * counters used for exam level 1 (typeExam 1 in SetExamTypeCountByType3, getExamProTypeID() ==
	 * 1 in the list readers). The plain columns serve the other levels.
	 */
	public static int EXAM_TYPE_TBL_TYPE1 = 1;				// 类型1 --
	public static int EXAM_TYPE_TBL_TYPE2 = 2;				// 类型2 --
	public static int EXAM_TYPE_TBL_TYPE3 = 3;				// 类型3 -- 显示用
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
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
	/**
	 * Position of the problem id in a TestRecord row; getListExamFromTestAttrs collects it to
	 * build the IN list for its second query.
	 */
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;				// ID
	
	/**
	 * Supplies the package name, version data and analytics context. The private constructor
	 * leaves it null, so getDBPathDir falls back to the application's global context.
	 */
	private Context mDBContext = null;

	/**
	 * Static, so every ProblemService shares one connection per file. After createPubDBHandle the
	 * read handle is the writable handle itself, and the update handle points at RalneBex_up.db.
	 */
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;	// 可写用的
	private static Database m_pubDbHandle_UpDB = null;	// 可写更新用的
	
	/**
	 * Keys of rows in the MyRunningInfo key/value table. Each is inserted by an init method on a
	 * fresh database and later changed by update statements that match run_key.
	 */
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
		
	/**
	 * Decrypts type names and profession names read from the database; each instance creates its
	 * own.
	 */
	private EncryptData secryUtil = null;
	/**
	 * Builds a service over an already existing database. It resolves the directory and opens the
	 * shared writable handle, but unlike the Context constructor it seeds no tables.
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

	/**
	 * Copies and seeds the database only when ExamDBHelper.checkDataBase reports it missing. On an
	 * existing file this constructor only stores the context and creates the helper and decryptor;
	 * the first query then opens the handles lazily.
	 */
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
			// The directory is resolved before the copy and before any handle is created.
			// createPubDBHandle_ForUpDb and getQuestions_Child read mDBPathDir directly without
			// resolving it first.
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
				// A failed copy ends construction here, so no handle is opened and no
				// configuration rows are seeded.
				return;
			}
			// The create methods reuse any non-null static handle. A rebuild therefore clears
			// both, so the freshly copied file is opened instead of keeping a connection to the
			// replaced one.
			if( Globe.mIsNeedrRebuildDB )
			{
				m_pubDbHandle_Writeable = null;
				m_pubDbHandle = null;
			}
			createPubDBHandle_WriteAble();
			createPubDBHandle();
			// Seeding must come before the VIP restore below. Those writes are UPDATE statements
			// and change nothing unless the UserVipCtrl and MyRunningInfo rows inserted here
			// exist.
			initServiceDbTbl();
			// Carries user data held in Globe across a rebuild into the new file: the life end
			// date and phone sequence through updateUserAuthVip1, then the device id list. The
			// flag is cleared so this runs once.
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
			// Marks the rebuild as finished and clears the database update flag held in Globe.
			if( Globe.mIsNeedrRebuildDB )
			{
				Globe.mIsNeedrRebuildDB = false;
				new Globe();
				Globe.createSingle();
				Globe.setmIsDbUpdateFlag( false );
			}
		}
	}

	/**
	 * Cache used by isLastedVersion to read a version code stored outside the database.
	 */
	private ACache mCache;

	public Context getmDBContext() {
		return mDBContext;
	}

	public void setmDBContext(Context mDBContext) {
		this.mDBContext = mDBContext;
	}

	/**
	 * Computes the databases directory once and keeps it in the static field; later calls return
	 * the cached value. For package p the result is /data/data/p/databases/, whose trailing slash
	 * lets file names be appended directly.
	 */
	public String getDBPathDir()
	{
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

	/**
	 * Returns the instance the application object keeps for this context and records it in the
	 * static field.
	 */
	public static ProblemService createSingleDB(Context context)
	{
		m_probServSingle = RalneBexApplication.getSingleDBInstance( context );
		return m_probServSingle;
	}
	

		
	/**
	 * Opens RalneBex_up.db in mode 2 and applies the key from getDBKey. Once the field is
	 * assigned, later calls return true without opening again; nothing in this code resets the
	 * field.
	 */
	public boolean createPubDBHandle_ForUpDb( )
	{
		File m_UpdbFile = null;
		if( m_pubDbHandle_UpDB == null )
		{
			m_pubDbHandle_UpDB = new Database();				
			try
			{ 
				m_UpdbFile = new File(mDBPathDir + "RalneBex_up.db");
				m_pubDbHandle_UpDB.open(m_UpdbFile.getPath(), 2);
				
				m_pubDbHandle_UpDB.key_test( m_pubDbHandle_UpDB.getDBKey() );
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Opens RalneBex.db lazily and stores its key in m_strDBKey. Every write reaches this method
	 * through ExecuteSql, and createPubDBHandle aliases the read handle to its result.
	 */
	private boolean createPubDBHandle_WriteAble( )
	{
		File dbFile = null;

		if( m_pubDbHandle_Writeable == null )
		{
			m_pubDbHandle_Writeable = new Database();				
			try {
				// Resolves the directory when no constructor has set it yet, so the path is not
				// just the bare file name.
				if( !StringUtil.isNotEmpty( mDBPathDir ) )
				{
					getDBPathDir();
				}
				dbFile =  new File(mDBPathDir + "RalneBex.db");
				m_pubDbHandle_Writeable.open(dbFile.getPath(), 2);
				
				m_strDBKey = m_pubDbHandle_Writeable.getDBKey();
				// Without a key the file is not used: the handle is discarded and false returned,
				// and the next call tries to open again.
				if(m_strDBKey == null)
				{
					m_pubDbHandle_Writeable = null;
					return false;
				}
				m_pubDbHandle_Writeable.key_test( m_strDBKey );
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				// Clearing the field on failure lets the next caller retry the open instead of
				// reusing a handle whose open failed.
				m_pubDbHandle_Writeable = null;
				return false;
			}
			
		}
		return true;
	}
	/**
	 * Key read from the writable handle when it is opened, kept statically alongside the handles.
	 */
	private static String m_strDBKey = null;

	/**
	 * Every reader calls this first; false makes the reader return its empty value (null, 0 or
	 * -1). Because the read handle is the writable handle, reads see every write made through
	 * ExecuteSql at once.
	 */
	private boolean createPubDBHandle( )
	{
		boolean bIsOK = true;
		if( m_pubDbHandle_Writeable == null )
		{
			bIsOK = createPubDBHandle_WriteAble();
		}
		m_pubDbHandle = m_pubDbHandle_Writeable ;		
		return bIsOK;
	}


	/**
	 * Seeds the configuration rows of a fresh database with plain INSERTs and no existence check,
	 * which is why only the constructor's new-file branch calls it. A second run would add
	 * duplicate keys, and readers take the first row.
	 */
	private void initServiceDbTbl()
	{
		// part 1 ：db版本信息
		PackageInfo myVerInfo = DeviceUtility.getVersionCodeFromXml( mDBContext );
		// Version name and code are stored as text; getVersionCodeFromRunningTbl parses the code
		// back and returns 0 when the row is missing.
		AddRunningCfgTbl( RUNNING_TBL_VERNAME_KEY, myVerInfo.versionName);
		AddRunningCfgTbl( RUNNING_TBL_VERCODE_KEY, String.valueOf(myVerInfo.versionCode) ) ;		
		// Stores the configured exam date when it lies in the future; updateExamTestDate handles
		// the fallback to the next date.
		updateExamTestDate( Globe.m_exam_date ); // 更新考试日期
		// Countdown default of 80, the same value getTimeDownCountFromRunningTbl returns when this
		// row is missing.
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

	/**
	 * Creates the device id row with an empty value for updateApp_AllDeviceIDs to overwrite;
	 * without this row that update changes nothing.
	 */
	public void initAllDeviceIDs( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_ALL_DEVICEIDS + "','')";
		
		ExecuteSql(strExecSql);
	}

	/**
	 * Overwrites the stored device id list by key; an update that matches no row leaves the table
	 * unchanged.
	 */
	public void updateApp_AllDeviceIDs( String strAllDeviceIDs )
	{
		String strSql= "update MyRunningInfo set run_value = '" + strAllDeviceIDs + "' where run_key='" + RUNNING_TBL_KEY_ALL_DEVICEIDS + "'";

		ExecuteSql( strSql );

	}

	/**
	 * Returns the stored device id list, or null when the row or the handle is missing.
	 */
	public String getAppAllDevices( )
	{
		return getRunningCfgTblInfo( RUNNING_TBL_KEY_ALL_DEVICEIDS );
	}


	/**
	 * Seeds the database file version with 100. getCurrDBFileVerCode returns it as text and
	 * updateDBFileVerCode replaces it.
	 */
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


	/**
	 * Seeds the per-test question count with 10 and the auto-next setting with 1001. When these
	 * rows are missing, the getters fall back to 10 and 1002 instead.
	 */
	public void initOnceTestSettings()
	{
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_ONCE_COUNT, "10" ) ;
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL, String.valueOf(1001) ) ;
	}
	
	/**
	 * Seeds the last-seen calendar day with a fixed starting value, giving updateAppDateFlag a
	 * date to compare against.
	 */
	public void initAppDateCheck( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_APP_DATE_CTRL + "','2018-05-15')";
		
		ExecuteSql(strExecSql);
	}

	/**
	 * Seeds the prefix used for classic paper names; getCurrClassicPrevName reads it and
	 * updateClassicPrevName replaces it.
	 */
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

	/**
	 * Keeps a high-water mark of the device's calendar day. A missing row is re-seeded and true is
	 * returned without comparing. Otherwise, when the stored day is three days before today,
	 * getDisDays gives 3, the row is set to today and true is returned.
	 */
	public boolean updateAppDateFlag( )
	{
		boolean bUpdResult = true;
		
		String  strSelectExamSql = "select run_value ";
		strSelectExamSql += " from MyRunningInfo where run_key='" + RUNNING_TBL_KEY_APP_DATE_CTRL +"'" ;		
		String strSrcDate = base_getColumnVal_String( strSelectExamSql );
		if( strSrcDate == null )
		{
			initAppDateCheck();
		}else
		{
			// 计算当前日期和上次日期
			long lDisDay = DateUtils.getDisDays( strSrcDate, DateUtils.getCurrentDayStr());
			// A negative gap means today is earlier than the stored date (the clock was turned
			// back). The stored date is then left alone and false is returned, so the saved date
			// never moves backwards.
			if( lDisDay < 0)
			{
				// 返回
				return false;
			}
			// 否则更新上次时间
			bUpdResult = createPubDBHandle_WriteAble();
			// When the writable handle cannot be opened, the stored day is left as it was and
			// false is returned.
			if( !bUpdResult ) return false;

			String strExecSql = "update MyRunningInfo set run_value='" + 
					DateUtils.getCurrentDayStr() +"' where " +
					"run_key='" + RUNNING_TBL_KEY_APP_DATE_CTRL + "'";
			
			ExecuteSql(strExecSql);
			
			return bUpdResult;
		}
		
		return bUpdResult;
	}

	/**
	 * Returns the first column of the first row as an int, or 0 when the handle is missing, the
	 * query returns nothing or SQLite reports an error. Integer.valueOf throws on a null or
	 * non-numeric cell, and that exception is not caught here.
	 */
	private int base_getColumnVal_Integer( String strSelectExamSql )
	{		
		TableResult tresult;
		int iResult = 0;
		if( !createPubDBHandle() ) return iResult;	
		try {						
			tresult = m_pubDbHandle.get_table(strSelectExamSql);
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

	/**
	 * Returns the first column of the first row as text, or null when the handle is missing, there
	 * are no rows or SQLite reports an error. Callers can therefore tell a missing key from a
	 * stored empty value.
	 */
	private String base_getColumnVal_String( String strSelectExamSql )
	{		
		TableResult tresult;
		String strResult = "";
		if( !createPubDBHandle() ) return null;			
		try {
			tresult = m_pubDbHandle.get_table(strSelectExamSql);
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

	/**
	 * Seeds the life end date with an empty value; updateUserAuthVip1 and updateUserAuthVipX set
	 * it later by key.
	 */
	public void initVersionLifeDate( )
	{
		String strExecSql = "insert into MyRunningInfo (" +
				"run_key, run_value) values('" + RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "','')";
		
		ExecuteSql(strExecSql);
	}
	
	/**
	 * Returns the stored life end date, or null when the row is absent.
	 */
	public String getVersionLifeDate()
	{
		String strSql = "select run_value from MyRunningInfo where run_key='" + RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "'";
		return base_getColumnVal_String( strSql );	
	}

	/**
	 * Copies the first UserVipCtrl row into the caller's object and returns 1. Returns -1 when the
	 * handle is missing, the table is empty or get_table fails, leaving the object unchanged.
	 * Valid flags become true only for the value 1, so a row 1001,1,0,... gives level 1001, Sel
	 * valid and QA not valid.
	 */
	public int getUserPrivate(ST_UserCtrlInfo pUserCtrlInfo)
	{
		TableResult tresult;
		int iResult = -1;        	        	
		if( !createPubDBHandle() ) return iResult;
		
		try {
			String strSql = "select vip_level, isValid_Sel, isValid_QA, testCnt_Sel, ansCnt_Sel,testCnt_QA,ansCnt_QA,start_date,phone_Seq from UserVipCtrl";
			tresult = m_pubDbHandle.get_table(strSql);	
			if( tresult.nrows <= 0 )
			{
				return iResult;
				
			}else
			{
				// 更新Vip类别
				for(Object row : tresult.rows){	
					String[] strValue = (String[]) row;
					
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
	
	/**
	 * Sets one validity flag on every UserVipCtrl row. examType 1 selects isValid_Sel and any
	 * other value selects isValid_QA; the boolean is stored as 1 or 0.
	 */
	public void updateUserCtrlFlag(int examType, boolean bFlag)
	{
		int iFlagVal = 0;
		if( bFlag )
		{
			iFlagVal = 1;
		}
		
		String strSql= "";
		if( examType == 1 )
		{
			strSql = "update UserVipCtrl set isValid_Sel= " + iFlagVal ;
		}else {
			strSql = "update UserVipCtrl set isValid_QA = " + iFlagVal + ",isValid_QA= " + iFlagVal;
		}
		ExecuteSql( strSql ) ;
	}

	/**
	 * Raises the stored test-count threshold in steps of 50 until it reaches the current count.
	 * With a threshold of 50 and 120 tests the loop goes 50, 100, 150, writes 150 and returns
	 * true. With 30 tests nothing is written and false is returned. A count equal to the threshold
	 * writes the same value back and returns true.
	 */
	public boolean updateExamTestCountCtrlFlag( int iCurrTestCount )
	{
		boolean isUpdatedFlag = false;
		int testCountFlag_db = 0;
		
		// 0 - 先看内存是否有保存
		Globe.createSingle();		
		// Globe caches the threshold, and 0 there means not loaded yet. The first call therefore
		// reads it from the database and stores it in Globe.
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
		
		if( iCurrTestCount >= testCountFlag_db )
		{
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

	/**
	 * Reads the threshold, defaulting to 50. A missing row is seeded with 50 here, so the default
	 * and the stored value agree; a SQLite error also yields 50.
	 */
	private int getExamTestCountCtrlFlag( )
	{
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
		// A positive argument is written as the new threshold. With 0 or less the current value
		// plus 50 is written, so a stored 100 becomes 150.
		String strSql = "";
		int iTargetVal = 0;
		
		int iCurrVal = getExamTestCountCtrlFlag();
		iTargetVal = iCurrVal + 50;
		if( iNewCountVal > 0 )
		{
			iTargetVal = iNewCountVal;
		}
		
		strSql = "update MyRunningInfo set run_value = '" + String.valueOf(iTargetVal) + "' where run_key='" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
		
		ExecuteSql( strSql ) ;
	}

	/**
	 * Inserts the user row that getUserPrivate and the level update methods work on: level 1001,
	 * both valid flags 1, counts 150, 150, 4 and 20, today as start_date and an empty phone
	 * sequence.
	 */
	public void initUserCtrlInfo()
	{
		String execSql = "insert into UserVipCtrl "+
				"  (vip_level, isValid_Sel,  isValid_QA,  testCnt_Sel, ansCnt_Sel,testCnt_QA , ansCnt_QA ,start_date, phone_Seq) "+
				" values (" +
				"1001" + ",1,1,150,150,4,20,'" +
				DateUtils.getCurrentDayStr() + "','" +
				"' )";
		
		ExecuteSql(execSql);
	}

	/**
	 * Seeds the current exam level. The default is 4, or 1 when the app list position is 9, and a
	 * non-zero argument overrides both; argument 0 on position 9 stores 1.
	 */
	private void initTestExamTypeSettings(int newExamType) {
		final int Exam_Type_Def_Kuai_Ji = 4;
  	    int new_exam_type_val = Exam_Type_Def_Kuai_Ji;
  	    if(9 == AppInitCfg.getAppListPos())   {
  	        new_exam_type_val = 1;
  	    }
  	    if(0 != newExamType) {
  	        new_exam_type_val = newExamType;
  	    }
		String execSql="insert into MyRunningInfo (run_key, run_value)  values ('"
				+RUNNING_TBL_KEY_TEST_EXAM_TYPE+"','"
				+new_exam_type_val +"' )";   
		
		ExecuteSql(execSql);
	}
	/**
	 * Inserts the exam date only when it lies after today; a date of today or earlier is not
	 * stored.
	 */
	public void initExamTestDate(String strExamDate) {
		String strBegDate = DateUtils.getCurrentDayStr();
		if(DateUtils.getDisDays(strBegDate, strExamDate) > 0) {
			AddRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE, strExamDate);
		}
	}
	/**
	 * With a null argument, Globe.m_exam_date is used while it is at least one day ahead. A gap of
	 * 1 gives diffDays 0 and keeps it; a gap of 0 gives -1 and switches to m_exam_date_next. The
	 * chosen date is stored only when in the future: inserted if no row exists, updated if it
	 * changed.
	 */
	public void updateExamTestDate(String strExamDateNew) { 
		String strExamDate = strExamDateNew;
		if(null == strExamDateNew) {
			if ((Globe.m_exam_date == null) && (Globe.m_exam_date_next == null))   {
	            return;
	        }
			strExamDate = Globe.m_exam_date;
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
	 * Plain insert of a run key and value with no check for an existing key, so it suits only rows
	 * that are not there yet.
	 */
	private void AddRunningCfgTbl(String runTblKey, String codeValue) {
		final String execSql="insert into MyRunningInfo (run_key, run_value)  values ('"
				+runTblKey+"','"
				+codeValue+"' )";   
		ExecuteSql(execSql);
	}
	/**
	 * Replaces the value of an existing run key; a missing key leaves the table unchanged.
	 */
	public void UpdateRunningCfgTbl(String runTblKey, String codeValue) {
	   final String execSql="update MyRunningInfo set run_value='"
				+codeValue+"' where  run_key='"+runTblKey+"'";  
	   ExecuteSql(execSql);
	}
	/**
	 * Reads the value of a run key from the first matching row. Returns null when the handle is
	 * missing, the key is absent or SQLite reports an error. Most configuration getters build on
	 * this.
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
	/**
	 * Parses the stored version code; a missing row gives 0.
	 */
	public int getVersionCodeFromRunningTbl() {
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_VERCODE_KEY);
		if(null == strVerCode)  {
            return 0; 
        }else {
            return Integer.valueOf(strVerCode);
        }
	}
	/**
	 * Returns the stored exam level whatever the argument is. When the row is missing or empty, it
	 * is seeded through initTestExamTypeSettings and the same value is returned: the argument if
	 * non-zero, otherwise 1 on app list position 9 and 4 elsewhere.
	 */
	private int getTestExamTypeFromRunningTbl(int newExamType) {
		String strExamType = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_EXAM_TYPE);
		final int Exam_Type_Def_Kuai_Ji = 4;
		if(!StringUtil.isNotEmpty(strExamType)) {
            initTestExamTypeSettings(newExamType);
            if(0 == newExamType){
                newExamType = (9 == AppInitCfg.getAppListPos()) ? 1 : Exam_Type_Def_Kuai_Ji;
            }
		}else {
            newExamType =  Integer.valueOf(strExamType);
		}
		return newExamType;
	}
	public String getVersionNameFromRunningTbl() {
		return getRunningCfgTblInfo(RUNNING_TBL_VERNAME_KEY);
	}
	/**
	 * Countdown value from the run table, or 80 when the row is missing.
	 */
	public int getTimeDownCountFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_TIME_DOWN);
		if(null == strCfgInfo)  {
            return 80;
        }else {
            return Integer.valueOf(strCfgInfo);
        }	
	}
	/**
	 * Per-test question count from the run table, or 10 when the row is missing, matching the
	 * seeded value.
	 */
	public int getOnceTestCountFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_ONCE_COUNT);
		if(null == strCfgInfo) {
            return 10;
        }else {
            return Integer.valueOf(strCfgInfo);
        }	
	}
	/**
	 * Auto-next setting from the run table. The fallback 1002 differs from the 1001 that
	 * initOnceTestSettings seeds.
	 */
	public int getTestAutoNextValFromRunningTbl() {
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL);
		if(null == strCfgInfo) {
            return 1002;
        }else {
            return Integer.valueOf(strCfgInfo);
        }	
	}
	public String getExamDateFromRunningTbl() {
		return getRunningCfgTblInfo(RUNNING_TBL_KEY_EXAM_DATE);
	}
	/**
     * 返回试题类型信息
     */
    private List<TypeListInfo> getTypeListData2FromExamType(
    		String strSql, int type_mode){
        // Maps ExamProbType rows to TypeListInfo, decrypts each name and marks rows with type3 0
        // as having children. Number_all and Number_undo come from the counter pair chosen below.
        // Rows whose total is 0 are dropped, so the result can be an empty list; null means no
        // handle or no rows.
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
            	id = Integer.valueOf(row[EXAM_TYPE_TBL_INDEX_ID]);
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
                examInfo.setContentText(content_text);
                examInfo.setProbCount(count);
                examInfo.setProbCount2(count2);
                examInfo.setProbCount_done(count_done);
                examInfo.setProbCount_done2(count_done2);
                examInfo.setProbEQCount(eqCnt);
                examInfo.setProbEQCount2(eqCnt2);
                examInfo.setProbEQCount_done(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ]));
                examInfo.setProbEQCount_done2(Integer.valueOf(row[EXAM_TYPE_TBL_EQ_READ2]));
                
                if(type3==0){
                	examInfo.setHasChildren(true);
                } else {
                	examInfo.setHasChildren(false);
                }
                
                // 1001: uses problem counts, 1002: uses EQ counts
                if(TYPE_MODE_SELECT == type_mode) {
                	// Exam level 1 uses the columns ending in 2. A choice type with 20 problems
                	// and 5 done gives 20 in total and 15 undone.
                	if(1 == getExamProTypeID()) {
                        examInfo.setNumber_all(examInfo.getProbCount2());
                        examInfo.setNumber_undo(examInfo.getProbCount2() - examInfo.getProbCount_done2());
                	} else {
                        examInfo.setNumber_all(examInfo.getProbCount());
                        examInfo.setNumber_undo(examInfo.getProbCount() - examInfo.getProbCount_done());
                	}
                	
                } else if (TYPE_MODE_QA == type_mode) {
                	if(1 == getExamProTypeID()) {
                        examInfo.setNumber_all(examInfo.getProbEQCount2());
                        examInfo.setNumber_undo(examInfo.getProbEQCount2() - examInfo.getProbEQCount_done2());
                	} else {
                        examInfo.setNumber_all(examInfo.getProbEQCount());
                        examInfo.setNumber_undo(examInfo.getProbEQCount() - examInfo.getProbEQCount_done());
                	}
                	
                } 
                if(examInfo.getNumber_all() > 0) {
                	examListData.add(examInfo);
                }
            }
            
        }
        catch (SQLite3.Exception e)
        {
            e.printStackTrace();
        }
        
        return examListData;
    }
    /*
     * typeInfo_In:输入父类id
     */
    public List<TypeListInfo> getTypeListWithCond(TypeListInfo typeInfo_In, 
    		int type_mode) {
        // Lists the level below a type. Id -1 gives the level-1 rows, a level-1 type gives its
        // level-2 rows, and a level-2 type gives its level-3 rows. A level-3 type falls back to
        // the level-1 list. For type1 3, type2 0, type3 0 the query is type3=0 and type2 !=0 and
        // type1=3.
        String strSql = "";
        ExamType_Info typeInfo;
        if(-1 == typeInfo_In.getId()) {
        	strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
        } else {
            typeInfo = getTypeInfoByID(typeInfo_In.getId());
            if(typeInfo == null){
                return null;
            }   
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
	/**
	 * Like getTypeListWithCond but returns ExamType_Info rows without the count filter. Null input
	 * gives level-1 rows, retChildFlag gives the level-3 rows under the given type1 and type2, and
	 * otherwise the result is the level-2 rows under its type1.
	 */
	public List<ExamType_Info> getExamTypeListByPid(ExamType_Info typeInfo, 
    		boolean retChildFlag) {
        String strSql="";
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
	/**
	 * Finds the level-2 ancestor of any type id through its type1 and type2; null when the id is
	 * unknown or the ancestor row is missing.
	 */
	public ExamType_Info getType2InfoByID(Integer typeID) {
		ExamType_Info typeInfo = getTypeInfoByID(typeID);
		if(typeInfo == null) {
			return null;
		}
		return getType2InfoByType(typeInfo.getType1(), typeInfo.getType2());
	}
	/**
	 * Returns the level-2 row for type1 and type2 (the one with type3 0), or null when it is
	 * absent, the handle is missing or SQLite reports an error.
	 */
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
	/**
	 * Returns the level-1 row for type1 (the one with type2 and type3 both 0), or null.
	 */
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
	/**
	 * Returns the type row for an id. Null means the row is absent, a type column is NULL or the
	 * query failed; callers use null to skip the record.
	 */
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
	 * Fills examInfo from the first row only and returns true when any of the three type columns
	 * is NULL, leaving the rest unset. Wrong counts are read only when present, so a row without
	 * them keeps the object's defaults.
	 */
	private boolean setRecordInfo_TypeInfo(TableResult tableResult, 
			ExamType_Info examInfo) {
		boolean ret_null_flag = false;
	    for (String[] row : tableResult.rows)    
	    {  
	    	examInfo.setId(Integer.valueOf(row[EXAM_TYPE_TBL_INDEX_ID]));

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
	/**
	 * Maps every ExamProbType row in full, without the count filter of
	 * getTypeListData2FromExamType. Returns null when the handle is missing, no row matches or the
	 * query fails.
	 */
	private List<ExamType_Info> getTypeListDataFromExamType(String strSql){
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
				id = Integer.valueOf(row[EXAM_TYPE_TBL_INDEX_ID]);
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
    /**
     * Returns ids of enabled problems not yet answered in practice, limited to the current exam
     * level and capped at 50000 rows. With the flag set and a level 1001 user, only the fixed year
     * literal is included. setVip0Condtion runs before the exam-level clause, so both join with
     * and.
     */
    public List<Integer> getAllUndoProbsIndex_Brief(boolean bNeedSetVip0Flag)   
    {
        String strSql = "select distinct  id from SelectExam where disable = 0 and testResult = 0";  
        if(bNeedSetVip0Flag) {
        	strSql = setVip0Condtion(strSql);
        }
    	
    	strSql = setTestExamTypeCondtion(strSql);    	
    	strSql += " limit " + 50000;
        
        return this.getListIndexDataFromSelectProbs(strSql);
    }
    /**
     * Same filters as the index version, but returns full rows through getListDataFromSelectProbs.
     */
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
     * Loads full problem rows for the given ids in one IN query; ids 3, 7 and 9 give 'id in (
     * 3,7,9)'. An empty vector returns null, and the rows are not reordered to match the vector.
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
    /**
     * Appends the year filter only for a user at level 1001. Any other level, or a missing user
     * row, returns the SQL unchanged. The input must already contain a WHERE clause because the
     * filter starts with and.
     */
    private String setVip0Condtion(String strSql) {
    	String strRet = strSql;
    	ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
    	int iRet = this.getUserPrivate(userCtrlInfo);
    	if(iRet > 0) {
    		if(userCtrlInfo.getVip_level() == 1001) {
    			strRet = strSql + " and year  in("
	        			+"'2015上半年'  "+") "; 
    		}
    	}
        return strRet;
    }
    
    
    /**
     * Returns whether any enabled problem exists, across every exam level.
     */
    public boolean getAllProbs_Brief()    
    {
        String strSql = "select distinct  * from SelectExam where disable = 0  ";   
        return this.ExistsRecord(strSql) ;
    }
    
    /**
     * Wrong problems are loaded by the same record query as other review modes, driven by the mode
     * in testRecordMode.
     */
    public List<ChoiceExamInfo> getAllWrongProbs(TestModeInfoPar testRecordMode) {
    	return getProbsFromTestRecord(testRecordMode);
    }

	/**
	 * Lists classic paper entries answered wrongly (testRst 1) with their problem text, filtered
	 * by the type tree in mTestRecordMode and sorted by sortSelectExamList. Returns null when
	 * nothing matches or the query fails. The result can also be an empty list when every row is
	 * filtered out.
	 */
	public List<ChoiceExamInfo> getAllClassicWrongProbs(
			TestModeInfoPar mTestRecordMode) {
		List<ChoiceExamInfo> examListData = null;

		if (false == createPubDBHandle()) {
			return null;
		}

		// The select fixes the column positions read below: 0 selID, 3 and 4 type1ID and type2ID,
		// 5 type, 15 the classic answer, 16 testRst, 17 isCollect, 18 image, 19 the problem's own
		// number and 20 the note.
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
			if (tableResult.nrows <= 0) {
				return null;
			}

			// Looked up once before the loop; an unknown type leaves typeInfo_In null and every
			// row is kept.
			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode
					.getProbType()); 

			for (String[] ssVals : tableResult.rows) {

				int iType1 = Integer.valueOf(ssVals[3]);
				int iType2 = Integer.valueOf(ssVals[4]);
				int typeID = Integer.valueOf(ssVals[5]);
				int yourAnswer = Integer.valueOf(ssVals[15]);
				int iResultFlag = Integer.valueOf(ssVals[16]);

				// Without type info no filtering is done
				if (typeInfo_In != null) {
					// In test evaluation mode the match follows the chosen type's level. A level-3
					// type must equal the row's type id, a level-2 type must match type1 and
					// type2, and a level-1 type only type1. Other modes compare type1 and type2.
					if (RalneBexApplication.EVALU_MODE_TEST == mTestRecordMode.getTestMode()) {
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

				// The selection index is one less than the stored answer, so a stored 3 gives 2.
				currChoiceInfo.setSel_answer(yourAnswer - 1);

				currChoiceInfo.setFlag_result(iResultFlag);

				if (StringUtil.isNotEmpty(ssVals[13])) {
					currChoiceInfo.setIsBlobFlag(Integer.valueOf(ssVals[13]));
				}

				currChoiceInfo.setExamInfo2(ssVals[14]);

				currChoiceInfo.setIsCollect_flag(Integer.valueOf((ssVals[17])));

				currChoiceInfo.setImgFileName(ssVals[18]);
				currChoiceInfo.setInfo_type(TYPE_MODE_SELECT);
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

	/**
	 * Runs two queries. The first yields rows whose column 2 holds problem ids, and the second
	 * loads those SelectExam rows; ids 5, 8 and 13 build 'id in (5,8,13)'. Only id, year, number,
	 * type, text, options and answers are mapped.
	 */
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

				String strSelectExamSql = "select * from SelectExam where id in (";

				int iSel = 0;
				for (String[] arr : tableResult.rows) {
					strSelectExamSql += arr[EXAM_TEST_RECORD_TBL_PROB_ID];
					// The last row closes the list instead of adding a comma, so the statement is
					// complete only after the loop.
					if (iSel < tableResult.nrows - 1) {
						strSelectExamSql += ",";
					} else {
						strSelectExamSql += ")";
					}
					iSel++;
				}

				TableResult tableResultExam = m_pubDbHandle
						.get_table(strSelectExamSql);

				if (tableResultExam.nrows <= 0) {
					return null;
				} else {
					for (String[] ssVals : tableResultExam.rows) {

						ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
						currChoiceInfo.setId(Integer.valueOf(ssVals[CHOICE_EXAM_TBL_INDEX_ID]));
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

	/**
	 * Returns the first column of each row as an Integer. Null means the handle is missing or no
	 * row matches; an empty list means the query failed.
	 */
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

	/**
	 * Maps full SelectExam rows through the CHOICE_EXAM_TBL_INDEX positions. Returns null for no
	 * rows or no handle and an empty list when the query fails, so callers that test only for null
	 * see a failure as no data.
	 */
	private List<ChoiceExamInfo> getListDataFromSelectProbs(String strSql) {
		List<ChoiceExamInfo> examListData;
		if (false == createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		m_pubDbHandle.setmCont(mDBContext);

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			} else {
				for (String[] ssVals : tableResult.rows) {
					ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
					currChoiceInfo.setId(Integer.valueOf(ssVals[CHOICE_EXAM_TBL_INDEX_ID]));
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

					// Both the result flag and the test result come from testResult, so they start
					// out equal for every problem loaded here.
					currChoiceInfo.setFlag_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TEST_RESULT])));

					currChoiceInfo.setTest_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TEST_RESULT])));

					currChoiceInfo.setTypeExam(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM])));

					currChoiceInfo.setIsBlobFlag(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_IS_BLOB])));

					currChoiceInfo.setExamInfo2(ssVals[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
					currChoiceInfo.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);

					currChoiceInfo.setSimu_result(Integer.valueOf((ssVals[CHOICE_EXAM_TBL_INDEX_SIMU_RESULT])));

					// A NULL answer column becomes 0, meaning no answer chosen.
					if (ssVals[CHOICE_EXAM_TBL_INDEX_YOURANSWER] == null) {
						currChoiceInfo.setYour_answer(0);
					} else {
						currChoiceInfo.setYour_answer(Integer.valueOf(ssVals[CHOICE_EXAM_TBL_INDEX_YOURANSWER]));
					}

					currChoiceInfo.setImgFileName(ssVals[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);

					currChoiceInfo.setImgAnswerFileName(ssVals[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);

					currChoiceInfo.setMyBeizhuInfo(ssVals[CHOICE_EXAM_TBL_INDEX_BEIZHU]);

					// The test count starts at 0 for a freshly loaded problem; AddTestRecord later
					// checks for a count above 1 to replace an earlier record.
					currChoiceInfo.setTestCnt(0);
					currChoiceInfo.setInfo_type(TYPE_MODE_SELECT);

					examListData.add(currChoiceInfo);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	/**
	 * Maps rows of the joined select in getClassic_SimuProbsByYear. Positions 0 to 16 line up with
	 * the CHOICE_EXAM_TBL_INDEX constants, so YEAR reads the classic paper name and BH the classic
	 * number. Position 17 is testRst, 18 the classic answer, 19 and 20 the problem's own year and
	 * number, 21 the image and 22 the note.
	 */
	private List<ChoiceExamInfo> getListDataFromSelectProbs_Classic(String strSql) {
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
				for (String[] ssVals : tableResult.rows) {
					ChoiceExamInfo currChoiceInfo = new ChoiceExamInfo();
					currChoiceInfo.setId(Integer.valueOf(ssVals[CHOICE_EXAM_TBL_INDEX_ID]));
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

					// Rows flagged as blob data carry a second text column, which is loaded only
					// for them.
					if (currChoiceInfo.getIsBlobFlag() == 1) {

						currChoiceInfo
								.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);

						currChoiceInfo
								.setExamInfo2(ssVals[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
					} else {
						currChoiceInfo
								.setExamInfo(ssVals[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					}

					currChoiceInfo.setSimu_result(Integer.valueOf((ssVals[17])));

					currChoiceInfo.setYour_answer(Integer.valueOf((ssVals[18])));

					currChoiceInfo.setSrc_year(ssVals[19]);

					currChoiceInfo.setSrc_bianhao(Integer.valueOf(ssVals[20]));

					currChoiceInfo.setImgFileName(ssVals[21]);

					currChoiceInfo.setMyBeizhuInfo(ssVals[22]);

					// An entry not yet answered in the classic paper has its answer cleared to 0.
					if (currChoiceInfo.getSimu_result() == 0) {
						currChoiceInfo.setYour_answer(0);
					}

					currChoiceInfo.setAnsInfoCli_Flag(true);
					currChoiceInfo.setInfo_type(TYPE_MODE_SELECT);

					examListData.add(currChoiceInfo);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}

	/**
	 * Converts a JDBC Blob to a String using the platform default charset; any other value gives
	 * null. getBytes counts from position 1, and the length is cast to int.
	 */
	public static String BLOB2String(Object value) throws SQLException {
		byte in[] = null;
		String str = null;
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			if (blob != null) {
				in = blob.getBytes(1, (int) blob.length());
			}
			str = new String(in);
		}
		return str;
	}

	/**
	 * Returns true when the query yields at least one row; false for no rows, a missing handle or
	 * a SQLite error.
	 */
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

	/**
	 * Counts all problems of one level-3 type by summing the per-result groups: groups of 12
	 * untested, 3 wrong and 5 right give 20. Returns 0 when there is no handle, no row or an
	 * error.
	 */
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
					// Each testResult group adds its count to the type's total.
					nRet += Integer.valueOf(arr[1]);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return nRet;
	}

	/**
	 * Writes an answer back to SelectExam. Simulation answers go to simuResult and normal answers
	 * to testResult. In wrong-question practice the column follows the mode the problem was first
	 * answered in, and other origins leave the row unchanged. The answer-info click flag is
	 * cleared except in wrong-question practice.
	 */
	private void UpdateProbFlag(int id, int testMode, int iOldTestMode,
			int iResultFlag, int yourAnswer)
	{
		if (testMode == RalneBexApplication.TEST_MODE_SIMU)
		{

			String sqlStr = "update SelectExam set ansInfoCli_Flag = 0 , yourAnswer="
					+ yourAnswer + " ,simuResult=" + iResultFlag + " where id =  " + id;

			ExecuteSql(sqlStr);
			return;
		}

		if (testMode == RalneBexApplication.TEST_MODE_WRONG)
		{
			if (iOldTestMode == RalneBexApplication.TEST_MODE_SIMU) {

				String sqlStr = "update SelectExam set yourAnswer ="
						+ yourAnswer + " ,simuResult=" + iResultFlag + " where id =  " + id;

				ExecuteSql(sqlStr);
			} else if (iOldTestMode == RalneBexApplication.TEST_MODE_ONCE){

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

	/**
	 * Loads one problem by id through the full-row mapper; null when no row exists.
	 */
	private ChoiceExamInfo getSelectExamInfoByID(int id) {
		ChoiceExamInfo retChoiceInfo = null;

		String strSql = "select * from SelectExam where id=" + id;
		List<ChoiceExamInfo> examInfoList = getListDataFromSelectProbs(strSql);
		if (examInfoList == null) {
			retChoiceInfo = null;
		} else {
			retChoiceInfo = examInfoList.get(0);
		}
		return retChoiceInfo;
	}

	/**
	 * Runs every write in this class on the writable handle. Returns 1 on success and -1 when the
	 * handle cannot be opened or SQLite rejects the statement. The Globe written flag is set
	 * before execution, so it is set even when the statement then fails.
	 */
	public int ExecuteSql(String sqlStr) {
		int nRet = -1;
		try {
			if (createPubDBHandle_WriteAble()) {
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

	/**
	 * Clears the practice result of every problem, for all exam levels.
	 */
	public void ReUndoProbs() {
		String sqlStr = "update SelectExam set testResult=0 ";
		ExecuteSql(sqlStr);
	}

	/**
	 * Records the answered problems of a finished test. For each problem not yet recorded and
	 * answered right or wrong, it may bump the total test count and writes the answer into
	 * SelectExam. It then adjusts the type counters, removes an earlier TestRecord when needed,
	 * inserts a new one and marks the item so a second call skips it.
	 */
	public void AddTestRecord(List<ChoiceExamInfo> probList, int testMode)
	{
		// Type, chart and form tests are recorded as once-mode tests.
		if (RalneBexApplication.TEST_MODE_TYPE == testMode || RalneBexApplication.TEST_MODE_CHART == testMode || RalneBexApplication.TEST_MODE_FORM == testMode)
			testMode = RalneBexApplication.TEST_MODE_ONCE;

		String strDate = DateUtils.getCurrentDayStr();
		int iListTestMode = testMode;
		for (ChoiceExamInfo item : probList)
		{
			// Restored for every item because the wrong-practice branch replaces testMode with the
			// item's own mode.
			testMode = iListTestMode;

			if (item.isbIsAddTestRecordFlag()) continue;

			boolean addFlag = false;

			// An item needs type, type1 and type2 and a result of 1 (wrong) or 2 (right).
			// Unanswered items with result 0 are skipped and not marked as recorded.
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

			// Counted only the first time a problem outside the fixed year literal is recorded,
			// judged by whether any TestRecord exists for its id.
			if (isNeedUpdTestCnt(item)) {
				UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, testMode, 1);
			}

			UpdateProbFlag(item.getId(), testMode, item.getTestMode(),
					item.getFlag_result(), item.getYour_answer());

			// Once-mode answers add one to the done count of the type and its ancestors, and one
			// to the wrong counts when the result is 1.
			if (testMode == RalneBexApplication.TEST_MODE_ONCE) {
				SetExamTypeCountByType3(TYPE_MODE_SELECT,
						item.getTypeExam(), Integer.valueOf(item.getType()),
						1, item.getFlag_result());
			}

			if (testMode == RalneBexApplication.TEST_MODE_WRONG) {
				// The item's own mode is used for the rest of this item; the next item starts
				// again from the list's mode.
				testMode = item.getTestMode();
				// In wrong-question practice only problems now answered right continue. Their
				// earlier record under the original mode is deleted and the wrong counts drop by
				// one (mode 4). Problems still wrong keep their earlier record and get no new one.
				if (2 != item.getFlag_result()) {

					continue;
				}
				String execSql = "delete from TestRecord where  examID="
						+ item.getId() + " and testMode=" + testMode;
				ExecuteSql(execSql);

				SetExamTypeCountByType3(TYPE_MODE_SELECT,
						item.getTypeExam(), Integer.valueOf(item.getType()),
						4, item.getFlag_result());
			} else if (item.getTestCnt() > 1) 
			{
				String execSql = "delete from TestRecord where  examID="
						+ item.getId() + " and testMode=" + testMode;

				ExecuteSql(execSql);
			}

			// Inserts the new record with today's date and dayCntUpdFlag 0, so upDayCountEvent
			// reports it once that day has passed. testMode is the list's mode, or in wrong
			// practice the item's original mode.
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
		
	//type3   当前专类知识ID,实际上是最底层的ID
	/*
	 * examType  1001 选择题
	 *           1002 问答题
	 *  typeExam     0 练习
	 *  			 1 模拟
	 *  typeID   题类ID
	 *  mode     操作方式  1 正常执行  2删除测试  3取消一条已读  4减少一次
	 *  iResultFlag 当前结果状态 0 正确  1 错误
	 * */
	public void  SetExamTypeCountByType3(int examType,int typeExam,int typeID,int mode,int iResultFlag){
		// Adjusts the done and wrong counters of a type and of its level-2 and level-1 ancestors.
		// Mode 1 adds one done, plus one wrong for result 1. Mode 3 subtracts one done and mode 4
		// one wrong. Mode 2 zeroes the type and subtracts its old values from the ancestors.
		// Writes happen only when type2 and type3 are non-zero.
		ExamType_Info type3Info = getTypeInfoByID(typeID);
		if(type3Info == null) return ;
		int iResetTypeCount = 0;
		int iWrongCount = 0;
		// The counter pair is chosen by question kind and by typeExam 1 versus any other value.
		// Q&A has no wrong counter, so iWrongCount stays 0 for it.
		if(examType == TYPE_MODE_SELECT){//选择题
           if(typeExam == 1){
        	   iResetTypeCount = type3Info.getProbCount_done2();
        	   iWrongCount = type3Info.getiWrongCount2();
           }
           else{
        	   iResetTypeCount = type3Info.getProbCount_done();
        	   iWrongCount = type3Info.getiWrongCount();
           }
		}else if(examType == TYPE_MODE_QA){//问答题
			if(typeExam == 1){
			   iResetTypeCount = type3Info.getProbEQCount_done2();
			}
			else{	  
			   iResetTypeCount = type3Info.getProbEQCount_done();
			}
		}
		// Keeps the type's wrong count before the change, which mode 2 subtracts from the
		// ancestors.
		int iResetWrongCount = iWrongCount;//回滚前的错误数
		// Slot 0 is the type itself, slot 1 its level-2 ancestor and slot 2 its level-1 ancestor.
		// An id of -1 marks a slot with no row to write.
		int array_id[] = new int[3];//保存将要更新的records的ID
		int array_countNum[] = new int[3];//保存将要更新的records字段值
		int array_countNum_Wrong[] = new int[3];
		array_id[0] = type3Info.getId();	
		
		// Mode 1 with result 1: done 4 and wrong 1 become 5 and 2 here, while ancestors at 10/3
		// and 30/7 become 11/4 and 31/8.
		if(1 == mode){//添加一条数据
			array_countNum[0] = iResetTypeCount + 1;		 
			if(1== iResultFlag){
			   iWrongCount ++ ;
			}		 
		}else if(3 == mode){//取消一条已读
			 array_countNum[0] = iResetTypeCount - 1;
		}else if(4 == mode){//删除一条做题记录
			 array_countNum[0] = iResetTypeCount;		 
			 if(iWrongCount > 0){
			    iWrongCount --;
			 }		 
		}
		else if(2 == mode){//删除做题记录，回滚不仅包括该条试题的统计还要包括其在类别中的统计
			 array_countNum[0] = 0;
			 iWrongCount = 0;	
		 
		}
		// Wrong counts are clamped at 0, so mode 4 on a type with no wrong answers stays at 0.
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
         // Ancestor slots are filled only inside this branch, which also holds the write loop, so
         // types with type2 or type3 at 0 are not written here.
         if(type2 != 0 && type3 != 0){//有第四级,同时更新第二级和第一级
             type2Info = getType2InfoByType(type1, type2);
		     int type2Count_done = 0;
		     int type2Count_Wrong = 0;
		     if(type2Info != null){//更新utype2表 ， 根据type1,type2更新表里的第二级一级数目统计
		 		    array_id[1] = type2Info.getId();		 			 		   
		 		   if(examType == TYPE_MODE_SELECT){//选择题
		 		     if(typeExam == 1){//模拟
		 		    	type2Count_done = type2Info.getProbCount_done2();
		 		    	type2Count_Wrong = type2Info.getiWrongCount2();
		 		     }else{
		 		    	type2Count_done = type2Info.getProbCount_done();
		 		    	type2Count_Wrong = type2Info.getiWrongCount();
		 		     }
		 		   }else if(examType == TYPE_MODE_QA){//问答题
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
		     	}else if(3 == mode){//取消一条已读
		     		array_countNum[1] = type2Count_done - 1;
		     	}else if(4 == mode){//删除一条数据
		    		array_countNum[1] = type2Count_done ;		
		    		type2Count_Wrong--;
		    	}
		 		else if(2 == mode){//删除测试记录
		 			// Mode 2: a type at done 4 and wrong 1 under a level-2 row at 10 and 3 leaves
		 			// the level-2 row at 6 and 2.
		 			array_countNum[1] = type2Count_done - iResetTypeCount;	
		 			type2Count_Wrong = type2Count_Wrong - iResetWrongCount;
		 		}	
		 		 			
		 			// Clamped because mode 4 lowers the ancestor's wrong count even when it is
		 			// already 0.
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
			 	
			 			   if(examType == TYPE_MODE_SELECT){//选择题
			 		          if(typeExam == 1){//模拟
			 		        	 type1Count_wrong = type1Info.getiWrongCount2();
			 		    	     type1Count_done = type1Info.getProbCount_done2();
			 		          }
			 		          else{
			 		             	 type1Count_done = type1Info.getProbCount_done();
			 		             	type1Count_wrong = type1Info.getiWrongCount();
			 		          }
			 	            }else if(examType == TYPE_MODE_QA){//问答题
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
			    	}else if(3 == mode){//取消一条已读
			    		array_countNum[2] = type1Count_done - 1;
			    	}else if(4 == mode){//删除一条数据
			    		array_countNum[2] = type1Count_done ;		
			    		type1Count_wrong--;
			    	}
			 		else if(2 == mode){//删除测试记录
			 			// The level-1 row loses the same pre-reset amounts as the level-2 row in
			 			// mode 2.
			 			array_countNum[2] = type1Count_done - iResetTypeCount;	
			 			type1Count_wrong = type1Count_wrong - iResetWrongCount;
			 		}	
			 		 if(type1Count_wrong <= 0){
			 			 type1Count_wrong = 0;
				 	}
			 		 array_countNum_Wrong[2] = type1Count_wrong;
			     }
             
		      // The column pair depends on question kind and typeExam 1; Q&A writes only EQ_Read
		      // or EQ_Read2.
		      String strUpdField = "";//做题数字段
		      String strUpdWrongField = "";
		     if(examType == TYPE_MODE_SELECT){//选择题
		        if(typeExam == 1){//模拟
		         strUpdField = "testCount2";
		         strUpdWrongField = "wrongCount2";
		        }
		        else{
		          strUpdField = "testCount";
		          strUpdWrongField = "wrongCount";
		        }
		     }
		     else if(examType == TYPE_MODE_QA){//问答题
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
		   	      // Done counts are clamped at 0 too, so mode 3 on a zero count writes 0.
		   	      if(array_countNum[i] < 0){
		   	    	array_countNum[i] = 0;
		   	      }
		   	     if(examType == TYPE_MODE_SELECT){//选择题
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
		// Resets the done counts under a level-2 type: every row with its type1 and type2, the
		// type included, gets testCount or testCount2 set to 0 in statements of at most 30 ids.
		// The type's old done count is then subtracted from its level-1 row, so 12 under 40 leaves
		// 28. Wrong counts are not touched.
		int type1 = typeIn.getType1();
		int type2 = typeIn.getType2();
		int type3 = typeIn.getType3();
		ExamType_Info type1InfoTmp;
		ExamType_Info typeTmpInfo ;
		String strSql;
		//如果第三级等于0
		if(type2 != 0 && type3 == 0){//直接更新二级类别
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
					  for(int i=0;i< typeParamList.size()-1;i++){
						  typeTmpInfo = typeParamList.get(i);				
						 strSql += typeTmpInfo.getId();	
						  
						  iExecCount ++;
						  // Flushes a statement every 30 ids. For 65 rows the loop covers the
						  // first 64, sending two batches of 30, and the last id closes a final
						  // statement of 5.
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
				 // The level-1 row has type2 0, so the reset above did not touch it and it still
				 // holds its pre-reset count.
				 type1InfoTmp = getType1InfoByType(type1);
				if(type1InfoTmp != null)
				{
					if(typeExam  == 1){//模拟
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
	
			// Zeroes testCount or testCount2 on every row under a level-1 type, itself included,
			// in the same batches of 30 ids as SetExamTypeCountByType2. Nothing above level 1
			// needs adjusting.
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
		
		// Chooses the reset by the type's level. Mode and iResultFlag reach only the level-3 path,
		// where they are applied to choice-question counters.
		if(typeInfo.getType3() != 0){//有第四级,按选择题更新
			SetExamTypeCountByType3(TYPE_MODE_SELECT,typeExam,typeInfo.getId(),mode,iResultFlag);			
		}else if(typeInfo.getType2() != 0){
			
			//更新第二级
			SetExamTypeCountByType2(typeExam,typeInfo);	
		
		}else{//更新第一级			
			 SetExamTypeCountByType1(typeExam,typeInfo);		
		}		
	}

	//根据ID得到当前类型ID下的所有类型列表
	  public  List<ExamType_Info> getTypeListByID(int examTypeID){
		
		// Returns the type itself for a level-3 id, every row sharing type1 and type2 for a
		// level-2 id, and every row sharing type1 for a level-1 id. The given type's own row is
		// part of the result.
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
	   // Moves one answer of the day from wrong to right: 6 right and 4 wrong become 7 and 3 with
	   // rate 70. Simulation records are left out. When no row exists for the date, strSql still
	   // holds the SELECT, and that is what gets executed.
	   if(testMode == RalneBexApplication.TEST_MODE_SIMU) return ;
		if(!createPubDBHandle()){
			return ;
		}
		try {
			 String strDateSql = String.valueOf(strDate).replace("'", "''");
			 String strSql = "SELECT right,wrong,rate FROM DayTestRecord where datetime= '" + 
			                strDateSql + "'";				
			 TableResult results = this.m_pubDbHandle.get_table(strSql);
					if(results.nrows >0){					
						for(String[] record : results.rows){							
							 int rightNum = Integer.valueOf(record[0]);
							 int errorNum = Integer.valueOf(record[1]);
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
			

   /**
    * Returns the date and result of the first record for a problem in one mode, or null when none
    * exists or the handle is missing.
    */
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
		   	// Groups answer counts by type. Simulation evaluation counts SelectExam rows by type
		   	// and simuResult. Otherwise TestRecord is used, scoped to the current level and
		   	// optionally a date and type subtree, with wrong records only for GROUP_WITH_WRONG and
		   	// simulation records excluded otherwise. Without an input type, rows merge per level-2
		   	// type with rates, and the summary comes last.
		   	if(!createPubDBHandle()){
					return null;
			}	
		
			try {
				 String strSql ;
				 boolean whereFlag = false;
				 if(testMode == RalneBexApplication.EVALU_MODE_SIMU){//查询易错题库 所选择的题
					 strSql = "SELECT type,simuResult,count(*) FROM SelectExam where simuResult!=0 ";		
					 strSql = setTestExamTypeCondtion(strSql);
					 strSql =strSql + " group by type,simuResult";					 
				 }
				 else{
					 whereFlag = false;	
					 strSql = "SELECT examType,resultFlag,count( examID) FROM TestRecord  ";//统计类别
					 // The date clause, when present, opens the WHERE, and whereFlag tells later
					 // clauses whether to add and or where.
					 if(strDate != null){
						 whereFlag = true;
						 strSql +=  " where datetime= '" + strDate.replace("'", "''") + "' ";
					 }
					 if(whereFlag){
						 strSql += " and testType=" + getExamProTypeID();
					 }
					 else{
						 whereFlag = true;
						 strSql += " where testType=" + getExamProTypeID();
					 }
					 
					// Restricts to the given type and every row beneath it, as listed by
					// getTypeListByID.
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
						 strSql += " and testMode != "  + RalneBexApplication.TEST_MODE_SIMU;
					 }
					 else{
						 strSql += " where testMode != "  + RalneBexApplication.TEST_MODE_SIMU;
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
								// Rows merge per level-2 parent, found by comparing type1 and
								// type2 with entries already in the list. A new entry takes its id
								// and name from the level-2 row.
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

								// Result 1 counts as wrong and 2 as right; any other value is
								// skipped before it can change a rate.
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
								  // Rate in whole percent with integer division: 3 right and 1
								  // wrong give 75.
								  int iRate = resultRecord.getiRightCount() * 100/(resultRecord.getiRightCount() + resultRecord.getiWrongCount());
								  resultRecord.setiRate(iRate);									
								 if(!isFound){
										examListData.add(resultRecord);
									}		
								}

							}
							
							// Sorted by rate before the summary is appended, so the summary stays
							// last.
							sortTestRecordList(examListData);
							TestRecordInfo recAll = new TestRecordInfo();
					
							// Without an input type, the summary uses id 888 and a fixed label.
							// Otherwise it carries the input type's id, name, type1 and type2, and
							// it is the only entry with counts.
							if(typeInfo_In == null){
								 recAll.setExamType("统计汇总");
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
	
		// Orders records by ascending rate. Collections.sort is stable, so records with equal
		// rates keep their order.
		Comparator<TestRecordInfo>	compartor_testRecord = new Comparator<TestRecordInfo>(){
	
			@Override
			public int compare(TestRecordInfo s1, TestRecordInfo s2) {				
				if(s1.getiRate() != s2.getiRate())
				   return s1.getiRate() - s2.getiRate();
				 return 0;
			}

	};
	Collections.sort(examListData, compartor_testRecord);	
}
	
	
	 /**
	  * Orders problems by exam level, then by year string, then by number; a null list is left
	  * alone.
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

		   	// Expects a 'SELECT type3,count(id) ... where ...' query and adds the exam-level
		   	// filter and GROUP BY type3. Counts then merge per level-2 parent, with a summary of
		   	// id 888 last. An entry's id is the first level-3 id seen for its parent. Returns null
		   	// for no rows, no handle or an error.
		   	if(!createPubDBHandle()){
					return null;
			}	
			try {				
			
				 strSql = setTestExamTypeCondtion(strSql);
			    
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
							
								resultRecord.setId(typeID);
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

	public List<TestRecordInfo> getCollectRecord_GroupByType_Question() {

		// Collected Q&A masters per type, counted through getRecord_GroupByType_Question.
		String strSql = "SELECT type3,count( id) FROM EQuestion_M  where isCollect =1";
		return getRecord_GroupByType_Question(strSql);
	}

	public List<TestRecordInfo> getReadRecord_GroupByType_Question() {

		// Read Q&A masters per type, counted the same way.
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

		// Loads recorded problems for a review mode. All three selects return the same 27 columns,
		// so one mapping serves them all; for collected or noted problems, slot 12 holds testFlag
		// and slots 15 and 19 hold testResult. Id, date, type, result and mode filters go into the
		// SQL. Type filtering for grouped modes happens in the loop.
		if (!createPubDBHandle()) {
			return null;
		}

		boolean isOnceRptFlag = false; // 是否是重做本次考试试题
		String strSql;

		List<ChoiceExamInfo> examListData = null;

		// Collected problems are read through MyCollectExam, limited to the current exam level.
		if (mTestRecordMode.getTestMode() == RalneBexApplication.TEST_MODE_COLLECT) { // 收藏试题
			strSql = "SELECT id ,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,yourAnswer ,testFlag ,isBlob_info,examInfo2,testResult,type1ID,type2ID,testResult,testResult,typeExam,yourAnswer, ansInfoCli_Flag,isCollect,type,imgFileName,myBeizhu  FROM SelectExam,MyCollectExam  where id=examID and exam_level="+ getExamProTypeID();
		}
		else if (mTestRecordMode.getTestMode() == RalneBexApplication.TEST_MODE_BEIZHU) { // 带备注的试题
			strSql = "SELECT id ,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,yourAnswer ,testFlag ,isBlob_info,examInfo2,testResult,type1ID,type2ID,testResult,testResult,typeExam,yourAnswer, ansInfoCli_Flag,isCollect,type,imgFileName,myBeizhu  FROM SelectExam   where typeExam=" + getExamProTypeID();
		} else {
			strSql = "SELECT examID ,year,bianhao,examType,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,sel_answer,resultFlag,isBlob_info,examInfo2,simuResult,type1ID,type2ID,testResult,testMode,typeExam,yourAnswer,ansInfoCli_Flag,isCollect,type,imgFileName ,myBeizhu  FROM TestRecord ,SelectExam  where TestRecord.examID = SelectExam.id ";
			strSql = setTestExamTypeCondtion(strSql);
		}

		ArrayList<Integer> examID_Array = mTestRecordMode.getExamID_List(); 
		// A given id list means repeating one test. The SQL gets an IN list (ids 4 and 9 give 'and
		// SelectExam.id in (4,9) '), and type filtering is skipped both in SQL and in the loop.
		if (examID_Array.size() > 0) { // 本次考试试题

			int i;
			isOnceRptFlag = true;

			strSql += " and SelectExam.id in (";
			for (i = 0; i < examID_Array.size() - 1; i++) {

				strSql += examID_Array.get(i);
				strSql += ",";
			}

			strSql += examID_Array.get(i) + ") ";
		}

		if (mTestRecordMode.getStrTestDate() != null) { // 某日考试试题

			strSql += " and datetime='"
					+ mTestRecordMode.getStrTestDate().replace("'", "''") + "'";
		}

		// Ungrouped modes filter by type in SQL; -1 and 888 mean all types.
		if (!isOnceRptFlag && !IsGroupByType2(mTestRecordMode.getTestMode())) {

			if (-1 != mTestRecordMode.getProbType()
					&& 888 != mTestRecordMode.getProbType()) {
				strSql += " and examType="
						+ mTestRecordMode.getProbType();
			}
		}

		// Result filter: 0 keeps all, 1 keeps wrong answers and 2 keeps right answers.
		if (mTestRecordMode.getTestResult() != 0) { //	/测试结果：0==全部；1==错题；2==对题

			strSql += " and resultFlag="
					+ mTestRecordMode.getTestResult();
		}

		if (mTestRecordMode.getTestMode() == RalneBexApplication.TEST_MODE_WRONG) {

			strSql += " and resultFlag=" + 1;
		} else if (mTestRecordMode.getTestMode() == RalneBexApplication.EVALU_MODE_TEST
				|| mTestRecordMode.getTestMode() == RalneBexApplication.TEST_MODE_REC_ONCE) {

			// Test evaluation and repeat-once modes keep records of modes 1, 2 and 5; simulation
			// evaluation keeps 7 and 5.
			strSql += " and testMode in(1,2,5)";
		} 
		else if (mTestRecordMode.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU) {
			strSql += " and testMode in(7,5)";
		}
		else if (mTestRecordMode.getTestMode() == RalneBexApplication.TEST_MODE_BEIZHU) {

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
				yourAnswer = 0;
				if (rowData[21]!= null)
				{
					yourAnswer = Integer.valueOf(rowData[21]);
				}

				int typeID = Integer.valueOf(rowData[24]);

				// 按测试模式和测试结果过滤
				if ((mTestRecordMode.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU && iSimuResult != 1 && iSimuResult != 2)
						|| (iResultFlag == 1 && ((mTestRecordMode.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU && iSimuResult <= 0)
								|| (mTestRecordMode.getTestMode() != RalneBexApplication.TEST_MODE_COLLECT && mTestRecordMode
										.getTestMode() == RalneBexApplication.EVALU_MODE_TEST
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
						if (mTestRecordMode.getTestMode() == RalneBexApplication.EVALU_MODE_TEST) {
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
				// A NULL selected answer becomes 0.
				examInfo.setSel_answer(rowData[11] == null ? 0 : Integer.valueOf(rowData[11]));
				examInfo.setFlag_result(Integer.valueOf(rowData[12]));
				examInfo.setIsBlobFlag(Integer.valueOf(rowData[13]));
				examInfo.setExamInfo2(rowData[14]);
				if (Integer.valueOf(rowData[22]) == 1) {
					examInfo.setAnsInfoCli_Flag(true);
				} else {
					examInfo.setAnsInfoCli_Flag(false);
				}
				examInfo.setIsCollect_flag(Integer.valueOf(rowData[23]));
				examInfo.setImgFileName(rowData[25]);
				examInfo.setMyBeizhuInfo (rowData[26]);
				examInfo.setInfo_type(TYPE_MODE_SELECT);

				examListData.add(examInfo);
			}

		} catch (SQLite3.Exception e) {

			e.printStackTrace();
			return null;
		}

		sortSelectExamList(examListData);

		return examListData;
	}

	/**
	 * Lists the modes whose type filter runs in Java after the query, by type1 and type2 or by the
	 * type's level, instead of by examType in SQL.
	 */
	private boolean IsGroupByType2(int testMode) {

		if (testMode == RalneBexApplication.EVALU_MODE_SIMU
				|| testMode == RalneBexApplication.EVALU_MODE_TEST
				|| testMode == RalneBexApplication.TEST_MODE_WRONG
				|| testMode == RalneBexApplication.TEST_MODE_WRONG_CLASS
				|| testMode == RalneBexApplication.TEST_MODE_COLLECT
				|| testMode == RalneBexApplication.TEST_MODE_QA_READ
				|| testMode == RalneBexApplication.TEST_MODE_BEIZHU
		) {
			return true;
		}
		return false;
	}

	public List<TestRecordInfo> getDayTestRecord() {
		// Builds a per-day history of once-mode answers for the current level, with a trend for
		// each day and then a summary. Up to two rows per day, one per result, merge into one
		// record, and the list comes back newest first with the summary last. A day at rate 80
		// followed by one with 5 right and 5 wrong (rate 50) gives the later day a downward trend.
		if (!createPubDBHandle()) {
			return null;
		}
		try {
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
			// iPrevRate_Last holds the previous day's final rate and iPrevRate_First the rate
			// after the current day's first row, with -1 meaning none. Trends are compared against
			// iPrevRate_Last.
			int iPrevRate_Last = -1, iPrevRate_First = -1;
			boolean bIsFirst = true;

			boolean bIsFound = false;
			for (String[] rowData : tableResult.rows) {
				testRecord = null;
				bIsFound = false;
				for (i = 0; i < examListData.size(); i++) {

					testRecord = examListData.get(i);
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
				if (Integer.valueOf(rowData[1]) == 2) {
					iRightCount += Integer.valueOf(rowData[2]);
					testRecord.setiRightCount(Integer.valueOf(rowData[2]));
				} else {
					iWrongCount += Integer.valueOf(rowData[2]);
					testRecord.setiWrongCount(Integer.valueOf(rowData[2]));
				}

				// Recomputed after each row, so a day's first row gives a rate from one result
				// only (0 or 100) until the other arrives.
				iRate = testRecord.getiRightCount()
						* 100
						/ (testRecord.getiRightCount() + testRecord
								.getiWrongCount());

				testRecord.setiRate(iRate);
				// The first day gets a flat trend, and its rate becomes the baseline for the next
				// day.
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

			// The summary rate is 0 when no answer was counted, avoiding the division.
			if ((iWrongCount + iRightCount) > 0) {
				recAll.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
			} else {
				recAll.setiRate(0);
			}
			recAll.setiTread(TestRecordInfo.TREAD_LINE);
			examListData.add(recAll);

			List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();

			// Copies the days in reverse, skipping the summary at the end, then appends the
			// summary so it stays last.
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
	 * Sets the trend to flat, up or down by comparing the record's rate with the previous rate.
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
		// Groups simulated paper results by paper. testMode 20 reads Classic_SelExam by name and
		// testRst, with 20 as the type column; other values read TestRecord mode 7 by year and
		// level. A paper's rows merge into one record labelled year plus suffix and matched with
		// startsWith, so year X becomes X_T and the next X row finds it. The list is reversed with
		// the summary last.
		if (!createPubDBHandle()) {
			return null;
		}

		try {
			String strSql;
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

				if (AppInitCfg.getAppListPos() >= 2) {
					strTmp += "_" + examTypeName;
				} else {
					strTmp += "_项目管理师";
				}
				testRecord.setSimuYearDate(strTmp);

				// Result 2 stores the right count and 1 the wrong count; rows with result 0 add
				// nothing to the totals.
				if (Integer.valueOf(rowData[2]) == 2) {// 对

					testRecord.setiRightCount(Integer.valueOf(rowData[3]));
					iRightCount += testRecord.getiRightCount();
				} else if (Integer.valueOf(rowData[2]) == 1) {

					testRecord.setiWrongCount(Integer.valueOf(rowData[3]));
					iWrongCount += testRecord.getiWrongCount();
				}

				// A row with neither right nor wrong answers (an untested result 0) has no rate yet.
				if (testRecord.getiRightCount() + testRecord.getiWrongCount() > 0)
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
			if (iRightCount + iWrongCount > 0)
				recAll.setiRate(iRightCount * 100 / (iRightCount + iWrongCount));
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
	 * 按年份统计E题阅读记录
	 * 
	 * @param strSimuYear
	 *            [入参]年份，为null时统计全部年份
	 * @return 统计列表，最后一项为汇总；无记录时返回null
	 */
	public List<TestRecordInfo> getSimuEQReadRecord(String strSimuYear) {
		// Counts read and total Q&A masters per year for the current level, where a non-zero
		// read_flag counts as read. A year with 6 unread and 4 read gives total 10, read 4 and
		// rate 40. The summary's wrong count stays 0, and the list is reversed with the summary
		// last.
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
				if (rowData[2] != null && !rowData[2].equals("")
						&& Integer.valueOf(rowData[2]) != 0) {// 已阅读

					testRecord.setiRightCount(Integer.valueOf(rowData[3]));
					iRightCount += testRecord.getiRightCount();
				}

				testRecord.setiAllCount(testRecord.getiAllCount()
						+ Integer.valueOf(rowData[3]));

				testRecord.setiRate(testRecord.getiRightCount() * 100
						/ testRecord.getiAllCount());
				iAllCnt += Integer.valueOf(rowData[3]);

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
		// Builds the problem select for a type by its level: type id for level 3, type1ID and
		// type2ID for level 2, type1ID for level 1. For a level-2 type with type1 2 and type2 5,
		// ids only and undone only, it selects id where type1ID=2 and type2ID=5, then appends
		// testResult=0, disable=0, the level clause and limit 50000. Returns null when the type id
		// is unknown.
		String strSql, strObj;

		if (bJustIdxFlag) {
			strObj = "id";
		} else {
			strObj = "*";
		}
		strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);

		if (typeParamList == null) {
			return null;
		}

		ExamType_Info typeParam = typeParamList.get(0);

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

		if (bJustUndoFlag) {
			strSql += " and testResult=" + 0;
		}

		strSql += " and disable=0 ";

		if (bNeedExamTypeFlag) {
			strSql = setTestExamTypeCondtion(strSql);
		}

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

		// Returns the problem ids for a type via getSql_ProbByType, or null when the type is
		// unknown or no problem matches.
		String strSql = getSql_ProbByType(probType, bJustUndoFlag,
				bNeedExamTypeFlag, bNeedVip0Cond, true);

		return (strSql == null ? null : getListIndexDataFromSelectProbs(strSql));
	}
	
	/**
	 * One row of a per-year listing; the trailing summary row reuses examType to hold the number
	 * of years.
	 */
	public  class ST_SelectExamYear{
		public String strYear;
		public int allNum=0;
		public int examType=0;	

		public ST_SelectExamYear(){
			allNum=0;
			examType=0;
		}
	}
	
	/**
	 * Right, wrong, total and undone counts for one test mode.
	 */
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
	
	/**
	 * Loads the problems of a type in full and sorts them by level, year and number; null when the
	 * type is unknown or nothing matches.
	 */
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
	
	/**
	 * Adds the current level as 'and typeExam =' or 'where typeExam =', depending on whether the
	 * text already contains 'where'. The check is case-sensitive and matches the word anywhere, so
	 * callers write where in lower case and add ORDER BY or GROUP BY only after this call.
	 */
	private String setTestExamTypeCondtion(String strSql){
		String str = strSql;
		if(str.contains("where")){
			str += ("  and typeExam ="+ getExamProTypeID());
		}else{
			str += ("  where typeExam ="+ getExamProTypeID());
		}
		
		return str;
	}
	/**
	 * Appends a WHERE clause unconditionally, so the input must not have one yet.
	 */
	private String addTestExamTypeCondtion(String strSql){
		String str = strSql;
			str += (" where typeExam ="+ getExamProTypeID());	
		return str;
	}
	/**
	 * Tells whether a type has any problems at its level, regardless of the disabled flag and the
	 * exam level.
	 */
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

	/**
	 * Clears practice results of all problems under a type, chosen by the type's level; an unknown
	 * type changes nothing.
	 */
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
	
	/**
	 * Fills counts from ExamProbType's stored columns: total, done capped at total, and undone.
	 * Total 30 with 35 done gives done 30 and undone 0. Done and undone are reset first, so a
	 * failed read leaves them 0.
	 */
	public void getProbCntInfoFromTypeTbl(ExamType_Info typeInfo,int typeMode){
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		
		if(!createPubDBHandle())
			return;			
		
		try {
			List<String[]> listData = null;
			String strSelectExamSql ="";
	    	if(TYPE_MODE_SELECT == typeMode){
	    		if(1==getExamProTypeID()){
		    		strSelectExamSql = "select examCount2,testCount2 from ExamProbType where _id="+typeInfo.getId();
		    	}else {
		    		strSelectExamSql = "select examCount,testCount from ExamProbType where _id="+typeInfo.getId();
		    	}
	    		
	    	}else if(TYPE_MODE_QA == typeMode){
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
	/**
	 * Counts live rows instead of stored counters: SelectExam grouped by testResult, or
	 * EQuestion_M grouped by readCnt, within the type and exam level. A Q&A row counts as done
	 * only at readCnt 5 or more, so groups 0:10, 3:2, 5:4 and 7:1 give 12 undone and 5 done. The
	 * total is set to 0 and left there.
	 */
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
				if(tblType==TestRecordInfo.COLLECT_TBL_SELECT){
					strSelectExamSql = "select testResult,count(*)";
		    		strSelectExamSql +=" from SelectExam where ";
		    		strSelectExamSql +=("type="+typeInfo.getId()) ;
		    		strSelectExamSql =	setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by testResult";
		    		
		    	}else if(tblType==TestRecordInfo.COLLECT_TBL_QUESTION){
		    		strSelectExamSql = "select readCnt, count(*)";
		    		strSelectExamSql +=" from EQuestion_M where ";
		    		strSelectExamSql +=("type3="+typeInfo.getId()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by readCnt";
		    		
		    	}
			}else if(typeInfo.getType2()!=0)
			{
				if(tblType==TestRecordInfo.COLLECT_TBL_SELECT){
					strSelectExamSql = "select testResult,count(*)";
		    		strSelectExamSql +=" from SelectExam where ";
		    		strSelectExamSql +=("type1ID="+typeInfo.getType1()+" and type2ID="+typeInfo.getType2()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by testResult";
		    	}else if(tblType==TestRecordInfo.COLLECT_TBL_QUESTION){
		    		strSelectExamSql = "select readCnt,count(*)";
		    		strSelectExamSql +=" from EQuestion_M where ";
		    		strSelectExamSql +=("type1="+typeInfo.getType1()+" and type2="+typeInfo.getType2()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by readCnt";
		    	}
			}else{
				if(tblType==TestRecordInfo.COLLECT_TBL_SELECT){
					strSelectExamSql = "select testResult,count(*)";
		    		strSelectExamSql +=" from SelectExam where ";
		    		strSelectExamSql +=("type1ID="+typeInfo.getType1()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by testResult";
		    	}else if(tblType==TestRecordInfo.COLLECT_TBL_QUESTION){
		    		strSelectExamSql = "select readCnt,count(*)";
		    		strSelectExamSql +=" from EQuestion_M where ";
		    		strSelectExamSql +=("type1="+typeInfo.getType1()) ;
		    		strSelectExamSql =setTestExamTypeCondtion(strSelectExamSql);
		    		strSelectExamSql +="  group by readCnt";
		    		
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
		    			
		    			if(tblType==TestRecordInfo.COLLECT_TBL_QUESTION 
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
	
	/**
	 * Loads all problems of one year and level, sorted by level, year and number.
	 */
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
		// Groups a year's problems by simuResult and returns 1 at the first group with problems
		// and simuResult 0. When every group has an answered result, it returns 0.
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
	
	/**
	 * Clears simulation results for one year and level.
	 */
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
		
		// Builds two entries, once-mode and simulation, whose total is the configured problem
		// count for the level; for level 1 it depends on app list position 9. Right and wrong
		// counts come from TestRecord grouped by result and mode, and only these two modes reach
		// the list. Undone is total minus answered, clamped at 0: 200 with 50 right and 20 wrong
		// gives 130.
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
		_testCount.testMode=RalneBexApplication.TEST_MODE_ONCE;
		
		_simuCount.allNum = iSelectCount;
		_simuCount.testMode=RalneBexApplication.TEST_MODE_SIMU;
		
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
			    			// With no records, both entries keep the undone value computed above,
			    			// which equals the total.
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
	
	/**
	 * Adds once-mode right and wrong counts of the current level to the caller's object, which is
	 * not reset first. Total and undone are set only when records exist; level 1 uses the high
	 * selection count and other levels the middle one.
	 */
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


	/**
	 * Adds a problem to MyCollectExam unless its id and table type are already there. Returns 2
	 * when present, ExecuteSql's 1 or -1 after inserting, and -1 without a handle. exam_type must
	 * parse as an integer, and the existence check does not look at exam_level.
	 */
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
	
	/**
	 * Removes a collected problem for the current level; returns ExecuteSql's 1 or -1.
	 */
	public int deleteCollectRecord_collecTbl(int exam_id,int tblType)
	{
		String execSql = "delete from MyCollectExam ";
		execSql += " where  ";
		execSql += ("examID=") + exam_id;
		execSql += " and tblType=" + tblType;
		execSql += " and " +"exam_level="+ getExamProTypeID();

		
		return  ExecuteSql(execSql);
	}

	/**
	 * Counts collected entries of the current exam level.
	 */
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
	/**
	 * Counts collected problems per level-2 type for the current level, merging level-3 types by
	 * type1 and type2, then appends a summary with id 888. Entries whose type is unknown are left
	 * out; null when nothing is collected.
	 */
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
	
	
	/**
	 * Collected problems are loaded by the shared record query, driven by the collect mode in
	 * testRecordMode.
	 */
	public List<ChoiceExamInfo> getAllCollectProbs(TestModeInfoPar testRecordMode){
		return getProbsFromTestRecord(testRecordMode);
	}
	
	/**
	 * Lists the years configured for the current level. Each year's count is the literal 75 placed
	 * in the select, so four years give a summary of 300 whose examType holds the year count, 4.
	 * Positions 8 and 9 list years in ascending order, the others in descending order.
	 */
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
	
	
	/**
	 * Returns true only for a problem whose year is not inside the fixed year literal and which
	 * has no TestRecord yet. The test is a substring check on the quoted literal, so an empty year
	 * counts as contained.
	 */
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
	
	
	/**
	 * Adds to the stored test count of a table type and mode, inserting the row when it is
	 * missing: an existing 12 plus 1 becomes 13.
	 */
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

	/**
	 * Stored count for one mode and table type, as read by getTestModeCount.
	 */
	public class ST_TestCount_ByMode {
		public int count;
		public int testMode;
		public int testTbl;

		public ST_TestCount_ByMode() {
			count = 0;
			testMode = 0;
			testTbl = 0;
		}
	};

	/**
	 * Number of records on one day, as reported by upDayCountEvent.
	 */
	public class ST_DayTestCount {
		public String daytime;
		public int dayTestCount;

		public ST_DayTestCount() {
			dayTestCount = 0;
		}
	}

	/**
	 * Lists stored counts per mode for a table type; null when the handle is missing, no row
	 * exists or the query fails.
	 */
	public List<ST_TestCount_ByMode> getTestModeCount(int tblType) {
		List<ST_TestCount_ByMode> examListData = null;
		if (!createPubDBHandle())
			return null;
		examListData = new ArrayList<ST_TestCount_ByMode>();

		try {
			String strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="
					+ tblType;
			Database dbHandle = m_pubDbHandle;

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			for (String[] rowData : tableResult.rows) {
				ST_TestCount_ByMode testCount = new ST_TestCount_ByMode();
				testCount.testMode = Integer.valueOf(rowData[0]);
				testCount.count = Integer.valueOf(rowData[1]);
				examListData.add(testCount);
			}
		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}
		return examListData;
	}

	/**
	 * @return 指南详解最大阅读数
	 */
	public int getMaxQAReadCount() {
		// Returns the count from the first Q&A row of MyTestCountTbl, or 0 when there is none.
		int maxReadCount = 0;
		if (!createPubDBHandle())
			return 0;
		try {
			String strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="
					+ TestRecordInfo.COLLECT_TBL_QUESTION;
			Database dbHandle = m_pubDbHandle;

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return 0;
			for (String[] rowData : tableResult.rows) {
				maxReadCount = Integer.valueOf(rowData[1]);
				break;
			}
		} catch (SQLite3.Exception e) {

			e.printStackTrace();
		}
		return maxReadCount;
	}

	public int getMaxSelTestCount() {
		// Sums the counts of all modes for choice questions: 10 and 4 give 14.
		int maxTest = 0;
		List<ST_TestCount_ByMode> list_testModeCount = getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		if (list_testModeCount != null && list_testModeCount.size() > 0) {
			for (int i = 0; i < list_testModeCount.size(); i++) {
				ST_TestCount_ByMode testModeCount = list_testModeCount.get(i);
				maxTest += testModeCount.count;
			}
		}
		return maxTest;
	}

	/**
	 * 从selectExam表中获取答题的总数
	 */
	public int getAllTestCountFromSelTbl(int examType) // type 1: select tbl
														// count
	{

		// Counts choice problems answered in practice or simulation. Only examType 1 builds a
		// query; other values pass an empty statement on.
		String strSql = "";
		if (examType == 1) {
			strSql = "select count(*) from selectexam"
					+ " where testResult!=0 or "
					+ "simuResult!=0";
		}

		return base_getColumnVal_Integer(strSql);
	}

	public int getAllAnsInfoCliNum(int examType) {
		// Counts choice problems whose answer info has been opened; only examType 1 builds a
		// query.
		String strSql = "";
		if (examType == 1) {
			strSql = "select count(*) from selectexam"
					+ " where ansInfoCli_Flag!=0 ";
		}
		return base_getColumnVal_Integer(strSql);
	}

	public List<ExamTblDataCfg> getExamCfgListData(int examTypeMode,
			boolean isFromUpDbFlag) {
		// Reads the per-year version entries for one mode from the main file or, with the flag,
		// from the update file. Null when the needed handle is missing, no row exists or the query
		// fails.
		List<ExamTblDataCfg> examListData = null;
		if (isFromUpDbFlag) {
			if (!createPubDBHandle_ForUpDb())
				return null;
		} else {
			if (!createPubDBHandle())
				return null;
		}
		examListData = new ArrayList<ExamTblDataCfg>();

		try {
			String strSql = "SELECT typeExam, year, value,testExamMode "
					+ " FROM ExamDataCfg"
					+ " where testExamMode = " + examTypeMode;

			Database dbHandle = m_pubDbHandle;
			if (isFromUpDbFlag) {
				dbHandle = m_pubDbHandle_UpDB;
			}

			TableResult tableResult = dbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}

			for (String[] rowData : tableResult.rows) {
				ExamTblDataCfg examDataCfg = new ExamTblDataCfg();
				examDataCfg.setTypeExam(Integer.valueOf(rowData[0]));
				examDataCfg.setYear(rowData[1]);
				examDataCfg.setVerValue(Integer.valueOf(rowData[2]));
				examDataCfg.setExamMode(Integer.valueOf(rowData[3]));
				examListData.add(examDataCfg);
			}
		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}
		return examListData;
	}

	public void getNewSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,
			ExamTblDataCfg tblCfgData) {
		// Appends the update file's problems for one level and year to the caller's list.
		String strSql = "select * from SelectExam where " + "typeExam ="
				+ tblCfgData.getTypeExam() + " and year='"
				+ escapeSqlText(tblCfgData.getYear()) + "'";
		setSelExamListFromUpDb(strSql, mListNewSelExam);
	}

	public void getNewVerSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,
			int iVerCode) {
		// Appends the update file's problems carrying the given version code.
		String strSql = "select * from SelectExam where " + "verCode  ="
				+ iVerCode;
		setSelExamListFromUpDb(strSql, mListNewSelExam);
	}

	private void setSelExamListFromUpDb(String strSql,
			List<ChoiceExamInfo> mListNewSelExam) {
		// Maps update-file SelectExam rows with the same column positions as the main file,
		// version code included. Rows are appended to the caller's list without clearing it.
		if (!createPubDBHandle_ForUpDb())
			return;
		try {

			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();
					examInfo.setId(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_ID]));
					examInfo.setYear(rowData[CHOICE_EXAM_TBL_INDEX_YEAR]);// year
					examInfo.setBianhao(Integer
							.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_BH]));// bianhao
					examInfo.setType(rowData[CHOICE_EXAM_TBL_INDEX_TYPE]);// type
					examInfo.setA(rowData[CHOICE_EXAM_TBL_INDEX_A]);
					examInfo.setB(rowData[CHOICE_EXAM_TBL_INDEX_B]);
					examInfo.setC(rowData[CHOICE_EXAM_TBL_INDEX_C]);
					examInfo.setD(rowData[CHOICE_EXAM_TBL_INDEX_D]);
					examInfo.setAnswer(rowData[CHOICE_EXAM_TBL_INDEX_ANSWER]);
					examInfo.setAnswer_info(rowData[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
					examInfo.setTypeExam(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));
					examInfo.setType1(rowData[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
					examInfo.setType2(rowData[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
					examInfo.setIsBlobFlag(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
					examInfo.setExamInfo(rowData[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					examInfo.setExamInfo2(rowData[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
					examInfo.setImgFileName(rowData[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);
					examInfo.setImgAnswerFileName(rowData[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);
					examInfo.setVerCode(Integer.valueOf(rowData[CHOICE_EXAM_TBL_INDEX_VERCODE]));
					mListNewSelExam.add(examInfo);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}

	public void AddNewSelExam(List<ChoiceExamInfo> mListNewSelExam) {
		// Inserts new problems unless the first one, matched by year, number and level, already
		// exists; in that case the whole batch is skipped. New rows start with results, answers
		// and flags at 0, test_result_type 1 and the given disabled value.
		if (mListNewSelExam.size() <= 0)
			return;

		ChoiceExamInfo examFirst = mListNewSelExam.get(0);
		String execSql = "select * from SelectExam" + " where " + "year='"
				+ escapeSqlText(examFirst.getYear()) + "' and bianhao="
				+ examFirst.getBianhao() + " and typeexam="
				+ examFirst.getTypeExam();

		if (ExistsRecord(execSql))
			return;

		for (ChoiceExamInfo item : mListNewSelExam) {
			String strValues = escapeSqlText(item.getYear()) + "','";
			strValues += item.getBianhao() + "',";
			strValues += item.getType() + ",'";
			strValues += escapeSqlText(item.getExamInfo()) + "','";
			strValues += escapeSqlText(item.getA()) + "','";
			strValues += escapeSqlText(item.getB()) + "','";
			strValues += escapeSqlText(item.getC()) + "','";
			strValues += escapeSqlText(item.getD()) + "','";
			strValues += escapeSqlText(item.getAnswer()) + "','";
			strValues += escapeSqlText(item.getAnswer_info()) + "',";
			strValues += "0" + ",";
			strValues += item.getTypeExam() + ",";
			strValues += item.getType1() + ",";
			strValues += item.getType2() + ",";
			strValues += item.getIsBlobFlag() + ",";
			strValues += "'" + escapeSqlText(item.getExamInfo2()) + "',";
			strValues += "0,";
			strValues += item.getVerCode() + ",";
			strValues += "0,0,";
			strValues += item.getDisable() + ",";
			strValues += "1,0,0,0,'";
			strValues += escapeSqlText(item.getImgFileName()) + "','";
			strValues += escapeSqlText(item.getImgAnswerFileName()) + "'";

			execSql = "INSERT INTO SelectExam ("
					+ "year, bianhao,type,examInfo,"
					+ "selInfo1,selInfo2,selInfo3,selInfo4,"
					+ "answer,answerInfo,testResult,"
					+ "typeExam,type1ID,type2ID,isBlob_info,"
					+ "examInfo2,simuResult,verCode,"
					+ "testFlag,yourAnswer,disable,test_result_type,"
					+ "ansInfoCli_Flag,isCollect,isPreTestExam ,"
					+ "imgFileName,imgAnswerFileName"
					+ " ) VALUES ('" + strValues + ")";
			ExecuteSql(execSql);
		}
	}

	public void UpdateNewSelExam(List<ChoiceExamInfo> mListNewSelExam, int iVerCode) {
		// Rewrites the content, answer, type and image of existing problems by id and stamps the
		// version code. User progress columns such as testResult and yourAnswer are left
		// untouched.
		for (ChoiceExamInfo item : mListNewSelExam) {
			String execSql = "update SelectExam "
					+ " set type = "
					+ item.getType()
					+ ",examInfo='"
					+ escapeSqlText(item.getExamInfo())
					+ "',"
					+ "selInfo1='" + escapeSqlText(item.getA()) + "',"
					+ "selInfo2='" + escapeSqlText(item.getB()) + "',"
					+ "selInfo3='" + escapeSqlText(item.getC()) + "',"
					+ "selInfo4='" + escapeSqlText(item.getD()) + "',"
					+ "answer='" + escapeSqlText(item.getAnswer()) + "',"
					+ "answerInfo='" + escapeSqlText(item.getAnswer_info()) + "',"
					+ "type1ID=" + item.getType1() + ","
					+ "type2ID = " + item.getType2() + ","
					+ "isBlob_info = " + item.getIsBlobFlag() + ","
					+ "examInfo2 = '" + escapeSqlText(item.getExamInfo2()) + "',"
					+ "verCode =" + iVerCode + ","
					+ "imgFileName = '" + escapeSqlText(item.getImgFileName()) + "'"
					+ "  where id=" + item.getId();
			ExecuteSql(execSql);
		}
	}

	public void UpdateExamDataCfg(ExamTblDataCfg examTblDataCfg) {
		// Inserts a new version entry, or updates the value of an existing one matched by level,
		// year and mode.
		String sqlStr = "";
		if (examTblDataCfg.isNew()) {
			sqlStr = "INSERT INTO  ExamDataCfg"
					+ " (typeExam ,year ,value"
					+ ",testExamMode " + " ) values("
					+ examTblDataCfg.getTypeExam() + ",'"
					+ escapeSqlText(examTblDataCfg.getYear()) + "',"
					+ examTblDataCfg.getVerValue() + ","
					+ examTblDataCfg.getExamMode() + ")";
		} else {
			sqlStr = "update ExamDataCfg set value ="
					+ examTblDataCfg.getVerValue() + "  where typeExam="
					+ examTblDataCfg.getTypeExam() + "  and year='"
					+ escapeSqlText(examTblDataCfg.getYear())
					+ "' and testExamMode="
					+ examTblDataCfg.getExamMode();
		}

		ExecuteSql(sqlStr);
	}

	private static String escapeSqlText(String value) {
		// Doubles single quotes for use inside a quoted SQL literal. A null stays null, which
		// concatenation turns into the text null. String arguments resolve to this overload rather
		// than the Object one.
		return value == null ? null : value.replace("'", "''");
	}

	public void deleteTestRecord(int testType, String strSimuYear, int testMode) {
		// Deletes the records of one mode, level and simulated year.
		String strSql = "delete from TestRecord where testMode=" + testMode
				+ " and testType=" + testType + " and simuYear='"
				+ escapeSqlText(strSimuYear) + "'";
		ExecuteSql(strSql);
	}

	public boolean IsExistsExamType(int id) {
		String strSql = "select * from ExamProbType  " + "where " + "_id="
				+ id;
		return ExistsRecord(strSql);
	}

	public void insertNewExamType(ExamType_Info type_new) {
		// Adds a type row with the given totals, with every progress counter and typeExam at 0;
		// the name is stored as given.
		String strSql = "INSERT INTO  ExamProbType"
				+ " (_id,type1,type2,type3,typeInfo,typeExam,"
				+ "examCount,testCount,EQ_Count,Paper_Count,"
				+ "examCount2,testCount2,EQ_Count2,EQ_Read,EQ_Read2,Paper_Read"
				+ ") values(" + type_new.getId() + "," + type_new.getType1()
				+ "," + type_new.getType2() + "," + type_new.getType3() + ",'"
				+ escapeSqlText(type_new.getTypeInfo()) + "',0," + type_new.getProbCount()
				+ ",0," + type_new.getProbEQCount() + ","
				+ type_new.getProbPaperCount() + "," + type_new.getProbCount2()
				+ ",0," + type_new.getProbEQCount2() + ",0,0,0)";

		ExecuteSql(strSql);
	}

	public void updateExamTypeCount_Sel(int id, int iAllCount) {
		// Sets a type's choice total in examCount2 for level 1 and in examCount otherwise.
		String strUpdField = "examCount";
		int id_type = getExamProTypeID();
		if (1 == id_type) {
			strUpdField = "examCount2";
		}

		String strSql = "update ExamProbType set  " + strUpdField + " = "
				+ iAllCount + "  where " + "_id=" + id;

		ExecuteSql(strSql);
	}

	public void updateExamTypeCount_QA(int id, int iAllCount) {
		// Sets a type's Q&A total in EQ_Count2 for level 1 and in EQ_Count otherwise.
		String strUpdField = "EQ_Count";
		int id_type = getExamProTypeID();
		if (1 == id_type) {
			strUpdField = "EQ_Count2";
		}

		String strSql = "update ExamProbType set " + strUpdField + " = "
				+ iAllCount + " " + "where " + "_id=" + id;
		ExecuteSql(strSql);
	}

	public List<ExamType_Info> getAllExamTypeList_FromUpDB() {
		// Reads every type row of the update file with its totals. Names are kept as stored,
		// without the decryption the main-file readers apply, and a NULL EQ_Count becomes 0.
		List<ExamType_Info> examListData = null;
		if (!createPubDBHandle_ForUpDb())
			return null;

		try {
			String strSql = "SELECT _id, type1,type2,type3,"
					+ "typeInfo,"
					+ "examCount,"
					+ "EQ_Count,"
					+ "examCount2,"
					+ "EQ_Count2,"
					+ "paper_count "
					+ " FROM ExamProbType ";

			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			examListData = new ArrayList<ExamType_Info>();
			for (String[] rowData : tableResult.rows) {
				ExamType_Info typeInfo = new ExamType_Info();
				typeInfo.setId(Integer.valueOf(rowData[0]));
				typeInfo.setType1(Integer.valueOf(rowData[1]));
				typeInfo.setType2(Integer.valueOf(rowData[2]));
				typeInfo.setType3(Integer.valueOf(rowData[3]));
				typeInfo.setTypeInfo(rowData[4]);
				typeInfo.setProbCount(Integer.valueOf(rowData[5]));
				if (rowData[6] == null) {
					typeInfo.setProbEQCount(0);
				} else {
					typeInfo.setProbEQCount(Integer.valueOf(rowData[6]));
				}
				typeInfo.setProbCount2(Integer.valueOf(rowData[7]));
				typeInfo.setProbEQCount2(Integer.valueOf(rowData[8]));
				typeInfo.setProbPaperCount(Integer.valueOf(rowData[9]));
				examListData.add(typeInfo);
			}
		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}

		return examListData;
	}

	public ArrayList<ExamProfessionType> getMyExamProTypeList() {
		ArrayList<ExamProfessionType> list = null;
		if (!createPubDBHandle())
			return null;
		// The type2 column serves as the exam level, and names are decrypted.
		String strSql = "select type2 as "
				+ "exam_type_level, "
				+ "typeName,"
				+ "person_num"
				+ " from ExamProfessionType ";

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			list = new ArrayList<ExamProfessionType>();
			for (String[] rowData : tableResult.rows) {
				int exam_type_level = Integer.valueOf(rowData[0]);
				// only type levels 1 and 4 are listed
				if (exam_type_level != 1
						&& exam_type_level != 4)
					continue;
				ExamProfessionType proTypeInfo = new ExamProfessionType();
				proTypeInfo.setType2ID(exam_type_level);
				proTypeInfo.setTypeName(secryUtil.decrypt3(rowData[1]));
				proTypeInfo.setPerson_num(Integer.valueOf(rowData[2]));
				list.add(proTypeInfo);
			}

		} catch (SQLite3.Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Removes a chosen profession type by id.
	 */
	public void delMyProTypeRecord(int myProTypeID) {
		String strSql = "delete from MyProfessionType where typeID = "
				+ myProTypeID;
		ExecuteSql(strSql);
	}

	public List<ExamProfessionType> getExamProfessionTypeListByPid(
			ExamProfessionType examProfTypeInfo, boolean retChildFlag) {
		// Same shape as getExamTypeListByPid over ExamProfessionType. Null gives the top level,
		// retChildFlag gives the level-3 rows under type1 and type2, and otherwise the result is
		// the level-2 rows under type1.
		String strSql = "";
		String tblField = "_id,"
				+ "type1," + "type2"
				+ "," + "type3" + ","
				+ "typeName" + ","
				+ "person_num" + ","
				+ "price";
		if (examProfTypeInfo == null) {
			strSql = "select " + tblField + " from "
					+ "ExamProfessionType" + " where " + "type1"
					+ " > 0 and " + "type2" + " = 0 and "
					+ "type3" + " =0";
		} else {
			if (retChildFlag) {
				strSql = "select " + tblField + " from "
						+ "ExamProfessionType" + " where "
						+ " type3" + " !=0 and "
						+ "type2" + "="
						+ examProfTypeInfo.getType2ID() + " and "
						+ "type1" + "="
						+ examProfTypeInfo.getType1ID();
			} else {
				strSql = "select " + tblField + " from "
						+ "ExamProfessionType" + " where "
						+ " type2" + " !=0 and "
						+ "  "
						+ "type3" + " =0 and "
						+ "type1" + "="
						+ examProfTypeInfo.getType1ID();
			}
		}
		return getExamProfessTypeListData(strSql);
	}

	private List<ExamProfessionType> getExamProfessTypeListData(String strSql) {
		// Maps profession rows with names as stored, whereas getMyExamProTypeList decrypts them.
		if (!createPubDBHandle())
			return null;
		List<ExamProfessionType> examListData = null;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			examListData = new ArrayList<ExamProfessionType>();
			for (String[] rowData : tableResult.rows) {
				ExamProfessionType examInfo = new ExamProfessionType();
				examInfo.setId(Integer.valueOf(rowData[0]));
				examInfo.setType1ID(Integer.valueOf(rowData[1]));
				examInfo.setType2ID(Integer.valueOf(rowData[2]));
				examInfo.setType3ID(Integer.valueOf(rowData[3]));
				examInfo.setTypeName(rowData[4]);
				examInfo.setPerson_num(Integer.valueOf(rowData[5]));
				examListData.add(examInfo);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}

	public void addMyProTypeRecord(int proTypeID) {
		// Adds a profession type once; an existing id returns without writing.
		String strSql = "select * from MyProfessionType where typeID = "
				+ proTypeID;
		if (ExistsRecord(strSql))
			return;
		strSql = "insert into MyProfessionType (typeID) values(" + proTypeID
				+ ")";
		ExecuteSql(strSql);
	}

	public List<ST_DayTestCount> getSelectTestCount_day(int dayTestCnt_upFlag) {
		// Counts records per day, excluding today, whose upload flag equals the argument. Today is
		// left out, so a day is reported only after it has passed.
		if (!createPubDBHandle())
			return null;
		List<ST_DayTestCount> examListData = new ArrayList<ST_DayTestCount>();
		try {
			String strSelectExamSql = "select datetime,count(*) from "
					+ "TestRecord" + " where datetime!='"
					+ DateUtils.getCurrentDayStr() + "' and dayCntUpdFlag = "
					+ dayTestCnt_upFlag + " group by datetime";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			for (String[] rowData : tableResult.rows) {
				ST_DayTestCount dayTestCnt = new ST_DayTestCount();
				dayTestCnt.daytime = rowData[0];
				dayTestCnt.dayTestCount = Integer.valueOf(rowData[1]);
				examListData.add(dayTestCnt);
			}

		} catch (SQLite3.Exception e) {
			examListData = null;
			e.printStackTrace();
		}
		return examListData;
	}

	public void upDayCountEvent() {
		// Reports each past day's record count as an analytics event, then sets dayCntUpdFlag to 1
		// for that day so the next call skips it. The event is sent before the flag is written.
		List<ST_DayTestCount> listDayTestCnt = getSelectTestCount_day(0);
		if (listDayTestCnt != null) {
			for (int i = 0; i < listDayTestCnt.size(); i++) {
				ST_DayTestCount dayTestCnt = listDayTestCnt.get(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("day_test_count",
						String.valueOf(dayTestCnt.dayTestCount));
				MobclickAgent.onEvent(mDBContext, "day_exam_testcount", map);
				String strExecSql = "update " + "TestRecord"
						+ " set dayCntUpdFlag=1 where datetime='"
						+ escapeSqlText(dayTestCnt.daytime) + "'";
				ExecuteSql(strExecSql);
			}
		}
	}
	
	public void execCrtTblSqlInfo(int iCurrVerCode){
		// Runs the update file's create statements whose version is above the current one, in
		// query order: current 100 with rows 99, 101 and 105 runs 101 and 105.
		if( !createPubDBHandle_ForUpDb() ){			
			return;
		}
		
		try {
			String strSql = "SELECT createTblSql, verCode FROM CreateTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {

				for (String[] ss : tableResult.rows) {
					int crtVerCode = Integer.valueOf(ss[1]);
					if(iCurrVerCode < crtVerCode){
						ExecuteSql(ss[0]);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Runs the update file's alter statements the same way, for versions above the current one.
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
						ExecuteSql(ss[0]);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	public List<Integer> getAllUndoIdx_MQ(boolean bIsNeedVip0Flag) {
		// Returns ids of unread Q&A masters of the current level that have at least one child in
		// EQuestion_Info, optionally limited to the fixed year literal. One existence query is
		// issued per master.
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

			if (probIndexList.size() > 0) {

				if (bWhereFlag)
					strSql = strSql + "  and id in(";
				else
					strSql = strSql + "  where id in(";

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
					// A NULL read flag becomes 0.
					if (ss[18] == null)
						examInfo.setRead_Flag(0);
					else
						examInfo.setRead_Flag(Integer.valueOf(ss[18]));

					examInfo.setInfo_type(TYPE_MODE_QA);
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
	
	public List<ChoiceExamInfo> getQuestions_Child(boolean isFromUpDB, int master_id,
			String strYear) {
		List<ChoiceExamInfo> examListData;

		examListData = new ArrayList<ChoiceExamInfo>();

		Database ppDb = new Database();
		String str = ppDb.getDBKey();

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
					examInfo.setInfo_type(TYPE_MODE_QA);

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
	
	public List<ST_SelectExamYear> getQuestionExamYearByProType() {
		// Counts Q&A masters per year for the current level, newest year first, then adds a
		// summary row.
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
		// Marks a problem's answer info as opened.
		String strSql = "update SelectExam set ansInfoCli_Flag=1 where id = "
				+ exam_id;
		ExecuteSql(strSql);
	}
	
	public void setIsCollect(int examID, int isCollectedFlag) {
		// Sets a master's collect flag.
		String strSql = "update EQuestion_M set isCollect =" + isCollectedFlag
				+ " where id = " + examID;

		ExecuteSql(strSql);
	}
	
	
	public List<Integer> getMyCollectIdx_MQ(TestModeInfoPar mTestRecordMode) {
		// Ids of collected masters, filtered through getEQ_MasterID.
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where isCollect=1 ";
		return getEQ_MasterID(strSql,mTestRecordMode);
	}
	
	public List<Integer> getMyReadIdx_MQ(TestModeInfoPar mTestRecordMode) {
		// Ids of read masters, filtered the same way.
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where read_Flag=1 ";
		return getEQ_MasterID(strSql,mTestRecordMode);
	}
	
	private List<Integer> getEQ_MasterID(String strSql,
			TestModeInfoPar mTestRecordMode) {
		// Adds the level filter and orders by year and number. In grouped modes, rows must match
		// the mode's type1 and type2 unless its type is 888, and masters without children are
		// dropped.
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
					
					if (IsGroupByType2(mTestRecordMode.getTestMode())) {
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
	
	
	public int countAllQA(String strSql) {

		// Returns the first column of the first row as an int; 0 without a handle, with no rows or
		// after an error.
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
		// Counts collected masters of the current level.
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

		// Fills Q&A counts from EQ_Read and EQ_Count, whatever the level. Undone is total minus
		// read, not below 0, while done is not capped: total 12 and read 15 give done 15 and
		// undone 0.
		examTypeInfo.setProbCount_undo(0);
		examTypeInfo.setProbCount_done(0);

		if (!createPubDBHandle()) {
			return;
		}

		try {
			String strSelectExamSql = "select EQ_Read,EQ_Count from ExamProbType where _id="
					+ examTypeInfo.getId();
			TableResult tableResult2 = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult2.nrows > 0) {
				for (String[] ss : tableResult2.rows) {
					
					examTypeInfo.setProbCount_done(Integer.valueOf(ss[0]));
					
					int iExamInfoTotal = Integer.valueOf(ss[1]); //现有试题总数
					int iDoneCnt = Integer.valueOf(ss[0]);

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
		// Returns ids of Q&A masters under a type by its level, optionally limited to the current
		// level, unread masters and the fixed year literal, capped at 50000. Masters without
		// children are dropped.
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}

		String strSql = "select distinct  * from ExamProbType where _id = "
				+ probType;

		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null)
			return null;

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
		// Returns the first column of each row as integers; null for no rows or a failure.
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

		// Sets a problem's collect flag; returns ExecuteSql's 1 or -1.
		String strSql = "update SelectExam   set isCollect="+iCollectFlag+" where id="+id;	

		return ExecuteSql(strSql);
	}
	
	
	public int countAll_QA_M() {
		// Counts the level's masters. addTestExamTypeCondtion is used because the select has no
		// WHERE yet.
		String strSql = "SELECT count(*) FROM EQuestion_M ";
		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}
	

	public int countAll_QA_S() {
		
		// Counts the level's child questions the same way.
		String strSql = "SELECT count(*) FROM EQuestion_Info ";
		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}
	
	public int countAllSimu_QA() {
		// Counts the distinct years of the level's masters as the number of grouped rows.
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
		
		// Increments a child's read count and returns the new value: 2 becomes 3. An unknown id
		// reads as 0, so 1 is returned while the update matches no row.
		int iResultCnt = 0;
		
		if(!createPubDBHandle_WriteAble())
			return iResultCnt;
		
		String strSql = "select readCnt from EQuestion_Info where id="+id;		
		iResultCnt = base_getColumnVal_Integer(strSql);

		iResultCnt++;
		
		strSql = "update EQuestion_Info set readCnt="+iResultCnt+"  where id="+id;
		ExecuteSql(strSql);		

		return iResultCnt;
	}

	/**
	 * Increments a master's read count the same way.
	 */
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
	
		
	public void getNewQAExams_M_FromUpDbFile(List<ChoiceExamInfo> mListNewQAExam_M, ExamTblDataCfg tblCfgData ){
		
		// Appends the update file's masters for one level and year; the second text is loaded only
		// for blob rows.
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

					examInfo.setIsBlobFlag(Integer.valueOf(ss[4]));
					if(examInfo.getIsBlobFlag() == 1)
						examInfo.setExamInfo2(ss[5]);
					examInfo.setAnswer_info(ss[6]);

					examInfo.setTypeExam(Integer.valueOf(ss[7]));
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
	
	
	 public void AddNewQAExam_M( List<ChoiceExamInfo> mListNewQAExam_M)
	 {	
		 // Inserts masters with their update-file ids unless the first one, matched by year,
		 // number and level, already exists; then the whole batch is skipped. New rows start
		 // unread and uncollected, with star level 1.
		 if( mListNewQAExam_M.size()>0)
		 {
			 ChoiceExamInfo  examFirst = mListNewQAExam_M.get(0);
			 String execSql = "select * from EQuestion_M where year='" + escapeLiteral(examFirst.getYear()) + "' and bianhao=" + examFirst.getBianhao() + " and typeexam="
						+ examFirst.getTypeExam();			
			 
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
		    // Replaces the item's id with the main-file id found by year, number and level, or 0
		    // when none matches.
		    String strSql = "select id from EQuestion_M where year='" + escapeLiteral(item.getYear()) + "' and bianhao=" + item.getBianhao() + " and typeExam="
					+ item.getTypeExam();	
		    
		    int masterID = base_getColumnVal_Integer(strSql);
		    item.setId( masterID );
	 }

	 public void AddNewQAExam_S( List<ChoiceExamInfo> mListNewQAExam_M )
	 {	
		 // Copies the children of each master from the update file. Children are fetched by the
		 // master's update-file id, then attached to the main-file master found by year, number
		 // and level. No duplicate check is made, so a second call inserts the children again.
		 if( mListNewQAExam_M.size()>0)
		 {
			for (ChoiceExamInfo  item_m :  mListNewQAExam_M)
			{	
				List<ChoiceExamInfo> listNewQAExam_S = this.getQuestions_Child(true, item_m.getId(), "");
				
				if( listNewQAExam_S != null )
				{					
					//取得id
					String execSql = "select id from EQuestion_M where year='" + escapeLiteral(item_m.getYear()) + "' and bianhao=" + item_m.getBianhao() + " and typeExam="
	       					+ item_m.getTypeExam();			
						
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

	 
	 public void updateUserAuthVip1(String strAuthLife_Date, String strAuthReqSeq)
	 {
		//修改维护期
		 String strExeSql =  "update  UserVipCtrl set vip_level=1002, isValid_Sel=1,isValid_QA=1" + ",start_date='"+ escapeLiteral(DateUtils.getCurrentDayStr()) + "',phone_Seq='" + escapeLiteral(strAuthReqSeq)  +"'";
	     ExecuteSql(strExeSql);
	     
	     strExeSql =  "update  MyRunningInfo set run_value='" + escapeLiteral(strAuthLife_Date) + "' where run_key='" +  escapeLiteral(RUNNING_TBL_KEY_LIFE_END_DATE_CTRL) +"'";
	     ExecuteSql(strExeSql);	     
	 }
	 
	 public void resetSimuExam(String strSimuYear)
	 {
			// Clears the simulation state of one year for the current level and removes its
			// simulation records (mode 7).
			String strExecSql = "update SelectExam"
					 + " set ansInfoCli_Flag=0,yourAnswer=0,simuResult=0"
					 + " where typeExam=" + getExamProTypeID() + " and year='" + escapeLiteral(strSimuYear) + "'";
			ExecuteSql(strExecSql);	
			
			strExecSql ="delete from  TestRecord"
					+ " where testMode =7 and testType = " 
					+ getExamProTypeID() + " and simuYear ='" + escapeLiteral(strSimuYear) +"'";
		 	ExecuteSql(strExecSql);		
	 }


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
		strSql = setVip0Condtion(strSql);	
		strSql += " and disable=0 ";
		
		strSql = setTestExamTypeCondtion(strSql);		 	
		ExecuteSql(strSql);
	} 
	
	
	public void deleteTestRecord( List<ExamType_Info> typeParamList, int testMode, int examProTypeID)
	{
		// Deletes records of one mode and level whose type is in the list, in statements of at
		// most 30 ids, as SetExamTypeCountByType2 does.
		int iExeCount = 0;
		//删除测试记录	
		 String strExecSql ="delete from  TestRecord"
				 + " where testMode =" + testMode + " and testType = " 
				 + examProTypeID +  " and examType in(";

		 for(int iPos=0; iPos< typeParamList.size()-1; iPos++)
		 {
				ExamType_Info typeInfo = typeParamList.get(iPos);
				strExecSql += typeInfo.getId();
				if(++iExeCount >=30)
				{	
					strExecSql += ")";	 	
					ExecuteSql(strExecSql);
					iExeCount = 0;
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
    	// Type counts of the form table, grouped by level-3 type.
    	return getBaseClassicTbl_Type("Classic_Form");
    }


    public   List<ClassicForm_Type> getClassicChart_Type3List( )
    {
    	return getBaseClassicTbl_Type("Classic_ChaptAnswer");
    }


    public   List<ClassicForm_Type> getClassicChart_Type2List( )
    {
    	// Type counts of the chart table, grouped by level-2 type.
    	return getBaseClassicTbl_Type2("Classic_ChaptAnswer");
    }
    
    
    private List<ClassicForm_Type> getBaseClassicTbl_Type2( String tblName)
	{
		// Counts classic entries per level-2 type by joining on type1 and type2 with type3 0.
		// Names are decrypted and a summary with type3 -1 is appended; null when nothing joins.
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

	private List<ClassicForm_Type> getBaseClassicTbl_Type( String tblName)
	{
		// Counts classic entries per level-3 type by joining on the type id, decrypts names and
		// appends a summary with type3 -1.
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
 		// type3 -1 loads every row; any other value filters by type1 and type2 only. Text is
 		// decrypted only for main-file rows, and content only when it is not blob data. Positions:
 		// 0 id, 1 number, 2 name, 3 content, 4 blob flag, 5 second text, 6 answer, 7 level, 8
 		// selection count, 9 to 11 types, 13 equivalent count and 16 image.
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
			if( type3 == -1)
			{
				strSql = "SELECT  * from " + tblName + " order by type3,bianhao";
			}			
			else
			{
				strSql = "SELECT  * from " + tblName + " where  type1= " + type1 +" and type2=" + type2 +  " order by type3,bianhao";
			}

			TableResult tableResult = pkDB.get_table(strSql);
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
		

 
    private List<ClassicForm_Detail> getBaseClassByType3( String tblName, int type3, boolean bIsInitDataFlag )
	{
 		// Same mapping as getBaseClassByType2, but filtered by type3 and read through the shared
 		// handles. With the flag, rows come from the update handle and are not decrypted.
 		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		ClassicForm_Detail formInfo;
		EptData desptCrt = new EptData();
		
		String[] row;
		try {
			String strSql;		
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

	
	public void insertNewForm( ClassicForm_Detail form_new, String strTblName)
	{

		// Inserts a classic row with the given values and isCollect 0. AddClassicPubTbl passes
		// rows read from the update file without decryption, so text is copied as stored.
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
	
	
	public int isExistsClassicSimuProbByYear(String strSimuYear)
	{		
		// Groups a classic paper's entries by testRst. Returns 1 when some entries have testRst 0,
		// and 0 when none does or the query fails. Returns -1 without a handle or without entries.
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
			// Joins classic entries with their problems for one paper, ordered by classic number,
			// in the column order getListDataFromSelectProbs_Classic expects.
			String strSql = "select selectExam.id,Classic_SelExam.name,Classic_SelExam.bianhao,selectExam.type,selectExam.examInfo,selectExam.selInfo1,selectExam.selInfo2" 
							+ ",selectExam.selInfo3,selectExam.selInfo4,selectExam.answer,selectExam.answerInfo,selectExam.testResult"
							+ ",selectExam.typeExam,selectExam.type1ID,selectExam.type2ID,selectExam.isBlob_info,selectExam.examInfo2,testRst"
							+ ",Classic_SelExam.yourAnswer,selectExam.year,selectExam.bianhao, selectExam.imgFileName "
							+ ",myBeizhu "
							+ "  from selectExam ,Classic_SelExam "
							+ " where Classic_SelExam.selID=selectExam.id and name='"  + escapeLiteral(strSimuYear) +"'"
							+ " order by Classic_SelExam.bianhao";

		 	return getListDataFromSelectProbs_Classic(strSql);
	 } 

	 
	 public  void UpdateClassicTestRcd( List<ChoiceExamInfo>  probList)
	 {
		 // Writes answer and result into the classic entries of answered items (result 1 or 2);
		 // items missing type data are skipped.
		 String execSql;
		 DateUtils.getCurrentDayStr();
		 
		for (ChoiceExamInfo item : probList) 
		{   			
		    
	    	if(item.getType()== null || item.getType1() == null || item.getType2() == null)
	        {	    		
	    		continue;
	    	}
	    	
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

	 private static String escapeLiteral(Object value)
	 {
		 // Doubles single quotes; null becomes the text null.
		 return String.valueOf(value).replace("'", "''");
	 }

	
	public List<TestRecordInfo> getClassicTestRecord_GroupByType() {
		// Counts wrong classic answers per level-2 type and appends a summary. The right count
		// stays 0, so the summary rate is 0 whenever a wrong answer is counted.
		if (!createPubDBHandle()) {
			return null;
		}
		try {
		
			String strSql = "SELECT selectExam.type,count( *) FROM selectExam " + "," + "Classic_SelExam"
					+ " where Classic_SelExam.selID=selectExam.id  and testRst=1";

			strSql += " group by selectExam.type";

			TableResult tableResult = null;
		
			tableResult = m_pubDbHandle.get_table(strSql);
		
			
			ArrayList<TestRecordInfo> listData = null;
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
 
						listDataInfo.setiWrongCount(listDataInfo.getiWrongCount()+Integer.valueOf(row[1]) );
						iWrongCount=iWrongCount+Integer.valueOf(row[1]);

					}
				}//end for
				TestRecordInfo TestRecordInfoAll = new TestRecordInfo();
				TestRecordInfoAll.setExamType("统计汇总");
				TestRecordInfoAll.setId(888);
				TestRecordInfoAll.setiRightCount(iRightCount);
				TestRecordInfoAll.setiWrongCount(iWrongCount);		
				TestRecordInfoAll.setiRate((iRightCount*100) / (iRightCount + iWrongCount));
				listData.add(TestRecordInfoAll);		
				
			}
			return listData;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
	
	}
	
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
		// Reads update-file classic entries whose name contains the text; null for no match or an
		// error.
		if (!createPubDBHandle_ForUpDb()) {
			return null;
		}
		
		List<ClassicSelExam> listData = new ArrayList<ClassicSelExam>();
		try {

			String strSql = "SELECT  * from Classic_SelExam where name like '%"
					+ String.valueOf(strNameCond).replace("'", "''") + "%' order by id";

			TableResult tableResult = null;

			tableResult = m_pubDbHandle_UpDB.get_table(strSql);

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
		// Adds a classic entry as unanswered, with testRst and yourAnswer at 0.
		String strSql ="INSERT INTO Classic_SelExam (name,bianhao,selID,testRst,yourAnswer) values('" +
				String.valueOf(form_new.getName()).replace("'", "''") +"'" +
				"," + form_new.getBianhao() +
				"," + form_new.getSelID() +
				",0" +
				",0)";		
		ExecuteSql(strSql);
	}
	
	public List<ClassicForm_Type> getClassicGoods_TypeList() {	
		
		// Counts classic goods per type pair, labelled with the level-2 name or a fixed fallback
		// when that type is missing. The summary has type2 -1.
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
						ExamType_Info type2Info = getType2InfoByType(
								listDataInfo.getType1(), listDataInfo.getType2());
						if (type2Info != null) {
							listDataInfo.setTypeInfo(type2Info.getTypeInfo());
						} else {
							listDataInfo.setTypeInfo("通用");
						}
						listDataInfo.setFormCount(Integer.valueOf(row[2]));
						listData.add(listDataInfo);
						iCount += listDataInfo.getFormCount();
					}
					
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
	
  
	public List<ClassicForm_Detail> getGoodsListByType(String strClassicTblName,
			int probType1, int probType2, boolean bIsForGlobalUpd,int updateVerCode) {
	
		// Loads classic rows from a named table: probType2 -1 loads all rows, otherwise one type
		// pair. A version code above 1 limits rows to that version, so -1 with version 3 gives
		// 'where verCode =3 order by type2,bianhao'.
		List<ClassicForm_Detail> listData = new ArrayList<ClassicForm_Detail>();
		EptData desptCrt = new EptData();
		try {
			TableResult tableResult = null;

			String strSql = "";
			if (probType2 == -1) 
			{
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
					listDataInfo.setId(Integer.valueOf(row[0]));
					listDataInfo.setBianhao(Integer.valueOf(row[1]));
					listDataInfo.setName(row[2]);

					listDataInfo.setIsBlobInfo(Integer.valueOf(row[4]));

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
		// Counts masters read five or more times, the same threshold getProbCntInfoByType uses for
		// done.
		String strSql = "select count(*) from EQuestion_M where readCnt >=5";
		return base_getColumnVal_Integer(strSql);
	}
	
	public void updateExamTypeCount(ExamType_Info type_new) {
		// Overwrites a type's totals from the given object.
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
		// Sets a master's read flag and adjusts the Q&A read counts for the current level: reading
		// adds one (mode 1) and unreading subtracts one (mode 3). Result 2 is passed so no wrong
		// count moves, and level 1 selects EQ_Read2.
		Globe.createSingle();
		Globe.setGlb_IsDBWritedFlag(true);
		String strSql = "update EQuestion_M set read_Flag ="+ readFlag+" where id = " + exam_id;
		ExecuteSql(strSql);
		if(readFlag==1)
		{
			SetExamTypeCountByType3(TYPE_MODE_QA, getExamProTypeID(), type3ID, 1, 2);
		}
		else
		{
			SetExamTypeCountByType3(TYPE_MODE_QA, getExamProTypeID(), type3ID, 3, 2);
		}
	}

  

	public void backCollect_FromSelTbl() {
		// Rebuilds MyCollectExam from SelectExam's isCollect flags. The table is dropped and
		// recreated first, then gets one row per collected problem with that problem's own level
		// as exam_level.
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
							+ TestRecordInfo.COLLECT_TBL_SELECT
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
	
	public int getDaysOfUser() {
			// Returns the days between the user's start date and today; 1 when the handle, row or
			// date is missing or the query fails.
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
		// Compares the stored version code with the installed one. The cache is tried first, then
		// the run table when the cached value is missing or not positive. Returns false when
		// package info cannot be read or the codes differ.
		int verCode = 0;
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
		
		if (  verCode != packageInfo.versionCode) 
		{
			return false; 
		}
	
		return true;
	}

	public boolean isBlackUser() {
		// Returns true when the user's level is 1003.
		ST_UserCtrlInfo m_userCtrlInfo = new ST_UserCtrlInfo();
		getUserPrivate(m_userCtrlInfo);		
		if(1003 == m_userCtrlInfo.getVip_level() )
		{
			return true;
		}
		return false;
	}
	
	public void reInitTestRec_Select() {
		// Resets choice practice for every level: clears all answer columns, zeroes both test
		// counts, deletes every record and choice collection, and resets classic results.
		if (createPubDBHandle()) {
			String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 "; 
			ExecuteSql(strExecSql);
			
			strExecSql = "update ExamProbType set testCount=0, testCount2=0"; 
			ExecuteSql(strExecSql);
			
			strExecSql = "delete from  TestRecord ";			
			ExecuteSql(strExecSql);
			
		
			deleteAllCollectExam(TestRecordInfo.COLLECT_TBL_SELECT);			
			
			strExecSql = "update Classic_SelExam set testRst=0";
			ExecuteSql(strExecSql);
		}
	}

	public void deleteAllCollectExam(int collType) {
		// Choice collections are rows of MyCollectExam. Other kinds are flags on EQuestion_M,
		// which are cleared instead.
		String strExecSql="";
		if(TestRecordInfo.COLLECT_TBL_SELECT==collType)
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
		// Resets Q&A read and collect flags and both read counters.
		if (createPubDBHandle()) {
			String strExecSql = "update EQuestion_M set read_Flag =0 ,isCollect=0";
			ExecuteSql(strExecSql);
			
			strExecSql = "update ExamProbType set eq_read=0, eq_read2=0";
			ExecuteSql(strExecSql);
		
		}
	}

	public void updateMessageRec(List<Message_NetInfo> msg_sections) {
		// Stores incoming messages. An existing message is deleted and re-inserted with its read
		// flag set, so it stays read. Only enabled messages whose end date is after today are
		// inserted.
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
				if(ExistsRecord(strSql)) // 如果存在，则已读标志保持置位
				{
					iRead_flag=1;
					deleteNetMsgRecord(msgInfo.getMsg_id());
				}

				if(1==msgInfo.getEnable()) {			
					long disDay=DateUtils.getDisDays(DateUtils.getCurrentDayStr(), msgInfo.getEnd_date());					
					if(disDay>0)
					{
						// version messages are only kept when they announce a newer version
						if (MSG_TYPE_VERSION_UPD == msgInfo.getMsg_type()
								|| MSG_TYPE_VERSION_PRE == msgInfo.getMsg_type()) {
							// With app version 120, a version message for 121 is inserted and one
							// for 120 is skipped.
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
		// Counts unread enabled messages.
		if (!createPubDBHandle()) {
			return 0;
		}
		
		String strSql = "select count(*) from Message_NetPublish where read_flag =0 and enable = 1";
		return base_getColumnVal_Integer(strSql);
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
		// Copies every classic row of a table from the update file into the main file, optionally
		// only one version code.
		if (!createPubDBHandle()) {
			return;
		}
		
		List<ClassicForm_Detail> m_listDraw;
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
		// Clears answers and results of one classic paper.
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
	
	 
	public int getExamProTypeID() {
		// Returns the current exam level that scopes most queries. Every call reads MyRunningInfo,
		// and a missing row is seeded with the default first.
		return getTestExamTypeFromRunningTbl(0);
	}
	
	/** 删除所有 AppUrlInfo 信息，重新添加*/
	public void UpdateAppUrlInfo(List<AppUrlInfo> appUrl_list) {
		// Replaces the app list by deleting all rows and inserting the list anew. An empty list
		// returns before the delete, so the stored rows stay.
		if (appUrl_list.size() <= 0) return;
		
		if (!createPubDBHandle()) return;

		String strSql = "delete from  MyAppUrl ";
		ExecuteSql(strSql);
		String appName;
		AppUrlInfo singleUrlInfo;
		
		for (int i = 0; i < appUrl_list.size(); i++) {
			singleUrlInfo = appUrl_list.get(i);
			// packet_name, app_name, app_level,app_url;
			appName = singleUrlInfo.getPackName();
			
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
		// Object overload for non-String values; null becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	/** 返回数据库中 MyAppUrl 的记录*/
	public void getAppUrlInfoList(List<AppUrlInfo> appUrl_list) {
		// Fills the caller's list, cleared first, from MyAppUrl. With start 4 and end 10, start+1
		// to start+6 read positions 5 to 10, and end+1 reads appUrl_bd at 11. That value replaces
		// the normal URL when the version name contains BD. A new list assigned to a null argument
		// is not seen by the caller.
		if (!createPubDBHandle()) return;
		int start = 4;
		int end = 10;
		
		try {		
			String strTemp = null;
			String strSql = "SELECT packet_name,app_url,app_icon,app_level,app_name,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name, " +
							"appVerCode,appUrl_bd  " +	// 10,11
							" FROM MyAppUrl ";
			
			// packet_name, app_name, app_level,app_url,app_icon,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name,appVerCode,appUrl_bd,verDB_NewCode,verDB_DownloadUrl
			TableResult result = m_pubDbHandle.get_table(strSql);
			
			if (0 >= result.nrows) return;

			if (appUrl_list == null) appUrl_list = new ArrayList<AppUrlInfo>();
			appUrl_list.clear();	// clear List
			AppUrlInfo listDataInfo;
			
			String strVerName = ToolUtils.getVersionNameFromXml(mDBContext);
			
			for (String[] rowData : result.rows) {
				// rowData[0]:packet_name, rowData[1]:app_url;
				listDataInfo = new AppUrlInfo();
				listDataInfo.setPackName(rowData[0]);
				if (strVerName.contains("BD")) {
					listDataInfo.setAppUrl(rowData[end+1]);
				}
				else {
					listDataInfo.setAppUrl(rowData[1]);
				}
				listDataInfo.setAppIconUrl(rowData[2]);
				listDataInfo.setLevel(Integer.valueOf(rowData[3]));
				listDataInfo.setAppName(rowData[4]);
				listDataInfo.setApp_market_date(rowData[start+1]);
				listDataInfo.setApp_free_date(rowData[start+2]);
				listDataInfo.setApp_free_flag(Integer.valueOf(rowData[start+3]));
				listDataInfo.setClassic_sel_date(rowData[start+4]);
				listDataInfo.setClassic_sel_name(rowData[start+5]);
				strTemp = rowData[start+6];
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
		// Returns the app name for a package, or null.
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
		// Returns the package's URL, choosing appUrl_bd when the version name contains BD.
		if (!createPubDBHandle()) return null;
		String strUrl = null;

		try {		
			String strSql = "SELECT app_url,appUrl_bd FROM MyAppUrl where packet_name ='" + escapeSqlText(pack_name) + "'";
			TableResult result = m_pubDbHandle.get_table(strSql);
			if (0 >= result.nrows) return null;
			for (String[] rowData : result.rows) {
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
		// Returns the free and classic settings for a package. The database version fields are set
		// only when a new code is stored.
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
				if (StringUtil.isNotEmpty(strTemp)) {
					appUrl_Info.setVerDB_NewCode(Integer.valueOf(strTemp));
					appUrl_Info.setVerDB_DownloadUrl(rowData[6]);
				}
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return appUrl_Info;
	}
	/** 经典选择题 重置试卷 */
	public void resetClassicSimuExam(String strSimuYear) {
		// Resets answers and results of the classic paper with this name.
		String strExecSql = "update Classic_SelExam set testRst=0,yourAnswer=0  where  name='" + escapeSqlText(strSimuYear) + "'";
		ExecuteSql(strExecSql);
	}
	

	/** 经典选择题 清除记录*/
	public void clearClassicSelRecord(String strPrevYearParm) {
		// Deletes classic entries whose name contains the text, or every entry when the text is
		// empty.
		String strSql = "delete   from  Classic_SelExam ";
		if (StringUtil.isNotEmpty(strPrevYearParm)) {
			strSql = new StringBuilder(strSql).append(" where name like '%").append(escapeSqlText(strPrevYearParm)).append("%'").toString();
		}
		ExecuteSql(strSql);
	}
	
	/** 判断表中是否存在该列 */
	public boolean isColumnExists(String tblName, String tblColumnName) {
		// Looks for the name anywhere in the table's CREATE statement, so any column or table name
		// containing it also matches.
		String strSql = "select * from sqlite_master where tbl_name='" + escapeSqlText(tblName) + "' and  sql like '%" + escapeSqlText(tblColumnName) + "%'";
		return ExistsRecord(strSql);
	}

	/** 所有试题simu 置零 */
	public void deleteAllWrongSelect(){
		// Clears problems marked wrong and deletes wrong records. Every classic result is reset,
		// not only the wrong ones.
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
		// Clears the read flag of all read masters.
		String strExecSql = "update EQuestion_M set read_Flag =0 where read_Flag = 1";
		ExecuteSql(strExecSql);
	}
	
	/** 经典选择题 自动组卷 按小类 */
	public List<ExamType_Info> getClassicCount_GroupByType2(){
		// Lists level-2 types ordered by choice total, largest first, using examCount for levels 4
		// and 2 and examCount2 otherwise.
		String strSql;
		// 计算总数的时候，从大到小进行排序
		strSql = "select * from examprobtype where type2!=0 and type3=0 ";
		if(getExamProTypeID() == 4||getExamProTypeID() == 2){
			strSql = new StringBuilder(strSql).append(" order by examCount desc").toString();
		}else{
			strSql = new StringBuilder(strSql).append(" order by examCount2 desc").toString();
		}
		return getTypeListDataFromExamType(strSql);
	}
	/** 经典选择题 自动组卷 按小类 */
	public List<ExamType_Info> getClassicCount_GroupByType3(){
		// Lists level-3 types with non-zero type2, ordered the same way.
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
		// Lists level-3 types under one type pair; here only level 4 orders by examCount.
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
		// Returns ids and types of the current level's wrongly answered problems. Null when none
		// exist; an empty list when the query fails.
		if(createPubDBHandle() == false) return null;
		String strSql = "select id,type,type1id,type2id from selectexam where testResult=1  and typeExam=" + getExamProTypeID();
		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		
		try {
			TableResult result = m_pubDbHandle.get_table(strSql);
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
		// Stores a note on a choice problem or Q&A master. An empty note stores NULL, which the
		// note queries treat as no note.
		String strTbl = "Selectexam";
		if(tblSelect == TestRecordInfo.COLLECT_TBL_SELECT){
			strTbl = "Selectexam";
		}else {
			strTbl = "EQuestion_M";
		}
		
		String strSql = null;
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
		// Returns true when any record exists for the problem id, in any mode.
		String strSql = "select * from TestRecord where  examID= " + examID;
		return ExistsRecord(strSql);
	}

	/** 考题备注，按章节统计 */
	public List<TestRecordInfo> getBeizhuRecord_GroupByType(int tblSelect){
		// Counts noted items per level-2 type for the current level, merging level-3 types by
		// type1 and type2, then appends a summary with id 888.
		if (!createPubDBHandle()) return null;
		
		List<TestRecordInfo> testList = null;
		int iAllCount = 0;
		
		try {	
			String strSql;
			if(TestRecordInfo.COLLECT_TBL_SELECT != tblSelect){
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
				if (type3Info == null) continue;
				iType1Id = type3Info.getType1();
				iType2Id = type3Info.getType2();
				// 查找 Type2
				ExamType_Info type2Info = getType2InfoByID(iTypeId);
				if (type2Info == null) continue;
					
				// 判断 type2 是否存在, 如果存在，根据 type2 累加备注试题总数，否则添加 type2
				bExist = false;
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
		// Counts noted items of the current level in the chosen table; 0 when there are none or on
		// failure.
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
		// Clears every note of the current level in the chosen table.
		String strTbl = null;
		if(TestRecordInfo.COLLECT_TBL_SELECT == tblSelect)
		{
			strTbl ="Selectexam";
		}else{
			strTbl ="EQuestion_M";
		}
		String strSql = "update   " + strTbl + "   set myBeizhu = null"
				+ " where myBeizhu is not null and  typeExam =" +getExamProTypeID();
		ExecuteSql(strSql);
	}		
	
	/** 查询EQ_Master, 用户笔记 */
	public List<Integer> getQuesID_MyBeizhu(TestModeInfoPar mTestRecordMode) {
		// 备注非空查询
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where myBeizhu is not null  ";
		
		// Ids of masters with notes, filtered like the collected and read lists.
		return getEQ_MasterID(strSql, mTestRecordMode);
	}
	
	/**
	 * Holds one pair of right and wrong counts.
	 */
	public class STDayRetNum{
		public int rightNum =0;
		public int errNum=0;
	}
}
