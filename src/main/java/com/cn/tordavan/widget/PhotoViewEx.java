/*
 * Shows an image that can be pinched up to four times its fitted size and dragged while zoomed,
 * and loads network images into any ImageView. loadImage serves a hit from a shared byte-bounded
 * LRU cache; on a miss it records the URL as the view's pending one and downloads on a
 * three-thread pool. It then posts to the main thread, which caches the bitmap and sets it only if
 * the view still waits for that URL. Each view keeps its own Matrix: resetMatrix fits and centres
 * the drawable whenever the drawable or size changes. zoomBy and the drag handler post scale or
 * translate onto that Matrix, and checkBounds corrects its position before each setImageMatrix.
 * Zoom is read relative to fitScale, so it is only meaningful after resetMatrix has run with a
 * real size.
 */
package com.cn.tordavan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 可缩放的网络图片：双指缩放，放大后可拖动
 */
public class PhotoViewEx extends ImageView {

	/**
	 * Zoom limit relative to the fitted size; zoomBy clamps the zoom to the range 1 to 4.
	 */
	private static final float MAX_SCALE = 4f;
	/** Longest side a downloaded bitmap is decoded to. */
	private static final int MAX_DECODE_SIZE = 1280;

	private static final OkHttpClient httpClient = new OkHttpClient();
	/**
	 * At most three downloads run at once; later loads wait in the pool's queue.
	 */
	private static final ExecutorService loadExecutor = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					// Daemon threads, so pending downloads never keep the process alive.
					Thread thread = new Thread(r, "PhotoViewEx-load");
					thread.setDaemon(true);
					return thread;
				}
			});
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Capacity is in bytes: the smaller of an eighth of the max heap and 32 MiB, so a 128 MiB heap
	 * gives 16 MiB.
	 */
	private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counts bytes rather than entries; a 1280x960 ARGB_8888 bitmap is 5120 row bytes
			// times 960, about 4.9 MB.
			return value.getRowBytes() * value.getHeight();
		}
	};
	/** The URL each view waits for (main thread only), so a recycled view keeps its newest image. */
	private static final Map<ImageView, String> pendingUrls = new WeakHashMap<ImageView, String>();

	/**
	 * 加载网络图片到任意ImageView（下载在后台线程，设置图片在主线程）
	 */
	public static void loadImage(final String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Dropping the pending entry means a download still in flight for this view will not
		// overwrite the cleared view.
		if (TextUtils.isEmpty(url)) {
			pendingUrls.remove(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		Bitmap cached = bitmapCache.get(url);
		if (cached != null) {
			// A cache hit also cancels interest in any older in-flight URL, whose result is then
			// dropped by the check below.
			pendingUrls.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		// Earlier downloads for this view are not stopped; only the newest URL recorded here is
		// applied.
		pendingUrls.put(imageView, url);
		// Clear the old picture so a recycled cell does not show another row's image meanwhile.
		imageView.setImageDrawable(null);
		loadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread and yields null on any failure.
				final Bitmap bitmap = download(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							// Cached even when the view has moved on, so a later request for this
							// URL is a hit.
							bitmapCache.put(url, bitmap);
						}
						// Only the newest URL is applied; a failed download leaves the view blank
						// but still clears its pending entry.
						if (url.equals(pendingUrls.get(imageView))) {
							pendingUrls.remove(imageView);
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			Request request = new Request.Builder().url(url).get().build();
			Response response = httpClient.newCall(request).execute();
			try {
				if (!response.isSuccessful()) {
					return null;
				}
				byte[] data = response.body().bytes();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions, without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// Doubles the sample while halving again would still leave a side of 1280 or more:
				// for 4000x3000, 2000 >= 1280 gives 2, then 1000 and 750 stop, decoding about
				// 2000x1500.
				while (options.outWidth / (sample * 2) >= MAX_DECODE_SIZE
						|| options.outHeight / (sample * 2) >= MAX_DECODE_SIZE) {
					sample *= 2;
				}
				// Fresh options so the real decode does not keep inJustDecodeBounds set.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
				return BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} finally {
				// Closes the body on the unsuccessful path too.
				response.body().close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private final Matrix imageMatrix = new Matrix();
	/**
	 * Reused buffer for getValues, avoiding an allocation on every touch event.
	 */
	private final float[] matrixValues = new float[9];
	/** Scale at which the image fits the view; zoom is measured against it. */
	private float fitScale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoViewEx(Context context) {
		super(context);
		init(context);
	}

	public PhotoViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotoViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// MATRIX scale type is needed for setImageMatrix to decide how the drawable is drawn.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The factor is the ratio since the last event; zoomBy turns it into a
						// clamped absolute zoom.
						zoomBy(detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Claiming the down event keeps the detector tracking, so later scrolls
						// are reported.
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
						// The 1.01 margin absorbs float rounding after the zoom is clamped back to
						// 1.
						if (getCurrentZoom() > 1.01f) {
							// Scroll distances are previous minus current position, hence negated
							// to follow the finger.
							imageMatrix.postTranslate(-distanceX, -distanceY);
							checkBounds();
							setImageMatrix(imageMatrix);
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * 加载指定URL的图片
	 */
	public void setImageUrl(String url) {
		loadImage(url, this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Any new drawable, including null, refits and so discards the current zoom.
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before layout the size is zero and resetMatrix skips, so the first fit happens here.
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed the drag pans the image instead of paging a parent ViewPager.
		ViewParent parent = getParent();
		if (parent != null) {
			// A second pointer counts as zoomed, so a pinch that starts at fitted size is not
			// taken by the parent.
			boolean zoomed = getCurrentZoom() > 1.01f || event.getPointerCount() > 1;
			parent.requestDisallowInterceptTouchEvent(zoomed);
		}
		return true;
	}

	/** Fits the image centred inside the view. */
	private void resetMatrix() {
		Drawable drawable = getDrawable();
		// setImageDrawable can run from the ImageView constructor, before this class's fields are
		// initialised.
		if (drawable == null || imageMatrix == null) {
			return;
		}
		int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if (viewW <= 0 || viewH <= 0 || dw <= 0 || dh <= 0) {
			return;
		}
		// View 1000x500 and image 2000x2000 give min(0.5, 0.25) = 0.25: a 500x500 image shifted
		// 250 right and 0 down.
		fitScale = Math.min((float) viewW / dw, (float) viewH / dh);
		imageMatrix.reset();
		imageMatrix.postScale(fitScale, fitScale);
		imageMatrix.postTranslate((viewW - dw * fitScale) / 2f, (viewH - dh * fitScale) / 2f);
		setImageMatrix(imageMatrix);
	}

	/** Current scale relative to the fitted size (1 = fitted). */
	private float getCurrentZoom() {
		imageMatrix.getValues(matrixValues);
		// Only uniform scale and translation are posted, so MSCALE_X is the scale; 0.5 over a
		// fitScale of 0.25 reads as zoom 2.
		return matrixValues[Matrix.MSCALE_X] / fitScale;
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		float zoom = getCurrentZoom();
		// Zoom 3.5 times 1.5 is 5.25, clamped to 4, so the factor becomes 4/3.5, about 1.14,
		// ending exactly at the limit.
		float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
		factor = target / zoom;
		// Scaling about the focus keeps the point under the fingers fixed, before checkBounds
		// shifts it.
		imageMatrix.postScale(factor, factor, focusX, focusY);
		checkBounds();
		setImageMatrix(imageMatrix);
	}

	/** Keeps the image over the view: centred when smaller, edges not pulled inside when larger. */
	private void checkBounds() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(rect);
		float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
		float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
		float dx = 0;
		float dy = 0;
		// With viewW 1000: a rect from -300 to 700 is centred by dx 300; one from -600 to 900 is
		// pulled right by 100 to close the gap.
		if (rect.width() <= viewW) {
			dx = (viewW - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewW) {
			dx = viewW - rect.right;
		}
		if (rect.height() <= viewH) {
			dy = (viewH - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewH) {
			dy = viewH - rect.bottom;
		}
		// Only the Matrix is changed; callers apply it with setImageMatrix afterwards.
		imageMatrix.postTranslate(dx, dy);
	}
}
