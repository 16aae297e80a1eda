/*
 * Opens the chapter-and-hadith list for a tapped book by passing that book's id to
 * HaditsListActivity under the "BookID" extra.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class BookListItemClickListener implements AdapterView.OnItemClickListener {

	final BookListActivity activity;

	BookListItemClickListener(BookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent haditsList = new Intent(activity,HaditsListActivity.class);
		// The click position indexes activity.books directly, which holds only while the list
		// shows those books in the same order.
		haditsList.putExtra("BookID", activity.books.get(position).getBookId());
		activity.startActivity(haditsList);
		Log.v("BookListActivity","Clicked:"+ activity.books.get(position).getText());
	}

}
