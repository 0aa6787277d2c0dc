/*
 * Tests the search screen. Rows pair a hot word with a recent word, typing filters the rows and
 * colours the typed characters, and tapping a word searches it. The clear button resets the
 * screen. Words come from the database without asking the server while the last update is less
 * than a day old. A query must be 1 to 16 characters after trimming. openSearch forces a fresh
 * word refresh by dropping the word cache and zeroing its update time, then opens search from
 * Home's action bar.
 */
package com.jr.gamecenter;

import static com.jr.gamecenter.DetailJobTest.text;
import static com.jr.gamecenter.ShelfJobTest.follow;
import static com.jr.gamecenter.ShelfJobTest.ids;
import static com.jr.gamecenter.ShelfJobTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.activity.SearchActivity;
import com.jr.gamecenter.activity.SearchWordCache;
import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.db.HotKeywordDao;
import com.jr.gamecenter.util.PrefsStore;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends AppHarness {

	/** As on a first start: home, its hot-word refresh 10 s later, then the action bar's search. */
	protected static SearchActivity openSearch() {
		// Clearing the static singleton makes the cache build anew, as at a first start.
		ReflectionHelpers.setStaticField(SearchWordCache.class, "instance", null);
		// An update time of 0 makes the hot-word refresh due.
		PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putLong("KEY_UPDATE_SEARCHWORD", 0);
		HomeActivity home = openHome();
		// The refresh runs 10 s after Home starts, so the looper is advanced that far.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor("hot words", () -> !SearchWordCache.getInstance().getHotWords().isEmpty());
		return follow(home, home.findViewById(R.id.action_bar_search_layout), SearchActivity.class);
	}

	protected static View row(SearchActivity search, int index) {
		ListView list = (ListView) search.findViewById(R.id.search_key_list);
		// Idles first so the rows reflect the latest text change before a child is read.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(index);
	}

	@Test
	public void typedWordIsMarkedAndTappingItShowsItsResults() {
		SearchActivity search = openSearch();
		View root = search.getWindow().getDecorView();
		assertEquals("赛车", text(row(search, 0), R.id.keyword_hotname));

		((EditText) search.findViewById(R.id.search_edit)).setText("象");
		View row = row(search, 0);
		assertEquals("象棋", text(row, R.id.keyword_hotname));
		Spanned marked = (Spanned) ((TextView) row.findViewById(R.id.keyword_hotname)).getText();
		// The first colour span covers exactly the typed character within the matching word.
		ForegroundColorSpan red = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
		assertEquals("象", marked.subSequence(marked.getSpanStart(red), marked.getSpanEnd(red)).toString());
		// Only one word matches "象", so one row remains.
		assertEquals(1, ((ListView) search.findViewById(R.id.search_key_list)).getAdapter().getCount());

		row.findViewById(R.id.hot_layout).performClick();
		CandyShelfView results = (CandyShelfView) search.findViewById(R.id.search_result_list);
		waitFor("results", () -> !ids(results).isEmpty());
		assertEquals(Collections.singletonList(1007), ids(results));
		// A hit shows the count in the success header. While results show, the hint image turns
		// into the clear button.
		assertEquals(String.format(search.getString(R.string.IDS_SEARCH_SUCCESS), 1), text(root, R.id.search_result_header));
		assertEquals(search.getString(R.string.IDS_CLEAR), text(root, R.id.search_hint_imgage));

		search.findViewById(R.id.search_hint_imgage).performClick();
		assertEquals(View.GONE, results.getVisibility());
		assertEquals("", text(root, R.id.search_edit));
		// After clearing, the searched word appears as a recent word beside the first hot word.
		assertEquals(Arrays.asList("赛车", "象棋"), Arrays.asList(text(row(search, 0), R.id.keyword_hotname),
				text(row(search, 0), R.id.keyword_recentname)));
	}

	@Test
	public void wordsComeFromTheDatabaseAtMostOnceADayAndTypingFiltersAndMarksBoth() {
		// Each column is expected in descending order of the number stored with its words: 1280
		// before 418, and 2000 before 1000.
		HotKeywordDao.insertHotKeyword(0, "泡泡", 418);
		HotKeywordDao.insertHotKeyword(0, "赛车", 1280);
		HotKeywordDao.insertHotKeyword(1, "泡泡龙", 1000L);
		HotKeywordDao.insertHotKeyword(1, "赛车", 2000L);
		// An update time of now keeps the day-old check from firing, so the server is not asked.
		PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putLong("KEY_UPDATE_SEARCHWORD", System.currentTimeMillis());
		// as in a new process, the word cache reads the database
		ReflectionHelpers.setStaticField(SearchWordCache.class, "instance", null);
		int asked = server.count("search_word");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(Arrays.asList("赛车", "赛车"), Arrays.asList(text(row(search, 0), R.id.keyword_hotname),
				text(row(search, 0), R.id.keyword_recentname)));
		assertEquals(Arrays.asList("泡泡", "泡泡龙"), Arrays.asList(text(row(search, 1), R.id.keyword_hotname),
				text(row(search, 1), R.id.keyword_recentname)));
		assertEquals(asked, server.count("search_word"));

		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		edit.setText("泡");
		// "泡" matches words in both columns, leaving one row. "泡泡龙" carries two spans because it
		// holds "泡" twice.
		assertEquals(1, ((ListView) search.findViewById(R.id.search_key_list)).getAdapter().getCount());
		View row = row(search, 0);
		assertEquals(Arrays.asList("泡泡", "泡泡龙"), Arrays.asList(text(row, R.id.keyword_hotname), text(row, R.id.keyword_recentname)));
		Spanned marked = (Spanned) ((TextView) row.findViewById(R.id.keyword_recentname)).getText();
		ForegroundColorSpan[] red = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
		assertEquals(2, red.length);
		edit.setText("象");
		// No stored word contains "象", so the list is empty.
		assertEquals(0, ((ListView) search.findViewById(R.id.search_key_list)).getAdapter().getCount());
	}

	@Test
	public void queryMustBeOneToSixteenCharactersAndAMissShowsTheFailureText() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		CandyShelfView results = (CandyShelfView) search.findViewById(R.id.search_result_list);
		int asked = server.count("search_app");
		edit.setText("   ");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Three spaces count as empty after trimming and only prompt for input.
		assertEquals(search.getString(R.string.IDS_SEARCH_INPUT), ShadowToast.getTextOfLatestToast());
		edit.setText("abcdefghijklmnopq");
		search.findViewById(R.id.search_hint_imgage).performClick();
		// Seventeen characters are too many. Search sends no request and leaves the results
		// hidden.
		assertEquals(search.getString(R.string.IDS_SEARCH_INPUT_ERROR), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(asked, server.count("search_app"));

		// Trimmed, this query is exactly 16 characters, so it is sent once.
		edit.setText(" abcdefghijklmnop ");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TextView header = (TextView) search.findViewById(R.id.search_result_header);
		waitFor("header", () -> header.getVisibility() == View.VISIBLE);
		assertEquals(asked + 1, server.count("search_app"));
		assertEquals(search.getString(R.string.IDS_SEARCH_FAILED), header.getText().toString());
		// A miss shows the failure text in opaque red, 0xFFFF0000.
		assertEquals(0xFFFF0000, header.getCurrentTextColor());
		// The empty-result message arrives after the header, so the test waits for it.
		waitFor("empty message", () -> results.findViewById(R.id.message_text) != null);
		assertEquals(search.getString(R.string.IDS_EMPTY_SEARCH_RESULT), text(results, R.id.message_text));
	}
}
