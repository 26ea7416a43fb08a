/*
 * Handles a tap on a poster board reply by opening the reply keyboard and then scrolling the
 * tapped row so it ends at the list's bottom edge.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.Reply;
import com.evledor.dzb.util.Logger;

final class PosterBoardItemClickListener implements AdapterView.OnItemClickListener {
	
	final PosterBoardDetailActivity activity;

	PosterBoardItemClickListener(PosterBoardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
		Logger.d(PosterBoardDetailActivity.TAG, "onItemClick --- arg2 = " + arg2);
		// The list position is shifted down by one to index the reply adapter, so position 1 reads
		// the first reply; a null item ends the handler.
		final Reply posterReply = (Reply) activity.replyAdapter.getItem(arg2 - 1);
		if (posterReply != null) {
			Logger.d(PosterBoardDetailActivity.TAG, "onItemClick --- posterReply = " + posterReply);
			final int itemHeight = view.getHeight();
			Logger.d(PosterBoardDetailActivity.TAG, "setOnItemClickListener --- setSelection  index = " + arg2
					+ " itemHeight = " + itemHeight);
			// The keyboard task is posted for 100 ms and the scroll task for 300 ms, so the scroll
			// reads the list height after the keyboard request has run.
			PaoMoApplication.getInstance().getMessageHandler().postDelayed(new PosterBoardRefreshTask(this), 100);
			PaoMoApplication.getInstance().getMessageHandler()
					.postDelayed(new PosterBoardScrollTask(this, itemHeight, arg2), 300);
		}
	}
}
