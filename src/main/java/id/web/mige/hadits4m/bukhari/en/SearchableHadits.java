/*
 * Runs a full-text hadith search for a search intent and lists the matches, or forwards a view
 * intent straight to Hadits4mActivity. The search goes through HaditsProvider's hadith URI with
 * the term in selectionArgs. Each returned row becomes a Hadits holding its text and row id, and
 * the list is bound to a SearchResultAdapter. The saved text size is read again on every resume,
 * so a size changed in settings applies on return.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchableHadits extends com.google.a.a.a.a.j {
	String query;

	/**
	 * Text size from HaditsPrefs; 0 means none was saved.
	 */
	float fontSize = 0;

	private ListView resultList;
	private TextView headerText;
	private ArrayList results;
	private SearchResultAdapter adapter = null;

	@Override
	protected void onNewIntent(Intent intent) {
		// Called when an intent reaches this existing instance instead of a new one, so a new
		// search replaces the current results.
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		applyFontSize();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		headerText = (TextView) findViewById(R.id.text);
		resultList = (ListView) findViewById(R.id.list);
		// handleIntent runs before onResume, so applyFontSize later finds headerText set and,
		// after a search, the adapter in place.
		handleIntent(getIntent());
	}

	private void handleIntent(Intent intent) {
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Intent shortcutIntent = new Intent(this, Hadits4mActivity.class);
			// The incoming data URI is passed on unchanged for Hadits4mActivity to open.
			shortcutIntent.setData(intent.getData());
			startActivity(shortcutIntent);
		} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
			searchHadits(query);
		}
	}

	private void searchHadits(String query) {
		results = new ArrayList();

		// The term travels in selectionArgs[0], which HaditsProvider requires for this URI.
		// managedQuery ties the cursor to this activity's lifecycle.
		Cursor cursor = managedQuery(HaditsProvider.HADITH_URI, null, null,
				new String[] { query }, null);

		// A null cursor is how no matches arrive, since HaditsDatabase turns empty results into
		// null. A non-null cursor already has at least one row, which the do-while below relies
		// on.
		if (cursor == null) {
			headerText.setText(getString(R.string.no_results, query));
		} else {
			int count = cursor.getCount();

			// count picks the plural form and is also the first format argument, with the query
			// second, so 3 and "fasting" fill the string in that order.
			String countPlural = getResources().getQuantityString(R.plurals.search_results, count, count, query);

			headerText.setText(countPlural);

			cursor.moveToFirst();
			do {
				Hadits item = new Hadits();
				
				String hadis = cursor.getString(cursor.getColumnIndexOrThrow(HaditsDatabase.KEY_TEXT));
				Log.v("SearchableHadits", "Hadist:" + hadis);
				item.setText(hadis);

				String rowId = cursor.getString(cursor.getColumnIndexOrThrow(HaditsDatabase.KEY_ROWID));
				Log.v("SearchableHadits", "rowID:" + rowId);
				item.setRowId(rowId);
				
				results.add(item);
			} while (cursor.moveToNext());

			adapter = new SearchResultAdapter(this, this, R.layout.result, results);

			resultList.setAdapter(adapter);
			resultList.setOnItemClickListener(new SearchResultClickListener(this));
		}
	}
	
	private void applyFontSize() {
		this.fontSize = HaditsPrefs.getTextSize(this);
		// A size of 0 means none was saved, and the header keeps its layout size.
		if (fontSize > 0) {
			headerText.setTextSize(fontSize);
		}
		if (adapter != null) {
			// Asks the list to bind its rows again after a possible size change.
			adapter.notifyDataSetChanged();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search, menu);

		// SearchView in the action bar exists only from Honeycomb on. On older versions, the
		// search item goes through onSearchRequested in onOptionsItemSelected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			searchView.setIconifiedByDefault(false);
		}

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		// Items not listed here return false.
		switch (item.getItemId()) {
		case R.id.search:
			onSearchRequested();
			handled = true;
			break;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.bookmarks:
			startActivity(new Intent(this, BookmarkListActivity.class));
			handled = true;
			break;
		}
		
		return handled;
	}
}
