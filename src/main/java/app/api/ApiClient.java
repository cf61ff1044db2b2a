package app.api;

import com.renratia.ygw.tools.Md5Utils;

import java.security.SecureRandom;
import java.util.Map;

import http.HttpClient;
import httpcallback.ResultCallback;
import httpmodel.RequestParams;

public class ApiClient {
    private static final SecureRandom SALT_RANDOM = new SecureRandom();

    public static <T> void get(String endpointUrl, ResultCallback<T> callback) {
        HttpClient.<T>get(endpointUrl)
                .tag(endpointUrl)
                .execute(callback);
    }

    public static <T> void getWithParams(Map params, String endpointUrl, ResultCallback<T> callback) {
        RequestParams httpParams = new RequestParams();
        for (Object key : params.keySet()) {
            httpParams.put(key.toString(), params.get(key).toString(), new boolean[]{});
        }
        HttpClient.<T>get(endpointUrl)
                .tag(endpointUrl)
                .params(httpParams).execute(callback);
    }

    public static <T> void postWithParams(RequestParams params, String endpointUrl, ResultCallback<T> callback) {
        HttpClient.<T>post(endpointUrl)
                .tag(endpointUrl)
                .params(params).execute(callback);
    }

    public static <T> void postJson(String jsonBody, String endpointUrl, ResultCallback<T> callback) {
        HttpClient.<T>post(endpointUrl)
                .tag(endpointUrl)
                .upJson(jsonBody)
                .execute(callback);
    }

    public static <T> void postWithMap(Map params, String endpointUrl, ResultCallback<T> callback) {
        RequestParams httpParams = new RequestParams();
        for (Object key : params.keySet()) {
            httpParams.put(key.toString(), params.get(key).toString(), new boolean[]{});
        }
        HttpClient.<T>post(endpointUrl)
                .tag(endpointUrl)
                .params(httpParams).execute(callback);
    }

    public static <T> void postSigned(Map params, String endpointUrl, ResultCallback<T> callback) {
        RequestParams httpParams = new RequestParams();
        for (Object key : params.keySet()) {
            httpParams.put(key.toString(), params.get(key).toString(), new boolean[]{});
        }
        // 六位随机盐，与其签名一起提交
        int saltNum = 100000 + SALT_RANDOM.nextInt(900000);
        httpParams.put("salt", saltNum, new boolean[]{});
        String sign = Md5Utils.md5OfSalted(saltNum);
        httpParams.put("sign", sign, new boolean[]{});
        HttpClient.<T>post(endpointUrl)
                .tag(endpointUrl)
                .params(httpParams).execute(callback);
    }
}
