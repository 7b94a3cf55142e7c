/*
 * Adapts Retrofit's asynchronous calls to the app's callbacks and moves every outcome onto the
 * main thread through one shared Handler. The first enqueue serves typed ResponseBean replies and
 * splits a successful reply by its status field. The second serves raw string maps and folds any
 * status other than "0" into onError, using the map's descinfo as the error text.
 */
package com.quanera.fye.api;

import android.os.Handler;
import android.os.Looper;

import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.callback.MapCallback;
import com.quanera.fye.network.bean.ResponseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a backend call and reports on the main thread: onResponse for status "0", onResult(status,
 * descinfo) for any other status, onError when the request or the reply fails.
 */
public class HttpClient {
    /**
     * Bound to the main Looper, so every callback below runs on the UI thread, whatever thread
     * Retrofit answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T extends ResponseBean> void enqueue(Call<T> call, final ResultCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Read before posting. A non-2xx reply or an empty body gives null here, and both
                // go to onError with the HTTP code, e.g. "HTTP 500".
                final ResponseBean bean = response.body();
                mainHandler.post(() -> {
                    if (!response.isSuccessful() || bean == null) {
                        callback.onError("HTTP " + response.code());
                    } else if ("0".equals(bean.status)) {
                        callback.onResponse(bean);
                    } else {
                        callback.onResult(bean.status, bean.descinfo);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // getMessage may be null; String.valueOf turns it into the text "null" instead of
                // passing null on.
                mainHandler.post(() -> callback.onError(String.valueOf(t.getMessage())));
            }
        });
    }

    public static void enqueue(Call<HashMap<String, String>> call, final MapCallback callback) {
        call.enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                final HashMap<String, String> map = response.body();
                mainHandler.post(() -> {
                    if (!response.isSuccessful() || map == null) {
                        callback.onError("HTTP " + response.code());
                    } else if (!"0".equals(map.get("status"))) {
                        callback.onError(map.get("descinfo"));
                    } else {
                        callback.onData(map);
                    }
                });
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                mainHandler.post(() -> callback.onError(String.valueOf(t.getMessage())));
            }
        });
    }
}
