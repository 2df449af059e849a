/*
 * Shows a portrait, title-less screen with a styled title, a shimmering share label and four
 * tappable rows, each of which opens another screen. onCreate sets up the window before the
 * layout. It then calls initView, which looks up the rows and starts the shimmer, and then
 * initEvents, which makes this activity the click listener for those rows. onClick maps the tapped
 * row's id to a target activity, logs an analytics event for three of the four rows, and shows a
 * toast if the launch fails. onResume and onPause report to the analytics agent, and onDestroy
 * stops the shimmer.
 */
package com.ralnebex.view_plat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * @file Plat_MainAbout.java
 * @brief 功能：关于
 */

public class Plat_MainAbout extends BaseActivity  implements View.OnClickListener {

    protected Context mActivity;
    protected Context mContext;
    private RelativeLayout mOwnerLayout;
    private RelativeLayout mPlatPlanLayout;
    private RelativeLayout mThanksLayout;
    private RelativeLayout mShareLayout; // 分享

    private RelativeLayout mSettingLayout;
    private RelativeLayout mHelpLayout;
	
    private Shimmer m_shimmer = null;
	private ShimmerTextView m_shimmer_tv_share;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 标题是否显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both the no-title request above and this orientation lock come before setContentView,
        // because Android rejects window feature requests once content has been set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both fields refer to this activity. onClick builds intents and toasts with mContext and
        // launches through mActivity.
        mContext = this;
        mActivity = this;
        setContentView(R.layout.fragment_plat);

        // initView must run first, because initEvents calls setOnClickListener on the layout
        // fields that initView fills in.
        initView();
        initEvents();
	}

    /**
     * 初始化界面
     */
 	private void initView() 
	{
        // Builds the shared views from the base class before this screen adds its own title.
        initPubView();

        // 初始化标题
        BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
        // The title is one piece: the publish string in the main title colour at 1.2 times the
        // base text size. display() then renders it.
        titleText.addPiece(new BabushkaText.Piece.Builder(
                getResources().getString(R.string.exam_plat_publish))
                .textColor(getResources().getColor(R.color.titleColor_main))
                .textSizeRelative(1.2f)
                .build());
        titleText.display();


        mOwnerLayout = (RelativeLayout) this.findViewById(R.id.exam_plat_owner);
        mPlatPlanLayout = (RelativeLayout) this.findViewById(R.id.exam_plat_plan);
        mThanksLayout = (RelativeLayout) this.findViewById(R.id.exam_plat_thanks);
        mShareLayout = (RelativeLayout) this.findViewById(R.id.exam_plat_share);

        m_shimmer_tv_share = (ShimmerTextView) this.findViewById(R.id.shimmer_tv_share);
        // 初始化闪光效果
        m_shimmer = new Shimmer();
        // Each shimmer sweep over the share label takes 1600 ms. onDestroy cancels the animation.
        m_shimmer.setDuration(1600);
        m_shimmer.start(m_shimmer_tv_share);
	}

    /**
     * 初始化事件
     */
    private void initEvents() {
        mOwnerLayout.setOnClickListener(this);
        mPlatPlanLayout.setOnClickListener(this);
        mThanksLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
    }

    @Override
	public void onClick(View view) {
        // Every case builds an explicit intent with transition animation turned off. A launch
        // failure is caught and shown as a short toast naming the target, so this screen stays
        // open.
        switch (view.getId()) {

            // The share row is the only one that launches without logging an analytics event
            // first.
            case R.id.exam_plat_share:
                Intent tntShare = new Intent();
                tntShare.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
                tntShare.setClass(mContext, Plat_ShareActivity.class);
                try {
                    mActivity.startActivity(tntShare);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Plat_ShareActivity Package not found!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.exam_plat_plan:
                MobclickAgent.onEvent(mContext, "exam_plat_plan");	//设置umeng统计项

                Intent tntplan = new Intent();
                tntplan.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
                tntplan.setClass(mContext, Plat_Plan_Activity.class);
                try {
                    mActivity.startActivity(tntplan);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Plat_Plan_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.exam_plat_thanks:
                MobclickAgent.onEvent(mContext, "exam_plat_thanks");	//设置umeng统计项
                Intent tntThanks = new Intent();
                tntThanks.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
                tntThanks.setClass(mContext, Plat_Thank_TextAnimActivity.class);
                try {
                    mActivity.startActivity(tntThanks);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Plat_Thank_TextAnimActivity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.exam_plat_owner:

                MobclickAgent.onEvent(mContext, "exam_plat_owner");	//设置umeng统计项

                Intent tnt = new Intent();
                tnt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);// 取消切换动画
                tnt.setClass(mContext, Plat_About_Activity.class);
                try {
                    mActivity.startActivity(tnt);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Plat_About_Activity Package not found!", Toast.LENGTH_SHORT).show();
                }
                break;

			default:
                break;
		}
	}

    /**
     * The paired agent calls in onResume and onPause let the analytics agent track when this
     * screen enters and leaves the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 该方法有可能因为程序被强杀导致不被调用
     */
    @Override
    public void onDestroy() {
        // If cancelling the shimmer throws a NullPointerException, the trace is printed and
        // super.onDestroy still runs before the early return, so the base-class teardown happens
        // on both paths.
        try{
            if(m_shimmer!=null){
                m_shimmer.cancel();
            }
        } catch (NullPointerException e){
            e.printStackTrace();
            super.onDestroy();
            return;
        }
        super.onDestroy();
    }
}
