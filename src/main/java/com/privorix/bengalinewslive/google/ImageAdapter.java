/*
 * Grid adapter that turns each TumblrItem into a full-width, 200-pixel-high, centre-cropped
 * ImageView, whose picture the shared ImageLoader loads from the item's url with GoogleFragment's
 * display options.
 */
package com.privorix.bengalinewslive.google;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.privorix.bengalinewslive.google.ui.GoogleFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<TumblrItem> {

	public ImageAdapter(Context context, int resource, ArrayList<TumblrItem> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		// A recycled cell is reused as is and only pointed at the new url; the cast holds because
		// this adapter only makes ImageViews.
		if (cell == null) {
			cell = new ImageView(getContext());
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(getItem(position).url, cell, GoogleFragment.options);
		return cell;
	}
}
