package com.privorix.bengalinewslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.privorix.bengalinewslive.google.TumblrItem;
import com.privorix.bengalinewslive.google.ui.Google;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSearchTest extends ServerTest {

	@Test
	public void gridShowsPagesRefusesRefreshWhileLoadingAndOpensPager() throws Exception {
		serve();
		MainActivity activity = launch();
		((ListView) activity.findViewById(R.id.drawer)).performItemClick(null, 5, 5);
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(activity.getString(R.string.already_loading), ShadowToast.getTextOfLatestToast());
		Start.waitLoaded(activity);

		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarHolder).getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(8, grid.getCount());
		assertEquals("christmas-office-desk-garland.png", ((TumblrItem) grid.getItemAtPosition(0)).id);
		grid.setSelection(7);
		Start.waitLoaded(activity);
		assertEquals(10, grid.getCount());
		assertEquals("christmas-tree-ribbon.png", ((TumblrItem) grid.getItemAtPosition(8)).id);

		grid.performItemClick(null, 9, 9);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Google.class.getName(), intent.getComponent().getClassName());
		Google pager = Robolectric.buildActivity(Google.class, intent).setup().get();
		ViewPager view = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(10, view.getAdapter().getCount());
		assertEquals(9, view.getCurrentItem());
	}
}
