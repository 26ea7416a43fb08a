/*
 * Recreates a PostsUpdater from an Android Parcel via its Parcel constructor, and builds empty
 * PostsUpdater arrays of a given size.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PostsUpdaterCreator implements Parcelable.Creator {

	@Override
	public final PostsUpdater createFromParcel(Parcel source) {
		return new PostsUpdater(source);
	}

	@Override
	public final PostsUpdater[] newArray(int size) {
		return new PostsUpdater[size];
	}

}
