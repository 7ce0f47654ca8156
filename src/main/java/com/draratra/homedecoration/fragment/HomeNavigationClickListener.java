/*
 * Opens the target described by a clicked navigation image. The NavigationImgBean stored as the
 * view's tag gives a numeric style that picks a store page, a product page or a web page, and its
 * id or nr supplies the extra. Views without a tag or style, and styles other than 1 to 3, do
 * nothing.
 */
package com.draratra.homedecoration.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draratra.homedecoration.activity.store.ProductDetailsActivity;
import com.draratra.homedecoration.activity.store.StoreInfoActivity;
import com.draratra.homedecoration.activity.web.WebActivity;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.NavigationImgBean;

/**
 * 首页导航图片点击监听器
 */
class HomeNavigationClickListener extends DebouncedClickListener {

    final HomeFragment homeFragment;

    HomeNavigationClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    protected void onDebouncedClick(View v) {
        NavigationImgBean bean = (NavigationImgBean) v.getTag();
        if (bean == null || bean.getStyle() == null) {
            return;
        }

        // The style string must parse as an int; "2", for example, selects the product branch,
        // while a non-numeric style throws NumberFormatException.
        int style = Integer.parseInt(bean.getStyle());
        Log.e("type", "imgClick_type:" + bean.getStyle());

        switch (style) {
            case 1:    //进入已有店铺页面
                if (bean.getId() == null) {
                    return;
                }
                Intent storeIntent = new Intent(homeFragment.getActivity(), StoreInfoActivity.class);
                // The bean id travels as sid for a store and as goodsId for a product, so the same
                // field means different things depending on the style.
                storeIntent.putExtra("sid", bean.getId());
                homeFragment.startActivity(storeIntent);
                break;
            case 2:    //进入已有商品页面
                if (bean.getId() == null) {
                    return;
                }
                Intent productIntent = new Intent(homeFragment.getActivity(), ProductDetailsActivity.class);
                productIntent.putExtra("goodsId", bean.getId());
                homeFragment.startActivity(productIntent);
                break;
            case 3:    //进入网页
                Log.e("type_3", "type_3" + bean.getId());
                Log.e("type_3", "type_3" + bean.getNr());
                // Style 3 requires an id as well, although only nr, the page address, goes into
                // the Intent.
                if (bean.getId() == null || bean.getNr() == null) {
                    return;
                }
                Intent webIntent = new Intent(homeFragment.getActivity(), WebActivity.class);
                webIntent.putExtra("webUrl", bean.getNr());
                homeFragment.startActivity(webIntent);
                break;
        }
    }
}
