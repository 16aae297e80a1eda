/*
 * Lists saved bookmarks. onCreate only wires up the list view, the BookmarkStore, the adapter and
 * the item click listener. Each onResume then reads the text size, reloads every bookmark row into
 * the list the adapter wraps, sorts it and notifies the adapter. The list is therefore first
 * filled on the first resume, not at creation, and is rebuilt each time the screen returns. On API
 * 11 and above the action bar's up arrow leads back to the parent screen.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

public class BookmarkListActivity extends com.google.a.a.a.a.j {
	private BookmarkStore bookmarkDatabase;
	ArrayList<BookmarkItem> bookmarks;
	private BookmarkAdapter bookmarkAdapter;
	private ListView listView;
	
	/**
	 * Refreshed on each resume. This class does not apply it to any view itself.
	 */
	float textSize;
	private void loadBookmarks() {
		// Cleared first so that reloading on every resume does not pile up duplicate entries. If
		// the cursor is null the list stays empty, and the adapter is still notified.
		bookmarks.clear();
		String[] columns = new String[] {
                "_id", "HADITS_LINK", "NOTES"};
		// _id is requested along with the link and notes so that each item can carry its row id.
		Cursor cursor = bookmarkDatabase.getBookmarkList(columns);
		
		if (cursor != null) {
			cursor.moveToFirst();
			int rowIdColumn = -1;
			int titleColumn = -1;
			int notesColumn = -1;
			BookmarkItem bookmark;
			String bookmarkTitle, bookmarkNotes, bookmarkRowId;

			do {
				bookmark = new BookmarkItem();
				// Indexes are looked up again for each row. getColumnIndexOrThrow throws
				// IllegalArgumentException if a column is missing.
				titleColumn = cursor.getColumnIndexOrThrow("HADITS_LINK");
				bookmarkTitle = cursor.getString(titleColumn);

				Log.v("BookmarkListActivity", "Link:" + bookmarkTitle);
				bookmark.setTitle(bookmarkTitle);
				
				notesColumn = cursor.getColumnIndexOrThrow("NOTES");
				bookmarkNotes = cursor.getString(notesColumn);
				
				Log.v("BookmarkListActivity", "Notes:" + bookmarkNotes);
				bookmark.setNotes(bookmarkNotes);
				
				rowIdColumn = cursor.getColumnIndexOrThrow("_id");
				// The row id is read as a string, not as a number.
				bookmarkRowId = cursor.getString(rowIdColumn);
				Log.v("BookmarkListActivity", "rowId:" + bookmarkRowId);
				bookmark.setRowId(bookmarkRowId);
				
				bookmarks.add(bookmark);
			} while (cursor.moveToNext());
			
			cursor.close();
			// Sorting happens after the cursor is closed. The order comes from BookmarkComparator,
			// which is built with this activity.
			Collections.sort(bookmarks, new BookmarkComparator(this));
		}

		// Outside the null check, so the view refreshes even when nothing was loaded.
		bookmarkAdapter.notifyDataSetChanged();
	}
	
	private void applyTextSize() {
		textSize = HaditsPrefs.getTextSize(this);
		bookmarkAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bookmark_list);
		// The up arrow is enabled only where an action bar exists (API 11+). It is handled by the
		// android.R.id.home case below.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	        ActionBar actionBar = getActionBar();
	        actionBar.setDisplayHomeAsUpEnabled(true);
		}
		listView = (ListView) findViewById(R.id.lv_bookmark);
		bookmarkDatabase = new BookmarkStore(this);
		bookmarks = new ArrayList();
		bookmarkAdapter = new BookmarkAdapter(this, this, R.layout.bookmark_list,bookmarks);
		listView.setAdapter(bookmarkAdapter);
		listView.setOnItemClickListener(new BookmarkItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bookmark_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.search:
			onSearchRequested();
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return false;
		case android.R.id.home:
			// This method is called once the menu is selected
			android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The text size is read before loading, so the notify at the end of loadBookmarks redraws
		// rows with the current value.
		applyTextSize();
		loadBookmarks();
	}
}
