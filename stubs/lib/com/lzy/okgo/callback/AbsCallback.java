// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): com.lzy.okgo.callback.AbsCallback,
// only the members the app calls or overrides.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * What a request reports to: convertResponse turns the HTTP answer into T off the main thread; the
 * other hooks run on the main thread: onStart before the request, then onSuccess or onError, then onFinish.
 */
public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart() {
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * Empty here; OkGo's prints the exception's stack trace through its logger.
     */
    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
