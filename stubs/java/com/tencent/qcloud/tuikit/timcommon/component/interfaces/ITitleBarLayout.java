// Stand-in for TUIKit TIMCommon (com.tencent.qcloud.tuikit.timcommon): the TUIKit modules are not served
// as libraries. Written from the calls of the com/tencent pages.
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public interface ITitleBarLayout {
    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
