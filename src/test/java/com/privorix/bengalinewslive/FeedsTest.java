/*
 * Checks the feed screen against the stub server's feed: its rows, opening a link and saving
 * favourites. A second case checks that an unreachable feed shows the no-connection notice.
 */
package com.privorix.bengalinewslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends ServerTest {

	@Test
	public void tapOpensStoryAndLongPressKeepsItInFavourites() throws Exception {
		serve();
		MainActivity activity = launch();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals("Feed 1 story A\nMon, 14 Dec 2026 08:00:00 +0600", list.getItemAtPosition(0));
		list.performItemClick(null, 1, 1);
		assertEquals("http://127.0.0.1:8089/1/b", shadowOf(activity).getNextStartedActivity().getDataString());
		// Saving row 0 and then row 1 puts story B in front, since each save prepends.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(activity.getString(R.string.favourite_added), ShadowToast.getTextOfLatestToast());

		((ListView) activity.findViewById(R.id.drawer)).performItemClick(null, 9, 9);
		// Row 9, clicked above, is expected to open the favourites list.
		Start.waitLoaded(activity);
		list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("Feed 1 story B", list.getItemAtPosition(0));
		list.performItemClick(null, 1, 1);
		// Favourites row 1 is story A, whose link is the fourth stored line.
		assertEquals("http://127.0.0.1:8089/1/a", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void unreachableFeedShowsNotice() throws Exception {
		// Without serve() nothing is listening, so the first feed load fails.
		MainActivity activity = launch();
		assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
	}
}
