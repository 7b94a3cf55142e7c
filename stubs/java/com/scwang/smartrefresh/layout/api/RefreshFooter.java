// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose v1 artifacts no registry here serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);
}
