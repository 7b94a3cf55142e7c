// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose v1 artifacts no registry here serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled: Translate slides it in with the content. */
public enum SpinnerStyle {
    Translate
}
