/*
 * Runs the local exam bank upgrade as an Android service. When it is started or bound with the
 * update tag and the database is not current, a worker thread does one of two things. For some old
 * version codes it deletes the main database; otherwise it applies schema changes and then copies
 * new choice and case analysis rows from the update database. The copying is a chain of handler
 * messages spaced sleep_time apart that walks mlistVerCfg with a cursor, first for choice exams
 * and then, through startQAUpdProc, for case analysis exams. Each update path that runs to its end
 * calls updExamTbl_Done, and the Globe update flag is cleared on completion, stop and destroy.
 */
package com.ralnebex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ExamDBHelper;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex_itpmp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyExamUpdateService extends Service
{
	/**
	 * States of an ExamTblDataCfg entry during a run: none means the current database already has
	 * that version or newer, need means rows must be copied, doing means rows are loaded into the
	 * pending list but not yet inserted, and done means they were inserted and the config was
	 * written.
	 */
	public static final int cfg_update_done = 1003;
	public static final int cfg_update_none = 1000;
	public static final int cfg_update_need = 1001;
	public static final int cfg_update_doing = 1002;
	
	/**
	 * The progress notification and the completion notification share this id, so the second
	 * replaces the first.
	 */
	private static final int NOTIFY_ID = 10001;
	/**
	 * Delay in milliseconds between chained handler steps, and before the update file is deleted.
	 */
	public static final int sleep_time = 1000;
	/**
	 * Static, so it holds across service instances in the process; setUpNotification sets it and
	 * updExamTbl_Done clears it before swapping the notification.
	 */
	private static boolean isSetUpNotificationFlag = false;
	/**
	 * Set through MyServiceBinder.addCallback; updExamTbl_Done reports completion to it only if it
	 * is set.
	 */
	private ExamProTypeAnimActivity.ICallbackResult callback = null;
	private Context mContext = this;
	/**
	 * Row counts added in this run, reset by startUpdateExamTableThread and used for the
	 * completion text and the public getters.
	 */
	private int mUpdateExamCount_Sel = 0;
	private int mUpdateExamCount_QA = 0;
	
	/**
	 * Config entries from the update database for the current phase; startExamUpdProc replaces the
	 * list when the case analysis phase starts, and the handler cursor indexes into it.
	 */
	List<ExamTblDataCfg> mlistVerCfg ;
	List<ChoiceExamInfo> mListNewSelExam = null;
	List<ChoiceExamInfo> mListUpdateSelExam = null;
	List<ChoiceExamInfo> mListNewQAExam_M = null;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private Thread updateExamTbl_Thread;
	
	
	/**
	 * Created without a looper argument in a field initializer, so it uses the looper of the
	 * thread that constructs the service; the step chain and the error dialog run there, not on
	 * the worker thread.
	 */
	private  Handler mUpdateHandler = new Handler()
	{
		// Cursor into mlistVerCfg shared by the choice and case analysis phases; an insert step
		// leaves it in place, and the following load step moves past that entry because its state
		// is then done.
		private int mCfgTblListIndex = 0;
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
			// classic tables are refilled one after another: goods, chapter answers, forms
			case RalneBexApplication.msg_tmp_upd_classic_goods:
				mProService.AddClassicPubTbl("Classic_Goods",0);
				mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_tmp_upd_classic_chart, sleep_time);
				break;
			
			case RalneBexApplication.msg_tmp_upd_classic_chart:
				mProService.AddClassicPubTbl("Classic_ChaptAnswer",0);
				mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_tmp_upd_classic_form, sleep_time);
				break;
				
			case RalneBexApplication.msg_tmp_upd_classic_form:
				mProService.AddClassicPubTbl("Classic_Form",0);
				break;
			case RalneBexApplication.msg_update_prev_exam:
			{
				// The year is taken from the message object, so two queued calls with different
				// years, such as 2018上 and 2017下, each load their own rows even though the field
				// keeps only the last.
				mUpdateClassicSelExamYear = (String) msg.obj;
				List<ClassicSelExam> typeList_new = mProService.getAllClassicSelExam_FromSrc(mUpdateClassicSelExamYear);
				if( typeList_new != null && typeList_new.size() > 0 ){
					for (int i = 0; i < typeList_new.size(); i++) {
						ClassicSelExam form_new = typeList_new.get(i);
						mProService.insertNewClassicSelExam(form_new);
					}
				}
				break;
			}
			case RalneBexApplication.msg_update_new_exam_goods_verNew:
				mProService.AddClassicPubTbl("Classic_Goods",0);
				break;
				
			case RalneBexApplication.msg_get_new_exam_sel_verNew:
				if(mListUpdateSelExam == null){
					mListUpdateSelExam = new ArrayList<ChoiceExamInfo>();
				}
				// Each message carries its own version code, and its rows replace the last run's.
				mUpdateExamVerCode = msg.arg1;
				mListUpdateSelExam.clear();
				mProService.getNewVerSelExamsFromUpDbFile(mListUpdateSelExam, mUpdateExamVerCode);
				if( mListUpdateSelExam.size() > 0 ){
					mProService.UpdateNewSelExam(mListUpdateSelExam, mUpdateExamVerCode);
					mUpdateExamCount_Sel += mListUpdateSelExam.size();
				}
				
				break;
				
			// Applies whatever rows the load step left in the list, using the version code stored
			// in the field, then empties the list; it relies on the load step having created the
			// list.
			case RalneBexApplication.msg_set_new_exam_sel_verNew:
				if( mListUpdateSelExam.size() > 0 ){
					mProService.UpdateNewSelExam(mListUpdateSelExam, mUpdateExamVerCode);
					mUpdateExamCount_Sel += mListUpdateSelExam.size();
				}
				// 8001 clears the list before it loads; 8002 clears it after applying.
				mListUpdateSelExam.clear();
				break;	
			// choice exams: load the next pending table from the update database
			case RalneBexApplication.msg_get_new_exam_sel:
				if(mListNewSelExam == null){
					mListNewSelExam = new ArrayList<ChoiceExamInfo>();
				}
				// An empty list or a cursor already past the end means no choice table is pending,
				// so the cursor is reset and the case analysis phase begins.
				if( mlistVerCfg.size()<=0 || mCfgTblListIndex >= mlistVerCfg.size() ){
					mCfgTblListIndex = 0;
					startQAUpdProc();
				}else {
					
					// Entries whose state is not need are skipped; the first need entry loads its
					// rows, becomes doing and schedules the insert step, leaving the cursor on it.
					// Example with states none, need, need: the cursor stops at 1, the insert
					// marks it done, and the next load moves on to 2.
					while ( mCfgTblListIndex < mlistVerCfg.size() ){
						ExamTblDataCfg tblCfgData=mlistVerCfg.get(mCfgTblListIndex);
						if( tblCfgData.getUpdate_state()==cfg_update_need){
							mProService.getNewSelExamsFromUpDbFile(mListNewSelExam, tblCfgData);
							tblCfgData.setUpdate_state(cfg_update_doing);
							mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_insert_new_exam_sel,sleep_time);
							break;
						}else {
							mCfgTblListIndex++;
						}
					}
					// Reached when the scan ran off the end without finding a need entry.
					if( mCfgTblListIndex >= mlistVerCfg.size() ) {
						mCfgTblListIndex = 0;
						startQAUpdProc();
					}
				}
				break;
				
			case RalneBexApplication.msg_insert_new_exam_sel:
					// Inserts the loaded rows, writes the entry through UpdateExamDataCfg and
					// marks it done, so the next load step moves past it instead of loading it
					// again.
					if( mListNewSelExam.size() > 0 ){
						mProService.AddNewSelExam(mListNewSelExam);
						mUpdateExamCount_Sel += mListNewSelExam.size();
					}
					mProService.UpdateExamDataCfg(mlistVerCfg.get(mCfgTblListIndex));
					mlistVerCfg.get(mCfgTblListIndex).setUpdate_state(cfg_update_done);
					mListNewSelExam.clear();
					mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_sel,sleep_time);
				
				break;
				
			// case analysis exams: load the next pending table from the update database
			case RalneBexApplication.msg_get_new_exam_qa:
				if(mListNewQAExam_M == null){
					mListNewQAExam_M = new ArrayList<ChoiceExamInfo>();
				}
				// Same scan as the choice phase, but over the list that startQAUpdProc loaded;
				// when nothing is pending the run finishes.
				if( mlistVerCfg.size()<=0 || mCfgTblListIndex >= mlistVerCfg.size() ){
					mCfgTblListIndex = 0;
					updExamTbl_Done();
				}else {
					while ( mCfgTblListIndex < mlistVerCfg.size() ){
						ExamTblDataCfg tblCfgData=mlistVerCfg.get(mCfgTblListIndex);
						if( tblCfgData.getUpdate_state()==cfg_update_need ){
							mProService.getNewQAExams_M_FromUpDbFile(mListNewQAExam_M, tblCfgData);
							tblCfgData.setUpdate_state(cfg_update_doing);
							mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_insert_new_exam_qa,sleep_time);
						
							break;
						}else {
							mCfgTblListIndex++;
						}
					}
					if( mCfgTblListIndex >= mlistVerCfg.size() ) {
						updExamTbl_Done();
					}
				}
				
				break;
			case RalneBexApplication.msg_insert_new_exam_qa:
					// Each loaded case analysis row is written by both AddNewQAExam_M and
					// AddNewQAExam_S but counted once.
					if( mListNewQAExam_M.size() > 0 ){
						mProService.AddNewQAExam_M(mListNewQAExam_M);
						mProService.AddNewQAExam_S(mListNewQAExam_M);
						mUpdateExamCount_QA += mListNewQAExam_M.size();
					}
					mProService.UpdateExamDataCfg(mlistVerCfg.get(mCfgTblListIndex));
					mlistVerCfg.get(mCfgTblListIndex).setUpdate_state(cfg_update_done);
					mListNewQAExam_M.clear();
					mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_qa,sleep_time);
				
				break;
			// Posted from the worker thread's catch blocks, so the dialog asking the user to
			// uninstall and reinstall is shown on the handler's thread.
			case RalneBexApplication.msg_update_exam_err :
				String strShowMessage = "您好，版本升级发生异常，为确保正常使用，"
						+"请您先卸载该APP，重新安装再使用，谢谢";
				ToolUtils.pub_showDiagMessage_Effect("升级通知", strShowMessage, mContext);
				break;
				
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Version code for the version-tagged choice update; each load message also carries it in
	 * arg1, and that is the value the handler uses.
	 */
	protected int mUpdateExamVerCode;
	protected String mUpdateClassicSelExamYear;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding also triggers the update, so a bound activity gets both the run and the binder
		// it needs for addCallback.
		procUpdateServiceIntent(intent);
		
		return binder;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Fetched here and checked again in each entry point, because the rebuild path sets it to
		// null before fetching a new instance.
		if( mProService == null){
			mProService = RalneBexApplication.getSingleDBInstance(mContext);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		procUpdateServiceIntent(intent);
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}
	
	
	/**
	 * Decides from the app list position and the stored version code whether the old database is
	 * dropped. Position 1 with code 178, position 2 with code 150 or position 9 with code 348 all
	 * qualify, while position 2 with code 151 does not, and no position above 2 other than 9 ever
	 * does. When the file exists, VIP details are copied into Globe and the rebuild flags are set
	 * before deletion. It returns true whenever the condition holds, even if no file was found.
	 */
	private boolean reBuildDBDone(){
		boolean ret = false;
		if( mProService  == null){
			mProService = RalneBexApplication.getSingleDBInstance(mContext);
		}
		int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
		if ( (AppInitCfg.getAppListPos() <= 1 && iCurrVerCode <179)
				||
				(2 == AppInitCfg.getAppListPos() && iCurrVerCode<= 150)
				||
				(AppInitCfg.getAppListPos() > 2
				&& (9 == AppInitCfg.getAppListPos() && iCurrVerCode < 349)
					) 
		){
			File dir = new File(mProService.getDBPathDir());
			if (!dir.exists()){
				dir.mkdirs();
			}
			
			File dbFile = new File(mProService.getDBPathDir() + "RalneBex.db" );
			if (dbFile.exists())
			{
				ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
				mProService.getUserPrivate(userCtrlInfo);
				// Only for VIP level 1002 are the level, life date and phone sequence kept in
				// Globe before the file is deleted below.
				if( userCtrlInfo.getVip_level() == 1002)
				{
					Globe.mIsNeedUpdVipInfo = true;
					Globe.createSingle();
					Globe.setmVipLifeDate(mProService.getVersionLifeDate());
					Globe.createSingle();
					Globe.setmVipLevel(1002);
					// A null, empty or quoted-empty ('') phone sequence falls back to the device
					// ID.
					if( userCtrlInfo.getPhone_seq() != null && !userCtrlInfo.getPhone_seq().isEmpty()
							&&!userCtrlInfo.getPhone_seq().equals("") && !userCtrlInfo.getPhone_seq().equals("''")){
						Globe.createSingle();
						Globe.setmUserPhoneSeq(userCtrlInfo.getPhone_seq());
					}else {
						Globe.createSingle();
						Globe.setmUserPhoneSeq(DeviceUtility.getDeviceID(this)); 
					}
				}
				new Globe();
				Globe.createSingle();
				Globe.setmIsDbUpdateFlag(true);
				Globe.mIsNeedrRebuildDB = true;
				dbFile.delete();
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Dispatches on the tag extra. Update starts work unless isLastedVersion reports the database
	 * current; stop clears the flag and stops the service; any other value, including tag 0, only
	 * clears the flag.
	 */
	private void procUpdateServiceIntent(Intent intent){
		if( mProService  == null){
			mProService = RalneBexApplication.getSingleDBInstance(mContext);
		}
		// a sticky restart delivers a null intent
		int MSG = intent != null ? intent.getIntExtra("EXAMEXPERT_SERVICE_MSG_TAG", 0) : 0;
		if (MSG == RalneBexApplication.SERVICE_MSG_UPDATE_EXAM) 
		{
			if( mProService.isLastedVersion(mContext)){
				new Globe();
				Globe.createSingle();
				Globe.setmIsDbUpdateFlag(false);
				
			}else{
				mProService.updateExamTestDate(null);
				// Both the rebuild check and the table update run on this new thread, and any
				// exception or error, including a failed native link, becomes the error message
				// for the handler.
				new Thread(){
					public void run() {
						try{
							if( reBuildDBDone()){
								// After the database file is deleted, the old instance is dropped
								// and a fresh one fetched; this path copies no rows and goes
								// straight to completion.
								mProService = null;
								mProService = RalneBexApplication.reGetSingleDBInstance(mContext);
								new Globe();
								Globe.createSingle();
								Globe.setmIsDbUpdateFlag(false);
								updExamTbl_Done();
							}else{
								startUpdateExamTableThread();
							}
						}catch(Exception e){
							e.printStackTrace();
							mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
						}catch(UnsatisfiedLinkError e){
							e.printStackTrace();
							mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
						}catch(Error e){
							e.printStackTrace();
							mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
						}
						
					}
				}.start();
			}
		}else if(MSG == RalneBexApplication.SERVICE_MSG_STOP_EXAM)
		{
			new Globe();
			Globe.createSingle();
			Globe.setmIsDbUpdateFlag(false);
			this.stopSelf();
		}else {
			new Globe();
			Globe.createSingle();
			Globe.setmIsDbUpdateFlag(false);
		}
	}
	
	/**
	 * Starts this package's launch activity with CLEAR_TOP.
	 */
	private void restartApplication() {
    	Intent intent = getPackageManager()  
                .getLaunchIntentForPackage(getPackageName());  
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        startActivity(intent);  
    }
	protected void startUpdateExamTableThread() {
		// Counters are reset before the worker starts, so the completion text covers only this
		// run.
		mUpdateExamCount_Sel = 0;
		mUpdateExamCount_QA = 0;
		
		updateExamTbl_Thread = new Thread(mUpdateExamTbl_Runnable);
		updateExamTbl_Thread.start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		new Globe();
		Globe.createSingle();
		Globe.setmIsDbUpdateFlag(false);
	}
	
	/**
	 * Every client receives the same binder object.
	 */
	private final IBinder binder = new MyServiceBinder();
	
	public class MyServiceBinder extends Binder
	{
		public MyExamUpdateService getService()
		{
			return MyExamUpdateService.this;
		}
		
		public void addCallback(ExamProTypeAnimActivity.ICallbackResult cb)
		{
			// Only one callback is kept; a later call replaces the earlier one.
			callback = cb;
		}
	}
	
	
	protected ProblemService mProService = null;
	protected ExamDBHelper dbHelper = null;
	private Runnable mUpdateExamTbl_Runnable = new Runnable()
	{
		public void run()
		{
			// The update database is created before the version code is read and before any step
			// copies from it.
			if( dbHelper == null ) dbHelper = new ExamDBHelper(mContext); 
			dbHelper.CreateUpdateDataBase();
			int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
			// Schema changes run first on this worker, before the data steps below.
			upDBTblProc(iCurrVerCode);
			
			// For version codes below 349, device IDs are initialised, and VIP level 1002 users
			// also get all device IDs stored.
			if( 349 > iCurrVerCode ){
				mProService.initAllDeviceIDs();
				ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
				mProService.getUserPrivate(userCtrlInfo);
				if( userCtrlInfo.getVip_level() == 1002)
				{
					mProService.updateApp_AllDeviceIDs(DeviceUtility.getAllDeviceID(mContext));
				}
			}
			
			// These classic and history steps only queue delayed handler messages; they run later
			// on the handler, not here.
			if( 330 > iCurrVerCode && AppInitCfg.getAppListPos() != 6){
				updateClassic_SelExam("2018上");
			}
			
			
			// Both checks can pass, for example with code 250. Each delayed 8001 carries its own
			// version code, so both 20 and 15 are applied.
			if( 341 > iCurrVerCode){
				updateHistoryErrExam(20);
			}
			if( 300 > iCurrVerCode){
				updateHistoryErrExam(15);
			}
			
			// Example: code 290 at position 4 or 6 loads 2017上; any other position loads 2017下.
			if( 293 > iCurrVerCode){
				if( 4 == AppInitCfg.getAppListPos() || 6 == AppInitCfg.getAppListPos()){
					updateClassic_SelExam("2017上");
				}else {
					updateClassic_SelExam("2017下");
				}
			}
			
			// Positions up to 2 clear and reload Classic_Goods when the code is below 300.
			if (300 > iCurrVerCode){
				if(  2 >= AppInitCfg.getAppListPos()){
					updateClassic_Goods();
				}
			}
			startUpdate_ExamType();
			
			// Takes effect only at position 2 with code 235 or lower.
			forceUpdate_Eq(iCurrVerCode, "2016下半年",4);
			
			// Choice exams (mode 1) go first, and the case analysis phase (mode 2) follows through
			// startQAUpdProc.
			startExamUpdProc(1,iCurrVerCode);
		
		}
	};

	protected boolean mUpdateExamTypeDone = false;


	/**
	 * Deletes case analysis rows and their ExamDataCfg rows, for exam mode 2, for one year and
	 * type.
	 */
	protected void forceUpdate_Eq(int iCurrVerCode,String strNewYear,int typeExam){
		
		
		if (2 == AppInitCfg.getAppListPos() && iCurrVerCode<=235){
			String strSql = "delete from EQuestion_M where year='"+strNewYear
					+"' and typeExam="+typeExam ;
			mProService.ExecuteSql(strSql);
			strSql = "delete from ExamDataCfg where year='"+strNewYear
					+"' and typeExam="+typeExam +" and testExamMode="+2 ;
			mProService.ExecuteSql(strSql);
		}
	}

	/**
	 * Only queues the load; the handler reads the year from the message, not from the field set
	 * here.
	 */
	protected void updateClassic_SelExam(String yearClassic) {
		mUpdateClassicSelExamYear=yearClassic;
		mUpdateHandler.sendMessageDelayed(mUpdateHandler.obtainMessage(RalneBexApplication.msg_update_prev_exam, yearClassic), sleep_time);
	}

	/**
	 * Empties Classic_Goods now, then refills it on the handler a second later.
	 */
	protected void updateClassic_Goods() {
		String strSql = "delete   from  "+ "Classic_Goods" +" ";
		mProService.ExecuteSql(strSql);
		mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_update_new_exam_goods_verNew, sleep_time);
	}

	
	/**
	 * Queues a load of choice rows tagged with this version code; the field is also set, but the
	 * handler overwrites it from arg1.
	 */
	protected void updateHistoryErrExam(int iRightVerCode) {
		mUpdateExamVerCode  = iRightVerCode;
		mUpdateHandler.sendMessageDelayed(mUpdateHandler.obtainMessage(RalneBexApplication.msg_get_new_exam_sel_verNew, iRightVerCode, 0), sleep_time);
	}


	/**
	 * Compares config entries from the update database (true) with those of the current database
	 * (false) for one exam mode. An update entry matches a current one on type, year and, for
	 * codes above 15, exam mode, and becomes none only if its version value is not higher: 3
	 * against 2 is need, 2 against 2 is none, and an entry with no match stays need. If anything
	 * is needed, or the update list is longer, the notification appears and the load chain starts;
	 * otherwise mode 1 moves on to mode 2 and mode 2 finishes.
	 */
	protected void startExamUpdProc(int examTypeMode,int iCurrVerCode) {
		// Assigned before any message is sent, because the handler scan reads this list.
		mlistVerCfg = mProService.getExamCfgListData(examTypeMode,true);
		if( mlistVerCfg == null ){
			if( examTypeMode  == 1 ){
				startQAUpdProc();
			}else{
				new Globe();
				Globe.createSingle();
				Globe.setmIsDbUpdateFlag(false);
				updExamTbl_Done();
			}
		}else{
			List<ExamTblDataCfg> listCurrCfg = mProService.getExamCfgListData(examTypeMode,false);
			boolean bIsStartUpdateFlag = false;
			// With no current config, every update entry counts as new and needs copying.
			if( listCurrCfg == null ){
				for (int i = 0; i < mlistVerCfg.size(); i++)
				{
					ExamTblDataCfg verCfgInfo = mlistVerCfg.get(i);
					verCfgInfo.setUpdate_state(cfg_update_need);
					verCfgInfo.setNew(true);
				}
				bIsStartUpdateFlag = true;
			}else{
				if( mlistVerCfg.size() >  listCurrCfg.size()){
					bIsStartUpdateFlag = true;
				}
				for (int i = 0; i < mlistVerCfg.size(); i++)
				{
					ExamTblDataCfg verCfgInfo = mlistVerCfg.get(i);
					verCfgInfo.setUpdate_state(cfg_update_need);
					verCfgInfo.setNew(true);
					int j=0;
					boolean bIsNeedUpdate = false;
					for(j=0; j<listCurrCfg.size();j++ ){
						ExamTblDataCfg currCfg = listCurrCfg.get(j);
						
						if( verCfgInfo.getTypeExam() != currCfg.getTypeExam()) continue;
						if( !verCfgInfo.getYear().equals(currCfg.getYear())) continue;
						if( iCurrVerCode > 15 
								&&verCfgInfo.getExamMode() != currCfg.getExamMode()) continue;
						if (verCfgInfo.getVerValue() <= currCfg.getVerValue()){
							verCfgInfo.setUpdate_state(cfg_update_none);
							verCfgInfo.setNew(false);
							bIsNeedUpdate = false;
						}else{
							bIsNeedUpdate = true;
						}
						break;
					}
					
					// A loop that ran out without a match means the table is new to this database.
					if( bIsNeedUpdate || j>=listCurrCfg.size() ){
						bIsStartUpdateFlag = true;
					}
				}
			}
			
			if( bIsStartUpdateFlag ){
				setUpNotification();
				// Mode 2 waits sleep_time before its first load, while mode 1 starts at once.
				if(  examTypeMode == 2){
					mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_qa,sleep_time);
				}else if( examTypeMode == 1  ){
					mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_get_new_exam_sel);
				}else{
					new Globe();
					Globe.createSingle();
					Globe.setmIsDbUpdateFlag(false);
					updExamTbl_Done();
				}
			}else{
				if( examTypeMode  == 1 ){
					 startQAUpdProc();
				}else if(examTypeMode  == 2){
					updExamTbl_Done();
				}else{
					new Globe();
					Globe.createSingle();
					Globe.setmIsDbUpdateFlag(false);
					updExamTbl_Done();
				}
			}
		}
	}

	protected void startQAUpdProc() {
		// Reads the version code again from the running table rather than reusing the caller's
		// value.
		int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
		startExamUpdProc(2,iCurrVerCode);
	}
	
	/**
	 * Each column add checks both the version code and whether the column already exists, so
	 * running it again does not add the column twice.
	 */
	protected void upDBTblProc(int iCurrVerCode) {
		String strSql = "";
		updateDBTbl_MyAppUrl(iCurrVerCode);
		
		if( 340 > iCurrVerCode
				&& !mProService.isColumnExists("Message_NetPublish", "img_url")){
			strSql = "ALTER TABLE "+"Message_NetPublish"
					+"  ADD img_url varchar";
			mProService.ExecuteSql(strSql);
		}
		
		if( 330 > iCurrVerCode
				&& !mProService.isColumnExists("EQuestion_M", "imgAnswerFileName")){
			strSql = "ALTER TABLE "+"EQuestion_M"
					+"  ADD imgAnswerFileName varchar";
			mProService.ExecuteSql(strSql);
		}
		if( 330 > iCurrVerCode
				&& !mProService.isColumnExists("EQuestion_Info", "imgAnswerFileName")){
			strSql = "ALTER TABLE "+"EQuestion_Info"
					+"  ADD imgAnswerFileName varchar";
			mProService.ExecuteSql(strSql);
		}
		if( 330 > iCurrVerCode
				&& !mProService.isColumnExists("SelectExam", "imgAnswerFileName")){
			strSql = "ALTER TABLE "+"SelectExam"
					+"  ADD imgAnswerFileName varchar";
			mProService.ExecuteSql(strSql);
		}
		
		if( 330 > iCurrVerCode
				&& !mProService.isColumnExists("SelectExam", "myBeizhu")){
			strSql = "ALTER TABLE "+"SelectExam"
					+"  ADD myBeizhu varchar";
			mProService.ExecuteSql(strSql);
		}
		
		if ( 330 > iCurrVerCode
				&& !mProService.isColumnExists("EQuestion_M", "myBeizhu")){
			strSql = "ALTER TABLE "+"EQuestion_M"
					+"  ADD myBeizhu varchar";
			mProService.ExecuteSql(strSql);
		}
		
		// Codes below 292 get a running entry for the test exam type, with value 4.
		if (292 > iCurrVerCode){
			strSql = "insert into "+"MyRunningInfo"+" (run_key, run_value)  "
					+ "values ('"+ProblemService.RUNNING_TBL_KEY_TEST_EXAM_TYPE+"','"
					+4+"' )";
			mProService.ExecuteSql(strSql);
		}
		
		// At position 2 with codes below 300, the three classic tables are dropped and recreated
		// empty with the same column layout.
		if ( 2 == AppInitCfg.getAppListPos() ) {
			if( 300 > iCurrVerCode){
				String strSql_CA = "drop table IF   EXISTS "+ "Classic_ChaptAnswer";
				mProService.ExecuteSql(strSql_CA);
				strSql_CA = "CREATE TABLE IF NOT EXISTS "+ "Classic_ChaptAnswer" 
						+" (id integer PRIMARY KEY NOT NULL, " +
								" bianhao integer,  name text," +
								"  examInfo text,  isBlob_info boolean," +
								"  examInfo2 text,  answerInfo text,  typeExam integer," +
								"  selCount integer,  type1 integer,  type2 integer," +
								"  type3 integer,  isCollect boolean,  eqCount integer,  year varchar," +
								"  verCode integer,  imgFileName varchar);";
				mProService.ExecuteSql(strSql_CA);
		 		
				strSql_CA = "drop table IF   EXISTS "+ "Classic_Form";
				mProService.ExecuteSql(strSql_CA);
				strSql_CA = "CREATE TABLE IF NOT EXISTS "+ "Classic_Form" 
						+" (id integer PRIMARY KEY NOT NULL, " +
								" bianhao integer,  name text," +
								"  examInfo text,  isBlob_info boolean," +
								"  examInfo2 text,  answerInfo text,  typeExam integer," +
								"  selCount integer,  type1 integer,  type2 integer," +
								"  type3 integer,  isCollect boolean,  eqCount integer,  year varchar," +
								"  verCode integer,  imgFileName varchar);";
				mProService.ExecuteSql(strSql_CA);
				
				strSql_CA = "drop table IF   EXISTS "+"Classic_Goods";
				mProService.ExecuteSql(strSql_CA);
				strSql_CA = "CREATE TABLE IF NOT EXISTS "+"Classic_Goods" 
						+" (id integer PRIMARY KEY NOT NULL, " +
								" bianhao integer,  name text,  " +
								"examInfo text,  isBlob_info boolean," +
								"  examInfo2 text,  answerInfo text,  typeExam integer," +
								"  selCount integer,  type1 integer,  type2 integer," +
								"  type3 integer,  isCollect boolean,  eqCount integer,  year varchar," +
								"  verCode integer,  imgFileName varchar);";
				mProService.ExecuteSql(strSql_CA);
			}
			
			// Also at position 2, codes below 296 delete type 4 choice rows above a per-year id
			// limit, for example ids over 1200 for 2013 and 2015 and over 1300 for 2016下.
			if( iCurrVerCode<296){
				String strSql_CA = "delete from selectexam where year like '%2012%'"
						+ " " + " and typeexam=4 and id>1000 ";
				mProService.ExecuteSql(strSql_CA);
				
				strSql_CA = "delete  from selectexam where year like '%2013%' " + 
						" and typeexam=4 and id>1200  ";
				mProService.ExecuteSql(strSql_CA);
				
				strSql_CA = "delete from selectexam where year like '%2015%' "
						+ " and typeexam=4 and id>1200  ";
				mProService.ExecuteSql(strSql_CA);
				
				strSql_CA = "delete  from selectexam where year like '%2016上"
						+ "%'  and typeexam=4  and id >1000   " ;
				mProService.ExecuteSql(strSql_CA);
				
				strSql_CA = "delete  from selectexam where year like '%2016下"
						+ "%'  and typeexam=4   and id >1300   " ;
				mProService.ExecuteSql(strSql_CA);
			}
		}
	}

	/**
	 * Where two columns are added together, only the first one's presence is checked before both
	 * are added; initClassicPrevName runs only after the classic columns exist.
	 */
	private void updateDBTbl_MyAppUrl(int iCurrVerCode) {
		String strSql = "";
		if( 293 > iCurrVerCode && !mProService.isColumnExists("MyAppUrl", "classic_sel_date")){
			strSql = "ALTER TABLE MyAppUrl  ADD classic_sel_date varchar";
			mProService.ExecuteSql(strSql);
			strSql = "ALTER TABLE MyAppUrl  ADD classic_sel_name varchar";
			mProService.ExecuteSql(strSql);
			
			mProService.initClassicPrevName();
		}
		if( 309 > iCurrVerCode && !mProService.isColumnExists("MyAppUrl", "appVerCode")){
			strSql = "ALTER TABLE MyAppUrl  ADD appVerCode varchar";
			mProService.ExecuteSql(strSql);
		}
		if( 319 > iCurrVerCode && !mProService.isColumnExists("MyAppUrl", "appUrl_bd")){
			strSql = "ALTER TABLE MyAppUrl  ADD appUrl_bd varchar";
			mProService.ExecuteSql(strSql);
		}
		if( 319 > iCurrVerCode && !mProService.isColumnExists("ExamProbType", "wrongCount")){
			strSql = "ALTER TABLE ExamProbType  ADD wrongCount integer";
			mProService.ExecuteSql(strSql);
			
			strSql = "ALTER TABLE ExamProbType  ADD wrongCount2 integer";
			mProService.ExecuteSql(strSql);
		}
		if( 330 > iCurrVerCode && !mProService.isColumnExists("MyAppUrl", "verDB_NewCode")){
			strSql = "ALTER TABLE MyAppUrl  ADD verDB_NewCode integer";
			mProService.ExecuteSql(strSql);
			
			strSql = "ALTER TABLE MyAppUrl  ADD verDB_DownloadUrl varchar";
			mProService.ExecuteSql(strSql);
		}
		
	}
	/**
	 * Upserts each exam type from the update database by id: existing ones get updateExamTypeCount
	 * and new ones are inserted; a null list does nothing.
	 */
	protected void startUpdate_ExamType() {
		List<ExamType_Info> typeList_new = mProService.getAllExamTypeList_FromUpDB();
		if (typeList_new != null)
		{
			for (int i = 0; i < typeList_new.size(); i++) {
				ExamType_Info type_new = typeList_new.get(i);
				if( mProService.IsExistsExamType(type_new.getId()) ){
					mProService.updateExamTypeCount(type_new); 
				}else{
					mProService.insertNewExamType(type_new);
				}
			}
		}
			
	}
	
	/**
	 * Ends every update path. It writes the package version into the running table and the cache,
	 * so the next start reports the database as current. It then deletes the update file a second
	 * later, closes the notification and tells the bound activity with code 2002.
	 */
	protected void updExamTbl_Done() {
		new Globe();
		Globe.createSingle();
		Globe.setmIsDbUpdateFlag(false);
		PackageInfo packInfo = DeviceUtility.getVersionCodeFromXml(mContext);
		String verCodeFromXml = String.valueOf(packInfo.versionCode);
		
		mCache=ACache.get(mContext.getApplicationContext());
		mProService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY,verCodeFromXml);
		mCache.put(ProblemService.RUNNING_TBL_VERCODE_KEY, verCodeFromXml);
		
		mProService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERNAME_KEY,packInfo.versionName);
		// The delayed 8001/8011/8021 steps read the update database, so it goes after them.
		mUpdateHandler.postDelayed(new Runnable() {
			public void run() {
				delUpDbFile();
			}
		}, sleep_time);
		
		// delUpNotification uses mNotification and mNotificationManager, which only
		// setUpNotification assigns, so it runs only after a notification was shown.
		if( isSetUpNotificationFlag ){
			 isSetUpNotificationFlag = false;
			 delUpNotification();
		}
		
		int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
		if( 319 > iCurrVerCode ){
			updateExamTblCount_Tmp();
		}
		if( callback != null){
			callback.OnBackResult(RalneBexApplication.msg_stop_updateservice);
		}
	}
	
	
	/**
	 * For each wrong choice problem, adds 1 to the count for its type through
	 * SetExamTypeCountByType3, with the type string parsed as an integer.
	 */
	private void updateExamTblCount_Tmp() {
		List<ChoiceExamInfo> examChoiceList = mProService.getAllWrongProbs_FromSelTbl();
		if( examChoiceList != null && examChoiceList.size() >0 ){
			for (int i = 0; i < examChoiceList.size(); i++) {
				ChoiceExamInfo examChoiceInfo = examChoiceList.get(i);
				mProService.SetExamTypeCountByType3(ProblemService.TYPE_MODE_SELECT, mProService.getExamProTypeID(),
						Integer.valueOf(examChoiceInfo.getType()),1,1);
						
			}
		}
	}

	private ACache mCache;
	/**
	 * Swaps the ongoing notification for a cancellable one that opens MainActivity.
	 */
	private void delUpNotification()
	{
		new Globe();
		Globe.createSingle();
		Globe.setmIsDbUpdateFlag(false);

		// Drops the ongoing flag and the custom view, so the rebuilt notification can be dismissed
		// and shows the standard title and text.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.contentView = null;
        
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("completed", "yes");
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
			intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		String strShowInfo = getUpdateResultInfo();
		mNotification = Notification.Builder.recoverBuilder(mContext, mNotification).setContentTitle("题库更新完成")
				.setContentText(strShowInfo).setContentIntent(contentIntent).build();
		
        mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * Example: 12 choice and 3 case rows give 成功更新 12 条选择题 和 3 条案例分析题; 0 and 3 give only the case
	 * part; 0 and 0 leave just the prefix.
	 */
	private String getUpdateResultInfo() {
		String strShowInfo = "成功更新 ";
		if( mUpdateExamCount_Sel > 0 ){
			strShowInfo += String.valueOf(mUpdateExamCount_Sel)+" 条选择题";
			if( mUpdateExamCount_QA > 0) {
				strShowInfo += " 和 "+String.valueOf(mUpdateExamCount_QA)+" 条案例分析题";
			} 
		}else if( mUpdateExamCount_QA > 0) {
			strShowInfo += String.valueOf(mUpdateExamCount_QA)+" 条案例分析题";
		} 
		return strShowInfo;
	}

	/**
	 * Removes the update database, RalneBex_up.db, from the same directory as the main database.
	 */
	private void delUpDbFile() {
		File dbFile = new File(mProService.getDBPathDir() + "RalneBex_up.db" );
		if (dbFile.exists())
		{
			dbFile.delete();
		}
	}
	
	/**
	 * Sets the Globe update flag on every call, but builds the notification only once until
	 * updExamTbl_Done clears the static flag.
	 */
	private void setUpNotification()
	{
		new Globe();
		Globe.createSingle();
		Globe.setmIsDbUpdateFlag(true);
		if (!isSetUpNotificationFlag)
		{
			 isSetUpNotificationFlag = true;
			 
			 mNotificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			 int icon = R.drawable.icon1;
			 CharSequence tickerText = "正在更新本地题库，请不要中断程序，谢谢...";
			 long when = System.currentTimeMillis();
			
			 mNotification = new Notification(icon, tickerText, when);
			
			 // Ongoing, so it cannot be swiped away while rows are copied; tapping it opens
			 // ExamProTypeAnimActivity.
			 mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			 RemoteViews contentView =
			 new RemoteViews(getPackageName(), R.layout.update_notification);
			 contentView.setTextViewText(R.id.name, "正在更新本地题库，请不要中断程序，谢谢...");
			 mNotification.contentView = contentView;
			
			 Intent intent = new Intent(this, ExamProTypeAnimActivity.class);
			 PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
			 intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			 mNotification.contentIntent = contentIntent;
			
			 mNotificationManager.notify(NOTIFY_ID, mNotification);
		}
	}
	
	/**
	 * Counts for the current or last run; the handler updates them on its own thread.
	 */
	public int getUpdateExamCount_Sel() {
		return mUpdateExamCount_Sel;
	}
	
	public int getUpdateExamCount_QA() {
		return mUpdateExamCount_QA;
	}
}
