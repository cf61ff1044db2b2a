/*
 * Turns an okhttp response body into the callback's declared type with one shared Gson, then
 * routes each successful reply by its code.
 */
package callback;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import model.ApiResult;

/**
 * The app's callback for ApiClient requests: reads the JSON answer into its type argument (an
 * ApiResult of the content's type) with Gson. Unless onSuccess is overridden, a read answer goes on
 * by its code: 200 to onResultSuccess, any other to onResultFail.
 */
public class ResultCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();
    protected final Context context;

    public ResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The type comes from the generic superclass, so a subclass that fixes T is required, such
        // as the anonymous one StatusChecker creates. A plain new ResultCallback<…>(…) leaves only
        // the type variable T here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(response.body().charStream(), type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        // The cast assumes T is an ApiResult; any other body type fails here with a
        // ClassCastException.
        if (((ApiResult<?>) response.body()).code == 200) {
            onResultSuccess(response);
        } else {
            onResultFail(response);
        }
    }

    /**
     * Both hooks do nothing by default, so a subclass overrides only the outcomes it handles.
     */
    public void onResultSuccess(Response<T> response) {
    }

    public void onResultFail(Response<T> response) {
    }
}
