/*
 * FrameLayout that shows up to MAX queued keywords as animated TextViews. feedKeyword appends
 * while the queue is below MAX. go2Show records the animation type, then lays out at once or, if
 * the view has no size yet, registers a single global layout listener that shows the keywords once
 * width and height are positive. show removes earlier children and puts each keyword in its own
 * horizontal band at a random left offset, with a random colour and size. Each keyword then runs a
 * fade and scale animation centred on the view's middle.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

/**
 * 飞入飞出的关键词文本流：feedKeyword 填入关键词，go2Show 以飞入(1)或飞出(2)动画随机摆放显示，
 * rubKeywords 清空待显示的关键词。
 */
public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	public static final int ANIMATION_IN = 1;
	public static final int ANIMATION_OUT = 2;
	/**
	 * Capacity of the keyword queue; feedKeyword returns false once it holds this many.
	 */
	public static final int MAX = 10;
	private static final long ANIM_DURATION = 800L;
	private static final int[] COLORS = { 0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B };

	private final Vector<String> vecKeywords = new Vector<String>(MAX);
	private final Random random = new Random();
	private int txtAnimType = ANIMATION_IN;
	/**
	 * Stops the layout listener from being registered twice when go2Show is called again before
	 * the first layout.
	 */
	private boolean isWaitingLayout = false;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean feedKeyword(String keyword) {
		boolean result = false;
		if (vecKeywords.size() < MAX) {
			result = vecKeywords.add(keyword);
		}
		return result;
	}

	public void rubKeywords() {
		vecKeywords.clear();
	}

	/** 开始显示；尚未完成布局时等布局完成后再显示 */
	public boolean go2Show(int animType) {
		txtAnimType = animType;
		if (getWidth() > 0 && getHeight() > 0) {
			show();
		} else if (!isWaitingLayout) {
			isWaitingLayout = true;
			getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
		// Returns true in both branches, whether shown now or deferred.
		return true;
	}

	@Override
	public void onGlobalLayout() {
		if (getWidth() > 0 && getHeight() > 0) {
			// Removed once a size is known, so later layouts do not rebuild the keywords.
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
			isWaitingLayout = false;
			show();
		}
	}

	private void show() {
		removeAllViews();
		int width = getWidth();
		int height = getHeight();
		// At least 1, so the division below stays valid when the queue is empty.
		int rows = Math.max(vecKeywords.size(), 1);
		for (int i = 0; i < vecKeywords.size(); i++) {
			TextView txt = new TextView(getContext());
			txt.setText(vecKeywords.get(i));
			txt.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			txt.setTextSize(14 + random.nextInt(8));
			txt.setShadowLayer(1, 1, 1, Color.LTGRAY);
			txt.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Left offset lies in [0, width/2); the max with 1 keeps nextInt's bound positive for
			// widths below 2.
			lp.leftMargin = random.nextInt(Math.max(width / 2, 1));
			// Rows split the height evenly; height 400 with 4 keywords gives tops 0, 100, 200 and
			// 300.
			lp.topMargin = height * i / rows;
			addView(txt, lp);
			// The pivot is the view's centre measured from the text's own top-left corner, so
			// every word scales toward the middle of the view.
			txt.startAnimation(getAnimation(width / 2f - lp.leftMargin, height / 2f - lp.topMargin));
		}
	}

	private AnimationSet getAnimation(float pivotX, float pivotY) {
		AnimationSet animSet = new AnimationSet(true);
		// ANIMATION_OUT shrinks from double size to normal, and any other value grows from zero;
		// both fade in.
		if (txtAnimType == ANIMATION_OUT) {
			animSet.addAnimation(new AlphaAnimation(0f, 1f));
			animSet.addAnimation(new ScaleAnimation(2f, 1f, 2f, 1f, pivotX, pivotY));
		} else {
			animSet.addAnimation(new AlphaAnimation(0f, 1f));
			animSet.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, pivotX, pivotY));
		}
		animSet.setDuration(ANIM_DURATION);
		return animSet;
	}
}
