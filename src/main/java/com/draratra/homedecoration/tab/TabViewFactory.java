/*
 * Gives TabHost a new, empty View built from the stored context for every tab, whatever its tag.
 */
package com.draratra.homedecoration.tab;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class TabViewFactory implements TabHost.TabContentFactory {
	private Context context;

	public TabViewFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}

}
