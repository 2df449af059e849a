// A stand-in for GifImageView (com.felipecsl:gifimageview), which the package registry does not serve.
// Small working replacement with the called members only: an ImageView that shows the first frame
// of the GIF bytes handed to setBytes; startAnimation starts the drawable when it can animate.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBytes(byte[] bytes) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}

	/**
	 * Shows a still image here; the library plays the GIF's frames.
	 */
	public void startAnimation() {
		if (getDrawable() instanceof Animatable) {
			((Animatable) getDrawable()).start();
		}
	}
}
