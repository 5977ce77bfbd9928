/*
 * Drives the image-search screen against the stub server's search. It checks a first page of 8, a
 * second page once the last cell is selected, a refused refresh while loading, and a tap that
 * opens the pager at the tapped picture. A second case gives query lists straight to the activity
 * and checks paging and a failed page.
 */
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
import com.privorix.bengalinewslive.google.ui.GoogleFragment;

import java.util.ArrayList;
import java.util.Arrays;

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
		// Runs the pending transaction so the new fragment is attached before the refresh click.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(activity.getString(R.string.already_loading), ShadowToast.getTextOfLatestToast());
		Start.waitLoaded(activity);

		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarHolder).getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(8, grid.getCount());
		// The stub ranks hits by matched words, then by name, so this file comes first.
		assertEquals("christmas-office-desk-garland.png", ((TumblrItem) grid.getItemAtPosition(0)).id);
		// Selecting the last of the 8 cells is expected to fetch the next page, which adds the 2
		// remaining hits.
		grid.setSelection(7);
		Start.waitLoaded(activity);
		assertEquals(10, grid.getCount());
		assertEquals("christmas-tree-ribbon.png", ((TumblrItem) grid.getItemAtPosition(8)).id);

		grid.performItemClick(null, 9, 9);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Google.class.getName(), intent.getComponent().getClassName());
		// The pager gets the intent the grid started, so it sees all 10 items and opens at the
		// tapped one.
		Google pager = Robolectric.buildActivity(Google.class, intent).setup().get();
		ViewPager view = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(10, view.getAdapter().getCount());
		assertEquals(9, view.getCurrentItem());
	}

	@Test
	public void laterPagesKeepTheQueryUsedAndAFailedPageAddsNothing() throws Exception {
		serve();
		MainActivity activity = launch();
		GridView grid = open(activity, null, "christmas");
		grid.setSelection(7);
		Start.waitLoaded(activity);
		assertEquals(10, grid.getCount());
		grid = open(activity, "christmas");
		// With the server gone, the next page fails; the grid keeps its 8 cells and the notice
		// shows.
		server.stop();
		grid.setSelection(7);
		Start.waitLoaded(activity);
		assertEquals(8, grid.getCount());
		assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
	}

	/** Opens an image-search screen for the queries and waits for its first page. */
	GridView open(MainActivity activity, String... queries) throws InterruptedException {
		// Opens the screen directly through onNavigationDrawerItemSelected with a made-up row, so
		// no drawer row is needed for each query list.
		activity.onNavigationDrawerItemSelected(0, new NavItem("", 0, 0, GoogleFragment.class, null, new ArrayList<String>(Arrays.asList(queries))));
		Start.waitLoaded(activity);
		return (GridView) activity.findViewById(R.id.gridview);
	}
}
