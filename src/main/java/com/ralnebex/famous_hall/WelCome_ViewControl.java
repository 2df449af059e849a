/*
 * Builds a static information page out of styled text blocks when it is constructed. The
 * constructor inflates the layout and fills four BabushkaText views in a fixed order: course
 * introduction, sign-up details, team introduction and a score summary. The first three use fixed
 * strings. The score block is built from values that Teacher_ViewControl stores in mCache, and it
 * reads them only once, so values cached after this page is constructed do not appear. The network
 * callbacks and pull gestures are empty because this page makes no request.
 */
package com.ralnebex.famous_hall;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnebex.tool.StringUtil;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.SecretTextView;
import com.ralnebex_itpmp.R;

public class WelCome_ViewControl extends   SYBViewPagerCotroller {
	private Activity mactivity;
	private View mview;
	private SecretTextView secretTextView;
	
	
	public WelCome_ViewControl(Activity activity) {
		super(activity);
		mactivity=activity;
		mview=LayoutInflater.from(mactivity).inflate(R.layout.famous_adv_activity, null);
	   initViewData();
	}
	 
	private void initViewData() {
        display_kecheng_jieshao();
        display_baoming_jieshao();
        display_tuandui_jieshao();
        // display_score runs last, and this constructor call is the only time it reads mCache.
        display_score();
        
	}
	private void display_score()
	{
		BabushkaText result_score=(BabushkaText) mview.findViewById(R.id.result_score);  
        String strScoreTitle=mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_TITLE");
		
		// When the title fails StringUtil.isNotEmpty, the whole score block is hidden, even if the
		// other cached fields hold values. The title gates every piece below.
		if (!StringUtil.isNotEmpty(strScoreTitle))
		{
			result_score.setVisibility(View.GONE);
		}
		else
		{
			// The title piece uses the same green-on-white, superscript, 1.1-times styling as the
			// heading of each other block.
			result_score.addPiece(new BabushkaText.Piece.Builder(strScoreTitle+"\n" )   
						.textColor(Color.parseColor("#3ebb2b"))
						.backgroundColor(Color.parseColor("#ffffff"))
						.superscript()
						.textSizeRelative(1.1f)   
						.style(Typeface.BOLD) 
						.build());
			
			// Each remaining field is added only when present. The spacing newlines belong to each
			// piece, so a skipped field leaves no blank gap. For example, with only TIME and HOP
			// cached, the block reads: title, time, a blank line, then the next-hop text.
			String strScoreInfo=mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_TIME");
			if (StringUtil.isNotEmpty(strScoreInfo))
				result_score.addPiece(new BabushkaText.Piece.Builder(strScoreInfo+"\n\n" )   
						.textColor(Color.parseColor("#2aadf5"))   
						.textSizeRelative(0.9f)   
						.style(Typeface.BOLD)
						.build());	
			// Both average fields use the same red, unlike the blue used for the time, summary and
			// next-hop pieces.
			strScoreInfo=mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_AVG_MID");	
			if (StringUtil.isNotEmpty(strScoreInfo))
				result_score.addPiece(new BabushkaText.Piece.Builder(strScoreInfo+"\n\n" )   
						.textColor(Color.parseColor("#ea5e42"))   
						.textSizeRelative(0.9f)    
						.style(Typeface.BOLD)
						.build());
			strScoreInfo=mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_AVG_HIGH");
			if (StringUtil.isNotEmpty(strScoreInfo))
				result_score.addPiece(new BabushkaText.Piece.Builder(strScoreInfo+"\n\n" )  
						.textColor(Color.parseColor("#ea5e42"))   
						.textSizeRelative(0.9f)     
						.style(Typeface.BOLD)
						.build());
			strScoreInfo=mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_ZJ");
			if (StringUtil.isNotEmpty(strScoreInfo))
				result_score.addPiece(new BabushkaText.Piece.Builder(strScoreInfo+"\n\n" )   
					.textColor(Color.parseColor("#2aadf5"))  
					.textSizeRelative(0.9f)  
					.style(Typeface.BOLD)
					.build());
			// The last piece has no trailing newlines, so the block ends right after its text.
			strScoreInfo=mCache.getAsString("CACHE_KEY_SUBJECT_SCORE_HOP");	
			if (StringUtil.isNotEmpty(strScoreInfo))
				result_score.addPiece(new BabushkaText.Piece.Builder(strScoreInfo)   
					.textColor(Color.parseColor("#2aadf5"))   
					.textSizeRelative(0.9f)    
					.style(Typeface.BOLD)
					.build());
			// display() renders the pieces added above, and the block is then made visible, since
			// only this branch adds content.
			result_score.display();
			result_score.setVisibility(View.VISIBLE);
		}
	}
	private void display_kecheng_jieshao() {
		BabushkaText kecheng_jieshao=(BabushkaText) mview.findViewById(R.id.kecheng_jieshao);  
        // The heading is sized 1.1 relative, and the numbered items below are 0.9.
        kecheng_jieshao.addPiece(new BabushkaText.Piece.Builder("  精品课程介绍  \n" )   
				.textColor(Color.parseColor("#3ebb2b"))
				.backgroundColor(Color.parseColor("#ffffff"))
				.superscript()
				.textSizeRelative(1.1f)   
				.style(Typeface.BOLD) 
				.build());
		  kecheng_jieshao.addPiece(new BabushkaText.Piece.Builder("  1、教材精讲：精讲教材知识点，考试重要知识点\n\n" )   
					.textColor(Color.parseColor("#ca3f0c"))   
					.textSizeRelative(0.9f)   
					.style(Typeface.BOLD)
					.build());	
				kecheng_jieshao.addPiece(new BabushkaText.Piece.Builder("  2、提供业界大咖博士案例答题解析课程（中级、高级案例分开讲）；高级论文写作技巧及优秀论文范例\n\n" )   
						.textColor(Color.parseColor("#ca3f0c"))   
						.textSizeRelative(0.9f)    
						.style(Typeface.BOLD)
						.build());
				kecheng_jieshao.addPiece(new BabushkaText.Piece.Builder("  3、提供业界大咖博士的中级两个科目，高级三个科目的押题课程\n\n" )   
						.textColor(Color.parseColor("#ca3f0c"))  
						.textSizeRelative(0.9f)  
						.style(Typeface.BOLD)
						.build());
				kecheng_jieshao.addPiece(new BabushkaText.Piece.Builder("  4、所有课程都是直播，并提供视频录像\n\n" )  
						.textColor(Color.parseColor("#ca3f0c"))   
						.textSizeRelative(0.9f)     
						.style(Typeface.BOLD)
						.build());
				kecheng_jieshao.addPiece(new BabushkaText.Piece.Builder("  5、课程包过班，一次交费（中级198，高级298），一直听课，直到您顺利通过考试为止！！" )   
					.textColor(Color.parseColor("#ca3f0c"))   
					.textSizeRelative(0.9f)    
					.style(Typeface.BOLD) 
					.build());
				  

				  // Called once, after the last addPiece, so all five items are rendered together.
				  kecheng_jieshao.display();
	}
	private void display_tuandui_jieshao() {
		BabushkaText tuandui_jieshao=(BabushkaText) mview.findViewById(R.id.tuandui_jieshao);  
        tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  团队介绍  \n" )   
				.textColor(Color.parseColor("#3ebb2b"))
				.backgroundColor(Color.parseColor("#ffffff"))
				.superscript()
				.textSizeRelative(1.1f)     
				.style(Typeface.BOLD) 
				.build());
		  tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  1、业界大咖博士，全国计算机技术与软件专业技术资格（水平）考试用书编委会主任，多次参与软考命题和阅卷，并担任组长。\n" +
		  		"张老师上课经验丰富，讲课深入浅出，课堂气氛非常活跃。\n\n" )    
					.textColor(Color.parseColor("#ea5e42"))   
					.textSizeRelative(0.9f)   
					.style(Typeface.BOLD)
					.build());	
				tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  2、主讲老师：考试辅导教材作者、出版了《系统集成项目管理工程师考试章节练习》、《信息系统项目管理师考试章节练习》等。\n" +
						"作为规则研究者非常熟悉命题要求、命题形式、命题难度、命题深度，命题重点及判卷标准等。\n" +
						"老师对软考新教材大纲深入研究，课程内容和题目解析讲解透彻，讲课认真负责，很受同学们的欢迎和珍爱！\n\n" )    
						.textColor(Color.parseColor("#ea5e42"))   
						.textSizeRelative(0.9f)    
						.style(Typeface.BOLD)
						.build());
				tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("  3、2018上半年软考直播课程第四期热播中，欢迎大家加入软考突击队，教程精讲，考点解析，真题讲解，考前押题，互动答疑，您获得的不仅仅是软考证书！" )   
						.textColor(Color.parseColor("#ea5e42"))  
						.textSizeRelative(0.9f)  
						.style(Typeface.BOLD)
						.build());
				  

				  // Renders the heading and three items in the order they were added.
				  tuandui_jieshao.display();
	}
	
	private void display_baoming_jieshao() {
		BabushkaText baoming_way=(BabushkaText) mview.findViewById(R.id.baoming_way);  
        baoming_way.addPiece(new BabushkaText.Piece.Builder("  加入软考精英团队  \n" )   
				.backgroundColor(Color.parseColor("#ffffff"))
				.textColor(Color.parseColor("#3ebb2b"))
				.superscript()
				.textSizeRelative(1.1f)   
				.style(Typeface.BOLD) 
				.build());
		  baoming_way.addPiece(new BabushkaText.Piece.Builder("  1、联系群主QQ：12345678、微信13800000000 \n\n" )   
					.textColor(Color.parseColor("#2aadf5"))   
					.textSizeRelative(0.9f)   
					.style(Typeface.BOLD) 
					.build());	
				// Unlike the item above, this piece sets no relative size, so it is not scaled to
				// 0.9.
				baoming_way.addPiece(new BabushkaText.Piece.Builder("  2、期待您的加盟，我们一起过软考" )   
						.textColor(Color.parseColor("#2aadf5"))   
						.style(Typeface.BOLD)
						.build());
				  

				  baoming_way.display();
	}
	
	@Override
	public View getView() {
		return mview;
	}

	@Override
	public String getTitle() {
		return "软考精英";
	}

	@Override
	public void onshow() {
		
	}

	/**
	 * Empty, because this page creates no GetNetDataImpl and sends no request of its own.
	 */
	@Override
	public void onCallBackSuccessed(int notify, String result) {
		 
	}

	@Override
	public void onCallBackFailed(int notify) {

	}

	/**
	 * There is nothing to reload, since all content is built in the constructor.
	 */
	@Override
	public void pullToRefresh() {

	}

	@Override
	public void pullToLoadMore() {

	}
 

}
