/*
 * Shows the image list from its starting intent as swipeable full-screen pages, opening at the
 * passed position or at 0. Each page is a new ImageView that the shared ImageLoader fills; the
 * view is added to the pager when created and removed when the pager drops it.
 */
package com.privorix.bengalinewslive.google.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privorix.bengalinewslive.google.TumblrItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Google extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry this list; without it items is null and the count call
		// throws.
		final ArrayList<TumblrItem> items = getIntent().getParcelableArrayListExtra("com.nostra13.example.universalimageloader.IMAGES");
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its own view, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(Google.this);
				ImageLoader.getInstance().displayImage(items.get(position).url, image, GoogleFragment.options);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
		setContentView(pager);
	}
}
