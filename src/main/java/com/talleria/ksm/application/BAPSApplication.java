/*
 * Parse must be configured before any Parse call, so it happens in the application's onCreate,
 * from string resources that also give the test server its port. The image loader is built lazily
 * on first request and then shared through the static instance.
 */
package com.talleria.ksm.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.parse.Parse;
import com.talleria.ksm.R;

/**
 * Initialises Parse from the settings in the resources and holds the Volley image loader the
 * screens share.
 */
public class BAPSApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstance called earlier returns null.
	 */
	private static BAPSApplication instance;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server))
				.build());
	}

	public static BAPSApplication getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// Built only on the first call; later calls return this same loader and its request
			// queue, so all screens share one cache.
			imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
				// sizeOf is not overridden, so the limit of 20 counts bitmaps, not bytes; the 21st
				// bitmap evicts the least recently used one.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}
}
