// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose v1 artifacts no registry here serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while pulling down and refreshing. */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);
}
