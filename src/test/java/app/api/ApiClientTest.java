package app.api;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.TransBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ResultCallback;
import model.ApiResult;

/**
 * The rules of the OkGo stack the jobs rest on: requests to the code's hosts reach the server that
 * ygw.server names, the answer is read into the callback's type, split by its code, and failures go
 * to onError; onFinish comes last.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void readsTheAnswerIntoTheCallbacksTypeAndSplitsItByCode() {
        ApiClient.get("https://shop.example/api/common/getBankInfo", new ResultCallback<ApiResult<List<TransBean>>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResultSuccess(Response<ApiResult<List<TransBean>>> response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                TransBean bean = response.body().content.get(0);
                calls.add("success " + bean.image_url);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        waitFor(() -> calls.contains("finish"));
        assertEquals(List.of("success " + serverRule.server().url() + "/static/bank_transfer.png", "finish"), calls);

        calls.clear();
        ApiClient.postWithMap(new HashMap<>(), "https://mall.shop.example/api/user/login/invalid", new ResultCallback<ApiResult<Boolean>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResultFail(Response<ApiResult<Boolean>> response) {
                calls.add("fail " + response.body().code + " " + response.body().message);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        waitFor(() -> calls.contains("finish"));
        assertEquals(List.of("fail 401 请先登录", "finish"), calls);
    }

    @Test
    public void anHttpErrorGoesToOnError() {
        ApiClient.get("https://shop.example/api/no/such/endpoint", new ResultCallback<ApiResult<Object>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<ApiResult<Object>> response) {
                calls.add("success");
            }

            @Override
            public void onError(Response<ApiResult<Object>> response) {
                assertNotNull(response.getException());
                calls.add("error " + response.code());
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        waitFor(() -> calls.contains("finish"));
        assertEquals(List.of("error 404", "finish"), calls);
    }

}
