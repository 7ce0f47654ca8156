/*
 * Routes debounced clicks from StoreInfoAdapter views by view id. The collect button calls back
 * into the adapter, and any of the six goods cells opens that product's details. The more link
 * opens the full goods list of one category. Each branch reads its data from the clicked view's
 * tag, which StoreInfoAdapter sets during binding.
 */
package com.draratra.homedecoration.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.ProductDetailsActivity;
import com.draratra.homedecoration.activity.store.StoreGoodsActivity;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.StoreInfoBean.StoreGoodsBean;
import com.draratra.homedecoration.util2.ToastUtil;

import java.util.List;

class StoreClickListener extends DebouncedClickListener {
	final StoreInfoAdapter adapter;

	StoreClickListener(StoreInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void onDebouncedClick(View view) {
		switch (view.getId()) {
		case R.id.tv_product_collect:
			adapter.collectStore();
			break;
		case R.id.ll_infra_one_one:
		case R.id.iv_infra_one_one:
		case R.id.ll_infra_one_two:
		case R.id.iv_infra_one_two:
		case R.id.ll_infra_two_one:
		case R.id.iv_infra_two_one:
		case R.id.ll_infra_two_two:
		case R.id.iv_infra_two_two:
		case R.id.ll_infra_three_one:
		case R.id.iv_infra_three_one:
		case R.id.ll_infra_three_two:
		case R.id.iv_infra_three_two:
                   // Cells with no goods bound carry no tag and are ignored. A tag must be a
                   // StoreGoodsBean, whose id is passed to the details screen with storeBack set.
                   if(null!=view.getTag()){
                  	 StoreGoodsBean storeGoodsBean=(StoreGoodsBean) view.getTag();
                  	 Intent intent=new Intent(adapter.context, ProductDetailsActivity.class);
       				intent.putExtra("storeBack", true);
       				intent.putExtra("goodsId", storeGoodsBean.getId());
       				adapter.context.startActivity(intent);
                   }
  			break;
  		case R.id.tv_infra_more:
  			// The more link's tag holds a row position. toString and parseInt turn it back into an
  			// index into adapter.stores, so tag 2 opens the goods of the category at index 2.
  			int position=Integer.parseInt(view.getTag().toString());
  			List<StoreGoodsBean> goodsBean=	adapter.stores.get(position).getGoods();
  			// The category's complete goods list is passed as a Gson JSON string, together with
  			// the store id and the category name.
  			String goodsStr=StoreInfoAdapter.gson.toJson(goodsBean);
  			String catName=adapter.stores.get(position).getTypename();
  			Intent intent=new Intent(adapter.context, StoreGoodsActivity.class);
  			intent.putExtra("sid", adapter.storeId);
  			intent.putExtra("catName", catName);
  			intent.putExtra("goodsStr", goodsStr);
  			adapter.context.startActivity(intent);
  			ToastUtil.show(adapter.context, "点击了更多"+view.getTag().toString(), Toast.LENGTH_LONG);

  			break;
		default:
			break;
		}

	}
}
