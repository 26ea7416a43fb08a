package com.evledor.dzb.view.rongim.emotion;

import android.content.Context;

import com.evledor.dzb.view.face.FaceEntry;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotions the chat's emotion panel offers, in pages: the app's face set (FaceManager). The
 * store is bound to the panel that shows it and released when the panel goes away.
 */
public final class EmotionStore {
	private static EmotionStore instance;
	private Context context;

	private EmotionStore(Context context) {
		this.context = context;
	}

	public static synchronized EmotionStore getInstance(Context context) {
		if (instance == null) {
			instance = new EmotionStore(context);
		} else if (instance.context == null) {
			instance.context = context;
		}
		return instance;
	}

	/** The pages of emotions. */
	public final List<List<FaceEntry>> getPages() {
		List<List<FaceEntry>> pages = FaceManager.getInstance().pages;
		return pages == null ? new ArrayList<List<FaceEntry>>() : pages;
	}

	public final Context getContext() {
		return context;
	}

	/** Lets go of the panel's context. */
	public final void unbind() {
		context = null;
	}

	/** Drops the store; the next panel makes a new one. */
	public static synchronized void release() {
		instance = null;
	}
}
