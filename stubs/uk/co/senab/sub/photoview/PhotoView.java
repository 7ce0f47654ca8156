/*
 * Small replacement for the photo viewer's PhotoView, written for this project's calls: an
 * ImageView that shows the whole picture and reports a confirmed single tap to its
 * OnIdentifyTapListener as onViewTap(this view, x, y). No zooming.
 */
package uk.co.senab.sub.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private final GestureDetector gestureDetector;
	private PhotoViewAttacher.OnIdentifyTapListener tapListener;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
					return true;
				}
				return false;
			}
		});
	}

	public void setOnIdentifyTapListener(PhotoViewAttacher.OnIdentifyTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
