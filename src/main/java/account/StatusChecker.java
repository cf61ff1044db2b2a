/*
 * Queries the dialogStatus endpoint with a numeric type and reports the answer through a
 * two-method Callback. It caches the latest successful Status in a process-wide singleton. check
 * builds the query and ApiClient sends it. The anonymous ResultCallback then splits the outcome
 * three ways: a 200 code stores and forwards the content, another code forwards the server's
 * message, and a transport or parse error forwards the exception's text.
 */
package account;

import com.lzy.okgo.model.Response;
import com.renratia.ygw.app.MyApp;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import callback.ResultCallback;
import model.ApiResult;

/**
 * Asks the server whether the notice dialog (DiaLogActivtiy) should be shown for a check type,
 * and keeps the last answer as the current status.
 */
public class StatusChecker {
    /**
     * Created eagerly with the class, so every caller shares one current value.
     */
    private static final StatusChecker INSTANCE = new StatusChecker();

    private Status current;

    public static StatusChecker getInstance() {
        return INSTANCE;
    }

    /**
     * The last status the server gave, null before the first answer.
     */
    public Status getCurrent() {
        return current;
    }

    /**
     * Asks for the status of this check type; the answer goes to callback.onResult, a refusal or a
     * failed request to callback.onFail with its message.
     */
    public void check(int type, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        ApiClient.getWithParams(params, "https://shop.example/api/common/dialogStatus",
                new ResultCallback<ApiResult<Status>>(MyApp.getContext()) {
                    @Override
                    public void onResultSuccess(Response<ApiResult<Status>> response) {
                        // Only a 200 answer writes current, and a refusal or an error leaves the
                        // previous status in place. The callback gets the same object that
                        // getCurrent then returns.
                        current = response.body().content;
                        callback.onResult(current);
                    }

                    @Override
                    public void onResultFail(Response<ApiResult<Status>> response) {
                        callback.onFail(response.body().message);
                    }

                    @Override
                    public void onError(Response<ApiResult<Status>> response) {
                        // String.valueOf turns a missing exception into the text "null" rather
                        // than throwing.
                        callback.onFail(String.valueOf(response.getException()));
                    }
                });
    }

    /**
     * The server's answer for one check: whether to show the dialog.
     */
    public static class Status {
        public boolean shouldShow;
    }

    public interface Callback {
        void onResult(Status status);

        void onFail(String message);
    }
}
