/*
 * Reads hadith text from one full-text table that holds book headings, chapters and hadiths. The
 * constructor prepares and opens the database through the helper. Each public query builds a
 * selection and its arguments and passes them to queryTable. queryTable returns a cursor already
 * on its first row, or null when nothing matched, so every caller receives either rows or null.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

public class HaditsDatabase {
	private final HaditsOpenHelper openHelper;
	private SQLiteDatabase db;
	
	/**
	 * The MIME type the provider returns for both the single-hadith and the hadith-list URIs.
	 */
	public static final String MIME = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.id.web.mige.bukhari.en";
	
	// Database Table
	public static final String TABLE_SEARCHABLE_TEXT = "FTSsearchtext";
	// Table column
	public static final String KEY_LEVEL = "LEVEL";
	public static final String KEY_BOOK_ID = "BOOK_ID";
	public static final String KEY_CHAPTER_ID = "CHAPTER_ID";
	public static final String KEY_HADITS_ID = "HADITS_ID";
	/**
	 * Shares its name with SearchManager's second suggestion-text column, so suggestion cursors
	 * carry the text under that name without an alias.
	 */
	public static final String KEY_TEXT = "suggest_text_2";
	
	// Additional Key
	public static final String KEY_ROWID = "_id";
	
	/**
	 * Built once at class load; queryTable hands it to every query builder.
	 */
	private static final HashMap PROJECTION_MAP = buildProjectionMap();
	   	 	   	
	public HaditsDatabase(Context context) {
		openHelper = new HaditsOpenHelper(context);
				
		// Any IOException from preparing the database becomes an Error, which catch (Exception)
		// blocks do not catch, so a failed setup stops the caller.
		try {
			openHelper.createDataBase();
		}catch (IOException ioe) {
			throw new Error("Unable to create database");
	 	}
		
		openHelper.openDataBase();
	    
	    db = openHelper.getWritableDatabase(); 	 	   
	}
	
	private Cursor queryTable(String selection, String [] args,String [] columns) {
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE_SEARCHABLE_TEXT);
		builder.setProjectionMap(PROJECTION_MAP);
		
		// No grouping, having or ORDER BY clause is given.
		Cursor cursor = builder.query(db, columns, selection, args, null, null, null);

		// Moving to the first row here means a non-null result always has at least one row. An
		// empty result is closed and reported as null, so callers test for null rather than for a
		// count of zero.
		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}
	
	/**
	 * Turns each space-separated word into an FTS prefix term, so "fasting ramad" becomes
	 * "fasting* ramad*" and matches words starting with either. Null or empty input is returned
	 * unchanged, and the trim removes the final space.
	 */
	private String buildMatchQuery(String query) {
		    	
    	if (!TextUtils.isEmpty(query)) {    		    		
    		StringBuilder queryBuilder = new StringBuilder();
    		String [] tokens = TextUtils.split(query, " ");
    		
    		for(String token: tokens) {
    			// Repeated, leading or trailing spaces give empty tokens, which make no term.
    			if (token.length() > 0) {
    				queryBuilder.append(token).append("*").append(" ");
    			}
    		}
    		query = queryBuilder.toString().trim();
    	}
      
    	return query;
	}
	  
	private static HashMap buildProjectionMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		    
		map.put(KEY_LEVEL, KEY_LEVEL);
		map.put(KEY_BOOK_ID, KEY_BOOK_ID);
		map.put(KEY_CHAPTER_ID, KEY_CHAPTER_ID);
		map.put(KEY_HADITS_ID, KEY_HADITS_ID);
		map.put(KEY_TEXT, KEY_TEXT);
		// The table's implicit rowid is exposed as _id, the name cursor-backed lists and the
		// search framework expect. It is also exposed as the suggestion intent-data id and the
		// shortcut id, so all three carry the row id.
		map.put(KEY_ROWID, "rowid AS " + KEY_ROWID);
	    
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
	    
		map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
		return map;
	}
	  
	  // Public Method //
	  
	  public Cursor queryById(String input, String[] columns) {
		    // Matches one row by its rowid. The id is bound as an argument rather than pasted into
		    // the SQL.
		    String selection = "rowid = ?";
		    String [] selectionArg = new String [] {input};
		    
		    return queryTable(selection, selectionArg, columns);
	  }
	  
	 public Cursor queryBookList(String [] columns) {
		Log.v("HaditsDatabase","getBookList");
		// A fixed filter with no arguments that returns one heading row per book. LIKE with no
		// wildcard acts as an equality test here.
		String selection = "CHAPTER_ID LIKE '0' AND HADITS_ID LIKE '0' ";
		String [] selectionArg = null;
		
		return queryTable(selection, selectionArg, columns);
	}
	  
	 public Cursor queryHadithList(String bookId, String [] columns) {
		Log.v("HaditsDatabase","getHaditsList book:"+bookId);
		// Every row of the book except its heading, the row whose chapter and hadith ids are both 0;
		// chapter rows, whose hadith id is 0, stay.
		String selection = "BOOK_ID LIKE ? AND NOT (CHAPTER_ID LIKE '0' AND HADITS_ID LIKE '0')";
		String [] selectionArg = new String [] {bookId};
		 		
		return queryTable(selection, selectionArg, columns);
	 }
	  
	 public Cursor queryBook(String bookId,String [] columns) {
		 Log.v("HaditsDatabase","getBook book:"+bookId);			 		
		 // Returns only the heading row of the given book; HaditsProvider asks it for just the
		 // text column.
		 String selection = "BOOK_ID LIKE ? AND CHAPTER_ID LIKE '0' AND HADITS_ID LIKE '0' ";
		 String [] selectionArg = new String [] {bookId};
		 
		return queryTable(selection, selectionArg, columns);
	 }
	  
	  public Cursor searchText(String query,String [] columns) {
		    // MATCH on the text column runs the full-text search, and the built prefix query is
		    // bound as a single argument.
		    String selection = KEY_TEXT + " MATCH ?";
		    query = buildMatchQuery(query);  
		    String [] selectionArgs = new String [] {query};
		    
		    return queryTable(selection, selectionArgs, columns);
	  }
	  	  
}
