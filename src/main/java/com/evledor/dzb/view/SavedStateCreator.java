/*
 * Parcelable creator that rebuilds CirclePageIndicator saved state from a parcel and allocates
 * typed arrays of it for state restoration.
 */
package com.evledor.dzb.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {
	
	@Override
	public final CirclePageIndicator.SavedState createFromParcel(Parcel in) {
		return new CirclePageIndicator.SavedState(in);
	}

	@Override
	public final CirclePageIndicator.SavedState[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}
	
}
