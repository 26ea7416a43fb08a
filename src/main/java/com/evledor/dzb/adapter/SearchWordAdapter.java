/*
 * Feeds one list view with words in two modes, chosen by whether the keyword passed to updateWords
 * is empty. With no keyword each row packs three words side by side, each with a coloured
 * background and its own click listener; with a keyword each row shows one word. Every click
 * listener keeps this adapter and reads its handler field when tapped, posting the word as
 * SearchPoiView.MSG_SEARCH_WORD_CHOSEN, or doing nothing if the handler is null. getCount counts
 * rows while getItem indexes the word list directly, so getView turns a row position into word
 * indexes itself.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.FacSearchWord;

import java.util.ArrayList;
import java.util.List;

public final class SearchWordAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Package-private so the click listeners can read it when tapped; a null handler makes every
	 * tap do nothing.
	 */
	Handler handler = null;
	
	private List<FacSearchWord> words = new ArrayList<FacSearchWord>();
	
	/**
	 * Background colours are cycled by a word's index in the list, not by its row, so any six
	 * consecutive words get six different colours.
	 */
	private String[] colors = {"#4FCBFE", "#2ED8AB", "#F98556", "#F4D135", "#AE71F0", "#F06B96"};
	
	/**
	 * An empty or null keyword selects the three-per-row layout; anything else selects one word
	 * per row.
	 */
	private String keyword;
	
	public SearchWordAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Stores the keyword and copies the words. A null list makes addAll throw after the old words
	 * are already cleared. This method does not call notifyDataSetChanged.
	 */
	public void updateWords(String keyword, List<FacSearchWord> words) {
		this.keyword = keyword;
		
		this.words.clear();
		this.words.addAll(words);
	}
	
	private boolean isKeywordEmpty() {
		return TextUtils.isEmpty(keyword);
	}
	
	// without a keyword the hot words are laid out three per row
	private int getColumnCount() {
		return (TextUtils.isEmpty(keyword) ? 3 : 1);
	}

	@Override
	public int getCount() {
		// Counts rows, not words. With no keyword the count rounds up, so 7 words give (7 + 3 - 1)
		// / 3 = 3 rows. With a keyword, 7 words give 7 rows, and an empty list gives 0 either way.
		return (words != null && words.size() > 0) ? ((TextUtils.isEmpty(keyword) ? ((words.size() + getColumnCount() - 1) / getColumnCount()) : words.size())) : 0;
	}

	@Override
	public Object getItem(int position) {
		// Indexed by word, not by row. Past the end it returns null, which getView uses to blank
		// the missing cells of a short last row.
		return (words != null && words.size() > position) ? words.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Each view is inflated once and recycled afterwards, with all six child views kept in a
		// ViewHolder in its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_search_poi_word_item, null);
			viewHolder.hotWordsLayout = view.findViewById(R.id.ll_default_hot_search_words);
			viewHolder.leftWord = (TextView) view.findViewById(R.id.txt_word_left);
			viewHolder.middleWord = (TextView) view.findViewById(R.id.txt_word_middle);
			viewHolder.rightWord = (TextView) view.findViewById(R.id.txt_word_right);
			viewHolder.searchWordsLayout = view.findViewById(R.id.ll_hot_search_words);
			viewHolder.searchWord = (TextView) view.findViewById(R.id.txt_search_word);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		
		viewHolder = (ViewHolder) view.getTag();
		
		if (TextUtils.isEmpty(keyword)) {
			viewHolder.searchWordsLayout.setVisibility(View.GONE);
			viewHolder.hotWordsLayout.setVisibility(View.VISIBLE);
			
			FacSearchWord word = null;
			FacSearchWord middleWord = null;
			FacSearchWord rightWord = null;
			// Turns the row position into word indexes. Row 2 covers words 6, 7 and 8, which get
			// colors[0], colors[1] and colors[2] since 6 % 6 = 0.
			int leftIndex = position * getColumnCount();
			int middleIndex = position * getColumnCount() + 1;
			int rightIndex = position * getColumnCount() + 2;
			if (getItem(leftIndex) != null) {
				word = (FacSearchWord) getItem(leftIndex);
			}
			
			if (word != null) {
				
				if (colors != null && colors.length > 0) {
					viewHolder.leftWord.setBackgroundColor(Color.parseColor(colors[leftIndex % colors.length]));
				}
				viewHolder.leftWord.setText(word.name);
				viewHolder.leftWord.setVisibility(View.VISIBLE);
				// A new listener on each bind replaces the one from the view's previous row, so a
				// recycled cell never posts an old word.
				viewHolder.leftWord.setOnClickListener(new HotWordLeftClickListener(this, word.name));
			} else {
				// Missing words are hidden with INVISIBLE, which keeps their space so the cells of
				// a short last row stay in their columns. With 7 words, row 2 shows only word 6.
				viewHolder.leftWord.setText("");
				viewHolder.leftWord.setVisibility(View.INVISIBLE);
			}
			
			if (getItem(middleIndex) != null) {
				middleWord = (FacSearchWord) getItem(middleIndex);
			}
			if (middleWord != null) {
				if (colors != null && colors.length > 0) {
					viewHolder.middleWord.setBackgroundColor(Color.parseColor(colors[middleIndex % colors.length]));
				}
				viewHolder.middleWord.setText(middleWord.name);
				viewHolder.middleWord.setVisibility(View.VISIBLE);
				viewHolder.middleWord.setOnClickListener(new HotWordMiddleClickListener(this, middleWord.name));
			} else {
				viewHolder.middleWord.setText("");
				viewHolder.middleWord.setVisibility(View.INVISIBLE);
			}
			
			if (getItem(rightIndex) != null) {
				rightWord = (FacSearchWord) getItem(rightIndex);
			}
			if (rightWord != null) {
				if (colors != null && colors.length > 0) {
					viewHolder.rightWord.setBackgroundColor(Color.parseColor(colors[rightIndex % colors.length]));
				}
				viewHolder.rightWord.setText(rightWord.name);
				viewHolder.rightWord.setVisibility(View.VISIBLE);
				viewHolder.rightWord.setOnClickListener(new HotWordRightClickListener(this, rightWord.name));
			} else {
				viewHolder.rightWord.setText("");
				viewHolder.rightWord.setVisibility(View.INVISIBLE);
			}
		} else {
			
			viewHolder.hotWordsLayout.setVisibility(View.GONE);
			viewHolder.searchWordsLayout.setVisibility(View.VISIBLE);
			
			// In keyword mode the row position is used directly as the word index.
			if (getItem(position) != null) {
				FacSearchWord word = null;
				word = (FacSearchWord) getItem(position);
				viewHolder.searchWord.setText(word.name);
				viewHolder.searchWord.setOnClickListener(new SearchWordClickListener(this, word.name));
			}
		}
		
		return view;
	}
	
	/**
	 * Repeats getView's binding step on a view that already carries a ViewHolder tag, without
	 * inflating. The view must come from this adapter's getView, or the tag cast and field reads
	 * fail.
	 */
	private void bindView(View view,int position){
		ViewHolder viewHolder = null;
			viewHolder = (ViewHolder) view.getTag();
		
			
	     	if (TextUtils.isEmpty(keyword)) {
	     		viewHolder.searchWordsLayout.setVisibility(View.GONE);
	    		viewHolder.hotWordsLayout.setVisibility(View.VISIBLE);
				FacSearchWord word = null;
				FacSearchWord middleWord = null;
				FacSearchWord rightWord = null;
				int leftIndex = position * getColumnCount();
				int middleIndex = position * getColumnCount() + 1;
				int rightIndex = position * getColumnCount() + 2;
				if (getItem(leftIndex) != null) {
					word = (FacSearchWord) getItem(leftIndex);
				}
				
				if (word != null) {
					
					if (colors != null && colors.length > 0) {
						viewHolder.leftWord.setBackgroundColor(Color.parseColor(colors[leftIndex % colors.length]));
					}
					viewHolder.leftWord.setText(word.name);
					viewHolder.leftWord.setVisibility(View.VISIBLE);
					viewHolder.leftWord.setOnClickListener(new HotWordLeftClickListener(this, word.name));
				} else {
					viewHolder.leftWord.setText("");
					viewHolder.leftWord.setVisibility(View.INVISIBLE);
				}
				
				if (getItem(middleIndex) != null) {
					middleWord = (FacSearchWord) getItem(middleIndex);
				}
				if (middleWord != null) {
					if (colors != null && colors.length > 0) {
						viewHolder.middleWord.setBackgroundColor(Color.parseColor(colors[middleIndex % colors.length]));
					}
					viewHolder.middleWord.setText(middleWord.name);
					viewHolder.middleWord.setVisibility(View.VISIBLE);
					viewHolder.middleWord.setOnClickListener(new HotWordMiddleClickListener(this, middleWord.name));
				} else {
					viewHolder.middleWord.setText("");
					viewHolder.middleWord.setVisibility(View.INVISIBLE);
				}
				
				if (getItem(rightIndex) != null) {
					rightWord = (FacSearchWord) getItem(rightIndex);
				}
				if (rightWord != null) {
					if (colors != null && colors.length > 0) {
						viewHolder.rightWord.setBackgroundColor(Color.parseColor(colors[rightIndex % colors.length]));
					}
					viewHolder.rightWord.setText(rightWord.name);
					viewHolder.rightWord.setVisibility(View.VISIBLE);
					viewHolder.rightWord.setOnClickListener(new HotWordRightClickListener(this, rightWord.name));
				} else {
					viewHolder.rightWord.setText("");
					viewHolder.rightWord.setVisibility(View.INVISIBLE);
				}
			} else {
				
				viewHolder.hotWordsLayout.setVisibility(View.GONE);
				viewHolder.searchWordsLayout.setVisibility(View.VISIBLE);
				
				if (getItem(position) != null) {
					FacSearchWord word = null;
					word = (FacSearchWord) getItem(position);
					viewHolder.searchWord.setText(word.name);
					viewHolder.searchWord.setOnClickListener(new SearchWordClickListener(this, word.name));
				}
			}
		
		
		
	}
	
	/**
	 * Holds the children of both layouts. Each bind shows one layout group and hides the other, so
	 * a view recycled after the keyword changes shows the right one.
	 */
	private final class ViewHolder {
		public View hotWordsLayout;
		public View searchWordsLayout;
		public TextView leftWord;
		public TextView middleWord;
		public TextView rightWord;
		public TextView searchWord;
	}
}
