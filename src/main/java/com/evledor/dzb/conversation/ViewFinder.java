package com.evledor.dzb.conversation;

import android.content.Context;
import android.view.View;

import io.rong.imkit.Res;

/**
 * Finds a row's views by their resource name: the chat layouts and their views are looked up by
 * name.
 */
final class ViewFinder {
	private final Context context;

	ViewFinder(Context context) {
		this.context = context;
	}

	/** The view named name inside row, or null when the row has none. */
	final View findView(View row, String name) {
		int id = Res.getInstance(context).id(name);
		return id == 0 ? null : row.findViewById(id);
	}
}
