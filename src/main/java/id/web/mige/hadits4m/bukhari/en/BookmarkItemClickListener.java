/*
 * Opens the hadith that a tapped bookmark points to. It runs a full-text search on the start of
 * the bookmark's title and shows the first matching row in Hadits4mActivity.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

	final BookmarkListActivity activity;

	BookmarkItemClickListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.v("BookmarkListActivity","lvBookmark:onItemClick");
		// A new database object is built on each tap.
		HaditsDatabase db = new HaditsDatabase(activity);
						
		String text = activity.bookmarks.get(position).getTitle();
		
		// The title is split on single spaces. When there is more than one token, the last two are
		// dropped, so "Prayer is better than sleep" searches for "Prayer is better ". A one-word
		// title is searched whole.
		String[]tokens = TextUtils.split(text," ");
		StringBuilder searchText = new StringBuilder();
		
		if (tokens.length > 1)
		{			
			for (int i = 0;i < (tokens.length-2);i++) {		
				
				searchText.append(tokens[i]+" ");				
			}			
		} else {
			searchText.append(text);
		}		
		String [] columns = new String [] {HaditsDatabase.KEY_ROWID,HaditsDatabase.KEY_TEXT};	
		
		Log.v("BookmarkListActivity","lvBookmark:onItemClick = "+searchText.toString());
		
		Cursor cursor = db.searchText(searchText.toString(), columns);
		
		// searchText returns null when nothing matches, and then the tap does nothing. Otherwise
		// the first row's id is appended to the hadith URI as hadith/<id>.
		if (cursor != null) {
			cursor.moveToFirst();	
			
			String rowId = cursor.getString(cursor.getColumnIndexOrThrow(HaditsDatabase.KEY_ROWID));
						
			Intent shortcutIntent = new Intent(activity, Hadits4mActivity.class);
			
			Uri uri = Uri.withAppendedPath(HaditsProvider.HADITH_URI, rowId);
			
			Log.v("BookmarkListActivity","rowId:"+rowId);
			
			shortcutIntent.setData(uri);
			activity.startActivity(shortcutIntent);
			
			cursor.close();
		}
	}

}
