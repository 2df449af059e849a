/*
 * A full-screen dialog whose layout holds a title bar, divider, message and two buttons; the with*
 * methods fill and reveal parts and return this for chaining. When shown, it plays the chosen
 * Effectstype, or Slidetop if none was set, on the main view. getInstance keeps one shared dialog
 * and replaces it when a different Context asks, and freeOldContext drops it. dismiss hides both
 * buttons again, so each use must set the button texts it needs.
 */
package com.ralnebex.dialog.effect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex_itpmp.R;

/**
 * 带弹出动画的消息对话框（标题、分隔线、消息、两个按钮 R.id.button1 / R.id.button2）。
 * 每个 Context 共用一个实例，用完后 freeOldContext 释放。
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface {

	/** 为 true 时点击按钮2直接关闭对话框 */
	public boolean mBtnOnClick_quit_flag2 = false;

	/**
	 * Stays null until withEffect is called; on show, the listener fills in Slidetop and keeps it
	 * for later shows.
	 */
	private Effectstype type = null;
	private LinearLayout mLinearLayoutView;
	private LinearLayout mLinearLayoutMsgView;
	private LinearLayout mLinearLayoutTopView;
	private View mRelativeLayoutView;
	private View mDialogView;
	private View mDivider;
	private TextView mTitle;
	private TextView mMessage;
	private Button mButton1;
	private Button mButton2;
	private View.OnClickListener mButton2Click = null;
	/**
	 * -1 means keep the BaseEffects default length; any other value is applied through Math.abs.
	 */
	private int mDuration = -1;
	/**
	 * Read by the main view's click listener, so a tap on the backdrop dismisses the dialog only
	 * while this is true.
	 */
	private boolean isCancelable = true;

	private static NiftyDialogBuilder instance;
	private static Context tmpContext;

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stretching the window to MATCH_PARENT lets the main view cover the screen as a backdrop
		// that can receive taps.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	public static NiftyDialogBuilder getInstance(Context context) {
		// The instance is reused only when the same Context asks again; a different Context gets a
		// new dialog. The second check inside the lock stops two threads from both building one.
		if (instance == null || tmpContext == null || !tmpContext.equals(context)) {
			synchronized (NiftyDialogBuilder.class) {
				if (instance == null || tmpContext == null || !tmpContext.equals(context)) {
					instance = new NiftyDialogBuilder(context, R.style.dialog_untran);
				}
			}
		}
		// Set on every call, including when the instance is reused.
		tmpContext = context;
		return instance;
	}

	/** 释放所持有的界面 Context，下次 getInstance 时重新创建 */
	public void freeOldContext() {
		synchronized (NiftyDialogBuilder.class) {
			// Only the current shared instance clears the statics, so an older dialog calling this
			// leaves a newer one in place.
			if (instance == this) {
				instance = null;
				tmpContext = null;
			}
		}
	}

	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.nifty_dialog_layout, null);

		mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
		mRelativeLayoutView = mDialogView.findViewById(R.id.main);
		mLinearLayoutTopView = (LinearLayout) mDialogView.findViewById(R.id.topPanel);
		mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.contentPanel);
		mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
		mMessage = (TextView) mDialogView.findViewById(R.id.message);
		mDivider = mDialogView.findViewById(R.id.titleDivider);
		mButton1 = (Button) mDialogView.findViewById(R.id.button1);
		mButton2 = (Button) mDialogView.findViewById(R.id.button2);

		setContentView(mDialogView);

		// Each show makes the parent panel visible and then runs the entrance animation.
		this.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				mLinearLayoutView.setVisibility(View.VISIBLE);
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				start(type);
			}
		});
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the backdrop dismisses only if isCancelableOnTouchOutside last allowed
				// it; the default is true.
				if (isCancelable) dismiss();
			}
		});
		// Button 2 keeps this fixed listener, which runs the caller's listener first and then
		// closes only if mBtnOnClick_quit_flag2 is set. Button 1 instead gets the caller's
		// listener directly and never closes by itself.
		mButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mButton2Click != null) {
					mButton2Click.onClick(view);
				}
				if (mBtnOnClick_quit_flag2) {
					dismiss();
				}
			}
		});
	}

	public NiftyDialogBuilder withDividerColor(String colorString) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
		// "#12"; the same applies to the other colour setters.
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		// A null title hides the whole top panel, while an empty string keeps it visible;
		// withMessage treats the message panel the same way.
		toggleView(mLinearLayoutTopView, title);
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		toggleView(mLinearLayoutMsgView, msg);
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		this.type = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		// Setting the text is what makes a button visible; dismiss hides it again.
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	/** 按钮底色 */
	public NiftyDialogBuilder withButton1Color(String colorString) {
		mButton1.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withButton2Color(String colorString) {
		mButton2.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2Click = click;
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		this.isCancelable = cancelable;
		// Sets both the backdrop flag and the dialog's own outside-touch setting.
		this.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	private void toggleView(View view, Object obj) {
		if (obj == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void start(Effectstype type) {
		BaseEffects animator = type.getAnimator();
		if (mDuration != -1) {
			// Example: withDuration(-400) and withDuration(400) both give a 400 ms base and a 600
			// ms fade.
			animator.setDuration(Math.abs(mDuration));
		}
		// Animates the full-screen main view, so the backdrop moves together with the panel.
		animator.start(mRelativeLayoutView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The buttons go back to hidden so the next user of the shared instance starts without old
		// buttons; their texts and listeners stay set.
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
	}
}
