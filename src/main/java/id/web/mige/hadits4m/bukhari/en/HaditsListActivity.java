/*
 * Lists the hadiths of one book, whose id arrives as the BookID string extra. onCreate shows the
 * book title from HaditsDatabase, hides the list behind a progress bar and starts a
 * HaditsListLoader thread. It also hands this activity to the listeners for taps on the title and
 * on rows. Left and right swipes shift rowId, the _id of the book's row, by one and open
 * Hadits4mActivity at that row through HaditsProvider.HADITH_URI, while reaching 0 returns to the
 * book list. Without extras, the book lookup, loader, adapter and listeners are all skipped.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturePerformedListener;
import android.gesture.Prediction;
import android.net.Uri;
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
import android.widget.Toast;

import java.util.ArrayList;

public class HaditsListActivity extends com.google.a.a.a.a.j implements OnGesturePerformedListener {
	ListView haditsListView;
	private TextView bookTitleView;
	ProgressBar progressBar;
	HaditsDatabase bookDatabase;
	ArrayList<Hadits> hadits;
	HaditsListAdapter haditsAdapter;
	String bookId;
	private String rowId;
	com.google.a.a.a.a.a adController = com.google.a.a.a.a.a.a();
	Handler handler;
	float textSize;

	private GestureLibrary gestureLibrary;

	private void loadHadits() {
		// Starts a new thread on each call; this class calls it only once, from onCreate.
		new Thread(new HaditsListLoader(this)).start();
	}

	private void applyTextSize() {
		textSize = HaditsPrefs.getTextSize(this);
		// A size of 0 or less keeps the title at its layout size. The adapter is still notified,
		// so rows are redrawn.
		if (textSize > 0) {
			bookTitleView.setTextSize(textSize);
		}
		haditsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Same overlay setup as the hadith screen: swipes are caught over the whole list layout,
		// then the overlay becomes the content view.
		GestureOverlayView gestureOverlayView = new GestureOverlayView(this);
		gestureOverlayView.addView(getLayoutInflater().inflate(R.layout.hadits_list, null));
		gestureOverlayView.addOnGesturePerformedListener(this);
		gestureLibrary = GestureLibraries.fromRawResource(this,
				R.raw.leftrightupgestures);
		if (!gestureLibrary.load()) {
			finish();
		}
		
		setContentView(gestureOverlayView);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	        ActionBar actionBar = getActionBar();
	        actionBar.setDisplayHomeAsUpEnabled(true);
		}
		haditsListView = (ListView) findViewById(R.id.lv_hadits);
		progressBar = (ProgressBar) findViewById(R.id.pb_hadith);

		bookDatabase = new HaditsDatabase(this);

		hadits = new ArrayList();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Read as a string; it is both the key for queryBook and the value passed on by the
			// listeners that are given this activity.
			bookId = extras.getString("BookID");
			bookTitleView = (TextView) findViewById(R.id.tv_judul_kitab);
			String[] columns = new String[] { "_id",
					"suggest_text_2" };
			Cursor bookCursor = bookDatabase.queryBook(bookId, columns);
			if (bookCursor != null) {
				// Only the first matching book row is read.
				bookCursor.moveToFirst();
				int judul_kitabColoumn = bookCursor
						.getColumnIndexOrThrow("suggest_text_2");
				bookTitleView.setText("Book : "
						+ bookCursor.getString(judul_kitabColoumn));
				// This _id is the base that onGesturePerformed adds to or subtracts from.
				this.rowId = bookCursor.getString(bookCursor.getColumnIndexOrThrow("_id"));
				bookCursor.close();
			}
			
			haditsListView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// Created on the UI thread and assigned before loadHadits starts its thread.
			handler = new Handler();
			
			loadHadits();
			//Event handler untuk user klicks pada Nav
			bookTitleView.setOnClickListener(new HaditsListNavListener(this));
			// The adapter wraps the same hadits list created above.
			haditsAdapter = new HaditsListAdapter(this, this, R.layout.hadits_list, hadits);
			haditsListView.setAdapter(haditsAdapter);
			haditsListView.setOnItemClickListener(new HaditsListItemClickListener(this));
			Log.v("HaditsListActivity", "HLACounter :"
					+ HaditsPrefs.getHlaCounter(
					this));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.hadits_list, menu);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			// Associate searchable configuration with the SearchView
			SearchManager searchManager =
			(SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView =
			(SearchView) menu.findItem(R.id.search).getActionView();
			searchView.setSearchableInfo(
			searchManager.getSearchableInfo(getComponentName()));
			searchView.setIconifiedByDefault(false);
			}
		return true;
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		Log.v("HaditsListActivity", "onGesturePerformed");
		String gestureName = getString(R.string.unknown_gesture);
		// Starts at the current row, so a high-scoring gesture that is neither left nor right
		// leaves it unchanged.
		int rowCounter = Integer.parseInt(rowId);
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		
		for (Prediction prediction : predictions) {
			if (prediction.score > 1.0) {
				if (prediction.name.contentEquals("left")){
					gestureName = getString(R.string.goto_prev);
					rowCounter = rowCounter - 1;
					// Clamped to 0, not 1 as on the hadith screen, because 0 is the signal to go
					// back to the book list.
					if (rowCounter < 0) rowCounter = 0;
				} else if (prediction.name.contentEquals("right")) {
					rowCounter = rowCounter + 1;
					gestureName = getString(R.string.goto_next);
				}
				// Example: row 1 swiped left gives 0, which opens BookListActivity and finishes
				// this screen, then still shows the toast, and opens no hadith.
				if (rowCounter == 0) {
					startActivity(new Intent(this, BookListActivity.class));
					finish();
				}
				Toast.makeText(this, gestureName, Toast.LENGTH_SHORT).show();
				// break if the prediction score is found high enough
				if (rowCounter != 0 && rowCounter != Integer.parseInt(rowId)) {
					Log.v("HaditsListActivity", "Go to :" + rowCounter);
					Intent intent = new Intent(this, Hadits4mActivity.class);
					Uri uri = Uri.withAppendedPath(HaditsProvider.HADITH_URI, String.valueOf(rowCounter));
					intent.setData(uri);
					startActivity(intent);
				}	
				break;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.search:
			onSearchRequested();
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return super.onOptionsItemSelected(item);
		case R.id.bookmarks:
			startActivity(new Intent(this, BookmarkListActivity.class));
			return true;
		case android.R.id.home:
			// This method is called once the menu is selected
			startActivity(new Intent(this, BookListActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a size changed in settings applies when the user returns.
		applyTextSize();
	}
}
