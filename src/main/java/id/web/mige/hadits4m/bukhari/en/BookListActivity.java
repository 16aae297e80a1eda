/*
 * Shows the list of books. onCreate sets up a list view and an adapter over an empty list, then
 * hides the list behind a progress bar and "Loading ..." text. It then starts a background
 * BookListLoader thread that is given this activity. The handler, the books list and the adapter
 * are package-visible fields, and all are set before that thread starts. onCreate also stores the
 * installed version name in preferences when it differs from the saved one, and each resume
 * reapplies the text size preference.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import java.util.ArrayList;

public class BookListActivity extends com.google.a.a.a.a.j implements AdListener  {

	ListView bookListView;
	TextView loadingText;
	ProgressBar progressBar;
	HaditsDatabase bookDatabase;
	ArrayList<Hadits> books;
	BookListAdapter bookAdapter;
	Handler handler;
	com.google.a.a.a.a.a adController;
	/**
	 * Stays 0 until applyTextSize reads the preference. Any value of 0 or less leaves the loading
	 * text at its layout size.
	 */
	float textSize = 0;

	public BookListActivity() {
		adController = com.google.a.a.a.a.a.a();
	}

	private void loadBooks() {
		// Starts a new thread on each call; this class calls it only once, from onCreate.
		new Thread(new BookListLoader(this)).start();
	}

	private void applyTextSize() {
		textSize = HaditsPrefs.getTextSize(this);
		if (textSize > 0) {
			loadingText.setTextSize(textSize);
		}
		// Runs whether or not the size changed, so the list rows are redrawn on every resume.
		bookAdapter.notifyDataSetChanged();
	}

	@Override
	public void a(Ad arg0) {
	}

	@Override
	public void a(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void b(Ad arg0) {
	}

	@Override
	public void c(Ad arg0) {
	}

	@Override
	public void d(Ad arg0) {
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before the findViewById calls below, which search this inflated layout.
		setContentView(R.layout.book_list);

		bookListView = (ListView) findViewById(R.id.lv_book);
		loadingText = (TextView) findViewById(R.id.tv_book);
		progressBar = (ProgressBar) findViewById(R.id.pb_book);
		books = new ArrayList();
		// The adapter wraps the same list object the loader's update fills, so later changes only
		// show after notifyDataSetChanged.
		bookAdapter = new BookListAdapter(this, this, R.layout.book_list, books);

		bookListView.setAdapter(bookAdapter);
		// The list starts hidden and the progress indicator visible while loading runs.
		bookListView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText("Loading ...");
		// Created on the UI thread in onCreate and assigned before loadBooks, so it is already set
		// when the loader thread starts.
		handler = new Handler();
		loadBooks();

		bookListView.setOnItemClickListener(new BookListItemClickListener(this));

		String versionName;
		try {
			// Flags of 0 ask only for the basic package info, which includes versionName.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			// Example: if the stored value is "1.0" and the installed value is "1.1", the change
			// is logged and "1.1" is stored. If they are equal, nothing happens.
			if (!HaditsPrefs.getLastVersionName(this).equals(versionName)) {
				Log.v("BookListActivity", "Version upgraded from " + HaditsPrefs.getLastVersionName(this) + " to "
						+ versionName);
				HaditsPrefs.setLastVersionName(this, versionName);
			}

		} catch (NameNotFoundException e1) {
			// On this exception the stored version name is left unchanged.
			e1.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.book_list, menu);
		// The SearchView action view is wired up only on API 11 and above. On older versions the
		// search item reaches onSearchRequested through onOptionsItemSelected.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Associate searchable configuration with the SearchView
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			// False keeps the search field expanded instead of collapsed to an icon.
			searchView.setIconifiedByDefault(false);
		}
		return true;
	}

	/** Called when the activity is destroyed. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Returns true for the three handled items and false otherwise, so other items go on to
		// normal menu processing.
		switch (item.getItemId()) {
			case R.id.search:
				onSearchRequested();
				return true;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			case R.id.bookmarks:
				startActivity(new Intent(this, BookmarkListActivity.class));
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so a size changed in SettingsActivity shows as soon as the user
		// returns here.
		applyTextSize();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
