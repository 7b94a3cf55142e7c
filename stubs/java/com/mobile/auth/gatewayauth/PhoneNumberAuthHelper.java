// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), a vendor library no
// registry serves. The real SDK asks the mobile carrier for the SIM's number; no carrier is
// reachable here, so the sign-in page asks the user for the number and hands back a token for it
// ("gw." followed by the number), which the backend's AliGetPhoneNum turns back into the number.
// Results go to the listener as JSON: code 600000 with the token, 700000 when the user cancels,
// 600011 when no number was given.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private AlertDialog page;

    /**
     * The context is ignored here; every call returns the one shared helper, with its listener
     * replaced by the one passed.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /** The SDK key identifies the app to the carrier; with no carrier asked it is not needed. */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Every device can show this stand-in's page, so there is nothing to check or report. */
    public void checkEnvAvailable(int type) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    /** Shows the sign-in page; the timeout is not needed because no carrier is asked. */
    public void getLoginToken(Context context, int timeout) {
        if (!(context instanceof Activity)) {
            report(false, "600011", "no page to show", null);
            return;
        }
        final EditText number = new EditText(context);
        number.setId(android.R.id.edit);
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setHint("本机号码");
        number.setTextColor(uiConfig.numberColor);
        number.setTextSize(uiConfig.numberSize);
        // An AlertDialog button closes the dialog by itself, so the page is already gone when the
        // result arrives; the SDK's page stays open until quitLoginPage is called.
        page = new AlertDialog.Builder(context)
                .setTitle(uiConfig.navText)
                .setView(number)
                .setPositiveButton(uiConfig.logBtnText, (d, w) -> {
                    String phone = number.getText().toString().trim();
                    if (phone.isEmpty()) {
                        report(false, "600011", "no number given", null);
                    } else {
                        report(true, "600000", "success", "gw." + phone);
                    }
                })
                .setNegativeButton("取消", (d, w) -> report(false, "700000", "user cancelled", null))
                .setCancelable(false)
                .show();
    }

    /**
     * Does nothing in this stub, since the dialog has no loading indicator; the SDK hides its
     * page's loading indicator here.
     */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
        page = null;
    }

    private void report(boolean success, String code, String msg, String token) {
        if (reporter.loggerEnabled) {
            Log.d("PhoneNumberAuthHelper", code + " " + msg);
        }
        TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("code", code).put("msg", msg);
            if (token != null) o.put("token", token);
        } catch (JSONException ignored) {
        }
        if (success) l.onTokenSuccess(o.toString());
        else l.onTokenFailed(o.toString());
    }
}
