/*
 * Search screen with two modes: a keyword list filtered live while typing, and a result shelf
 * filled by a SearchListController. Any edit or tap on the editor returns to keyword mode. A
 * search from a keyword row, the IME search key or the hint button validates the text, sets the
 * shelf's entry path, builds the controller and switches to result mode. Suggestions come from the
 * SearchWordCache singleton, each accepted search is recorded there as a recent word, and onResult
 * writes the total into the header.
 */
package com.jr.gamecenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.R;
import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.db.HotKeyword;
import com.jr.gamecenter.list.SearchListController;
import com.jr.gamecenter.list.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * search keywords & search result
 */
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SearchResultListener {
	private View iconLayout;
	CandyShelfView resultShelf;
	private TextView resultHeader;
	
	EditText searchEdit;
	private TextView hintImage;
	private View hintText;
	
	private View keywordHeader;
	private ListView keywordList;
	private KeywordAdapter keywordAdapter = new KeywordAdapter(this);
	
	/**
	 * Current filter text, or null when the editor is empty; it is passed to every keyword row.
	 */
	CharSequence keyword;
	/**
	 * Filtered copies of the cache lists, refilled by filterKeywords and read by index in
	 * KeywordAdapter.
	 */
	ArrayList hotWords = new ArrayList();
	ArrayList recentWords = new ArrayList();
	
	private SearchListController searchRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		resultShelf = (CandyShelfView) findViewById(R.id.search_result_list);
		keywordList = (ListView) findViewById(R.id.search_key_list);
		keywordList.setAdapter(keywordAdapter);
		
		// result header
		resultHeader = (TextView) findViewById(R.id.search_result_header);
		// keyword header
		keywordHeader = findViewById(R.id.search_keyword_header);

		View searchLayout = findViewById(R.id.action_bar_search_layout);
		// search exit button
		iconLayout = searchLayout.findViewById(R.id.action_bar_icon_layout);
		iconLayout.setOnClickListener(new SearchCloseClickListener(this));
		
		// search editor
		searchEdit = (EditText) searchLayout.findViewById(R.id.search_edit);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.setOnClickListener(new SearchShelfClickListener(this));
		
		// hint on editor, show text or search button
		hintImage = (TextView) searchLayout.findViewById(R.id.search_hint_imgage);
		hintImage.setOnClickListener(new SearchHintClickListener(this));
		hintText = searchLayout.findViewById(R.id.search_hint_text);
		
		// Starts in keyword mode with the full lists, then asks the cache for a hot-word refresh,
		// which it skips while one is running or within a day of the last success.
		setResultMode(false);
		filterKeywords(null);
		SearchWordCache.getInstance().updateHotWords();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit lands here, including setText from a keyword tap, and filterKeywords drops
		// back to keyword mode.
		if(searchEdit.getText().length()>0){
			hintText.setVisibility(View.GONE);
		}else{
			hintText.setVisibility(View.VISIBLE);
		}
		filterKeywords(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	private void filterKeywords(CharSequence s){
		setResultMode(false);
		hotWords.clear();
		recentWords.clear();
		// Non-empty text keeps only entries whose keyword contains it, case-sensitively; for
		// example, "ra" keeps "racing" but not "Racer". Null or empty text shows both full lists.
		if(s!=null && s.length()>0){
			keyword = s;
			for(HotKeyword hk:(List<HotKeyword>) SearchWordCache.getInstance().getHotWords()){
				if(hk.keyword.contains(s)){
					hotWords.add(hk);
				}
			}
			for(HotKeyword hk:(List<HotKeyword>) SearchWordCache.getInstance().getRecentWords()){
				if(hk.keyword.contains(s)){
					recentWords.add(hk);
				}
			}
		}else{
			keyword = null;
			hotWords.addAll(SearchWordCache.getInstance().getHotWords());
			recentWords.addAll(SearchWordCache.getInstance().getRecentWords());
		}
		keywordAdapter.notifyDataSetChanged();
	}
	
	void setResultMode(boolean result) {
		// Mode becomes 0 for results and 1 for keywords, and shifting by 3 gives 0 or 8, the
		// values of View.VISIBLE and View.GONE. Result mode therefore shows the shelf and hides
		// the list and its header, keyword mode does the reverse, and the result header stays
		// hidden until onResult.
		int bit = (result ? 0 : 1);
		resultShelf.setVisibility(bit << 3);
		resultHeader.setVisibility(View.GONE);
		keywordList.setVisibility((1 - bit) << 3);
		keywordHeader.setVisibility((1 - bit) << 3);
		if (bit == 0) {
			resultShelf.requestFocus();
			try {
				// Hides the keyboard once results show; the token is null while the editor is not
				// attached, and any failure is only logged.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				IBinder windowToken = searchEdit.getWindowToken();
				if (windowToken != null) {
				    imm.hideSoftInputFromWindow(windowToken, 0); 
				}
			}catch(Exception e){
				Log.e("HideInputMethod", "failed:"+e.getMessage());
			}
			// In result mode the hint button clears the text, otherwise it searches;
			// SearchHintClickListener chooses its action from the same shelf visibility.
			hintImage.setText(R.string.IDS_CLEAR);
		}else{
			hintImage.setText(R.string.IDS_SEARCH);
		}
	}

	public void onClick(View v) {
		// Keyword rows carry their word as the view tag, and a view without a tag is ignored. A
		// recent row searches with type 2 and a hot row with type 1.
		String keyword = (String)v.getTag();
		if(keyword!=null){
			// setText fires onTextChanged, which switches to keyword mode; doSearch runs after it
			// and switches to result mode, so this order must stay.
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
			doSearch(keyword, v.getId()==R.id.recent_layout ? 2 : 1);
		}
	}
	
	void doSearch(String keyword, int type){
		// Checks the trimmed text: blank input, or input longer than 16 characters, only shows a
		// toast. The request uses the trimmed key, while the recent word recorded below is the
		// argument as given.
		String key = keyword.trim();
		if (key.equals("")) {
			Toast.makeText(SearchActivity.this, R.string.IDS_SEARCH_INPUT,
					Toast.LENGTH_SHORT).show();
		} else if (key.length() > 16) {
			Toast.makeText(SearchActivity.this, R.string.IDS_SEARCH_INPUT_ERROR,
					Toast.LENGTH_SHORT).show();
		}else {
			// The entry path must be set first, because the controller is built from
			// resultShelf.getEntryPath().
			resultShelf.setEntryPath(null, 5, type);
			searchRequest = new SearchListController(key, this, resultShelf.getEntryPath());
			setResultMode(true);
			resultShelf.setDataSource(searchRequest);
			SearchWordCache.getInstance().recordRecentWord(keyword);
		}
	}
	
	@Override
	public final void onResult(int action, PagedAppResponse response) {
		// Only action 0 updates the header. A null response or a zero total shows the failure text
		// in red; otherwise the total fills the success string, so a total of 12 is written into
		// its placeholder.
		if(action!=0){
			return;
		}
		resultHeader.setVisibility(View.VISIBLE);
		if(response != null && response.getTotal().intValue() > 0){
			resultHeader.setTextColor(0xFF37B3E7);
			resultHeader.setText(String.format(getString(R.string.IDS_SEARCH_SUCCESS), response.getTotal()));
		}else{
			resultHeader.setTextColor(Color.RED);
			resultHeader.setText(getString(R.string.IDS_SEARCH_FAILED));
		}
	}
}
