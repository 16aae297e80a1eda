/*
 * Keeps bookmarks with optional notes in an FTS3 table named Bookmark inside support.db, which is
 * opened writable once, in the constructor. A bookmark is keyed by at most the first 60 characters
 * of the hadith text, and add, get, update and delete all cut their input the same way so the keys
 * line up. Reads go through one query builder that exposes the hidden rowid as _id. Those reads
 * return a cursor already on its first row, or null when nothing matches.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.HashMap;

public class BookmarkStore {

	private final SupportDbOpenHelper helper;
	/**
	 * Shared by every query, so columns requested by callers resolve only through these three
	 * names.
	 */
	private static final HashMap projectionMap = buildProjectionMap();
	private SQLiteDatabase database;

	// Constructor
	public BookmarkStore(Context context) {
		this.helper = new SupportDbOpenHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * Callers never get an empty cursor: a query with no rows closes its cursor and yields null,
	 * so a non-null result can be read without moving first.
	 */
	private Cursor queryBookmark(String selection, String[] selectionArgs,
			String[] columns) {

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("Bookmark");

		builder.setProjectionMap(projectionMap);
		Cursor cursor = builder.query(database, columns, selection,
				selectionArgs, null, null, null);

		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	private static HashMap buildProjectionMap() {
		HashMap map = new HashMap();
		map.put("HADITS_LINK", "HADITS_LINK");
		map.put("NOTES", "NOTES");
		// An FTS3 table has no declared _id column, so the implicit rowid is aliased to _id for
		// list adapters that need it.
		map.put(BaseColumns._ID, "rowid AS " + BaseColumns._ID);
		return map;
	}

	public long deleteBookmark(String haditsText) {
		// Only the first 60 characters are used as the key, matching addBookmark; a shorter string
		// is the key as it is.
		haditsText = haditsText.substring(0, Math.min(60, haditsText.length()));
		final String[] whereArgs = { haditsText };
		Log.v("SupportDB", "deleteBookmark : " + haditsText);

		// LIKE with no wildcards acts as an equality test that ignores ASCII case, so a key
		// differing only in case is still deleted; the result is the number of rows removed.
		return database.delete("Bookmark",
				"HADITS_LINK LIKE ?", whereArgs);
	}

	public long addBookmark(String haditsText, String notes) {
		final ContentValues values = new ContentValues();

		haditsText = haditsText.substring(0, Math.min(60, haditsText.length()));
		values.put("HADITS_LINK", haditsText);
		values.put("NOTES", notes);
		Log.v("SupportDB", "addBookmark : " + haditsText);
		// Returns the new rowid, or -1 if the insert failed; nothing here stops a second row with
		// the same key.
		return database.insert("Bookmark", null, values);
	}

	public Cursor getBookmark(String haditsText, String[] columns) {

		haditsText = haditsText.substring(0, Math.min(60, haditsText.length()));
		final String[] selectionArgs = { haditsText };
		Log.v("SupportDB", "getBookmark : " + haditsText);
		return queryBookmark("HADITS_LINK LIKE ? ", selectionArgs, columns);

	}

	public Cursor getBookmarkList(String[] columns) {

		Log.v("SupportDB", "getBookmarkList");
		return queryBookmark(null, null, columns);

	}

	public long updateBookmark(String haditsText, String notes) {
		haditsText = haditsText.substring(0, Math.min(60, haditsText.length()));
		final ContentValues values = new ContentValues();
		values.put("NOTES", notes);

		final String[] whereArgs = { haditsText };
		Log.v("SupportDB", "updateBookmark : " + haditsText);

		// Only NOTES changes; the result is the number of rows updated, 0 when no bookmark has
		// this key.
		return database.update("Bookmark", values,
				"HADITS_LINK LIKE ?", whereArgs);
	}

}
