/*
 * A read-only content provider over HaditsDatabase that serves hadith rows by id, full-text search
 * results, search suggestions, suggestion shortcuts and book headings. query sends each URI
 * through URI_MATCHER to one private helper. Each helper fixes its own column list and ignores the
 * caller's projection, selection and sort order. Search and suggestion URIs take the search term
 * from selectionArgs[0].
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class HaditsProvider extends ContentProvider {
	/**
	 * Every URI and match pattern below is built from this authority.
	 */
	public static String AUTHORITY = "id.web.mige.hadits4m.bukahri.en.HaditsProvider";

	public static final Uri HADITH_URI = Uri.parse("content://" + AUTHORITY +"/hadith");
	public static final Uri BOOK_URI = Uri.parse("content://" + AUTHORITY +"/book");

	/**
	 * These are the match codes URI_MATCHER returns; query and getType switch on them.
	 */
	private static final int HADITHS = 0;
	private static final int HADITH_ID = 1;
	private static final int SEARCH_SUGGEST = 2;
	private static final int SHORTCUT_REFRESH = 3;
	private static final int BOOK_ID = 5;

	private static final UriMatcher URI_MATCHER = buildUriMatcher();

	String TAG = "HaditsProvider";

	private HaditsDatabase database;
	
	@Override
	public boolean onCreate() {
		database = new HaditsDatabase(getContext());
		return true;
	}

	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

		// Suggestion URIs match with or without a trailing segment. Either way, the term is read
		// from selectionArgs, not from the path.
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);

		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT, SHORTCUT_REFRESH);
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT+ "/*", SHORTCUT_REFRESH);

		/* HADITS */
		matcher.addURI(AUTHORITY, "hadith", HADITHS);
		// # matches only a numeric segment, so hadith/abc gets NO_MATCH and query throws.
		matcher.addURI(AUTHORITY, "hadith/#", HADITH_ID);
		
		/* BOOK */
		matcher.addURI(AUTHORITY, "book/#", BOOK_ID);

		return matcher;
	}

	private Cursor queryHadithById(Uri uri) {
		String rowId = uri.getLastPathSegment();
		String [] columns = new String [] {HaditsDatabase.KEY_ROWID,HaditsDatabase.KEY_BOOK_ID,HaditsDatabase.KEY_CHAPTER_ID,HaditsDatabase.KEY_HADITS_ID,HaditsDatabase.KEY_TEXT};
		return database.queryById(rowId, columns);
	}
	//Shortcut
	private Cursor queryShortcut(Uri uri){
		String rowId = uri.getLastPathSegment();
		// The two suggestion id columns resolve to the row id through the database's projection
		// map, so a refreshed shortcut points at the same hadith.
		String [] columns = new String [] {HaditsDatabase.KEY_ROWID,HaditsDatabase.KEY_TEXT,  SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};
		return database.queryById(rowId, columns);
	}
	
	//GetBook
	private Cursor queryBook(Uri uri) {
		// The id names a hadith row, not a book. That row's BOOK_ID is looked up first, and then
		// the book's heading row is returned with only its text. For example, book/1234 reads row
		// 1234's book id, say "3", and returns book 3's heading.
		String rowId = uri.getLastPathSegment();
		String [] columns = new String [] {HaditsDatabase.KEY_BOOK_ID,HaditsDatabase.KEY_CHAPTER_ID};
		Cursor idCursor = database.queryById(rowId, columns);
		
		idCursor.moveToFirst();
		String bookId = idCursor.getString(idCursor.getColumnIndexOrThrow(HaditsDatabase.KEY_BOOK_ID));
		idCursor.close();
		columns = new String [] {HaditsDatabase.KEY_TEXT};
		Log.v(TAG,"getBook");
		
		return database.queryBook(bookId, columns);
	}

	private Cursor queryHadithSearch(String query) {
		query = query.toLowerCase();
		String [] columns = new String [] {HaditsDatabase.KEY_ROWID,HaditsDatabase.KEY_TEXT};
		return database.searchText(query, columns);
	}

	//Searchable
	private Cursor querySuggestions(String query){
		query = query.toLowerCase();
		// Adds the column the search framework reads for a suggestion's intent data id, so each
		// suggestion carries its hadith's row id.
		String [] columns = new String [] {HaditsDatabase.KEY_ROWID,HaditsDatabase.KEY_TEXT, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};
		return database.searchText(query, columns);
	}

	@Override
	public String getType(Uri uri) {
		String type = null;

		// Both hadith URIs share one item MIME type, the suggestion and shortcut types come from
		// SearchManager, and every other URI throws.
		switch (URI_MATCHER.match(uri)) {
		case HADITH_ID:
			type = HaditsDatabase.MIME;
			break;
		case HADITHS:
			type = HaditsDatabase.MIME;
			break;			
		case SEARCH_SUGGEST:
			type = SearchManager.SUGGEST_MIME_TYPE;
			break;
		case SHORTCUT_REFRESH:
			type = SearchManager.SHORTCUT_MIME_TYPE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}

		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor;

		// Results come straight from HaditsDatabase, so an empty result reaches the caller as null
		// rather than as an empty cursor.
		switch (URI_MATCHER.match(uri)) {
		case HADITHS:
			// A missing selectionArgs is rejected up front instead of failing on the array index.
			if (selectionArgs == null) {
				throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
			}
			cursor = queryHadithSearch(selectionArgs[0]);
			break;
		case HADITH_ID:
			cursor = queryHadithById(uri);
			break;
		case SEARCH_SUGGEST:
			if (selectionArgs == null) {
				throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
			}
			cursor = querySuggestions(selectionArgs[0]);
			break;
		case SHORTCUT_REFRESH:
			cursor = queryShortcut(uri);
			break;
		case BOOK_ID:
			cursor = queryBook(uri);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The provider is read-only: delete, insert and update each throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
	

}
