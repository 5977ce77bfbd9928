/*
 * Keeps favourites as one newline-joined string in the default preferences, with title and link
 * lines alternating and each new pair placed in front. The list shows the even lines, and a tap
 * opens the matching odd line in whatever app handles the link.
 */
package com.privorix.bengalinewslive.fav.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privorix.bengalinewslive.R;

import java.util.ArrayList;

/** Lists the kept stories, stored as lines of title and link, newest first. */
public class FavFragment extends ListFragment {
	private static final String FAVOURITES = "favourites";
	private String[] kept;

	public static void add(Context context, String title, String link) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Titles and links must contain no newline, or the pairs shift; adding A and a to a store
		// of B and b gives A, a, B, b.
		settings.edit().putString(FAVOURITES, title + "\n" + link + "\n" + settings.getString(FAVOURITES, "")).commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(getString(R.string.no_favourites));
		// An empty store splits to one empty string, so nothing is listed and the empty text
		// shows; split also drops the trailing empty part.
		kept = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(FAVOURITES, "").split("\n");
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i + 1 < kept.length; i += 2) {
			titles.add(kept[i]);
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Row 1 maps to kept[3], the link after the second title.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(kept[position * 2 + 1])));
	}
}
