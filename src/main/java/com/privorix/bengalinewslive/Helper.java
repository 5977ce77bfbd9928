/*
 * Static helpers shared by the screens: set up the shared image loader once, toast the
 * no-connection notice, make a view visible, and ask an ad banner to load a plain ad request.
 */
package com.privorix.bengalinewslive;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Helper {

	/**
	 * MainActivity sets the loader up at the app's start, so later callers may pass a null context.
	 */
	public static ImageLoader initializeImageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// Only the first call configures the singleton; later calls return it unchanged, so their
		// context goes unused.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return loader;
	}

	public static void noConnection(Activity activity, boolean show) {
		Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show();
	}

	public static void revealView(View view, View container) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * The view passed in must be an AdView, or the cast fails.
	 */
	public static void admobLoader(Context context, Resources resources, View adView) {
		((AdView) adView).loadAd(new AdRequest.Builder().build());
	}
}
