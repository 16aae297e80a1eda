/*
 * Binds each bookmark to a row with a title line and a short one-line notes preview. Rows the list
 * passes back are reused, and the bookmark row layout is inflated only when none is given. Both
 * lines take the activity's text size when that size is positive.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class BookmarkAdapter extends ArrayAdapter {

	final BookmarkListActivity activity;
    private ArrayList items;

    public BookmarkAdapter(BookmarkListActivity activity,Context context, int textViewResourceId, ArrayList items) {
            super(context, textViewResourceId, items);
            this.activity = activity;
            this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.bookmark_list_item, null);
            }
            BookmarkItem item = (BookmarkItem) items.get(position);
            if (item != null) {
            	TextView title = (TextView) v.findViewById(R.id.tv_bookmark_item);
            	
            	if (title != null) {
            		// The title always gets "..." appended, whatever its length.
            		title.setText(item.getTitle()+"...");
            		if (activity.textSize > 0) {
            			title.setTextSize(activity.textSize);
            		}
            	}
            	
            	TextView notes = (TextView) v.findViewById(R.id.tv_notes);
            	
            	if (notes != null) {
            		if (item.getNotes() != null) {
            			//cut notes
	            		String noteString = item.getNotes().replace('\n', ' ');	            		
	            					            		
	            		// Newlines become spaces so the preview stays on one line. A note longer
	            		// than 40 characters keeps its first 40 and gains "...", so a 55-character
	            		// note shows as 43 characters.
	            		if (noteString.length() > 40) {
	            			noteString = noteString.substring(0, 40)+"...";
	            			notes.setText(noteString);	            			
	            		} else {
	            			notes.setText(noteString);
	            		}            			
            		} else {
            			// Clearing the text matters for reused rows, which would otherwise keep
            			// the previous bookmark's notes.
            			notes.setText("");
            		}
            		            	         	
            		if (activity.textSize > 0) {
            			notes.setTextSize(activity.textSize);
            		}
            	}
            }
            return v;
    }
}
