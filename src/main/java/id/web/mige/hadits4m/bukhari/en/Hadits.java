/*
 * Holds one hadith row as plain strings: its text, its book id and its database row id, each set
 * after construction.
 */
package id.web.mige.hadits4m.bukhari.en;

class Hadits {
	private String text;
	private String bookId;
	private String rowId;

	void setText(String s) {
		text = s;
	}

	String getText() {
		return text;
	}

	void setBookId(String id) {
		bookId = id;
	}

	String getBookId() {
		return bookId;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

}
