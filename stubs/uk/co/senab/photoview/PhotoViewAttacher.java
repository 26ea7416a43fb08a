// Stand-in for the PhotoView library's PhotoViewAttacher: here only its tap listener type, which
// PhotoView calls.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	private PhotoViewAttacher() {
	}

	/** Told when the photo is tapped, with the tap's place in the photo (0..1 of its width and height). */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
