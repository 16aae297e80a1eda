/*
 * Exercises the reader's bookmark star and notes editor, the saving of bookmarks when the reader
 * pauses, and the bookmark list screen. bookmark() drives a reader through ReaderTest.reader.
 * stored() reads a bookmark back from BookmarkStore, keyed by the hadith text that the reader
 * shows. A bookmark is written only when the reader pauses, so each scenario pauses before it
 * checks storage or opens another reader on the same row. Unstarring asks for confirmation only
 * once the bookmark has been stored; before that it just clears the star.
 */
package id.web.mige.hadits4m.bukhari.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bookmarks with notes, and the bookmark list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	/** Opens the reader on a row, stars it with the given notes and leaves it. */
	static void bookmark(int rowId, String notes) {
		// setup runs the lifecycle through resume, so the star and notes views exist before the
		// click.
		ActivityController<Hadits4mActivity> reader = ReaderTest.reader(rowId).setup();
		// On a row that is not bookmarked, a click stars it and shows the notes editor.
		reader.get().findViewById(R.id.ivBookmark).performClick();
		((EditText) reader.get().findViewById(R.id.etNotes)).setText(notes);
		// Pausing is the step that writes the bookmark and its notes; without it nothing reaches
		// BookmarkStore.
		reader.pause();
	}

	/**
	 * Creates a reader only to read the hadith text it shows, then looks that text up in
	 * BookmarkStore with the NOTES column; a non-null result means a bookmark exists for the row.
	 */
	static boolean stored(int rowId) {
		String hadits = ReaderTest.text(ReaderTest.reader(rowId).create().get(), R.id.haditsView);
		return new BookmarkStore(RuntimeEnvironment.getApplication()).getBookmark(hadits, new String[] { "NOTES" }) != null;
	}

	@Test
	public void starredNotesAreSavedOnLeavingAndShownOnReturn() {
		ActivityController<Hadits4mActivity> reader = ReaderTest.reader(7).setup();
		View star = reader.get().findViewById(R.id.ivBookmark);
		star.performClick();
		assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, reader.get().notesEditor.getVisibility());
		reader.get().notesEditor.setText("Read again on Friday");
		// Runs the full leave sequence, so the return below starts from a new activity instance
		// rather than the paused one.
		reader.pause().stop().destroy();

		// A fresh reader on row 7 restores the saved state: the notes are visible and filled, and
		// the star's tag is TRUE, which is how the tests read the starred state.
		Hadits4mActivity back = ReaderTest.reader(7).setup().get();
		assertEquals(View.VISIBLE, back.notesEditor.getVisibility());
		assertEquals("Read again on Friday", back.notesEditor.getText().toString());
		assertSame(Boolean.TRUE, back.findViewById(R.id.ivBookmark).getTag());

		// A hadith shorter than the 60 characters that key a bookmark is kept as well.
		int shortRow = ReaderTest.addRow("3", "3", "1", "10", "10. Fasting is a shield.");
		// addRow returns the new row id, and its text is only 24 characters long.
		bookmark(shortRow, "short one");
		assertEquals("short one", ReaderTest.reader(shortRow).setup().get().notesEditor.getText().toString());
	}

	@Test
	public void bookmarkListIsOrderedWithCutNotesAndOpensTheHadith() {
		// The note holds a newline and is longer than 40 characters, so the list shows it cut and
		// on one line.
		bookmark(8, "first line of a long note\nthat runs on past forty characters");
		bookmark(3, "short");
		// Row 8 is bookmarked before row 3, yet row 3 ("2. Another narrator...") is listed first.
		BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_bookmark);
		// Lays out the adapter's rows so getChildCount and getChildAt see them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		View top = list.getChildAt(0);
		// The hadith cell shows its first 60 characters (up to "words o") plus "...".
		assertEquals("2. Another narrator said that a believer speaks good words o...",
				((TextView) top.findViewById(R.id.tv_bookmark_item)).getText().toString());
		assertEquals("short", ((TextView) top.findViewById(R.id.tv_notes)).getText().toString());
		// The newline becomes a space, and the note is cut after 40 characters ("...runs on p")
		// before "..." is added.
		assertEquals("first line of a long note that runs on p...",
				((TextView) list.getChildAt(1).findViewById(R.id.tv_notes)).getText().toString());

		// The second row is row 8, so the click starts the reader on HADITH_URI/8.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "8"), ReaderTest.next(activity).getData());

		// The home button leads to BookListActivity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(BookListActivity.class.getName(), ReaderTest.next(activity).getComponent().getClassName());
	}

	@Test
	public void unstarAsksOnlyWhenTheBookmarkIsStored() {
		// Starred and unstarred before leaving: no dialog, nothing stored.
		ActivityController<Hadits4mActivity> fresh = ReaderTest.reader(2).setup();
		View star = fresh.get().findViewById(R.id.ivBookmark);
		star.performClick();
		star.performClick();
		// The second click only undoes the first: no confirmation dialog appears, a toast says the
		// bookmark was removed, and the notes editor is hidden.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fresh.get().notesEditor.getVisibility());
		// Pausing with the star cleared writes nothing, so stored() finds no bookmark for row 2.
		fresh.pause();
		assertTrue(!stored(2));

		// Stored: the dialog asks; Cancel keeps the star and the bookmark.
		bookmark(2, "kept");
		ActivityController<Hadits4mActivity> again = ReaderTest.reader(2).setup();
		again.get().findViewById(R.id.ivBookmark).performClick();
		// Unstarring a stored bookmark raises a confirmation dialog instead of acting at once.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the tasks that the button click posted to the main looper before the star state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(Boolean.TRUE, again.get().findViewById(R.id.ivBookmark).getTag());
		again.pause();
		// Cancel changed nothing, so pausing leaves the stored bookmark in place.
		assertTrue(stored(2));

		// OK clears the star, hides the notes, and leaving deletes the bookmark.
		ActivityController<Hadits4mActivity> last = ReaderTest.reader(2).setup();
		last.get().findViewById(R.id.ivBookmark).performClick();
		// OK confirms the removal; the idle below lets the click's posted work run first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(Boolean.FALSE, last.get().findViewById(R.id.ivBookmark).getTag());
		assertEquals(View.GONE, last.get().notesEditor.getVisibility());
		// The star is cleared, so this pause deletes the stored bookmark.
		last.pause();
		assertTrue(!stored(2));
	}
}
