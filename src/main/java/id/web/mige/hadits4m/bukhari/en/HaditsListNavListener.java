/*
 * Click handler that starts BookListActivity on every click, leading from the hadith list to the
 * list of books.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Intent;
import android.view.View;

class HaditsListNavListener implements View.OnClickListener{

	final HaditsListActivity activity;
	HaditsListNavListener(HaditsListActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v) {
		Intent bookList = new Intent(activity,BookListActivity.class);
		activity.startActivity(bookList);
	}
}
