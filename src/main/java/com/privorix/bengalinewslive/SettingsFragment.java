/*
 * Shows a single checkbox bound to the notifications preference, which defaults to true here, as
 * it does in MainActivity.
 */
package com.privorix.bengalinewslive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SettingsFragment extends Fragment {
	/**
	 * Preference key that MainActivity also reads before it starts registration.
	 */
	public static final String NOTIFICATIONS = "notifications";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		CheckBox notifications = new CheckBox(getActivity());
		notifications.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		notifications.setText(R.string.notifications);
		notifications.setChecked(settings.getBoolean(NOTIFICATIONS, true));
		notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean on) {
				// commit writes synchronously, so the value is stored before the service starts.
				settings.edit().putBoolean(NOTIFICATIONS, on).commit();
				// Only switching on acts at once, by starting RegistrationService; switching off
				// just stores false, so the next fresh start skips registration.
				if (on) {
					getActivity().startService(new Intent(getActivity(), RegistrationService.class));
				}
			}
		});
		return notifications;
	}
}
