/*
 * Launches the app against the stub server and checks that the drawer lists the labels from
 * Config.configuration() in order, that row 8 can't be tapped, that row 0's RSS screen and title
 * appear, and that the home button and a row tap show and hide the drawer.
 */
package com.privorix.bengalinewslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.privorix.bengalinewslive.rss.ui.RssFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends ServerTest {

	@Test
	public void startsWithDrawerOfConfigAndRowZeroOpen() throws Exception {
		serve();
		MainActivity activity = launch();
		ListView drawer = (ListView) activity.findViewById(R.id.drawer);
		List<NavItem> items = Config.configuration();
		assertEquals(items.size(), drawer.getCount());
		for (int i = 0; i < items.size(); i++) {
			assertEquals(items.get(i).text, drawer.getItemAtPosition(i).toString());
		}
		assertFalse(drawer.getAdapter().isEnabled(8));
		assertEquals(RssFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
		assertEquals(items.get(0).text, activity.getTitle());
		// The drawer starts hidden because opening row 0 hid it, so one home click shows it.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		drawer.performItemClick(null, 1, 1);
		assertEquals(View.GONE, drawer.getVisibility());
		assertEquals(items.get(1).text, activity.getTitle());
	}
}
