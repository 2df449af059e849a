/*
 * Builds an about screen of four collapsible sections: origin, public notice, thanks and author
 * contact. Each section is a button, an arrow image and a rich text view that share the same index
 * 0–3 in parallel arrays. `onCreate` must set `array_size` before `findView` allocates the arrays,
 * and `setImage` and `setTxtViewData` then fill them. The section text is assembled once, from
 * static strings, a cached group number, the package version name and `Globe` constants. Each
 * button click flips that section's flag, shows or hides its text and rotates its arrow with a
 * retained animation.
 */
package com.ralnebex.view_plat;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BabushkaText.Piece;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

/**
 * about activity
 */
public class Plat_About_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity itself, passed to `DeviceUtility` when the version name is read.
     */
    private Context mActivity;//context对象
    private ScrollView myScrollView; //说明界面使用的ScrollView

    /**
     * Rich text views for the four sections, indexed 0 born, 1 public, 2 thanks, 3 author; the
     * buttons and arrows use the same order.
     */
    private BabushkaText[] txtView_array;
    private ImageView[] arrow_array;
    /**
     * True means the next click on that section shows its text and turns the arrow clockwise;
     * false means it hides the text and turns it back.
     */
    private boolean[] isArrowClick;
    /**
     * Changed only when the last section (index `array_size` - 1) is toggled: true after it is
     * shown, false after it is hidden.
     */
    private boolean isAutoScrolled;

    /**
     * Fixed at 4 in `onCreate` before `findView`, which sizes all three arrays with it.
     */
    private int array_size;

    private float startX;
    private float startY;
    private float endX;
    private float endY;

    Bitmap bitmap = null;

    /**
     * Group number read from the cache and embedded into the public section's first line.
     */
    private String mQQNum = "";

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before `setContentView`; asking afterwards raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //锁定界面为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;
        setContentView(R.layout.plat_about_view);

        initPubView();
        setTitleBar();

        // `mCache` is inherited from `BaseActivity`. It is obtained lazily with the application
        // context, so the cache is not bound to this activity instance.
        if (mCache == null) {
            mCache = ACache.get(this.getApplicationContext());
        }
        // Read before `setTxtViewData`, because `setTxtView_Public` concatenates this value into
        // its text.
        mQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");

        // Must precede `findView`, `setImage` and `setTxtViewData`, which all size or loop over
        // the arrays with this value.
        array_size = 4;
        //1.find找出布局控件
        findView();
        //2.设置图片
        setImage();
        //3.设置文本并且进行适配
        setTxtViewData();

    }

    private void setTitleBar() {
        BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
        // One title piece at 1.2 times the base text size. `display()` renders the pieces added so
        // far.
        titleText.addPiece(new Piece.Builder(getResources().getString(R.string.exam_plat_owner))
                .textColor(getResources().getColor(R.color.titleColor_main))
                .textSizeRelative(1.20f)
                .build());
        titleText.display();
    }

    @Override
    public void onClick(View view) {
        // Each button maps to the section index used by the parallel arrays.
        switch (view.getId()) {

            case R.id.btn_born://APP起源
                btnFuncOnClickMe(0);
                break;

            case R.id.btn_public://公共呼叫
                btnFuncOnClickMe(1);
                break;

            case R.id.btn_thanks://感谢
                btnFuncOnClickMe(2);
                break;

            case R.id.btn_author://联系作者&指导
                btnFuncOnClickMe(3);
                break;

            default:
                break;
        }
    }

    private void btnFuncOnClickMe(int iPos) {
        // Example: the first click on index 3 finds the flag true, sets it false, rotates the
        // arrow clockwise, shows the text and sets `isAutoScrolled`. A second click reverses all
        // four effects.
        if (isArrowClick[iPos]) {
            isArrowClick[iPos] = false;
            showClockwise(arrow_array[iPos]);
            txtView_array[iPos].setVisibility(View.VISIBLE);

            if (iPos == (array_size - 1)) {
                isAutoScrolled = true;
            }
        } else {
            isArrowClick[iPos] = true;
            showAnticlockwise(arrow_array[iPos]);
            txtView_array[iPos].setVisibility(View.GONE);

            if (iPos == (array_size - 1)) {
                isAutoScrolled = false;
            }
        }
    }

    private void findView() {
        myScrollView = (ScrollView) findViewById(R.id.help_scroll);
        isAutoScrolled = false;

        Button txtBorn = (Button) findViewById(R.id.btn_born);
        txtBorn.setOnClickListener(this);

        Button txtPublic = (Button) findViewById(R.id.btn_public);
        txtPublic.setOnClickListener(this);

        Button txtThanks = (Button) findViewById(R.id.btn_thanks);
        txtThanks.setOnClickListener(this);

        Button txtAuthor = (Button) findViewById(R.id.btn_author);
        txtAuthor.setOnClickListener(this);

        // The order of these assignments fixes the index used by `onClick` and `setTxtViewData`
        // for each section.
        txtView_array = new BabushkaText[array_size];
        txtView_array[0] = (BabushkaText) findViewById(R.id.txt_born);
        txtView_array[1] = (BabushkaText) findViewById(R.id.txtView_public);
        txtView_array[2] = (BabushkaText) findViewById(R.id.txtView_thanks);
        txtView_array[3] = (BabushkaText) findViewById(R.id.txtView_author);

        arrow_array = new ImageView[array_size];
        arrow_array[0] = (ImageView) findViewById(R.id.arrow_born);
        arrow_array[1] = (ImageView) findViewById(R.id.arrow_public);
        arrow_array[2] = (ImageView) findViewById(R.id.arrow_thanks);
        arrow_array[3] = (ImageView) findViewById(R.id.arrow_author);

        isArrowClick = new boolean[array_size];
        // Every flag starts true, so the first click on any section shows its text.
        for (int i = 0 ; i < array_size; i++) isArrowClick[i] = true;

    }


    /**
     * 设置各列表内容
     */
    private void setTxtViewData() {
        // Each index passed here must match the arrays filled in `findView`. Each builder appends
        // pieces to its view and then calls `display()`.
        setTxtView_Born(0);
        setTxtView_Public(1);
        setTxtView_Thanks(2);
        setTxtView_Author(3);
    }

    /**
     * 《APP起源》
     */
    private void setTxtView_Born(int iPos) {
        //1.APP起源
        txtView_array[iPos].addPiece(new Piece.Builder("本软件APP起源：")
                .textColor(getResources().getColor(R.color.black))
                .build());

        //2.准备软考的经历
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());
        // Sections alternate a blue marker piece with a black text piece. Each marker begins with
        // two line breaks, so consecutive items are separated by a blank line.
        txtView_array[iPos].addPiece(new Piece.Builder(
                "从2013年开始准备软考，经过几次的考试，我想，如果有一个手机端的APP，能够随时的练习题目，那对考试还是很有用的")
                .textColor(getResources().getColor(R.color.black))
                .build());

        //3.APP诞生
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        txtView_array[iPos].addPiece(new Piece.Builder("说干就干，难不倒咱们“攻城狮”，就这样，这个APP就诞生了")
                .textColor(getResources().getColor(R.color.black))
                .build());

        //4.题库说明
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());
        // The trailing line break leaves space at the end of the section before it is drawn.
        txtView_array[iPos].addPiece(new Piece.Builder("本APP所有题目，都是历年考试真题，包含答案和详细的题目解析，题库将不间断更新ing...\n")
                .textColor(getResources().getColor(R.color.black))
                .build());
        // 进行界面绘制
        txtView_array[iPos].display();
    }

    /**
     * 《公共呼叫》
     */
    private void setTxtView_Public(int iPos) {

        //1.QQ交流群
        txtView_array[iPos].addPiece(new Piece.Builder("☆☆☆  软考助手QQ交流群   " + mQQNum +"\n")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        txtView_array[iPos].addPiece(
                new Piece.Builder("\n【后续计划】：如果大家喜欢，我们将不间断进行更新完善：")
                        .textColor(getResources().getColor(R.color.black))
                        .build());

        // Package info is read through `DeviceUtility` with this activity, and its `versionName`
        // fills the current-version line below.
        PackageInfo packInfo = DeviceUtility.getVersionCodeFromXml(mActivity);
        //2.当前版本号
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());
        txtView_array[iPos].addPiece(new Piece.Builder("当前版本：" + packInfo.versionName)
                .textColor(getResources().getColor(R.color.black))
                .build());

        //3.更新历年题库
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        txtView_array[iPos].addPiece(
                new Piece.Builder("历年考试题库更新:从2008年到2017的软考真题，不间断更新")
                        .textColor(getResources().getColor(R.color.black))
                        .build());

        //4.案例分析题型练习
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        txtView_array[iPos].addPiece(
                new Piece.Builder("增加【案例分析题目练习】功能")
                        .textColor(getResources().getColor(R.color.black))
                        .build());

        //5.考试宝典、秘籍
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        txtView_array[iPos].addPiece(
                new Piece.Builder("增加考试葵花宝典、考试秘籍")
                        .textColor(getResources().getColor(R.color.black))
                        .build());

        //6.更多贴心服务
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        txtView_array[iPos].addPiece(
                new Piece.Builder("更多贴心服务，不间断更新\n")
                        .textColor(getResources().getColor(R.color.black))
                        .build());

        // 进行界面绘制
        txtView_array[iPos].display();
    }

    /**
     * 《致谢》
     */
    private void setTxtView_Thanks(int iPos) {

        // The thanks section opens with a red line instead of the blue marker used for its later
        // items.
        txtView_array[iPos].addPiece(new Piece.Builder("☆☆☆ 预祝您考试顺利通过！")
                .textColor(getResources().getColor(R.color.red))
                .build());
        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());
        txtView_array[iPos].addPiece(new Piece.Builder(
                "软考小助手的成长，离不开您的包容和支持！")
                .textColor(getResources().getColor(R.color.black))
                .build());

        txtView_array[iPos].addPiece(new Piece.Builder("\n\n☆☆☆")
                .textColor(getResources().getColor(R.color.blue))
                .build());
        txtView_array[iPos].addPiece(new Piece.Builder(
                "如果小助手对您有帮助，希望您能多多捧场、扩散、推广噢^_^\n")
                .textColor(getResources().getColor(R.color.black))
                .build());

        // 进行界面绘制
        txtView_array[iPos].display();
    }

    /**
     * 《贴心小助手-联系作者》
     */
    private void setTxtView_Author(int iPos) {

        //1.微信号
        txtView_array[iPos].addPiece(new Piece.Builder(
                "☆☆☆ 微信号 " + Globe.customSupTelnum + "\n" +
                "☆☆☆ QQ " + Globe.customSupQQnum)
                .textColor(getResources().getColor(R.color.blue))
                .build());

        //2.联系电话
        txtView_array[iPos].addPiece(new Piece.Builder(
                "\n\n☆☆☆ TEL： " + Globe.customSupTelnum +"\n")
                .textColor(getResources().getColor(R.color.blue))
                .build());

        //3.祝福语
        txtView_array[iPos].addPiece(new Piece.Builder(
                "\n\n☆☆☆ 欢迎您的亲临和指导，恭祝您工作顺利，身体安康！\n")
                .textColor(getResources().getColor(R.color.red))
                .build());

        // 进行界面绘制
        txtView_array[iPos].display();
    }

    /**
     * 为所有箭头设置图片
     */
    private void setImage() {
        // One shared cache instance supplies the same arrow bitmap for each of the four arrows.
        BitmapCache bitmapCache = BitmapCache.getInstance();
        for (int i = 0; i < array_size; i++)
            arrow_array[i].
                    setImageBitmap(bitmapCache.getBitmap(R.drawable.arrow_new, this));
    }

    /** 顺时针播放动画 **/
    private void showClockwise(final ImageView i) {
        // The linear interpolator gives a constant rotation speed. `setFillAfter` keeps the arrow
        // in its end pose, so it stays turned until the opposite animation plays.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setFillAfter(true);
        if (operatingAnim != null) {
            i.startAnimation(operatingAnim);
        }
    }

    /** 逆时针播放动画 **/
    private void showAnticlockwise(final ImageView i) {
        // Loads the reverse rotation, which returns the arrow to its starting pose, again retained
        // by `setFillAfter`.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setFillAfter(true);
        if (operatingAnim != null) {
            i.startAnimation(operatingAnim);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // `MobclickAgent.onResume` here and `onPause` below bracket each foreground period of this
        // activity for analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
