/*
 * Shows each loaded book as one row, with the book's text as its label. getView reuses the row the
 * list passes back when there is one, inflates the book row layout only when there is not, and
 * then applies the activity's chosen text size.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class BookListAdapter extends ArrayAdapter {

	final BookListActivity activity;
    /**
     * This is the same list handed to the superclass, so rows fetched here line up with the
     * adapter's count and positions.
     */
    private ArrayList items;

    public BookListAdapter(BookListActivity activity,Context context, int textViewResourceId, ArrayList items) {
            super(context, textViewResourceId, items);
            this.activity = activity;
            this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.book_list_item, null);
            }
            Hadits item = (Hadits) items.get(position);
            if (item != null) {
            	TextView tv = (TextView) v.findViewById(R.id.tv_book_list_item);
            	if (tv != null) {
            		tv.setText(item.getText());
            		// A size of 0 means none was chosen, so the layout's own size stays.
            		if (activity.textSize != 0) {
            			tv.setTextSize(activity.textSize);
            		}
            	}
            }
            return v;
    }
}
