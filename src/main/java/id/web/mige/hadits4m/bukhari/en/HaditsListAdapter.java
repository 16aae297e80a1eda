/*
 * Fills each list row with a shortened hadith text. A recycled view is reused when the list passes
 * one in, and a new row is inflated otherwise. The size the activity chose is applied only when it
 * is positive.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class HaditsListAdapter extends ArrayAdapter {
	private ArrayList items;
	final HaditsListActivity activity;

	public HaditsListAdapter(HaditsListActivity activity, Context context,
			int textViewResourceId, ArrayList items) {
		super(context, textViewResourceId, items);
		this.activity = activity;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only when the list has no recycled view to pass in is a new row inflated.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.hadits_list_item, null);
		}
		Hadits o = (Hadits) items.get(position);
		if (o != null) {
			TextView tt = (TextView) v.findViewById(R.id.tv_hadits_item);
			if (tt != null) {
				String text = o.getText();
				// Text over 60 characters is cut to 60 plus "...", e.g. 100 characters become 63;
				// text of 60 or fewer is shown whole.
				if (text.length() > 60)
					text = o.getText().substring(0, 60) + "...";
				else
					text = o.getText();
				tt.setText(text);
				// A size of 0 or less means none was saved, so the layout's own size stays.
				if (activity.textSize > 0)
					tt.setTextSize(activity.textSize);
			}
		}
		return v;
	}
}
