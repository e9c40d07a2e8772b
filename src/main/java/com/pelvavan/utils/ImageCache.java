/*
 * Process-wide Bitmap memory cache keyed by URL, which Volley's ImageLoader uses through getBitmap
 * and putBitmap. Capacity and entry sizes are both counted in kilobytes. With a 64 MB heap limit
 * the cache holds 65536 / 8 = 8192 KB.
 */
package com.pelvavan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**图片内存缓存，单例**/
public class ImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	private static ImageCache instance = null;

	private ImageCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * Synchronized so that two first callers cannot build two caches; the context argument is not
	 * used.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			// 使用八分之一的可用内存作为缓存
			instance = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Integer division rounds down. A 100×100 ARGB_8888 bitmap has 400-byte rows and costs 400
		// × 100 / 1024 = 39 KB.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
