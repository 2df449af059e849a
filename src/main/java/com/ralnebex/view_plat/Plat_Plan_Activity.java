/*
 * Shows the version plan page: a title with the current version name, a shimmering
 * check-for-updates button and a fixed, styled preview of the next release. Pressing the button
 * opens an indeterminate progress dialog and hands the update check to the Baidu auto-update SDK.
 * The SDK's completion callback closes that dialog, so the dialog must exist before the check
 * starts. onClick routes the app_market_version view to an app store page whose URL is looked up
 * by package name, and Umeng analytics is told about resume and pause.
 */
package com.ralnebex.view_plat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 版本计划及更新检查activity
 */
public class Plat_Plan_Activity extends BaseActivity {

    private Context mActivity = null;
    private ShimmerButton mShimmerBtn_Check;    //检查更新按钮
    private Shimmer m_shimmer = null;    //动画效果设置
    /**
     * Created anew on every update check and dismissed by MyUICheckUpdateCallback.onCheckComplete.
     */
    private ProgressDialog dialog_verupd;
    private TextView logo_text;

    /*
     * 默认为不运行
     */
    private boolean isRunning = false;

    protected ProblemService proService = null;

    /**
     * Receives the Baidu SDK result. Completion closes the progress dialog, while finding no
     * update does nothing extra.
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onNoUpdateFound() {

        }

        @Override
        public void onCheckComplete() {
            dialog_verupd.dismiss();
        }
    }


    //Activity初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which fixes the order of these
        // calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;
        setContentView(R.layout.plat_plan_view);

        // Uses the application-wide database instance instead of creating one here.
        if (proService == null) {
            proService = RalneBexApplication.getSingleDBInstance(this);
        }
        //用于初始化页面背景的颜色
        initPubView();
        setTitleBar();
        setVerCheckBtn();
        isRunning = true;
        setNextVersion_Txt();
    }

    /**
     * 设置版本预告说明文本
     */
    private void setNextVersion_Txt() {
        // Each piece appends styled text in call order, and nothing is shown until display()
        // builds the combined text.
        BabushkaText versionNextTxt = (BabushkaText) findViewById(R.id.next_version_txt);
        /*
         * 添加MarkDown式样文本
         */
        versionNextTxt
                .addPiece(new BabushkaText.Piece.Builder("  版本预告说明  \n")
                        .backgroundColor(Color.parseColor("#ffffff"))
                        .textColor(Color.parseColor("#800736"))
                        .superscript()
                        .textSizeRelative(1.1f)
                        .style(Typeface.BOLD)
                        .build());

        versionNextTxt
                .addPiece(new BabushkaText.Piece.Builder("  下次版本更新：增加题库功能，提升用户体验 \n\n")
                        .textColor(Color.parseColor("#ea5e42"))
                        .textSizeRelative(0.9f)
                        .build());
        versionNextTxt
                .addPiece(new BabushkaText.Piece.Builder("  更新内容：\n")
                        .textColor(Color.parseColor("#50AF2C"))
                        .style(Typeface.BOLD)
                        .build());
        versionNextTxt
                .addPiece(new BabushkaText.Piece.Builder("  1、视频公开课资源更新\n")
                        .textColor(Color.parseColor("#ea5e42"))
                        .build());
        versionNextTxt
                .addPiece(new BabushkaText.Piece.Builder("  2、题库完善（含预测题）\n")
                        .textColor(Color.parseColor("#ea5e42"))
                        .build());
        versionNextTxt
                .addPiece(new BabushkaText.Piece.Builder("  3、修复BUG，改善用户体验\n")
                        .textColor(Color.parseColor("#ea5e42"))
                        .build());
        versionNextTxt.display();
    }

    private void setVerCheckBtn() {
        mShimmerBtn_Check = (ShimmerButton) findViewById(R.id.check_ver_btn);
        /*
         * 按钮闪光动画设定
         */
        m_shimmer = new Shimmer();
        // Each shimmer pass lasts 1800 ms. The animation starts at once, and onDestroy cancels it.
        m_shimmer.setDuration(1800);

        m_shimmer.start(mShimmerBtn_Check);
        mShimmerBtn_Check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callQihuUpdateFunc();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_market_version:
                openAppMarketView();
                break;
            default:
                break;
        }
    }

    private void openAppMarketView() {
        String strPackName = getPackageName();
        // The store URL recorded for this package is passed to ToolUtils together with the package
        // name and app name.
        String appUrl = proService.getAppUrlByPackName(strPackName);
        ToolUtils.startAppMarketIntent(this, strPackName, appUrl, AppInitCfg.getAppName());
    }

    protected void callQihuUpdateFunc() {
        dialog_verupd = new ProgressDialog(this);
        dialog_verupd.setIndeterminate(true);
        // Shown before the SDK call, so it already exists when the completion callback dismisses
        // it.
        dialog_verupd.show();
        /*
         * 百度自动更新
         */
        BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
    }

    protected void callUmengUpdateFunc() {
    }

    private void setTitleBar() {
        //设置标志栏文本
        BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
        titleText
                .addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_plan))
                        .textColor(getResources().getColor(R.color.titleColor_main))
                        .textSizeRelative(1.2f)
                        .build());
        titleText.display();

        logo_text = (TextView) findViewById(R.id.logo_version_text);
        // Prefixes the version name taken from the Globe singleton.
        logo_text.setText("当前" + Globe.createSingle().getAppVerNameStr());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs this call with the one in onPause to track page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        try {
            // Stops the button animation before the activity is torn down; any
            // NullPointerException is only printed, so destruction continues.
            if (m_shimmer != null) {
                m_shimmer.cancel();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


}
