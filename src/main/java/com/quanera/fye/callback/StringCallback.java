package com.quanera.fye.callback;

/**
 * Success and error carry one message each. Failure carries a type and an item.
 */
public interface StringCallback {
    void onSuccess(String msg);
    void onError(String errorMsg);

    void onFailure(String mainType, String item);
}
