// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat): the TUIKit modules are not served as
// libraries. Written from the calls of the com/tencent files.
package com.tencent.qcloud.tuikit.tuichat.component.camera.view;

/** The chat camera; the files here use only its focus callback type. */
public class CameraInterface {
    public interface FocusCallback {
        void focusSuccess();
    }
}
