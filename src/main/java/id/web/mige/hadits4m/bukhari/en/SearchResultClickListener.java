/*
 * Opens the viewer activity for a tapped search hit. It passes a content URI built from the row id
 * that the adapter returns as the item id.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchableHadits activity;

	SearchResultClickListener(SearchableHadits activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView a, View view, int position, long id) {
		Intent intent = new Intent(activity.getApplicationContext(),
				Hadits4mActivity.class);
		// The id argument comes from SearchResultAdapter.getItemId, so the URI ends with the
		// hadith's row id.
		intent.setData(Uri.withAppendedPath(HaditsProvider.HADITH_URI, String
				.valueOf(id)));
		activity.startActivity(intent);
	}
}
