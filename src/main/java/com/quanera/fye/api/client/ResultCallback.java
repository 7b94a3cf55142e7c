/*
 * Callback for API results: an error text, a description with a payload string, or a raw
 * ResponseBean.
 */
package com.quanera.fye.api.client;

import com.quanera.fye.network.bean.ResponseBean;

/**
 * API请求回调接口
 */

public interface ResultCallback {
    void onError(String info);

    void onResult(String desc, String obj);

    void onResponse(ResponseBean response);
}
