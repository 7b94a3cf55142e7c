// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

/** Sender of a group message; this stand-in routes one-to-one messages only. */
public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}
