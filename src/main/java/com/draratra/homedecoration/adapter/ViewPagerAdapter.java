package com.draratra.homedecoration.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves a fixed list of page views to a ViewPager. Each page is added to the container on demand
 * and removed when dropped, and the view itself is the page key, matched by identity.
 */
public class ViewPagerAdapter extends PagerAdapter {
	List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int index, Object view) {
		container.removeView(views.get(index));
	}

	@Override
	public int getCount() {
		return views.size();

	}

	@Override
	public Object instantiateItem(ViewGroup container, int index) {
		container.addView(views.get(index));
		return views.get(index);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
