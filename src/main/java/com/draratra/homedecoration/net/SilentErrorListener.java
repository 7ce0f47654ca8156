package com.draratra.homedecoration.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {
	SilentErrorListener(LocalCache cache) {
		super();
		localCache = cache;
	}

	final LocalCache localCache;
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
