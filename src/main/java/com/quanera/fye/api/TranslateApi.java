/*
 * Builds OkHttp requests for the translation and speech services and sends all of them through one
 * private enqueue, which turns each reply into a StringCallback outcome. The token methods wrap
 * that callback again so they can pull access_token out of the JSON. translate, submitTask and
 * queryTask send the token they are given as the access_token query parameter, and recognizeSpeech
 * bridges the callbacks into a CompletableFuture. No token is stored, so callers must fetch one
 * and pass it to each request.
 */
package com.quanera.fye.api;

import android.content.Context;

import com.quanera.fye.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the machine-translation service (text, picture and document translation) and of the
 * speech-recognition service. The addresses are settings: the JVM properties fye.translate.url and
 * fye.speech.url, with placeholder hosts by default. Every call is asynchronous; the reply body goes
 * to onSuccess on OkHttp's worker thread, an HTTP error to onFailure(code, message), a transport
 * error to onError.
 */
public class TranslateApi {

    private static final String API_KEY = "YOUR_TRANSLATE_API_KEY";
    private static final String SECRET_KEY = "YOUR_TRANSLATE_SECRET_KEY";
    private static final String PICTURE_API_KEY = "YOUR_PICTURE_API_KEY";
    private static final String PICTURE_SECRET_KEY = "YOUR_PICTURE_SECRET_KEY";
    /**
     * The charset in the type makes OkHttp encode the String bodies below as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Static, so every instance shares one connection pool and the 15 s connect and 60 s read
     * timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private final Context context;

    public TranslateApi(Context context) {
        this.context = context;
    }

    static HttpUrl url(String path) {
        return HttpUrl.get(System.getProperty("fye.translate.url", "https://translate-api.example/")).resolve(path);
    }

    /** Access token of the text and document services. */
    public void getAccessToken(StringCallback callback) {
        token(API_KEY, SECRET_KEY, callback);
    }

    /** Access key of the picture service; translate(key, imagePath, ...) sends the picture with it. */
    public void uploadImage(StringCallback callback) {
        token(PICTURE_API_KEY, PICTURE_SECRET_KEY, callback);
    }

    /**
     * Both keys go as form fields of a client_credentials grant. The reply is parsed here, so the
     * caller's onSuccess receives only the token string.
     */
    private void token(String apiKey, String secretKey, StringCallback callback) {
        RequestBody body = new FormBody.Builder().add("grant_type", "client_credentials")
                .add("client_id", apiKey).add("client_secret", secretKey).build();
        enqueue(new Request.Builder().url(url("oauth/2.0/token")).post(body).build(), new StringCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    // A 2xx reply without access_token counts as a refusal. error and
                    // error_description go to onFailure, each as "" when absent because optString
                    // is used.
                    if (json.has("access_token")) {
                        callback.onSuccess(json.getString("access_token"));
                    } else {
                        callback.onFailure(json.optString("error"), json.optString("error_description"));
                    }
                } catch (JSONException e) {
                    // A reply body that is not a JSON object is reported through onError, the same
                    // path as a transport failure.
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onFailure(String mainType, String item) {
                callback.onFailure(mainType, item);
            }
        });
    }

    /**
     * Translates a picture when textOrPath names a file (multipart upload, reply error_code/data with
     * sumSrc, sumDst and pasteImg), otherwise the text itself (reply result.trans_result[]).
     */
    public void translate(String key, String textOrPath, String from, String to, StringCallback callback) {
        Request.Builder builder = new Request.Builder();
        // The argument counts as a path only when it names an existing regular file. Any other
        // string, even one shaped like a path, is sent as text to translate.
        File image = textOrPath == null ? null : new File(textOrPath);
        if (image != null && image.isFile()) {
            // The picture goes as the "image" part under its own file name. v and paste are fixed
            // values sent with every picture request.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("from", from).addFormDataPart("to", to)
                    .addFormDataPart("v", "3").addFormDataPart("paste", "1")
                    .addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/*"), image))
                    .build();
            builder.url(url("file/2.0/mt/pictrans/v1").newBuilder().addQueryParameter("access_token", key).build()).post(body);
        } else {
            JSONObject json = new JSONObject();
            try {
                // With a null textOrPath, put removes "q" instead of storing it, so the body has
                // only from and to.
                json.put("from", from).put("to", to).put("q", textOrPath);
            } catch (JSONException e) {
                // On failure the caller gets onError and no request is sent.
                callback.onError(e.getMessage());
                return;
            }
            builder.url(url("rpc/2.0/mt/texttrans/v1").newBuilder().addQueryParameter("access_token", key).build())
                    .post(RequestBody.create(JSON, json.toString()));
        }
        // Both branches share one enqueue, so the raw reply JSON reaches the caller unparsed, and
        // the caller must tell the two reply shapes apart.
        enqueue(builder.build(), callback);
    }

    /** Creates a document translation task from the JSON request; the reply carries result.id. */
    public void submitTask(String token, String json, StringCallback callback) {
        // The json text is sent as given; none of its fields are checked here.
        enqueue(new Request.Builder().url(url("rpc/2.0/mt/v2/doc-translation/create").newBuilder()
                .addQueryParameter("access_token", token).build()).post(RequestBody.create(JSON, json)).build(), callback);
    }

    /** Reads a task's state: result.data.status, input.size and output.files[]. */
    public void queryTask(String token, String taskId, StringCallback callback) {
        // JSONObject.quote escapes the id, so an id containing a quote still yields valid JSON:
        // a"b gives {"id":"a\"b"}.
        String json = "{\"id\":" + JSONObject.quote(taskId) + "}";
        enqueue(new Request.Builder().url(url("rpc/2.0/mt/v2/doc-translation/query").newBuilder()
                .addQueryParameter("access_token", token).build()).post(RequestBody.create(JSON, json)).build(), callback);
    }

    /**
     * Recognises the speech of an audio file (speech service of the given region and key) and
     * completes with the recognised text; a reply other than "Success" completes exceptionally.
     */
    public Future<String> recognizeSpeech(String path, String region, String apiKey) {
        CompletableFuture<String> result = new CompletableFuture<>();
        // The speech base is a separate property from fye.translate.url, so the two services can
        // sit on different hosts. Region and format=simple travel in the query.
        HttpUrl speech = HttpUrl.get(System.getProperty("fye.speech.url", "https://speech-api.example/"))
                .resolve("speech/recognition/conversation/cognitiveservices/v1").newBuilder()
                .addQueryParameter("region", region).addQueryParameter("format", "simple").build();
        // The file is streamed as raw bytes when the request is written. A missing file therefore
        // surfaces through onFailure and ends as an exceptional completion, not as a throw here.
        Request request = new Request.Builder().url(speech).header("Ocp-Apim-Subscription-Key", apiKey)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path))).build();
        enqueue(request, new StringCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    // optString gives "" when RecognitionStatus is absent, which also counts as
                    // failure. The status text becomes the IOException message.
                    if ("Success".equals(json.optString("RecognitionStatus"))) {
                        result.complete(json.getString("DisplayText"));
                    } else {
                        result.completeExceptionally(new IOException(json.optString("RecognitionStatus")));
                    }
                } catch (JSONException e) {
                    result.completeExceptionally(e);
                }
            }

            @Override
            public void onError(String errorMsg) {
                result.completeExceptionally(new IOException(errorMsg));
            }

            @Override
            public void onFailure(String mainType, String item) {
                result.completeExceptionally(new IOException(mainType + " " + item));
            }
        });
        // Returned at once and completed later on OkHttp's thread, so calling get() on the main
        // thread would block it until the reply arrives.
        return result;
    }

    private static void enqueue(Request request, StringCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. The body is read for error replies
                // too, so onFailure carries the server's error text. A null body becomes "".
                String body = response.body() == null ? "" : response.body().string();
                // isSuccessful means a 2xx code. Any other code reaches onFailure as text, e.g.
                // "404" together with the body.
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(String.valueOf(response.code()), body);
                }
            }
        });
    }
}
