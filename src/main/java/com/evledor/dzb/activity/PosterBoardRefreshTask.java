/*
 * Delayed task that asks the poster board activity to show the soft keyboard for its reply input.
 */
package com.evledor.dzb.activity;

final class PosterBoardRefreshTask implements Runnable
{
	final PosterBoardItemClickListener listener;

	PosterBoardRefreshTask(PosterBoardItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.activity.showSoftInput(listener.activity.replyInput);
	}
}
