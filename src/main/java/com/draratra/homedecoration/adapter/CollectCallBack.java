/*
 * Applies the server's collect reply to the first StoreInfoBean of a StoreInfoAdapter, which holds
 * the header's collect state, then redraws the list so the header shows the new state.
 */
package com.draratra.homedecoration.adapter;

import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;

import net.tsz.afinal.http.AjaxCallBack;

class CollectCallBack extends AjaxCallBack<String> {
	final StoreInfoAdapter adapter;

	CollectCallBack(StoreInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(String result) {
		handleCollectResponse(result);
	}

	public void handleCollectResponse(String response) {
		if (new ResponseParser().checkResponse(adapter.context, response, true)) {

			FlagMessageEntity flagMessage = (FlagMessageEntity) new ResponseParser()
					.parseByType(13, response);
			// Only 1 and 0 change the stored state; any other value leaves it as it was, but the
			// list is still redrawn.
			if (flagMessage.getIscollect() == 1) {
				adapter.stores.get(0).setIscollect(1);
			} else if (flagMessage.getIscollect() == 0) {
				adapter.stores.get(0).setIscollect(0);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
