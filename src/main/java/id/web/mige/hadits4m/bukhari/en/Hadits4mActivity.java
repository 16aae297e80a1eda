/*
 * Shows one hadith, read from the content URI in the launching intent, along with its book title,
 * a bookmark star and a notes editor. Left or right swipe gestures open the neighbouring row. Two
 * view tags hold bookmark state: the star's tag is the state the user wants, and the notes
 * editor's tag is whether a row is stored. loadNotes sets both from BookmarkStore on resume, and
 * onPause reconciles them by adding, updating or deleting the stored row keyed by the hadith text.
 * A hadith id of "0" redirects to that book's hadith list, and share and copy append a footer
 * string to the shown text.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipData;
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
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Hadits4mActivity extends com.google.a.a.a.a.j implements OnGesturePerformedListener {
	private BookmarkStore bookmarkDatabase;
	private ImageView bookmarkIcon;
	EditText notesEditor;
	private HaditsDatabase bookDatabase;

	private String bookId;
	private String rowId;
	private String haditsId;
	private String haditsText;
	private TextView kitabView;
	private TextView haditsView;
	private float textSize = 0;
	private GestureLibrary gestureLibrary;

	/**
	 * The view tags are only ever set from these two constants. Autoboxing a literal yields the
	 * shared Boolean.FALSE and Boolean.TRUE instances, so the == tag checks in this class compare
	 * the same objects.
	 */
	static final Boolean NOT_BOOKMARKED = false;
	private static final Boolean BOOKMARKED = true;

	/**
	 * Dialog id passed to showDialog from onBookmarkClick.
	 */
	final static private int BOOKMARK_ACTION_DIALOG = 0;
	
	@Override
	protected Dialog onCreateDialog(int id) {
    	// The confirmation dialog is built and shown right here instead of being returned; the
    	// value returned comes from the superclass. Both button listeners are given this activity.
    	switch(id) {
    	case BOOKMARK_ACTION_DIALOG:
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(getString(R.string.bookmark_dlg_msg));
    		builder.setCancelable(true);
        	builder.setPositiveButton(getString(R.string.bookmark_dlg_OK), new ResetDialogListener(this));
        	builder.setNegativeButton(getString(R.string.bookmark_dlg_CANCEL), new NoOpDialogListener(this));
        	builder.create().show();
    		break;
    	default:
    		break;
    	}
    	return super.onCreateDialog(id);
    }
	
	/**
	 * Any argument not identical to NOT_BOOKMARKED counts as bookmarked and shows the filled star.
	 * The icon tag records the state for onBookmarkClick and onPause.
	 */
	final void setBookmarkState(Boolean bookmarkState) {
		if (bookmarkState == NOT_BOOKMARKED) {
			bookmarkIcon.setTag(NOT_BOOKMARKED);
			bookmarkIcon.setImageResource(R.drawable.ic_action_starblank);
		} else {
			bookmarkIcon.setTag(BOOKMARKED);
			bookmarkIcon.setImageResource(R.drawable.ic_action_starfill);
		}
	}
	
	private void shareHadits() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// Shared text is the shown hadith, a newline, then the footer string.
		String shareMsg = haditsView.getText().toString() + "\n" + getString(R.string.copy_footer);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hadits Bukhari");
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share_chooser_title)));
	}

	private void applyTextSize() {
		textSize = HaditsPrefs.getTextSize(this);
		// A size of 0 or less keeps the sizes set in the layout.
		if (textSize > 0) {
			kitabView.setTextSize(textSize);
			haditsView.setTextSize(textSize);
		}
	}

	@SuppressWarnings("deprecation")
	private void copyHadits() {
		// haditsView is assigned only when onCreate got a cursor, so this guards the case where it
		// never was.
		if (haditsView != null) {
			String haditsText = haditsView.getText().toString();
			// Unlike shareHadits, the footer is appended here with no newline between.
			String copyText = haditsText + getString(R.string.copy_footer);
			// Below API 11 the older text ClipboardManager is used; from API 11 a ClipData is
			// placed on the content ClipboardManager.
			if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				// below 3.0
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(copyText);
			} else {
				// 3.0 or above
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip label is the first ten characters of the copied text.
				ClipData clip = ClipData.newPlainText(
						copyText.subSequence(0, 10), copyText);
				clipboard.setPrimaryClip(clip);
			}
			Toast.makeText(this,
					getString(R.string.copied), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadNotes() {
		// Does nothing until onCreate has read the hadith text.
		if (haditsText != null && bookmarkDatabase != null) {
			notesEditor.setVisibility(View.GONE);
			notesEditor.setTag(NOT_BOOKMARKED);
			// Reset to the not-bookmarked state before the lookup, so a missing row leaves the
			// star blank and the editor hidden.
			setBookmarkState(NOT_BOOKMARKED);
			String[] columns = new String[] { "NOTES" };
			// Bookmarks are looked up by the full hadith text, not by row id.
			Cursor cursor = bookmarkDatabase.getBookmark(haditsText, columns);
			// A non-null cursor is taken to mean a stored bookmark exists. Both tags become
			// BOOKMARKED so onPause will update that row instead of adding a new one.
			if (cursor != null) {
				int notesColumn = cursor
						.getColumnIndexOrThrow("NOTES");
				String bookmarkNotes = cursor.getString(notesColumn);
				cursor.close();
				this.notesEditor.setText(bookmarkNotes);
				notesEditor.setVisibility(View.VISIBLE);
				setBookmarkState(BOOKMARKED);
				notesEditor.setTag(BOOKMARKED);
				// dont auto open keyboard
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				Log.v("Hadits4mActivity", "Show Bookmark Notes");
			}
		}
	}

	/**
	 * Passes bookId as the BookID extra that HaditsListActivity reads in its onCreate.
	 */
	public void openHaditsList() {
		Intent intent = new Intent(this, HaditsListActivity.class);
		intent.putExtra("BookID", bookId);
		startActivity(intent);
	}

	/**
	 * Three cases: (1) star filled and row stored, which asks for confirmation; (2) star filled
	 * but not stored, which clears the star, hides the editor and shows the unbookmark toast; (3)
	 * star blank, which fills it, shows the editor and shows the bookmarked toast. Nothing is
	 * written to the store here; onPause does that from the tags.
	 */
	public void onBookmarkClick(View view) {
		String bookmarkMessage = "";

		if (bookmarkIcon.getTag() == BOOKMARKED) {
			// In the confirmation case the star tag is still BOOKMARKED after showDialog, so the
			// check below is skipped and no toast is shown here.
			if (this.notesEditor.getTag() == BOOKMARKED) {
				// Ask user before delete.
				showDialog(BOOKMARK_ACTION_DIALOG);
			} else {
				setBookmarkState(NOT_BOOKMARKED);
			}
			// Only the unstored case, which was just set to NOT_BOOKMARKED, reaches this branch.
			if (bookmarkIcon.getTag() == NOT_BOOKMARKED) {
				bookmarkMessage = getString(R.string.debookmark_msg);
				notesEditor.setVisibility(View.GONE);
			}
		} else {
			setBookmarkState(BOOKMARKED);
			bookmarkMessage = getString(R.string.bookmarked_msg);
			this.notesEditor.setVisibility(View.VISIBLE);
		}

		// The message is empty in the confirmation case, so no toast is shown.
		if (bookmarkMessage.length() > 0) {
			Toast.makeText(this, bookmarkMessage,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Wrapping the inflated layout in a gesture overlay lets swipes be detected over the whole
		// content.
		GestureOverlayView gestureOverlayView = new GestureOverlayView(this);
		gestureOverlayView.addView(getLayoutInflater().inflate(R.layout.word, null));
		gestureOverlayView.addOnGesturePerformedListener(this);
		gestureLibrary = GestureLibraries.fromRawResource(this,
				R.raw.leftrightupgestures);
		if (!gestureLibrary.load()) {
			finish();
		}

		// The overlay becomes the content view, so the findViewById calls below find views from
		// the inflated layout inside it.
		setContentView(gestureOverlayView);
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		bookmarkIcon = (ImageView) findViewById(R.id.ivBookmark);
		// Set up front so that tag comparisons made before loadNotes runs see a known value.
		bookmarkIcon.setTag(NOT_BOOKMARKED);
		this.notesEditor = (EditText) findViewById(R.id.etNotes);

		bookmarkDatabase = new BookmarkStore(this);

		bookDatabase = new HaditsDatabase(this);

		Intent intent = getIntent();
		Uri data = intent.getData();
		// The URI comes from the intent; onGesturePerformed builds it as HaditsProvider.HADITH_URI
		// plus a row number.
		Cursor cursor = managedQuery(data, null, null, null, null);

		if (cursor == null) {
			finish();
		} else {
			// Only the first row of the result is read.
			cursor.moveToFirst();
			kitabView = (TextView) findViewById(R.id.kitabView);
			haditsView = (TextView) findViewById(R.id.haditsView);
			haditsView.setMovementMethod(new ScrollingMovementMethod());
			int textColumn = cursor
					.getColumnIndexOrThrow("suggest_text_2");
			// This same text is later the key for every bookmark lookup, add, update and delete.
			haditsText = cursor.getString(textColumn);
			haditsView.setText(cursor.getString(textColumn));
			bookId = cursor.getString(cursor
					.getColumnIndexOrThrow("BOOK_ID"));
			// Kept as a string and parsed as an integer in onGesturePerformed to find neighbouring
			// rows.
			rowId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			haditsId = cursor.getString(cursor
					.getColumnIndexOrThrow("HADITS_ID"));

			Log.v("Hadits4mActivity", "Show hadits id:" + rowId);
			// The exact string "0" is required; the redirect passes this hadith's BOOK_ID.
			if (this.haditsId.contentEquals("0")) {
				// A hadits id of 0 opens the book's hadits list instead
				Intent toHaditsList = new Intent(this, HaditsListActivity.class);
				toHaditsList.putExtra("BookID", this.bookId);
				startActivity(toHaditsList);
				finish();
			}

			String[] columns = new String[] { "suggest_text_2" };
			// The book query reuses the suggest_text_2 column name, here to fetch the book title.
			Cursor bookCursor = bookDatabase.queryBook(bookId, columns);
			if (bookCursor != null) {
				int judul_kitabColoumn = bookCursor
						.getColumnIndexOrThrow("suggest_text_2");
				kitabView.setText("Book : "
						+ bookCursor.getString(judul_kitabColoumn));
				bookCursor.close();
				Log.v("Hadits4mActivity", "Show Kitab");
			}

			// Event handler untuk user klicks pada Nav
			kitabView.setOnClickListener(new Hadits4mButtonListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Associate searchable configuration with the SearchView
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) menu.findItem(R.id.search)
					.getActionView();
			searchView.setSearchableInfo(searchManager
					.getSearchableInfo(getComponentName()));
			searchView.setIconifiedByDefault(false);
		}
		return true;
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		Log.v("Hadits4mActivity", "onGesturePerformed");
		String gestureName = getString(R.string.unknown_gesture);
		// Defaults to the current row. Example with rowId "5": left gives 4, right gives 6, and
		// any other recognised name reopens 5. A left swipe at row 1 is clamped, so row 1 opens
		// again.
		int rowCounter = Integer.parseInt(rowId);
		ArrayList<Prediction> predictions = gestureLibrary
				.recognize(gesture);

		for (Prediction prediction : predictions) {
			// The first prediction scoring above 1.0 decides the action, and the break below
			// ignores the rest. If none scores that high, nothing happens.
			if (prediction.score > 1.0) {
				if (prediction.name.contentEquals("left")) {
					gestureName = getString(R.string.goto_prev);
					rowCounter = Integer.parseInt(rowId) - 1;
					if (rowCounter < 1) {
						rowCounter = 1;
					}
				} else if (prediction.name.contentEquals("right")) {
					gestureName = getString(R.string.goto_next);
					rowCounter = Integer.parseInt(rowId) + 1;
				}
				Log.v("Hadits4mActivity", "Go to :" + rowCounter);
				Toast.makeText(this, gestureName, Toast.LENGTH_SHORT).show();
				// break if the prediction score is found high enough
				Intent intent = new Intent(this, Hadits4mActivity.class);
				// Gives HADITH_URI with "/" and the row number appended, which is the form
				// onCreate queries.
				Uri uri = Uri.withAppendedPath(HaditsProvider.HADITH_URI,
						String.valueOf(rowCounter));
				intent.setData(uri);
				// The new screen is started on top; this one is not finished.
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.share:
			shareHadits();
			return true;
		case R.id.copy:
			copyHadits();
			return true;
		case R.id.search:
			onSearchRequested();
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.bookmarks:
			startActivity(new Intent(this, BookmarkListActivity.class));
			return true;
		case android.R.id.home:
			// This method is called once the menu is selected
			if (bookId != null) {
				Intent intent = new Intent(this, HaditsListActivity.class);
				intent.putExtra("BookID", this.bookId);
				startActivity(intent);
			}
			return true;	
		default:
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reconciles the tags with the store: filled star and stored row updates the notes; filled
		// star and no row adds one and marks it stored; blank star and stored row deletes it and
		// marks it unstored; blank and unstored does nothing. Updating the editor tag keeps a
		// later pause from adding the same bookmark twice.
		if (bookmarkIcon.getTag() == BOOKMARKED) {
			if (this.notesEditor.getTag() == BOOKMARKED) {
				this.bookmarkDatabase.updateBookmark(haditsText, notesEditor
						.getText().toString());
			} else {
				this.bookmarkDatabase.addBookmark(haditsText, notesEditor
						.getText().toString());
				this.notesEditor.setTag(BOOKMARKED);
			}
		} else {
			if (this.notesEditor.getTag() == BOOKMARKED) {
				// delete bookmark and notes
				this.bookmarkDatabase.deleteBookmark(haditsText);
				this.notesEditor.setTag(NOT_BOOKMARKED);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after any onPause has saved, so reloading from the store reflects what was just
		// written.
		loadNotes();
		applyTextSize();
	}

}
