/*
 * Scrolls the list so the row at index starts offset pixels above the list's bottom edge.
 */
package com.evledor.dzb.activity;

final class ReplySelectionRunnable implements Runnable {
    @Override
    public void run() {
        // A 1600px list and an offset of 200 place the row's top 1400px from the top, so an offset
        // equal to the row height aligns the row's bottom with the list's bottom.
        int iDistanceFromTop = (parent.activity.postsListView.getHeight() - offset);
        parent.activity.postsListView.setSelectionFromTop(index, iDistanceFromTop);
    }

    ReplySelectionRunnable(ReplyListDialogInfo parent, int offset, int index) {
        this.parent = parent;
        this.offset = offset;
        this.index = index;
    }

    final ReplyListDialogInfo parent;
    private final int offset;
    private final int index;
}
