// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore.interfaces;

/** One extension entry an extension offers; the pages here offer none. */
public class TUIExtensionInfo {
}
