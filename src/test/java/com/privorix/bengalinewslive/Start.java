package com.privorix.bengalinewslive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The README's start command, outside the default test run: the host's part and no more. Opens
 * drawer row -Drow (default 0), and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer().start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			Intent service = shadowOf(activity).getNextStartedService();
			if (service != null) {
				Robolectric.buildIntentService(RegistrationService.class, service).handleIntent();
			}
			waitLoaded(activity);
			shadowOf(activity).clickMenuItem(android.R.id.home);
			ListView drawer = (ListView) activity.findViewById(R.id.drawer);
			for (int i = 0; i < drawer.getCount(); i++) {
				System.out.println("drawer row " + i + ": " + drawer.getItemAtPosition(i));
			}
			int row = Integer.getInteger("row", 0);
			drawer.performItemClick(null, row, row);
			waitLoaded(activity);
			walk(activity.getWindow().getDecorView(), true);
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	/** Idles the main looper until no progress bar shows (ten seconds at most), then a second more. */
	static void waitLoaded(Activity activity) throws InterruptedException {
		for (int i = 0; i < 110; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (i < 100 && !walk(activity.getWindow().getDecorView(), false)) {
				i = 100;
			}
			Thread.sleep(100);
		}
	}

	/** Returns whether a progress bar shows under view; prints the texts shown when asked. */
	private static boolean walk(View view, boolean print) {
		if (print && view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println("screen: " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		boolean loading = view instanceof ProgressBar && view.isShown();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			loading |= walk(((ViewGroup) view).getChildAt(i), print);
		}
		return loading;
	}
}
