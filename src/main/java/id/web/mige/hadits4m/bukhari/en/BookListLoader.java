package id.web.mige.hadits4m.bukhari.en;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

/**
 * Loads the book headings off the UI thread, then posts a UI update through activity.handler.
 */
class BookListLoader implements Runnable {

	final BookListActivity activity;
	/** Filled on the worker thread; BookListUiUpdater hands the rows to the adapter's list. */
	final ArrayList<Hadits> books = new ArrayList<Hadits>();

	BookListLoader(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The database is opened here, so activity.bookDatabase is set only after this runnable
		// runs.
		activity.bookDatabase = new HaditsDatabase(activity);
		String [] columns = new String [] {HaditsDatabase.KEY_BOOK_ID,HaditsDatabase.KEY_TEXT};
		Log.v("BookListActivity","Get BookList");
		Cursor cursor = activity.bookDatabase.queryBookList(columns);
		if (cursor != null) {			
			cursor.moveToFirst();
			do {
				Hadits item = new Hadits();
				
				String kitab = cursor.getString(cursor.getColumnIndexOrThrow(HaditsDatabase.KEY_TEXT));
				Log.v("BookListActivity","KITAB:"+kitab);
				item.setText(kitab);

				String id = cursor.getString(cursor.getColumnIndexOrThrow(HaditsDatabase.KEY_BOOK_ID));
				Log.v("BookListActivity","ID:"+id);
				item.setBookId(id);

				// Only this loader's own list is filled on the worker thread; the adapter's list
				// changes in the posted update.
				books.add(item);
			} while (cursor.moveToNext());
			cursor.close();
		}

		activity.handler.post(new BookListUiUpdater(this));
	}

}
