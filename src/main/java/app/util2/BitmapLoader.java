/*
 * Keeps decoded bitmaps in a map keyed by string, plus a list of keys, and defines a background
 * thread that takes decode requests from a stack. The thread sleeps on the stack's monitor while
 * the stack is empty. It then pops the newest request, clears or trims the cache according to its
 * limits, and calls decodeBitmap. The map, key list and stack are public fields shared between
 * that thread and any caller, so whoever pushes a request must notify on the same stack object to
 * wake the thread.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import soltator.web.app.R;

/**
 * Holds a bitmap cache and a stack of decode requests for a loader thread.
 */
public class BitmapLoader {
	public static final int DEFAULT_FLAG = 0;
	public Context context;
	public float padding;

	public class LoaderThread extends Thread {
		@Override
		public void run() {
			try {
				do {
					if (requestQueue.pending.size() == 0) {
						synchronized (requestQueue.pending) {
							// The thread waits on the object it synchronizes on, so a producer has
							// to call notify on pending after pushing or the thread keeps
							// sleeping. The earlier size check runs outside the lock, which is why
							// the size is tested again after waking.
							requestQueue.pending.wait();
						}
					}

					if (requestQueue.pending.size() != 0) {
						final Request topRequest;
						synchronized (requestQueue.pending) {
							// A Stack pops last in, first out, so the most recently pushed request
							// is taken first.
							topRequest = requestQueue.pending.pop();
						}
						// Clear the whole cache if the limit is above 100
						if (cacheLimit > 100) {
							clearCache();
						}
						// Trim cache
						if (bitmapCache.size() > cacheTrimThreshold) {
							// The outer instance is passed explicitly because trimCache is static.
							trimCache(BitmapLoader.this);
						}
						decodeBitmap(BitmapLoader.this, null);
					}
				} while (!Thread.interrupted());
			} catch (InterruptedException ie) {
				Log.e("j1", "InterruptedException: " + ie);
			}
		}
	}

	public class Request {
	}

	public class RequestQueue {
		public Stack<Request> pending = new Stack<>();
	}

	public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

	public int placeholderResId = R.drawable.thumbnail_placeholder;

	public Bitmap placeholder = null;

	// Above 100 the loader thread clears the whole cache.
	public int cacheLimit = 70;
	/**
	 * The loader thread trims once bitmapCache holds more than this many entries, while trimCache
	 * itself tests cacheKeys against the same value.
	 */
	public int cacheTrimThreshold = 20;
	// Cache keys in insertion order, used for trimming.
	public ArrayList<String> cacheKeys = new ArrayList<>();
	public RequestQueue requestQueue = new RequestQueue();

	public BitmapLoader(Context context, int placeholderResId) {
		super();
		Thread loader = new LoaderThread();
		this.context = context;
		// The thread is set one step below normal priority, so it ranks beneath threads that run
		// at normal priority.
		loader.setPriority(Thread.NORM_PRIORITY - 1);
		this.placeholderResId = placeholderResId;
		// The placeholder is decoded once here from the resource id just stored, replacing the
		// field's default null.
		this.placeholder = BitmapFactory.decodeResource(context.getResources(), this.placeholderResId);
		computePadding();
		computePadding();
	}

	/**
	 * Picks a dip amount by density bucket: 5 for low, medium and high, and 2 for extra-high and
	 * extra-extra-high. Any other densityDpi leaves it at 0, so padding ends as 0. The value
	 * returned by dipToPixel is then multiplied by the display's density factor.
	 */
	public final void computePadding() {
		float padding = 0;
		switch (context.getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			padding = ViewUtils.dipToPixel(context, 5.0f);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			padding = ViewUtils.dipToPixel(context, 5.0f);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			padding = ViewUtils.dipToPixel(context, 5.0f);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			padding = ViewUtils.dipToPixel(context, 2);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			padding = ViewUtils.dipToPixel(context, 2);
			break;
		}

		this.padding = padding * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Every cached bitmap is recycled before the map entries are dropped, and cacheKeys is left
	 * unchanged.
	 */
	public void clearCache() {
		for (Map.Entry<String, Bitmap> bitmapEntry : bitmapCache.entrySet()) {
			bitmapEntry.getValue().recycle();
		}
		bitmapCache.clear();
	}

	/**
	 * Acts only when cacheKeys has more than cacheTrimThreshold entries. It then evicts the first
	 * ten keys in the list, recycling and unmapping each bitmap it finds. With 21 keys, keys 0 to
	 * 9 go and 11 remain.
	 */
	public static void trimCache(BitmapLoader loader) {
		if (loader.bitmapCache != null) {
			synchronized (loader.bitmapCache) {
				if (loader.cacheKeys != null && loader.cacheKeys.size() > loader.cacheTrimThreshold) {
					ArrayList<String> keys_to_be_removed = new ArrayList<>();

					for (int i = 0; i < 10; ++i) {
						String key = loader.cacheKeys.get(i);
						keys_to_be_removed.add(key);

						if (loader.bitmapCache.get(key) != null) {
							loader.bitmapCache.get(key).recycle();
							loader.bitmapCache.remove(key);
						}
					}

					// Keys are removed from the list only after the loop, so indices 0 to 9 keep
					// pointing at the same ten keys while they are read.
					for (String key : keys_to_be_removed) {
						loader.cacheKeys.remove(key);
					}
				}
			}
		}
	}

	public static Bitmap decodeBitmap(BitmapLoader loader, String key) {
		// Always fails; no bitmap is decoded here.
		throw new NullPointerException();
	}
}
