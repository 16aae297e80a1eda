/*
 * Tests navigation between the book list, a book's hadith list and the reader, and the swipe
 * gestures that step between row ids. The static helpers are also used by the other test classes.
 * reader builds an unstarted controller for a row's URI. hadithList creates a list screen and
 * waits for its loader. addRow inserts a row into the app's database file, stroke builds a
 * synthetic gesture, and next and text read the last started intent and a TextView. In the bundled
 * data row 1 is the first book's heading, row 5 is book 2's heading and row 7 is a hadith of book
 * 2.
 */
package id.web.mige.hadits4m.bukhari.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** A book's hadith list, the reader, and the swipes between rows. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * Returns the controller without running any lifecycle step, so each caller picks setup(), or
	 * create() alone when the row redirects at once.
	 */
	static ActivityController<Hadits4mActivity> reader(int rowId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(HaditsProvider.HADITH_URI, "" + rowId));
		return Robolectric.buildActivity(Hadits4mActivity.class, intent);
	}

	static HaditsListActivity hadithList(String bookId) throws InterruptedException {
		// The list screen takes the book to show from the "BookID" string extra.
		Intent intent = new Intent().putExtra("BookID", bookId);
		// Only created, never resumed, and the loader's result is awaited before the list is
		// returned.
		HaditsListActivity list = Robolectric.buildActivity(HaditsListActivity.class, intent).create().get();
		StartAppTest.waitFor(list.progressBar);
		return list;
	}

	/** Adds a row to the app's copy of the bundled database and returns its row id. */
	static int addRow(String level, String bookId, String chapterId, String haditsId, String text) {
		Context context = RuntimeEnvironment.getApplication();
		// The HaditsDatabase is constructed before the file at getDatabasePath is opened directly,
		// as StartAppTest does too.
		new HaditsDatabase(context);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("bukharien").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// The five values go in column order: level, book id, chapter id, hadith id, text, all
		// bound as strings.
		SQLiteStatement insert = db.compileStatement("INSERT INTO FTSsearchtext VALUES (?, ?, ?, ?, ?)");
		insert.bindAllArgsAsStrings(new String[] { level, bookId, chapterId, haditsId, text });
		// executeInsert returns the new SQLite rowid, or -1 if the insert fails; the cast to int
		// assumes the id fits.
		int rowId = (int) insert.executeInsert();
		db.close();
		return rowId;
	}

	/**
	 * Builds a single stroke of 20 evenly spaced points from (x0, y0) to (x1, y1), dividing by 19
	 * so the last point lands exactly on the end. The timestamps run from 1000 to 1190 in steps of
	 * 10. For RIGHT the second point is at x = 300 / 19 ≈ 15.8.
	 */
	static Gesture stroke(float x0, float y0, float x1, float y1) {
		ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
		for (int i = 0; i < 20; i++) {
			points.add(new GesturePoint(x0 + (x1 - x0) * i / 19, y0 + (y1 - y0) * i / 19, 1000 + i * 10));
		}
		Gesture gesture = new Gesture();
		gesture.addStroke(new GestureStroke(points));
		return gesture;
	}

	/**
	 * RIGHT runs left to right along y = 200 and LEFT runs the other way; in the reader, RIGHT
	 * opens the next row id and LEFT the previous one.
	 */
	static final Gesture RIGHT = stroke(0, 200, 300, 200);
	static final Gesture LEFT = stroke(300, 200, 0, 200);

	static Intent next(Activity activity) {
		// Each call takes one intent off the shadow's queue of started activities, so repeated
		// calls return later starts and then null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void bookRowOpensItsHadithListAndARowOpensTheReader() throws Exception {
		// A chapter row (hadith id 0) is listed with the hadiths; only the book's heading is not.
		addRow("2", "2", "2", "0", "Chapter 2. Answering the call");
		BookListActivity books = Robolectric.buildActivity(BookListActivity.class).setup().get();
		StartAppTest.waitFor(books.progressBar);
		shadowOf(books.bookListView).populateItems();
		// Child 1 is the second book, so the intent carries BookID "2".
		books.bookListView.performItemClick(books.bookListView.getChildAt(1), 1, 1);
		Intent toList = next(books);
		assertEquals(HaditsListActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("2", toList.getStringExtra("BookID"));

		HaditsListActivity list = Robolectric.buildActivity(HaditsListActivity.class, toList).setup().get();
		StartAppTest.waitFor(list.progressBar);
		assertEquals("Book : Book of Prayer", text(list, R.id.tv_judul_kitab));
		ListView rows = list.haditsListView;
		shadowOf(rows).populateItems();
		// Book 2 shows three hadith rows plus the added chapter row, which comes last at index 3.
		assertEquals(4, rows.getChildCount());
		assertEquals("Chapter 2. Answering the call", ((TextView) rows.getChildAt(3)).getText().toString());
		String first = ((TextView) rows.getChildAt(0)).getText().toString();
		// 63 is the first 60 characters of the hadith plus the three-character ellipsis.
		assertEquals(63, first.length());
		assertTrue(first.startsWith("4. A companion reported") && first.endsWith("..."));

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		// The second hadith row of book 2 is row 7.
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "7"), next(list).getData());
		// Tapping the book heading goes back to the book list.
		list.findViewById(R.id.tv_judul_kitab).performClick();
		assertEquals(BookListActivity.class.getName(), next(list).getComponent().getClassName());
	}

	@Test
	public void readerShowsTheHadithAndItsBookAndGoesBackToTheList() {
		Hadits4mActivity activity = reader(7).setup().get();
		// Row 7 is hadith number 5 of book 2, which is shown with its book's name.
		assertTrue(text(activity, R.id.haditsView).startsWith("5. It was narrated that praying together"));
		assertEquals("Book : Book of Prayer", text(activity, R.id.kitabView));

		activity.findViewById(R.id.kitabView).performClick();
		Intent toList = next(activity);
		assertEquals(HaditsListActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("2", toList.getStringExtra("BookID"));
		// The home button returns to the list of this hadith's book, book 2.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals("2", next(activity).getStringExtra("BookID"));
	}

	@Test
	public void swipesStepThroughRowsAndHeadingRowsOpenTheirBook() throws Exception {
		Hadits4mActivity activity = reader(7).setup().get();
		// From row 7 a RIGHT swipe opens row 8 and a LEFT swipe opens row 6.
		activity.onGesturePerformed(null, RIGHT);
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "8"), next(activity).getData());
		activity.onGesturePerformed(null, LEFT);
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "6"), next(activity).getData());

		// Row 1 is the first book's heading: the reader sends it on to that book's list.
		Hadits4mActivity first = reader(1).create().get();
		// Row 1 is a book heading, so creating the reader on it starts book 1's list and finishes
		// the reader.
		Intent toList = next(first);
		assertEquals(HaditsListActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("1", toList.getStringExtra("BookID"));
		assertTrue(first.isFinishing());
		// A LEFT swipe from this reader opens HADITH_URI/1.
		first.onGesturePerformed(null, LEFT);
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "1"), next(first).getData());

		// The list of book 2 (heading row 5): right opens its first hadith, left the row before.
		HaditsListActivity list = hadithList("2");
		// On book 2's list, whose heading is row 5, RIGHT opens row 6 and LEFT opens row 4.
		list.onGesturePerformed(null, RIGHT);
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "6"), next(list).getData());
		list.onGesturePerformed(null, LEFT);
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "4"), next(list).getData());

		// From the first book's list, left reaches row 0: the book list, and no reader.
		HaditsListActivity firstList = hadithList("1");
		firstList.onGesturePerformed(null, LEFT);
		assertEquals(BookListActivity.class.getName(), next(firstList).getComponent().getClassName());
		// The book list is the only start; no reader intent follows it.
		assertNull(next(firstList));
		assertTrue(firstList.isFinishing());
	}
}
