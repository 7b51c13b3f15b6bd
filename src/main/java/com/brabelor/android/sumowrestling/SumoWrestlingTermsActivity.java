/*
 * Builds a searchable glossary screen from an XML resource. onCreate parses the resource into
 * group headings, terms and meanings, buckets each term by its first character, and fillchildren
 * turns the non-empty buckets into the child arrays that the inner expandable adapter reads by
 * group index. Typing in the search box swaps the expandable list for a flat list of matches
 * backed by temp_terms, and the options menu toggles a favorites mode whose terms are read from
 * shared preferences. Clicking a term in either list starts the Meaning activity with that term as
 * an extra.
 */
package com.brabelor.android.sumowrestling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own listener for search text, child clicks and flat-list item clicks, so all
 * three user paths share the fields below.
 */
public class SumoWrestlingTermsActivity extends Activity implements
		TextWatcher, OnChildClickListener,OnItemClickListener {
	EditText etSearch;

	/**
	 * Group heading texts in the order their key elements appear in the XML; the expandable list
	 * shows one group per entry.
	 */
	Vector keys = new Vector();
	/**
	 * Every term in document order, trimmed; the non-favorites search scans this vector.
	 */
	Vector terms = new Vector();

	/**
	 * Backing data of the flat list; it is static and is replaced or cleared on each search and
	 * favorites switch, and onItemClick indexes it by list position.
	 */
	static Vector temp_terms = new Vector();
	/**
	 * Maps each trimmed term to its trimmed meaning; a repeated term keeps only the last meaning
	 * parsed.
	 */
	static HashMap term_meaning_hash = new HashMap();
	/**
	 * Meanings in document order, stored without trimming, unlike the hash values.
	 */
	static Vector terms_meaning = new Vector();

	ExpandableListView exp_list;
	ExpandableListAdapter mAdapter;
	/**
	 * Child arrays indexed by group, sized to the number of keys; fillchildren fills it and
	 * returns it as children.
	 */
	String temp[][];

	/**
	 * Next free slot in temp; it is never reset, so fillchildren is meant to run once per
	 * instance.
	 */
	int index_count = 0;

	/**
	 * One bucket per leading character handled by the switch in onCreate: letters, plus terms
	 * starting with 0, 1 or 4.
	 */
	Vector A = new Vector();
	Vector B = new Vector();
	Vector C = new Vector();
	Vector D = new Vector();
	Vector E = new Vector();
	Vector F = new Vector();
	Vector G = new Vector();
	Vector H = new Vector();
	Vector I = new Vector();
	Vector J = new Vector();
	Vector K = new Vector();
	Vector L = new Vector();
	Vector M = new Vector();
	Vector N = new Vector();
	Vector O = new Vector();
	Vector P = new Vector();
	Vector Q = new Vector();
	Vector R = new Vector();
	Vector S = new Vector();
	Vector T = new Vector();
	Vector U = new Vector();
	Vector V = new Vector();
	Vector W = new Vector();
	Vector X = new Vector();
	Vector Y = new Vector();
	Vector Z = new Vector();
	Vector ZERO = new Vector();
	Vector ONE = new Vector();
	Vector FOUR = new Vector();

	/**
	 * Array copies of the buckets, made in fillchildren only for buckets that are not empty.
	 */
	String[] strA;
	String[] strB;
	String[] strC;
	String[] strD;
	String[] strE;
	String[] strF;
	String[] strG;
	String[] strH;
	String[] strI;
	String[] strJ;
	String[] strK;
	String[] strL;
	String[] strM;
	String[] strN;
	String[] strO;
	String[] strP;
	String[] strQ;
	String[] strR;
	String[] strS;
	String[] strT;
	String[] strU;
	String[] strV;
	String[] strW;
	String[] strX;
	String[] strY;
	String[] strZ;
	String[] strZERO;
	String[] strONE;
	String[] strFOUR;
	/**
	 * Child rows per group: children[g][c] is the term shown at group g, row c, and the text sent
	 * on a child click.
	 */
	String[][] children;

	/**
	 * True while the favorites view is active; onTextChanged then filters favorites instead of all
	 * terms.
	 */
	static boolean fav_flag;
	String data_substring;
	/**
	 * Last favorites array built; getFavorite_terms returns it unchanged when nothing is stored,
	 * so it stays null until favorites are first found.
	 */
	String favour_string[];

	static ListView list_terms;
	ArrayAdapter listadap;
	ArrayAdapter favadap;
	TextView tv1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the field R shadows the resource class, so it is named in full
		setContentView(com.brabelor.android.sumowrestling.R.layout.main);
		getWindow().setBackgroundDrawableResource(com.brabelor.android.sumowrestling.R.drawable.background);
		etSearch = (EditText) this.findViewById(com.brabelor.android.sumowrestling.R.id.editTextSearch);
		exp_list = (ExpandableListView) this
				.findViewById(com.brabelor.android.sumowrestling.R.id.expandableListView1);
		list_terms = (ListView) findViewById(com.brabelor.android.sumowrestling.R.id.listView1);
		Resources res = getResources();
		fav_flag = false;

		// Walks the pull parser event by event; only key and string start tags are acted on, and
		// all other events are skipped by the next() at the bottom of the loop.
		XmlResourceParser xrp = res.getXml(com.brabelor.android.sumowrestling.R.xml.sumo);
		try {
			// Moves past the start-of-document event before the loop reads the event type.
			xrp.next();
			int eventtype = xrp.getEventType();
			while (eventtype != XmlPullParser.END_DOCUMENT) {
				if (eventtype == XmlPullParser.START_TAG) {
					String str = xrp.getName();

					if (str.equals("key")) {
						// The event after a key start tag is taken as its text, so a key element
						// must hold text directly.
						xrp.next();
						String key = xrp.getText().trim();
						keys.add(key);
					}
					if (str.equals("string")) {
						xrp.next();
						String term = xrp.getText().trim();
						terms.add(term);
						// After the term text, events are skipped until the next text event, which
						// is stored as the meaning; any tags between the term and that text are
						// passed over.
						xrp.next();
						eventtype = xrp.getEventType();
						while (eventtype != XmlPullParser.TEXT) {
							xrp.next();
							eventtype = xrp.getEventType();
						}
						String mean = xrp.getText().trim();
						term_meaning_hash.put(term, mean);
						terms_meaning.add(xrp.getText());
					}
				}
				// Advances past the last event consumed above; a parse or I/O error only prints a
				// stack trace and leaves whatever was read so far.
				eventtype = xrp.next();
			}
		} catch (XmlPullParserException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		xrp.close();

		// One slot per key, so the number of key elements sets how many groups fillchildren may
		// fill.
		temp = new String[keys.size()][];

		// The adapter reads children lazily when rows are drawn, which happens after onCreate
		// returns, so children is set by then.
		mAdapter = new MyExpandableListAdapter();
		exp_list.setAdapter(mAdapter);

		for (int i = 0; i < terms.size(); i++) {

			// Bucket choice uses the exact first character and is case-sensitive; a term starting
			// with a lowercase letter or any unlisted character lands in no group but can still be
			// found by search.
			switch (terms.elementAt(i).toString().charAt(0)) {
			case 'A':
				A.add(terms.elementAt(i));
				break;
			case 'B':
				B.add(terms.elementAt(i));
				break;
			case 'C':
				C.add(terms.elementAt(i));
				break;
			case 'D':
				D.add(terms.elementAt(i));
				break;
			case 'E':
				E.add(terms.elementAt(i));
				break;
			case 'F':
				F.add(terms.elementAt(i));
				break;
			case 'G':
				G.add(terms.elementAt(i));
				break;
			case 'H':
				H.add(terms.elementAt(i));
				break;
			case 'I':
				I.add(terms.elementAt(i));
				break;
			case 'J':
				J.add(terms.elementAt(i));
				break;
			case 'K':
				K.add(terms.elementAt(i));
				break;
			case 'L':
				L.add(terms.elementAt(i));
				break;
			case 'M':
				M.add(terms.elementAt(i));
				break;
			case 'N':
				N.add(terms.elementAt(i));
				break;
			case 'O':
				O.add(terms.elementAt(i));
				break;
			case 'P':
				P.add(terms.elementAt(i));
				break;
			case 'Q':
				Q.add(terms.elementAt(i));
				break;
			case 'R':
				R.add(terms.elementAt(i));
				break;
			case 'S':
				S.add(terms.elementAt(i));
				break;
			case 'T':
				T.add(terms.elementAt(i));
				break;
			case 'U':
				U.add(terms.elementAt(i));
				break;
			case 'V':
				V.add(terms.elementAt(i));
				break;
			case 'W':
				W.add(terms.elementAt(i));
				break;
			case 'X':
				X.add(terms.elementAt(i));
				break;
			case 'Y':
				Y.add(terms.elementAt(i));
				break;
			case 'Z':
				Z.add(terms.elementAt(i));
				break;
			case '0':
				ZERO.add(terms.elementAt(i));
				break;
			case '1':
				ONE.add(terms.elementAt(i));
				break;
			case '4':
				FOUR.add(terms.elementAt(i));
				break;
			}
		}
		// If more buckets are non-empty than there are keys, the write past temp's end throws, and
		// children keeps its previous value.
		try {
			children = fillchildren();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		// Listeners are attached only after the data is ready, so no search or click runs against
		// empty vectors.
		etSearch.addTextChangedListener(this);

		exp_list.setOnChildClickListener(this);
		list_terms.setOnItemClickListener(this);

		// Startup state: the grouped list is visible and the flat result list is hidden.
		exp_list.setVisibility(View.VISIBLE);
		list_terms.setVisibility(View.GONE);
	}

	/**
	 * Serves keys as group rows and children as child rows, both through getGenericView.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {

		public Object getChild(int groupPosition, int childPosition) {
			return children[groupPosition][childPosition];
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;

		}

		public int getChildrenCount(int groupPosition) {
			return children[groupPosition].length;
		}

		/**
		 * Builds a fresh row view on every call; row height and padding are in raw pixels picked
		 * from the display width.
		 */
		public TextView getGenericView() {

			Display display = getWindowManager().getDefaultDisplay();

			int width = display.getWidth(); // deprecated

			TextView textView = null;
			// Row height and left padding scale with the display width. At 480 or more a row is 80
			// tall with 75 padding. From 320 to 479 it is 60 and 45. Below 320 it is 40 and 15.
			if (width >= 480) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT, 80);
				textView = new TextView(SumoWrestlingTermsActivity.this, null,
						android.R.attr.textAppearanceMedium);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				textView.setPadding(75, 0, 0, 0);
			} else if (width >= 320 && width < 480) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT, 60);
				textView = new TextView(SumoWrestlingTermsActivity.this, null,
						android.R.attr.textAppearanceMedium);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				textView.setPadding(45, 0, 0, 0);
			} else if (width < 320) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT, 40);
				textView = new TextView(SumoWrestlingTermsActivity.this, null,
						android.R.attr.textAppearanceMedium);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				textView.setPadding(15, 0, 0, 0);
			}
			return textView;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// convertView is ignored, so each child row gets a new TextView.
			TextView textView = getGenericView();
			textView.setText(getChild(groupPosition, childPosition).toString());

			return textView;
		}

		public Object getGroup(int groupPosition) {
			return keys.elementAt(groupPosition);
		}

		public int getGroupCount() {
			return keys.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			TextView textView = getGenericView();
			textView.setText(getGroup(groupPosition).toString());
			return textView;
		}

		public boolean hasStableIds() {
			// Ids are the plain group and child positions, which stay stable because the data
			// never changes after onCreate.
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Packs non-empty buckets into temp in a fixed order: 0, 1, 4, then A to Z, with empty buckets
	 * skipped. Group g of the list pairs keys[g] with temp[g], so headings line up with terms only
	 * when the XML lists one key per non-empty bucket in this same order. For example, with terms
	 * only under 1, A and C, temp[0] holds the 1 terms, temp[1] the A terms and temp[2] the C
	 * terms.
	 */
	public String[][] fillchildren() {

		if (ZERO.size() != 0) {
			strZERO = new String[ZERO.size()];
			strZERO = (String[]) ZERO.toArray(strZERO);
			temp[index_count] = strZERO;
			index_count++;
		}

		if (ONE.size() != 0) {
			strONE = new String[ONE.size()];
			strONE = (String[]) ONE.toArray(strONE);
			temp[index_count] = strONE;
			index_count++;
		}

		if (FOUR.size() != 0) {
			strFOUR = new String[FOUR.size()];
			strFOUR = (String[]) FOUR.toArray(strFOUR);
			temp[index_count] = strFOUR;
			index_count++;
		}

		if (A.size() != 0) {
			strA = new String[A.size()];
			strA = (String[]) A.toArray(strA);
			temp[index_count] = strA;
			index_count++;
		}

		if (B.size() != 0) {
			strB = new String[B.size()];
			strB = (String[]) B.toArray(strB);
			temp[index_count] = strB;
			index_count++;
		}

		if (C.size() != 0) {
			strC = new String[C.size()];
			strC = (String[]) C.toArray(strC);
			temp[index_count] = strC;
			index_count++;
		}

		if (D.size() != 0) {
			strD = new String[D.size()];
			strD = (String[]) D.toArray(strD);
			temp[index_count] = strD;
			index_count++;
		}

		if (E.size() != 0) {
			strE = new String[E.size()];
			strE = (String[]) E.toArray(strE);
			temp[index_count] = strE;
			index_count++;
		}

		if (F.size() != 0) {
			strF = new String[F.size()];
			strF = (String[]) F.toArray(strF);
			temp[index_count] = strF;
			index_count++;
		}

		if (G.size() != 0) {
			strG = new String[G.size()];
			strG = (String[]) G.toArray(strG);
			temp[index_count] = strG;
			index_count++;
		}

		if (H.size() != 0) {
			strH = new String[H.size()];
			strH = (String[]) H.toArray(strH);
			temp[index_count] = strH;
			index_count++;
		}

		if (I.size() != 0) {
			strI = new String[I.size()];
			strI = (String[]) I.toArray(strI);
			temp[index_count] = strI;
			index_count++;
		}

		if (J.size() != 0) {
			strJ = new String[J.size()];
			strJ = (String[]) J.toArray(strJ);
			temp[index_count] = strJ;
			index_count++;
		}

		if (K.size() != 0) {
			strK = new String[K.size()];
			strK = (String[]) K.toArray(strK);
			temp[index_count] = strK;
			index_count++;
		}

		if (L.size() != 0) {
			strL = new String[L.size()];
			strL = (String[]) L.toArray(strL);
			temp[index_count] = strL;
			index_count++;
		}

		if (M.size() != 0) {
			strM = new String[M.size()];
			strM = (String[]) M.toArray(strM);
			temp[index_count] = strM;
			index_count++;
		}

		if (N.size() != 0) {
			strN = new String[N.size()];
			strN = (String[]) N.toArray(strN);
			temp[index_count] = strN;
			index_count++;
		}

		if (O.size() != 0) {
			strO = new String[O.size()];
			strO = (String[]) O.toArray(strO);
			temp[index_count] = strO;
			index_count++;
		}

		if (P.size() != 0) {
			strP = new String[P.size()];
			strP = (String[]) P.toArray(strP);
			temp[index_count] = strP;
			index_count++;
		}

		if (Q.size() != 0) {
			strQ = new String[Q.size()];
			strQ = (String[]) Q.toArray(strQ);
			temp[index_count] = strQ;
			index_count++;
		}

		if (R.size() != 0) {
			strR = new String[R.size()];
			strR = (String[]) R.toArray(strR);
			temp[index_count] = strR;
			index_count++;
		}

		if (S.size() != 0) {
			strS = new String[S.size()];
			strS = (String[]) S.toArray(strS);
			temp[index_count] = strS;
			index_count++;
		}

		if (T.size() != 0) {
			strT = new String[T.size()];
			strT = (String[]) T.toArray(strT);
			temp[index_count] = strT;
			index_count++;
		}

		if (U.size() != 0) {
			strU = new String[U.size()];
			strU = (String[]) U.toArray(strU);
			temp[index_count] = strU;
			index_count++;
		}

		if (V.size() != 0) {
			strV = new String[V.size()];
			strV = (String[]) V.toArray(strV);
			temp[index_count] = strV;
			index_count++;
		}

		if (W.size() != 0) {
			strW = new String[W.size()];
			strW = (String[]) W.toArray(strW);
			temp[index_count] = strW;
			index_count++;
		}

		if (X.size() != 0) {
			strX = new String[X.size()];
			strX = (String[]) X.toArray(strX);
			temp[index_count] = strX;
			index_count++;
		}

		if (Y.size() != 0) {
			strY = new String[Y.size()];
			strY = (String[]) Y.toArray(strY);
			temp[index_count] = strY;
			index_count++;
		}

		if (Z.size() != 0) {
			strZ = new String[Z.size()];
			strZ = (String[]) Z.toArray(strZ);
			temp[index_count] = strZ;
			index_count++;
		}

		// When there are more keys than filled buckets, the trailing slots stay null.
		return temp;
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Item titles double as identifiers in onOptionsItemSelected, so renaming them here means
		// changing those string checks too.
		menu.add("About Us").setIcon(com.brabelor.android.sumowrestling.R.drawable.about_us);
		menu.add("Favorites").setIcon(com.brabelor.android.sumowrestling.R.drawable.favorite);

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// The Favorites item relabels itself so the same item later acts as the way back to the
		// full list.
		if ((item.getTitle().equals("Favorites"))) {
			// The watcher is detached while the box is cleared so the reset does not fire
			// onTextChanged, then attached again.
			etSearch.removeTextChangedListener(this);
			etSearch.setText("");
			etSearch.addTextChangedListener(this);
			fav_flag = true;
			item.setTitle("Sumo Wrestling Terms");
			item.setIcon(com.brabelor.android.sumowrestling.R.drawable.ac_terms_list);
			setTitle("Favorites");

			// A new vector is filled from preferences; each call to getFavorite_terms re-reads and
			// re-sorts the stored value.
			temp_terms = new Vector();
			if (getFavorite_terms() != null) {
				for (int i = 0; i < getFavorite_terms().length; i++) {
					temp_terms.addElement(getFavorite_terms()[i]);
				}
			}
			favadap = new ArrayAdapter(this,
					android.R.layout.simple_list_item_1, temp_terms);
			list_terms.setAdapter(favadap);

			exp_list.setVisibility(View.GONE);
			list_terms.setVisibility(View.VISIBLE);

		}
		else if ((item.getTitle().equals("About Us"))) {
			Intent intent = new Intent(this,AboutUs.class);
			this.startActivity(intent);
		} else {
			etSearch.removeTextChangedListener(this);
			etSearch.setText("");
			etSearch.addTextChangedListener(this);
			fav_flag = false;
			item.setTitle("Favorites");
			item.setIcon(com.brabelor.android.sumowrestling.R.drawable.favorite);
			list_terms.setVisibility(View.GONE);
			exp_list.setVisibility(View.VISIBLE);

			setTitle("Sumo Wrestling Terms");
		}
		// The superclass result is ignored; returning true marks the selection as handled.
		super.onOptionsItemSelected(item);
		return true;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// The term is sent under a fixed extra key that the started activity must read with the
		// same string.
		Intent i = new Intent(getBaseContext(), Meaning.class);
		i.putExtra("com.brabelor.android.geometry.GeometryTermsActivity.term",
				(children[groupPosition][childPosition]));

		startActivity(i);
		return true;

	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Rebuilds temp_terms on every edit from the whole box text, not from the changed range.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// An empty box in favorites mode lists all favorites, because every string contains the
		// empty string; outside favorites it returns to the grouped list.
		if (etSearch.getText().length() == 0) {

			if (fav_flag) {
				if (temp_terms.size() != 0) {
					temp_terms.clear();
				}
				String searchtext = etSearch.getText().toString();
				if (getFavorite_terms() != null) {

					String[] temp_string = getFavorite_terms();
					for (int i = 0; i < temp_string.length; i++) {

						if (temp_string[i].toLowerCase().contains(
								searchtext.toLowerCase())) {
							temp_terms.addElement(temp_string[i]);
						}
					}
				}
				exp_list.setVisibility(View.GONE);
				listadap = new ArrayAdapter(this,
						android.R.layout.simple_list_item_1, temp_terms);
				list_terms.setAdapter(listadap);
				list_terms.setVisibility(View.VISIBLE);
			} else {
				list_terms.setVisibility(View.GONE);
				exp_list.setVisibility(View.VISIBLE);
			}
		} else {

			// Matching lowercases both sides and tests for a substring, so typing "AR" matches a
			// term "bar".
			if (temp_terms.size() != 0) {
				temp_terms.clear();
			}
			String searchtext = etSearch.getText().toString();
			if (fav_flag) {
				if (getFavorite_terms() != null) {

					String[] temp_string = getFavorite_terms();
					for (int i = 0; i < temp_string.length; i++) {

						if (temp_string[i].toLowerCase().contains(
								searchtext.toLowerCase())) {
							temp_terms.addElement(temp_string[i]);
						}
					}
				}
			} else {
				// Search here covers every parsed term, including those that fell into no bucket.
				for (int i = 0; i < terms.size(); i++) {

					if (terms.elementAt(i).toString().toLowerCase().contains(
							searchtext.toLowerCase()))
						temp_terms.addElement(terms.elementAt(i));
				}
			}

			exp_list.setVisibility(View.GONE);
			// A new adapter is built each time over the same temp_terms vector, keeping list
			// positions and vector indexes in step.
			listadap = new ArrayAdapter(this,
					android.R.layout.simple_list_item_1, temp_terms);
			list_terms.setAdapter(listadap);
			list_terms.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * position indexes temp_terms, the vector behind whichever flat adapter is current, in both
	 * search and favorites views.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(this, Meaning.class);
		i.putExtra("com.brabelor.android.geometry.GeometryTermsActivity.term",
				(temp_terms.elementAt(position).toString().trim()));

		startActivity(i);

	}

	public String[] getFavorite_terms() {
		// Favorites live in a named preferences file under the key vector3, written elsewhere in
		// the app.
		SharedPreferences shared = getSharedPreferences(
				"favpreference_accounting", Context.MODE_WORLD_READABLE);
		String data = shared.getString("vector3", "");
		if (data != "") {

			// stored value looks like "[a, b, c]": strip the brackets and split
			data_substring = data.substring(1, data.length() - 1);
			favour_string = Meaning.splitString(data_substring, ',');

			for (int i = 0; i < favour_string.length; i++) {
				favour_string[i] = favour_string[i].trim();
			}
			// The case-insensitive sort puts "A" before "b", so favorites appear alphabetically
			// regardless of case.
			Arrays.sort(favour_string, String.CASE_INSENSITIVE_ORDER);
		}
		return favour_string;
	}

}
