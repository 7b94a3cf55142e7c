/*
 * Both public methods go through upload, which reads the whole file into memory, Base64-encodes it
 * into one JSON command and posts it through HttpClient, so results arrive on the main thread.
 * uploadConfig passes the returned url on. uploadOpinion names the file itself and stores the url
 * in PreferenceStore instead of passing it. The singleton keeps no state.
 */
package com.quanera.fye.upload;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.callback.MapCallback;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.utils.FileUtil;
import com.ixleno.baseutils.util.ApiConfig;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads files for feedback to the backend: the UploadFile command carries the file's name, its
 * kind ("conf" or "opinion") and its bytes in Base64, and answers with the stored file's url.
 */
public class ConfigUploader {
    private static ConfigUploader instance;

    public static synchronized ConfigUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigUploader();
        }
        return instance;
    }

    /** Uploads one configuration file; the callback gets the url of the stored copy. */
    public void uploadConfig(Activity activity, String path, String name, final StringCallback callback) {
        upload(path, name, "conf", new MapCallback() {
            @Override
            public void onData(HashMap<String, String> map) {
                // A reply without "url" passes null to onSuccess.
                callback.onSuccess(map.get("url"));
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /** Uploads a feedback picture; its url is kept as PreferenceStore's feedback url. */
    public void uploadOpinion(Activity activity, String path, String ext, final SuccessCallback callback) {
        // Unique per millisecond: ext "png" gives opinion_<current ms>.png.
        String name = "opinion_" + System.currentTimeMillis() + "." + ext;
        upload(path, name, "opinion", new MapCallback() {
            @Override
            public void onData(HashMap<String, String> map) {
                PreferenceStore.getInstance().setFeedBackUrl(map.get("url"));
                callback.onSuccess();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private void upload(String path, String name, String kind, MapCallback callback) {
        byte[] bytes;
        // A read failure goes to the same callback before any request is made, so local and
        // network errors share one onError path.
        try {
            bytes = FileUtil.readFileByBytes(path);
        } catch (IOException e) {
            callback.onError(e.getMessage());
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("filename", name);
        params.put("type", kind);
        // NO_WRAP keeps the text on one line. The file is held in memory as bytes and again as
        // Base64 text, which is about a third larger.
        params.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
        String json = ApiHelper.buildRequest("UploadFile", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // postRequest yields a string map, so HttpClient's map overload applies, and a status
        // other than "0" ends in onError with descinfo.
        HttpClient.enqueue(RttServiceProvider.getService().postRequest(ApiConfig.getBaseUrl(), body), callback);
    }
}
