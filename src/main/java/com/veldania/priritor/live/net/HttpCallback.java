package com.veldania.priritor.live.net;

/**
 * Receives the outcome of a live request on the main thread: the request itself, with its id and
 * parsed response.
 */
public interface HttpCallback {
    void onHttpResponse(HttpResponse request);

    void onHttpError(HttpResponse request);
}
