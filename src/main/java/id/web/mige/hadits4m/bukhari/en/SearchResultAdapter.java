/*
 * Shows search hits as rows whose text is a window of at most 70 characters around the first place
 * the query occurs. A recycled view is reused when the list passes one in. The item id of each row
 * is its database row id, which the click listener passes on to open that hadith.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SearchResultAdapter extends ArrayAdapter {
	private ArrayList items;
	final SearchableHadits activity;

	public SearchResultAdapter(SearchableHadits activity, Context context,
			int textViewResourceId, ArrayList items) {

		super(context, textViewResourceId, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public long getItemId(int position) {
		Hadits item = (Hadits) items.get(position);
		// The row id string must parse as a long, or this throws NumberFormatException; the parsed
		// value becomes the id given to onItemClick.
		return Long.parseLong(item.getRowId());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.hadits_list_item, null);
		}
		Hadits o = (Hadits) items.get(position);
		if (o != null) {
			TextView tt = (TextView) v.findViewById(R.id.tv_hadits_item);

			if (tt != null) {
				String text;
				int len = o.getText().length();
				// Trace for len 200: pos 5 (or -1 when the query is absent) shows chars 0-70; pos
				// 150 > 130 shows the last 70; pos 50 shows chars 40-110 with "..." on both sides.
				if (len > 70) {
					int pos = o.getText().toLowerCase().indexOf(
							activity.query.toLowerCase());
					// In the third branch pos is at least 10 and at most len - 70, so pos + 60
					// stays within the text.
					if (pos - 10 < 0) {
						// query term at the beginning of text
						text = o.getText().substring(0, 70)
								+ "...";

					} else if (len - 70 < pos) {
						// query term at the end of text
						text = "..."
								+ o.getText().substring(
										len - 70,
										len);
					} else {
						// query term within text
						text = "..."
								+ o.getText().substring(
										pos - 10, pos + 60)
								+ "...";
					}
				} else
					text = o.getText();
				tt.setText(text);
				if (activity.fontSize > 0)
					tt.setTextSize(activity.fontSize);

			}
		}
		return v;
	}
}
