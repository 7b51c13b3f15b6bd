/*
 * Exercises the glossary's real activities. The tests browse the expandable A-to-Z list, search
 * into the flat list, open Meaning for a term, and add and remove favorites through Meaning's
 * menu. They also open About Us from either menu. The menu helpers call onCreateOptionsMenu and
 * onOptionsItemSelected directly, with items picked by title. list_terms is static on
 * SumoWrestlingTermsActivity, so it is reached through the class, and it is the list the glossary
 * shows for both search and favorites.
 */
package com.brabelor.android.sumowrestling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 8: browse, search, meaning, favorites and About Us, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {
	/**
	 * The intent extra key under which meaningOf passes a term to Meaning. It must match Meaning's
	 * key exactly, or Meaning gets no term.
	 */
	static final String TERM = "com.brabelor.android.geometry.GeometryTermsActivity.term";
	SumoWrestlingTermsActivity glossary;

	@Before
	public void openGlossary() {
		glossary = Robolectric.setupActivity(SumoWrestlingTermsActivity.class);
	}

	static Menu menu(Activity activity) {
		// A fresh menu is built on each call, so its titles reflect the activity's state at that
		// moment.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static void select(Activity activity, Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(title)) {
				activity.onOptionsItemSelected(menu.getItem(i));
				return;
			}
		throw new AssertionError("no menu item " + title);
	}

	Meaning openMeaning() {
		// Takes the intent the glossary started and builds Meaning from it, so the extras reach
		// Meaning as they would in the app.
		Intent opened = shadowOf(glossary).getNextStartedActivity();
		assertEquals(Meaning.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(Meaning.class, opened).setup().get();
	}

	static String[] items(ListAdapter adapter) {
		String[] items = new String[adapter.getCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = adapter.getItem(i).toString();
		return items;
	}

	@Test
	public void browseOpensTheMeaningOfATappedTerm() {
		ExpandableListView groups = glossary.exp_list;
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		assertEquals(18, adapter.getGroupCount());
		// every row of children lies under the key of its initial
		for (int g = 0; g < adapter.getGroupCount(); g++)
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				assertTrue(adapter.getChild(g, c).toString().startsWith(adapter.getGroup(g).toString()));
		assertEquals("Y", adapter.getGroup(16));

		// Positions are flat. With every group collapsed, flat position 16 is group 16 ("Y"). Once
		// it expands, its children take positions 17 and up, so 18 is its second child.
		groups.performItemClick(null, 16, 0);
		assertTrue(groups.isGroupExpanded(16));
		groups.performItemClick(null, 18, 0);
		Meaning meaning = openMeaning();
		assertEquals("Yokozuna", meaning.term.getText().toString());
		assertEquals("Grand champion, the highest rank, which is never lost by a poor record.",
				meaning.meaning.getText().toString());
	}

	@Test
	@Config(qualifiers = "w300dp-h480dp-mdpi")
	public void rowsAreBuiltOnADisplay300PixelsWide() {
		ExpandableListAdapter adapter = glossary.exp_list.getExpandableListAdapter();
		assertEquals("A", ((TextView) adapter.getGroupView(0, false, null, glossary.exp_list)).getText().toString());
		// Passing a null convertView makes the adapter build new views.
		assertEquals(adapter.getChild(0, 0), ((TextView) adapter.getChildView(0, 0, false, null, glossary.exp_list)).getText().toString());
	}

	@Test
	public void searchListsMatchesInAnyCaseAndAnEmptyBoxBringsBackTheGroups() {
		// Upper-case "KOSHI" finds both lower-case terms. The list swaps the expandable groups for
		// the flat list.
		glossary.etSearch.setText("KOSHI");
		assertEquals(View.GONE, glossary.exp_list.getVisibility());
		assertEquals(View.VISIBLE, SumoWrestlingTermsActivity.list_terms.getVisibility());
		assertArrayEquals(new String[] { "Kachi-koshi", "Make-koshi" }, items(SumoWrestlingTermsActivity.list_terms.getAdapter()));

		// Position 1 of the flat list is Make-koshi.
		SumoWrestlingTermsActivity.list_terms.performItemClick(null, 1, 1);
		assertEquals("Make-koshi", openMeaning().term.getText().toString());

		glossary.etSearch.setText("");
		assertEquals(View.VISIBLE, glossary.exp_list.getVisibility());
		assertEquals(View.GONE, SumoWrestlingTermsActivity.list_terms.getVisibility());
	}

	Meaning meaningOf(String term) {
		return Robolectric.buildActivity(Meaning.class, new Intent(glossary, Meaning.class).putExtra(TERM, term)).setup().get();
	}

	@Test
	public void favoritesAreAddedListedSearchedAndRemoved() {
		for (String term : new String[] { "Yokozuna", "Basho" }) {
			// Meaning is built straight from an intent with the extra, without going through the
			// glossary.
			Meaning meaning = meaningOf(term);
			select(meaning, menu(meaning), "Add to Favorites");
			assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
			assertTrue(meaning.isFinishing());
		}

		Menu menu = menu(glossary);
		select(glossary, menu, "Favorites");
		assertEquals("Favorites", glossary.getTitle());
		assertEquals(View.VISIBLE, SumoWrestlingTermsActivity.list_terms.getVisibility());
		// The list comes back sorted, Basho before Yokozuna, though they were added the other way
		// round.
		assertArrayEquals(new String[] { "Basho", "Yokozuna" }, items(SumoWrestlingTermsActivity.list_terms.getAdapter()));

		// In favorites mode, a search filters only the favorite terms.
		glossary.etSearch.setText("yoko");
		assertArrayEquals(new String[] { "Yokozuna" }, items(SumoWrestlingTermsActivity.list_terms.getAdapter()));
		SumoWrestlingTermsActivity.list_terms.performItemClick(null, 0, 0);
		Meaning meaning = openMeaning();
		select(meaning, menu(meaning), "Remove from Favorites");
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
		// Removing a favorite in Meaning changes the glossary's list without selecting Favorites
		// again.
		assertArrayEquals(new String[] { "Basho" }, items(SumoWrestlingTermsActivity.list_terms.getAdapter()));
		assertArrayEquals(new String[] { "Basho" }, glossary.getFavorite_terms());

		select(glossary, menu, "Sumo Wrestling Terms");
		assertEquals("Sumo Wrestling Terms", glossary.getTitle());
		assertEquals(View.VISIBLE, glossary.exp_list.getVisibility());
		// After returning to browse, the second menu item reads Favorites.
		assertEquals("Favorites", menu.getItem(1).getTitle());
	}

	@Test
	public void favoritesWithNoneSavedListNothingAfterASearch() {
		// The search text stays in the box. With no favorites saved, switching to Favorites still
		// yields zero rows.
		glossary.etSearch.setText("KOSHI");
		select(glossary, menu(glossary), "Favorites");
		assertEquals(0, SumoWrestlingTermsActivity.list_terms.getAdapter().getCount());
	}

	@Test
	public void aboutUsOpensFromBothMenusAndItsAddressOffersToSendMail() {
		select(glossary, menu(glossary), "About Us");
		Intent opened = shadowOf(glossary).getNextStartedActivity();
		assertEquals(AboutUs.class.getName(), opened.getComponent().getClassName());
		Meaning meaning = meaningOf("Dohyo");
		select(meaning, menu(meaning), "About Us");
		assertEquals(AboutUs.class.getName(), shadowOf(meaning).getNextStartedActivity().getComponent().getClassName());

		// AboutUs is built from the intent the glossary started, not from the one Meaning started.
		AboutUs about = Robolectric.buildActivity(AboutUs.class, opened).setup().get();
		assertEquals("android@company.example", about.email.getText().toString());
		about.email.performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, which carries the address as a one-element array.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "android@company.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void storedFavoritesAreSplitTrimmedAndSortedInAnyCase() {
		// Favorites are stored as one string under key vector3 in the list's "[a, b, c]" form.
		// getFavorite_terms strips the brackets, splits on commas, trims each term and sorts
		// ignoring case: basho, Dohyo, Yokozuna.
		glossary.getSharedPreferences("favpreference_accounting", 0).edit().putString("vector3", "[Yokozuna, basho, Dohyo]").commit();
		assertArrayEquals(new String[] { "basho", "Dohyo", "Yokozuna" }, glossary.getFavorite_terms());
		// Empty pieces, from ",," or a trailing comma, are dropped, while a leading space is kept,
		// as in " b". No separator gives the whole string and an empty string gives an empty
		// array.
		assertArrayEquals(new String[] { "a", " b", "c" }, Meaning.splitString("a,, b,c,", ','));
		assertArrayEquals(new String[] { "abc" }, Meaning.splitString("abc", ','));
		assertArrayEquals(new String[0], Meaning.splitString("", ','));
	}
}
