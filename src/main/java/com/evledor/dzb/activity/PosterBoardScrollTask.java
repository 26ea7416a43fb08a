/*
 * Scrolls the poster board reply list so the given row's top sits one row height above the list's
 * bottom edge.
 */
package com.evledor.dzb.activity;

final class PosterBoardScrollTask implements Runnable
{
	final PosterBoardItemClickListener listener;

	private final int itemHeight;

	private final int position;

	PosterBoardScrollTask(PosterBoardItemClickListener listener, int itemHeight, int position)
	{
		this.listener = listener;
		this.itemHeight = itemHeight;
		this.position = position;
	}

	@Override
	public final void run()
	{
		// Example: a list height of 1000 and a row height of 120 give an offset of 880, so the row
		// ends at the list's bottom.
		final int offset = listener.activity.replyListView.getHeight() - itemHeight;
		listener.activity.replyListView.setSelectionFromTop(position, offset);
	}
}
