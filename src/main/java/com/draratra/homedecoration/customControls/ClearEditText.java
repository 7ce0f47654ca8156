/*
 * The clear icon lives in the right compound-drawable slot only while the field has focus and
 * text: onFocusChanged and onTextChanged put it in or take it out, and onTouchEvent treats a
 * filled slot as the sign that the button is showing. The left, top and bottom drawables are
 * passed back unchanged each time the slot changes.
 */
package com.draratra.homedecoration.customControls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.draratra.homedecoration.R;

/**
 * EditText with a clear button at its right end, shown while it has focus and text. Tapping the
 * button empties the text. The button is the right compound drawable from XML, or
 * selector_delete_text.
 */
public class ClearEditText extends EditText {

    /**
     * Set once in the constructor and reused for every show; the visible state is whether it sits
     * in the compound drawables.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Taken before setClearIconVisible(false) removes it; index 2 of getCompoundDrawables is
        // the right-hand drawable.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.selector_delete_text);
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // once here from its own size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null,
                drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The button spans the right edge area between the total right padding, which includes
            // the drawable, and the plain padding: width 500, total right padding 60 and padding
            // 10 give x from 440 to 490.
            boolean onButton = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onButton) {
                // Clearing goes through setText, so onTextChanged runs with empty text and hides
                // the icon.
                setText("");
            }
        }
        // The event is still passed on to EditText after the text is cleared.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // length() is used because no text is passed here; focus lost hides the icon even when
        // text remains.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also called while EditText sets up, before the button exists
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }
}
