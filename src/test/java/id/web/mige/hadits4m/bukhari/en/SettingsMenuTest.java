/*
 * Tests the reader's share and copy items, the text size saved through SettingsActivity and
 * applied to the book list rows, and each screen's options menu. firstBookRowSize loads a new book
 * list and returns the pixel size of its first row, so it reflects the size saved at the moment it
 * is called. sp converts a scaled-point size to pixels for the current display, so a saved size
 * can be compared with a real row. menuStarts inflates a screen's menu, checks the expected items
 * and clicks search, settings and, where present, bookmarks.
 */
package id.web.mige.hadits4m.bukhari.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Share and copy, the text size, and each screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

	static float firstBookRowSize() throws Exception {
		// A new activity on each call, so it reads the currently saved text size.
		BookListActivity books = Robolectric.buildActivity(BookListActivity.class).setup().get();
		StartAppTest.waitFor(books.progressBar);
		shadowOf(books.bookListView).populateItems();
		return ((TextView) books.bookListView.getChildAt(0)).getTextSize();
	}

	static float sp(Context context, float size) {
		// Under the xhdpi qualifier the scaled density at the default font scale is 2, so 20 sp
		// comes to 40 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
	}

	@Test
	public void readerSharesAndCopiesTheHadith() {
		Hadits4mActivity reader = ReaderTest.reader(7).setup().get();
		String text = ReaderTest.text(reader, R.id.haditsView);
		String footer = reader.getString(R.string.copy_footer);

		shadowOf(reader).clickMenuItem(R.id.share);
		Intent chooser = ReaderTest.next(reader);
		// Share wraps an ACTION_SEND intent in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the hadith, a newline, then the footer.
		assertEquals(text + "\n" + footer, send.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(reader).clickMenuItem(R.id.copy);
		ClipboardManager clipboard = reader.getSystemService(ClipboardManager.class);
		// The copied text joins the hadith and the footer with no newline between them.
		assertEquals(text + footer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void savedSizeReachesTheListsAndCancelKeepsIt() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// With no saved size the sample keeps its layout size, on a screen where a point is two pixels.
		TextView layoutSample = (TextView) LayoutInflater.from(settings).inflate(R.layout.settings, null)
				.findViewById(R.id.tv_sample);
		assertEquals(layoutSample.getTextSize(), ((TextView) settings.findViewById(R.id.tv_sample)).getTextSize(), 0.01f);
		SeekBar bar = (SeekBar) settings.findViewById(R.id.sb_font_size);
		// At maximum progress the label reads defaultFontSize * 2 + 10; for example, a default of
		// 15 would read "Text size : 40.0".
		bar.setProgress(bar.getMax());
		float size = settings.defaultFontSize * 2 + 10;
		assertEquals(String.format("Text size : %.1f", size), ReaderTest.text(settings, R.id.tv_font_size));
		((ViewGroup) bar.getParent()).getChildAt(3).performClick();
		assertEquals("Text size saved", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		assertEquals(size, HaditsPrefs.getTextSize(settings), 0.01f);
		// A book row now measures the saved size converted from sp to pixels.
		assertEquals(sp(settings, size), firstBookRowSize(), 0.01f);

		SettingsActivity cancelled = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SeekBar other = (SeekBar) cancelled.findViewById(R.id.sb_font_size);
		// Progress 0 is only previewed: cancel leaves the saved size as it was.
		other.setProgress(0);
		((ViewGroup) other.getParent()).getChildAt(4).performClick();
		assertEquals("Text size not changed", ShadowToast.getTextOfLatestToast());
		assertTrue(cancelled.isFinishing());
		assertEquals(size, HaditsPrefs.getTextSize(cancelled), 0.01f);

		// Home leads to the book list.
		shadowOf(cancelled).clickMenuItem(android.R.id.home);
		assertEquals(BookListActivity.class.getName(), ReaderTest.next(cancelled).getComponent().getClassName());
	}

	@Test
	public void noSizeOrAnUnreadableSizeLeavesTheLayoutSize() throws Exception {
		// Built but not created; it serves only as a context for inflating the row layout to read
		// the size the layout itself sets.
		BookListActivity probe = Robolectric.buildActivity(BookListActivity.class).get();
		float layoutSize = ((TextView) LayoutInflater.from(probe).inflate(R.layout.book_list_item, null)).getTextSize();
		assertEquals(layoutSize, firstBookRowSize(), 0.01f);
		// A text-size value in the app's preferences file that cannot be read as a number is
		// ignored, and the layout size stays.
		probe.getSharedPreferences("BukhariEnPrefs", Context.MODE_PRIVATE).edit()
				.putString(probe.getString(R.string.pref_key_text_size), "large").commit();
		assertEquals(layoutSize, firstBookRowSize(), 0.01f);
	}

	/** Inflates the screen's menu, then clicks each item and checks the screen it starts. */
	static void menuStarts(Activity activity, int... ids) {
		// The items that onCreateOptionsMenu inflates into the RoboMenu can be looked up by id;
		// the ids passed in are only checked for presence, not for absence of others.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int id : ids) {
			assertNotNull(menu.findItem(id));
		}
		// Search only has to be handled; since started intents are read in order, the settings
		// check below holds only if search started no activity.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.search));
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), ReaderTest.next(activity).getComponent().getClassName());
		// Bookmarks is clicked only where the menu has it; the bookmark list's own menu does not
		// list it.
		if (menu.findItem(R.id.bookmarks) != null) {
			shadowOf(activity).clickMenuItem(R.id.bookmarks);
			assertEquals(BookmarkListActivity.class.getName(), ReaderTest.next(activity).getComponent().getClassName());
		}
	}

	@Test
	public void eachScreensMenuOpensSearchSettingsAndBookmarks() throws Exception {
		BookListActivity books = Robolectric.buildActivity(BookListActivity.class).setup().get();
		StartAppTest.waitFor(books.progressBar);
		menuStarts(books, R.id.search, R.id.settings, R.id.bookmarks);
		HaditsListActivity list = Robolectric.buildActivity(HaditsListActivity.class,
				new Intent().putExtra("BookID", "1")).setup().get();
		StartAppTest.waitFor(list.progressBar);
		menuStarts(list, R.id.search, R.id.settings, R.id.bookmarks);
		// Home on a book's hadith list leads to the book list.
		shadowOf(list).clickMenuItem(android.R.id.home);
		assertEquals(BookListActivity.class.getName(), ReaderTest.next(list).getComponent().getClassName());
		menuStarts(ReaderTest.reader(7).setup().get(), R.id.share, R.id.copy, R.id.search, R.id.settings,
				R.id.bookmarks);
		menuStarts(Robolectric.buildActivity(BookmarkListActivity.class).setup().get(), R.id.search, R.id.settings);
		menuStarts(SearchTest.search("fast").get(), R.id.search, R.id.settings, R.id.bookmarks);
	}
}
