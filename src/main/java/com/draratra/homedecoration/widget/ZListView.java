/*
 * Adds no behaviour to XListView; its three constructors only forward to the matching super
 * constructors, so creation from XML and in code both work.
 */
package com.draratra.homedecoration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.draratra.homedecoration.xListView.XListView;

/**
 * The pull-to-refresh / load-more list used for rows of ZSwipeItem. It behaves as XListView:
 * row 0 is the refresh header, and ZListView.IXListViewListener is XListView's listener type.
 */
public class ZListView extends XListView {

    public ZListView(Context context) {
        super(context);
    }

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
