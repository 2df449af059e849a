/*
 * Android Application subclass that sets up process-wide services when the app starts and exposes
 * them through static accessors. onCreate saves the application context and instance, installs the
 * crash handler and creates the shared ProblemService database object. getSingleDBInstance then
 * hands that object out, and reGetSingleDBInstance replaces it. The class also keeps a list of
 * activities added through addActivity, so exit can finish them all before ending the process. It
 * also holds constant codes for exam types, test modes, handler messages and intent keys.
 */
package com.ralnebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralnebex.db.ProblemService;
import com.ralnebex.tool.CrashHandler;
import com.ralnebex.tool.SharePreferenceUtil;

import java.util.LinkedList;
import java.util.List;

public class RalneBexApplication extends Application {
    public static final String DBNAME = "RalneBex";
    /**
     * With DBNAME as given, these names are RalneBex.db and RalneBex_up.db, and ASSETS_NAME below
     * is RalneBex_Src.db.
     */
    public static final String DB_NAME = DBNAME + ".db";
    public static final String DB_UP_NAME = DBNAME + "_up.db"; //自动更新DB数据库文件名
    public static final int fontSize = 16;
    public static final int EXAM_TYPE_HIGH_PM_SELECT = 1;
    public static final int EXAM_TYPE_INIT_PM_SELECT = 2;
    public static final int EXAM_TYPE_MID_PM_SELECT = 4; //中级-系统集成
    /**
     * Exam type codes are also the typeExam values stored in the database, so these values
     * must not change.
     */
    public static final int EXAM_TYPE_CLASSIC_SELECT = 20;

    //menu --
    public static final int msg_get_new_exam_sel = 5001; //获取新增的试题记录-选择
    public static final int msg_insert_new_exam_sel = 5002;
    public static final int msg_update_exam_err = 7001; //更新题目时异常
    //menu --
    public static final int msg_get_new_exam_qa = 6001; //获取新增的试题记录-问答
    public static final int msg_insert_new_exam_qa = 6002;
    public static final int msg_refresh_view = 2001; //主窗口刷新
    public static final int msg_stop_updateservice = 2002; //停止更新
    public static final int msg_start_countsth = 2003; //启动批量事务计算
    public static final String APP_SERVICE_MSG_TAG = "EXAMEXPERT_SERVICE_MSG_TAG";
    public static final int SERVICE_MSG_UPDATE_EXAM = 1001; //更新考试内容服务消息
    public static final int SERVICE_MSG_STOP_EXAM = 1002; //停止更新考试内容服务消息

    public static final int msg_get_new_exam_sel_verNew = 8001; //未强升加载新版新的记录
    public static final int msg_update_new_exam_goods_verNew = 8021;
    public static final int msg_set_new_exam_sel_verNew = 8002; //未强升加载新版新的记录-刷新列表选择
    public static final int msg_update_prev_exam = 8011; //当前无记录，联网启动更新模块，无可用相关历年真题记录

    public static final int msg_refresh_ad_message = 2101; //刷新广告消息
    public static final int msg_refresh_ad__ver_message = 2110;
    public static final int SIMU_UPDATE_COUNT = 1; //模拟自动更新阈值

    public static final String ASSETS_NAME = DBNAME + "_Src.db";



    public static final int EVALU_MODE_TEST = 10;
    public static final int EVALU_MODE_SIMU = 11;

    public static final int EVALU_MODE_SIMU_LOG = 12;
    public static final int TEST_MODE_ONCE = 1; //单次
    public static final int TEST_MODE_TYPE = 2; //类别
    public static final int TEST_MODE_REC_ONCE = 3; //记录单次
    public static final int TEST_MODE_REC_ALL = 4; //记录错题
    public static final int TEST_MODE_WRONG = 5; //本轮错。
    public static final int TEST_MODE_COLLECT = 6; //我的收藏
    public static final int TEST_MODE_SIMU = 7; //模拟自动做题
    public static final int TEST_MODE_FORM = 8;
    public static final int TEST_MODE_QA_READ = 9; //背题模式
    public static final int TEST_MODE_GOODS = 13; //优质题目
    public static final int TEST_MODE_CHART = 21; //图文分析-B
    public static final int TEST_MODE_WRONG_CLASS = 22; //错题按类别

    public static final int EVALU_TYPE_CLASSIC_SELECT = 23;
    public static final int TEST_MODE_BEIZHU = 30;
    /**
     * Each FROM pair here shares one value (5011, 4011, 3001, 5111), so either name in a pair
     * matches the same request or result code.
     */
    public static final int FROM_QA_TO_EVALU = 5011;
    public static final int FROM_EVALU_TO_QA = 5011;
    public static final int FROM_QA_TO_WRONG = 4011;
    public static final int FROM_WRONG_TO_QA = 4011;

    public static final int FROM_QA_TO_SIMULOG = 3001;
    public static final int FROM_SIMULOG_TO_QA = 3001;

    public static final int FROM_TYPE_TO_TEST = 5111;
    public static final int FROM_TEST_TO_TYPE = 5111;

    public static final String EXAM_TEST_MODE = "EXAM_TEST_MODE";
    public static final String RET_EVALU_TEST_MODE = "RET_EVALU_TEST_MODE";
    public static final String RET_SIMU_INDEX = "SIMU_RET_INDEX";
    public static final String RET_EVALU_VALUE = "RET_EVALU_VALUE";

    public static final int msg_tmp_upd_classic_goods = 5101;
    public static final int msg_tmp_upd_classic_chart = 5102;
    public static final int msg_tmp_upd_classic_form = 5103; //修改样式

    /**
     * Activities in the order addActivity received them; entries leave only through removeActivity
     * or removeAll.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private static Context mContext;
    private static RalneBexApplication instance;
    private String mCookie;


    /***
     * Singleton DB service
     ***/
    private static ProblemService m_glbDBServSingle = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context and instance are stored before the crash handler and database service are
        // set up, so getGlbContext and getInstance return them from this point on.
        mContext = getApplicationContext();
        instance = this;
        CrashHandler.getInstance().init(this);
        // Skips creation if a service already exists, keeping that object and the context it was
        // given.
        if (m_glbDBServSingle == null) {
            m_glbDBServSingle = new ProblemService(mContext);
        }

    }

    public static Context getGlbContext() {
        return mContext;
    }

    /**
     * Returns the application that Android started; onCreate stores it. Only before that does this
     * create a plain object, whose Context methods may not work.
     */
    public static synchronized RalneBexApplication getInstance() {
        if (null == instance) {
            instance = new RalneBexApplication();
        }
        return instance;
    }

    private SharePreferenceUtil mSpUtil;

    /**
     * Creates the preferences helper on first use and reuses it afterwards; synchronized so that
     * parallel first calls build only one helper.
     */
    public synchronized SharePreferenceUtil getSpUtil() {
        if (null == mSpUtil) {
            mSpUtil = new SharePreferenceUtil(this, Globe.USER_SHAREDPREFERENCES);
        }
        return mSpUtil;
    }

    /**
     * Creates the service on the first call, passing the given context to the constructor even
     * when it is null. After that, every call with a non-null context replaces the service's DB
     * context, so the context of the last such caller is the one in use.
     */
    public static ProblemService getSingleDBInstance(Context context) {
        if (m_glbDBServSingle == null) {
            m_glbDBServSingle = new ProblemService(context);
        }
        if (context != null) {
            m_glbDBServSingle.setmDBContext(context);
        }
        return m_glbDBServSingle;
    }

    /**
     * Discards the current service and always builds a new one. Callers that kept the old object
     * go on using it, while later getSingleDBInstance calls return the new one.
     */
    public static ProblemService reGetSingleDBInstance(Context context) {
        m_glbDBServSingle = null;
        m_glbDBServSingle = new ProblemService(context);
        if (context != null) {
            m_glbDBServSingle.setmDBContext(context);
        }
        return m_glbDBServSingle;
    }


    /**
     * App-list positions of 3 or more, except 5, go straight to the configured app name; positions
     * below 3, and position 5, go through the switch. For example, position 2 with type 4 returns
     * the network-engineer title, and position 5 with type 1 returns the system-architect title.
     * Position 5 with type 4 takes the else branch and returns the app name. Types other than 1
     * and 4 leave the empty string.
     */
    public static String getExamYearTitleByType(int ExamType) {
        String strTitle = "";
        if ((AppInitCfg.getAppListPos() >= 3) && (AppInitCfg.getAppListPos() != 5)) {
            strTitle = AppInitCfg.getAppName();
        } else {
            switch (ExamType) {
                case EXAM_TYPE_HIGH_PM_SELECT:
                    strTitle = "高级信息系统";
                    if (AppInitCfg.getAppListPos() == 2) {
                        strTitle = "规划设计师";
                    } else if (AppInitCfg.getAppListPos() == 5) {
                        strTitle = "系统架构设计师";
                    }
                    break;
                case EXAM_TYPE_MID_PM_SELECT:
                    strTitle = "中级系统集成";
                    if (AppInitCfg.getAppListPos() == 2) {
                        strTitle = "网络工程师";
                    } else if (AppInitCfg.getAppListPos() < 2) {
                        strTitle = "中级系统集成";
                    } else {
                        strTitle = AppInitCfg.getAppName();
                    }
                    break;
            }
        }
        return strTitle;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Matches by identity, not by equals.
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) == activity) activityList.remove(i);
        }
    }

    public String getmCookie() {
        return mCookie;
    }

    public void setmCookie(String mCookie) {
        this.mCookie = mCookie;
    }

    /**
     * Finishes every listed activity, then System.exit(0) ends the process; the list itself is not
     * cleared here.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect which activities
     * exit finishes.
     */
    public List<Activity> getActivitiesList() {
        return activityList;
    }

    /**
     * Empties the list without finishing any activity.
     */
    public void removeAll() {
        activityList.clear();
    }
}
