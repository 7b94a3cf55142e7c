// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat): the TUIKit modules are not served as
// libraries. Written from the calls of the com/tencent files.
package com.tencent.qcloud.tuikit.tuichat.component.camera.state;

/** A state of the chat camera; its operations fall back to CameraStateDefaults. */
public interface State {
}
