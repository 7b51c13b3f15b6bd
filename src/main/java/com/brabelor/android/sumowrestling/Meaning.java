/*
 * Shows one term and its meaning. The meaning is looked up in
 * SumoWrestlingTermsActivity.term_meaning_hash using the term passed in the intent extras. The
 * options menu offers About Us and either Add to or Remove from Favorites. Favorites are stored as
 * a single string, in the Vector.toString form "[a, b]", under key "vector3" of the
 * "favpreference_accounting" preferences. getFavorite_terms parses that string back with
 * splitString and sorts the result. When the list screen is showing favorites (fav_flag), its
 * adapter is replaced here directly so it reflects the change.
 */
package com.brabelor.android.sumowrestling;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////MEANING PAGE////////////////////////////////
public class Meaning extends Activity {

	TextView term,meaning;
	/**
	 * Set in onCreateOptionsMenu when the current term is already a favorite; it decides which
	 * favorite menu title is added.
	 */
	Boolean isfav=false;
	String data_substring;
	/**
	 * Holds the last parsed favorites; getFavorite_terms returns it as is when nothing is stored,
	 * which is null until a load succeeds.
	 */
	String[] favour_string;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meaning);
		
		term=(TextView) findViewById(R.id.textViewTerm);
		meaning=(TextView) findViewById(R.id.textViewMeaning);
		
     	// After trimming, the term has to be a key of term_meaning_hash, because toString is
     	// called on the lookup result.
     	String data=this.getIntent().getExtras().getString("com.brabelor.android.geometry.GeometryTermsActivity.term");
		term.setText(data);
		String data1=SumoWrestlingTermsActivity.term_meaning_hash.get(data.trim()).toString();
		meaning.setText(data1);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {   // Menu Option
		try {
			// Both sides are trimmed and compared ignoring case, so a stored "Yokozuna" matches a
			// displayed "yokozuna ".
			if (getFavorite_terms() != null) {
				String[] temp_string = getFavorite_terms();
				String s1 = term.getText().toString().trim();
				int i = 0;
				for (i = 0; i < temp_string.length; i++) {
					temp_string[i] = temp_string[i].trim();
				}
				for (i = 0; i < temp_string.length; i++) {
					if (temp_string[i].equalsIgnoreCase(s1)) {
						isfav = true;
					}
				}
				if (isfav) {
					isfav = true;
				}
			}
			// onOptionsItemSelected matches items by these exact titles, so a title change has to
			// be made in both methods.
			menu.add("About Us").setIcon(R.drawable.about_us);
//Special Handling of favorite item
		if (isfav) {
			menu.add("Remove from Favorites").setIcon(R.drawable.favorite);
		} else {
			menu.add("Add to Favorites").setIcon(R.drawable.favorite);
			}
		} catch (Exception ex) {
			// Any failure is only printed, and the menu built so far is still returned.
			String ex1 = ex.getMessage();
			System.out.print("" + ex1);
		}
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Vector Fav_old;
//Add to Favorites
		if (item.getTitle().equals("Add to Favorites")) {
			Fav_old = new Vector();
			if (Meaning.this.getFavorite_terms() != null) {
				String[] temp_string = Meaning.this.getFavorite_terms();
				for (int i = 0; i < temp_string.length; i++) {
					Fav_old.addElement(temp_string[i]);
				}
			}

			// The new term is appended after the existing ones, and the whole list is written back
			// in the bracketed Vector.toString form.
			Fav_old.addElement(term.getText());
			SharedPreferences favprefer = getSharedPreferences(
					"favpreference_accounting", Activity.MODE_WORLD_READABLE);
			SharedPreferences.Editor readeditor = favprefer.edit();
			readeditor.putString("vector3", Fav_old.toString());
			readeditor.commit();
			item.setTitle("Remove from Favorites");
			// When the list screen shows favorites, its data and adapter are swapped so the change
			// appears without reloading that screen.
			if (SumoWrestlingTermsActivity.fav_flag)
			{						
				SumoWrestlingTermsActivity.temp_terms = Fav_old;
				SumoWrestlingTermsActivity.list_terms.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1, getFavorite_terms()));
			}
			Toast.makeText(Meaning.this, "Added to favorites",Toast.LENGTH_SHORT).show();
			finish();
		} else if (item.getTitle().equals("About Us")) {
			Intent i = new Intent(getBaseContext(), AboutUs.class);
			startActivity(i);
		}
		else {
//Remove from Favorites
			item.setTitle("Add to Favorites");
			Vector<String> temp_vector = new Vector<String>();
			String[] temp_string;
			if (getFavorite_terms() != null) {
				temp_string = getFavorite_terms();
				for (int i = 0; i < temp_string.length; i++) {
					// Removal keeps every entry that is not exactly equal to the current term's
					// text; this comparison is case-sensitive.
					if (!temp_string[i].equals(term.getText().toString())) {
						temp_vector.addElement(temp_string[i]);
					}
				}
				SharedPreferences favprefer = getSharedPreferences(
						"favpreference_accounting",
						Activity.MODE_WORLD_READABLE);
				SharedPreferences.Editor readeditor = favprefer.edit();
				readeditor.putString("vector3", temp_vector.toString());
				readeditor.commit();
				if (SumoWrestlingTermsActivity.fav_flag) {						
					SumoWrestlingTermsActivity.temp_terms = temp_vector;
					SumoWrestlingTermsActivity.list_terms
							.setAdapter(new ArrayAdapter(
									this,
									android.R.layout.simple_list_item_1,
									getFavorite_terms()));
				}
				Toast.makeText(Meaning.this, "Removed from favorites",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		// True is returned whatever the superclass reports, which marks the item as handled.
		super.onOptionsItemSelected(item);
		return true;
	}
	/**
	 * Splits on splitChar and drops empty pieces without trimming them. For example, "a,,b," gives
	 * ["a","b"]: the empty piece between the two commas is skipped, and no tail is added because
	 * indexStart reaches the end of the string. An empty input gives an empty array.
	 */
	public static final String[] splitString(String data, char splitChar) {

		Vector v = new Vector();
		int indexStart = 0, indexEnd;
		indexEnd = data.indexOf(splitChar);
		if (indexEnd != -1) {
			while (indexEnd != -1) {
				String s = data.substring(indexStart, indexEnd);
				if (s.length() > 0)
					v.addElement(s);

				indexStart = indexEnd + 1;

				indexEnd = data.indexOf(splitChar, indexStart);

			}

			if (indexStart != data.length()) {
				String s = data.substring(indexStart);
				if (s.length() > 0)
					v.addElement(s);
			}

		} else if (data.length() > 0)
			v.addElement(data);

		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	public String[] getFavorite_terms() {
		SharedPreferences favprefer = this.getSharedPreferences(
				"favpreference_accounting", Activity.MODE_WORLD_READABLE);
		// An empty default means nothing has been saved yet.
		String data = favprefer.getString("vector3", "");
		if (data != "") {
			// Strips the brackets from the stored form, so "[Basho, Yokozuna]" becomes "Basho,
			// Yokozuna". That is split into "Basho" and " Yokozuna", and the pieces are trimmed
			// below.
			data_substring = data.substring(1, data.length() - 1);
			favour_string = splitString(data_substring, ',');
			for (int i = 0; i < favour_string.length; i++)
				favour_string[i] = favour_string[i].trim();
            // Sorting ignoring case makes the list order independent of the order in which terms
            // were added.
            Arrays.sort(favour_string, String.CASE_INSENSITIVE_ORDER);
		}
		return favour_string;
	}
}
