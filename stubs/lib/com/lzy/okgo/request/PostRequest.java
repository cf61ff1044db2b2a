// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): com.lzy.okgo.request.PostRequest.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A POST: a JSON body if upJson was given (the parameters then go into the query), else a form of the parameters. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if (json != null) {
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
            return builder.url(urlWithParams(params.pairs()).build()).post(body).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> pair : params.pairs()) {
            form.add(pair.getKey(), pair.getValue());
        }
        return builder.url(url).post(form.build()).build();
    }
}
