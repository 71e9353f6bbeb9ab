// Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal), written for this project from its callers.
package net.tsz.afinal.http;

/**
 * Callbacks of one FinalHttp request, all on the main thread: onStart() before the request, then
 * onSuccess(body) on a 2xx answer, else onFailure(Throwable, errorNo, strMsg) (errorNo is the HTTP
 * status, or 0 when no answer came), which hands on to onFailure(Throwable, strMsg).
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t, strMsg);
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
