/*
 * Turns an accepted server reply for an AddressAdapter request into a refresh of the owning
 * screen. The reply is checked with ResponseParser's flag set to false. owner.activity must
 * implement DetailsCallback, because it is cast to that type on success.
 */
package com.draratra.homedecoration.adapter;

import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class RefreshCallBack extends AjaxCallBack<String> {
	final AddressAdapter owner;

	RefreshCallBack(AddressAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		handleRefreshResponse(result);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	public void handleRefreshResponse(String response) {
		ResponseParser parser = new ResponseParser();
		if (parser.checkResponse(owner.activity, response, false)) {
			((DetailsCallback) owner.activity).refresh();
		}
	}

}
