/*
 * Keeps decoded drawable resources in one process-wide LRU cache keyed by resource id. Repeated
 * requests for the same id reuse one Bitmap until the cache evicts it.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * 图片资源缓存：同一资源只解码一次（列表里的箭头、图标）。
 */
public class BitmapCache {

	private static BitmapCache mInstance;
	private LruCache<Integer, Bitmap> mCache;

	private BitmapCache() {
		// 最多占用可用内存的 1/16
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 16);
		mCache = new LruCache<Integer, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap value) {
				// Bytes of one bitmap: a 100×100 ARGB_8888 image counts 400 × 100 = 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized BitmapCache getInstance() {
		if (mInstance == null) {
			mInstance = new BitmapCache();
		}
		return mInstance;
	}

	public Bitmap getBitmap(int resId, Context context) {
		Bitmap bitmap = mCache.get(resId);
		if (bitmap == null) {
			Drawable drawable = context.getResources().getDrawable(resId);
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				// 形状等非位图资源：画到一张位图上
				int w = Math.max(drawable.getIntrinsicWidth(), 1);
				int h = Math.max(drawable.getIntrinsicHeight(), 1);
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, w, h);
				drawable.draw(canvas);
			}
			mCache.put(resId, bitmap);
		}
		return bitmap;
	}
}
