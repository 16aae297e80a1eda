/*
 * Holds one bookmark's title, notes and row id. toString returns the title, so a plain
 * ArrayAdapter row or any string conversion shows the title.
 */
package id.web.mige.hadits4m.bukhari.en;

public class BookmarkItem {
	private String title;
    private String notes;
    private String rowId;
    
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
    
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	@Override
	public String toString(){
		return title;
	}
}
