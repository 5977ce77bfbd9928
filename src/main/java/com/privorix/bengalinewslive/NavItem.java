/*
 * Holds one drawer row: its label, icon resource, type code, the fragment class it opens and that
 * fragment's data; only urls can still be set after construction.
 */
package com.privorix.bengalinewslive;

import java.util.ArrayList;

/** A drawer row; urls is the query list of an image-search row. */
public class NavItem {
	public static final int EXTRA = 1;
	public static final int SECTION = 2;

	public final String text;
	public final int drawable;
	public final int type;
	public final Class fragment;
	public final String data;
	public ArrayList<String> urls;

	public NavItem(String text, int drawable, int type, Class fragment, String data) {
		this.text = text;
		this.drawable = drawable;
		this.type = type;
		this.fragment = fragment;
		this.data = data;
	}

	public NavItem(String text, int drawable, int type, Class fragment, String data, ArrayList<String> urls) {
		this(text, drawable, type, fragment, data);
		this.urls = urls;
	}

	/**
	 * Builds a label-only row, such as a section header, with no icon, fragment or data.
	 */
	public NavItem(String text, int type) {
		this(text, 0, type, null, null);
	}

	/**
	 * ArrayAdapter shows this text as the row's label.
	 */
	@Override
	public String toString() {
		return text;
	}
}
