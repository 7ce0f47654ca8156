/*
 * Pages through a fixed list of ImageViews. The view at a position is added to the container when
 * the pager asks for it and removed when the page is dropped. The view itself serves as the page
 * key, which isViewFromObject compares by identity.
 */
package com.draratra.homedecoration.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

	List<ImageView> imageViews;

	public ImageViewPagerAdapter(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		view.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView(imageViews.get(position));
	}

}
