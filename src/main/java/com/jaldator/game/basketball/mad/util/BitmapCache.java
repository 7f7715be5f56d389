/*
 * Memory cache of decoded bitmaps, keyed by a file name relative to AppSettings.cacheDir. It wraps
 * a 60-entry BoundedCache holding SoftReferences, so the garbage collector may drop bitmaps under
 * memory pressure. getBitmap checks memory first, then falls back to decoding the file and caches
 * any result.
 */
package com.jaldator.game.basketball.mad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldator.game.basketball.mad.AppSettings;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 图片缓存类
 * 
 */
public class BitmapCache {

	private static BoundedCache cache = new BoundedCache(60);

	public static Bitmap getBitmap(String mUrl) {
		synchronized (cache) {
			SoftReference ref = (SoftReference) cache.get(mUrl);

			// A reference the collector has cleared counts as a miss, and the bitmap is decoded
			// again from disk.
			if (ref == null || ref.get() == null) {
				// load from file
				Bitmap b = BitmapCache.loadBitmapFile(mUrl);
				if (b != null) {
					// add to memory cache
					BitmapCache.putBitmap(mUrl, b);
				}
				return b;
			}
			return (Bitmap) ref.get();
		}
	}

	public static void putBitmap(String mUrl, Bitmap bitmap) {
		synchronized (cache) {
			SoftReference ref = new SoftReference(bitmap);
			cache.put(mUrl, ref);
		}
	}

	/**
	 * Returns null when the file does not exist or decoding fails or throws; a null result is not
	 * cached by getBitmap.
	 */
	public static Bitmap loadBitmapFile(String mUrl) {
		Bitmap pBitmap = null;
		String file = null;
		try {
			file = AppSettings.cacheDir + File.separator + mUrl;
			File pFile = new File(file);
			if (!pFile.exists()) {
				return null;
			}
			pBitmap = BitmapFactory.decodeFile(file);
		} catch (Exception e) {

		}
		return pBitmap;
	}

}
