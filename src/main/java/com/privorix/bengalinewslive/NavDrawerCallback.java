/*
 * A drawer host implements this to learn which position and NavItem were selected.
 */
package com.privorix.bengalinewslive;

public interface NavDrawerCallback {
    public void onNavigationDrawerItemSelected(int position, NavItem item);
}
