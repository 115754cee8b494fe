/*
 * Stand-in for loopj android-async-http's AsyncHttpResponseHandler (the patched 1.4.4 the app was written
 * against, with onPreExecute()). AsyncHttpClient calls these on the main thread in the order
 * onPreExecute, onStart, onSuccess (2xx) or onFailure (anything else / exception), onFinish.
 */
package com.loopj.android.http;

public class AsyncHttpResponseHandler {

    /** Before the request is sent. */
    protected void onPreExecute() {
    }

    public void onStart() {
    }

    /** A 2xx answer; content is the response body. */
    public void onSuccess(int statusCode, String content) {
    }

    /** A non-2xx answer (content = its body) or an exception (content = null). */
    public void onFailure(Throwable error, String content) {
        onFailure(error);
    }

    public void onFailure(Throwable error) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
