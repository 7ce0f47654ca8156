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

        int t = Integer.parseInt(bean.getStyle());
        Log.e("type", "imgClick_type:" + bean.getStyle());

        switch (t) {
            case 1:    //进入已有店铺页面
                if (bean.getId() == null) {
                    return;
                }
                Intent intentType1 = new Intent(homeFragment.getActivity(), StoreInfoActivity.class);
                intentType1.putExtra("sid", bean.getId());
                homeFragment.startActivity(intentType1);
                break;
            case 2:    //进入已有商品页面
                if (bean.getId() == null) {
                    return;
                }
                Intent intentType2 = new Intent(homeFragment.getActivity(), ProductDetailsActivity.class);
                intentType2.putExtra("goodsId", bean.getId());
                homeFragment.startActivity(intentType2);
                break;
            case 3:    //进入网页
                Log.e("type_3", "type_3" + bean.getId());
                Log.e("type_3", "type_3" + bean.getNr());
                if (bean.getId() == null || bean.getNr() == null) {
                    return;
                }
                Intent intentType3 = new Intent(homeFragment.getActivity(), WebActivity.class);
                intentType3.putExtra("webUrl", bean.getNr());
                homeFragment.startActivity(intentType3);
                break;
        }
    }
}
