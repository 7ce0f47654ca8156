/*
 * Sends every Volley failure to the success listener as a null response. The error details are
 * dropped, so callers handle one callback path.
 */
package com.draratra.homedecoration.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a failed request to the caller's listener as a null response, the value that each
 * caller's listener takes for a failure.
 */
class SilentErrorListener implements Response.ErrorListener {
	SilentErrorListener(VolleyRequestManager manager, Response.Listener<String> listener) {
		super();
		requestManager = manager;
		this.listener = listener;
	}

	final VolleyRequestManager requestManager;
	private final Response.Listener<String> listener;
	@Override
	public void onErrorResponse(VolleyError error) {
		// A network failure and a null parse result from ParamsStringRequest reach the listener
		// identically.
		listener.onResponse(null);
	}
}
