/*
 * Small replacement for the photo viewer's attacher type, written for this project's use: it only
 * carries the single-tap listener interface.
 */
package uk.co.senab.sub.photoview;

import android.view.View;

public class PhotoViewAttacher {

	private PhotoViewAttacher() {
	}

	public interface OnIdentifyTapListener {
		void onViewTap(View view, float x, float y);
	}
}
