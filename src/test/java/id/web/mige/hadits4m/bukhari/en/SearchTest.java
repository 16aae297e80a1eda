/*
 * Tests SearchableHadits and HaditsProvider. For an ACTION_SEARCH intent the screen shows a count
 * line and one snippet row per match, a row opens the reader, and a later search arrives through
 * newIntent. Suggestions follow the path the framework uses: the searchable metadata from the
 * manifest, then SearchManager's suggestion query against the provider, then the intent a picked
 * suggestion sends. The provider must reject queries on incomplete or unknown URIs and report a
 * MIME type for each URI kind it serves. Snippets hold a 70-character window with "..." marking
 * each cut end; for "believer" the match begins 10 characters into the window.
 */
package id.web.mige.hadits4m.bukhari.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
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
import java.util.List;

/** Full-text search and the provider's suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * setup runs onCreate and resume, so the query is handled before the controller is returned.
	 */
	static ActivityController<SearchableHadits> search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		return Robolectric.buildActivity(SearchableHadits.class, intent).setup();
	}

	/**
	 * Lays out the list and collects each row's text, assuming every row view is a TextView.
	 */
	static List<String> rows(SearchableHadits activity) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	@Test
	public void searchShowsTheCountAndSnippetsAndOpensTheReader() {
		ActivityController<SearchableHadits> controller = search("Pray");
		SearchableHadits activity = controller.get();
		// The count line uses "results" for five matches, "result" for one and "No results" for
		// none.
		assertEquals("5 results for \"Pray\"", ReaderTest.text(activity, R.id.text));
		assertEquals(5, rows(activity).size());
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The click passes the adapter's own id for position 2, and the reader URI is built from
		// it, here row 7.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		Intent toReader = ReaderTest.next(activity);
		assertEquals(Hadits4mActivity.class.getName(), toReader.getComponent().getClassName());
		assertEquals(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "7"), toReader.getData());

		// A new search reaches the single-top screen as a new intent.
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "shield"));
		// The same activity instance updates its count line for the new query.
		assertEquals("1 result for \"shield\"", ReaderTest.text(activity, R.id.text));
	}

	@Test
	public void suggestionsCarryTheRowThatAPickedSuggestionOpens() throws Exception {
		// The search framework reads the searchable configuration that the manifest gives the
		// search screen, and asks the provider for suggestions as it says.
		Context context = RuntimeEnvironment.getApplication();
		// GET_META_DATA is needed so the searchable configuration attached to the activity is
		// loaded.
		ActivityInfo info = context.getPackageManager().getActivityInfo(
				new ComponentName(context, SearchableHadits.class), PackageManager.GET_META_DATA);
		// getActivityMetaData and getSuggestions are not in the public SDK, so both are reached
		// through reflection.
		SearchableInfo searchable = (SearchableInfo) SearchableInfo.class
				.getMethod("getActivityMetaData", Context.class, ActivityInfo.class, int.class)
				.invoke(null, context, info, 0);
		SearchManager manager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
		// The prefix "shie" matches exactly one row.
		Cursor cursor = (Cursor) SearchManager.class.getMethod("getSuggestions", SearchableInfo.class, String.class)
				.invoke(manager, searchable, "shie");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// SUGGEST_COLUMN_INTENT_DATA_ID holds the row id that a picked suggestion opens.
		String id = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
		// The shortcut URI is the authority, the shortcut path and the row id; querying it must
		// return the same id as SUGGEST_COLUMN_SHORTCUT_ID.
		Cursor shortcut = context.getContentResolver().query(Uri.parse("content://" + HaditsProvider.AUTHORITY + "/"
				+ SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/" + id), null, null, null, null);
		assertEquals(id, shortcut.getString(shortcut.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID)));

		// Builds the intent the framework sends for a picked suggestion: the configured action and
		// data, with the row id appended.
		Intent picked = new Intent(searchable.getSuggestIntentAction(),
				Uri.parse(searchable.getSuggestIntentData() + "/" + id));
		SearchableHadits activity = Robolectric.buildActivity(SearchableHadits.class, picked).setup().get();
		// The search screen forwards the picked row to the reader, and that row's text begins with
		// hadith 7.
		Hadits4mActivity reader = Robolectric.buildActivity(Hadits4mActivity.class, ReaderTest.next(activity)).setup().get();
		assertTrue(ReaderTest.text(reader, R.id.haditsView).startsWith("7. A companion reported that fasting is a shield"));
	}

	@Test
	public void noMatchPrefixWordsAndSnippetWindows() {
		SearchableHadits none = search("zakat").get();
		// With no match the count line says "No results" and no adapter is set on the list.
		assertEquals("No results for \"zakat\"", ReaderTest.text(none, R.id.text));
		assertNull(((ListView) none.findViewById(R.id.list)).getAdapter());

		// Every word counts as a prefix, and all of them must match.
		List<String> both = rows(search("pray fast").get());
		// "pray fast" keeps only rows that match both words as prefixes, one row here.
		assertEquals(1, both.size());
		assertTrue(both.get(0).startsWith("9. The narrator said that the morning meal before fasting"));

		// Near the start: the first 70 characters.
		assertEquals("1. A companion reported that the best of deeds is kindness shown to ne...",
				rows(search("companion").get()).get(0));
		// In the middle: from 10 characters before the match.
		assertEquals("...id that a believer speaks good words or keeps silent, and honours ever...",
				rows(search("believer").get()).get(0));
		// Near the end: the last 70 characters.
		assertEquals("...e month with faith and hope of reward has his earlier faults forgiven.",
				rows(search("forgiven").get()).get(0));
	}

	@Test
	public void providerRefusesMissingArgumentsAndUnknownUris() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The row URI without an id, the suggestion path without a query, and an unknown path must
		// all make query throw IllegalArgumentException.
		Uri[] bad = { HaditsProvider.HADITH_URI, Uri.parse("content://" + HaditsProvider.AUTHORITY + "/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY), Uri.parse("content://" + HaditsProvider.AUTHORITY + "/other") };
		for (Uri uri : bad) {
			try {
				resolver.query(uri, null, null, null, null);
				fail(uri.toString());
			} catch (IllegalArgumentException expected) {
			}
		}
		// A row URI, the suggestion path and a shortcut URI each report their own MIME type.
		assertEquals(HaditsDatabase.MIME, resolver.getType(Uri.withAppendedPath(HaditsProvider.HADITH_URI, "3")));
		assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(Uri.parse("content://" + HaditsProvider.AUTHORITY
				+ "/" + SearchManager.SUGGEST_URI_PATH_QUERY)));
		assertEquals(SearchManager.SHORTCUT_MIME_TYPE, resolver.getType(Uri.parse("content://" + HaditsProvider.AUTHORITY
				+ "/" + SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/3")));
		// The book URI answers queries, returning book 11's name in column 0, but getType rejects
		// it with IllegalArgumentException.
		Cursor book = resolver.query(Uri.withAppendedPath(HaditsProvider.BOOK_URI, "11"), null, null, null, null);
		assertEquals("Book of Fasting", book.getString(0));
		try {
			resolver.getType(Uri.withAppendedPath(HaditsProvider.BOOK_URI, "11"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
