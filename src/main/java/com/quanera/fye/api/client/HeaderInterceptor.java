/*
 * Adds each entry of the headers map to the outgoing request and then proceeds down the chain.
 * addHeader appends rather than replaces, so a name already on the request gains a second value.
 * When the map is null or empty, the request goes on with no added headers. Both providers place
 * this interceptor first, ahead of the crypto step.
 */
package com.quanera.fye.api.client;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        String headerK = "";
        String headerV = "";

        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                headerK = iterator.next();
                headerV = headers.get(headerK);
                requestBuilder.addHeader(headerK, headerV).build();
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
