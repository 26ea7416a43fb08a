/*
 * Lets the Parcelable machinery rebuild FavDetail objects: createFromParcel passes the parcel to
 * FavDetail's parcel constructor.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * FavDetailCreator
 */
final class FavDetailCreator implements Parcelable.Creator {

	private static FavDetail createFavDetail(Parcel parcel) {
		FavDetail detail = new FavDetail(parcel);

		return detail;
	}

	private static FavDetail[] newDetailArray(int size) {
		// Elements start out null.
		return new FavDetail[size];
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return createFavDetail(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return newDetailArray(size);
	}

}
