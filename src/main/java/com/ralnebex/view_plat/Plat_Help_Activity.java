/*
 * Shows a portrait, title-less help screen with five collapsible sections, each made of a heading
 * button, an arrow image and a BabushkaText body. onCreate stores the views in arrays that share
 * one index per section, gives every arrow the same drawable and fills each body with colored text
 * pieces. A button press maps its id to an index. btnFuncOnClickMe then flips that section's
 * state, plays a clockwise or anticlockwise arrow animation and shows or hides the body. State
 * shared across clicks lives in isArrowClick and isAutoScrolled, and onResume and onPause report
 * the screen's lifecycle to MobclickAgent.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ralnebex.tool.BitmapCache;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BabushkaText.Piece;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

public class Plat_Help_Activity extends Activity {
	Bitmap bitmap = null;

	private ScrollView myScrollView;
	/**
	 * Shares its indexes with txtView_array and isArrowClick: 0 is myself, 1 study, 2 study
	 * report, 3 repeat and 4 simulation, as filled in findView and matched in onclick.
	 */
	private ImageView[] arrow_array;
	private BabushkaText[] txtView_array;
	private int array_size;
	private float startX, startY, endX, endY;
	/**
	 * True only while the last section (index array_size - 1) is expanded; btnFuncOnClickMe sets
	 * and clears it.
	 */
	private boolean isAutoScrolled;
	/**
	 * One toggle per section, where true means the next click expands it; findView starts every
	 * entry at true.
	 */
	private boolean[] isArrowClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除应用程序的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.plat_help_view);
		setTitleBar();
		// findView has to run before setImage and setTxtViewData because both index into the
		// arrays it allocates; in the other order they would hit null arrays.
		findView();
		setImage();
		setTxtViewData();
	}
	
	private void setTitleBar(){
		// Builds a single piece from the exam_plat_about string in titleColor_main at 1.2 times
		// the base text size, then display renders it.
		BabushkaText app_title = (BabushkaText) findViewById(R.id.activity_title);
	    Piece appTitle = new Piece.Builder(getResources().getString(R.string.exam_plat_about))
	      									.textColor(getResources().getColor(R.color.titleColor_main))
	      									.textSizeRelative(1.2f).build();
	    app_title.addPiece(appTitle);
	    app_title.display();
	}

	/**
	 * Maps each section button id to its index 0 to 4; any other view id falls through to default
	 * and does nothing.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.btn_myself:
			btnFuncOnClickMe(0);
			break;
		case R.id.btn_study:
			btnFuncOnClickMe(1);
			break;			
		case R.id.btn_studyreport:
			btnFuncOnClickMe(2);
			break;
		case R.id.btn_repeat:
			btnFuncOnClickMe(3);
			break;
		case R.id.btn_simu:
			btnFuncOnClickMe(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles one section. Example: isArrowClick[2] starts true, so the first click on
	 * btn_studyreport sets it false, runs the clockwise animation and makes txtView_studyreport
	 * visible. A second click sets it true, runs the anticlockwise animation and sets the body to
	 * GONE, so it takes no layout space. iPos must lie in 0..array_size-1, or the array access
	 * throws.
	 */
	private void btnFuncOnClickMe(int iPos) {

		if (isArrowClick[iPos] == true) {
			isArrowClick[iPos] = false;
			showClockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.VISIBLE);
			// Only the last section drives isAutoScrolled; pressing btn_simu (index 4 = 5 - 1)
			// expands it and sets the flag.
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
		myScrollView = (ScrollView) this.findViewById(R.id.help_scroll);
		isAutoScrolled = false;

		// Fixed at five. The hard-coded lookups below and the cases in onclick and setTxtViewData
		// assume this count, so adding a section means changing all of them.
		array_size = 5;

		txtView_array = new BabushkaText[array_size];
		txtView_array[0]= (BabushkaText) this.findViewById(R.id.txt_myself);
		txtView_array[1]= (BabushkaText) this.findViewById(R.id.txtView_study);
		txtView_array[2]= (BabushkaText) this.findViewById(R.id.txtView_studyreport);
		txtView_array[3]= (BabushkaText) this.findViewById(R.id.txtView_repeat);
		txtView_array[4]= (BabushkaText) this.findViewById(R.id.txtView_simu);

		arrow_array = new ImageView[array_size];
		arrow_array[0] = (ImageView) this.findViewById(R.id.arrow_myself);
		arrow_array[1] = (ImageView) this.findViewById(R.id.arrow_study);
		arrow_array[2] = (ImageView) this.findViewById(R.id.arrow_studyreport);
		arrow_array[3] = (ImageView) this.findViewById(R.id.arrow_repeat);
		arrow_array[4] = (ImageView) this.findViewById(R.id.arrow_simu);

		// Java fills a new boolean array with false, so the loop is needed to start every section
		// in the collapsed, click-to-expand state.
		isArrowClick = new boolean[array_size];
		for(int i=0;i<array_size;i++){
			isArrowClick[i] = true;
		}
		
	}

	/**
	 * Each builder gets the index of the body it fills, and these indexes must match the order of
	 * txtView_array set in findView.
	 */
	private void setTxtViewData() {
		setTxtView_MySelf(0);
		setTxtView_Study(1);
		setTxtView_StudyRpt(2);
		setTxtView_Repeat(3);
		setTxtView_Simu(4);
	}

	/**
	 * Alternates blue star markers with black paragraphs; the nine pieces are added in order, and
	 * display is called once after the last addPiece.
	 */
	private void setTxtView_MySelf(int iPos) {

		Piece piece_01,piece_02,piece_03,piece_04,piece_05,piece_06,piece_07,piece_08,piece_09;

		String strTemp = "大家好，我是软考小助手^_^，在您备考的日子里，我将时刻陪着您，加油吧，您不是一个人在战斗!";
		piece_01 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_01);

		strTemp = "\n\n☆☆☆";
		piece_02 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_02);
		
		strTemp = " 所有题目，都是历年考试真题，包含答案和详细的题目解析，题库将不间断更新ing...";
		piece_03 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_03);
		
		strTemp = "\n\n☆☆☆";
		piece_04 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_04);

		strTemp = " 为您提供【练习阶段】、【强化巩固阶段】、【模拟考试阶段】三个阶段的循序渐进的练习模式，不断提升您的战斗力。";
		piece_05 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_05);
		
		strTemp = "\n\n☆☆☆";
		piece_06 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_06);

		strTemp = " 随时查看您的练习记录和练习成绩，不断完善您的薄弱错题，提升您的练习成绩";
		piece_07 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_07);

		strTemp = "\n\n☆☆☆";
		piece_08 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_08);

		strTemp = " 期待您的光临，Let's Go，^_^\n";
		piece_09 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_09);
		
		txtView_array[iPos].display();

	}

	/**
	 * Follows the same blue-marker, black-text pattern as the first section, with ten pieces; the
	 * declarations are split into two groups, but the pieces are appended in one running sequence.
	 */
	private void setTxtView_Study(int iPos) {
		Piece piece_01,piece_02,piece_03,piece_04,piece_05,piece_06;

		String strTemp = "☆☆☆";
		piece_01 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_01);

		strTemp = " 每日随机练习：每次从题库中随机选择10道题目，当您做完这10道题目，如果一次不够，您可以继续不断的练习，^_^";
		piece_02 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_02);

		strTemp = "\n\n☆☆☆";
		piece_03 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_03);
		strTemp = " 按知识点类型练习：将题目按项目管理九大类型进行分类，让您随心所欲的选择某类型题目进行专项练习。";
		piece_04 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_04);

		strTemp = "\n\n☆☆☆";
		piece_05 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_05);
		strTemp = " 您练习做错的题目，已经自动保存到【我的错题】，您可以反复练习错题，提高答题命中率。";
		piece_06 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_06);

		Piece piece_07,piece_08,piece_09,piece_10;
		strTemp = "\n\n☆☆☆";
		piece_07 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_07);
		strTemp = " 练习过程中，发现某题目很重要、很容易错，您可以【添加收藏】，这样就可以在【我的收藏题】中强化巩固。";
		piece_08 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_08);

		strTemp = "\n\n☆☆☆";
		piece_09 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_09);
		strTemp = " 练习、练习、练习，Go，^_^\n";
		piece_10 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_10);
		txtView_array[iPos].display();

	}

	/**
	 * Opens with a black paragraph rather than a star marker, then adds two marker-and-text pairs,
	 * five pieces in all.
	 */
	private void setTxtView_StudyRpt(int iPos) {
		Piece piece_01,piece_02,piece_03,piece_04,piece_05;

		String strTemp = " 练习这么久了，您的知识点掌握的如何，您的学习成绩怎样...关于您所有的练习结果分析、错题分析，尽在【学习成绩报告】";
		piece_01 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_01);

		strTemp = "\n\n☆☆☆";
		piece_02 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_02);
		strTemp = " 【类型分析】：自动评估您各种类型的题目熟练程度,找到您的易错类型";
		piece_03 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_03);

		strTemp = "\n\n☆☆☆";
		piece_04 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_04);
		strTemp = " 【每日一练分析】：您每天练习的成绩，每天进步一点点，^_^。\n";
		piece_05 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_05);

		txtView_array[iPos].display();

	}

	/**
	 * The two tips appended after their paragraphs use orange instead of black and start with a
	 * single newline, so they sit directly under the text they qualify rather than after a blank
	 * line.
	 */
	private void setTxtView_Repeat(int iPos) {

		Piece piece_01,piece_02,piece_03,piece_04,piece_05,piece_06,piece_07,piece_08;
		String strTemp = "☆☆☆";
		piece_01 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_01);
		strTemp = " 【我的错题】：所有您做错的题目，您的薄弱点，都在这里呢，这些都是您要强化练习的噢，记得经常来看看您的错题吧。";
		piece_02 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_02);
		strTemp = "\nTIPS：如果您觉得这些错题已经有把握做正确了，那您可以打开【自动移除错题】开关，然后再做一遍错题并做正确，那么错题就会自动从您的错题库中消除。";
		piece_03 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.orange)).build();
		txtView_array[iPos].addPiece(piece_03);
		
		strTemp = "\n\n☆☆☆";
		piece_04 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_04);

		strTemp = " 【我的收藏题】：在练习题目的过程中，如果您觉得这道题目非常好，很重要，那您可以【添加收藏】，然后就可以在【我的收藏题】中看到您收藏的题目啦。";
		piece_05 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_05);
		strTemp = "\n您的私家收藏，记得经常来做做，强化强化，当然，如果对这道题目没啥感觉了，您也可以随时【取消收藏】，^_^";
		piece_06 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.orange)).build();
		txtView_array[iPos].addPiece(piece_06);

		strTemp = "\n\n☆☆☆";
		piece_07 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_07);
		strTemp = "强化，巩固，强化，巩固，消除弱项，提升正确率\n";
		piece_08 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_08);

		txtView_array[iPos].display();
	}

	/**
	 * Six pieces; piece_05 and piece_06 are declared further down but are appended in the same
	 * running order before display.
	 */
	private void setTxtView_Simu(int iPos) {
		Piece piece_01,piece_02,piece_03,piece_04;

		String strTemp = "☆☆☆";
		piece_01 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_01);
		strTemp = " 【历年真题模拟考试】：练习这么久了，是不是想测试测试自己的战斗力如何，那就在【历年真题模拟考试】中进行模拟考试吧";
		piece_02 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_02);

		strTemp = "\n\n☆☆☆";
		piece_03 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_03);
		strTemp = " 【考试成绩报告】：为您量身定做的成绩分析报告，您的强项和薄弱点一目了然，^_^";
		piece_04 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_04);

		Piece piece_05;
		strTemp = "\n\n☆☆☆";
		piece_05 = new Piece.Builder(strTemp).textColor(getResources().getColor(R.color.blue)).build();
		txtView_array[iPos].addPiece(piece_05);
		strTemp = "模拟考试，考试必过，^_^\n";
		Piece piece_06 = new Piece.Builder(strTemp)
								.textColor(getResources().getColor(R.color.black)).build();
		txtView_array[iPos].addPiece(piece_06);

		txtView_array[iPos].display();
	}

	/**
	 * Fetches the arrow_new drawable through BitmapCache once per arrow, so all five arrows show
	 * the same image before any animation runs.
	 */
	private void setImage() {

		BitmapCache bitmapCache = BitmapCache.getInstance();
		for (int i = 0; i < array_size; i++) {
			arrow_array[i].setImageBitmap(bitmapCache.getBitmap(
					R.drawable.arrow_new, this));
		}
	}

	private void showClockwise(ImageView arrow) {
		// 加载动画
		android.view.animation.Animation operatingAnim = AnimationUtils
				.loadAnimation(this, R.anim.arrow_shun);
		// The linear interpolator keeps the animation at a constant speed from start to end.
		operatingAnim.setInterpolator(new LinearInterpolator());
		// Fill-after keeps the arrow in the animation's end state instead of snapping back, which
		// is how the arrow keeps showing whether its section is open.
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}

	/**
	 * Mirrors showClockwise but uses arrow_ni; it runs when a section collapses and replaces the
	 * clockwise end state.
	 */
	private void showAnticlockwise(ImageView arrow) {
		// 加载动画
		android.view.animation.Animation operatingAnim = AnimationUtils
				.loadAnimation(this, R.anim.arrow_ni);
		operatingAnim.setInterpolator(new LinearInterpolator());
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics agent sees each visit to this
		// screen as a start and a stop.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
