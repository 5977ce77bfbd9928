/*
 * Runs the RegistrationService that MainActivity starts and checks two stored results: a flag in
 * the preferences file named by getString(44), and the topic the stub push service records under
 * this install's token. A third case checks that turning notifications off skips the service until
 * the settings checkbox is switched on.
 */
package com.privorix.bengalinewslive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import io.michaelrocks.paranoid.Deobfuscator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences settings = app.getSharedPreferences(Deobfuscator.getString(44), 0);

	/** Starts the app, runs the service it started and returns whether the stored flag stays. */
	boolean register() {
		// The flag is set first, so the result shows whether the service cleared it.
		settings.edit().putBoolean(Deobfuscator.getString(58), true).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric does not run started services by itself, so the test runs the queued intent
		// in place.
		Robolectric.buildIntentService(RegistrationService.class, started).handleIntent();
		return settings.getBoolean(Deobfuscator.getString(58), false);
	}

	@Test
	public void reportClearsFlagAndTokenIsSubscribed() throws Exception {
		serve();
		assertFalse(register());
		SharedPreferences gcm = app.getSharedPreferences("gcm", 0);
		// The inner lookup finds this install's token and the outer one the topic saved under it.
		assertEquals(Deobfuscator.getString(48), gcm.getString(gcm.getString("token", null), null));
	}

	@Test
	public void flagStaysWithNoServer() {
		assertTrue(register());
	}

	@Test
	public void notificationsOffSkipsRegistrationUntilSwitchedOn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(SettingsFragment.NOTIFICATIONS, false).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedService());
		((ListView) activity.findViewById(R.id.drawer)).performItemClick(null, 10, 10);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 10 is expected to open settings; the checkbox is expected as the first child of the
		// fragment's view.
		CheckBox notifications = (CheckBox) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView()).getChildAt(0);
		assertFalse(notifications.isChecked());
		notifications.performClick();
		assertEquals(RegistrationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
