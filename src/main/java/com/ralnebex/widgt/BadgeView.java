/*
 * Badge overlay. The constructor styles the text bold white with horizontal padding. It then moves
 * the target view into a new FrameLayout at the target's old position and adds itself on top,
 * hidden. show places the badge at the chosen corner with a margin and, if no background is set
 * yet, gives it a rounded rectangle in the badge colour; hide makes it GONE. Sizes are given in
 * dip and converted to pixels when used.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标视图包进一个 FrameLayout，角标作为其上层的小圆角文本显示。
 * 位置 1 左上角，2 右上角，其他值为右上角。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;

	private static final int DEFAULT_MARGIN_DIP = 5;
	private static final int DEFAULT_LR_PADDING_DIP = 5;
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeColor = Color.RED;
	private ShapeDrawable badgeBg;

	/**
	 * The target must already have a ViewGroup parent, since applyTo casts getParent and inserts
	 * the container there.
	 */
	public BadgeView(Context context, View target) {
		super(context);
		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);
		applyTo(target);
	}

	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewGroup group = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		// The container takes the target's index and layout params, so siblings keep their order
		// and the target's slot keeps its size rules.
		int index = group.indexOfChild(target);
		group.removeView(target);
		group.addView(container, index, lp);
		// Added without params, so the target gets the FrameLayout's default params.
		container.addView(target);
		// Stays hidden until show is called.
		setVisibility(View.GONE);
		container.addView(this);
		group.invalidate();
	}

	public void show() {
		applyLayoutParams();
		// A background set earlier, including one from setBadgeBackgroundColor, is kept; the
		// default shape is built only once, on first need.
		if (getBackground() == null) {
			if (badgeBg == null) {
				badgeBg = getDefaultBackground();
			}
			setBackgroundDrawable(badgeBg);
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}

	public void setBadgeBackgroundColor(int badgeColor) {
		this.badgeColor = badgeColor;
		// Rebuilds the shape straight away, so a colour change takes effect even when the badge
		// already has a background.
		badgeBg = getDefaultBackground();
		setBackgroundDrawable(badgeBg);
	}

	private ShapeDrawable getDefaultBackground() {
		int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
		// Eight values: four corners, each with an x radius and a y radius.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		drawable.getPaint().setColor(badgeColor);
		return drawable;
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = dipToPixels(DEFAULT_MARGIN_DIP);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(margin, margin, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
		// Any unknown position falls through to the top-right layout.
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, margin, margin, 0);
			break;
		}
		setLayoutParams(lp);
	}

	private int dipToPixels(int dip) {
		// The result is truncated to int; 5 dip at density 1.5 gives 7 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
