// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
