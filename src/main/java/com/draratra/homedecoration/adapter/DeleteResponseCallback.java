/*
 * Handles the server reply to a need deletion for a ReleaseNeedAdapter. On success the reply is
 * checked with ResponseParser against the adapter's activity and parsed into a FlagMessageEntity.
 * The first need whose id equals the returned id as a string is then removed, and the adapter
 * redraws. A reply that fails the check or matches no id changes nothing, and failures go only to
 * the base callback.
 */
package com.draratra.homedecoration.adapter;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import net.tsz.afinal.http.AjaxCallBack;

class DeleteResponseCallback extends AjaxCallBack<String> {
	final ReleaseNeedAdapter owner;

	DeleteResponseCallback(ReleaseNeedAdapter owner) {
		super();
		this.owner = owner;
	}

	public void handleDeleteResponse(String t) {
		ResponseParser parser = new ResponseParser();
		if (parser.checkResponse(owner.activity, t, false)) {
			FlagMessageEntity entity = (FlagMessageEntity) parser
					.parseByType(13, t);
			for (int i = 0; i < owner.needs.size(); i++) {
				if (owner.needs.get(i).getId()
						.equals(String.valueOf(entity.getId()))) {
					owner.needs.remove(i);
					owner.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		handleDeleteResponse(t);
	}
}
