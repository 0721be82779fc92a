/*
 * HTTP helper: postJson sends a JSON body through OkHttp asynchronously and reports to an
 * HttpCallBack on the main thread. A body that parses as a JSON object goes to onSuccess. A
 * network failure, a status outside 200 to 299 (reported as "HTTP <code>") or a body that is not a
 * JSON object goes to onError.
 */
package com.garmevex.ltjlh.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {
    public static final OkHttpUtils instance = new OkHttpUtils();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client serves every call made through instance, so its connection and thread pools are
     * shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return instance;
    }

    /** Posts the JSON body and calls back on the main thread. */
    public void postJson(String url, String json, HttpCallBack callBack) {
        // OkHttp calls back on its own worker threads; posting to the main looper lets callbacks
        // touch views.
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check; string() consumes and closes the body, so it can
                // be read only once.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> callBack.onError("HTTP " + response.code()));
                    return;
                }
                try {
                    JSONObject data = new JSONObject(body);
                    main.post(() -> callBack.onSuccess(data));
                } catch (JSONException e) {
                    main.post(() -> callBack.onError(e.getMessage()));
                }
            }
        });
    }

    public abstract static class HttpCallBack {
        public abstract void onSuccess(JSONObject data);

        public abstract void onError(String msg);
    }
}
