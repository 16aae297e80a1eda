package id.web.mige.hadits4m.bukhari.en;

import android.app.SearchManager;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

class HaditsListLoader implements Runnable {
	final HaditsListActivity activity;
	/** Filled on the worker thread; ListReadyRunnable hands the rows to the adapter's list. */
	final ArrayList<Hadits> hadits = new ArrayList<Hadits>();

	HaditsListLoader(HaditsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Log.v("HaditsListActivity", "Get Hadits List");

		String[] columns = new String[] { "_id",
				SearchManager.SUGGEST_COLUMN_TEXT_2 };
		Cursor cursor = activity.bookDatabase.queryHadithList(activity.bookId,
				columns);
		// A null cursor skips the loop but still posts the ready callback, so the progress bar is
		// hidden with an empty list.
		if (cursor != null) {
			// The do/while reads the first row without checking moveToFirst's result, so an empty
			// non-null cursor would be read at an invalid position.
			cursor.moveToFirst();
			do {
				Hadits item = new Hadits();
				String text = cursor.getString(cursor
						.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2));
				Log.v("HaditsListActivity", "Hadist:" + text);
				item.setText(text);
				Log.v("HaditsListActivity", "bookID:" + activity.bookId);
				item.setBookId(activity.bookId);
				String row = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				Log.v("HaditsListActivity", "rowID:" + row);
				item.setRowId(row);
				hadits.add(item);
			} while (cursor.moveToNext());
			cursor.close();
		}

		// Runs on the background thread and only fills this loader's list; the adapter's list and
		// view visibility change through the handler, on the thread that owns the views.
		activity.handler.post(new ListReadyRunnable(this));
	}
}
