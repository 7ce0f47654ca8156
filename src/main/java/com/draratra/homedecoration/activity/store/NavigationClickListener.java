/*
 * Debounced click handler for StoreActivity's navigation images. Each view carries a
 * NavigationImgBean tag whose style string selects the target. Style 1 opens StoreInfoActivity
 * with sid, style 2 opens ProductDetailsActivity with goodsId, and style 3 opens WebActivity with
 * the bean's nr as webUrl. Style 0 only logs, and other values do nothing.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draratra.homedecoration.activity.web.WebActivity;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.NavigationImgBean;

/**
 * 导航图片的点击事件监听器
 */
class NavigationClickListener extends DebouncedClickListener {
    final StoreActivity activity;

    NavigationClickListener(StoreActivity slf) {
        activity = slf;
    }

    @Override
    protected void onDebouncedClick(View view) {
        NavigationImgBean bean = (NavigationImgBean) view.getTag();
        // Views without a tag or style are ignored. A style that is not an integer string makes
        // parseInt throw NumberFormatException.
        if (bean == null || bean.getStyle() == null)
            return;
        int type = Integer.parseInt(bean.getStyle());
        switch (type) {
            case 0:
                Log.e("home_type", "home_type_4:" + type);
                break;
            case 1:
                Log.e("home_type", "home_type_1:" + type);
                // Both detail screens open only when the bean has an id. Otherwise the case only
                // logs.
                if (bean.getId() != null) {//企业详情
                    Intent intent = new Intent(activity, StoreInfoActivity.class);
                    intent.putExtra("sid", bean.getId());
                    activity.startActivity(intent);
                }
                break;
            case 2:
                Log.e("home_type", "home_type_2:" + type);
                if (bean.getId() != null) {//商品详情
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    intent.putExtra("goodsId", bean.getId());
                    activity.startActivity(intent);
                }
                break;
            case 3:
                // The web case requires an id as well as nr, although only nr is sent. Returning
                // here also skips the log line below.
                if (bean.getId() == null || bean.getNr() == null) {
                    return;
                }
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("webUrl", bean.getNr());
                activity.startActivity(intent);
                Log.e("home_type", "home_type_3:" + type);
                break;
            default:
                break;
        }
    }
}
