/*
 * Holds process-wide settings for the exam-practice app as static members: date formats, SMS
 * content URIs, HTTP header names and timeouts, message and mode codes, user-facing texts, storage
 * paths, and mutable state such as VIP level, database flags and service URLs. createSingle builds
 * the one Globe object on its first call and, in the same step, fills the service URL fields from
 * a Database object through initGlobeData. Until that has run, the getters for those URL fields
 * return null. The few instance methods also read and write static fields, so every Globe object
 * sees the same values.
 */
package com.ralnebex;

import SQLite3.Database;

import android.os.Environment;

import com.ralnebex.db.ACache;
import com.ralnebex.dialog.effect.Effectstype;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Globe {
	/**
	 * All three formats use Locale.CHINA. The brief pattern drops the year and seconds, and the
	 * normal pattern drops the time of day.
	 */
	public static final SimpleDateFormat sms_dateFormat_All = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat sms_dateFormat_brief = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);
	public static final SimpleDateFormat sms_dateFormat_normal = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.CHINA);

	/**
	 * Content URIs of the Android SMS provider's inbox and sent folders, for queries through a
	 * ContentResolver.
	 */
	public static final String SMS_URI_INBOX = "content://sms/inbox";
	public static final String SMS_URI_SENT = "content://sms/sent";
	public static final String SMS_AUTH_SPLIT = "*%!Hc5?=";

	public static final int PROFESSION_TYPE_ACTIVITY_RST = 10001; // 测评结果
	public static final int MSG_SETTING_ALL_CLEAR_END = 10002;

	public static final int QA_TEST_InitNum_VIP0 = 4;
	public static final int QA_ANSCli_InitNum_VIP0 = 20;
	public static final int SEL_TEST_VIP0_AllNum = 60;
	public static final int SEL_TEST_VIP0_AllSimuNum = 50;

	public static final int SEL_TEST_ShowAnsNum_VIP0 = 50;

	public static final int TIMEOUT_CONNECTION = 30000;// 超时时间：30秒（联网
	public static final int TIMEOUT_SOCKET = 30000;// 超时时间：30秒（获取数据）
	public static final String ENCODING_GZIP = "gzip";
	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String RESPONSE_HEADER_CONTENT_LENGTH = "Content-Length";
	public static final String RESPONSE_HEADER_RESULT = "result";
	public static final String RESPONSE_HEADER_RESULT_SUCCESS = "success";
	public static final String RESPONSE_HEADER_RESULT_ERROR = "error";
	public static final String RESPONSE_HEADER_ERROR_CODE = "code";

	/**
	 * User auth flag
	 */
	public static final int USER_AUTH_STATE_REQ = 1001;
	public static final int USER_AUTH_STATE_RSP = 1002;
	public static final int USER_AUTH_STATE_RSP_ACK = 1003;

	public static final String glb_VERSION_DATE = "2018-05-15";
	// 考试日期
	public static String m_exam_date = "2018-06-23";
	public static String m_exam_date_next = "2018-09-08";
	public static final int glb_minSDKVersion = 14;
	public static String customSupQQnum = "10000000";
	public static String customSupTelnum = "13000000000";
	public static String m_savePath_in = "RalneBex_Dir";
	public static final String showAnsIsNull = "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";
	public static final String warnUpdateAction = "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^";
	/**
	 * These three messages are concatenated once, at class initialization, from customSupTelnum
	 * and customSupQQnum. Those two fields are declared above them, so they already hold their
	 * values at that point. Assigning new values to those two non-final fields later does not
	 * change the strings already built here.
	 */
	public static final String warnCheckVersion = "您好！\n您使用的软件是山寨盗版软件，如有任何疑问，请您联系： "
			+ Globe.customSupTelnum + "，QQ：" + Globe.customSupQQnum + "，谢谢。";
	public static final String regHintMessage = "尊敬的用户，您好！\n感谢您一直以来的厚爱！\n请您微信或电话联系"
			+ Globe.customSupTelnum + "，或QQ：" + Globe.customSupQQnum
			+ " 进行注册，以享受优质的VIP服务，谢谢。";
	public static final String reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。\n\n如需注册，请您微信或电话联系"
			+ Globe.customSupTelnum + "，或群主QQ：" + Globe.customSupQQnum
			+ " 进行注册，以享受优质的VIP服务，谢谢。";

	public static final int yearViewType_Select = 1;
	public static final int yearViewType_Question = 2;
	public static final int glb_app_type_share = 188;
	public static final String glb_share_text = "零流量刷题宝典，2010-2018软考历年真题，包括上午选择题、下午案例分析题和论文，解析全面，速度！";
	public static final String glb_share_title = "最新软考历年真题宝典，持续更新ing";

	public static final int DB_RECORD_ONCE_LIMIT = 50000; // 记录数阈值
	public static final int examTest_addCount = 50;
	public static final int examTest_initCount = 50;
	public static final int diag_effDuration = 500;

	/**
	 * Set by createSingle on its first call; later calls return it without reading the database
	 * again.
	 */
	private static Globe theGlobe = null;
	private static boolean mIsDbUpdateFlag = false;
	private static boolean glb_IsDBWritedFlag = false;
	public static boolean mIsNeedrRebuildDB = false;
	public static boolean mIsNeedUpdVipInfo = false;

	/**
	 * Public and also reachable through getmVipLevel and setmVipLevel; both routes read and write
	 * the same static field.
	 */
	public static int mVipLevel = 1044; // 默认的VIP等级，
	private static String mVipLifeDate = "2018-05-15";
	private static String mUserPhoneSeq;
	private static boolean glb_HappyGifEnabled = true;

	/**
	 * 大图片
	 */
	public final static String EXAM_IMAGE_DIR = "db_img";
	public static String IMAGE_TEMP_DIR;
	public static final boolean bIsDbDebug = false;

	/**
	 * These state values are not consecutive, since OK is 888 rather than 2, so code that tests
	 * the state must compare against these names and must not assume a 0, 1, 2 sequence.
	 */
	public final static int FAMOUS_SUBJECT_STATE_UNDO = 0;
	public final static int FAMOUS_SUBJECT_STATE_UPING = 1;
	public final static int FAMOUS_SUBJECT_STATE_OK = 888;

	/**
	 * WebView 文件保存目录
	 */
	public static final String webViewFileSavePath = filePath()
			+ "WebViewFile/";

	/**
	 * Each of these four fields is filled by initGlobeData or a setter, and stays null until
	 * createSingle has run without the database reads failing.
	 */
	private static String strChatServiceUrl;
	private static String strMindImgUrl;
	private static String strMindImgUrlPar;
	private static String m_strMessageCtrlFile;

	// 试题内容跟目录 + 试题的保存路径 (*.db)
	public static String filePath() {
		// The path ends with "/RalneBex/" followed by File.separator, so it ends in a double slash;
		// the WebView path above adds to it directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/RalneBex/" + File.separator;
	}

	/**
	 * Starts at 0 and changes only through setExamTestCountCtrlFlag.
	 */
	private static int examTestCountCtrlFlag = 0; // 题目试题次数控制标志

	/**
	 * Returns the shared Globe, creating it and loading the service URLs on the first call only. A
	 * failure inside initGlobeData is printed, not thrown, so the object is still returned even
	 * when the URL fields stayed null.
	 */
	public static Globe createSingle() {
		if (theGlobe == null) {
			theGlobe = new Globe();
			initGlobeData();
		}
		return theGlobe;
	}

	/**
	 * Reads all three URL values before storing any of them, so if one of those reads throws, none
	 * of the three fields change. getMessageCtrl runs only after they are stored, so a failure
	 * there leaves the URLs set and the message-control field unchanged. UnsatisfiedLinkError is
	 * caught separately because it is an Error, not an Exception, and the JVM throws it when a
	 * native method cannot be linked.
	 */
	private static void initGlobeData() {
		try {
			Database dbs = new Database();
			String strChatService = dbs.getChatServ();
			String strMindImgPar = dbs.getMindImgServPar();
			String strMindImgService = dbs.getMindImgServ();

			setStrChatServiceUrl(strChatService);
			setStrMindImgUrl(strMindImgService);
			setStrMindImgUrlPar(strMindImgPar);
			setM_strMessageCtrlFile(dbs.getMessageCtrl());
		} catch (java.lang.UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static although the accessors are instance methods, so setAppVerName on any Globe object
	 * changes the value that every Globe object returns.
	 */
	private static String appVerName = "";
	private static String appVerNameStr = "";
	/**
	 * Fourteen dialog animation effects in a fixed order; an index into this array picks one, and
	 * valid indexes run from 0 to 13.
	 */
	public static final Effectstype[] m_arrEffectstype = { Effectstype.Fadein,
			Effectstype.Fall, Effectstype.Fliph, Effectstype.Flipv,
			Effectstype.Newspager, Effectstype.RotateBottom,
			Effectstype.RotateLeft, Effectstype.Sidefill,
			Effectstype.SlideBottom, Effectstype.Slideleft,
			Effectstype.Slideright, Effectstype.Slidetop, Effectstype.Slit,
			Effectstype.Shake };

	public String getAppVerName() {
		return appVerName;
	}

	public void setAppVerName(String appVerNameTemp) {
		appVerName = appVerNameTemp;
	}

	public String getAppVerNameStr() {
		return appVerNameStr;
	}

	public void setAppVerNameStr(String appVerNameStrTemp) {
		appVerNameStr = appVerNameStrTemp;
	}

	/**
	 * @return the examTestCount
	 */
	public static int getExamTestCountCtrlFlag() {
		return examTestCountCtrlFlag;
	}

	/**
	 * @param examTestCount
	 *            the examTestCount to set
	 */
	public static void setExamTestCountCtrlFlag(int examTestCount) {
		examTestCountCtrlFlag = examTestCount;
	}

	public static String getStrMindImgUrl() {
		return strMindImgUrl;
	}

	/**
	 * Private, unlike the other URL setters, so this value changes only through initGlobeData.
	 */
	private static void setStrMindImgUrl(String strMindImgUrl) {
		Globe.strMindImgUrl = strMindImgUrl;
	}

	public static String getStrChatServiceUrl() {
		return strChatServiceUrl;
	}

	public static void setStrChatServiceUrl(String strChatServiceUrl) {
		Globe.strChatServiceUrl = strChatServiceUrl;
	}

	public static String getStrMindImgUrlPar() {
		return strMindImgUrlPar;
	}

	public static void setStrMindImgUrlPar(String strMindImgUrlPar) {
		Globe.strMindImgUrlPar = strMindImgUrlPar;
	}

	public static String getM_strMessageCtrlFile() {
		return m_strMessageCtrlFile;
	}

	public static void setM_strMessageCtrlFile(String m_strMessageCtrlFile) {
		Globe.m_strMessageCtrlFile = m_strMessageCtrlFile;
	}

	public static String session_id = "";
	public static String SharedPreferencesName = "userId";

	/**
	 * 1024 * 1024 is 1,048,576. The field is not final, so it can be changed at run time.
	 */
	public static int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024; // 内存缓存1M
	private static ACache mCache;

	public static final String TEST_AUTO_NEXT_MODE_BTN = "TEST_AUTO_NEXT_MODE_BTN";
	public static final String TEST_AUTO_NEXT_MODE_SPLASH = "TEST_AUTO_NEXT_MODE_SPLASH";
	public static final String TEST_AUTO_NEXT_MODE_ALL = "TEST_AUTO_NEXT_MODE_ALL";

	/**
	 * These four codes share the range 1001 to 1004 with the USER_AUTH_STATE values. A field
	 * holding one kind must not be compared against the other kind.
	 */
	public static final int TEST_AUTO_NEXT_NO_ALL = 1001; // 自动下翻：默认不继续-，用户主动选择
	public static final int TEST_AUTO_NEXT_YES_RIGHT = 1002; // 自动下翻：选择正确自动下翻
	public static final int TEST_AUTO_NEXT_YES_WRONG = 1003;
	public static final int TEST_AUTO_NEXT_YES_ALL = 1004; // 自动下翻：无论正确与否，自动下翻

	/**
	 * Maps only types 1 and 4 to a label. Any other code, including 2 and the classic type 20,
	 * yields a single space rather than an empty string.
	 */
	public static String getTypeExamStr(int typeExam) {
		String strTypeExam = " ";

		if (typeExam == RalneBexApplication.EXAM_TYPE_HIGH_PM_SELECT) {
			strTypeExam = "高级-信息系统";
		} else if (typeExam == RalneBexApplication.EXAM_TYPE_MID_PM_SELECT) {
			strTypeExam = "中级-系统集成";
		}
		return strTypeExam;
	}

	public static boolean ismIsDbUpdateFlag() {
		return mIsDbUpdateFlag;
	}

	public static void setmIsDbUpdateFlag(boolean mIsDbUpdateFlag) {
		Globe.mIsDbUpdateFlag = mIsDbUpdateFlag;
	}

	public static boolean isGlb_IsDBWritedFlag() {
		return glb_IsDBWritedFlag;
	}

	public static void setGlb_IsDBWritedFlag(boolean glb_IsDBWritedFlag) {
		Globe.glb_IsDBWritedFlag = glb_IsDBWritedFlag;
	}

	public static int getmVipLevel() {
		return mVipLevel;
	}

	public static void setmVipLevel(int mVipLevelTemp) {
		mVipLevel = mVipLevelTemp;
	}

	public static String getmVipLifeDate() {
		return mVipLifeDate;
	}

	public static void setmVipLifeDate(String mVipLifeDateTemp) {
		mVipLifeDate = mVipLifeDateTemp;
	}

	public static String getmUserPhoneSeq() {
		return mUserPhoneSeq;
	}

	public static void setmUserPhoneSeq(String mUserPhoneSeq) {
		Globe.mUserPhoneSeq = mUserPhoneSeq;
	}

	public static boolean isGlb_HappyGifEnabled() {
		return glb_HappyGifEnabled;
	}

	public static void setGlb_HappyGifEnabled(boolean glb_HappyGifEnabled) {
		Globe.glb_HappyGifEnabled = glb_HappyGifEnabled;
	}

	public static final String DOWNLOAD_SERVICE = "download";
	public static final int MAX_FREE_TIMER = 1;
	public static final int MAX_CLIASSIC_TIMER = 15;
	public static final String ACTIVITY_YEAR_VIEW_TYPE = "ACTIVITY_YEAR_VIEW_TYPE";
	public static final int QA_READ_LIMIT_NUM = 5;

	/**
	 * Name of the SharedPreferences file that RalneBexApplication.getSpUtil opens. Changing it
	 * points the app at a different, empty preferences file.
	 */
	public final static String USER_SHAREDPREFERENCES = "ralnebex"; // SharedPreferences 文件名

	public static final String glb_classic_prev_name = "2018年";
}
