// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), a vendor library no
// registry serves: the parsed JSON result ("code", "msg", "token") of the sign-in page.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        TokenRet ret = new TokenRet();
        ret.code = o.optString("code");
        ret.msg = o.optString("msg");
        ret.token = o.optString("token");
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
