/*
 * Shows a tutorial page whose content comes from its layout, with a title bar reading "教程"
 * centred; tapping the bar's left button closes the page.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class TutorialActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        mTitleBar = findViewById(R.id.add_titlebar);
        mTitleBar.setTitle("教程", ITitleBarLayout.Position.MIDDLE);
        // The left title-bar button acts as back, finishing this activity and returning to
        // whatever screen opened it.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TutorialActivity.this.finish();
            }
        });

    }
}
