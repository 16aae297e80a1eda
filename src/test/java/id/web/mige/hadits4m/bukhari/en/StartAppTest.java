/*
 * Tests the app's start. The launcher activity is resolved the way the package manager resolves it
 * for a tap on the icon, and it must be a BookListActivity that shows books loaded from the
 * bundled database. A database copy marked with an older version must be replaced by the bundled
 * one. waitFor, shared with the other test classes, repeatedly runs the main looper until a
 * screen's progress bar is gone.
 */
package id.web.mige.hadits4m.bukhari.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher activity that the manifest names, as a tap on its icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	/** Waits for a screen's background loader to post its result to the main thread. */
	static void waitFor(View progressBar) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds at most. Each round runs the main looper's
		// posted tasks so the loader's result can land, and the assert below fails if the bar is
		// still showing.
		for (int i = 0; i < 1000 && progressBar.getVisibility() != View.GONE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, progressBar.getVisibility());
	}

	@Test
	public void launcherShowsTheBookListFromTheBundledDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by the name the manifest gives, so the test follows whatever
		// launcher the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		// The cast throws ClassCastException if the launcher is not a BookListActivity.
		BookListActivity books = (BookListActivity) activity;
		waitFor(books.progressBar);
		// The printed heading and rows only go to the test log; the assertions below do the
		// checking.
		System.out.println(books.loadingText.getText());
		ListView list = books.bookListView;
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
		}
		assertEquals("Book list", books.loadingText.getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(list.getChildCount() > 0);
	}

	@Test
	public void anOlderCopyOfTheDatabaseIsReplacedByTheBundledOne() throws Exception {
		// An update raises the database version: the copy that the older version left is replaced.
		Context context = RuntimeEnvironment.getApplication();
		new HaditsDatabase(context);
		// Opens the copy that the HaditsDatabase constructor left and marks it as an older
		// install: the first book's name is changed and the version lowered.
		SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("bukharien").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		old.execSQL("UPDATE FTSsearchtext SET suggest_text_2 = ? WHERE rowid = 1", new Object[] { "Old book" });
		old.setVersion(13);
		old.close();

		BookListActivity books = Robolectric.buildActivity(BookListActivity.class).setup().get();
		waitFor(books.progressBar);
		// The first book's name comes from the bundled data, so the changed copy was replaced.
		assertEquals("Book of Good Manners", books.books.get(0).getText());
	}
}
