/*
 * Opens the tapped hadith in Hadits4mActivity by passing a hadith/<rowId> content URI, which
 * HaditsProvider answers with that single row.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class HaditsListItemClickListener implements AdapterView.OnItemClickListener {
	
		final HaditsListActivity activity;

		HaditsListItemClickListener(HaditsListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			
			Intent haditsContent = new Intent(activity,Hadits4mActivity.class);
			// The position indexes activity.hadits, so that list must stay in the order the
			// adapter shows.
			haditsContent.setData(Uri.withAppendedPath(HaditsProvider.HADITH_URI, activity.hadits.get(position).getRowId()));
			activity.startActivity(haditsContent);
		}
}
