/*
 * One constant per dialog entrance animation; getAnimator returns a new BaseEffects bound to that
 * constant.
 */
package com.ralnebex.dialog.effect;

/**
 * 对话框弹出动画的类型。
 */
public enum Effectstype {

	Fadein, Slideleft, Slidetop, SlideBottom, Slideright, Fall, Newspager, Fliph, Flipv,
	RotateBottom, RotateLeft, Slit, Shake, Sidefill;

	public BaseEffects getAnimator() {
		return new BaseEffects(this);
	}
}
