/*
 * HttpRequester that sends every request as a Volley POST of string params into one shared queue;
 * the afinal methods throw. The queue is created on first use from the application context, so it
 * does not hold the first caller's activity, and it is static, so all instances share it. Failures
 * go to a SilentErrorListener built with the same success listener.
 */
package com.draratra.homedecoration.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class VolleyRequestManager implements HttpRequester {

	private Context context;

	/** One queue for every request, as FinalHttpRequestManager keeps one FinalHttp. */
	private static RequestQueue volleyQueue;

	public VolleyRequestManager(Context context) {
		this.context = context;
	}

	@Override
	public synchronized void requestVolley(final String url,
			final Map<String, String> params,
			final Response.Listener<String> listener) {
		if (volleyQueue == null) {
			volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
			volleyQueue.start();
		}
		StringRequest stringRequest = new ParamsStringRequest(this,
				Request.Method.POST, url, listener, new SilentErrorListener(
						this, listener), params);
		// Caching is off, so a repeated POST to the same URL always reaches the server.
		stringRequest.setShouldCache(false);
		volleyQueue.add(stringRequest);
	}

	@Override
	public void requestFinal(String url, AjaxCallBack callback) {
		throw new UnsupportedOperationException(
				"The current method is only to be used for FinalHttpRequestManager class");
	}

	@Override
	public void requestFinalWithParams(String url, AjaxParams params,
			AjaxCallBack callback) {
		throw new UnsupportedOperationException(
				"The current method is only to be used for FinalHttpRequestManager class");
	}
}
