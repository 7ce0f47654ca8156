/*
 * Volley string request that sends a given map as its form parameters and decodes every response
 * body as UTF-8. Decoding does not depend on the charset in the response headers, unlike
 * StringRequest's default parsing.
 */
package com.draratra.homedecoration.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

class ParamsStringRequest extends StringRequest {
	final VolleyRequestManager requestManager;
	private final Map<String, String> params;

	ParamsStringRequest(VolleyRequestManager manager, int method, String url,
            Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, listener, errorListener);
		requestManager = manager;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley reads this when building a POST or PUT body; the map is the caller's own
		// instance, stored as passed.
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
        try {
			parsed = new String(response.data,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// A decoding failure still produces a successful response holding null, so listeners
			// get onResponse(null) instead of an error callback; cache headers are still parsed
			// from the response.
			parsed=null;
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
