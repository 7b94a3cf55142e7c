// Stand-in for the Qiyu customer-service SDK (com.qiyukf), which no public Maven registry serves:
// the result callback of its calls, as the app uses it.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
