// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose v1 artifacts no registry here serves.
// A spinning progress circle.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    private boolean showBezierWave = true;

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** Whether a wave is drawn behind the circle while pulling. */
    public MaterialHeader setShowBezierWave(boolean show) {
        // The flag is stored but never read, so no wave is drawn in this stub, unlike the
        // library's MaterialHeader.
        showBezierWave = show;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 1) {
            setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }
}
