/*
 * Callback carrying an integer status code with its text.
 */
package com.quanera.fye.callback;

public interface CodeCallback {
    void onResult(int statusCode, String statusText);
}
