/*
 * Thin static wrappers over OkGo that start asynchronous GET and POST requests and hand the parsed
 * result to a ResultCallback. Each request is tagged with its own URL, so all in-flight calls to
 * one address share a tag that OkGo can cancel as a group. Map-based variants copy every entry
 * into HttpParams as strings. postSigned also adds a random six-digit salt and a sign string that
 * Md5Utils derives from that salt.
 */
package app.api;

import com.renratia.ygw.tools.Md5Utils;

import java.security.SecureRandom;
import java.util.Map;

import com.lzy.okgo.OkGo;
import callback.ResultCallback;
import com.lzy.okgo.model.HttpParams;

public class ApiClient {
    /**
     * One shared generator, seeded by the platform, used only for postSigned salts.
     */
    private static final SecureRandom SALT_RANDOM = new SecureRandom();

    public static <T> void get(String endpointUrl, ResultCallback<T> callback) {
        OkGo.<T>get(endpointUrl)
                .tag(endpointUrl)
                .execute(callback);
    }

    /**
     * Keys and values are sent as their toString() forms, so no key or value may be null; for
     * example the Integer 1 becomes the parameter "1".
     */
    public static <T> void getWithParams(Map params, String endpointUrl, ResultCallback<T> callback) {
        HttpParams httpParams = new HttpParams();
        for (Object key : params.keySet()) {
            httpParams.put(key.toString(), params.get(key).toString());
        }
        OkGo.<T>get(endpointUrl)
                .tag(endpointUrl)
                .params(httpParams).execute(callback);
    }

    public static <T> void postWithParams(HttpParams params, String endpointUrl, ResultCallback<T> callback) {
        OkGo.<T>post(endpointUrl)
                .tag(endpointUrl)
                .params(params).execute(callback);
    }

    public static <T> void postJson(String jsonBody, String endpointUrl, ResultCallback<T> callback) {
        OkGo.<T>post(endpointUrl)
                .tag(endpointUrl)
                .upJson(jsonBody)
                .execute(callback);
    }

    public static <T> void postWithMap(Map params, String endpointUrl, ResultCallback<T> callback) {
        HttpParams httpParams = new HttpParams();
        for (Object key : params.keySet()) {
            httpParams.put(key.toString(), params.get(key).toString());
        }
        OkGo.<T>post(endpointUrl)
                .tag(endpointUrl)
                .params(httpParams).execute(callback);
    }

    /**
     * nextInt(900000) yields 0 to 899999, so the salt spans 100000 to 999999 and always has six
     * digits.
     */
    public static <T> void postSigned(Map params, String endpointUrl, ResultCallback<T> callback) {
        HttpParams httpParams = new HttpParams();
        for (Object key : params.keySet()) {
            httpParams.put(key.toString(), params.get(key).toString());
        }
        // 六位随机盐，与其签名一起提交
        int saltNum = 100000 + SALT_RANDOM.nextInt(900000);
        httpParams.put("salt", saltNum);
        String sign = Md5Utils.md5OfSalted(saltNum);
        httpParams.put("sign", sign);
        OkGo.<T>post(endpointUrl)
                .tag(endpointUrl)
                .params(httpParams).execute(callback);
    }
}
