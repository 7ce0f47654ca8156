/*
 * Extends ListView with a header row whose height tracks a downward drag at the top of the list,
 * and a footer row that starts a load. onTouchEvent grows the header on each move through
 * updateHeaderHeight and decides on release whether to begin a refresh. It then hands the settling
 * animation to resetHeaderHeight, whose Scroller is stepped frame by frame in computeScroll. The
 * view registers itself as its own scroll listener, forwards every callback to any listener a
 * caller sets, and watches for scrolls that reach the last row. pullRefreshing and pullLoading are
 * shared guards that stay true until the caller answers with stopRefresh or stopLoadMore.
 */
package com.draratra.homedecoration.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.draratra.homedecoration.R;

/**
 * ListView with pull-to-refresh and load-more.
 * Row 0 is always the refresh header, so item positions seen by listeners are one higher than the
 * data index. The last row is the "load more" footer: tapping it, or scrolling to it while
 * load-more is enabled, calls onLoadMore. Dragging down at the top past the header height and
 * letting go calls onRefresh.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The list fires these once per started refresh or load. The caller must later call
     * stopRefresh or stopLoadMore, because until then further pulls and loads are ignored.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it changes the header, so a 90 px drag adds 50 px of
     * header.
     */
    private static final float PULL_RATIO = 1.8f;
    /**
     * Duration in milliseconds of the Scroller animation that settles the header.
     */
    private static final int SCROLL_DURATION = 400;

    private IXListViewListener listViewListener;
    private OnScrollListener userScrollListener;
    private Scroller scroller;
    /**
     * Raw Y of the previous touch event. -1 means no gesture is being tracked; it is set back to
     * -1 after every up or cancel.
     */
    private float lastY = -1;
    /**
     * The last state reported to onScrollStateChanged. onScroll uses it to tell a scroll by the
     * user from a layout pass.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    // header: a row whose container's height follows the pull; the container holds a content block
    // of fixed height at its bottom
    private LinearLayout headerContainer;
    private TextView headerHintView;
    private TextView headerTimeView;
    /**
     * Pixel height of the header's content block, and also the height a pull must exceed to arm a
     * refresh. initView sets it to 60 dp rounded, for example 120 px at density 2.
     */
    private int headerContentHeight;
    private boolean pullRefreshEnable = true;
    /**
     * True from the release that fires onRefresh until stopRefresh. While it is set, drags no
     * longer resize the header and load-more is refused.
     */
    private boolean pullRefreshing = false;

    // footer
    private LinearLayout footerView;
    private TextView footerHintView;
    /**
     * Guards setAdapter so the footer is added only on the first call.
     */
    private boolean footerAdded = false;
    /**
     * Load-more starts disabled: the footer row exists, but its hint stays hidden until
     * setPullLoadEnable(true).
     */
    private boolean pullLoadEnable = false;
    /**
     * True from startLoadMore until stopLoadMore or setPullLoadEnable(true). While set, it blocks
     * repeated onLoadMore calls.
     */
    private boolean pullLoading = false;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Builds the header and footer in code. It registers this view as the scroll listener through
     * super, because the overridden setOnScrollListener only stores a caller's listener.
     */
    private void initView(Context context) {
        scroller = new Scroller(context);
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 60 dp to pixels; adding 0.5 makes the int cast round to the nearest pixel.
        headerContentHeight = (int) (60 * density + 0.5f);

        LinearLayout headerView = new LinearLayout(context);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pins the fixed-height content to the container's bottom edge, so the
        // content slides into view as the container opens.
        headerContainer.setGravity(Gravity.BOTTOM);
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHintView = new TextView(context);
        headerHintView.setGravity(Gravity.CENTER);
        headerHintView.setText(R.string.xlistview_header_hint_normal);
        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        timeRow.setGravity(Gravity.CENTER);
        TextView timeLabel = new TextView(context);
        timeLabel.setText(R.string.xlistview_header_last_time);
        timeLabel.setTextSize(12);
        headerTimeView = new TextView(context);
        headerTimeView.setTextSize(12);
        timeRow.addView(timeLabel);
        timeRow.addView(headerTimeView);
        headerContent.addView(headerHintView);
        headerContent.addView(timeRow);
        headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
        // The container starts at height 0, so the header row shows nothing until a pull enlarges
        // its layout height.
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header. Header rows precede adapter items, which makes this
        // row 0.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerHintView = new TextView(context);
        footerHintView.setGravity(Gravity.CENTER);
        footerHintView.setText(R.string.xlistview_footer_hint_normal);
        int padding = (int) (15 * density + 0.5f);
        footerHintView.setPadding(0, padding, 0, padding);
        footerView.addView(footerHintView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A tap on the footer passes through the same guards as reaching it by scrolling.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Only the hint text is hidden; the footer row itself stays in the list.
        footerHintView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, before the adapter, so it is always the last row
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * Disabling collapses the header at once, without animation. Enabling leaves its height as it
     * is.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * Enabling also clears pullLoading and shows the footer hint, so a load still marked as
     * running no longer blocks the next onLoadMore.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            pullLoading = false;
            footerHintView.setText(R.string.xlistview_footer_hint_normal);
            footerHintView.setVisibility(View.VISIBLE);
        } else {
            footerHintView.setVisibility(View.GONE);
        }
    }

    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * Does nothing unless a refresh is running. pullRefreshing is cleared before
     * resetHeaderHeight, so that call animates the header all the way shut.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerHintView.setText(R.string.xlistview_header_hint_normal);
            resetHeaderHeight();
        }
    }

    /**
     * Only resets the flag and the hint; the footer stays visible.
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * Returns early when load-more is off, a load is running, or a refresh is running. The flag is
     * set before calling the listener, so a repeated trigger during the callback is refused.
     */
    private void startLoadMore() {
        if (!pullLoadEnable || pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        footerHintView.setText(R.string.xlistview_header_hint_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /**
     * The container's layout height is the header's shown height. It is only ever set to an
     * explicit value of 0 or more, never to a wrap or match constant.
     */
    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    /**
     * Negative values are clamped to 0, so an upward drag can close the header but never push it
     * below zero. Reassigning the params requests a new layout.
     */
    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
                .getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    /**
     * Adds the scaled drag to the current height. For example, at height 100 a 36 px move arrives
     * as delta 20 and gives 120. The hint switches to ready only above headerContentHeight, which
     * matches the check made on release.
     */
    private void updateHeaderHeight(float delta) {
        int height = (int) delta + getHeaderVisibleHeight();
        setHeaderVisibleHeight(height);
        if (!pullRefreshing) {
            headerHintView.setText(height > headerContentHeight
                    ? R.string.xlistview_header_hint_ready
                    : R.string.xlistview_header_hint_normal);
        }
        // Keeps the list at row 0 so the growing header stays in view at the top.
        setSelection(0);
    }

    /**
     * Slides the header back: to its full content height while refreshing, otherwise shut.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height is left where it is.
        if (pullRefreshing && height <= headerContentHeight) {
            return;
        }
        // Animates to the content height while refreshing, otherwise to 0. For example, a header
        // released at 180 px with 120 px content while refreshing scrolls by -60 to 120.
        int finalHeight = pullRefreshing ? headerContentHeight : 0;
        // The Scroller only computes values. invalidate leads to computeScroll, which applies each
        // step to the header.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no gesture start was recorded, the first event seen becomes the starting point, so a
        // first move yields a delta of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // The header follows the finger only when refresh is enabled, no refresh is running,
            // and row 0 is on screen. Once the header is open, upward moves shrink it too; a
            // closed header responds only to downward moves.
            if (pullRefreshEnable && !pullRefreshing && getFirstVisiblePosition() == 0
                    && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                updateHeaderHeight(deltaY / PULL_RATIO);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastY = -1;
            // Release acts only while row 0 is visible. A header pulled past the content height
            // fires onRefresh, and in every case the header then animates to its resting height.
            if (getFirstVisiblePosition() == 0) {
                if (pullRefreshEnable && !pullRefreshing
                        && getHeaderVisibleHeight() > headerContentHeight) {
                    pullRefreshing = true;
                    headerHintView.setText(R.string.xlistview_header_hint_loading);
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                }
                resetHeaderHeight();
            }
            break;
        }
        // The event always reaches ListView as well, so normal scrolling and item clicks keep
        // working alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame sets the header height and asks for another frame.
        // After it ends, nothing changes.
        if (scroller.computeScrollOffset()) {
            setHeaderVisibleHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of registering it, because this view must stay ListView's
        // only scroll listener. Both callbacks below forward to the stored listener.
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // only a scroll by the user reaching the footer loads more, not a layout pass
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The header and footer count in totalItemCount. With 10 items the total is 12, and
            // first visible 5 with 7 visible reaches 12, which triggers a load.
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }
}
