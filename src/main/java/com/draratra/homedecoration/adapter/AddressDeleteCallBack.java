/*
 * Handles the server reply to an address deletion made through an AddressAdapter. It always hides
 * the adapter's loading indicator first. Then, if ResponseParser accepts the reply, it removes the
 * address whose id matches the returned id and redraws the list.
 */
package com.draratra.homedecoration.adapter;

import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;

import net.tsz.afinal.http.AjaxCallBack;

class AddressDeleteCallBack extends AjaxCallBack<String> {
	final AddressAdapter owner;

	AddressDeleteCallBack(AddressAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		handleDeleteResponse(result);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.hideLoading();
	}

	/**
	 * Only the first matching address is removed. Ids are compared as strings, so the parsed id is
	 * converted with String.valueOf before the match. If nothing matches, the list stays unchanged
	 * and is not redrawn.
	 */
	public void handleDeleteResponse(String response) {
		owner.hideLoading();
		ResponseParser parser = new ResponseParser();
		if (parser.checkResponse(owner.activity, response, true)) {

			FlagMessageEntity entity = (FlagMessageEntity) parser.parseByType(
					13, response);
			for (int index = 0; index < owner.addresses.size(); index++) {
				if (owner.addresses.get(index).getAd_id()
						.equals(String.valueOf(entity.getId()))) {
					owner.addresses.remove(index);
					owner.notifyDataSetChanged();
					break;
				}
			}

		}
	}

}
