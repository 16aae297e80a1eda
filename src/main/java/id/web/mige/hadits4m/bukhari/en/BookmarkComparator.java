/*
 * Orders bookmarks by the number at the start of their titles, so a list sorted with it runs in
 * ascending numeric order.
 */
package id.web.mige.hadits4m.bukhari.en;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookmarkComparator implements Comparator {
	final BookmarkListActivity activity;
	
	public BookmarkComparator(BookmarkListActivity activity) {
		this.activity = activity;
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByPageNumber((BookmarkItem)arg0,(BookmarkItem)arg1);
	}
	
	public int compareByPageNumber(BookmarkItem item1,BookmarkItem item2){
		int page1 = 0;
		int page2 = 0;
		// Matches leading whitespace, then digits, then any one character, so "  12. Fasting"
		// gives 12. A title with no leading digits counts as 0 and sorts before numbered ones. A
		// digit run too long for an int makes parseInt throw.
		String pattern = "^\\s*(\\d+).";
		Pattern p = Pattern.compile(pattern);
		
		Matcher m = p.matcher(item1.getTitle());
		
		if (m.find()) {			
			page1 = Integer.parseInt(m.group(1));
		}
		
		m = p.matcher(item2.getTitle());
		
		if (m.find()) {			
			page2 = Integer.parseInt(m.group(1));
		}
		
		return page1 - page2;
		
	}

}
