/*
 * Shows an FAQ screen in a portrait window with no title bar, with one entry that a button opens
 * and closes by rotating an arrow and showing or hiding the entry's text and zoomable image.
 * onCreate sets array_size before initArrowView allocates the parallel per-entry arrays and flags,
 * and then initFaqDataView fills slot 0. A tap flows from MybtnFuncClicker through btnFuncEvent,
 * which picks the handler by view id, to btnFuncOnClickM, which reads and flips isArrowClick.
 * onResume and onPause report to the analytics agent in pairs.
 */
package com.ralnebex.view_plat;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.DragImageView;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Plat_Settings_Faq_Activity extends BaseActivity{

	private Context mActivity;
	private ImageView[] arrow_array = null;
   
	private int array_size;
	private boolean[] isImgViewFlag_arr;
	private boolean[] isArrowClick = null;
	Bitmap bitmap = null;
    PhotoViewAttacher mPhotoAttacher;
	private ImageView[] faqImg_array = null;
	private BabushkaText[] txtView_array = null;
	private boolean isAutoScrolled;
	
	private DragImageView dragImageView;
	private ViewTreeObserver viewTreeObserver;
	private int window_width;
	private int window_height;
	private ProblemService proService;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;
        setContentView(R.layout.plat_setting_faq);
        
        initPubView();
		setBabTitleText(R.string.exam_plat_faq,R.color.titleColor_main);
		
		
		// This must be set before initArrowView, which sizes every array from it; with 1, index 0
		// is the only valid slot.
		array_size = 1;
		initArrowView();
		initFaqDataView();
        
	}
    
	/**
	 * Runs after initArrowView, so it overrides the flags written there: entry 0 starts open and
	 * has an image that may be shown again when the entry reopens.
	 */
	private void initFaqDataView() {
		Button btnFaq = (Button) this.findViewById(R.id.btn_faq1);
		// The listener captures position 0 and the button id; btnFuncEvent switches on the id and
		// passes the position on.
		btnFaq.setOnClickListener(new MybtnFuncClicker(0,R.id.btn_faq1));
		
		ImageView imgFaq1 = (ImageView) this.findViewById(R.id.image_faq1);   
		faqImg_array[0] = imgFaq1;
		isImgViewFlag_arr[0] = true;
		isArrowClick[0] = false;	// 条目初始为展开状态，第一次点击即收起
		txtView_array[0] = (BabushkaText)this.findViewById(R.id.txt_faq1);
		
		txtView_array[0]
		.addPiece(new BabushkaText.Piece.Builder("题目内容太长，上下滑动容易切换题目，肿么办？")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		txtView_array[0]
		.addPiece(new BabushkaText.Piece.Builder("您可以按住最左边或最右边的白边框，进行上下拉动，")
				.textColor(getResources().getColor(R.color.red))
				.build());
		txtView_array[0]
		.addPiece(new BabushkaText.Piece.Builder("就不会导致题目被切换了，详见下面的操作示意图。")
				.textColor(getResources().getColor(R.color.blue))
				.build());
		txtView_array[0].display();
		
	    txtView_array[0].setVisibility(View.VISIBLE);
	    
		imgFaq1.setImageDrawable(this.getResources().getDrawable(R.drawable.faq_longexam));
		
		// The attacher gives the image pinch-zoom, and the field holds it for the life of the
		// activity.
		mPhotoAttacher = new PhotoViewAttacher(imgFaq1);


		imgFaq1.setVisibility(View.VISIBLE);
		
		
	}
	
	private void btnFuncEvent(int iPos, int viewid) {
		// Only btn_faq1 is handled; any other id does nothing.
		switch (viewid) {
		case R.id.btn_faq1:
			btnFuncOnClickM(iPos);
			break;
		default:
			break;
		}
	}
	
	/**
	 * isArrowClick[iPos] true means the entry is closed, so a tap opens it; entry 0 starts open. The text view is
	 * always slot 0, whatever iPos is.
	 */
	private void btnFuncOnClickM(int iPos){
		
		// Example: initFaqDataView leaves this false, so the first tap takes the else branch, sets
		// it true, turns the arrow anticlockwise and hides image and text; the second tap reopens.
		if(isArrowClick[iPos]){
			isArrowClick[iPos] = false;
			    showClockwise(arrow_array[iPos]);
			// Opening shows the image only when it is flagged, but closing hides it without
			// checking the flag.
			if(isImgViewFlag_arr[iPos]){
				faqImg_array[iPos].setVisibility(View.VISIBLE);
			}
			txtView_array[0].setVisibility(View.VISIBLE);
			
		}else{
			isArrowClick[iPos] = true;
			 showAnticlockwise(arrow_array[iPos]);
			faqImg_array[iPos].setVisibility(View.GONE);
			txtView_array[0].setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Each array is allocated only while still null, so calling this again keeps the existing
	 * arrays and just resets the flags. All entries start closed, with no image flagged.
	 */
	private void initArrowView() {
		isAutoScrolled = false;
		if (null == isImgViewFlag_arr) {
			isImgViewFlag_arr = new boolean[array_size];
		}
		if(null == faqImg_array){
			faqImg_array = new ImageView[array_size];
		}
		if(null == txtView_array){
			txtView_array = new BabushkaText[array_size];
		}
		if (null == arrow_array) {
			arrow_array = new ImageView[array_size];
		}
		// setArrowImage walks all array_size slots, so each slot up to array_size must hold a view
		// found here first.
		arrow_array[0] = (ImageView) this.findViewById(R.id.arrow_faq1);
	
		if (null == isArrowClick) {
			isArrowClick = new boolean[array_size];
		}
		// Every entry starts closed (true) with no image flagged, whether or not the arrays were
		// just allocated.
		for (int i = 0; i < array_size; i++) {
			isArrowClick[i] = true;
			isImgViewFlag_arr[i] = false;

		}
		setArrowImage();
	}
	
	
	private void setArrowImage() {
		BitmapCache b = BitmapCache.getInstance();
		
		for (int i = 0; i < array_size; i++) {
			// Each arrow gets the arrow_new bitmap from BitmapCache.
			arrow_array[i].setImageBitmap(b.getBitmap(R.drawable.arrow_new, this));
		}
	}
	
	private void showClockwise(ImageView arrow) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this,R.anim.arrow_shun);
		operatingAnim.setInterpolator(new LinearInterpolator());
		// setFillAfter keeps the arrow at its final rotation; without it the arrow would snap back
		// once the animation ends.
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}
	
	private void showAnticlockwise(ImageView arrow){
		// The same setup as showClockwise, but it loads the arrow_ni animation used when an entry
		// closes.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
		operatingAnim.setInterpolator(new LinearInterpolator());
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrow.startAnimation(operatingAnim);
		}
	}
	private class MybtnFuncClicker implements View.OnClickListener {
		private int iPosition = 0;
		private int btn_id = 0;

		public MybtnFuncClicker(int iPos, int viewID) {
			iPosition = iPos;
			btn_id = viewID;
		}

		@Override
		public void onClick(View v) {
			btnFuncEvent(iPosition, btn_id);
		}
	}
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
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
