/*
 * Turns a two-child row into a drag-to-reveal item by tracking one integer, offset, from 0
 * (closed) to getDragDistance() (open). onInterceptTouchEvent claims a gesture once it sees a drag
 * along the axis; onTouchEvent then drags through setOffset, and on lift release picks a target
 * that settleTo animates with a Scroller stepped in computeScroll. applyOffset turns offset into
 * view translations after every change and layout, while setOffset and dispatchSettled tell
 * SwipeListeners of each step and of the final open or closed state. Taps and long presses that
 * are not drags go to the enclosing AdapterView.
 */
package com.draratra.homedecoration.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.SwipeBaseAdapter.SwipeListener;
import com.draratra.homedecoration.enums.DragEdge;
import com.draratra.homedecoration.enums.ShowMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that opens by a drag. Its first child is the bottom view (the actions, e.g. a delete
 * button), its second child the surface view (the row content) drawn over it.
 * With DragEdge.Right the surface is dragged to the left and the bottom view shows at the right
 * edge; Top and Bottom drag the surface down or up. In LayDown mode the bottom view stays still
 * under the surface; in PullOut mode it slides in together with the surface.
 * Letting go past half the bottom view (or with a fling) opens the row, otherwise it closes.
 * A tap or long press on a part of the row that does not handle touches itself goes to the
 * enclosing AdapterView's item click or long-click listener; a tap on an open row closes it.
 *
 * XML attributes (R.styleable.ZSwipeItem): drag_edge (0 right, 1 top, 2 bottom), show_mode
 * (0 lay_down, 1 pull_out), horizontalSwipeOffset / verticalSwipeOffset (a dimension of the bottom
 * view that stays hidden when open).
 */
public class ZSwipeItem extends FrameLayout {

    /**
     * Milliseconds for an open or close animation, whatever distance remains.
     */
    private static final int SETTLE_DURATION = 250;

    /**
     * Defaults when there are no XML attributes: PullOut from the Right.
     */
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    /**
     * Pixels of the bottom view kept hidden when open, subtracted from its size in
     * getDragDistance.
     */
    private float horizontalSwipeOffset;
    private float verticalSwipeOffset;
    /**
     * Copied before each dispatch, so a listener may add or remove listeners while it is being
     * notified.
     */
    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();

    private final int touchSlop;
    private final int minFlingVelocity;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;

    // how far the surface has moved: 0 is closed, getDragDistance() is open
    private int offset = 0;
    /**
     * Offset at ACTION_DOWN; a drag adds the finger's travel to it, so a row grabbed while open
     * continues from where it was.
     */
    private int startOffset;
    private float downX, downY;
    private boolean dragging = false;
    /**
     * True while the Scroller animation runs, so settleTo knows a settle event is still owed.
     */
    private boolean settling = false;
    /**
     * Set when the long-press timer fires, so the following ACTION_UP does not also click or
     * close.
     */
    private boolean longPressed = false;
    /**
     * Runs on the UI thread after the long-press timeout unless it is removed first.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            performItemLongClick();
        }
    };

    public ZSwipeItem(Context context) {
        this(context, null);
    }

    public ZSwipeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSwipeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a clearly quick flick overrides the half-way rule
        // in release.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        scroller = new Scroller(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZSwipeItem);
            int edge = a.getInt(R.styleable.ZSwipeItem_drag_edge, DragEdge.Right.ordinal());
            // Out-of-range XML values keep the defaults instead of throwing.
            if (edge >= 0 && edge < DragEdge.values().length) {
                dragEdge = DragEdge.values()[edge];
            }
            int mode = a.getInt(R.styleable.ZSwipeItem_show_mode, ShowMode.PullOut.ordinal());
            if (mode >= 0 && mode < ShowMode.values().length) {
                showMode = ShowMode.values()[mode];
            }
            horizontalSwipeOffset = a.getDimension(
                    R.styleable.ZSwipeItem_horizontalSwipeOffset, 0);
            verticalSwipeOffset = a.getDimension(
                    R.styleable.ZSwipeItem_verticalSwipeOffset, 0);
            a.recycle();
        }
    }

    /**
     * Takes effect on the next layout, since onLayout reapplies the offset.
     */
    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setDragEdge(DragEdge edge) {
        dragEdge = edge;
        requestLayout();
    }

    /**
     * Duplicates are kept, so adding the same listener twice notifies it twice.
     */
    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /**
     * Drops the listeners, e.g. when a recycled row is bound to another position.
     */
    public void removeAllSwipeListeners() {
        swipeListeners.clear();
    }

    public void close() {
        close(true);
    }

    /**
     * A smooth close animates and reports when the Scroller finishes; otherwise a running
     * animation is cut without its event, the row jumps to 0, and onClose fires at once, but only
     * if the row was open.
     */
    public void close(boolean smooth) {
        if (smooth) {
            settleTo(0);
        } else {
            scroller.forceFinished(true);
            settling = false;
            if (offset != 0) {
                setOffset(0);
                dispatchSettled();
            }
        }
    }

    private View getBottomView() {
        // With fewer than two children both getters return null, and layout and offset code do
        // nothing.
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getSurfaceView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private boolean isHorizontal() {
        // Only Right is horizontal; Top and Bottom both use the vertical axis.
        return dragEdge == DragEdge.Right;
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        // E.g. a 200px wide action view with a 40px horizontal offset opens by 160px; an offset
        // larger than the view clamps to 0, which disables dragging.
        int distance = isHorizontal()
                ? bottom.getMeasuredWidth() - (int) horizontalSwipeOffset
                : bottom.getMeasuredHeight() - (int) verticalSwipeOffset;
        return Math.max(distance, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays the children out by FrameLayout rules; both are then placed again by hand, so
        // their layout_gravity has no effect.
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        View surface = getSurfaceView();
        if (bottomView == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int bw = bottomView.getMeasuredWidth();
        int bh = bottomView.getMeasuredHeight();
        // The surface keeps its place at the padding corner; only translations move it.
        surface.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + surface.getMeasuredWidth(),
                getPaddingTop() + surface.getMeasuredHeight());
        switch (dragEdge) {
        case Right:
            // Right pins the bottom view to the right edge, Top to the top and Bottom to the
            // bottom edge, so in LayDown mode it is uncovered where the surface leaves.
            bottomView.layout(width - getPaddingRight() - bw, getPaddingTop(),
                    width - getPaddingRight(), getPaddingTop() + bh);
            break;
        case Top:
            bottomView.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + bw, getPaddingTop() + bh);
            break;
        case Bottom:
            bottomView.layout(getPaddingLeft(), height - getPaddingBottom() - bh,
                    getPaddingLeft() + bw, height - getPaddingBottom());
            break;
        }
        // A new layout can shrink the bottom view, so the offset is clamped and reapplied; this
        // path does not notify listeners.
        offset = Math.min(offset, getDragDistance());
        applyOffset();
    }

    /**
     * Moves the surface (and, when pulled out, the bottom view) to the current offset.
     */
    private void applyOffset() {
        View bottomView = getBottomView();
        View surface = getSurfaceView();
        if (bottomView == null) {
            return;
        }
        boolean pullOut = showMode == ShowMode.PullOut;
        switch (dragEdge) {
        case Right:
            // The surface moves left by offset; in PullOut the bottom view starts one width to the
            // right and follows, e.g. width 160 and offset 60 leaves it shifted by 100, so 60px
            // show.
            surface.setTranslationX(-offset);
            bottomView.setTranslationX(pullOut ? bottomView.getWidth() - offset : 0);
            break;
        case Top:
            surface.setTranslationY(offset);
            // Top: the surface moves down and the pulled-out view comes down from above; Bottom
            // mirrors this upward.
            bottomView.setTranslationY(pullOut ? offset - bottomView.getHeight() : 0);
            break;
        case Bottom:
            surface.setTranslationY(-offset);
            bottomView.setTranslationY(pullOut ? bottomView.getHeight() - offset : 0);
            break;
        }
        // a closed row's actions must not take touches meant for the row
        bottomView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void setOffset(int newOffset) {
        // Every move is clamped to [0, getDragDistance()], and an unchanged value skips both the
        // translation and the listener calls.
        newOffset = Math.max(0, Math.min(newOffset, getDragDistance()));
        if (newOffset == offset) {
            return;
        }
        int delta = newOffset - offset;
        offset = newOffset;
        applyOffset();
        // Listeners get the surface's movement on screen, not the offset change: opening by 10
        // reports dx -10 for Right, dy +10 for Top and dy -10 for Bottom.
        int dx = 0, dy = 0;
        switch (dragEdge) {
        case Right:
            dx = -delta;
            break;
        case Top:
            dy = delta;
            break;
        case Bottom:
            dy = -delta;
            break;
        }
        for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
            l.onUpdate(this, dx, dy);
        }
    }

    /**
     * Already at the target: stop the Scroller, and if an animation was interrupted here, still
     * send its settle event so listeners see the final state.
     */
    private void settleTo(int target) {
        if (target == offset) {
            scroller.forceFinished(true);
            if (settling) {
                settling = false;
                dispatchSettled();
            }
            return;
        }
        settling = true;
        // The Scroller animates only the offset value along its x axis; computeScroll applies each
        // step through setOffset.
        scroller.startScroll(offset, 0, target - offset, 0, SETTLE_DURATION);
        // Starts the frame loop that calls computeScroll.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            // When finished, report open or closed once; otherwise request another frame.
            if (scroller.isFinished()) {
                settling = false;
                dispatchSettled();
            } else {
                postInvalidateOnAnimation();
            }
        }
        super.computeScroll();
    }

    private void dispatchSettled() {
        for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
            // The final offset alone picks the event: 0 sends onClose, any other value onOpen.
            if (offset == 0) {
                l.onClose(this);
            } else {
                l.onOpen(this);
            }
        }
    }

    /**
     * A move along the drag axis, past the touch slop and more than across it.
     */
    private boolean isDragGesture(MotionEvent ev) {
        // A zero open distance leaves nothing to reveal, so every move stays an ordinary touch.
        if (getDragDistance() == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // E.g. a Right row with a slop of 8: 20px across and 5px down is a drag; 20px down and
        // 15px across is not, leaving it to the list's scroll.
        return isHorizontal() ? dx > touchSlop && dx > dy : dy > touchSlop && dy > dx;
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // Stopping the Scroller lets a finger catch a row mid-animation at its current offset;
        // settling stays set, so the later release still ends with a settle event.
        scroller.forceFinished(true);
        startOffset = offset;
        dragging = false;
        longPressed = false;
    }

    private void beginDrag() {
        dragging = true;
        removeCallbacks(longPressRunnable);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the list from taking the gesture for its own scrolling once the row has
            // claimed it.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
            // The offset at drag start decides the direction: a closed row starts opening, any
            // other state starts closing.
            if (offset == 0) {
                l.onStartOpen(this);
            } else {
                l.onStartClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This path sees moves that land on children such as buttons; it takes over only once a
        // drag is detected, so taps still reach those children.
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onDown(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && isDragGesture(ev)) {
                beginDrag();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        // Returning true sends ACTION_CANCEL to the child and routes later events to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event reaching this method is fed in, so release can read the lift velocity.
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onDown(ev);
            // Long-press timer; a drag, a move past the slop, a lift or a cancel removes it.
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                if (isDragGesture(ev)) {
                    beginDrag();
                } else if (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop) {
                    // A move past the slop that is not along the axis is no drag, but it still
                    // rules out a long press.
                    removeCallbacks(longPressRunnable);
                }
            }
            if (dragging) {
                // The sign maps finger travel to offset: Top opens with a downward move, Right
                // with a leftward one and Bottom with an upward one, e.g. a closed Right row
                // dragged 30px left gets offset 30.
                float moved = isHorizontal() ? ev.getX() - downX : ev.getY() - downY;
                int sign = dragEdge == DragEdge.Top ? 1 : -1;
                setOffset(startOffset + (int) (sign * moved));
            }
            break;
        case MotionEvent.ACTION_UP:
            removeCallbacks(longPressRunnable);
            if (dragging) {
                release();
            } else if (!longPressed) {
                if (offset > 0) {
                    close();
                } else {
                    performItemClick();
                }
            }
            recycleVelocityTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPressRunnable);
            if (dragging) {
                release();
            }
            recycleVelocityTracker();
            break;
        }
        // Always consumes, so the row keeps the whole gesture once it has received ACTION_DOWN.
        return true;
    }

    /**
     * End of a drag: tell the listeners the release velocity, then open or close.
     */
    private void release() {
        dragging = false;
        // A unit of 1000 gives pixels per second, the same unit as minFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000);
        float xvel = velocityTracker.getXVelocity();
        float yvel = velocityTracker.getYVelocity();
        for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
            l.onHandRelease(this, xvel, yvel);
        }
        // velocity in the opening direction
        float openVelocity = isHorizontal() ? -xvel : (dragEdge == DragEdge.Top ? yvel : -yvel);
        boolean open;
        // A fast enough flick decides by direction alone; otherwise the row opens past half its
        // distance, e.g. with distance 160, offset 81 opens and 80 closes.
        if (Math.abs(openVelocity) > minFlingVelocity) {
            open = openVelocity > 0;
        } else {
            open = offset > getDragDistance() / 2;
        }
        settleTo(open ? getDragDistance() : 0);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Walks up the parent chain, since the row may be wrapped in other layouts inside the list
     * item.
     */
    private AdapterView<?> findAdapterView() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof AdapterView) {
                return (AdapterView<?>) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private void performItemClick() {
        AdapterView<?> adapterView = findAdapterView();
        if (adapterView == null) {
            return;
        }
        // INVALID_POSITION when the row is no longer under a visible item; the click is then
        // dropped.
        int position = adapterView.getPositionForView(this);
        if (position != AdapterView.INVALID_POSITION) {
            // getChildAt needs an index among visible children, hence subtracting the first
            // visible position; the position itself counts header rows.
            adapterView.performItemClick(
                    adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()),
                    position, adapterView.getItemIdAtPosition(position));
        }
    }

    private void performItemLongClick() {
        AdapterView<?> adapterView = findAdapterView();
        // An open row ignores the long press, yet longPressed is already set, so the lift neither
        // closes nor clicks.
        if (adapterView == null || offset > 0) {
            return;
        }
        // The listener is called directly, so haptic feedback happens only when a long-click
        // listener is set.
        AdapterView.OnItemLongClickListener listener = adapterView.getOnItemLongClickListener();
        int position = adapterView.getPositionForView(this);
        if (listener != null && position != AdapterView.INVALID_POSITION) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            listener.onItemLongClick(adapterView,
                    adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()),
                    position, adapterView.getItemIdAtPosition(position));
        }
    }
}
