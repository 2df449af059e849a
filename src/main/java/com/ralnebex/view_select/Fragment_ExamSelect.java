/*
 * Shows a dashboard of progress counts for the select-question section and opens the matching
 * practice screen when one of its panels is tapped. Views are inflated and bound once in
 * onCreateView. On every resume the count views are rebound, the counts are reloaded from the
 * shared ProblemService database instance, the labels are rewritten, and the app's free-flag state
 * is copied into the ACache store. Counts flow from initCountData into fields that
 * refreshCountView reads, so the two must run in that order. Taps are routed through onClick,
 * which builds one Intent per panel and passes a TestModeInfoPar or an int extra where the target
 * screen needs a mode.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.mainview.MyCollectTest_Activity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is itself the click listener for every panel, so onClick tells the panels apart by
 * view id.
 */
public class Fragment_ExamSelect extends Fragment implements View.OnClickListener {

    private TextView txtStudy;
    private String text ="";
    /**
     * Practice totals, taken from the first entry of the list returned by
     * getFragSelectTestCount_FromTestTbl. While this is null, refreshCountView leaves every label
     * untouched.
     */
    private ProblemService.ST_TestCount testCount = null;
    /**
     * Classic-question totals, fetched fresh in each refreshCountView. Only its error count is
     * used, in the wrong-question figure and the personal total.
     */
    private ProblemService.ST_TestCount testCount_Classic = null;
    /**
     * Mock-exam totals, taken from the second entry of the same list as testCount.
     */
    private ProblemService.ST_TestCount testCount_Simu = null;

    /**
     * Shared database service, obtained lazily from RalneBexApplication.getSingleDBInstance.
     * initCountData fetches it again with the activity as context on every load.
     */
    private ProblemService proService = null;

    /**
     * Colour phase of the blinking study label. It steps 0, 1, 2 and then back to 0, and is read
     * and written only inside the Runnable posted to the UI thread.
     */
    private int clo = 0;

    private UserCtrlService userCtrlService = null;

    private boolean m_IsFirstInit = true;

    // 我的收藏题数
    private int m_myCollect = 0;
    /**
     * Number of mock-exam sets shown in the simulation panel. It comes from AppInitCfg, not from
     * the database.
     */
    private int m_allYearNum = 0;
    /**
     * Count of annotated questions in the select collection table; it is added into the personal
     * total.
     */
    private int m_myBeizhu = 0;

    // 各模式的考试数量
    private List<ProblemService.ST_TestCount_ByMode> m_list_testModeCount ;

    private TextView mAllCount;
    private TextView mCnt_test_right;
    private TextView mCnt_test_wrong;
    private TextView mCnt_test_undo;
    private TextView mCnt_test_once;
    private TextView mCnt_test_bytype;
    private TextView mCnt_test_rate;
    private TextView mCnt_my_all;
    private TextView mCnt_my_wrong;
    private TextView mCnt_my_collect;
    private TextView mCnt_simu_right;
    private TextView mCnt_simu_wrong;
    private TextView mCnt_simu_undo;
    private TextView mCnt_simu_done;
    private TextView mCnt_simu_rate;
    private TextView mCnt_my_beizhu;
    private TextView mCnt_simu_all;

    // 练习情况的考试数量
    private List<ProblemService.ST_TestCount> m_testCountList = null;

    /**
     * 以下是Fragment测试题和模拟题自测进度
     */
    private RelativeLayout mTestCountLayout;
    private RelativeLayout mExamModeEvaultLayout;
    private RelativeLayout mExamModeOnceLayout;
    private RelativeLayout mExamModeWrongLayout;
    private RelativeLayout mExamModeCollectLayout;
    private RelativeLayout mExamModeTypeLayout;
    private RelativeLayout mExamModeSimuLayout;

    private RelativeLayout mSimuTestCountLayout;
    private RelativeLayout mExamModeSimuRptLayout;
    private RelativeLayout mExamModeBeizhuLayout;

    /**
     * Host activity stored in onAttach. It is kept as a Context and cast back to Activity wherever
     * runOnUiThread or overridePendingTransition is needed.
     */
    protected Context mActivity;
    /**
     * Application context set in onActivityCreated. That callback runs before onResume, so the
     * loaders and MobclickAgent calls made there can use it.
     */
    protected Context mContext;
    /**
     * Root view kept from onCreateView so that onResume can rebind the count TextViews to it.
     */
    private View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getArguments returns null when no Bundle was supplied, and the empty string is used
        // instead. If a Bundle exists but lacks the key, getString gives null.
        Bundle args = getArguments();
        text = args != null ? args.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
        /**
         *  每次回到页面时刷新：
         *       initCountView(mView); 重新绑定计数控件；
         *       initCountData(); 数据层数据的刷新；
         *       refreshCountView(); 更新计数控件的显示；
         *       setAppPrivate(); 更新App试用状态缓存
         */
        initCountView(mView);
        // initCountData must come before refreshCountView, because the refresh reads testCount,
        // testCount_Simu, the mode list and the collect and note counts that the load fills.
        initCountData();
        refreshCountView();
        setAppPrivate();

        /**
         * 友盟数据收集
         */
        MobclickAgent.onPageStart("Fragment_ExamSelect");
    }

    /**
     * Recomputes the app's share type and stores it as a string under CACHE_KEY_APP_URL_SHARE_TYPE
     * in ACache. Nothing happens when no AppUrlInfo matches this package name.
     */
    private void setAppPrivate(){
        if(proService == null)
            proService = RalneBexApplication.getSingleDBInstance(mContext);
        AppUrlInfo myAppUrlInfo = proService.getAppUrlInfoByPackName(mContext.getPackageName());
        if(myAppUrlInfo != null) {
            int appShareType = myAppUrlInfo.getApp_free_flag();
            // 188 到期后改为 688
            if(appShareType == 188){
                // getDisDays is given today's date and then the free date. A difference of zero or
                // below switches type 188 to 688.
                int diffDays = (int)DateUtils.getDisDays(DateUtils.getCurrentDayStr(), myAppUrlInfo.getApp_free_date());
                if(diffDays <= 0 ){
                    appShareType = 688;
                }
            }
            ACache myCache = ACache.get(mContext.getApplicationContext());
            String myAppTypeCache = myCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
            // Writes only when the cache is empty or holds a different number. For example, a
            // cached "188" with a computed 688 is overwritten, while a cached "688" is left as it
            // is.
            if( !StringUtil.isNotEmpty(myAppTypeCache) || appShareType != Integer.valueOf(myAppTypeCache)){
                myCache.put("CACHE_KEY_APP_URL_SHARE_TYPE", String.valueOf(appShareType));
            }
        }
    }

    @Override
    public void onPause(){
        // Closes the page timing that onResume opened with onPageStart under the same name.
        super.onPause();
        /**
         * 友盟数据收集
         */
        MobclickAgent.onPageEnd("Fragment_ExamSelect");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with no parent leaves the layout unattached and ignores its root layout
        // parameters; the fragment manager adds the returned view.
        View view =  inflater.inflate(R.layout.fragment_select,null);
        mView = view;
        // initView must run before initEvents, which calls setOnClickListener on the layouts that
        // initView looked up.
        initView(view);
        initEvents();
        initCountView(view);// 绑定计数控件
        return view;
    }

    /**
     * Blinks the study label by cycling its colour through transparent, red and green on a
     * java.util.Timer that fires after 1 ms and then every 300 ms. Timer tasks run on the timer's
     * own thread, so each colour change is posted to the UI thread through the host activity.
     */
    private void initAviText(View view){
        txtStudy = (TextView)view.findViewById(R.id.txtStudy);
        Timer timer = new Timer();
        TimerTask taskcc = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mActivity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       // Each tick advances clo one step. Starting from 0, the ticks at about 1,
                       // 301 and 601 ms show transparent, red and green, and the fourth tick
                       // starts the cycle over.
                       if( clo==0) {
                           clo=1;
                           txtStudy.setTextColor(Color.TRANSPARENT);
                       }else if(clo==1){
                           clo=2;
                           txtStudy.setTextColor(Color.RED);
                       }else{
                           clo=0;
                           txtStudy.setTextColor(Color.GREEN);
                       }
                    }
                });
            }
        };  //是一个延时器,  1ms后开始监听
        timer.schedule(taskcc,1,300);  // 300ms监听一次
    }

    // 加载数据
    private void initCountData(){
        /**
         * 初始化 所有模拟考试年份的数量
         */
        if(proService == null)
            proService = RalneBexApplication.getSingleDBInstance(mContext);
        // Picks the set count. Exam type 1 with app list position 9 uses the high PMP count, other
        // positions under type 1 use the high select-year count, and every other type uses the mid
        // select-year count.
        if(proService.getExamProTypeID() == 1){
            if( 9 == AppInitCfg.getAppListPos()){
                m_allYearNum =  AppInitCfg.getExamCnt_highPmpNum();
            }else {
                m_allYearNum = AppInitCfg.getExamCnt_highSelYearNum();
            }
        } else{
            m_allYearNum = AppInitCfg.getExamCnt_midSelYearNum();
        }

        // Fetched again with the activity context, replacing the instance obtained just above.
        proService = RalneBexApplication.getSingleDBInstance(mActivity);
        // The list must hold at least two entries: index 0 is read as the practice totals and
        // index 1 as the mock-exam totals. When the list is null, none of the counts below are
        // reloaded and they keep the values from the previous resume.
        m_testCountList = proService.getFragSelectTestCount_FromTestTbl();
        if( m_testCountList != null ){
            testCount = m_testCountList.get(0);
            testCount_Simu = m_testCountList.get(1);

            m_list_testModeCount = proService.getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
            // Collected-question count from the select collection table, shown in the collect
            // label and added into the personal total.
            m_myCollect = proService.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT);
            // 我的批注题数
            m_myBeizhu = proService.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT);

            /**
             * 试题数量控制标志更新时上报友盟统计
             */
            int allTestCount = proService.getMaxSelTestCount();
            // When updateExamTestCountCtrlFlag returns true, an event is sent with the Globe flag
            // minus 50 as all_test_count. For example, a flag of 350 is reported as "300".
            boolean isUpdCntFlag = proService.updateExamTestCountCtrlFlag(allTestCount);
            if(isUpdCntFlag) {
                HashMap<String, String> map = new HashMap<>();
                // createSingle is called before the static getter reads the flag.
                Globe.createSingle();
                map.put("all_test_count", String.valueOf((Globe.getExamTestCountCtrlFlag() - 50)));
                MobclickAgent.onEvent(mContext, "all_exam_testcount", map);
            }
        }

    }

    /**
     * Writes every count label from the fields loaded by initCountData. Nothing changes unless
     * both the practice totals and the freshly fetched classic totals are present.
     */
    private void refreshCountView(){
        if( testCount != null ){

            testCount_Classic = proService.getClassicTestCnt();
            if(testCount_Classic != null) {
                mAllCount.setText("共" + String.valueOf(testCount.allNum) + "题");
                mCnt_test_right.setText(" 答对" + String.valueOf(testCount.rightNum) + "题");
                mCnt_test_wrong.setText(" 答错" + String.valueOf(testCount.errNum) + "题");
                mCnt_test_undo.setText(" 未答" + String.valueOf(testCount.undoNum) + "题");
                // Both mode labels start at zero so that a mode missing from m_list_testModeCount
                // still shows a count. The loop below overwrites them, and any other mode in the
                // list is ignored.
                mCnt_test_once.setText("已答 0题");
                mCnt_test_bytype.setText("已答 0题");
                if( m_list_testModeCount != null ){
                    for(int i=0; i < m_list_testModeCount.size(); i++){
                        ProblemService.ST_TestCount_ByMode testModeCount = m_list_testModeCount.get(i);
                        switch (testModeCount.testMode){
                            case RalneBexApplication.TEST_MODE_ONCE:
                                mCnt_test_once.setText("已答"+ String.valueOf(testModeCount.count) + "题");
                                break;
                            case RalneBexApplication.TEST_MODE_TYPE:
                                mCnt_test_bytype.setText("已答"+ String.valueOf(testModeCount.count) + "题");
                                break;
                        }
                    }
                }

                // Accuracy is an integer percentage of answered questions and is truncated. For
                // example, 7 right and 3 wrong give 700 / 10 = 70%, and 2 right and 1 wrong give
                // 66%. With nothing answered the divisor would be zero, so "--%" is shown instead.
                if( testCount.errNum+testCount.rightNum > 0 ){
                    mCnt_test_rate.setText("正确率 "+
                            String.valueOf(testCount.rightNum * 100 / (testCount.rightNum + testCount.errNum) ) + "%"
                    );
                } else
                    mCnt_test_rate.setText("正确率 --%");

                // This wrong-question text and the personal total just below are both replaced
                // later in this method, once the mock-exam errors are added.
                mCnt_my_wrong.setText(" 答错"+
                        String.valueOf( testCount.errNum + testCount_Classic.errNum)
                        +"题");
                mCnt_my_collect.setText(" 收藏"+String.valueOf(m_myCollect)+ "题");
                mCnt_my_beizhu.setText(" 批注"+String.valueOf(m_myBeizhu)+ "题");
                mCnt_my_all.setText("共"+
                        String.valueOf(
                                testCount.errNum + m_myCollect + m_myBeizhu +
                                        testCount_Classic.errNum)
                        +"题");

                // In the simulation panel, "done" is right plus wrong, so unanswered questions are
                // not part of it.
                mCnt_simu_all.setText("共"+String.valueOf(m_allYearNum)+ "套考题");
                mCnt_simu_right.setText(" 答对"+String.valueOf(testCount_Simu.rightNum)+ "题");
                mCnt_simu_wrong.setText(" 答错"+String.valueOf(testCount_Simu.errNum)+ "题");
                mCnt_simu_undo.setText(" 未答"+String.valueOf(testCount_Simu.undoNum)+ "题");
                mCnt_simu_done.setText(" 已答"+String.valueOf(testCount_Simu.rightNum + testCount_Simu.errNum)+ "题");

                // Same truncated percentage as the practice rate, using the mock-exam counts.
                if( testCount_Simu.errNum+testCount_Simu.rightNum > 0 ) {
                    mCnt_simu_rate.setText("正确率 " +
                            String.valueOf(testCount_Simu.rightNum * 100 / (testCount_Simu.rightNum + testCount_Simu.errNum)) + "%"
                    );
                } else
                    mCnt_simu_rate.setText("正确率 --%");

                // Final wrong-question figure: practice, mock-exam and classic errors together.
                // For example, 4 + 2 + 1 gives " 答错7题".
                mCnt_my_wrong.setText(" 答错"+ String.valueOf(
                        testCount.errNum + testCount_Simu.errNum + testCount_Classic.errNum
                )+"题");

                // This replaces the total set above. The final figure is practice errors +
                // collected + notes + mock-exam errors + classic errors.
                mCnt_my_all.setText("共"+
                        String.valueOf(
                                testCount.errNum + m_myCollect + m_myBeizhu +
                                        testCount_Simu.errNum  +
                                        testCount_Classic.errNum)
                        +"题");
            }
        }
    }

    /**
     * Looks up the count TextViews in the given root. It is called from onCreateView and again on
     * each resume with the stored root, so the view must not be null.
     */
    private void initCountView(View view){
        mAllCount = (TextView) view.findViewById(R.id.seltxtcnt_all);
        mCnt_test_right = (TextView) view.findViewById(R.id.seltxtcnt_all_right);
        mCnt_test_wrong = (TextView) view.findViewById(R.id.seltxtcnt_all_wrong);
        mCnt_test_undo  = (TextView) view.findViewById(R.id.seltxtcnt_all_undo);
        mCnt_test_once  = (TextView) view.findViewById(R.id.seltxtcnt_all_once);
        mCnt_test_bytype = (TextView) view.findViewById(R.id.seltxtcnt_all_bytype);
        mCnt_test_rate = (TextView) view.findViewById(R.id.seltxtcnt_all_test_rate);
        mCnt_my_all  = (TextView) view.findViewById(R.id.seltxtcnt_all_my);
        mCnt_my_wrong = (TextView) view.findViewById(R.id.seltxtcnt_wrong); // 我的错题
        mCnt_my_collect = (TextView) view.findViewById(R.id.seltxtcnt_collect); // 我收藏的题
        mCnt_my_beizhu = (TextView) view.findViewById(R.id.seltxtcnt_beizhu); //我的批注
        mCnt_simu_right = (TextView) view.findViewById(R.id.seltxtcnt_simu_right);
        mCnt_simu_wrong = (TextView) view.findViewById(R.id.seltxtcnt_simu_wrong);
        mCnt_simu_undo  = (TextView) view.findViewById(R.id.seltxtcnt_simu_undo);
        mCnt_simu_all = (TextView) view.findViewById(R.id.seltxtcnt_simu_all);
        mCnt_simu_done  = (TextView) view.findViewById(R.id.seltxtcnt_simu_done);
        mCnt_simu_rate = (TextView) view.findViewById(R.id.seltxtcnt_simu_rate);
    }

    /**
     * Binds the tappable panels. Each panel found here needs a listener in initEvents for its taps
     * to reach onClick.
     */
    private void initView(View view) {
        /**
         *  试题总数的进度界面
         */
        mTestCountLayout = (RelativeLayout) view.findViewById(R.id.testCountLayout);
        mExamModeEvaultLayout = (RelativeLayout) view.findViewById(R.id.exam_evalu_test); //考试评估
        mExamModeOnceLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_daytest); //每日一练
        mExamModeWrongLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_mywrong); //我的错题
        mExamModeCollectLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_mycollect);// 我的收藏
        mExamModeTypeLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_type); //按题型练习
        mExamModeSimuLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_simu); // 模拟考试

        mSimuTestCountLayout = (RelativeLayout) view.findViewById(R.id.simuTestCountLayout);
        mExamModeSimuRptLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_simu_rpt); //考试报告

        mExamModeBeizhuLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_mybeizhu); //我的批注
    }

    private void initEvents() {
        mTestCountLayout.setOnClickListener(this);
        mExamModeEvaultLayout.setOnClickListener(this);
        mExamModeOnceLayout.setOnClickListener(this);
        mExamModeWrongLayout.setOnClickListener(this);
        mExamModeCollectLayout.setOnClickListener(this);
        mExamModeTypeLayout.setOnClickListener(this);
        mExamModeSimuLayout.setOnClickListener(this);

        mSimuTestCountLayout.setOnClickListener(this);
        mExamModeSimuRptLayout.setOnClickListener(this);

        mExamModeBeizhuLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Created on the first tap with the host activity and kept for later taps.
        if( userCtrlService == null ){
            userCtrlService = new UserCtrlService(mActivity);
        }

        // Shared Intent used only by the annotation branch; the other branches build their own.
        Intent newIntent = new Intent();

        switch (v.getId()) {
            /**
             * 试题总数的进度界面
             */
            case R.id.testCountLayout:
            case R.id.exam_evalu_test:
                // 友盟数据收集
                MobclickAgent.onEvent(mContext, "exam_evalu_test");
                Intent intentCollect = new Intent();
                intentCollect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                TestModeInfoPar testModePar_evaTest = new TestModeInfoPar();
                testModePar_evaTest.setTestMode(RalneBexApplication.EVALU_MODE_TEST);  // 10是为报考致评估新建的模式；11为模拟试考的报告
                intentCollect.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar_evaTest);
                intentCollect.setClass(mContext, ChoiceTestEvalu_Activity.class);
                try {
                    mActivity.startActivity(intentCollect);
                    ((Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "ChoiceTestEvalu_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_mode_daytest: //每日一练
                Intent tentOnce = new Intent();
                tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                TestModeInfoPar testModePar = new TestModeInfoPar();
                testModePar.setTestMode(RalneBexApplication.TEST_MODE_ONCE);

                tentOnce.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
                tentOnce.setClass(mContext, SelectQActivity_ViewFlow.class);
                try{
                    mActivity.startActivity(tentOnce);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "SelectQActivity_ViewFlow Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_mode_mywrong: //我的错题
                Intent intentWrong = new Intent();
                intentWrong.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intentWrong.setClass(mContext, ChoiceWrong_Activity.class);
                try{
                    mActivity.startActivity(intentWrong);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "ChoiceWrong_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_mode_mycollect:// 我的收藏
                Intent intent_Collect = new Intent();
                intent_Collect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent_Collect.setClass(mContext, MyCollectTest_Activity.class);
                // The START_COLLECT_EXAM value is the only difference between this launch and the
                // annotation panel's launch, which passes 1004.
                intent_Collect.putExtra("START_COLLECT_EXAM", 1001);
                try{
                    mActivity.startActivity(intent_Collect);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "MyCollectTest_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exam_mode_mybeizhu: // 我的批注
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                newIntent.setClass(mContext, MyCollectTest_Activity.class);
                newIntent.putExtra("START_COLLECT_EXAM", 1004);
                try{
                    mActivity.startActivity(newIntent);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "MyCollectTest_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exam_mode_type: // 按题型练习
                Intent intentType = new Intent();
                intentType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intentType.setClass(mContext, ExamType_Activity.class);
                //程序的启动来源判断
                intentType.putExtra("START_TYPE_EXAM", ProblemService.TYPE_MODE_SELECT);
                try{
                    mActivity.startActivity(intentType);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "ExamType_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            /**
             * 模拟考试（按年份练习）按钮事件
             */
            case R.id.exam_mode_simu: // 模拟考试
                Intent intentSimu = new Intent();
                intentSimu.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Opens the year list with no extra, unlike the mode-based branches.
                intentSimu.setClass(mContext, ExamYear_Activity.class);
                try{
                    mActivity.startActivity(intentSimu);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "ExamYear_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            // The simulation count panel and the report panel share this branch. It opens the same
            // evaluation screen as the first branch, but in EVALU_MODE_SIMU instead of
            // EVALU_MODE_TEST.
            case R.id.simuTestCountLayout:
            case R.id.exam_mode_simu_rpt:
                Intent intentSimuRpt = new Intent();
                intentSimuRpt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                TestModeInfoPar testModePar_evaRpt = new TestModeInfoPar();
                testModePar_evaRpt.setTestMode(RalneBexApplication.EVALU_MODE_SIMU);  // 10是为报考致评估新建的模式；11为模拟试考的报告
                intentSimuRpt.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar_evaRpt);
                intentSimuRpt.setClass(mContext, ChoiceTestEvalu_Activity.class);
                try{
                    mActivity.startActivity(intentSimuRpt);
                    ((Activity)mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                }
                catch(android.content.ActivityNotFoundException ex){
                    Toast.makeText(mContext, "ChoiceTestEvalu_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            // A view whose id is not listed here is ignored.
            default:
                break;
        }
    }
}
