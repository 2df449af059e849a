/*
 * Builds a dialog's entrance animation from an Effectstype. start moves the pivot to the view's
 * centre, setupAnimation adds the type's property animators to one AnimatorSet to play together,
 * and then the set runs. Most types pair a motion lasting mDuration with a fade lasting half as
 * long again. With the defaults that is a 700 ms slide and a 1050 ms fade.
 */
package com.ralnebex.dialog.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框弹出动画：按 Effectstype 组合属性动画。
 */
public class BaseEffects {

	/**
	 * Base length in milliseconds, used until setDuration is called.
	 */
	private static final int DURATION = 700;

	protected long mDuration = DURATION;
	private final Effectstype mType;
	/**
	 * There is one set per instance. Effectstype.getAnimator creates a new instance each time, so
	 * each showing gets a new set.
	 */
	private AnimatorSet mAnimatorSet;

	public BaseEffects(Effectstype type) {
		mType = type;
		mAnimatorSet = new AnimatorSet();
	}

	protected void setupAnimation(View view) {
		// The fade shared by the slide, rotate and Sidefill cases lasts 1.5 times the base; with
		// integer maths, 700 * 3 / 2 = 1050 ms.
		Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2);
		switch (mType) {
		case Fadein:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration));
			break;
		case Slideleft:
			// Offsets are in pixels: the view starts 300 px to the left and moves to its laid-out
			// place.
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(mDuration), alpha);
			break;
		case Slideright:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", 300, 0).setDuration(mDuration), alpha);
			break;
		case Slidetop:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(mDuration), alpha);
			break;
		case SlideBottom:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(mDuration), alpha);
			break;
		case Fall:
			// The view starts at twice its size and shrinks through 1.5 to normal.
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2));
			break;
		case Newspager:
			// The view turns three full rotations back to 0 while growing from a tenth of its
			// size.
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2),
					ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1).setDuration(mDuration));
			break;
		case Fliph:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1).setDuration(mDuration * 3 / 2));
			break;
		case Flipv:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", -90, 0).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1).setDuration(mDuration * 3 / 2));
			break;
		case RotateBottom:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(mDuration), alpha);
			break;
		case RotateLeft:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(mDuration), alpha);
			break;
		case Slit:
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f, 0.8f, 1).setDuration(mDuration * 3 / 2),
					ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(mDuration),
					ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(mDuration));
			break;
		case Shake:
			// The keyframes swing the horizontal offset between -25 and 25 px and end at 0, so the
			// view comes to rest in place.
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, .10f, -25, .26f, 25, .42f, -25,
					.58f, 25, .74f, -25, .90f, 1, 0).setDuration(mDuration));
			break;
		case Sidefill:
			// With the pivot on the left edge, the Y rotation hinges on that side; the next
			// start's reset puts the pivot back at the centre.
			view.setPivotX(0);
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(mDuration), alpha);
			break;
		default:
			break;
		}
	}

	public void start(View view) {
		reset(view);
		setupAnimation(view);
		mAnimatorSet.start();
	}

	public void reset(View view) {
		// Uses the measured size, so the centre is right only once the view has been measured;
		// before that both values are 0.
		view.setPivotX(view.getMeasuredWidth() / 2.0f);
		view.setPivotY(view.getMeasuredHeight() / 2.0f);
	}

	/**
	 * Affects only a later start, since the animators read mDuration when they are built; returns
	 * this for chaining.
	 */
	public BaseEffects setDuration(long duration) {
		this.mDuration = duration;
		return this;
	}
}
