/*
 * Runs the app's home screen, with exam-type buttons, an exam countdown, a random line from
 * mHeartWords and a QQ group link. onCreate checks the local database first. If its version is not
 * the latest, the activity binds MyExamUpdateService, whose results come back through
 * ICallbackResult as Integer codes on mHandler. While that service is bound, a flag on the Globe
 * singleton stays true, and every navigation and exit handler checks it and shows a toast instead.
 * onResume runs only when no update is in progress. It refreshes network config, shows at most one
 * cached-per-day dialog, updates the badge and the prediction-paper name, and may start a database
 * file download.
 */
package com.ralnebex.professtype_view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ExamDBHelper;
import com.ralnebex.db.ProblemService;
import com.ralnebex.famous_hall.Famous_Hall_Activity;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.service.DownLoadTask;
import com.ralnebex.service.MyExamUpdateService;
import com.ralnebex.service.NetDataService;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.FileUtil;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_func.Func_Main_Activity;
import com.ralnebex.view_plat.Plat_MainView;
import com.ralnebex.widgt.BadgeView;
import com.ralnebex.widgt.FButton;
import com.ralnebex_itpmp.R;
import com.lid.lib.LabelView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.List;

public class ExamProTypeAnimActivity extends Activity {

	private TextView txtBtnSettingView;

	/**
	 * Bound in initView. The two exam buttons share examProImgClickInt, which tells them apart by
	 * view id in startExamTestFunc.
	 */
	private FButton midPMImageView;
	private FButton highPMImageView;
	private FButton famusHallImageView;
	private FButton happyBarImageView;
	
	/**
	 * Filled only by setQQNum from the cache, and left as inflated when the cached value is null
	 * or blank.
	 */
	private TextView txtQQCircleNum;
	
	private View.OnClickListener examProImgClickInt;	
	private View.OnClickListener examFamousClickInt;
	private View.OnClickListener examProHappyClickInt;
	
	/**
	 * Static, so it holds whichever context was set last: this in onCreate, or the inflater
	 * context passed to onCreateView.
	 */
	private static Context mContext = null;
	/**
	 * Assigned only on the newer-SDK branch of initViewData_Dync, and it is null otherwise. That
	 * is why initEvent checks the same SDK test before attaching its listener.
	 */
	private ShimmerTextView m_heartTxtView = null;
	
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected. The handler reads the update
	 * counts from it when the service reports completion.
	 */
	protected MyExamUpdateService myAppService;
	/**
	 * True only when the database exists and proService reports an older version. It gates both
	 * bindAppService and the stop/unbind steps in unBindAppService.
	 */
	private boolean mStartServiceFlag;
	
	protected ProblemService proService = null;
	private ACache mCache = null;
	/**
	 * Starts at 0, so the first back press always gives a gap above 2000 ms and shows the confirm
	 * toast.
	 */
	private long mExitTime = 0;
	/**
	 * Stays true when the database is missing, because updateAppDateFlag is only called on the
	 * existing-database path. When false, exam entry is refused in startExamTestFunc.
	 */
	private boolean m_bAppDateFlag = true;
	
	private Thread updateSysInfo_Thread;
	/**
	 * Calls refreshNetCfgInfo only once mContext has been set by onCreate or onCreateView.
	 */
	private Runnable mUpdateSysInfo_Runnable = new Runnable() {		
		@Override
		public void run() {
			if(null!=mContext)
			{
				refreshNetCfgInfo();
			}
		}
	};
	
	/**
	 * Created lazily on the first setMessageHot call and reused on every later resume.
	 */
	private BadgeView messageHot = null;
	
	/**
	 * Display pool for the motivational line; initViewData_Dync picks one entry at random each
	 * time it runs.
	 */
	private static final String[] mHeartWords = {
		"\u6210\u529f\u7684\u5feb\u4e50\uff0c\u6536\u83b7\u7684\u6ee1\u8db3\uff0c\u4e0d\u5728\u594b\u6597\u7684\u7ec8\u70b9\uff0c\u800c\u5728\u62fc\u640f\u7684\u8fc7\u7a0b\uff0c\u8be5\u4f60\u8d70\u7684\u8def\uff0c\u8981\u81ea\u5df1\u53bb\u8d70\uff0c\u522b\u4eba\u65e0\u6cd5\u66ff\u4ee3\u3002",
		"\u770b\u5230\uff0c\u4e0d\u7b49\u65bc\u770b\u898b\uff1b \u770b\u898b\uff0c\u4e0d\u7b49\u65bc\u770b\u6e05\uff1b \u770b\u6e05\uff0c\u4e0d\u7b49\u65bc\u770b\u61c2\uff1b \u770b\u61c2\uff0c\u4e0d\u7b49\u65bc\u770b\u900f\uff1b \u770b\u900f\uff0c\u4e0d\u7b49\u65bc\u770b\u958b\u3002",
		"\u522b\u6028\u6068\u4e0a\u5929\u7684\u4e0d\u516c,\u5b83\u6c38\u8fdc\u4e0d\u4f1a\u542c\u7684\u5230,\u800c\u4f60\u7684\u9752\u6625\u5374\u5728\u4f60\u7684\u6101\u6005\u4e2d\u6e10\u6e10\u901d\u53bb.",
		"\u4eba\u751f\u7684\u9ad8\u5ea6\uff0c\u4e0d\u662f\u6765\u81ea\u4ed6\u53d6\u5f97\u4e86\u591a\u5c11\u6210\u5c31\uff0c\u800c\u662f\u4ed6\u7684\u811a\u4e0b\u8e29\u8fc7\u4e86\u591a\u5c11\u8270\u96be\u548c\u56f0\u82e6\u3002\u4e8e\u662f\u60f3\u8d77\u8036\u9165\u6765\uff0c\u662f\u6574\u4e2a\u6b27\u6d32\u7684\u82e6\u96be\u57ab\u8d77\u4e86\u4ed6\u3002\u60f3\u8d77\u5b54\u5b50\uff0c\u5468\u793c\u4e0d\u5b58\uff0c\u751f\u7075\u6d82\u70ad\uff0c\u624d\u6709\u4e86\u300a\u6625\u79cb\u300b\u3002",
		"\u963b\u6321\u4f60\u524d\u8fdb\u7684\u4e0d\u662f\u9ad8\u5c71\u5927\u6d77\uff0c\u800c\u5f80\u5f80\u662f\u81ea\u5df1\u978b\u5e95\u4e00\u7c92\u5c0f\u5c0f\u7684\u6c99\u7c92\uff01",
		"\u603b\u89c9\u5f97\u522b\u4eba\u628a\u4f60\u770b\u8f7b\u4e86\uff0c\u5b9e\u5219\u662f\u4f60\u628a\u81ea\u5df1\u770b\u91cd\u4e86\u3002\u4f46\u51e1\u6709\u5206\u91cf\u7684\u4eba\uff0c\u90fd\u61c2\u5f97\u62ff\u634f\uff02\u8f7b\u91cd\uff02\uff1a\u4e00\u4eba\u72ec\u5904\u65f6\uff0c\u770b\u91cd\u81ea\u5df1\u3002\u4e0e\u4eba\u76f8\u5904\u65f6\uff0c\u522b\u628a\u81ea\u5df1\u770b\u5f97\u592a\u91cd\u3002",
		"\u60f3\u8981\u8d70\u7684\u66f4\u5feb\uff0c\u8bf7\u72ec\u884c\uff1b\u8981\u60f3\u8d70\u7684\u66f4\u8fdc\uff0c\u8bf7\u7ed3\u4f34\u800c\u884c\uff01",
		"\u5f88\u591a\u4e8b\u4e0d\u662f\u770b\u5230\u4e86\u5e0c\u671b\u624d\u53bb\u52aa\u529b\uff0c\u800c\u662f\u52aa\u529b\u4e86\u624d\u80fd\u770b\u5230\u5e0c\u671b",
		"\u6211\u4eec\u5fc5\u987b\u54ac\u7d27\u7259\u5173\uff0c\u5168\u529b\u4ee5\u8d74\u53bb\u505a\u4e00\u4ef6\u4e8b\u60c5\uff1b\u5426\u5219\uff0c\u6211\u4eec\u7ec8\u5c06\u4e00\u4e8b\u65e0\u6210\u3002",
		"\u85cf\u5de7\u4e8e\u62d9\uff0c\u7528\u6094\u800c\u660e\uff1b\u5bd3\u6e05\u4e8e\u6d4a\uff0c\u4ee5\u5c48\u4e3a\u4f38\uff1b\u4e0d\u8981\u62b1\u6028\u751f\u6d3b\u4e2d\u9047\u5230\u7684\u56f0\u96be\u4e0e\u632b\u6298\uff0c\u800c\u5e94\u628a\u8fd9\u5f53\u6210\u78e8\u7ec3\u81ea\u5df1\u7684\u673a\u4f1a\u3002",
		"\u8f7b\u8d22\u8db3\u4ee5\u805a\u4eba\uff0c\u5f8b\u5df2\u8db3\u4ee5\u670d\u4eba\uff1b\u91cf\u5bbd\u8db3\u4ee5\u5f97\u4eba\uff0c\u8eab\u5148\u8db3\u4ee5\u7387\u4eba\uff0c\u5fc5\u80fd\u5fcd\u4eba\u4e0d\u80fd\u5fcd\u4e4b\u89e6\u5fe4\uff0c\u65af\u80fd\u4e3a\u4eba\u4e0d\u80fd\u4e3a\u4e4b\u4e8b\u529f\u3002",
		"\u522b\u548c\u5f80\u4e8b\u8fc7\u4e0d\u53bb\uff0c\u56e0\u4e3a\u5b83\u5df2\u7ecf\u8fc7\u53bb\uff0c \u522b\u548c\u73b0\u5b9e\u8fc7\u4e0d\u53bb\uff0c\u56e0\u4e3a\u4f60\u8fd8\u8981\u8fc7\u4e0b\u53bb\u3002",
		"\u5e76\u4e0d\u662f\u4f60\u8eab\u5904\u7684\u9006\u5883\u51b3\u5b9a\u4e86\u4f60\u662f\u4ec0\u4e48\u6837\u7684\u4eba\uff0c\u800c\u662f\u4f60\u5bf9\u9006\u5883\u7684\u56de\u5e94\u51b3\u5b9a\u4e86\u4f60\u662f\u600e\u6837\u7684\u4eba\u3002",
		"\u65e0\u8bba\u624d\u80fd\u3001\u77e5\u8bc6\u591a\u4e48\u5353\u8457\uff0c\u5982\u679c\u7f3a\u4e4f\u70ed\u60c5\uff0c\u5219\u65e0\u5f02\u7eb8\u4e0a\u753b\u997c\u5145\u9965\uff0c\u65e0\u8865\u4e8e\u4e8b\u3002",
		"\u6240\u8c13\u8ff7\u832b\uff0c\u5c31\u662f\u4f60\u7684\u624d\u534e\u8fd8\u914d\u4e0d\u4e0a\u4f60\u7684\u68a6\u60f3\u3002",
		"\u95fb\u4e8b\u4e0d\u559c\u4e0d\u60ca\u8005\uff0c\u53ef\u4ee5\u5f53\u5927\u4e8b\uff1b\u542c\u8c24\u4e0d\u6012\u4e0d\u6028\u8005\uff0c\u53ef\u4ee5\u5904\u70e6\u56a3\uff1b\u9047\u96be\u4e0d\u907f\u4e0d\u754f\u8005\uff0c\u53ef\u4ee5\u62c5\u91cd\u4efb\uff1b\u7528\u5fc3\u4e0d\u5fee\u4e0d\u6c42\u8005\uff0c\u53ef\u4ee5\u4e3e\u5927\u7565\uff1b\u505a\u4eba\u4e0d\u6d6e\u4e0d\u8e81\u8005\uff0c\u53ef\u4ee5\u56fa\u6839\u672c",
		"\u6c34\uff0c\u8d8a\u6de1\u8d8a\u6e05\u6f88\uff1b\u4eba\uff0c\u8d8a\u6de1\u8d8a\u5feb\u4e50\u3002\u4eab\u53d7\uff0c\u90fd\u4ee5\u4ed8\u51fa\u4e3a\u4ee3\u4ef7\u3002\u4f60\u626e\u6f14\u7684\u89d2\u8272\u8d8a\u591a\uff0c\u6d3b\u5f97\u5c31\u8d8a\u7d2f\u3002\u6de1\u7136\uff0c\u4f7f\u4eba\u7b80\u5355\uff1b\u7b80\u5355\uff0c\u4f7f\u4eba\u5feb\u4e50\u3002",
		"\u591a\u8e81\u8005\u5fc5\u65e0\u6c89\u6bc5\u4e4b\u8bc6\uff0c\u591a\u754f\u8005\u5fc5\u65e0\u5353\u8d8a\u4e4b\u89c1\uff0c\u591a\u6b32\u8005\u5fc5\u65e0\u6177\u6168\u4e4b\u8282\uff0c\u591a\u8a00\u8005\u5fc5\u65e0\u8d28\u5b9e\u4e4b\u5fc3\uff0c\u591a\u52c7\u8005\u5fc5\u65e0\u6587\u5b66\u4e4b\u96c5\u2014\u2014\u66fe\u56fd\u85e9",
		"\u6ca1\u6709\u98ce\u6d6a\uff0c\u5c31\u4e0d\u80fd\u663e\u793a\u5e06\u7684\u672c\u8272\uff1b\u6ca1\u6709\u66f2\u6298\uff0c\u5c31\u65e0\u6cd5\u54c1\u5473\u4eba\u751f\u7684\u4e50\u8da3\u3002",
		"\u6bcf\u4e2a\u4eba\u90fd\u6709\u4e94\u4e2a\u4e0d\u505c\u65cb\u8f6c\u7684\u7403\uff1a\u5de5\u4f5c\u3001\u5065\u5eb7\u3001\u5bb6\u5ead\u3001\u670b\u53cb\u548c\u7075\u9b42\u3002\u5de5\u4f5c\u662f\u6a61\u80f6\u7403\uff0c\u6389\u4e0b\u53bb\u4f1a\u5f39\u8d77\u6765\uff1b\u800c\u53e6\u5916\u56db\u4e2a\u90fd\u662f\u73bb\u7483\u7403\uff0c\u6389\u4e86\u5c31\u788e\u4e86\u3002",
		"\u4e0d\u7ba1\u4f60\u5982\u4f55\u5c3d\u5fc3\u5c3d\u529b\uff0c \u90fd\u6709\u53ef\u80fd\u4e0d\u88ab\u6b23\u8d4f\uff0c \u603b\u6709\u4eba\u8ba4\u4e3a\u4e0d\u591f\uff0c \u65e2\u7136\u5982\u6b64\uff0c \u522b\u4eba\u7684\u773c\u5149\u6709\u4ec0\u4e48\u8d44\u683c\u4ee4\u4f60\u653e\u5f03\u68a6\u60f3\uff1f \u2014\u2014\u51e0\u7c73",
		"\u8fd0\u6c14\u5c31\u662f\u673a\u4f1a\u78b0\u5de7\u649e\u5230\u4e86\u4f60\u7684\u52aa\u529b\uff01",
		"\u6211\u544a\u8bc9\u81ea\u5df1\uff0c\u8981\u8bb0\u5f97\u4f60\u662f\u8c01\uff0c\u4e5f\u8981\u5fd8\u8bb0\u4f60\u662f\u8c01\u3002\u5931\u610f\u5f97\u610f\u65f6\u5206\u522b\u8bb0\u5f97\u4ec0\u4e48\u5fd8\u8bb0\u4ec0\u4e48\uff0c\u51b3\u5b9a\u4e86\u4eba\u7684\u9ad8\u4e0b\u3002\u2014\u2014 \u4e03\u5807\u5e74",
		"\u52aa\u529b\u4e0d\u4e00\u5b9a\u4f1a\u5e26\u6765\u6539\u53d8\uff0c\u4f46\u53ef\u80fd\u662f\u4e00\u4e2a\u8ba9\u4f60\u53d8\u5f97\u201c\u597d\u4e00\u70b9\u201d\u7684\u673a\u4f1a\u3002",
		"\u4eba\u751f\u5982\u540c\u5750\u706b\u8f66\uff0c\u98ce\u666f\u518d\u7f8e\u4e5f\u662f\u4f1a\u540e\u9000\uff0c\u6d41\u901d\u7684\u65f6\u95f4\u548c\u9082\u9005\u7684\u4eba\u7ec8\u6e10\u884c\u6e10\u8fdc\uff0c\u524d\u884c\u7684\u59cb\u7ec8\u662f\u81ea\u5df1\u3002",
		"\u6709\u4e9b\u4e8b\u60c5\uff0c\u4e0d\u662f\u770b\u5230\u5e0c\u671b\u624d\u53bb\u575a\u6301\uff0c\u800c\u662f\u575a\u6301\u4e86\u624d\u770b\u5230\u5e0c\u671b\u3002",
		"\u6240\u8c13\u5bbd\u6000\uff0c\u4e0d\u4ec5\u6307\u80fd\u63a5\u7eb3\u4ed6\u4eba\u7684\u7f3a\u70b9\u4e0d\u8db3\uff0c\u8fd8\u5e94\u5bb9\u7eb3\u4ed6\u4eba\u7684\u8fc7\u5df1\u4e4b\u5904\uff1b\u6240\u8c13\u5584\u5f85\uff0c\u4e0d\u4ec5\u662f\u5bf9\u5f31\u8005\u7684\u4e0d\u4f24\u4e0d\u5bb3\uff0c\u8fd8\u6709\u5bf9\u5f3a\u8005\u7684\u4e0d\u5ac9\u4e0d\u5992\u3002",
		"\u6211\u8ba4\u4e3a\uff0c\u6bcf\u4e2a\u4eba\u90fd\u6709\u4e00\u4e2a\u89c9\u9192\u671f\uff0c\u4f46\u89c9\u9192\u7684\u65e9\u665a\u51b3\u5b9a\u4e2a\u4eba\u7684\u547d\u8fd0\u3002\u2014\u2014\u8def\u9065 ",
		"\u5c81\u6708\u53ef\u4ee5\u5728\u76ae\u80a4\u4e0a\u7559\u4e0b\u76b1\u7eb9\uff0c\u5374\u65e0\u6cd5\u4e3a\u7075\u9b42\u523b\u4e0a\u4e00\u4e1d\u75d5\u8ff9\u3002\u5fe7\u8651\u3001\u6050\u60e7\u3001\u7f3a\u4e4f\u81ea\u4fe1\u624d\u4f7f\u4eba\u4f5d\u507b\u4e8e\u65f6\u95f4\u5c18\u57c3\u4e4b\u4e2d\u3002",
		"\u8fd9\u4e16\u4e0a\uff0c\u6ca1\u6709\u8c01\u6d3b\u5f97\u6bd4\u8c01\u5bb9\u6613\uff0c\u53ea\u662f\u6709\u4eba\u5728\u547c\u5929\u62a2\u5730\uff0c\u6709\u4eba\u5728\u9ed8\u9ed8\u52aa\u529b\u3002",
		"\u4eba\u7684\u6210\u957f\u8981\u63a5\u53d7\u56db\u4e2a\u65b9\u9762\u7684\u6559\u80b2\uff1a\u7236\u6bcd\u3001\u8001\u5e08\u3001\u4e66\u7c4d\uff0c\u793e\u4f1a\u3002\u6709\u8da3\u7684\u662f\uff0c\u540e\u8005\u4f3c\u4e4e\u603b\u662f\u4e0e\u524d\u9762\u4e09\u79cd\u80cc\u9053\u800c\u9a70\u3002",
		"\u4eba\u751f\u76ee\u6807\u786e\u5b9a\u5bb9\u6613\u5b9e\u73b0\u96be\uff0c\u4f46\u5982\u679c\u4e0d\u53bb\u884c\u52a8\uff0c\u90a3\u4e48\u8fde\u5b9e\u73b0\u7684\u53ef\u80fd\u4e5f\u4e0d\u4f1a\u6709\u3002",
		"\u4e00\u4e2a\u4eba\u60f3\u5e73\u5eb8\uff0c\u963b\u62e6\u8005\u5f88\u5c11\uff1b\u4e00\u4e2a\u4eba\u60f3\u51fa\u4f17\uff0c\u963b\u62e6\u8005\u5f88\u591a\u3002\u4e0d\u5c11\u5e73\u5eb8\u8005\u4e0e\u5468\u56f4\u4eba\u5173\u7cfb\u878d\u6d3d\uff0c\u4e0d\u5c11\u51fa\u4f17\u8005\u4e0e\u5468\u56f4\u4eba\u5173\u7cfb\u7d27\u5f20\u3002",
		"\u9047\u5230\u632b\u6298\uff0c\u4f60\u6cae\u4e27\u201c\u4e3a\u4ec0\u4e48\u5012\u9709\u7684\u603b\u662f\u6211\u201d\uff0c\u53ef\u6709\u4eba\u5374\u5728\u5176\u4e2d\u5bfb\u627e\u6210\u529f\u7684\u53ef\u80fd\u3002",
		"\u65e0\u4e8b\u5fc3\u4e0d\u7a7a\uff0c\u6709\u4e8b\u5fc3\u4e0d\u4e71\uff0c\u5927\u4e8b\u5fc3\u4e0d\u754f\uff0c\u5c0f\u4e8b\u5fc3\u4e0d\u6162\u3002\u2014\u2014\u300a\u5c0f\u8bed\u300b",
		"\u770b\u5230\u522b\u4eba\u7684\u6210\u529f\uff0c\u4f60\u603b\u56e0\u4e3a\u81ea\u5df1\u7684\u5e73\u5eb8\u6028\u5929\u5c24\u4eba\uff0c\u5374\u6ca1\u770b\u5230\u5728\u4f60\u73a9\u800d\u65f6\u522b\u4eba\u9ed8\u9ed8\u7684\u52aa\u529b\u3002",
		"\u5728\u559c\u6b22\u4f60\u7684\u4eba\u90a3\u91cc\uff0c\u53bb\u70ed\u7231\u751f\u6d3b\uff1b\u5728\u4e0d\u559c\u6b22\u4f60\u7684\u4eba\u90a3\u91cc\uff0c\u53bb\u770b\u6e05\u4e16\u754c\u3002",
		"\u813e\u6c14\u8fd9\u4e1c\u897f\uff0c\u53d1\u51fa\u53bb\u662f\u79c9\u6027\uff0c\u6536\u56de\u6765\u662f\u529f\u529b\u3002\u4f60\u80fd\u591a\u5feb\u63a7\u5236\u4f4f\u81ea\u5df1\u7684\u60c5\u7eea\uff0c\u5c31\u80fd\u591a\u5feb\u83b7\u5f97\u6210\u529f\uff0c\u4e0d\u8bba\u611f\u60c5\uff0c\u8fd8\u662f\u804c\u4e1a\u3002",
		"\u65f6\u95f4\u8ba9\u4f60\u6210\u957f\u7684\u540c\u65f6\uff0c\u4e5f\u8ba9\u4f60\u770b\u5f00\u4e86\u8bb8\u591a\u4e8b\u60c5\uff0c\u6ca1\u4ec0\u4e48\u975e\u4f60\u4e0d\u53ef\uff0c\u4e5f\u6ca1\u4ec0\u4e48\u4e0d\u53ef\u5931\u53bb\u3002",
		"\u4eba\u751f\u4e03\u4e2a\u7136\uff1a\u51e1\u4e8b\u987a\u5176\u81ea\u7136\uff0c\u9047\u4e8b\u5904\u4e4b\u6cf0\u7136\uff0c\u5f97\u610f\u4e4b\u65f6\u6de1\u7136\uff0c\u5931\u610f\u4e4b\u65f6\u5766\u7136\uff0c\u8270\u8f9b\u66f2\u6298\u5fc5\u7136\uff0c\u5386\u5c3d\u6ca7\u6851\u609f\u7136\uff0c\u613f\u4f60\u6d3b\u5f97\u60a0\u7136\u3002",
		"\u58eb\u4eba\u8bfb\u4e66\uff0c\u7b2c\u4e00\u8981\u6709\u5fd7\uff0c\u7b2c\u4e8c\u8981\u6709\u8bc6\uff0c\u7b2c\u4e09\u8981\u6709\u6052\u3002\u6709\u5fd7\uff0c\u5219\u65ad\u4e0d\u7518\u4e3a\u4e0b\u6d41\u3002\u6709\u8bc6\uff0c\u5219\u77e5\u5b66\u95ee\u65e0\u5c3d\uff0c\u4e0d\u6562\u4ee5\u4e00\u5f97\u81ea\u8db3\uff1b\u5982\u6cb3\u4f2f\u4e4b\u89c2\u6d77\uff0c\u5982\u4e95\u86d9\u4e4b\u7aa5\u5929\uff0c\u7686\u65e0\u89c1\u8bc6\u4e5f\u3002\u6709\u6052\uff0c\u5219\u65ad\u65e0\u4e0d\u6210\u4e4b\u4e8b\u3002\u6b64\u4e09\u8005\u7f3a\u4e00\u4e0d\u53ef\u3002"
	};
	
	// 必须是下面类型的Activity接收回调
	public interface ICallbackResult
	{
		/**
		 * Receives either the String "finish", which is ignored, or an Integer message code
		 * forwarded to mHandler.
		 */
		void OnBackResult(Object result);
	}
	// 创建一个Callback对象，并实现OnBackResult接口的方法
	// 主要定义后台结果回调的实现
	private ICallbackResult callback = new ICallbackResult() 
	{											
		@Override
		public void OnBackResult(Object result) 
		{
			// 收到信息后的处理
			if(!("finish".equals(result)))
			{
				// Any non-"finish" result is cast to Integer and used as msg.what, so the service
				// must pass one of the RalneBexApplication message codes.
				mHandler.sendEmptyMessage((Integer) result);
			}
		}
	};
	
    //创建ServiceConnection
	private ServiceConnection conn = new ServiceConnection()
	{
		public void onServiceDisconnected(ComponentName name)
		{
			// 当该Activity与Service连接断开时回调该方法
			Globe g = new Globe().createSingle();
			// Clearing the flag here unlocks the navigation handlers even if the service dies
			// without reporting completion.
			g.setmIsDbUpdateFlag(false);
			myAppService = null;
		}
		public void onServiceConnected(ComponentName name,IBinder binder)
		{
			// 当该Activity与Service连接成功时回调该方法
			myAppService = ((MyExamUpdateService.MyServiceBinder)binder).getService();
			// The callback is registered only after the connection exists, so service messages
			// reach mHandler from this point on.
			MyExamUpdateService.MyServiceBinder servBinder = (MyExamUpdateService.MyServiceBinder)binder;
			
			// 将Callback对象传入Service中
			servBinder.addCallback(callback);
		}			
	};
	
	
	// 接收消息并处理Handler
	private Handler mHandler = new Handler()
	{
		// Created without an explicit Looper, so messages run on the thread that builds the
		// activity, and UI work in each case is done there.
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case RalneBexApplication.msg_stop_updateservice:
				{
					// 所有数据库更新
					int iSelCnt = myAppService.getUpdateExamCount_Sel();
					int iAnalysisCnt = myAppService.getUpdateExamCount_QA();
					
					unBindAppService();
					
					String strShowInfo = "版本升级成功！！！";
					// With 12 selection and 0 case updates, only the selection count is appended.
					// With 12 and 3, both are appended on one line. With 0 and 3, only the case
					// count is appended.
					if(iSelCnt>0)
					{
						strShowInfo += "\n\n题库成功更新 " + String.valueOf(iSelCnt) +" 条 选择题";
						
						if(iAnalysisCnt>0)
						{
							strShowInfo += " 和  " + String.valueOf(iAnalysisCnt) + " 条 案例分析题";
						}
					}
					else if(iAnalysisCnt>0)
					{
						strShowInfo += "\n\n题库成功更新 " + String.valueOf(iAnalysisCnt) + " 条 案例分析题";
					}					
					
					// The fixed release text is appended whatever the counts are, so a successful
					// update always shows a dialog.
					strShowInfo += "\n\n恭喜升级成功："
								+ "\n1、新增3套全真模拟题"
							+ "\n2、新增考试专区内容"							
							+ "\n3、群主进行了一些细节优化"					
							+ "\n\n预祝大家2018年考试成功！！！";


					ToolUtils.pub_showDiagMessage_Effect("版本更新通知", strShowInfo, mContext);
					
					// 把更新的标识修改为false
					Globe g = new Globe().createSingle();
					g.setmIsDbUpdateFlag(false);
					break;					
				}

				case RalneBexApplication.msg_refresh_ad__ver_message:
				{
					// m_isMessageShowing keeps a second dialog from stacking. refreshNetCfgInfo
					// queues the system message first, so when both qualify on the same day, the
					// system message wins and this one waits.
					if(!m_isMessageShowing)
					{
						displayVerUpdateMsg();
					}
					break;
				}
				
				case RalneBexApplication.msg_refresh_ad_message:
				{
					if(!m_isMessageShowing)
					{
						displaySysMessage();
					}
					break;
				}
				
				case RalneBexApplication.msg_start_countsth:
				{
					// Queued by unBindAppService, so the day count is recorded after an update
					// finishes and also on destroy.
					proService.upDayCountEvent();
					break;
				}	            					

			}

		}
	};	
	
	@Override
	public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
        
        Globe g = new Globe().createSingle();
		// While an update is running, none of the refresh work runs. This avoids reading tables
		// that the service may still be rewriting.
		if(!g.ismIsDbUpdateFlag())
		{
			// Guard for the cache in case it was not set in onCreate.
			if(null==mCache)
			{
		        mCache = ACache.get(getApplicationContext());
			}	

	        if(null!=mContext)
			{
				// onResume already runs on the UI thread, so runOnUiThread runs this body
				// immediately instead of posting it.
				this.runOnUiThread(new Runnable() 
				{	
					@Override
							public void run() 
							{
						if(null!=mContext)
					{
						refreshNetCfgInfo();	
						}
					}    	
				});
			}
	 
	        // A fresh random line is picked on every resume, not only on create.
	        initViewData_Dync();
	        
	     // 右上角提示更新信息信息刷新
			setMessageHot();
	        
	        // 设置传统预测卷更新信息
	        setClassicPrevExam();	
	        
	        // Runs last, after the message, badge and prediction-paper steps have used proService.
	        setUpdateDbFile();
		}
	}
	
	private void setUpdateDbFile()
	{
		// Nothing happens when the server config for this package name is absent.
		AppUrlInfo appUrlInfo = proService.getAppUrlInfoByPackName(mContext.getPackageName());
		if(null!=appUrlInfo)
		{
			String strSavaPath = "";
			String currDBFileCode = proService.getCurrDBFileVerCode();		
			
			// An empty stored version code means the code has never been initialised. The code is
			// created now, and a download can only happen on a later resume.
			if(!StringUtil.isNotEmpty(currDBFileCode))
			{
				proService.initDBFileVerCode();
			}
			else
			{
			// 如果更新信息表中，数据库版本大于当前数据版本，则进行后台下载文件
			if(appUrlInfo.getVerDB_NewCode() > Integer.valueOf(currDBFileCode)){
				// 在这里调用后台任务去更新
				strSavaPath = FileUtil.getDB_DownFilePath();
				File dbFile = new File(strSavaPath, FileUtil.getFileNameByUrl(appUrlInfo.getVerDB_DownloadUrl()));
				// The existence check stops the same file from being downloaded again on every
				// resume while it is still present.
				if(!dbFile.exists()){
					DownLoadTask dbFileDownTask = new DownLoadTask(mContext, appUrlInfo.getVerDB_DownloadUrl(), Globe.m_savePath_in);
					dbFileDownTask.execute("");}
			}
			
				
			}
			
		}
	}
	
	
	// 判断今天是否以及显示过来
	private boolean hasDisplayedMessageToday(String strKey)
	{
		// Returns true only when the cached date string equals today's string, ignoring case. A
		// null or blank cache entry, or an empty current-date string, gives false.
		boolean bRet = false;
		String strDisplayDate = "";
		String strCurrDate = "";
		
		strDisplayDate = mCache.getAsString(strKey);					
		if(null==strDisplayDate || strDisplayDate.trim().equals(""))
		{
			bRet = false;
		}
		else
		{
			strCurrDate = DateUtils.getCurrentDayStr();
			if(StringUtil.isNotEmpty(strCurrDate))
			{						
				bRet = strCurrDate.equalsIgnoreCase(strDisplayDate);
			}				
		}
		
		return bRet;
	}

	// 显示版本更新信息
	protected void displayVerUpdateMsg() {
		
		// 判断今天是不是显示过最新版本的更新信息
		boolean bRet = hasDisplayedMessageToday("DISPLAY_MESSAGE_DAY_VERUPDATE_KEY");
		// The date key is written only when the dialog is actually shown. If the versions are
		// equal, the check runs again on the next resume.
		if(!bRet){
			AppUrlInfo appUrlInfo = proService.getAppUrlInfoByPackName(mContext.getPackageName());
			if(null!=appUrlInfo){

				int currVerCode = ToolUtils.getVersionValFromXml(mContext);
				// 如果更新信息表中，版本号大于当前版本，则进行提示更新	
				if(appUrlInfo.getVerCode() > currVerCode){
					ToolUtils.pub_showDiagMessage_Effect("版本更新消息",
							"亲，新版本已经为您准备好了，您可以到【APP首页】-【右上角急救箱按钮】-【版本管理-版本计划表】，自动获取最新版本。",
							this);
					
					mCache.put("DISPLAY_MESSAGE_DAY_VERUPDATE_KEY", DateUtils.getCurrentDayStr());
					
					// Marks a dialog as open so the other queued message is skipped until the next
					// refreshNetCfgInfo resets the flag.
					m_isMessageShowing = true;
				}	
				
			}			
		}
	}

	// 通过远程的配置文件，设置预测卷信息
	private void setClassicPrevExam() {
		AppUrlInfo appUrlInfo = proService.getAppUrlInfoByPackName(mContext.getPackageName());
		if(null!=appUrlInfo)
		{
			String prevDate = appUrlInfo.getClassic_sel_date();
			
			// An empty configured date means no prediction paper is published, so nothing changes.
			if(StringUtil.isNotEmpty(prevDate))
			{
				// 开始时间和结束时间都符合条件
				long dayDiff = DateUtils.getDisDays(prevDate, DateUtils.getCurrentDayStr());
				// Only a dayDiff of zero or more, measured from the configured date to today,
				// allows the name to be replaced.
				if(dayDiff>=0)
				{
					String currPrevName = proService.getCurrClassicPrevName();
					
					// The first time, the stored name is only initialised, and no replacement or
					// notice happens on that pass.
					if(!StringUtil.isNotEmpty(currPrevName)){
						proService.initClassicPrevName();
					}
					else{
						String newPrevName = appUrlInfo.getClassic_sel_name();
						
						// Replacement needs a non-empty new name that does not contain the current
						// name. For example, with "A" stored, a new name "A2" is skipped, but "B"
						// replaces it.
						if(StringUtil.isNotEmpty(newPrevName) && !newPrevName.contains(currPrevName)){
							
							// 删除旧预测卷数据所有做题记录
							proService.clearClassicSelRecord(currPrevName);
							
							// 假定更新信息都有对应的数据文件
							// 更新预测卷名称
							proService.updateClassicPrevName(newPrevName);

							// 弹出提示弹出
							if(dayDiff <= proService.getDaysOfUser()){
								ToolUtils.pub_showDiagMessage_Effect("题库通知", "恭喜，成功更新" + newPrevName + "预测题，您可至考试专区刷新", mContext);
							}
						}
		
					}
				}
			}
		}
	}
	
	
	// 刷新配置信息
	protected void refreshNetCfgInfo() {
		// 更新公告信息
		NetDataService netDataServ = new NetDataService(mContext);
		// The network fetches run first. refreshAppCfgInfo then redraws the countdown and QQ
		// number from the cache, and only after that are the two dialog messages queued.
		netDataServ.getAppCfgFromNetFile();
		netDataServ.getMessageFromNetFile();
		netDataServ.getAllAppShareListFromNetFile();
		
		// 从网络配置黑名单，并更新黑名单列表
		UserCtrlService userCtrlService = new UserCtrlService(mContext);
		userCtrlService.checkBlackNameFromNet();
		
		// 刷新配置的信息
		refreshAppCfgInfo();
		
		// Reset before queuing, so each refresh gives one dialog a chance to show.
		m_isMessageShowing = false;
		
		// Queue order matters. The handler processes the system message first, and if it opens a
		// dialog, the version message that follows is suppressed.
		mHandler.sendEmptyMessage(RalneBexApplication.msg_refresh_ad_message);
		mHandler.sendEmptyMessage(RalneBexApplication.msg_refresh_ad__ver_message);
	}
	
	/**
	 * Static, so it is shared by every instance of this activity. It is set true by either display
	 * method and reset only in refreshNetCfgInfo.
	 */
	static boolean m_isMessageShowing = false;

	// 显示系统消息
	private void displaySysMessage() {
		
		// 判断今天是不是显示过
		boolean bRet = hasDisplayedMessageToday("DISPLAY_MESSAGE_DAY_TYPE_KEY");
		// If no message is shown on this pass, the date is not cached, and the list is checked
		// again on the next resume.
		if(!bRet){
			List<Message_NetInfo> netMsgInfoList = proService.getNetMsgInfo();
			if(null!=netMsgInfoList){
				for(int i=0; i<netMsgInfoList.size(); i++){
					Message_NetInfo netMsgInfo = netMsgInfoList.get(i);
					if(1==netMsgInfo.getEnable()){
						// 判断是不是过期，过期的消息，更新是无效的
						if(DateUtils.getDisDays(DateUtils.getCurrentDayStr(), netMsgInfo.getEnd_date())<=0)
						{
							proService.setNetMsgDisable(netMsgInfo.getMsg_id());
						}
						else if(ProblemService.MSG_TYPE_IMPORT_AD_DAY==netMsgInfo.getMsg_type())
						{
							ToolUtils.pub_showMessImageView_Effect(this, netMsgInfo.getMsg_Title(), netMsgInfo.getMsg_Info(), netMsgInfo.getImg_url());
							
							mCache.put("DISPLAY_MESSAGE_DAY_TYPE_KEY", DateUtils.getCurrentDayStr());
							
							m_isMessageShowing = true;
							// 每天首次只显示1条提示信息，如果有多效，次日显示
							break;
						}
					}
				}
			}
		}		
	}

	// 刷新配置
	protected void refreshAppCfgInfo() {
		// Redraws both cache-driven views after a network refresh.
		setExamTimeDownData();		
		setQQNum();
	}	
	
	@Override
	protected void onRestart(){
        super.onRestart();
    }
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
    @Override
    public View    onCreateView(String name, Context context, AttributeSet attrs) {  
        // 获取上下文对象
     	mContext = context;
     	
        return super.onCreateView(name, context, attrs);  
    } 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, which happens later in initView,
		// or the window feature cannot be applied.
		super.onCreate(savedInstanceState);		

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mContext = this;
        
        try
        {
        	// 初始化Umeng的Activity      
            initUmengContext();
        }
        catch(NullPointerException execp)
        {
        	// 遇到这个异常先捕获，进行错误跟踪，不要阻塞系统运行
        	execp.printStackTrace();	
        }
        
    	if(null==mCache)
    	{
			mCache = ACache.get(getApplicationContext());
    	}
	
		// Resetting the flag before the database check lets initDB, which requires the flag to be
		// false, fetch proService on the missing-database path.
		mStartServiceFlag = false;
		if(ExamDBHelper.checkDataBase())
		{
			if(null==proService){
				proService = RalneBexApplication.getSingleDBInstance(this);
			}
			
			m_bAppDateFlag = proService.updateAppDateFlag();
			// An older database means the update service must be bound after the views exist.
			if(!proService.isLastedVersion(this)){
				// 绑定Service和Activty
				mStartServiceFlag = true;
			}
			else
			{
				mStartServiceFlag = false;
			}
		}
		else
		{
			initDB();
			
			mStartServiceFlag = false;
		}
        
        // initView must run before initViewData and initEvent, because both look up and use the
        // views it inflates. initEvent also needs m_heartTxtView, which initViewData sets.
        initView();
      		
		initViewData();
		

		// 绑定Service和Activty
		if(mStartServiceFlag){
			// Binding happens after the views exist, so any handler message from the service finds
			// the UI ready.
			bindAppService();		
		}
		
		initEvent();		
	}

	// 初始化数据
	private void initViewData() {
		// A failure reading the version is printed and skipped, so the countdown and motivational
		// line are still set up.
		try {
			TextView logo_text = (TextView)findViewById(R.id.logo_version_text);
			String str = ToolUtils.getVersionNameFromXml(this);
			logo_text.setText("版本号：V"+str);
			Globe g = new Globe().createSingle();
			g.setAppVerName(str);
			g = new Globe().createSingle();
			g.setAppVerNameStr("版本号：V"+str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 更新考试倒计时
		setExamTimeDownData();
		
		initViewData_Dync();
		
	}	
	
	// 初始化数据
	private void initViewData_Dync() {
		// Below glb_minSDKVersion, a plain TextView shows the line instead of the shimmer view.
		if(Build.VERSION.SDK_INT<Globe.glb_minSDKVersion)
		{
			final TextView txtHint = (TextView) findViewById(R.id.beautiful_word_textview);						
			// Math.random() falls in [0,1), so the index falls between 0 and length-1. For
			// example, 0.5 picks length/2 rounded down.
			int index = (int) (Math.random() * mHeartWords.length);
			txtHint.setText(mHeartWords[index]);
			txtHint.setVisibility(View.VISIBLE);
		}
		else{		
				
			m_heartTxtView = (ShimmerTextView) findViewById(R.id.beautiful_word);
			int index = (int) (Math.random() * mHeartWords.length);
			m_heartTxtView.setText(mHeartWords[index]);
			m_heartTxtView.setVisibility(View.VISIBLE);	
		}
	}
	
	// 根据后台配置设置考试时间
	private void setExamTimeDownData() {
		// The date comes from the cache if present, otherwise from the Globe default. The same
		// fallback is used for the next exam's date once the current one has passed.
		String strExamDate = "";
		
		
		// 先用缓存数据（后台获取的数据）
		strExamDate = mCache.getAsString("CACHE_KEY_RUANKAO_TIME");
		if(null==strExamDate || strExamDate.trim().equals(""))
		{
			// 不能获取到缓存，则获取全局变量(写死的)
			strExamDate = Globe.m_exam_date;
		}
		
		// 计算距离考试时大于当前时间间隔
		if(strExamDate!=null)
		{
			long diffDays = DateUtils.getDisDays(DateUtils.getCurrentDayStr(), strExamDate);
			
			// One day is subtracted from the raw difference. For example, a raw difference of 45
			// is shown as 44.
			diffDays = diffDays - 1;
			
			// A negative value means the current date has passed, so the next exam's date is used,
			// and a result that is still negative is clamped to 0.
			if(diffDays<0)
			{
				// 已经考试了，则用下一次考试的时间（下一年考试时的）
				strExamDate = mCache.getAsString("CACHE_KEY_RUANKAO_TIME_NEXT");
				if(null==strExamDate || strExamDate.trim().equals(""))
				{
					// 不能获取到缓存，则获取全局变量(写死的)
					strExamDate = Globe.m_exam_date_next;
				}
				
				if(strExamDate!=null)
				{
					diffDays = DateUtils.getDisDays(DateUtils.getCurrentDayStr(), strExamDate);
					
					diffDays = diffDays - 1;
					
					// 考试时间的第二天
					if(diffDays<0)
					{
						diffDays = 0;
					}
				}
				else
				{
					diffDays = 0;
				}
			}
			
			// The date string is expected to have year, month and day separated by "-", and the
			// first three parts are used.
			String[] examDate = StringUtil.split(strExamDate, "-");
			
			String examYearInfo = "距" + examDate[0] + "年" + examDate[1] + "月" + examDate[2] + "日还有 ";
				
			TextView examYear = (TextView) findViewById(R.id.exam_date_text);
			examYear.setText(examYearInfo);
			
			TextView txtDay1 = (TextView) findViewById(R.id.exam_date_1);
			// The three views show hundreds, tens and ones. For example, 44 becomes 0, 4, 4, and
			// 123 becomes 1, 2, 3.
			txtDay1.setText(String.valueOf(diffDays/100));
			
			TextView txtDay2 = (TextView) findViewById(R.id.exam_date_2);
			txtDay2.setText(String.valueOf((diffDays%100)/10));
			
			TextView txtDay3 = (TextView) findViewById(R.id.exam_date_3);
			txtDay3.setText(String.valueOf(diffDays%10));		
					
			// 小于30天的时候，字体变色
			if(diffDays<=30){
				txtDay1.setTextColor(0x7ff00000);
				txtDay2.setTextColor(0x7ff00000);
				txtDay3.setTextColor(0x7ff00000);
			}
		}		
	}	
	
	// 设置QQ群信息
	private void setQQNum() 
	{
		String strQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");
		// An empty cached number leaves the inflated text and its styling as they are.
		if(null==strQQNum || strQQNum.trim().equals("")){
			return;
		}
		
		txtQQCircleNum.setText(strQQNum);
		// Underlining makes the number look like a link; the same view gets a MyJoinQQGroup click
		// listener in initEvent.
		txtQQCircleNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线         
		txtQQCircleNum.getPaint().setAntiAlias(true);//抗锯齿   		
	}
	
	private void bindAppService() 
	{
		// 创建启动Service的Intent
		Intent intent = new Intent();
		
		intent.setClass(this, MyExamUpdateService.class);
		intent.putExtra("EXAMEXPERT_SERVICE_MSG_TAG", RalneBexApplication.SERVICE_MSG_UPDATE_EXAM);
		
		Globe g = new Globe().createSingle();
		// The flag is set before binding, so clicks are already blocked while the connection is
		// being made.
		g.setmIsDbUpdateFlag(true);
		
		// 绑定Service
			boolean bindFlag = bindService(intent, conn , BIND_AUTO_CREATE);
		// If bindService fails, no connection callback will come, so the flag is cleared here to
		// unlock the UI.
		if(!bindFlag)
		{
			g = new Globe().createSingle();
			g.setmIsDbUpdateFlag(false);
		}		
	}
	
	
	// 解绑Service服务
	private void unBindAppService() {
		Globe g = new Globe().createSingle();
		// The flag is cleared first, so the UI unlocks even when there is nothing to unbind.
		g.setmIsDbUpdateFlag(false);
		
		// 存在Service绑定时，才进行解绑操作
		if(mStartServiceFlag)
		{
			// 停止Service
			stopAppService();
			
			// 解绑
			unbindService(conn);
		}
		
		mStartServiceFlag = false;
		
		// Posted on every call, so the day count runs both after an update and on destroy.
		mHandler.sendEmptyMessage(RalneBexApplication.msg_start_countsth);
	}
	
	public void stopAppService()
	{
		// 创建停止Service的Intent
		Intent intent = new Intent();
		
		intent.setClass(this, MyExamUpdateService.class);
		intent.putExtra("EXAMEXPERT_SERVICE_MSG_TAG", RalneBexApplication.SERVICE_MSG_STOP_EXAM);
		
		// 通知Service停止
		startService(intent);
	}	

	private void initEvent()
	{	
		// Same SDK test as initViewData_Dync, because m_heartTxtView is only assigned on that
		// branch. Tapping the shimmer text picks a new random line.
		if(Build.VERSION.SDK_INT>=Globe.glb_minSDKVersion)
		{
			m_heartTxtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initViewData_Dync();
				}
			});	
		}
		
		examProHappyClickInt = new View.OnClickListener()
		{			
			@Override
			public void onClick(View view) {
				startHappyFunc(view);
			}
		};
		
        
		examFamousClickInt = new View.OnClickListener()
		{			
			@Override
			public void onClick(View view) {
				
				Globe g = new Globe().createSingle();
		        // This check is repeated inside startFamousFunc, so the toast appears whichever
		        // path is used.
		        if(g.ismIsDbUpdateFlag())
				{
					WarnUtils.toast(mContext, "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^");
				}
				else
				{
					startFamousFunc(view);
				}
				

			}
		};
				
		examProImgClickInt = new View.OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				startExamTestFunc(v);
			}
		};
        
		
		txtBtnSettingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					ActivityUtils.to(ExamProTypeAnimActivity.this,Plat_MainView.class,null);
					ExamProTypeAnimActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
			}
		});
		
		// 加入QQ群联系我们
		View qqClickEventView = findViewById(R.id.qqcircle_num);			
		// The number text and the add button share one join behaviour.
		qqClickEventView.setOnClickListener(new MyJoinQQGroup());
		
		qqClickEventView = findViewById(R.id.add_qq);			
		qqClickEventView.setOnClickListener(new MyJoinQQGroup());

		ImageView imgIcon = (ImageView) findViewById(R.id.icon);
		imgIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the icon goes through the same double-press exit as the back key.
				exitMyApp();
			}
		});
		
		midPMImageView.setOnClickListener(examProImgClickInt);
        highPMImageView.setOnClickListener(examProImgClickInt);
        famusHallImageView.setOnClickListener(examFamousClickInt);
        happyBarImageView.setOnClickListener(examProHappyClickInt);
	}
	
	
	class MyJoinQQGroup implements View.OnClickListener
	{
		public void onClick(View v)
		{
			Globe g = new Globe().createSingle();
	        // Joining is refused during an update. Outside an update, nothing happens when no join
	        // key has been cached.
	        if(g.ismIsDbUpdateFlag())
			{
				WarnUtils.toast(mContext, "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^");
			}
			else
			{
				String qqKey = getQqKeyBy_qqNum();
				if(StringUtil.isNotEmpty(qqKey)){
					ActivityUtils.joinQQGroup(mContext, qqKey);
				}
			}

		}
	}
	
	private String getQqKeyBy_qqNum(){
		return mCache.getAsString("CACHE_KEY_QQ_GROUP_JOIN_KEY");
	}
	
    // 初始化数据库	
	protected void initDB() {
		// Only runs when no update service is needed, because that path fetches proService itself
		// in onCreate.
		if(!mStartServiceFlag)
		{
			if(null==proService){
		        proService = RalneBexApplication.getSingleDBInstance(this);    	
			}
		}		
	}
	
	// 老大侃
	protected void startFamousFunc(View view) {
		Globe g = new Globe().createSingle();
        if(g.ismIsDbUpdateFlag())
		{
			WarnUtils.toast(mContext, "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^");				
		}
		else
		{
			// 老大侃界面
			ActivityUtils.to(this,Famous_Hall_Activity.class,null);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		}
	}
	
	// 加油站
	protected void startHappyFunc(View view) {
		Globe g = new Globe().createSingle();
        if(g.ismIsDbUpdateFlag())
		{
			WarnUtils.toast(mContext, "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^");				
		}
		else
		{
			// 加油站界面
			ActivityUtils.to(this,Func_Main_Activity.class,null);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		}
	}

	// 选择职业类型
	protected void startExamTestFunc(View view) {
		Globe g = new Globe().createSingle();
        // Checks run in a fixed order: update in progress, then a bad device date, and only then
        // the button's exam type.
        if(g.ismIsDbUpdateFlag())
		{
			WarnUtils.toast(mContext, "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^");
		}
		else if(!m_bAppDateFlag){
			WarnUtils.toast(mContext, "亲，您的系统时间发生穿越了，请调整到北京标准时间");
		}
		else
        {
			switch (view.getId()) {
				case R.id.middle_pm_image:
					MobclickAgent.onEvent(mContext, "exam_type_itpm_middle");
					// Database type 400 maps the middle button to the initial-level type, and
					// every other type maps it to the middle level.
					if(400==AppInitCfg.getAppExamDBType()){
						proService.setExamProTypeID(RalneBexApplication.EXAM_TYPE_INIT_PM_SELECT);
					}
					else
					{
						proService.setExamProTypeID(RalneBexApplication.EXAM_TYPE_MID_PM_SELECT);
					}					
					break;
				case R.id.high_pm_image:	
					MobclickAgent.onEvent(mContext, "exam_type_itpm_high");
					proService.setExamProTypeID(RalneBexApplication.EXAM_TYPE_HIGH_PM_SELECT);
					break;
				default:
					break;
			}
			// Any other view id still opens MainActivity, with the previously stored exam type
			// unchanged.
			ActivityUtils.to(this,MainActivity.class,null);
			this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

	}

	// 初始化界面控件
	private void initView() {
        try{
        	// If the layout runs out of memory while inflating, a fresh instance is started and
        	// this one finishes. The return skips the view lookups, which would find nothing.
        	setContentView(R.layout.activity_profess_type_anim);
        }
        catch (OutOfMemoryError oomError) {
        	oomError.printStackTrace();
        	
        	Intent intent = new Intent(this,ExamProTypeAnimActivity.class);
    	    this.startActivity(intent);
    	    
    	    this.finish();
    	    return;
        }  
	    
		midPMImageView = (FButton) findViewById(R.id.middle_pm_image);
		highPMImageView = (FButton) findViewById(R.id.high_pm_image);
		famusHallImageView = (FButton) findViewById(R.id.famous_hall);
		happyBarImageView = (FButton) findViewById(R.id.happy_bar);
		
		txtBtnSettingView = (TextView) findViewById(R.id.txtBtn_setting);	
		
		txtQQCircleNum = (TextView) findViewById(R.id.qqcircle_num);        
	
		setQQNum();
        
        try {
        	ShimmerTextView mShimmerVersion = (ShimmerTextView) findViewById(R.id.beautiful_word);

			Shimmer m_shimmer = new Shimmer();
			m_shimmer.setDuration(1800);
			m_shimmer.start(mShimmerVersion );		
		} catch (Exception e) {
			e.printStackTrace();
		}   
        
        // From list position 2 up, the middle button shows the app name. Positions 2 and 5 also
        // give the high button fixed texts.
        if(AppInitCfg.getAppListPos()>=2)
        {
            midPMImageView.setText(AppInitCfg.getAppName());
            
            if(AppInitCfg.getAppListPos()==2){
                highPMImageView.setText("网络规划设计师");
            }
            else if(AppInitCfg.getAppListPos()==5){
                highPMImageView.setText("系统架构设计师");
            }            
        }
        
		// 设置标签的控制
		initLabelView();
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.line_view_type);			
		switch(AppInitCfg.getAppExamDBType())
		{
			case 200:
			case 400:
				// The high button is removed before removeViewAt, so index 5 counts the children
				// after that shift.
				layout.removeView(highPMImageView);// 直接移除控件
				layout.removeViewAt(5);// 移除索引5的控件
				break;
				
			case 300:
			case 500:
				highPMImageView.setText(AppInitCfg.getAppName());
				// For these types, the high button is kept and relabelled, and only the child at
				// index 4 is removed.
				layout.removeViewAt(4);// 移除索引4的控件
				break;
				
			default:
				break;
		}
	}

	
	private void setMessageHot()
	{		
		if(messageHot==null){	// 消息盒子提示的信息（最新的）有多少条
			messageHot = new BadgeView(this,txtBtnSettingView);
			messageHot.setTextColor(Color.WHITE);
			messageHot.setTextSize(12);
			
			messageHot.setBadgePosition(99);
			messageHot.setBadgeBackgroundColor(Color.RED);							
		}
		
		int iCnt = proService.getAllNewNetMessage();
		// A count of zero or less hides the badge, so stale numbers from an earlier resume do not
		// stay visible.
		if(iCnt<=0){
			messageHot.hide();
		}else{
			messageHot.setText(String.valueOf(iCnt));
			messageHot.show();
		}
	}
	
	private void initLabelView()
	{
		// Every label uses the same offset of 4 from its target's top-left corner.
		int labelView_dis = 4;

		LabelView labelMid = new LabelView(this);
		// List position 7 gets the alternative middle-level text, and every other position gets
		// the default.
		if(AppInitCfg.getAppListPos()==7)
		{
			labelMid.setText("初级");
		}
		else
		{
			labelMid.setText("中级");		
		}

		labelMid.setTextSize(14);
		labelMid.setBackgroundColor(0xffd74e24);// 背景色
		labelMid.setTargetView(findViewById(R.id.middle_pm_image), labelView_dis, LabelView.Gravity.LEFT_TOP);
		
		// The middle label stays visible only for database types 100, 200 and 400.
		if((100!=AppInitCfg.getAppExamDBType()) && 
				(200!=AppInitCfg.getAppExamDBType()) &&
				(400!=AppInitCfg.getAppExamDBType()))
		{
			labelMid.setVisibility(View.GONE);
		}

		LabelView labelHigh = new LabelView(this);
		labelHigh.setText("高级");
		labelHigh.setTextSize(14);
		labelHigh.setBackgroundColor(0xffe91e63);// 背景色
		labelHigh.setTargetView(findViewById(R.id.high_pm_image), labelView_dis, LabelView.Gravity.LEFT_TOP);		
		
		// The high label stays visible only for database types 100, 300 and 500.
		if((100!=AppInitCfg.getAppExamDBType()) && 
				(300!=AppInitCfg.getAppExamDBType()) &&
				(500!=AppInitCfg.getAppExamDBType()))
		{
			labelHigh.setVisibility(View.GONE);
		}

		LabelView labelFamousHall = new LabelView(this);
		labelFamousHall.setText("直播课");
		labelFamousHall.setTextSize(13);
		labelFamousHall.setBackgroundColor(0xffff6f5a);// 背景色
		labelFamousHall.setTargetView(findViewById(R.id.famous_hall), labelView_dis, LabelView.Gravity.LEFT_TOP);	
		
		LabelView labelHappy = new LabelView(this);
		labelHappy.setText("加油站");
		labelHappy.setTextSize(13);
		labelHappy.setBackgroundColor(0xffff6f5a);// 背景色
		labelHappy.setTargetView(findViewById(R.id.happy_bar), labelView_dis, LabelView.Gravity.LEFT_TOP);
	}	

	@Override
	protected void onDestroy() {
		// On destroy, the service is unbound if a bind was still requested, and the day-count
		// message is queued.
		super.onDestroy();
		
		// 断开Service
		unBindAppService();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean ret = false;
		// Only the first down event of a back press is handled. Key repeats and up events go to
		// the default dispatch.
		if( KeyEvent.KEYCODE_BACK == event.getKeyCode()
				&& KeyEvent.ACTION_DOWN == event.getAction() && event.getRepeatCount() == 0 )
		{
			// 处理返回后退
			exitMyApp();
			// Returning true consumes the event, so the default back handling never finishes the
			// activity directly.
			ret = true;
		}
		else{		
		    ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	private void exitMyApp()
	{
		Globe g = new Globe().createSingle();
        if(g.ismIsDbUpdateFlag())
		{
			WarnUtils.toast(mContext, "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^");
		}
		else if((System.currentTimeMillis() - mExitTime) > 2000)
		{
			WarnUtils.toast(this, "再按一次退出程序");
			mExitTime = System.currentTimeMillis();
		}
		else
		{
			// 结束程序运行
			finish();
		}
	}

    private void   initUmengContext()
    {
    	// Crash reporting is initialised only from glb_minSDKVersion up, while the analytics
    	// settings below apply on every version.
    	if(Build.VERSION.SDK_INT>=Globe.glb_minSDKVersion)
    	{
			CrashReport.initCrashReport(getApplicationContext(), AppInitCfg.getAppBuglyID(), false);    		
    	}
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // 程序调试模式
        MobclickAgent.setDebugMode(false);
		// 初始化umeng的分享对象
        UmengSocialInit();
    }
    
    private void UmengSocialInit()
    {
		String versionBD = ToolUtils.getVersionNameFromXml(this);
		boolean isSpecialVersion = versionBD.contains("BD");

		// Registers the QQ Zone app id and key used by the social sharing library.
		PlatformConfig.setQQZone(AppInitCfg.getAppShare_QQID(), AppInitCfg.getAppShare_QQKey());
    }	
}
