/*
 * Small working replacement for afinal's AjaxCallBack, written for this project's calls.
 * FinalHttp calls onStart, onLoading, then exactly one of onSuccess / onFailure, all on the main thread.
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public AjaxCallBack() {
	}

	/** Kept for the callers that override it; FinalHttp reports loading once, when the body is read. */
	public AjaxCallBack<T> progress(boolean progress, int rate) {
		// Both arguments are ignored here, whereas afinal uses them to turn on progress reports
		// and set how often onLoading fires.
		return this;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status (>= 300), or 0 when no answer came. Hands on to the two-argument form. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t, strMsg);
	}

	/** The older (afinal 0.3) failure callback, still overridden by some callers. */
	public void onFailure(Throwable t, String strMsg) {
	}
}
