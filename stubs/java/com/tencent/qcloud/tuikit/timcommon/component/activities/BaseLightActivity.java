// Stand-in for TUIKit TIMCommon (com.tencent.qcloud.tuikit.timcommon): the TUIKit modules are not served
// as libraries. Written from the calls of the com/tencent pages.
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the TUIKit pages with a light status bar. */
public class BaseLightActivity extends AppCompatActivity {
}
