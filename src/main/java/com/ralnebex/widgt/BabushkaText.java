/*
 * TextView that shows a run of separately styled text pieces. Piece.Builder collects one piece's
 * text and style options, and addPiece queues the built pieces in order. display joins them into
 * one SpannableStringBuilder, attaches each piece's spans only over that piece's range, then sets
 * the result as the text. Nothing appears until display is called. reset only clears the queue, so
 * the shown text stays until the next display.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段样式文本：addPiece 逐段加入（颜色、相对字号、背景色、上标、字体样式），display 后显示。
 */
public class BabushkaText extends TextView {

	/**
	 * Pieces in display order. They are kept after display, so a second display rebuilds the same
	 * text unless addPiece or reset changed the list.
	 */
	private final List<Piece> mPieces = new ArrayList<Piece>();

	public BabushkaText(Context context) {
		super(context);
	}

	public BabushkaText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addPiece(Piece aPiece) {
		mPieces.add(aPiece);
	}

	/** 清除所有文本段 */
	public void reset() {
		mPieces.clear();
	}

	/** 把已加入的文本段拼接后显示 */
	public void display() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (Piece aPiece : mPieces) {
			// start and end bracket only the text just appended; pieces "ab" then "cde" give
			// ranges 0 to 2 and 2 to 5.
			int start = builder.length();
			builder.append(aPiece.text);
			int end = builder.length();
			// Colour and style spans are always applied; size, background and superscript spans
			// are added only when they differ from the builder defaults.
			builder.setSpan(new ForegroundColorSpan(aPiece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 1f is the builder default and means unchanged size, so no span is added.
			if (aPiece.textSizeRelative != 1f) {
				builder.setSpan(new RelativeSizeSpan(aPiece.textSizeRelative), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// -1 is the builder default and means no background span; an explicit colour equal to
			// -1, which is opaque white as an ARGB int, is treated the same way.
			if (aPiece.backgroundColor != -1) {
				builder.setSpan(new BackgroundColorSpan(aPiece.backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (aPiece.superscript) {
				builder.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			builder.setSpan(new StyleSpan(aPiece.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(builder);
	}

	/** 一段文本及其样式 */
	public static class Piece {
		private final String text;
		private final int textColor;
		private final float textSizeRelative;
		private final int backgroundColor;
		private final boolean superscript;
		private final int style;

		public Piece(Builder builder) {
			this.text = builder.text;
			this.textColor = builder.textColor;
			this.textSizeRelative = builder.textSizeRelative;
			this.backgroundColor = builder.backgroundColor;
			this.superscript = builder.superscript;
			this.style = builder.style;
		}

		public static class Builder {
			private final String text;
			/**
			 * Default text colour is opaque black.
			 */
			private int textColor = 0xFF000000;
			private float textSizeRelative = 1f;
			private int backgroundColor = -1;
			private boolean superscript = false;
			/**
			 * Typeface style constant handed to StyleSpan; NORMAL by default.
			 */
			private int style = android.graphics.Typeface.NORMAL;

			public Builder(String text) {
				this.text = text;
			}

			public Builder textColor(int textColor) {
				this.textColor = textColor;
				return this;
			}

			public Builder textSizeRelative(float textSizeRelative) {
				this.textSizeRelative = textSizeRelative;
				return this;
			}

			public Builder backgroundColor(int backgroundColor) {
				this.backgroundColor = backgroundColor;
				return this;
			}

			public Builder superscript() {
				this.superscript = true;
				return this;
			}

			public Builder style(int style) {
				this.style = style;
				return this;
			}

			public Piece build() {
				return new Piece(this);
			}
		}
	}
}
