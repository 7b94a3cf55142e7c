/*
 * Encrypts outgoing request bodies and decrypts successful reply bodies with Base64DES, passing
 * the command code read from the URL query as the second argument. intercept finds the code,
 * encryptRequest rewrites the body before the call proceeds, and decryptResponse swaps the body
 * afterwards. Requests without a c= part pass through untouched. The code is a local handed to
 * both helpers, so nothing is kept between calls.
 */
package com.quanera.fye.api.client;

import com.quanera.fye.utils.Base64DES;

import java.io.IOException;
import java.nio.charset.Charset;

import common.log.util.AppLog;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求体加密拦截器
 */

public class DesCryptoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String command = null;
        String url = originalRequest.url().query();
        String[] ss = url == null ? new String[0] : url.split("&");
        AppLog.debug("Url path: http://main-api.example/rtt2/api.php?" + originalRequest.url().query());
        for (String s : ss) {
            AppLog.debug("s: " + s);
            if (s.contains("c=")) {
                // For the query c=1043&v=3.0&a=fye&t=123, the first part containing c= is c=1043,
                // and substring(2) gives 1043. Retrofit appends t after the path's own query, so c
                // comes first.
                command = s.substring(2);
                break;
            }
        }
        // With no query or no c= part, both the request and the reply go through unchanged.
        Request request = command != null ? encryptRequest(originalRequest, command) : originalRequest;
        Response response = chain.proceed(request);
        if (command != null) {
            response = decryptResponse(response, command);
        }
        ResponseBody responseBody = response.body();
        return response;
    }

    private Response decryptResponse(Response response, String command) throws IOException {
        // Only 2xx replies are rewritten; error replies keep their raw body.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Buffers the whole body. Reading a clone leaves the original bytes unread, so if
            // decryption yields null the untouched reply is still readable.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Falls back to the platform charset when the content type names none, whereas
            // encryptRequest falls back to UTF-8.
            Charset a = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                a = contentType.charset(a);
            }
            // decrypt with the command code taken from the query
            String sAll = buffer.clone().readString(a);
            AppLog.debug("decrypt  cmd11==" + command + "    decryptStr==" + sAll);
            String sResult = command != null ? Base64DES.decrypt(sAll, command) : sAll;
            AppLog.debug("cmd22==" + command + "  decryptStr==" + sResult);
            if (sResult != null) {
                // The new body keeps the original content type.
                ResponseBody requestBody1 = ResponseBody.create(contentType, sResult);
                response = response.newBuilder().body(requestBody1).build();
            }
        }
        return response;
    }

    private Request encryptRequest(Request originalRequest, String command) throws IOException {
        RequestBody originalBody = originalRequest.body();
        if (originalBody != null) {
            Buffer buffer = new Buffer();
            // Writes the body into a local buffer so its text can be read as a string.
            originalBody.writeTo(buffer);
            Charset a = Charset.forName("UTF-8");
            MediaType contentType = originalBody.contentType();
            if (contentType != null) {
                a = contentType.charset(a);
            }
            String string = buffer.readString(a);
            AppLog.debug("encrypt  cmd==" + command + " string==" + string);

            //对字符串进行加密方法，实际加密在Base64DES中
            String encryptStr = Base64DES.encrypt(string, command);
            AppLog.debug("encrypt  encryptStr==" + encryptStr);

            RequestBody body1 = RequestBody.create(contentType, encryptStr);
            // post() sets the method to POST with the encrypted body and keeps the URL and
            // headers. A request with no body, such as a GET, is returned unchanged below.
            return originalRequest.newBuilder().post(body1).build();
        }
        return originalRequest;
    }
}
