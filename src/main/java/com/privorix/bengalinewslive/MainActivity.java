/*
 * Hosts a drawer list of the rows from Config.configuration() beside one content area. Picking a
 * row puts its data and urls into arguments, swaps in a new fragment of the row's class, uses the
 * row's label as the title and hides the drawer; the home button shows or hides the drawer again.
 * A first start also starts RegistrationService unless notifications were switched off, then opens
 * row 0.
 */
package com.privorix.bengalinewslive;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class MainActivity extends FragmentActivity implements NavDrawerCallback {
	/**
	 * Argument key for a row's data string; RssFragment reads its feed address from it.
	 */
	public static final String DATA = "data";
	public static final String DATA1 = "data1";
	public static final String URLS = "urls";

	ListView drawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Helper.initializeImageLoader(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		final List<NavItem> items = Config.configuration();
		drawer = (ListView) findViewById(R.id.drawer);
		drawer.setAdapter(new ArrayAdapter<NavItem>(this, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				// A drawable of 0, which label-only rows have, shows no icon.
				row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).drawable, 0, 0, 0);
				return row;
			}

			@Override
			public boolean isEnabled(int position) {
				// Section rows can't be tapped, so the click listener never receives one.
				return getItem(position).type != NavItem.SECTION;
			}
		});
		drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onNavigationDrawerItemSelected(position, items.get(position));
			}
		});
		// After recreation the fragment manager restores the shown fragment, so this block runs
		// only on a fresh start; otherwise row 0 would replace the restored screen and
		// registration would start again.
		if (savedInstanceState == null) {
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsFragment.NOTIFICATIONS, true)) {
				startService(new Intent(this, RegistrationService.class));
			}
			onNavigationDrawerItemSelected(0, items.get(0));
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position, NavItem item) {
		Bundle args = new Bundle();
		args.putString(DATA, item.data);
		args.putStringArrayList(URLS, item.urls);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, Fragment.instantiate(this, item.fragment.getName(), args)).commit();
		setTitle(item.text);
		drawer.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			drawer.setVisibility(drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
