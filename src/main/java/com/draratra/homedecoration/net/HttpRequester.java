/*
 * Contract for issuing HTTP requests, either through Volley with a form parameter map or through
 * afinal with or without AjaxParams.
 */
package com.draratra.homedecoration.net;

import com.android.volley.Response;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public interface HttpRequester {

	void requestVolley(String url, Map<String, String> params,
			Response.Listener<String> listener);

	void requestFinal(String url, AjaxCallBack callback);

	void requestFinalWithParams(String url, AjaxParams params,
			AjaxCallBack callback);
}
