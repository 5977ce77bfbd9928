/*
 * Builds the ordered list of navigation-drawer entries. Five entries open RssFragment, each with
 * one string argument. Three open GoogleFragment and carry a list of search queries instead of a
 * single argument. A section header then comes before the entries for FavFragment and
 * SettingsFragment. Each call builds new lists, so changing a returned list or its query lists
 * leaves later calls unaffected.
 */
package com.privorix.bengalinewslive;

import com.privorix.bengalinewslive.fav.ui.FavFragment;
import com.privorix.bengalinewslive.google.ui.GoogleFragment;
import com.privorix.bengalinewslive.rss.ui.RssFragment;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.util.ArrayList;
import java.util.List;

@Obfuscate
public class Config {

    /**
     * Items appear in the returned list in the same order as the add calls below.
     */
    public static java.util.List<NavItem> configuration() {

        List<NavItem> items = new ArrayList<NavItem>();

        // GoogleFragment pages through these queries in order, starting with the first and moving
        // to the next once a query's results are used up, so list order is search order.
        ArrayList<String> christmasdecorationsideasforoffices = new ArrayList<String>();
        christmasdecorationsideasforoffices.add(Deobfuscator.getString(0));
        christmasdecorationsideasforoffices.add(Deobfuscator.getString(1));
        christmasdecorationsideasforoffices.add(Deobfuscator.getString(2));

        ArrayList<String> christmasdecorationsideasforhome = new ArrayList<String>();
        christmasdecorationsideasforhome.add(Deobfuscator.getString(3));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(4));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(5));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(6));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(7));

        ArrayList<String> christmastreedecorationsideas = new ArrayList<String>();
        christmastreedecorationsideas.add(Deobfuscator.getString(8));
        christmastreedecorationsideas.add(Deobfuscator.getString(9));
        christmastreedecorationsideas.add(Deobfuscator.getString(10));
        christmastreedecorationsideas.add(Deobfuscator.getString(11));
        christmastreedecorationsideas.add(Deobfuscator.getString(12));
		
        items.add(new NavItem(Deobfuscator.getString(13), R.drawable.icon , NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(14)));
        items.add(new NavItem(Deobfuscator.getString(15), R.drawable.icon, NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(16)));
        items.add(new NavItem(Deobfuscator.getString(17), R.drawable.icon  , NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(18)));
        items.add(new NavItem(Deobfuscator.getString(19), R.drawable.icon  , NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(20)));
        items.add(new NavItem(Deobfuscator.getString(21), R.drawable.icon  , NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(22)));
        // Each image-search row hands its query list to GoogleFragment.
        items.add(new NavItem("Christmas decorations ideas for offices", R.drawable.icon, NavItem.EXTRA, GoogleFragment.class, null, christmasdecorationsideasforoffices));
        items.add(new NavItem("Christmas decorations ideas for home", R.drawable.icon, NavItem.EXTRA, GoogleFragment.class, null, christmasdecorationsideasforhome));
        items.add(new NavItem("Christmas tree decorations ideas", R.drawable.icon, NavItem.EXTRA, GoogleFragment.class, null, christmastreedecorationsideas));
         // The two-argument form with NavItem.SECTION makes a header that has no icon or fragment
         // class, separating the content entries from the ones that follow.
         items.add(new NavItem(Deobfuscator.getString(23), NavItem.SECTION));
        // Like the image-search rows, these entries pass null as their fifth argument.
        items.add(new NavItem(Deobfuscator.getString(24), R.drawable.ic_action_settings, NavItem.EXTRA, FavFragment.class, null));
        items.add(new NavItem(Deobfuscator.getString(25), R.drawable.ic_action_settings, NavItem.EXTRA, SettingsFragment.class, null));


        return items;
    }


}
