/*
 * Fetches the feed in a background task, parses it with DOM and shows one row per item with its
 * title and date, keeping a spinner up until the task ends. Titles and links sit in lists whose
 * indexes match the rows, so a tap opens the item's link and a long press saves its title and link
 * through FavFragment.add.
 */
package com.privorix.bengalinewslive.rss.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.privorix.bengalinewslive.Helper;
import com.privorix.bengalinewslive.MainActivity;
import com.privorix.bengalinewslive.R;
import com.privorix.bengalinewslive.fav.ui.FavFragment;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Lists the stories of the RSS 2.0 feed at the DATA argument. */
public class RssFragment extends ListFragment {
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> links = new ArrayList<String>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(false);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				FavFragment.add(getActivity(), titles.get(position), links.get(position));
				Toast.makeText(getActivity(), R.string.favourite_added, Toast.LENGTH_SHORT).show();
				return true;
			}
		});
		new LoadFeed().execute(getArguments().getString(MainActivity.DATA));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
	}

	private class LoadFeed extends AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {
				// Every item element at any depth counts, in document order.
				NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new DefaultHttpClient().execute(new HttpGet(params[0])).getEntity().getContent())
						.getElementsByTagName("item");
				ArrayList<String> rows = new ArrayList<String>();
				for (int i = 0; i < items.getLength(); i++) {
					Element item = (Element) items.item(i);
					titles.add(text(item, "title"));
					links.add(text(item, "link"));
					// Each row is the title, a line break, then pubDate, for example Feed 1 story
					// A over Mon, 14 Dec 2026 08:00:00 +0600.
					rows.add(text(item, "title") + "\n" + text(item, "pubDate"));
				}
				return rows;
			} catch (Exception e) {
				Log.e("RssFragment", "" + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> rows) {
			// The user may leave this screen before loading ends; without an activity, neither the
			// toast nor the adapter can be built.
			if (!isAdded()) {
				return;
			}
			if (rows == null) {
				Helper.noConnection(getActivity(), true);
			} else {
				setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
			}
			setListShown(true);
		}
	}

	private static String text(Element item, String tag) {
		// Takes the first element with the tag under the item and trims the surrounding
		// whitespace; a missing tag makes item(0) null and throws.
		return item.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
