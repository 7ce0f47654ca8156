/*
 * HttpRequester backed by afinal's FinalHttp: requestFinal sends a GET, requestFinalWithParams a
 * POST with params, and the Volley method throws. One FinalHttp is created lazily on first use and
 * shared by every instance through the static field.
 */
package com.draratra.homedecoration.net;

import android.content.Context;

import com.android.volley.Response;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttpRequestManager implements HttpRequester {

	private static FinalHttp finalHttp;

	private Context context;

	public FinalHttpRequestManager(Context context) {
		this.context = context;
	}

	@Override
	public void requestVolley(String url, Map<String, String> params,
			Response.Listener<String> listener) {
		// Callers must pick the implementation that matches the call they make; the wrong one
		// fails at run time, not at compile time.
		throw new UnsupportedOperationException("The current method is only to be used for VolleyRequestManager class");
	}

	@Override
	public void requestFinal(String url, AjaxCallBack callback) {
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
		}
		finalHttp.get(url, callback);
	}

	@Override
	public void requestFinalWithParams(String url, AjaxParams params,
			AjaxCallBack callback) {
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
		}
		finalHttp.post(url, params, callback);
	}

}
