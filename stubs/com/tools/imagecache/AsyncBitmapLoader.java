// A stand-in for com.tools.imagecache.AsyncBitmapLoader, an outside asynchronous image loader. The
// code only creates one (TeachShouye_ListAdapter) and calls nothing on it, so it has just the
// no-argument constructor.
package com.tools.imagecache;

public class AsyncBitmapLoader {

	public AsyncBitmapLoader() {
	}
}
