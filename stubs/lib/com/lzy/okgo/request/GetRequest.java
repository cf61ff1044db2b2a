// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): com.lzy.okgo.request.GetRequest.
package com.lzy.okgo.request;

/** A GET: the parameters go into the query. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(urlWithParams(params.pairs()).build()).tag(tag).get().build();
    }
}
