// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), a vendor library no
// registry serves: receives the JSON results of the sign-in page.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
