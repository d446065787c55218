package com.tc.dragonwell.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that shows a picture loaded from a URL. The download runs on a background pool;
 * meanwhile the loading image is shown, then the picture, or the fallback image when it cannot be
 * loaded. A later setImageUrl on the same view (a reused list row) wins over an earlier one.
 */
public class SmartImageView extends ImageView {
	/**
	 * Shared by every view: at most four downloads run at once, and the rest wait in the queue.
	 */
	private static final ExecutorService loader = Executors.newFixedThreadPool(4);
	/**
	 * Views may only be changed on the main thread, so results are posted here.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private String currentUrl;

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null, null);
	}

	public void setImageUrl(String url, int fallbackResource) {
		setImageUrl(url, fallbackResource, null);
	}

	public void setImageUrl(String url, int fallbackResource, int loadingResource) {
		setImageUrl(url, Integer.valueOf(fallbackResource), Integer.valueOf(loadingResource));
	}

	private void setImageUrl(final String url, final Integer fallbackResource, Integer loadingResource) {
		// Set before the download starts, so the result of an earlier call on this view finds a
		// different URL and is dropped.
		currentUrl = url;
		// Without a loading image, the view keeps whatever it showed before, such as a reused
		// row's old picture.
		if (loadingResource != null) {
			setImageResource(loadingResource);
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url != currentUrl) { // a later call on this view took over
							return;
						}
						if (bitmap != null) {
							setImageBitmap(bitmap);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		// A null or empty URL counts as a failed load, so the fallback is shown.
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 5 s to connect and 10 s of silence while reading, in milliseconds.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
