/*
 * On touch down and up, asks the touched view to take focus from touch. It returns false so the
 * view's own touch handling still runs.
 */
package com.draratra.homedecoration.util2;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    case MotionEvent.ACTION_UP:
	      v.requestFocusFromTouch();
	      break;
	  }
	  return false;
	}

}
