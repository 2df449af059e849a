/*
 * Gates app features on a locally stored user privilege record, and registers or re-checks users
 * either offline, from an entered key, or online, against white and black lists fetched as JSON.
 * Each public check reloads m_userCtrlInfo through proDBService.getUserPrivate and grants free use
 * below a usage count. Past that count it defers to CheckVip1IsValid for level 1002, which checks
 * the clock, the end date and the device binding, then starts a background net check.
 * startVerifyFromNet picks a URL, verifyUserHelloCtrlData fetches it asynchronously with Ion, and
 * verifyFromNet matches the device id and writes the outcome to the database. A shared static path
 * choice, a per-day flag and a request counter in ACache decide which source is asked next and
 * when checks are skipped.
 */
package com.ralnebex.userctrl;

import SQLite3.Database;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.DesUtils;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.SmsInfo;
import com.ralnebex.model.User_hello_ctrl;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex_itpmp.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.sms.tool.SmsContent_FromPhone;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep per-verification state (m_strVerifyPhoneID, m_verifyType, m_viewID_ForFirst) that
 * the asynchronous callback reads later, so a verification started before the previous one
 * completes replaces what that callback sees.
 */
public class UserCtrlService {
	
	public static final int USER_CHECK_EXAM_TYPE_SELECT = 0x1;
	public static final int USER_CHECK_EXAM_TYPE_QA = 0x2;
	
	
	private ProblemService proDBService = null;
	
	private int mUserLevelType = 0;
	private NiftyDialogBuilder diaNiftyBuilder = null; 
	
	private boolean isShowRegDiagFlag = false;
	private SmsContent_FromPhone m_smsContent = null;
	
	/**
	 * Non-null only when a verification was started from a UI action; the network callbacks show
	 * dialogs only when it is set, and an unmatched lookup with a null view writes the no_do flag
	 * instead of counting a registration request.
	 */
	private View m_viewID_ForFirst = null; 
	
	private ST_UserCtrlInfo m_userCtrlInfo;
	/**
	 * Fetched lazily from the application context by several methods, so each method repeats the
	 * null check before use.
	 */
	private ACache mCache = null;	//用于保存标记到缓存中，第二次验证标识
	
	// 短信收信和发信状态uri；
	private Uri m_SmsRecvUri; 
	private Uri m_SmsSentUri; 
	
	private String m_regFailInfo_Black  = "亲，注册码被锁定，请找掌柜联系注册！";
	
	
	/**
	 * The value stored under this key has the form "<day>@<flag>", where flag is yes_do or no_do;
	 * updateNetCheckFlag writes it and isNetCheckedTooTimes parses it.
	 */
	private static final String USER_NETCHECK_SECOND_DATA_KEY = "USER_NETCHECK_SECOND_DATA_KEY";
	private static final String USER_NETCHECK_SECOND_YES = "yes_do";
	private static final String USER_NETCHECK_SECOND_NO  = "no_do";
	
	/**
	 * The count is kept in the cache key CACHE_INDEX_USER_REG_REQ_NUM; on the fifth unmatched
	 * UI-started lookup it is reset to 0 and switchNetPath flips the source.
	 */
	private static final int USER_REG_REQCNT_MAX = 5; //注册申请次数上限，达到后切换网络验证路径；
     
	//分别代表从黑白名单验证，
	public static int User_Verify_NetDown = 10001;
	/**
	 * These are mutable statics derived from the first: NetBlack is 10002 and NetWhite is 10003.
	 */
	public static int User_Verify_NetBlack = User_Verify_NetDown + 1;
	public static int User_Verify_NetWhite = User_Verify_NetDown + 2;
		
	public static final int VERIFY_TYPE_FIRST_REG = 1001; //第一次verify用于注册
	private static final int VERIFY_TYPE_SECEND_BLACK = 1002;  // 第二次verify用于黑名单；
	
	/** 从coding获取黑白名单的url  */
	private static final String NET_PATH_CODING_WHITE_URL = "https://repo.example/raw/master/hello_world_pm_white.json";
	private static final String NET_PATH_CODING_BLACK_URL = "https://repo.example/raw/master/hello_world_pm_black.json";

	/**
	 * These path codes share the values 1001 and 1002 with the verify-type constants, but they are
	 * only compared with mCurrPathType, so the two sets never mix.
	 */
	private static final int NET_PATH_CODING = 1001;	
	private static final int NET_PATH_SEVENTH = 1002; // 从七牛获取黑白名单信息；
	
	
	/**
	 * Not final: initNetPathUrl may replace these from cached custom base addresses, and because
	 * they are static the change affects every instance.
	 */
	private static String NET_PATH_SEV_WHITE_URL = "http://list-white.example/" + AppInitCfg.getAppNetRegFile_White();
	private static String NET_PATH_SEV_BLACK_URL = "http://list-black.example/" + AppInitCfg.getAppNetRegFile_Black();
	
	/**
	 * Static and shared: the fetch is started with this exact string, and switchNetPath rebuilds
	 * it, so it always names the source the next request should use.
	 */
	private static String mCurrNetCheckPathStr; 	//当前正在请求获取网络验证的url，防止连续请求网络导致发生异常；
	/**
	 * Starts on the SEVENTH source; switchNetPath toggles it between the two sources after a
	 * failed or empty lookup.
	 */
	private static int mCurrPathType = NET_PATH_SEVENTH; // 当前指向的网络路径的地址；
	
	/**
	 * A list entry whose life_result differs from this value is treated as black in verifyFromNet,
	 * whatever the other value is.
	 */
	public static final int USER_HELLO_RESULT_WHITE = 10001; 
	private static final int USER_HELLO_RESULT_BLACK = 10002; 
	
	// 检验是否用户注册使用；

	protected String m_strVerifyPhoneID = "";
	/**
	 * Defaults to the second, black-list check, which is the only type isNetCheckedTooTimes
	 * limits.
	 */
	private int m_verifyType = VERIFY_TYPE_SECEND_BLACK;
		
	protected List<User_hello_ctrl> user_sections;
	private DesUtils des;

	private Context mCont = null;
	/**
	 * The context must be non-null, since initNetPathUrl calls getApplicationContext on it while
	 * applying any cached custom list addresses.
	 */
	public UserCtrlService(Context context) {
		this.mCont = context;
		proDBService = ProblemService.createSingleDB(mCont);
		
		m_userCtrlInfo = new ST_UserCtrlInfo();		
		initNetPathUrl();
	}

	// 判断用户没有权限的提示部分 ；
	
	/*
	 *  能否获取答案的权限认证前端展示；
	 */
	public boolean CheckUserAnsInfoCliPrivate(String strExamYear, int iTestType){
		// Access needs a loaded privilege row (getUserPrivate > 0). It is then granted for the
		// literal year, or when the selection count is under 50 and the test type is not 0, 7, 11
		// or 12; otherwise isValid_Sel, a level other than 1044 or 1003, and a passing level-1002
		// check are all required. Example: a count of 49 with type 3 returns true, while 50 falls
		// through to the VIP check.
		boolean bFlag = false;
		
		int iRet = proDBService.getUserPrivate(m_userCtrlInfo);
		if(iRet > 0){
			
			// 省去2015_上半年试题的提示；
			if ("'2015上半年'  ".contains(strExamYear)){
				return true;
			}

			int myTestCnt = proDBService.getMaxSelTestCount();
			if((50 >  myTestCnt) && (iTestType != 0) && (7 != iTestType) && (11 != iTestType) && (12 != iTestType) ){
				return true;
			}
			if(m_userCtrlInfo.isValid_Sel() 
			        &&  (1044 != m_userCtrlInfo.getVip_level())
					&& (1003 != m_userCtrlInfo.getVip_level())
					){
				
				switch(m_userCtrlInfo.getVip_level()){

					case 1002:
						bFlag = CheckVip1IsValid();
						break;
					default:
						break;			
				}
			}
		}
		return bFlag;

	}
	
	public boolean CheckUserTestPri(){
		// Same pattern with a strictly-below-60 threshold: a count of 59 returns true, and 60
		// needs a valid level-1002 record.
		boolean bFlag = false;
		
		int iRet = proDBService.getUserPrivate(m_userCtrlInfo);
		if(iRet > 0){

			int myTestCnt = proDBService.getMaxSelTestCount();
			if(60 >  myTestCnt){
		
				return true;
			}			
			switch(m_userCtrlInfo.getVip_level()){

				case 1002:
					bFlag = CheckVip1IsValid();
					break;
				default:
					break;			
			}
		}
		return bFlag;

	}

	// 选择题答案显示用户权限检查
	public boolean  CheckUserSelAnsShowFlag(){
		
		// Uses <= 50, so a count of exactly 50 is still free here, unlike the < 50 test in
		// CheckUserAnsInfoCliPrivate.
		boolean bFlag = false;
		
		int iRet = proDBService.getUserPrivate(m_userCtrlInfo);
		if(iRet > 0){
					
			int myTestCnt = proDBService.getMaxSelTestCount();
			if( 50 >= myTestCnt){
				return true;
			}

			switch(m_userCtrlInfo.getVip_level()){
				case 1002:
					bFlag = CheckVip1IsValid();
					break;
			}
		}
		return bFlag;
	}
	
	
	// 判断问答题权限
	public boolean CheckQAAnsShowFlag(){
		
		// Counts question-and-answer reads instead of selection tests; up to 20 reads are free,
		// then only a valid level-1002 record passes.
		boolean bFlag = false;
		
		int iRet = proDBService.getUserPrivate(m_userCtrlInfo);
		if(iRet > 0){
					
			int myTestCnt = proDBService.getMaxQAReadCount();
			if( 20 >= myTestCnt){
				return true;
			}

			switch(m_userCtrlInfo.getVip_level()){
				case 1002:
					bFlag = CheckVip1IsValid();
					break;
			}
		}
		return bFlag;
	}	
	
	
	// 模拟模考用户权限判定
	public boolean CheckUserFormPri(){
		// No free allowance here: only a loaded record at level 1002 that passes CheckVip1IsValid
		// returns true.
		int iRet = proDBService.getUserPrivate(m_userCtrlInfo);
		
		if(iRet > 0){
			switch(m_userCtrlInfo.getVip_level()){

				case 1002:
					return CheckVip1IsValid();
				default:
					return false;
			}			
		}
		return false;		
	}
	
	// 判断模拟考试是否权限空；
	public Boolean isSimuYearValid(String simuYear) {		
		// Returns a boxed Boolean; a null simuYear skips the literal test and goes straight to the
		// VIP check.
		Boolean bFlag = false;
		if ((simuYear != null)
				&& "'2015上半年'  ".contains(simuYear)) {
			bFlag = true;
		} else {
			int iRet = proDBService.getUserPrivate(m_userCtrlInfo);

			if (iRet > 0) {
				if (m_userCtrlInfo.getVip_level() == 1002) {

					bFlag = CheckVip1IsValid();
				}
			}
		}
		return bFlag;
	}
	
	/**
	 * Checks only the level, not validity, and ignores whether getUserPrivate loaded a row.
	 */
	public boolean isVip1(){
		proDBService.getUserPrivate(m_userCtrlInfo);		
		if(1002 == m_userCtrlInfo.getVip_level()){
			return true;
		}else{
			return false;
		}
	}

 // 用来判断vip1有效性的判断
	public boolean CheckVip1IsValid() {		
	    // Steps run in a fixed order: clock against the fixed reference day, presence of an end
	    // date, expiry, then device binding. Each failure writes level 1044 with a code: 2002 for
	    // the clock, 2003 for the date, 2001 for the device. Reaching the end returns true at
	    // once, while the network check it starts runs asynchronously and may later rewrite the
	    // record.
	    boolean bFlag = false;
		proDBService.getUserPrivate(m_userCtrlInfo);
		
		if (1002 == m_userCtrlInfo.getVip_level()) { //个人版vip
			
			if (DateUtils.getDisDays("2018-05-15", DateUtils.getCurrentDayStr()) <= 0) {
				// 手机时间早于基准日期，视为时间穿越
				proDBService.updateUserAuthVipX(1044, 2002);
		 		WarnUtils.showDialog(mCont,	"亲，您的手机时间发生了穿越，请调整为北京标准时间噢。");
			}else{
				
				String strDateEnd = proDBService.getVersionLifeDate();
				
				if(strDateEnd == null || strDateEnd.trim().equals("")){
					proDBService.updateUserAuthVipX(1044, 2003);	
				}else{
					// The end date has passed when the day count from today to strDateEnd is zero
					// or less, so the last valid day is the one before the end date.
					if (DateUtils.getDisDays(DateUtils.getCurrentDayStr(),
							strDateEnd) <= 0) {
						// 有效期已过
						proDBService.updateUserAuthVipX(1044, 2003);
						WarnUtils.showDialog(mCont, "亲，您的半年有效期至"
								+ strDateEnd 
								+ "已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。");
					} else {

						// A record with no bound sequence gets the current device id written and
						// still passes.
						if (m_userCtrlInfo.getPhone_seq() == null) {
							// 不再记录注册码，直接记录当前手机的device id
							proDBService.updateUserPhoneSeq(DeviceUtility
									.getDeviceID(mCont));
						} else if (m_userCtrlInfo.getPhone_seq().contains(
								"0000000000")) {

							// A stored sequence containing a run of ten zeros is rejected outright
							// with code 2001.
							proDBService.updateUserAuthVipX(1044, 2001);
							return bFlag;
						} else if (!DeviceUtility.getDeviceID(mCont).contains(
								m_userCtrlInfo.getPhone_seq())) {

							//回溯判断，如果是用户换了手机，则使用所有device id的方式判定；
							String deviceIDs_DB = proDBService.getAppAllDevices();
							// Fallback when the current id does not contain the bound one: both
							// stored and current all-device strings must be non-empty and the
							// stored one must contain the current one; it then rebinds to the
							// current device id.
							String deviceIDs_src = DeviceUtility.getAllDeviceID(mCont);
							
							if(!StringUtil.isNotEmpty(deviceIDs_DB) || !StringUtil.isNotEmpty(deviceIDs_src) ||
							 !deviceIDs_DB.contains(deviceIDs_src)){

								proDBService.updateUserAuthVipX(1044, 2001);
								return bFlag;
							}else{
								proDBService.updateUserPhoneSeq(DeviceUtility
										.getDeviceID(mCont));
							}
						}

						bFlag = true;// 以上判断通过，再到网络上验证；	
						
						// Passes a null view, so the network result is only written to the
						// database and never shown as a dialog.
						startVerifyFromNet(m_userCtrlInfo.getPhone_seq(), VERIFY_TYPE_SECEND_BLACK, null);

					}
				}
			}
		}

		return bFlag;
	}

	// 网络上绑定的逻辑

	public void checkBlackNameFromNet(){
		// Runs the black-list check only for level 1002, using the sequence bound in the stored
		// record.
		proDBService.getUserPrivate(m_userCtrlInfo);
		if (1002 == m_userCtrlInfo.getVip_level()) {
			startVerifyFromNet(m_userCtrlInfo.getPhone_seq(), VERIFY_TYPE_SECEND_BLACK, null);
		}
	}
	
	/**
	 * Returns silently when the clock is not after the reference day (writing 2003), when today's
	 * check limit is hit, or when there is no network. Only after these checks are the id and type
	 * stored for the callback. Any type other than VERIFY_TYPE_FIRST_REG fetches the black list.
	 */
	public void startVerifyFromNet(final String phone_seq, final int verifyType, View viewid){
		// Stored before any early return, so even a skipped call changes whether a pending
		// callback shows dialogs.
		m_viewID_ForFirst = viewid;

		if (DateUtils.getDisDays("2018-05-15", DateUtils.getCurrentDayStr()) <= 0) {
			// 手机时间早于基准日期，视为时间穿越
			proDBService.updateUserAuthVipX(1044, 2003);
			if(m_viewID_ForFirst != null){
		 		WarnUtils.showDialog(mCont,	"亲，您的手机时间发生了穿越，请调整为北京标准时间噢。");					
			}
			return;
		}

		if(isNetCheckedTooTimes()){
			return;
		}

		if(NetWorkUtil.networkCanUse(mCont)){
			m_strVerifyPhoneID = phone_seq;
			m_verifyType = verifyType;
		}else{
			return;
		}
		
		if(VERIFY_TYPE_FIRST_REG == verifyType){
			if(NET_PATH_SEVENTH == mCurrPathType){
				// The SEV addresses get "?=<current millis>" appended, making each request string
				// distinct; since mCurrNetCheckPathStr holds this exact string, only the current
				// request passes the guard in verifyUserHelloCtrlData.
				mCurrNetCheckPathStr = new StringBuilder(NET_PATH_SEV_WHITE_URL).append("?=")
						.append(String.valueOf(new Date().getTime()))
						.toString();	
			}else{
				mCurrNetCheckPathStr = NET_PATH_CODING_WHITE_URL;	
			}
		}else{
			if(NET_PATH_SEVENTH == mCurrPathType){
				mCurrNetCheckPathStr = new StringBuilder(NET_PATH_SEV_BLACK_URL).append("?=")
						.append(String.valueOf(new Date().getTime()))
						.toString();	
			}else{
				mCurrNetCheckPathStr = NET_PATH_CODING_BLACK_URL;	
			}
		}
		// 对网络中的名单进行比对；	
				
		verifyUserHelloCtrlData(mCurrNetCheckPathStr);
		    
	}
	
	// 请求注册界面
	public void startUserAuthReqDiag(View vwNull, String strAnswerExam) {
		// When the level is 1044 and an end date is stored, the message is replaced with the
		// expiry text unless it already contains that phrase, which keeps the text from being
		// doubled; strAnswerExam must be non-null once the earlier conditions hold, as contains is
		// called on it.
		proDBService.getUserPrivate(m_userCtrlInfo);		
		String strDateEnd = proDBService.getVersionLifeDate();
		if(1044 == m_userCtrlInfo.getVip_level() && strDateEnd != null &&
				      !strDateEnd.trim().equals("") && !strAnswerExam.contains("您的半年有效期至")){
			strAnswerExam = "亲，您的半年有效期至"
					+ strDateEnd
					+ "已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。";
		}
		
		// Lets freeNiftyDiaBuilder know that this instance built a dialog.
		isShowRegDiagFlag = true;

		diaNiftyBuilder = NiftyDialogBuilder
				.getInstance(mCont);

		if (diaNiftyBuilder != null) {

			// mCont is cast to Activity here and in the click handler, so this dialog needs an
			// Activity context; a destroyed activity gets no dialog.
			if(mCont == null || ((Activity) mCont).isDestroyed()){
				return;
			}
			// Picks an effect index in the range [0, length) at random.
			int index = (int) (Math.random() * Globe.m_arrEffectstype.length);
			Effectstype effect = Globe.m_arrEffectstype[index];
			
			diaNiftyBuilder.mBtnOnClick_quit_flag2 = true;
			diaNiftyBuilder.withTitle("软件注册提醒")
					.withDividerColor("#11000000")
					.withMessage(
							new StringBuilder(strAnswerExam).append("\n\n").append(Globe.regHintMessage)
									.toString()).withMessageColor("#575757")
					.isCancelableOnTouchOutside(false)
					.withDuration(500).withEffect(effect)
					.withButton1Text("我要注册").withButton1Color("#ffffff")
					.withButton2Text("以后再说")
					.setButton1Click(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								Intent userAuthActy = new Intent();
								userAuthActy.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);								
								userAuthActy.setClass(mCont,
										User_Auth_Activity.class);
								
						        mCont.startActivity(userAuthActy);
						        ((Activity)mCont).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
						        
							    // The registration screen replaces this dialog, so it is dismissed
							    // and its context released after the launch.
							    freeNiftyDiaBuilder();  //本视图无法再自动触发，因此下掉；
								
							} catch (ActivityNotFoundException anfe) {
								Toast.makeText(mCont,
										"User_Auth_Activity Package not found!",
										Toast.LENGTH_SHORT).show();
							}

						}
					}).show();
		}
	}

	
	/**
	 * Starts a first-registration lookup with the view, so result dialogs can appear, optionally
	 * logs a registration-request event, then builds the message and opens the registration
	 * dialog. The expiry text takes priority; otherwise the invitation text is appended unless the
	 * message already mentions that no request was sent. It always returns false.
	 */
	public boolean showRegStepsInfo(final View vw, Activity mActivity,String strAnswerExam, boolean bNeedUmegFlag) {

		String strAuthReqSeq = "";			
		JSONObject deviceInfo = DeviceUtility.getDeviceInfo(mCont);
		try {
			// On a JSONException strAuthReqSeq keeps its initial value and the lookup still runs
			// with it.
			strAuthReqSeq = deviceInfo.getString("device_id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
 
		startVerifyFromNet(strAuthReqSeq, VERIFY_TYPE_FIRST_REG, vw);
		if(bNeedUmegFlag){
			callUMengMobAgent(strAuthReqSeq);
		}
  
		proDBService.getUserPrivate(m_userCtrlInfo);		
		String strDateEnd = proDBService.getVersionLifeDate();
		if(1044 == m_userCtrlInfo.getVip_level() && strDateEnd != null && !strDateEnd.trim().equals("")){
			strAnswerExam = "亲，您的半年有效期至" + strDateEnd
					+ "已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。";				
		}else{
			if (strAnswerExam == null
					|| strAnswerExam.equals("")
					|| !strAnswerExam.contains("您还没有发送注册申请短信")) {
				strAnswerExam += "亲，咱也认识这么久了，如果觉得有用，您就注册支持一下！\n点击【我要注册】，微信联系客服或者发送注册申请短信，谢谢。";
			}
																									
		} 				

		startUserAuthReqDiag(vw, strAnswerExam);
		
		return false;
	}
	
	/**
	 *  处理用户输入的注册信息；
	 */
	public boolean dealUserAuthInfoFromInput(View vw, Activity mActivity,String strAuthReqInputInfo) {

		// The input must be JSON with an app_key member. Order: read the device id, require both
		// strings non-empty, refuse a black-listed user, parse app_key, then validate offline. A
		// failure reopens the registration dialog with an empty message, which
		// startUserAuthReqDiag may replace with expiry text. It returns true only when
		// execUserAuthInput succeeds.
		boolean bResult = false;

		String strAuthReqSeq = "";			

		JSONObject deviceInfo = DeviceUtility.getDeviceInfo(mCont);
		try {
			strAuthReqSeq = deviceInfo.getString("device_id");
		} catch (JSONException e1) {
			e1.printStackTrace();
			return bResult;
		}

		if (StringUtil.isNotEmpty(strAuthReqSeq) && StringUtil.isNotEmpty(strAuthReqInputInfo)) {
			// 如果识别为黑名单用户，则提示，然后不许使用。

			if (proDBService.isBlackUser()) {
				WarnUtils.showDialog(mCont, m_regFailInfo_Black);
				return bResult;
			} 

			String strAuthSmsInfo = null; 
			
			try {
				strAuthSmsInfo = new JSONObject(strAuthReqInputInfo).get("app_key")
						.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return bResult;
			}
			
			boolean bUserAuthResult = execUserAuthInput(strAuthReqSeq, strAuthSmsInfo);
			
			if(bUserAuthResult){				
				bResult = true;	//	注册成功标识
			}else{
				String strAnswerExam = "";
				startUserAuthReqDiag(vw, strAnswerExam);					
			}						
		}
		
		return bResult;
	}	
		

	// 基于网络时间，判断是否网络正常；
	// 返回为true的话，说明网络输入有效，非时间穿越；
	
	public  static boolean NetTimeValid(String net_date) {
		// Valid only when today is at least one day after the server date; the same day returns
		// false.
		if (DateUtils.getDisDays(net_date, DateUtils.getCurrentDayStr()) <= 0) {
			return false;		
		}else{
			return true;
		}		
	}	
	
	/**
	 * A cached custom base replaces the default address part, and the file name from AppInitCfg is
	 * appended; without a cached value the defaults stay.
	 */
	private void initNetPathUrl(){
		if(mCache == null){
			mCache = ACache.get(mCont.getApplicationContext()); 
		}		

		String strCacheNatUrl = mCache.getAsString("CACHE_KEY_CUSTOM_WHITE");
		if(StringUtil.isNotEmpty(strCacheNatUrl)){
			NET_PATH_SEV_WHITE_URL = new StringBuilder(strCacheNatUrl).append(AppInitCfg.getAppNetRegFile_White()).toString();
		}
		strCacheNatUrl = mCache.getAsString("CACHE_KEY_CUSTOM_BLACK");
		if(StringUtil.isNotEmpty(strCacheNatUrl)){
			NET_PATH_SEV_BLACK_URL = new StringBuilder(strCacheNatUrl).append(AppInitCfg.getAppNetRegFile_Black()).toString();
		}	
	}
	
	
  

	private boolean xx_CheckUserSendRegFlag_bak() {
	
		boolean bResult = false;
		
		bResult = m_smsContent.CheckUserSendRegResult(m_SmsSentUri);
		return bResult;
	}
	
	
	private boolean isNetCheckedTooTimes(){
		boolean bTootTimesFlag = false;
		
		if(VERIFY_TYPE_SECEND_BLACK == m_verifyType){
			
			if(mCache == null){
				mCache = ACache.get(mCont.getApplicationContext()); 
			}
			String strNetSecValidRst = mCache.getAsString(USER_NETCHECK_SECOND_DATA_KEY);
			
			if(strNetSecValidRst == null || strNetSecValidRst.trim().equals("")){
				updateNetCheckFlag(USER_NETCHECK_SECOND_YES);
			}else{
				
				String strLastDate = "";
				String strCurrDate  = "";
				int flagIdx = strNetSecValidRst.indexOf("@");
				strLastDate = strNetSecValidRst.substring(0, flagIdx);
				strCurrDate = DateUtils.getCurrentDayStr();
				
				// Uses contains rather than equals to compare the stored day with today.
				if(!strLastDate.contains(strCurrDate)){
					updateNetCheckFlag(USER_NETCHECK_SECOND_YES);	
				}else{
					String strNetCheckValue = strNetSecValidRst.substring(flagIdx + 1, strNetSecValidRst.length());
					if(!USER_NETCHECK_SECOND_YES.contains(strNetCheckValue)){
						bTootTimesFlag = true;
					}
				}
			}	
		}
		return bTootTimesFlag;
	}
	
	private void updateNetCheckFlag(String userNetcheckSecondFlag){
		
		// Stamps the flag with today's date, so isNetCheckedTooTimes treats it as stale from the
		// next day onward.
		String strValue = new StringBuilder(DateUtils.getCurrentDayStr()).append("@").append(userNetcheckSecondFlag).toString();
		if(mCache == null){
			mCache = ACache.get(mCont.getApplicationContext()); 
		}
		mCache.put(USER_NETCHECK_SECOND_DATA_KEY, strValue);
	}
	
	// 从网络获取黑白名单json数据进行验证；
	private void verifyUserHelloCtrlData(String userUrl){
		
		// Drops the request unless the URL belongs to one of the four known sources (SEV ones by
		// prefix, since they carry a timestamp, and the others exactly) and equals the current
		// path string, ignoring case.
		if(!( (userUrl.contains(NET_PATH_SEV_WHITE_URL) || userUrl.contains(NET_PATH_SEV_BLACK_URL) || 
				userUrl.equalsIgnoreCase(NET_PATH_CODING_WHITE_URL) ||  userUrl.equalsIgnoreCase(NET_PATH_CODING_BLACK_URL)
				) && userUrl.equalsIgnoreCase(mCurrNetCheckPathStr)
				)){
			return;
		}
		
		try {
			Ion.with(mCont)
				.load(userUrl)
				.setTimeout(6*1000)        //设置6秒钟的超时时间            
				.asJsonObject()
				.setCallback(new FutureCallback<JsonObject>() {  
					@Override
					public void onCompleted(Exception e, JsonObject result) {     
						// A load error only flips the source for the next attempt; no retry
						// happens here, and switchNetPath also resets today's flag to yes_do.
						if(e != null) {    // 网络错误 加载失败               
							switchNetPath();

							return;  
						}  
												
						// A usable response has a code member and no error member; a code other
						// than "200", or a response without code, flips the source as well.
						if(result!= null && result.get("code")!= null && result.get("error") == null){
							String code = result.get("code").getAsString();							
							if (!"200".equals(code)) {
								switchNetPath();
								return;
							}else{			
								// The values are discarded, but both members must be present,
								// since Gson's get returns null for a missing member and the call
								// on it would throw.
								result.get("crumb").getAsString();
								result.get("version_num").getAsInt();	
								
								String net_date_check = result.get("net_date_check").getAsString();
								
								// The server's date serves as a clock check: if the device day is
								// not after it, code 2003 is written and, for UI-started checks,
								// the dialog explains why.
								if(!NetTimeValid(net_date_check)){
									proDBService.updateUserAuthVipX(1044, 2003);
									if(m_viewID_ForFirst != null){
										startUserAuthReqDiag(m_viewID_ForFirst,"亲，网络时间发生穿越了，请调整为北京时间！");
									}
									return;
								}else{
									
									// The msg member is read as a list of entries through a
									// TypeToken, since a generic List type cannot be passed as a
									// plain class.
									Type type = new TypeToken<List<User_hello_ctrl>>(){}.getType();
									Gson mGson = new Gson();
									
									user_sections = mGson.fromJson(result.get("msg"), type);

									verifyFromNet(user_sections);	
								}
							}			
						}else{
							switchNetPath();
							return;
						}						
					}});
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles between the two sources and rebuilds the current URL for the stored verify type,
	 * with a fresh timestamp on the SEV source. It does not send a request itself, and it resets
	 * today's flag so that the next black-list check is not blocked.
	 */
	protected void switchNetPath() {
		if(NET_PATH_CODING == mCurrPathType){
			mCurrPathType = NET_PATH_SEVENTH;
			if(VERIFY_TYPE_SECEND_BLACK == m_verifyType){
				mCurrNetCheckPathStr = new StringBuilder(NET_PATH_SEV_BLACK_URL).append("?=")
						.append(String.valueOf(new Date().getTime()))
						.toString();		
			}else{
				mCurrNetCheckPathStr = new StringBuilder(NET_PATH_SEV_WHITE_URL).append("?=")
						.append(String.valueOf(new Date().getTime()))
						.toString();				
			}
		}else{
			mCurrPathType = NET_PATH_CODING;
			if(VERIFY_TYPE_SECEND_BLACK == m_verifyType){
				mCurrNetCheckPathStr = NET_PATH_CODING_BLACK_URL;		
			}else{
				mCurrNetCheckPathStr = NET_PATH_CODING_WHITE_URL;				

			}
		}

		updateNetCheckFlag(USER_NETCHECK_SECOND_YES);		
	}

	
	/**
	 * Entries whose id has at least seven characters and contains, or is contained in, the
	 * verified id are examined. A non-white entry marks the user black (1003 with code 2004) and
	 * stops. A white entry of this app's user type is checked for date format and expiry, and only
	 * an exact id match ignoring case writes the registration. An empty or null list flips the
	 * source.
	 */
	protected void verifyFromNet(List<User_hello_ctrl> userHelloList) {
		
		if(user_sections != null && user_sections.size() > 0) {
			
			for (User_hello_ctrl tmpSection : userHelloList) {
				
				// Example: a verified id "ABCDEFG123" matches the entry "ABCDEFG" here, but since
				// the two are not equal the entry passes only the date checks and the loop
				// continues without writing.
				if(tmpSection.getDevice_id().length() >= 7
						&& (m_strVerifyPhoneID.contains(tmpSection.getDevice_id()) || tmpSection.getDevice_id().contains(m_strVerifyPhoneID))){
					
					//如果不是白名单，则标记为黑名单
					if(USER_HELLO_RESULT_WHITE != tmpSection.getLife_result()){ 
						proDBService.updateUserAuthVipX(1003, 2004);
						if(m_viewID_ForFirst != null){
							startUserAuthReqDiag(m_viewID_ForFirst, m_regFailInfo_Black);
						}
						return;// 黑名单结束，返回
					}
						
					String strUserType = tmpSection.getSrc_from();
					
					//用户类型是否符合本软件；
					if(checkUserVerType_FromNet(strUserType)){
						 
						String strAuthLife_Date = tmpSection.getEnd_date();
						Date lifeDate = DateUtils.getDateByStrFormat(strAuthLife_Date, "yyyy-MM-dd");
						
						if (lifeDate == null) {  //注册码格式不正确
							proDBService.updateUserAuthVipX(1044, 2003);
							return;
						}
						
						// A difference of zero or fewer days from now to the end date means the
						// key has expired, so code 2003 is written.
						int dayDiff = DateUtils.diffDate(new Date(), lifeDate);
						if (dayDiff <= 0) { //注册码过期，提示用户续费
							proDBService.updateUserAuthVipX(1044, 2003);
							if(m_viewID_ForFirst != null){
							startUserAuthReqDiag(m_viewID_ForFirst, "亲，您的有效期至" + strAuthLife_Date + "已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。");
							}
							return;
						}

						if (tmpSection.getDevice_id().equalsIgnoreCase(m_strVerifyPhoneID)) {
							
							// A first registration writes the record, shows the success dialog and
							// logs an analytics event; a background check rewrites only when the
							// end date differs from the stored one or none is stored.
							if (VERIFY_TYPE_FIRST_REG == m_verifyType) {

								proDBService.updateUserAuthVip1(
										strAuthLife_Date,
										m_strVerifyPhoneID);
								ToolUtils
										.pub_showDiagMessage_Effect(
												"注册成功消息",
												new StringBuilder(
														"亲，恭喜您注册成功，考试专区有效期到")
														.append(strAuthLife_Date)
														.append("\n\n预祝您软考顺利通过！！！")
														.toString(),
												mCont);
								
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("reg_info", m_strVerifyPhoneID);
								map.put("reg_life", Globe.sms_dateFormat_normal.format(lifeDate));
								
								MobclickAgent.onEvent(mCont, "user_reg_vip1", map);										
							}else{//有效期有变化时才更新；
								String strLife_Src = proDBService.getVersionLifeDate();
								if(strLife_Src == null || strLife_Src.trim().equals("") || !strAuthLife_Date.equals(strLife_Src)){
									proDBService.updateUserAuthVip1(strAuthLife_Date, m_strVerifyPhoneID);
								}
							}
							// 如果注册成功，那么就将当前用户的device ID放到库中保存，以免转移注册码;
							proDBService.updateApp_AllDeviceIDs(DeviceUtility.getAllDeviceID(mCont));
							return;
						}
					}
				}
			} //end for circle (dev_id)
			
			if(m_viewID_ForFirst != null){
				startUserAuthReqDiag(m_viewID_ForFirst,"亲，没有找到您的注册信息，快去找掌柜吧。");
				// Example: with the count at 4, this call returns 5, so the counter is reset to 0
				// and the source is flipped for the next lookup.
				int regCnt = updateRegCount();
				if(USER_REG_REQCNT_MAX <= regCnt){
					initRegCount();
					switchNetPath();	//注册申请次数达到上限后，切换网络验证路径；
				}
			}else{
				// A background check with no match writes no_do, so isNetCheckedTooTimes blocks
				// further black-list checks for the rest of the day.
				updateNetCheckFlag(USER_NETCHECK_SECOND_NO);
			}			
		} else{
			switchNetPath();
		}
	}

	
		
	// 验证是否用户符合用户类型
	private boolean checkUserVerType_FromNet(String strUserType) {
		// The entry's src_from must contain this app's check flag from AppInitCfg as a substring.
		boolean bFlag = false;
		if(strUserType.contains(AppInitCfg.getAppUserCheckFlag())){
			bFlag = true;
		}
		return bFlag;
	}

	private int updateRegCount(){

		if(mCache == null){
			mCache = ACache.get(mCont.getApplicationContext()); 
		}	
		
		// Returns the new count: a missing value stores and returns 1, and a stored "4" becomes 5;
		// the stored string must be numeric for Integer.valueOf.
		int iCnt = 1;
		String strRegReqCnt = mCache.getAsString("CACHE_INDEX_USER_REG_REQ_NUM");
		if(strRegReqCnt != null && !strRegReqCnt.trim().equals("")){
			iCnt = Integer.valueOf(strRegReqCnt) + 1;
			mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf(iCnt));
		}else{
			mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", "1");
		}
		
		
		return iCnt;

	}	
	private void initRegCount(){
		
		if(mCache == null){
			mCache = ACache.get(mCont.getApplicationContext()); 
		}	
		
		// Resetting to "0" means the next updateRegCount call returns 1.
		mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf("0"));
	}

	private void callUMengMobAgent(String strAuthReqSeq){

		// Logs one analytics event per registration prompt, carrying the device id.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("reg_info", strAuthReqSeq);
		MobclickAgent.onEvent(mCont, "user_reg_req_cnt", map);
	}

	private boolean execUserAuthInput(String strAuthReqSeq, String strAuthSmsInfo) {
		// Refuses when the clock is not after the reference day, then derives the end date from
		// the key; it registers only when that date parses as yyyy-MM-dd and lies in the future,
		// and it also stores all device ids for later rebinding.
		boolean bResult = false;
		if (DateUtils.getDisDays("2018-05-15", DateUtils.getCurrentDayStr()) <= 0) {
			// 手机时间早于基准日期，视为时间穿越
			WarnUtils.showDialog(mCont,	"亲，您的手机时间发生了穿越，请调整为北京标准时间噢。");
			return bResult;
		} else {

			String strAuthLife_Date = matchUserAuthSmsInfo(strAuthReqSeq, strAuthSmsInfo);
			if (strAuthLife_Date != null) {
				
				Date lifeDate = DateUtils.getDateByStrFormat(strAuthLife_Date,
						"yyyy-MM-dd");

				if (lifeDate != null) {				
					int dayDiff = DateUtils.diffDate(new Date(), lifeDate);
					if(dayDiff > 0)	{
						proDBService.updateUserAuthVip1(strAuthLife_Date, strAuthReqSeq);
						HashMap<String,String> map = new HashMap<String,String>();
						map.put("reg_info", strAuthReqSeq);
						map.put("reg_life", Globe.sms_dateFormat_normal.format(lifeDate));
						MobclickAgent.onEvent(mCont, "user_reg_vip1", map);
						ToolUtils.pub_showDiagMessage_Effect("注册成功消息",
								new StringBuilder(
										"亲，恭喜您注册成功，有效期到")
										.append(strAuthLife_Date)
										.append("\n\n预祝您软考顺利通过！！！")
										.toString(),
								mCont);																
						// 如果注册成功，那么就将当前用户的device ID放到库中保存，以免转移注册码;
						proDBService.updateApp_AllDeviceIDs(DeviceUtility.getAllDeviceID(mCont));
						
						bResult = true;
					}
				}
			}
			return bResult;			
		}		
	}
		
		
		/**
		 * Scans received SMS for messages from the support number, parses each body's app_key and
		 * skips bodies that are not JSON. The first key yielding a future end date registers the
		 * user and ends the loop. If some key was parsed but none succeeded, a failure warning is
		 * shown.
		 */
		@SuppressWarnings("unused")
		private boolean xx_dealUserAuthSmsInfo_bak(String strAuthReqSeq) {
			boolean bResult = false;		
			
			if (DateUtils.getDisDays("2018-05-15", DateUtils.getCurrentDayStr()) <= 0) {
				// 手机时间早于基准日期，视为时间穿越
				WarnUtils.showDialog(mCont,	"亲，您的手机时间发生了穿越，请调整为北京标准时间噢。");				
				return bResult;
			}		
			
			// 如果识别为黑名单用户，则提示，然后不许使用。
			
			if (proDBService.isBlackUser()) {
				WarnUtils.showDialog(mCont, m_regFailInfo_Black);
				return bResult;
			}		
			
			if(strAuthReqSeq == null){
				strAuthReqSeq = "";
			}

			List<SmsInfo> smsRecvInfoList = m_smsContent.getAuthRspSmsInfo_ByDate(m_SmsRecvUri, null, 0);
			
			String strAuthSmsInfo = null; 
			if (smsRecvInfoList != null && smsRecvInfoList.size() > 0) {		
				
				boolean bIsMatchFlag = false;
				SmsInfo authSmsInfo;
				for (int iPos = 0; iPos < smsRecvInfoList.size(); iPos++) {
					authSmsInfo = smsRecvInfoList.get(iPos);
					
					if (authSmsInfo.getPhoneNumber().contains(Globe.customSupTelnum)) {
						try {
							strAuthSmsInfo = new JSONObject(authSmsInfo.getSmsbody())
									.get("app_key").toString();
						} catch (JSONException e) {
							e.printStackTrace();
							continue;
						}
						
						bIsMatchFlag = true;	
						
						String strAuthLife_Date = matchUserAuthSmsInfo(strAuthReqSeq, strAuthSmsInfo);
						if (strAuthLife_Date != null) {
							
							Date lifeDate = DateUtils.getDateByStrFormat(strAuthLife_Date,
									"yyyy-MM-dd");
		
							
							if (lifeDate != null) {				
								int dayDiff = DateUtils.diffDate(new Date(), lifeDate);
								if(dayDiff > 0)	{
									proDBService.updateUserAuthVip1(strAuthLife_Date, strAuthReqSeq);
									HashMap<String,String> map = new HashMap<String,String>();
									map.put("reg_info", strAuthReqSeq);
									map.put("reg_life", Globe.sms_dateFormat_normal.format(lifeDate));
									MobclickAgent.onEvent(mCont, "user_reg_vip1", map);
									ToolUtils.pub_showDiagMessage_Effect("注册成功消息",
											new StringBuilder(
													"亲，恭喜您注册成功，有效期到")
													.append(strAuthLife_Date)
													.append("\n\n预祝您软考顺利通过！！！")
													.toString(),
											mCont);																								
									bResult = true;
									break;
								}
							}
						}
					}
				}

				if(bIsMatchFlag && !bResult){
					WarnUtils.showDialog(mCont,	"亲，注册码验证失败，请点击【我要注册】，微信联系客服处理，谢谢。");
				}
			}
			return bResult;
		}		

	/**
	 * Decrypts the key through Database and splits it on a fixed delimiter. It needs at least
	 * three parts: part 0 of ten or more characters contained in the device sequence, and part 2
	 * containing this app's user type. Part 1 is used as the date when it contains '-', or else
	 * read as a day count added to today; for example "180" gives today plus 180 days as
	 * yyyy-MM-dd. Any other case returns null.
	 */
	private String matchUserAuthSmsInfo(String strAuthReqSeq, String strAuthSmsInfo) {

		String strAuthLife_Date = null;
		// Built once per instance; if construction throws, des stays null and the next call tries
		// again.
		if (des == null) {
			try {
				des = new DesUtils(new Database().getAuthKey1());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String strAuthRsp_temp = new Database().getAuthDecRspInfo(strAuthSmsInfo);
		String[] strAuthRsp_arr = StringUtil.split(strAuthRsp_temp,	"*%!Hc5?=");

		if (strAuthRsp_arr.length > 2
				&& strAuthReqSeq.contains(strAuthRsp_arr[0])
				&& strAuthRsp_arr[0].length() >= 10) { 
														  
			// 设备信息长度太短或者不是本机设备，则返回空

			int userType = AppInitCfg.getAppUserCheckType();
			if (strAuthRsp_arr[2].contains(String.valueOf(userType))) {
				if (strAuthRsp_arr[1].contains("-")) {
					strAuthLife_Date = strAuthRsp_arr[1];

				} else {
					// 非日期格式时按天数计算有效期
					strAuthLife_Date = DateUtils.format(
							DateUtils.addDate(new Date(),
									Integer.valueOf(strAuthRsp_arr[1])),
							"yyyy-MM-dd");
				}
			}
		}
		return strAuthLife_Date;
	}
	
	public void freeNiftyDiaBuilder(){
		// Acts only if this instance showed a dialog; clearing the reference releases the
		// builder's hold on the old context.
		if(isShowRegDiagFlag && diaNiftyBuilder != null){
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			
			diaNiftyBuilder = null;		
		}		
	}

	/** 通过输入的注册码进行注册；没有注册码时弹出注册对话框并进行网络验证
	 */
	public void regAppFromInput(String strAppKey,View vvShowView) {	

		// 网络不可用时提示用户打开网络
		
		if (!NetWorkUtil.networkCanUse(mCont)) {
			// Without a network, neither the online lookup nor the later black-list check could
			// run, so the user is told to connect and nothing else happens.
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒",
					"亲，您的网络好像没打开噢，快去打开网络完成注册！",
					mCont);
			return;
		}			
		
		// A null or empty key opens the registration dialog and starts a first-registration lookup
		// bound to the view; a non-empty key is checked offline through dealUserAuthInfoFromInput
		// with mCont cast to Activity.
		boolean bResult = false;
		
		if (strAppKey == null || strAppKey.equals("")) {
			startUserAuthReqDiag(vvShowView,"");					
			//进入注册界面，完成注册流程
			
			String strAuthReqSeq = "";

			JSONObject deviceInfo = DeviceUtility.getDeviceInfo(mCont);
			try {
				strAuthReqSeq = deviceInfo.getString("device_id");
			} catch (JSONException e1) {
				e1.printStackTrace();
				return;
			}
					
			startVerifyFromNet(strAuthReqSeq, VERIFY_TYPE_FIRST_REG, vvShowView);												
		} else{
			bResult = dealUserAuthInfoFromInput(vvShowView, (Activity)mCont, strAppKey);
		}
		
		// Only a successful offline key sets bResult, so only that path triggers the follow-up
		// black-list check over the network.
		if(bResult){
			//如果注册成功，再验证一下是不是黑名单；
			checkBlackNameFromNet();			
		}
	
	}
}
