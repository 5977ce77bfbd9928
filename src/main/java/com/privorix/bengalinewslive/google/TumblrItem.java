/*
 * Holds one image result (id, link and picture url) and can be written to a Parcel, so a list of
 * them fits in an Intent.
 */
package com.privorix.bengalinewslive.google;

import android.os.Parcel;
import android.os.Parcelable;

public class TumblrItem implements Parcelable {
	public final String id;
	public final String link;
	public final String url;

	public TumblrItem(String id, String link, String url) {
		this.id = id;
		this.link = link;
		this.url = url;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(link);
		out.writeString(url);
	}

	public static final Creator<TumblrItem> CREATOR = new Creator<TumblrItem>() {
		public TumblrItem createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so these reads match the write order of id,
			// link, url.
			return new TumblrItem(in.readString(), in.readString(), in.readString());
		}

		public TumblrItem[] newArray(int size) {
			return new TumblrItem[size];
		}
	};
}
