/*
 * Base for list adapters that splits getView into two steps. createItemView returns a two-element
 * array holding the row view and its holder, and bindHolder then receives that holder, for example
 * to attach listeners. getCount and getItem delegate to countItems and getItemAt. Subclasses must
 * set inflater before rows are built and also serve as the click listener.
 */
package com.draratra.homedecoration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SimpleBaseAdapter extends BaseAdapter implements
	View.OnClickListener {
    public LayoutInflater inflater;

    @Override
    public int getCount() {
	return countItems();
    }

    @Override
    public Object getItem(int position) {
	return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
	Object[] contents = createItemView(position, contentView);
	// Index 0 must be the row View and index 1 the holder. Any other order fails the cast here or
	// in bindHolder.
	contentView = (View) contents[0];
	bindHolder(contents[1]);
	return contentView;
    }

    public abstract int countItems();

    public abstract Object getItemAt(int position);

    public abstract void bindHolder(Object holder);

    public abstract Object[] createItemView(int position, View contentView);

}
