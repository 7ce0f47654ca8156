/*
 * Callbacks a host implements to hear about loaded names, name and position selections, position
 * changes and removals, and requests to refresh.
 */
package com.draratra.homedecoration.callback;

public interface DetailsCallback {

	public void onNamesLoaded(String[] names);

	public void onNameSelected(int position, String name);

	public void onPositionChanged(int position, int type);

	public void onPositionSelected(int position);

	public void onPositionRemoved(int position);

	public void refresh();

}
