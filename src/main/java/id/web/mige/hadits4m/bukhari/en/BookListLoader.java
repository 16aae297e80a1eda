package id.web.mige.hadits4m.bukhari.en;

import android.database.Cursor;
import android.util.Log;

/**
 * Loads the book headings off the UI thread, then posts a UI update through activity.handler.
 */
class BookListLoader implements Runnable {

	final BookListActivity activity;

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

				// books is filled on this worker thread; the adapter is told nothing here, only
				// the visibility change is posted.
				activity.books.add(item);
			} while (cursor.moveToNext());
		}

		activity.handler.post(new BookListUiUpdater(this));
	}

}
