/*
 * Shows a menu page of four tappable rows, each opening its own screen, plus a shimmering
 * highlight text. The attaching activity and its application context are kept in fields when the
 * fragment attaches and when its activity is created, and `onClick` needs both. `onCreateView`
 * inflates the layout, then `initView` looks up the rows and starts the shimmer, and `initEvents`
 * registers the fragment as the click listener for each row. Page start and end analytics calls
 * bracket the visible period, and `onDestroy` stops the shimmer.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnebex_itpmp.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.umeng.analytics.MobclickAgent;

public class Fragment_ExamPlat extends Fragment implements View.OnClickListener{

    /**
     * Application context, set in `onActivityCreated` and null before that. `onClick` uses it as
     * the intent's class context and for toasts and analytics events.
     */
    protected Context mContext;
    /**
     * The activity from `onAttach`. Every launch goes through it, so new screens start from an
     * activity rather than from the application context.
     */
    protected Context mActivity;

    // 声明初始化数据
    private String text = "";
    private RelativeLayout mSettingLayout;//设置菜单：清空缓存等
    private RelativeLayout mHelpLayout;//基本使用说明
    private RelativeLayout mOwnerLayout;//作者有话说
    private RelativeLayout mThanksLayout;//帮助、BUG提交的网友
    private RelativeLayout mShareLayout;//应用分享
    private RelativeLayout mPlatPlanLayout;//最新变化

    private ShimmerTextView m_shimmer_tv_share;
    private Shimmer m_shimmer = null;


    /**
     * 构造函数【请确保有一个无参的构造函数】
     */
    public Fragment_ExamPlat() {
    }
    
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
        // 获取输入参数
        Bundle the_data = getArguments();
        // Reads the optional "text" argument and falls back to an empty string when no arguments
        // bundle was supplied. If a bundle exists without that key, `Bundle.getString` yields
        // null.
        text = (the_data != null) ? the_data.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the layout's root parameters are not resolved against
        // `container`. The fragment manager attaches the returned view itself.
        View myView = inflater.inflate(R.layout.fragment_plat, null);
        // `initView` must run before `initEvents`, because `initEvents` dereferences the row
        // layouts that `initView` looks up.
        initView(myView);
        initEvents();
        
        return myView;
    }

    private void initView(View myView){
        mOwnerLayout = (RelativeLayout)myView.findViewById(R.id.exam_plat_owner);
        mPlatPlanLayout = (RelativeLayout)myView.findViewById(R.id.exam_plat_plan);
        mThanksLayout =(RelativeLayout)myView.findViewById(R.id.exam_plat_thanks);
        mShareLayout =(RelativeLayout)myView.findViewById(R.id.exam_plat_share);

        //重点提示用MD文字
        m_shimmer_tv_share = (ShimmerTextView)myView.findViewById(R.id.shimmer_tv_share);
        // The shimmer starts as soon as the view is built, with a 1600 ms duration. It keeps
        // running until `onDestroy` cancels it.
        m_shimmer = new Shimmer();
        m_shimmer.setDuration(1600);
        m_shimmer.start(m_shimmer_tv_share);
    }
    private void initEvents(){
        mOwnerLayout.setOnClickListener(this);
        mPlatPlanLayout.setOnClickListener(this);
        mThanksLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds an explicit intent for its screen, with `FLAG_ACTIVITY_NO_ANIMATION`
        // suppressing the transition. An `ActivityNotFoundException` becomes a short toast instead
        // of a crash. The share row alone records no analytics event; the other three log an event
        // whose id equals their row id name.
        switch (v.getId()) {
            case R.id.exam_plat_share:
                Intent shareintent = new Intent();
                shareintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                shareintent.setClass(mContext, Plat_ShareActivity.class);
                try
                {
                    mActivity.startActivity(shareintent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Plat_ShareActivity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_plat_plan:
                MobclickAgent.onEvent(mContext, "exam_plat_plan");
                Intent planintent = new Intent();
                planintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                planintent.setClass(mContext, Plat_Plan_Activity.class);
                try {
                    mActivity.startActivity(planintent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(mContext, "Plat_Plan_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exam_plat_thanks:
                MobclickAgent.onEvent(mContext, "exam_plat_thanks");
                Intent thankintent = new Intent();
                thankintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                thankintent.setClass(mContext, Plat_Thank_TextAnimActivity.class);
                try {
                    mActivity.startActivity(thankintent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(mContext, "Plat_Thank_TextAnimActivity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exam_plat_owner:
                MobclickAgent.onEvent(mContext, "exam_plat_owner");
                Intent ownerintent = new Intent();
                ownerintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ownerintent.setClass(mContext, Plat_About_Activity.class);
                try {
                    mActivity.startActivity(ownerintent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(mContext, "Plat_About_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // `onPageStart` here and `onPageEnd` in `onPause` use the same page name, so the analytics
        // library can pair them into one visible interval.
        MobclickAgent.onPageStart("Fragment_ExamPlat");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Fragment_ExamPlat");
    }

    @Override
    public void onDestroy() {
        try {
            // `m_shimmer` is only assigned in `initView`, so it stays null if no view was ever
            // created. Cancelling stops the animation before the fragment is torn down.
            if(m_shimmer != null) {
                m_shimmer.cancel();
            }
        }catch ( NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
