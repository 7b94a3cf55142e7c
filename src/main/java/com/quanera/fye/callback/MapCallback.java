/*
 * Delivers a string map on success or an error message.
 */
package com.quanera.fye.callback;

import java.util.HashMap;

public interface MapCallback {
    void onData(HashMap<String, String> map);
    void onError(String errorMsg);
}
