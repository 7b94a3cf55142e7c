/*
 * Merges three layers into one map and serializes it with Gson: the common identity fields, then
 * the command and timestamp, then the caller's params, each layer overwriting keys of the one
 * before.
 */
package com.quanera.fye.api;

import com.google.gson.Gson;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the JSON body of a backend command: the common params of the app and the signed-in user,
 * the command name and the command's own params.
 */
public class ApiHelper {

    public static HashMap<String, String> getCommonParams() {
        // Fields are read straight from the returned user, so UserManager must hand back an
        // object; a null user id or session becomes an empty string.
        UserInfo user = UserManager.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "fye");
        params.put("userid", user.userid == null ? "" : user.userid);
        params.put("sid", user.sid == null ? "" : user.sid);
        params.put("deviceid", Utils.getDeviceId(BaseApplication.appContext));
        params.put("version", Utils.getVersionName());
        return params;
    }

    public static String buildRequest(String command, Map<String, ?> params) {
        // Copied into a fresh map with Object values so that non-string params can be added.
        HashMap<String, Object> request = new HashMap<>(getCommonParams());
        request.put("command", command);
        // Whole seconds, for example 12345678 ms becomes "12345".
        request.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (params != null) {
            // Put after the common fields and the command, so a param named userid or command
            // replaces those values.
            request.putAll(params);
        }
        return new Gson().toJson(request);
    }
}
