/*
 * Shows a grid of image search results, loaded page by page, for a list of queries passed in the
 * fragment arguments. onCreateView encodes the queries and builds the first request URL.
 * onActivityCreated starts an InitialLoadGridView task with that URL, and each scroll to the end
 * of the grid starts another task. The task parses the JSON reply into TumblrItem objects on a
 * worker thread, and updateList then either creates the ImageAdapter or appends to it. Paging
 * state (curpage, indx, total_posts, isLoading, initialload) is shared by the scroll listener, the
 * tasks and the refresh menu, and isLoading stops a second fetch from starting while one is
 * running.
 */
package com.privorix.bengalinewslive.google.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privorix.bengalinewslive.Helper;
import com.privorix.bengalinewslive.MainActivity;
import com.privorix.bengalinewslive.R;
import com.privorix.bengalinewslive.google.ImageAdapter;
import com.privorix.bengalinewslive.google.TumblrItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleFragment extends Fragment {
	private ImageAdapter imageAdapter = null;
	private  GridView listView;
	private  LinearLayout footerView;
	protected ImageLoader imageLoader;
	ArrayList<TumblrItem> tumblrItems;

	RelativeLayout pDialog;
	Activity mAct;
	String baseurl;
	/**
	 * Number of results requested per page. The task advances curpage by a fixed 8, so the two
	 * values must stay equal.
	 */
	String perpage ="8";
	/**
	 * Start offset for the next request within the current query; the task resets it to 0 when it
	 * moves to the next query.
	 */
	Integer curpage= 0;
	/**
	 * Estimated result count from the latest reply; it stays null until a reply has been parsed.
	 */
	Integer total_posts;
	private ArrayList<String> urls ;
	private LinearLayout ll;

	public static DisplayImageOptions options;
	/**
	 * Stays true until the first page creates the adapter. It decides whether a task uses the
	 * full-screen progress view or the footer, and whether updateList creates the adapter or
	 * appends to it.
	 */
	Boolean initialload=true;
	/**
	 * Starts as true, so scrolling cannot trigger a fetch before the initial load finishes.
	 */
	Boolean isLoading=true;
	/**
	 * Index in urls of the query currently being paged.
	 */
	private int indx=0;
	private int loadCtr=0;
	Integer cpage =0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ll = (LinearLayout) inflater.inflate(
                R.layout.fragment_tumblr, container, false);
		setHasOptionsMenu(true);
		imageLoader= Helper.initializeImageLoader(mAct);
		getArguments().getString(MainActivity.DATA);
		getArguments().getString(MainActivity.DATA1);
		// The URLS argument must be present. If its first entry is null, the second is used (indx 1),
		// so it must exist.
		urls =getArguments().getStringArrayList(MainActivity.URLS);
		// Null entries stay in place, so positions still match indx.
		for (int i = 0; i < urls.size(); i++) {

			if(urls.get(i)!=null){

				urls.set(i, encodeSpaces(urls.get(i)));
			}
		}

		// Example: with a first query of "red roses" and curpage 0, this builds
		// ...q=red%20roses&start=0&rsz=8.
		baseurl = ("https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q="+(urls.get(0)!=null?urls.get(0):urls.get(indx=1)) +"&start="+curpage+"&rsz="+perpage);
		Helper.admobLoader(ll.getContext(),getResources(), ll.findViewById(R.id.adView));
		footerView = (LinearLayout) ll.findViewById(R.id.loading);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder) // resource
																// or
																// drawable
		.showImageOnFail(R.drawable.ic_error) // resource
															// or
															// drawable
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		listView = (GridView) ll.findViewById(R.id.gridview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerActivity(position);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// With no adapter, or an empty one, there is nothing to page past; this also
				// covers the time before the first load completes.
				if (imageAdapter == null ||imageAdapter.getCount() == 0)return;

				// l is one past the last visible position; once it reaches totalItemCount, the end
				// of the grid is on screen.
				int l = visibleItemCount + firstVisibleItem;
				if (urls==null||urls.size()<=0)return;
				// total_posts is non-null here, because the adapter has items only after a reply
				// was parsed. curpage reaches 64 only on the last query, since the task resets it
				// to 0 while further queries remain, so this is where paging ends.
				if (l>= totalItemCount && !isLoading && curpage <=total_posts && curpage<64) {

					// Scrolled to the end: load the next page
					isLoading = true;

					baseurl = ("https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q="+urls.get(indx) +"&start="+curpage+"&rsz="+perpage);
					Log.e("baseurl length: ", "> "+curpage+" url  "+baseurl);
					// The task advances curpage and, if needed, indx for the request after this
					// one.
					new InitialLoadGridView().execute(baseurl);

				}else {
					Log.e("okkkk ","finished");
				}


			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		return ll;
	}


	/**
	 * Joins each run of whitespace as %20, so "big  red car" becomes "big%20red%20car". No other
	 * characters are encoded.
	 */
	private String encodeSpaces(String query) {

		String encodedurl=null;
		query = query.trim();
		Pattern pattern = Pattern.compile("\\s");
		Matcher matcher = pattern.matcher(query);
		boolean found = matcher.find();
		if (found) {
			encodedurl =null;
			String delims = "\\s+";
			// The query was trimmed and is split on runs of whitespace, so no empty tokens appear
			// and no %20 is doubled.
			String  tokens[] = query.split(delims);
			for (int i = 0; i < tokens.length; i++) {
				if(encodedurl==null){
					encodedurl=tokens[i];							
				}else{
					encodedurl=encodedurl+"%20"+tokens[i];
				}
				encodedurl.trim();

			}					
		} else {
			// A query without whitespace is returned trimmed and otherwise unchanged.
			encodedurl=query;
		}
		return encodedurl;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = getActivity();
		// Runs after onCreateView, so baseurl is already built. mAct is assigned just before the
		// task needs it in onPostExecute.
		new InitialLoadGridView().execute(baseurl);

	}

	/**
	 * Copies every loaded item, not only the visible ones, and passes them with the tapped index
	 * to the Google activity class.
	 */
	private void startImagePagerActivity(int index) {
		Intent intent = new Intent(mAct, Google.class);
		ArrayList<TumblrItem> underlying = new ArrayList<TumblrItem>();
		for(int x = 0; x < imageAdapter.getCount(); x++){
			underlying.add(imageAdapter.getItem(x));
		}
		Bundle b = new Bundle();
		b.putParcelableArrayList("com.nostra13.example.universalimageloader.IMAGES", underlying);
		intent.putExtras(b);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
		startActivity(intent);
	}

	/**
	 * Fetches one page on a worker thread. Each task has its own images list, so onPostExecute can
	 * tell whether this task's parse succeeded by checking whether tumblrItems is that same list.
	 */
	private class InitialLoadGridView
	extends
	AsyncTask<String, Void, Void> {
		String geturl;
		ArrayList<TumblrItem>images =new ArrayList<TumblrItem>();
		
		@Override
		protected void onPreExecute() {

			// On the first load, the full-screen progress holder is looked up so onPostExecute can
			// hide it; later loads show the footer instead.
			if(initialload){
				pDialog = (RelativeLayout) ll.findViewById(R.id.progressBarHolder);


			}else{

				footerView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(String... params) {


			geturl = params[0];
			// params[0] already holds the current offset, so curpage becomes the offset for the
			// next request. Example: the first request uses start=0, and curpage then becomes 8.
			curpage = curpage+8;
			// Example: after the eighth page of query 0, curpage reaches 64; if more queries
			// exist, indx becomes 1 and the offset restarts at 0.
			if (curpage>=64 && indx < urls.size()-1) {

				indx = indx+1;
				curpage =0;

			}
			try {
				String jsonStr = executeHttpGet(geturl);

				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);


					if (jsonObj != null) {
						JSONObject data = jsonObj.getJSONObject("responseData");

						JSONArray results = data.getJSONArray("results");
						JSONObject cursor = data.getJSONObject("cursor");
						String count = cursor.getString("estimatedResultCount");

						// parseInt throws on non-numeric text; the catch below absorbs that and
						// leaves tumblrItems unchanged.
						total_posts =Integer.parseInt(count);

						for (int i = 0; i < results.length(); i++) {

							JSONObject result = results.getJSONObject(i);
							String url = result.getString("url");
							String imageId = result.getString("imageId");

							// If a result lacks url or imageId, getString throws, which ends
							// parsing of this page in the catch below.
							if(url!=null && imageId!=null){
								TumblrItem item =new TumblrItem(imageId, url, url);
								images.add(item);
							}

						}

						// Publishing this task's own list is the success signal that onPostExecute
						// checks for.
						tumblrItems =images;

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				 Log.e("e...3", "" + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// This reference comparison is true only if this task's parse reached the assignment.
			// Otherwise tumblrItems still points at an earlier list or is null.
			if(tumblrItems==images){
				updateList();
			}else{

				Helper.noConnection(mAct, true);
				// Once a page has arrived, scrolling or a refresh may try again.
				isLoading = tumblrItems==null;
			}
			// A visible full-screen holder means this was a first load, so the grid is revealed;
			// otherwise the footer spinner is hidden.
			if(pDialog.getVisibility()==View.VISIBLE){
				pDialog.setVisibility(View.GONE);
				Helper.revealView(listView, ll);
			}else{
				footerView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * The first call creates the adapter from the current page, and later calls append it, so
	 * tumblrItems only ever holds the latest page. Clearing isLoading lets the scroll listener
	 * request the next page.
	 */
	public void updateList() {
		if(initialload){
			imageAdapter = new ImageAdapter(mAct, 0,tumblrItems);
			listView.setAdapter(imageAdapter);
			initialload=false;
		}else{
			imageAdapter.addAll(tumblrItems);
			imageAdapter.notifyDataSetChanged();
		}

		isLoading = false;

	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.refresh_menu, menu);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			// Refresh is ignored while a fetch is running, and a toast tells the user.
			if(!isLoading){
				initialload=true;
				isLoading=true;	
				curpage =1;
				tumblrItems.clear();
				listView.setAdapter(null);
				new InitialLoadGridView().execute(baseurl);
			}else{
				Toast.makeText(mAct, getString(R.string.already_loading), Toast.LENGTH_LONG).show();
			}

			break;



		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Performs a blocking GET and returns the body with each line followed by the system line
	 * separator, or null if anything fails.
	 */
	private String executeHttpGet(String URL) throws Exception {

		String page = null;
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.useragent", "android");
			HttpGet request = new HttpGet();
			request.setURI(new URI(URL));
			HttpResponse response = client.execute(request);
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			page = sb.toString();
			return page;
		} catch (Exception e) {

			Log.e("error is", ""+e);
		}
		return page;


	}

	/**
	 * Matches InitialLoadGridView, but tracks its offset in cpage and never switches queries or
	 * resets the offset.
	 */
	private class InitialLoadGridViewsecond
	extends
	AsyncTask<String, Void, Void> {
		String geturl;
		ArrayList<TumblrItem>images =new ArrayList<TumblrItem>();
		
		@Override
		protected void onPreExecute() {

			if(initialload){
				pDialog = (RelativeLayout) ll.findViewById(R.id.progressBarHolder);


			}else{

				footerView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(String... params) {


			geturl = params[0];
			// cpage is separate from curpage, so paging in this task does not change the offsets
			// used by the main task.
			cpage = cpage+8;

			try {
				String jsonStr = executeHttpGet(geturl);

				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);


					if (jsonObj != null) {
						JSONObject data = jsonObj.getJSONObject("responseData");

						JSONArray results = data.getJSONArray("results");
						JSONObject cursor = data.getJSONObject("cursor");
						String count = cursor.getString("estimatedResultCount");

						total_posts =Integer.parseInt(count);

						for (int i = 0; i < results.length(); i++) {

							JSONObject result = results.getJSONObject(i);
							String url = result.getString("url");
							String imageId = result.getString("imageId");

							if(url!=null && imageId!=null){


								TumblrItem item =new TumblrItem(imageId, url, url);
								
								images.add(item);

							}

						}

						tumblrItems =images;

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				 Log.e("e...3", "" + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if(tumblrItems==images){

				updateList();
			}else{

				Helper.noConnection(mAct, true);
				isLoading = tumblrItems==null;
			}
			if(pDialog.getVisibility()==View.VISIBLE){
				pDialog.setVisibility(View.GONE);
				Helper.revealView(listView, ll);
			}else{
				footerView.setVisibility(View.GONE);
			}

		}
	}

}
