// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), a vendor library no
// registry serves: switches the SDK's debug log to logcat.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnabled;

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }
}
